/*
 * A CoordinatorLayout behavior for a bottom bar that slides it out on downward nested scrolls and
 * back in on upward ones. onStartNestedScroll accepts vertical scrolls, and onNestedPreScroll
 * picks the slide from the sign of dy. The isAnimating flag makes each slide ignore scroll events
 * until its animation ends, so animations never overlap. The two constructors allow attaching it
 * in code or from a layout attribute.
 */
package com.pelrorix.app;

import androidx.annotation.NonNull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Set at the start of each slide and cleared in its end listener; while true, both slide
     * methods do nothing.
     */
    public boolean isAnimating = false;

    public BottomNavigationBehavior() {
        super();
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // axes is a bit mask, so a scroll reporting both axes is refused; only a purely vertical
        // scroll is followed.
        return axes == View.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        // The behavior never fills consumed, so the scrolling view still receives the whole
        // distance. A dy of zero changes nothing.
        if (dy > 0) {
            // Scrolling down - hide navigation
            slideOut(child);
        } else if (dy < 0) {
            // Scrolling up - show navigation
            slideIn(child);
        }
    }

    private void slideOut(View view) {
        // Only a visible bar is hidden. The bar stays laid out during the slide and is set to GONE
        // when it ends, which frees its space.
        if (view.getVisibility() == View.VISIBLE && !isAnimating) {
            isAnimating = true;
            Animation slideDown = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_down);
            slideDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                    isAnimating = false;
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            view.startAnimation(slideDown);
        }
    }

    private void slideIn(View view) {
        if (view.getVisibility() != View.VISIBLE && !isAnimating) {
            isAnimating = true;
            // Visibility is restored before the animation starts, so the slide-up can be seen. An
            // already visible bar is left alone.
            view.setVisibility(View.VISIBLE);
            Animation slideUp = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_up);
            slideUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimating = false;
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            view.startAnimation(slideUp);
        }
    }
}
