/*
 * Callbacks that SpotlightSequence makes around each target it shows.
 */
package app.support;

/**
 * Told when a SpotlightSequence starts showing a target and when it leaves it.
 */
public interface TargetListener {
    void onStarted();

    void onEnded();
}
