// Stands in for StarBarView's StarBarView.
package com.gcode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Five stars, whole steps, starting at none; tapping or setRating changes the mark.
 */
public class StarBarView extends RatingBar {
    public StarBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        setStepSize(1);
    }

    public float getStarRating() {
        return getRating();
    }
}
