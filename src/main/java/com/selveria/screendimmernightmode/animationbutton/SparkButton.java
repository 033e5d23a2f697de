package com.selveria.screendimmernightmode.animationbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * Filter button of the main screen's filters row: shows its active image when checked and its
 * inactive image otherwise, and bounces when tapped.
 */
public class SparkButton extends ImageView {
    private int activeImage, inactiveImage;

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActiveImage(int resId) {
        activeImage = resId;
    }

    public void setInactiveImage(int resId) {
        inactiveImage = resId;
    }

    public void setChecked(boolean checked) {
        setImageResource(checked ? activeImage : inactiveImage);
    }

    public void playAnimation() {
        ScaleAnimation bounce = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        bounce.setDuration(400);
        bounce.setInterpolator(new BounceInterpolator());
        startAnimation(bounce);
    }
}
