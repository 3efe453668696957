package styling;

import com.pelrorix.app.R;

/**
 * Attribute sets that custom views read with obtainStyledAttributes.
 */
public final class Styleables {

    private Styleables() {
    }

    /**
     * RainbowProgressBar's attributes (values/strings_g2.xml), sorted by id as
     * obtainStyledAttributes requires. Indices: 0 rainbowProgress, 1 rainbowEndColor,
     * 2 rainbowBarHeight, 3 rainbowMax, 4 rainbowCornerRadius, 5 rainbowStartColor,
     * 6 rainbowBackgroundColor.
     */
    public static final int[] rainbowProgressBar = R.styleable.RainbowProgressBar;
}
