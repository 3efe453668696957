/*
 * Runs guided tours that dim the screen, cut a rounded rectangle around one or more target views,
 * show an inflated message card with a step count and a Got it button, and read each message aloud
 * with text-to-speech. showSpotlight and showSpotlightSequence build SpotlightTarget and
 * SpotlightSequence objects and attach a SpotlightStep to each card; the Got it handlers use that
 * step to show the next index or to finish the sequence and run the finish callback. Each card
 * keeps its TTS engine in a keyed view tag, so stopSpeech can shut the engine down even before it
 * is ready. Tour progress is kept in a private SharedPreferences file as a step number and a
 * completed flag.
 */
package com.pelrorix.app;

import kotlin.jvm.internal.Intrinsics;
import app.support.DelayedActionRunnable;
import app.support.RoundedRectShape;
import app.support.SpotlightSequence;
import app.support.SpotlightTarget;
import app.support.TargetListener;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Spotlight overlays for the Starline guide. Each step highlights a view with a
 * rounded rectangle, shows a message with a "Got it" button and reads the message
 * aloud with text-to-speech.
 */
public final class SpotlightHelper {

    private SpotlightHelper() {
    }

    /**
     * These public static wrappers forward to private helpers, which lets code outside the class
     * reach them.
     */
    public static void runIfActivityAlive(Activity activity, Runnable action) {
        runIfNotFinishing(activity, action);
    }

    public static void onSpotlightGotIt(View container, SpotlightStep step, View gotItUnused) {
        advanceSpotlight(container, step, gotItUnused);
    }

    public static void speakSpotlight(Activity activity, View container, String text) {
        speakMessage(activity, container, text);
    }

    /** SharedPreferences file and keys used by the Starline guide. */
    private static final String GUIDE_PREFS = "starline_guide_prefs";
    /**
     * markSpotlightCompleted and resetSpotlight write the step and the completed flag together,
     * and both set the step back to 0.
     */
    private static final String KEY_GUIDE_STEP = "starline_guide_step";
    private static final String KEY_SPOTLIGHT_COMPLETED = "starline_spotlight_completed";

    // -------------------------------------------------------------------------
    // SharedPreferences helpers — single source of truth for guide step
    // -------------------------------------------------------------------------

    /** Retrieves the guide step from SharedPreferences. */
    public static int getGuideStep(Context context) {
        // Defaults to 0 when the step has never been written, which is the same value mark and
        // reset store.
        return prefs(context).getInt(KEY_GUIDE_STEP, 0);
    }

