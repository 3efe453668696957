/*
 * Stateless checks: validate returns a ValidationResult without touching the UI, and canPlaceBid
 * adds the alert on top, so screens call canPlaceBid before adding a bid. The limits are read
 * again from AppConfig on every call.
 */
package com.pelrorix.app;

import android.content.Context;

/**
 * Checks the points of one bid against the bet limits the server sent with the config
 * (min_single_bet_amount and max_single_bet_amount, read through AppConfig).
 */
public final class BetValidator {

    private BetValidator() {
    }

    /** Outcome of validate: valid, or not valid with the message to show. */
    public static final class ValidationResult {
        public final boolean valid;
        public final String message;

        ValidationResult(boolean valid, String message) {
            this.valid = valid;
            this.message = message;
        }
    }

    /**
     * Points must be above zero and within the configured limits. A limit that is empty or not a
     * number (not yet received from the server) does not restrict.
     */
    public static ValidationResult validate(Context context, int points) {
        // Zero and negative points are refused before any limit is read.
        if (points <= 0) {
            return new ValidationResult(false, context.getString(R.string.bet_points_required));
        }
        AppConfig config = AppConfig.getInstance(context);
        String minText = config.getMinBet();
        String maxText = config.getMaxSingleBet();
        Double min = parseLimit(minText);
        Double max = parseLimit(maxText);
        // The int points are compared with the parsed double, so a minimum of "10.5" refuses 10
        // and accepts 11. Points equal to a limit pass.
        if (min != null && points < min) {
            // The message shows the limit as the configured text, trimmed, not as the parsed
            // number.
            return new ValidationResult(false, context.getString(R.string.bet_below_min, minText.trim()));
        }
        if (max != null && points > max) {
            return new ValidationResult(false, context.getString(R.string.bet_above_max, maxText.trim()));
        }
        return new ValidationResult(true, "");
    }

    /**
     * Validates and, when the points are refused, shows the reason in a BetAlertDialog. Returns
     * whether the bid may be added.
     */
    public static boolean canPlaceBid(Context context, int points) {
        ValidationResult result = validate(context, points);
        if (!result.valid) {
            // The empty callback means nothing follows the closing. The method returns false at
            // once, before the user closes the alert.
            new BetAlertDialog(context, context.getString(R.string.invalid_bet_amount), result.message, () -> { }).show();
        }
        return result.valid;
    }

    private static Double parseLimit(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
