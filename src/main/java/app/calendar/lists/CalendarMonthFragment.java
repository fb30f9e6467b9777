/*
 * Builds the month page from three integer arguments (calendarYear, a zero-based calendarMonth,
 * calendarDate). It fills the selected day's lanvomex panel from a DailyLanvomex, groups the
 * month's festivals by date, wires the day grid to a MonthGridAdapter and a DayClickListener, and
 * fills the weekday, date and Kollavarsham labels and the festival table. Most sections sit in
 * their own try block, so one failing section leaves its views at layout defaults while the rest
 * still load. The grouped festival list and the astroCalendarDate field are shared with the click
 * listener, which reuses showFestivalsForDate, formatTime and openLanvomex when another day is
 * tapped.
 */
package app.calendar.lists;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prokerala.calendar.jnimodel.AstroCalendarDate;
import com.prokerala.calendar.jnimodel.CalendarDate;
import com.prokerala.calendar.jnimodel.Festival;
import com.prokerala.calendar.jnimodel.Hijjra;
import com.prokerala.calendar.jnimodel.Kollavarsham;
import com.prokerala.calendar.jnimodel.Lanvomex;
import com.prokerala.calendar.jnimodel.Rahu;
import com.prokerala.calendar.jnimodel.ShakaSamvat;
import com.prokerala.calendar.jnimodel.Sun;
import com.prokerala.calendar.jnimodel.Tithi;
import com.prokerala.malayalamcalendar.MainActivity;
import com.prokerala.malayalamcalendar.R;
import com.prokerala.malayalamcalendar.components.CalendarGridView;

import calendar.listeners.DailyPanchangClickListener;
import lanvomex.DailyLanvomex;
import calendar.view.LanvomexFragment;
import calendar.ui.MonthGridAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Shows one month: the day grid, the details of the selected day (weekday, dates, lanvomex,
 * Kollavarsham date) and a table of the month's festivals.
 */
public class CalendarMonthFragment extends Fragment {


    /**
     * Holds the date built from the arguments, with a zero-based month.
     */
    public GregorianCalendar calendar;
    public CalendarGridView gridView;
    public MonthGridAdapter gridAdapter;
    /**
     * Stays null if the month's calendar dates cannot be read. DayClickListener indexes its
     * Kollavarsham array by day of month.
     */
    public AstroCalendarDate astroCalendarDate;
    /**
     * Starts as an empty array, so the grid adapter still gets a non-null array when the month's
     * festival query throws.
     */
    public Festival[] festivals = new Festival[0];

