/*
 * Reads the date text that the fragment keeps in its hiddenDateValue view and passes it unchanged
 * to openLanvomex of the same fragment.
 */
package calendar.listeners;

import android.view.View;
import android.widget.TextView;

import app.calendar.lists.CalendarMonthFragment;

import com.prokerala.malayalamcalendar.R;

/**
 * A click on the selected day's panel (mode 5) opens the daily lanvomex of the date kept in
 * hiddenDateValue.
 */
public final class DailyPanchangClickListener implements View.OnClickListener {
    public final int mode;
    public final CalendarMonthFragment fragment;

    public DailyPanchangClickListener(int mode, CalendarMonthFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The text is whatever the month screen last wrote, such as "2024-08-20" after a tap.
        // getView() is non-null only while the fragment's view exists.
        TextView hidden = (TextView) fragment.getView().findViewById(R.id.hiddenDateValue);
        fragment.openLanvomex(hidden.getText().toString());
    }
}
