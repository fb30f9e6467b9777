/*
 * Builds the day cells of a month view for a seven-column grid and renders each cell with its day
 * number, colours and festival icons. The constructor turns the given calendar into a list of
 * yyyy-MM-dd strings that starts with the trailing days of the previous month and pads to whole
 * weeks. getView then splits each string back apart to draw one cell. Cell size comes from the
 * screen width, and the cell equal to the calendar's date at construction is highlighted as today.
 */
package calendar.ui;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calendar.lists.CalendarMonthFragment;

import com.prokerala.calendar.jnimodel.Festival;
import com.prokerala.malayalamcalendar.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class MonthGridAdapter extends BaseAdapter {
    public View view;
    public final ArrayList cells;
    public final CalendarMonthFragment host;
    public final Festival[] festivals;
    public int cellWidth;
    public GregorianCalendar cursor;
    public GregorianCalendar gridStart;
    public int firstWeekday, leadingDays, totalCells;
    public String cellDate;
    public final String todayKey;
    public final SimpleDateFormat dateFormat;

    public MonthGridAdapter(CalendarMonthFragment host, GregorianCalendar cal, Festival[] festivals) {
        super();
        this.cellWidth = 0;
        this.festivals = festivals;
        this.cells = new ArrayList();
        // Today's key is taken before the day is moved to 1 below; the caller's calendar is
        // changed in place and ends on the first of its month.
        GregorianCalendar today = (GregorianCalendar) cal.clone();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        todayKey = dateFormat.format(today.getTime());
        this.host = host;
        cal.set(Calendar.DAY_OF_MONTH, 1);

        {
            DisplayMetrics displayMetrics;
            displayMetrics = new DisplayMetrics();
            host.requireActivity()
                    .getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);
            // Seven cells share the screen width, so a 1080-pixel screen gives cells of 154
            // pixels.
            this.cellWidth = displayMetrics.widthPixels / 7;
            this.cells.clear();
            // Cloned after the day is set to 1, so moving its month back by one below never rolls
            // past a month's end.
            gridStart = (GregorianCalendar) cal.clone();
            firstWeekday = cal.get(Calendar.DAY_OF_WEEK);
            // Blank cells before day 1 plus the month's days, rounded up to whole weeks: a 31-day
            // month starting on a Wednesday (DAY_OF_WEEK 4) gives (3 + 31 + 6) / 7 * 7 = 35 cells.
            totalCells = (firstWeekday - 1 + cal.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
            // The grid starts in the previous month so that the first week is filled
            if (cal.get(Calendar.MONTH) == cal.getActualMinimum(Calendar.MONTH))
                gridStart.set(cal.get(Calendar.YEAR) - 1,
                        cal.getActualMaximum(Calendar.MONTH), 1);
            else gridStart.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1);
            // With a 30-day previous month and a Wednesday start, leadingDays is 30 - 3 = 27, so
            // the cursor starts on day 28 and the first row shows 28, 29 and 30 before day 1.
            leadingDays = gridStart.getActualMaximum(Calendar.DAY_OF_MONTH)
                    - (firstWeekday - 1);
            cursor = (GregorianCalendar) gridStart.clone();
            cursor.set(Calendar.DATE, leadingDays + 1);
            for (int i = 0; i < totalCells; i++) {
                cellDate = dateFormat.format(cursor.getTime());
                cursor.add(Calendar.DATE, 1);
                this.cells.add(cellDate);
            }
        }
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return this.cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        view = convertView;
        if (view == null)
            view = host.requireActivity()
                    .getLayoutInflater()
                    .inflate(R.layout.calendar_item, null);
        TextView dateText;
        dateText = view.findViewById(R.id.date);
        // A reused cell may still hold the festival icons of the day it showed before.
        LinearLayout icons = view.findViewById(R.id.festivalIconList);
        icons.removeAllViews();
        icons.setVisibility(View.GONE);
        String[] currentDate;
        String dateWithOutZero;
        Resources res;
        currentDate = ((String) this.cells.get(position))
                .split("-");
        // Keeps the date text roughly square, 10 pixels shorter than the cell width.
        dateText.getLayoutParams().height = cellWidth - 10;
        // Strips leading zeros from the day part, turning 07 into 7 for display and for the
        // festival match below.
        dateWithOutZero = currentDate[2].replaceFirst("^0*", "");
        // Days belonging to the previous or next month are greyed out
        if ((Integer.parseInt(dateWithOutZero) > 1 &&
                position < firstWeekday)
                || (Integer.parseInt(dateWithOutZero) < 7 &&
                position > 28)) {
            // Greyed cells are also made unclickable; for the rest, column 0 (position % 7 == 0)
            // is red because the leading cells put each Sunday there, and the others are black.
            dateText.setTextColor(Color.GRAY);
            dateText.setClickable(false);
            dateText.setFocusable(false);
        } else if (position % 7 == 0)
            dateText.setTextColor(Color.RED);
        else dateText.setTextColor(Color.BLACK);
        res = host.getResources();
        if (((String) this.cells.get(position))
                .equals(todayKey)) {
            // Today's cell overrides the earlier text colour with white on the active background.
            view.setBackgroundColor(res.getColor(R.color.colorCalendarDateActive));
            dateText.setTextColor(Color.WHITE);
        } else view.setBackgroundColor(res.getColor(R.color.colorCalendarDateDefaultOpaque));
        dateText.setText(dateWithOutZero);
        // Cells in the first eight positions with a day above 10, or past position 28 with a day
        // below 7, are previous- or next-month days and get no festival marks, since festivals are
        // matched by day of month only.
        if ((Integer.parseInt(dateText.getText()
                .toString()) > 10
                && position < 8)
                || (Integer.parseInt(dateText.getText()
                .toString()) < 7
                && position > 28))
            return view;
        for (Festival festival : festivals) {
            int festivalDay;
            // Only the day part of the festival date is compared; parsing it as an int drops the
            // leading zero so it matches the stripped cell text.
            festivalDay = Integer.parseInt(festival.getDate().split("-")[2]);
            if ((festival.hasIcon() || festival.getHolidayType() == 2) && String.valueOf(festivalDay)
                    .equals(dateText.getText())) {
                // Holiday type 2 turns the day red, even over the white text of today's cell.
                if (festival.getHolidayType() == 2)
                    dateText.setTextColor(Color.RED);
                // Icons are added only for these two festival ids, each drawable looked up by the
                // name f_ followed by the id and sized to the rasi_pic_size dimension.
                if (festival.getId() == 179L || festival.getId() == 180L) {
                    Drawable icon;
                    ImageView image;
                    LinearLayout linear;
                    icon = host.getResources()
                            .getDrawable(host.getResources()
                                    .getIdentifier("f_" + festival.getId(), "drawable", "com.prokerala.malayalamcalendar"));
                    image = new ImageView(host.requireContext());
                    {
                        int dimension = (int) host.getResources()
                                .getDimension(R.dimen.rasi_pic_size);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dimension, dimension);
                        image.setLayoutParams(params);
                    }
                    image.setImageDrawable(icon);
                    linear = view.findViewById(R.id.festivalIconList);
                    linear.setVisibility(View.VISIBLE);
                    linear.addView(image);
                }
            }
        }
        return view;
    }
}