    /**
     * Expects festivals to be the grouped list built in onCreateView, each item a two-element list
     * of names and a date string, and expects date in the same form as those strings. Every
     * matching item overwrites the text, so the last match wins. Because grouping merges same-date
     * names, there is normally one match. The body and its heading are shown or hidden together.
     */
    public static void showFestivalsForDate(String date, ArrayList festivals, View view) {
        TextView selectedCalendarDayFestivals = (TextView) view.findViewById(com.prokerala.malayalamcalendar.R.id.selectedCalendarDayFestivals);
        TextView selectedCalendarDayFestivalsHead = (TextView) view.findViewById(com.prokerala.malayalamcalendar.R.id.selectedCalendarDayFestivalsHead);

        boolean hasFestival = false;
        for (ArrayList festival : (ArrayList<ArrayList>) festivals) {
            if (((String) festival.get(1)).equals(date)) {
                selectedCalendarDayFestivals.setText((CharSequence) festival.get(0));
                hasFestival = true;
            }
        }
        if (hasFestival) {
            selectedCalendarDayFestivals.setVisibility(View.VISIBLE);
            selectedCalendarDayFestivalsHead.setVisibility(View.VISIBLE);
        } else {
            selectedCalendarDayFestivals.setVisibility(View.GONE);
            selectedCalendarDayFestivalsHead.setVisibility(View.GONE);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(com.prokerala.malayalamcalendar.R.layout.fragment_calendar_month, container, false);

        Bundle bundle = getArguments();


        // The month argument is zero-based, as GregorianCalendar expects. Every call into the
        // native calendar below passes month + 1.
        int year = bundle.getInt("calendarYear");
        int month = bundle.getInt("calendarMonth");
        int day = bundle.getInt("calendarDate");

        this.calendar = new GregorianCalendar(year, month, day);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so col is 0 to 6 and picks the vasara_<col>
        // weekday string.
        int col = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        Resources res = this.getResources();
        // This three-letter language code decides below whether festival names use the translation
        // (for "mal") or the plain name.
        String lang = res.getConfiguration().locale.getISO3Language();


        TextView tvSelectedDay;
        Resources res2 = this.getResources();

        DailyLanvomex dailyLanvomex = new DailyLanvomex(MainActivity.calendar, 0);
        int[] elementIds = {9, 14};
        // fillCalendarLists must run before the build calls in the try block, which read the lists
        // it fills. Its month is one-based.
        dailyLanvomex.fillCalendarLists(year, (short) (month + 1), (short) day, elementIds);
        // A failed calculation leaves the layout's default values in the lanvomex panel. The other
        // sections still load.
        try {
            Lanvomex p = dailyLanvomex.buildLanvomex();
            Tithi[] tithis = p.getTithi();
            Tithi tithi = tithis[0];
            Rahu[] rahu = dailyLanvomex.buildInauspiciousPeriod().getRahu();
            Sun sun = dailyLanvomex.getSun();

            ImageView ivMoonPhase = (ImageView) view.findViewById(R.id.ivMoonPhase);
            // Resources are looked up by name in the app package. getIdentifier returns 0 for an
            // unknown name, and getDrawable(0) then throws, which the catch below absorbs.
            ivMoonPhase.setImageDrawable(res2.getDrawable(res2.getIdentifier("moon_phase_" + (int) tithi.getId(), "drawable", "com.prokerala.malayalamcalendar")));
            TextView nakshatraValue = (TextView) view.findViewById(R.id.tvNakshatraValue);
            TextView rahuValue = (TextView) view.findViewById(R.id.tvRahuValue);
            TextView rahuEndValue = (TextView) view.findViewById(R.id.tvRahuEndValue);
            TextView sunriseValue = (TextView) view.findViewById(R.id.tvSunriseValue);
            TextView sunsetValue = (TextView) view.findViewById(R.id.tvSunsetValue);
            TextView tithiValue = (TextView) view.findViewById(R.id.tvTithiValue);
            // setText(int) treats the looked-up identifier as a string resource id, so the label
            // shows the localised text for that name.
            nakshatraValue.setText(res2.getIdentifier("nakshatra_" + (int) p.getNakshatra()[0].getId(), "string", "com.prokerala.malayalamcalendar"));
            // Times come back as date-time strings, and formatTime turns them into 12-hour text
            // such as 06:05 PM.
            rahuValue.setText(formatTime(rahu[0].getStartTime(), "hh:mm aa"));
            rahuEndValue.setText(formatTime(rahu[0].getEndTime(), "hh:mm aa"));
            sunriseValue.setText(formatTime(sun.getSunrise(), "hh:mm aa"));
            sunsetValue.setText(formatTime(sun.getSunset(), "hh:mm aa"));
            tithiValue.setText(res2.getIdentifier("tithi_paksha_" + (int) p.getTithi()[0].getId() + "_" + (int) p.getTithi()[0].getPaksha(), "string", "com.prokerala.malayalamcalendar"));
            TextView hidden = (TextView) view.findViewById(R.id.hiddenDateValue);
            // Records the selected date in a hidden view, using the one-based month without zero
            // padding. For example, month index 0 and day 5 give year-1-5.
            hidden.setText(year + "-" + (month + 1) + "-" + day);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList festivalList = new ArrayList();
        try {
            // The festivals field is replaced only when this call returns. Otherwise it keeps the
            // empty array.
            Festival[] festivalsByMonth = MainActivity.calendar.getFestivalsByMonth(year, (short) (month + 1));
            this.festivals = festivalsByMonth;
            String previousDate = "";
            // Consecutive festivals with the same date string merge into one item whose names are
            // joined by ", ". For example, A then B on one date yield a single item "A, B".
            // Same-date festivals that are not adjacent form separate items.
            for (Festival festival : festivalsByMonth) {
                String date = festival.getDate();
                String festivalName = lang.equals("mal") ? festival.getTranslation() : festival.getName();
                if (!previousDate.equals(date)) {
                    ArrayList festivalListItem = new ArrayList();
                    festivalListItem.add(festivalName);
                    festivalListItem.add(date);
                    festivalList.add(festivalListItem);
                } else {
                    ArrayList festivalListItem = (ArrayList) festivalList.get(festivalList.size() - 1);
                    festivalListItem.set(0, ((String) festivalListItem.get(0)) + ", " + festivalName);
                }
                previousDate = date;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        gridAdapter = new MonthGridAdapter(this, this.calendar, this.festivals);
        this.gridView = (CalendarGridView) view.findViewById(com.prokerala.malayalamcalendar.R.id.calendarGridView);
        this.gridView.setAdapter(gridAdapter);
        // One-element arrays act as mutable cells shared with the listener across taps. The start
        // values of time 0 and position -1 ensure the first tap cannot count as a second tap.
        long[] lastClickTimes = {0L};
        int[] lastClickPositions = {-1};
        this.gridView.setOnItemClickListener(new DayClickListener(this, lastClickTimes, lastClickPositions, view, festivalList));

        RelativeLayout rlDailyLanvomexBaseInfo = (RelativeLayout) view.findViewById(R.id.rlDailyLanvomexBaseInfo);

        rlDailyLanvomexBaseInfo.setOnClickListener(new DailyPanchangClickListener(5, this));


        tvSelectedDay = (TextView) view.findViewById(R.id.tvSelectedDay);
        tvSelectedDay.setText(res2.getIdentifier("vasara_" + col, "string",
                "com.prokerala.malayalamcalendar"));
        TextView tvSelectedDate = (TextView) view.findViewById(R.id.tvSelectedDate);
        // Pads one-digit days, so 7 becomes 07.
        tvSelectedDate.setText("" + (day < 10 ? ("0" + day) : day));

        TextView tvSelectedYear = (TextView) view.findViewById(R.id.tvSelectedYear);
        tvSelectedYear.setText("" + year);
        TextView calendarHolidayMonth = (TextView) view.findViewById(R.id.calendarHolidayMonth);
        // The month_<n> key uses the zero-based month index.
        calendarHolidayMonth.setText(res2.getIdentifier("month_" + month, "string",
                "com.prokerala.malayalamcalendar"));
        calendarHolidayMonth.append(" " + year);

        this.astroCalendarDate = null;

        try {
            CalendarDate[] calendarDates = MainActivity.calendar.getCalendarDatesOfTheMonth(year, (short) (month + 1));
            // Each array gets a third of the entries, so 93 entries give 31 slots. Entries with
            // calendar ids 3, 11 and 12 fill them in arrival order, and other ids are skipped.
            // More entries for one id than slots throws, which the catch absorbs.
            final Kollavarsham[] kollavarshams = new Kollavarsham[calendarDates.length / 3];
            final ShakaSamvat[] shakaSamvats = new ShakaSamvat[calendarDates.length / 3];
            final Hijjra[] hijjras = new Hijjra[calendarDates.length / 3];
            int pos = 0;
            int pos2 = 0;
            int pos3 = 0;
            for (final CalendarDate calendarDate : calendarDates) {

                if (calendarDate.getCalendarId() == 3) {
                    kollavarshams[pos++] = new Kollavarsham(calendarDate.getCalendarId(), calendarDate.getAstroDate(), calendarDate.getGregorianDate());
                } else if (calendarDate.getCalendarId() == 11) {
                    shakaSamvats[pos2++] = new ShakaSamvat(calendarDate.getCalendarId(), calendarDate.getAstroDate(), calendarDate.getGregorianDate());
                } else if (calendarDate.getCalendarId() == 12) {
                    hijjras[pos3++] = new Hijjra(calendarDate.getCalendarId(), calendarDate.getAstroDate(), calendarDate.getGregorianDate());
                }

            }
            // If anything above throws, astroCalendarDate stays null, and the next block then
            // fails and leaves the Kollavarsham labels unset.
            this.astroCalendarDate = new AstroCalendarDate(kollavarshams, hijjras, shakaSamvats);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The Kollavarsham array is read at day - 1, so it relies on one entry per Gregorian
            // day in order. The astro date splits on "-" into year, month number and day.
            String[] splited = this.astroCalendarDate.getKollavarsham()[day - 1].getAstroDate().split("-");
            TextView tvSelectedAstroDate = (TextView) view.findViewById(R.id.tvSelectedAstroDate);
            TextView tvSelectedAstroYear = (TextView) view.findViewById(R.id.tvSelectedAstroYear);
            TextView tvSelectedMonth = (TextView) view.findViewById(R.id.tvSelectedMonth);
            tvSelectedAstroDate.setText(res2.getIdentifier("kollavarsham_month_" + Integer.parseInt(splited[1]), "string",
                    "com.prokerala.malayalamcalendar"));
            tvSelectedMonth.setText(res2.getIdentifier("month_" + month, "string",
                    "com.prokerala.malayalamcalendar"));
            tvSelectedAstroDate.append(" " + splited[2]);
            tvSelectedAstroYear.setText(splited[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            TableLayout holidayTable = (TableLayout) view.findViewById(R.id.tableFestivalList);
            for (Object obj : festivalList) {
                ArrayList festival = (ArrayList) obj;
                // Each grouped festival gets its own inflated row. attachToRoot is false because
                // the row is added to the table, not to the container.
                View rowView = inflater.inflate(com.prokerala.malayalamcalendar.R.layout.festival_table_row, container, false);
                String[] date = ((String) festival.get(1)).split("-");
                TextView tvRowFestivalDate = (TextView) rowView.findViewById(R.id.tvRowFestivalDate);
                TextView tvRowFestivalDay = (TextView) rowView.findViewById(R.id.tvRowFestivalDay);
                TextView tvRowFestivalName = (TextView) rowView.findViewById(R.id.tvRowFestivalName);
                tvRowFestivalName.setText((CharSequence) festival.get(0));
                // A local calendar, separate from the field, parses the one-based month from the
                // festival's date string to find its weekday.
                GregorianCalendar calendar = new GregorianCalendar(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
                int DAY_OF_WEEK = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                tvRowFestivalDate.setText(date[2]);
                tvRowFestivalDay.setText(res2.getIdentifier("vasara_" + DAY_OF_WEEK, "string", "com.prokerala.malayalamcalendar"));
                holidayTable.addView(rowView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Zero-pads month and day to give the key that showFestivalsForDate compares against. For
        // example, month index 0 and day 5 give year-01-05.
        String dateUsingMonthAndDay = year + "-" + (month + 1 < 10 ? ("0" + (month + 1)) : (month + 1)) + "-" + (day < 10 ? ("0" + day) : day);
        showFestivalsForDate(dateUsingMonthAndDay, festivalList, view);
        return view;
    }


    /**
     * Expects "year-month-day hour:minute:second" with a one-based month and a 0–23 hour. Missing
     * parts throw ArrayIndexOutOfBoundsException and non-numbers throw NumberFormatException. With
     * "hh:mm aa", hour 18 and minute 5 become 06:05 PM.
     */
    public final CharSequence formatTime(String time, String format) {
        String[] dateTime = time.split(" ");
        String[] date = dateTime[0].split("-");
        String[] time1 = dateTime[1].split(":");

        GregorianCalendar calendar = new GregorianCalendar(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]), Integer.parseInt(time1[0]), Integer.parseInt(time1[1]), Integer.parseInt(time1[2]));

        return DateFormat.format(format, calendar);

    }

    /**
     * Replaces the content frame with a LanvomexFragment for a "yyyy-MM-dd" date, on a back stack
     * entry named "to_lanvomex".
     */
    public final void openLanvomex(String selectedDate) {

        Fragment lanvomexFragment = new LanvomexFragment();


        // The string's month is one-based and is stored zero-based, the same convention as this
        // fragment's own arguments.
        String[] dateTime = selectedDate.split("-");
        Bundle bundle = new Bundle();
        bundle.putInt("lanvomexYear", Integer.parseInt(dateTime[0]));
        bundle.putInt("lanvomexMonth", Integer.parseInt(dateTime[1]) - 1);
        bundle.putInt("lanvomexDate", Integer.parseInt(dateTime[2]));
        lanvomexFragment.setArguments(bundle);

        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Throws rather than commit a transaction that cannot be put on the back stack.
        if (!fragmentTransaction.isAddToBackStackAllowed()) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        fragmentTransaction.addToBackStack("to_lanvomex");
        fragmentTransaction.add(lanvomexFragment, "to_lanvomex");
        fragmentTransaction.replace(com.prokerala.malayalamcalendar.R.id.content_frame, lanvomexFragment);
        // commit() schedules the transaction, which runs later on the main thread.
        fragmentTransaction.commit();
    }


}
