package app.support;

/**
 * Used by {@link ChannelCore} to apply a new picker and, unless the state is shutdown,
 * log and publish the new state, as long as the given listener is still the current one.
 */
final class StateUpdateRunnable implements Runnable {
  public final ChannelCore.PickerListener listener;
  public final Balancer.Picker picker;
  public final ChannelState state;

  public StateUpdateRunnable(ChannelCore.PickerListener listener, Balancer.Picker picker, ChannelState state) {
    this.listener = listener;
    this.picker = picker;
    this.state = state;
  }

  @Override
  public final void run() {
    ChannelState state = this.state;
    Balancer.Picker picker = this.picker;
    ChannelCore.PickerListener listener = this.listener;
    final ChannelCore outer = listener.outer;
    // Drops the update when another listener has since become current, so a stale picker never
    // replaces a newer one.
    if (listener == outer.currentListener) {
      outer.picker = picker;
      outer.pendingCalls.applyPicker(picker);
      // On SHUTDOWN the picker is still applied, but the state is neither logged nor published.
      if (state != ChannelState.SHUTDOWN) {
        outer.logger.log(
            ChannelLog.Level.INFO, "Entering {0} state with picker: {1}", state, picker);
        outer.stateManager.setState(state);
      }
    }
  }
}