    /** Returns true if the spotlight tour has been marked completed. */
    public static boolean isSpotlightCompleted(Context context) {
        // Defaults to false until markSpotlightCompleted has run.
        return prefs(context).getBoolean(KEY_SPOTLIGHT_COMPLETED, false);
    }

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE limits the file to this app, and getSharedPreferences returns one cached
        // instance per file name, so calling this every time costs little.
        return context.getSharedPreferences(GUIDE_PREFS, Context.MODE_PRIVATE);
    }

    // -------------------------------------------------------------------------
    // Utility
    // -------------------------------------------------------------------------

    /** Runs the action only if the activity is not finishing. */
    private static void runIfNotFinishing(Activity activity, Runnable action) {
        // The action runs synchronously on the caller's thread; nothing is posted.
        if (!activity.isFinishing()) action.run();
    }

    /**
     * Stops TTS, then advances to the next step or dismisses the overlay; in the
     * latter case the finish callback runs 350 ms later.
     * Used for single-target spotlights.
     */
    private static void advanceSpotlightDelayed(
            View container,
            SpotlightStep step,
            Activity activity,
            View gotItButton) {
        // Speech stops first, so the message is cut off as soon as Got it is tapped.
        stopSpeech(container);
        SpotlightSequence overlay = step.overlay;
        // A card whose sequence has not been built yet ignores the tap.
        if (overlay == null) return;
        int nextIndex = overlay.currentIndex + 1;
        // showSpotlight always sets stepIndex to 0 and stepCount to 1, so 0 < 0 is false and this
        // method always takes the finish branch.
        if (step.stepIndex < step.stepCount - 1) {
            overlay.show(nextIndex);
        } else {
            Runnable onFinished = step.onFinished;
            overlay.finish();
            if (onFinished != null) {
                // The 350 ms delay is 50 ms longer than the 300 ms duration given to the sequence
                // in showSpotlight.
                activity.getWindow().getDecorView().postDelayed(
                        new DelayedActionRunnable(activity, onFinished, 1), 350);
            }
        }
    }

    /** Advances to the next step or dismisses the overlay. */
    private static void advanceSpotlight(
            View container,
            SpotlightStep step,
            View gotItButton) {
        stopSpeech(container);
        SpotlightSequence overlay = step.overlay;
        if (overlay == null) return;
        // nextIndex comes from the sequence's current index, not from step.stepIndex, e.g. on the
        // second of three cards currentIndex 1 gives show(2).
        int nextIndex = overlay.currentIndex + 1;
        // stepCount is the number of cards actually built, so with three cards the card at index 2
        // finishes, because 2 < 2 is false.
        if (step.stepIndex < step.stepCount - 1) {
            overlay.show(nextIndex);
        } else {
            overlay.finish();
            Runnable onFinished = step.onFinished;
            // The callback runs right after finish, without the 350 ms delay used in
            // advanceSpotlightDelayed.
            if (onFinished != null) onFinished.run();
        }
    }

    /**
     * The TTS engine calls this once initialization ends. An engine that stopSpeech already shut
     * down (Got it tapped first) says nothing, and one that failed is shut down.
     */
    private static void onSpeechReady(
            TextToSpeech[] ttsHolder,
            View container,
            Activity activity,
            String text,
            int status) {
        TextToSpeech tts = ttsHolder[0];
        // The check also returns when a later speakMessage on the same card has replaced the tag
        // with a newer engine, so only the current engine speaks.
        if (container.getTag(R.id.spotlight_overlay_root) != tts) return;
        if (status != TextToSpeech.SUCCESS) {
            stopSpeech(container);
            return;
        }
        // The saved app language is tried first; if the device lacks its voice data or does not
        // support it, the device's default locale is used instead.
        String langCode = LocaleHelper.getSavedLanguageCode(activity);
        int langResult = tts.setLanguage(Locale.forLanguageTag(langCode));
        if (langResult == TextToSpeech.LANG_MISSING_DATA
                || langResult == TextToSpeech.LANG_NOT_SUPPORTED) {
            tts.setLanguage(Locale.getDefault());
        }
        // QUEUE_FLUSH drops anything already queued on this engine, and every request carries the
        // same fixed utterance id.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "starline_spotlight");
    }

    /** Marks the entire spotlight tour as completed. */
    public static void markSpotlightCompleted(Context context) {
        // apply writes to disk asynchronously, but getters in the same process see the new values
        // at once because the in-memory copy is updated first.
        prefs(context).edit()
                .putBoolean(KEY_SPOTLIGHT_COMPLETED, true)
                .putInt(KEY_GUIDE_STEP, 0)
                .apply();
    }

    /**
     * Resets the spotlight tour so it can be shown again.
     */
    public static void resetSpotlight(Context context) {
        prefs(context).edit()
                .putBoolean(KEY_SPOTLIGHT_COMPLETED, false)
                .putInt(KEY_GUIDE_STEP, 0)
                .apply();
    }

    /** Writes the guide step to SharedPreferences. */
    public static void setGuideStep(Context context, int step) {
        prefs(context).edit().putInt(KEY_GUIDE_STEP, step).apply();
    }

    // -------------------------------------------------------------------------
    // Single-target spotlight
    // -------------------------------------------------------------------------

    /** Shows a spotlight for a single view. */
    public static void showSpotlight(
            Activity activity,
            View targetView,
            String message,
            int stepIndex,
            int stepCount,
            Runnable onFinished) {

        // Returns silently for a null or finishing activity or a null target, so onFinished is not
        // called either.
        if (activity == null || activity.isFinishing() || targetView == null) return;

        // Inflate the overlay view for this spotlight
        View overlayView = LayoutInflater.from(activity)
                .inflate(R.layout.spotlight_overlay, null);

        TextView tvMsg = overlayView.findViewById(R.id.spotlight_message);
        if (tvMsg != null) {
            tvMsg.setText(message);
        }

        TextView tvStep = overlayView.findViewById(R.id.spotlight_step_indicator);
        if (tvStep != null) {
            // The indicator shows only when both values are positive, e.g. 1 and 1 from a one-item
            // sequence; the 0 and 0 from showSingleSpotlight hide it.
            if (stepIndex > 0 && stepCount > 0) {
                tvStep.setVisibility(View.VISIBLE);
                tvStep.setText(activity.getString(R.string.starline_spotlight_step_of, stepIndex, stepCount));
            } else {
                tvStep.setVisibility(View.GONE);
            }
        }

        // The step's index and count are fixed at 0 and 1 whatever the indicator shows, so Got it
        // finishes this one-card sequence.
        SpotlightStep step = new SpotlightStep();
        step.stepIndex = 0;
        step.stepCount = 1;
        // The plain tag holds the step, while the keyed tag R.id.spotlight_overlay_root holds the
        // TTS engine, so the two do not overwrite each other.
        overlayView.setTag(step);

        MaterialButton btnGotIt = overlayView.findViewById(R.id.spotlight_got_it);
        if (btnGotIt != null) {
            btnGotIt.setOnClickListener(btn ->
                    advanceSpotlightDelayed(overlayView, step, activity, btn));
        }

        // Clamped to at least 1 pixel because a view that has not been laid out reports 0; such a
        // target gets a 1 by 1 cut-out.
        int w = Math.max(1, targetView.getWidth());
        int h = Math.max(1, targetView.getHeight());
        // Converts 24 dp to pixels, e.g. 72 px at density 3.
        float cornerRadius = activity.getResources().getDisplayMetrics().density * 24f;

        SpotlightTarget.Builder targetBuilder =
                new SpotlightTarget.Builder();
        targetBuilder.setAnchor(targetView);
        RoundedRectShape shape = new RoundedRectShape(h, w, cornerRadius);
        targetBuilder.shape = shape;
        targetBuilder.overlay = overlayView;
        // The target is built straight from the builder's fields; effect and listener are not set
        // here, so whatever the builder holds for them is passed on.
        SpotlightTarget spotlight = new SpotlightTarget(
                targetBuilder.anchor, shape, targetBuilder.effect, overlayView, targetBuilder.listener);

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        SpotlightSequence.Builder seqBuilder =
                new SpotlightSequence.Builder(activity);

        seqBuilder.setTargets(new SpotlightTarget[]{spotlight});
        seqBuilder.backgroundColor = 0xE6000000;
        seqBuilder.duration = 300L;

        // Throws a NullPointerException naming the container if the decor view is null, before it
        // reaches the builder.
        Intrinsics.checkNotNull(decorView, "container");
        seqBuilder.container = decorView;
        SpotlightSequence sequence = seqBuilder.build();

        step.overlay = sequence;
        step.onFinished = onFinished;
        // Speech starts just before the sequence starts and without a TargetListener, unlike the
        // multi-target path, where each card speaks when its target starts.
        speakMessage(activity, overlayView, message);
        sequence.start();
    }

    /** Convenience: single spotlight with no step indicator. */
    public static void showSingleSpotlight(
            Activity activity,
            View targetView,
            String message,
            Runnable onFinished) {
        showSpotlight(activity, targetView, message, 0, 0, onFinished);
    }

    // -------------------------------------------------------------------------
    // Multi-target spotlight sequence
    // -------------------------------------------------------------------------

    /** Shows a spotlight sequence of multiple views with descriptions. */
    public static void showSpotlightSequence(
            Activity activity,
            List<Pair<View, String>> targets,
            Runnable onFinished) {

        if (activity == null || activity.isFinishing() || targets == null || targets.isEmpty())
            return;

        // A single non-null target takes the one-card path with an indicator of 1 of 1; a single
        // null target falls through, and the loop below builds nothing for it.
        if (targets.size() == 1) {
            Pair<View, String> pair = targets.get(0);
            if (pair.first != null) {
                showSpotlight(activity, pair.first, pair.second, 1, 1, onFinished);
                return;
            }
        }

        int targetCount = targets.size();
        float density = activity.getResources().getDisplayMetrics().density;
        // Uses the same 24 dp corner radius as the single spotlight, computed once for all
        // targets.
        float cornerRadius = density * 24f;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        List<SpotlightTarget> spotlights = new ArrayList<>(targetCount);
        List<SpotlightStep> steps = new ArrayList<>(targetCount);

        for (int stepIndex = 0; stepIndex < targetCount; stepIndex++) {
            Pair<View, String> pair = targets.get(stepIndex);
            View targetView = pair.first;
            String message = pair.second;
            // Null views are skipped, but stepIndex and targetCount still count them, so the
            // indicator can jump, e.g. 1 of 3 then 3 of 3.
            if (targetView == null) {
                continue;
            }

            View overlayView = LayoutInflater.from(activity)
                    .inflate(R.layout.spotlight_overlay, null);

            TextView tvMsg = overlayView.findViewById(R.id.spotlight_message);
            if (tvMsg != null) {
                tvMsg.setText(message);
            }

            TextView tvStep = overlayView.findViewById(R.id.spotlight_step_indicator);
            if (tvStep != null) {
                tvStep.setVisibility(View.VISIBLE);
                tvStep.setText(activity.getString(R.string.starline_spotlight_step_of, stepIndex + 1, targetCount));
            }

            SpotlightStep step = new SpotlightStep();
            // The step's place among the targets shown, which Got it steps through.
            step.stepIndex = steps.size();
            overlayView.setTag(step);
            steps.add(step);

            MaterialButton btnGotIt = overlayView.findViewById(R.id.spotlight_got_it);
            if (btnGotIt != null) {
                btnGotIt.setOnClickListener(new ClickDispatcher(15, overlayView, step));
            }

            int w = Math.max(1, targetView.getWidth());
            int h = Math.max(1, targetView.getHeight());

            SpotlightTarget.Builder targetBuilder =
                    new SpotlightTarget.Builder();
            targetBuilder.setAnchor(targetView);
            targetBuilder.shape = new RoundedRectShape(h, w, cornerRadius);
            targetBuilder.overlay = overlayView;
            // Speech starts when each target starts, so each message plays as its card appears;
            // onEnded does nothing, so this listener never stops the speech.
            TargetListener listener = new TargetListener() {
                @Override
                public void onStarted() {
                    speakSpotlight(activity, overlayView, message);
                }

                @Override
                public void onEnded() {}
            };
            targetBuilder.listener = listener;
            spotlights.add(new SpotlightTarget(
                    targetBuilder.anchor, targetBuilder.shape, targetBuilder.effect, targetBuilder.overlay, listener));
        }

        // When every target is null nothing is shown, and onFinished is not called.
        if (spotlights.isEmpty()) return;

        SpotlightSequence.Builder seqBuilder =
                new SpotlightSequence.Builder(activity);

        seqBuilder.setTargets(spotlights.toArray(new SpotlightTarget[0]));
        seqBuilder.backgroundColor = 0xE6000000;

        Intrinsics.checkNotNull(decorView, "container");
        seqBuilder.container = decorView;
        seqBuilder.duration = 300L;
        SpotlightSequence sequence = seqBuilder.build();

        // The sequence and the final count are set only after build, because the sequence does not
        // exist while the cards are being made, e.g. the inputs view, null, view give two steps
        // with stepIndex 0 and 1 and stepCount 2.
        for (SpotlightStep step : steps) {
            step.overlay = sequence;
            step.onFinished = onFinished;
            step.stepCount = steps.size();
        }

        sequence.start();
    }

    // -------------------------------------------------------------------------
    // TTS (voice output for each spotlight step)
    // -------------------------------------------------------------------------

    /** Speaks a short message using text-to-speech. */
    private static void speakMessage(
            Activity activity,
            View container,
            String text) {
        // For a null or empty message nothing is spoken and no tag is set, so a later stopSpeech
        // finds nothing to stop.
        if (text == null || text.isEmpty()) return;

        Context appContext = activity.getApplicationContext();

        // A one-element array lets the init lambda read the engine, which it cannot name directly
        // because the engine is created in the same expression.
        TextToSpeech[] ttsHolder = new TextToSpeech[1];
        ttsHolder[0] = new TextToSpeech(appContext,
                status -> onSpeechReady(ttsHolder, container, activity, text, status));
        // stopSpeech finds this engine through this tag, also before it is ready.
        container.setTag(R.id.spotlight_overlay_root, ttsHolder[0]);
    }

    /** Stops any ongoing TTS from this container. */
    private static void stopSpeech(View container) {
        if (container == null) return;
        Object tag = container.getTag(R.id.spotlight_overlay_root);
        // instanceof also covers a missing tag, since null is not an instance of any type.
        if (tag instanceof TextToSpeech) {
            TextToSpeech tts = (TextToSpeech) tag;
            try {
                tts.stop();
                // After shutdown the engine cannot speak again; the card needs a new speakMessage
                // call for any further speech.
                tts.shutdown();
            } catch (Exception e) {
                Log.w("StarlineSpotlight", "TTS stop error", e);
            }
            // The tag is cleared even after a logged error, so it no longer points at this engine.
            container.setTag(R.id.spotlight_overlay_root, null);
        }
    }

    /**
     * Holds mutable state for one spotlight sequence step.
     */
    public static final class SpotlightStep {
        /**
         * Stays null until the sequence is built; both advance methods return without doing
         * anything while it is null.
         */
        public SpotlightSequence overlay;
        public Runnable onFinished;
        /**
         * The 0-based position among the cards actually shown, compared with stepCount - 1 to
         * decide when to finish.
         */
        public int stepIndex;
        /**
         * Defaults to 1; the multi-target path overwrites it with the number of cards shown once
         * the sequence is built.
         */
        public int stepCount = 1;
    }
}
