/*
 * Reacts to taps in the month grid using state shared with CalendarMonthFragment: the one-element
 * time and position arrays, the grouped festival list and the fragment's astroCalendarDate. A
 * second tap on the same position within the double-tap timeout plus one second opens that day's
 * lanvomex through the fragment. Taps on cells outside the shown month stop after that check.
 * Otherwise the previous selection is restyled, the tapped cell is highlighted and remembered in
 * the adapter, and the fragment's day, Kollavarsham, lanvomex and festival views are refilled for
 * the tapped date.
 */
package app.calendar.lists;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prokerala.calendar.jnimodel.Lanvomex;
import com.prokerala.calendar.jnimodel.Rahu;
import com.prokerala.calendar.jnimodel.Sun;
import com.prokerala.calendar.jnimodel.Tithi;
import com.prokerala.malayalamcalendar.MainActivity;
import com.prokerala.malayalamcalendar.R;

import lanvomex.DailyLanvomex;
import calendar.ui.MonthGridAdapter;

import java.util.ArrayList;

/**
 * Handles taps on a day cell: a quick second tap on the same cell opens the lanvomex,
 * otherwise the selection and the details of the tapped day are updated.
 */
public final class DayClickListener implements AdapterView.OnItemClickListener {
    public final CalendarMonthFragment calendarFragment;
    /**
     * These one-element arrays come from the fragment. Writing index 0 carries the last tap's time
     * and position from one call to the next.
     */
    public final long[] lastClickTimes;
    public final int[] lastClickPositions;
    public final View detailView;
    public final ArrayList festivals;

