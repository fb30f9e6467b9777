/*
 * Replaces the height offered to GridView with an AT_MOST limit too large to reach. GridView then
 * measures itself to the full height of all its rows.
 */
package com.prokerala.malayalamcalendar.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The month grid. It sits inside the screen's ScrollView, so it lays out all its rows at full
 * height instead of scrolling by itself.
 */
public class CalendarGridView extends GridView {

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the 30 bits that MeasureSpec leaves beside its two mode
        // bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