    public DayClickListener(CalendarMonthFragment calendarFragment, long[] lastClickTimes,
                            int[] lastClickPositions, View detailView, ArrayList festivals) {
        this.calendarFragment = calendarFragment;
        this.lastClickTimes = lastClickTimes;
        this.lastClickPositions = lastClickPositions;
        this.detailView = detailView;
        this.festivals = festivals;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int n, long l) {
        long now = System.currentTimeMillis();
        long delta = now - this.lastClickTimes[0];
        // With the default 300 ms double-tap timeout, the window is 1300 ms.
        long doubleClickTimeout = ViewConfiguration.getDoubleTapTimeout() + 1000L;
        if (delta < doubleClickTimeout && this.lastClickPositions[0] == n) {
            // The cell string is passed as the date. The handler does not return here and still
            // runs the selection update below.
            this.calendarFragment.openLanvomex((String) ((MonthGridAdapter) adapterView.getAdapter()).cells.get(n));
        }
        // Recorded before the month check, so an out-of-month tap still counts as the first of a
        // pair.
        this.lastClickTimes[0] = now;
        this.lastClickPositions[0] = n;
        // col is n mod 7 and serves as the vasara_<col> weekday index, the same index the fragment
        // computes as DAY_OF_WEEK - 1.
        int col = n % 7;
        MonthGridAdapter adapter = (MonthGridAdapter)adapterView.getAdapter();
        String cellDate = (String) adapter.cells.get(n);
        String dateStr = cellDate.split("-")[2];
        // Leading zeros are removed before parsing, so "07" becomes 7. Position 3 showing 29, or
        // position 33 showing 2, makes the check below return.
        int day = Integer.parseInt(dateStr.replaceFirst("^0*", ""));
        // Cells of the previous or next month are not selectable
        if ((day > 10 && n < 8) || (day < 7 && n > 28)) {
            return;
        }
       
        // adapter.view holds the last selected cell. It is reset to the #4DFF8C00 background, and
        // its date text stays red only if it was already red.
        if (adapter.view != null) {
            adapter.view.setBackgroundColor(Color.parseColor("#4DFF8C00"));
            TextView dateText = (TextView) adapter.view.findViewById(com.prokerala.malayalamcalendar.R.id.date);
            if (dateText.getCurrentTextColor() == Color.RED) {
                dateText.setTextColor(Color.RED);
            } else {
                dateText.setTextColor(Color.BLACK);
            }
        }
        
        // Only a cell whose background is exactly #4DFF8C00 switches to #f7941c. A background that
        // is not a ColorDrawable compares as 0 and is left as it is.
        if (((view.getBackground() instanceof ColorDrawable)? ((ColorDrawable) view.getBackground()).getColor() : 0) == Color.parseColor("#4DFF8C00")) {
            view.setBackgroundColor(Color.parseColor("#f7941c"));
        }
        TextView textView = (TextView) view.findViewById(com.prokerala.malayalamcalendar.R.id.date);
        if(col==0){
            textView.setTextColor(Color.RED);
        }
        ArrayList cells = adapter.cells;
        // Today's cell is never stored as the selection, so the next tap does not reset its
        // background.
        if (cells.size() > n && !((String) cells.get(n)).equals(adapter.todayKey)) {
            adapter.view = view;
        }
        
        // detailView is the root view captured in onCreateView. The same labels are written again
        // below through getView().
        View view1 = this.detailView;
        TextView selectedDay = (TextView) view1.findViewById(com.prokerala.malayalamcalendar.R.id.tvSelectedDay);
        Resources res2 = this.calendarFragment.getResources();
        selectedDay.setText(res2.getIdentifier("vasara_" + col, "string", "com.prokerala.malayalamcalendar"));
        TextView selectedDate = (TextView) view1.findViewById(com.prokerala.malayalamcalendar.R.id.tvSelectedDate);

        String date = ((String) adapter.cells.get(n)).split("-")[2];
        selectedDate.setText(date);

        View view2= this.calendarFragment.getView();

        Resources res = this.calendarFragment.getResources();
        TextView tvSelectedDay = (TextView) view2.findViewById(com.prokerala.malayalamcalendar.R.id.tvSelectedDay);
        tvSelectedDay.setText(res.getIdentifier("vasara_" + col, "string",
                    "com.prokerala.malayalamcalendar"));
        TextView tvSelectedDate = (TextView) view2.findViewById(com.prokerala.malayalamcalendar.R.id.tvSelectedDate);
        String[] split = ((String) adapter.cells.get(n)).split("-");
        tvSelectedDate.setText(split[2]);
        TextView hidden = (TextView) view2.findViewById(com.prokerala.malayalamcalendar.R.id.hiddenDateValue);
        hidden.setText((String) adapter.cells.get(n));
        // The day of month indexes the Kollavarsham array at intDate - 1, as in the fragment.
        int intDate = Integer.parseInt(split[2]);
        TextView tvSelectedYear = (TextView) view2.findViewById(com.prokerala.malayalamcalendar.R.id.tvSelectedYear);
        tvSelectedYear.setText("" + split[0]);

        TextView tvSelectedAstroDate = (TextView) view2.findViewById(com.prokerala.malayalamcalendar.R.id.tvSelectedAstroDate);
        TextView tvSelectedAstroYear = (TextView) view2.findViewById(com.prokerala.malayalamcalendar.R.id.tvSelectedAstroYear);
         // Requires astroCalendarDate to be non-null and to hold an entry for this day. Unlike in
         // the fragment, nothing here catches a failure.
         String[] splitAstroDate = this.calendarFragment.astroCalendarDate.getKollavarsham()[intDate - 1].getAstroDate().split("-");
            tvSelectedAstroDate.setText(res.getIdentifier("kollavarsham_month_" + Integer.parseInt(splitAstroDate[1]), "string",
                    "com.prokerala.malayalamcalendar"));
            tvSelectedAstroDate.append(" " + splitAstroDate[2]);
            tvSelectedAstroYear.setText(splitAstroDate[0]);

    DailyLanvomex dailyLanvomex = new DailyLanvomex(MainActivity.calendar, 0);
            int[] elementIds = {9, 14};
            // The month from the cell string is passed as is, one-based, matching the month + 1
            // that the fragment passes.
            dailyLanvomex.fillCalendarLists(Integer.parseInt(split[0]), (short) Integer.parseInt(split[1]), (short) Integer.parseInt(split[2]), elementIds);
            // If any lanvomex calculation fails, the panel keeps the values from the previous
            // selection.
            try {
            Lanvomex p = dailyLanvomex.buildLanvomex();
            Tithi[] tithis = p.getTithi();
            Tithi tithi = tithis[0];
            Rahu[] rahu = dailyLanvomex.buildInauspiciousPeriod().getRahu();
            Sun sun = dailyLanvomex.getSun();
            
            ImageView ivMoonPhase = (ImageView) view2.findViewById(R.id.ivMoonPhase);
                ivMoonPhase.setImageDrawable(res.getDrawable(res.getIdentifier("moon_phase_" + (int) tithi.getId(), "drawable", "com.prokerala.malayalamcalendar")));
                TextView nakshatraValue = (TextView) view2.findViewById(R.id.tvNakshatraValue);
                TextView rahuValue = (TextView) view2.findViewById(R.id.tvRahuValue);
                TextView rahuEndValue = (TextView) view2.findViewById(R.id.tvRahuEndValue);
                TextView sunriseValue = (TextView) view2.findViewById(R.id.tvSunriseValue);
                TextView sunsetValue = (TextView) view2.findViewById(R.id.tvSunsetValue);
                TextView tithiValue = (TextView) view2.findViewById(R.id.tvTithiValue);
                nakshatraValue.setText(res.getIdentifier("nakshatra_" + (int) p.getNakshatra()[0].getId(), "string", "com.prokerala.malayalamcalendar"));
                // formatTime comes from the fragment, so both code paths format times the same
                // way.
                rahuValue.setText(this.calendarFragment.formatTime(rahu[0].getStartTime(), "hh:mm aa"));
                rahuEndValue.setText(this.calendarFragment.formatTime(rahu[0].getEndTime(), "hh:mm aa"));
                sunriseValue.setText(this.calendarFragment.formatTime(sun.getSunrise(), "hh:mm aa"));
                sunsetValue.setText(this.calendarFragment.formatTime(sun.getSunset(), "hh:mm aa"));
                tithiValue.setText(res.getIdentifier("tithi_paksha_" + (int) p.getTithi()[0].getId() + "_" + (int) p.getTithi()[0].getPaksha(), "string", "com.prokerala.malayalamcalendar"));
        } catch (Exception e) {
            e.printStackTrace();
        }
           
        View view3= this.calendarFragment.getView();
        // cellDate is the tapped cell's full string, compared directly against the grouped
        // festival dates.
        CalendarMonthFragment.showFestivalsForDate(cellDate, this.festivals, view3);

    
    }
}
