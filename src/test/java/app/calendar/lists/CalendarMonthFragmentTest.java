/*
 * Robolectric tests that open the month screen in a started MainActivity through the Screens
 * helpers. They check the grid, the selected-day panel, the festival table and the hand-off to the
 * daily panchang. The screen takes 0-based months, while the engine's month calls take 1-based
 * shorts. Two tests replace the static MainActivity.calendar with an Astro subclass. Screens
 * opened afterwards read that replacement until MainActivity.onCreate assigns a fresh engine.
 */
package app.calendar.lists;

import static com.prokerala.malayalamcalendar.Screens.show;
import static com.prokerala.malayalamcalendar.Screens.shown;
import static com.prokerala.malayalamcalendar.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.prokerala.calendar.jnimodel.Astro;
import com.prokerala.calendar.jnimodel.Festival;
import com.prokerala.calendar.jnimodel.Sun;
import com.prokerala.malayalamcalendar.MainActivity;
import com.prokerala.malayalamcalendar.R;
import com.prokerala.malayalamcalendar.Screens;

import calendar.view.LanvomexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalendarMonthFragmentTest {
    /**
     * Cell background colours as ARGB ints. PLAIN marks an ordinary day and SELECTED a tapped day;
     * the day the screen opens with uses colorCalendarDateActive instead.
     */
    private static final int PLAIN = 0x4DFF8C00, SELECTED = 0xFFF7941C;

    /**
     * Shows a new month screen whose arguments are the year, the 0-based month and the selected
     * date, under the same keys that MainActivity uses.
     */
    private static CalendarMonthFragment month(MainActivity activity, int year, int month, int date) {
        return show(activity, new CalendarMonthFragment(), "calendarYear", year, "calendarMonth", month, "calendarDate", date);
    }

    private static View cell(CalendarMonthFragment month, int position) {
        // getChildAt indexes laid-out children. The tests use it as the adapter position, which
        // holds because all 35 or 42 cells are laid out at once.
        return month.gridView.getChildAt(position);
    }

    private static TextView date(CalendarMonthFragment month, int position) {
        return cell(month, position).findViewById(R.id.date);
    }

    private static int background(View view) {
        // The cast expects every cell background to be a ColorDrawable; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static void tap(CalendarMonthFragment month, int position) {
        // performItemClick runs the grid's item click listener at once, as a real tap would.
        month.gridView.performItemClick(cell(month, position), position, 0);
        Screens.idle();
    }

    private static String sunrise(CalendarMonthFragment month, int year, int m, int day) {
        // The engine takes a 1-based short month and is indexed by day - 1. Formatting with the
        // screen's own formatTime keeps the expected text in step with what the screen shows.
        Sun sun = MainActivity.calendar.getSunOfTheMonth(year, (short) m)[day - 1];
        return month.formatTime(sun.getSunrise(), "hh:mm aa").toString();
    }

    @Test
    public void monthShowsItsDaysTheSelectedDayAndTheFestivals() {
        MainActivity activity = Screens.start();
        // September 2024 starts on a Sunday, so there are no leading days.
        CalendarMonthFragment month = month(activity, 2024, 8, 2);
        View view = month.getView();
        // A 30-day month that starts on a Sunday needs four full rows and two more days. The grid
        // pads to 35 cells, so cells 30 to 34 are 1 to 5 October.
        assertEquals(35, month.gridView.getChildCount());
        assertEquals("1", date(month, 0).getText().toString());
        // Cell 0 is Sunday 1 September and is drawn red. Cell 2, Tuesday 3 September, is black.
        // Cell 30, 1 October, is grey because it lies outside the month.
        assertEquals(Color.RED, date(month, 0).getCurrentTextColor());
        assertEquals(Color.BLACK, date(month, 2).getCurrentTextColor());
        assertEquals(Color.GRAY, date(month, 30).getCurrentTextColor());
        // Cell 1 is 2 September, the day the screen opened with. It uses colorCalendarDateActive
        // with white text, while other days get PLAIN.
        assertEquals(activity.getColor(R.color.colorCalendarDateActive), background(cell(month, 1)));
        assertEquals(Color.WHITE, date(month, 1).getCurrentTextColor());
        assertEquals(PLAIN, background(cell(month, 2)));

        Festival[] festivals = MainActivity.calendar.getFestivalsByMonth(2024, (short) 9);
        int iconDays = 0;
        java.util.Set<String> dates = new java.util.HashSet<>();
        for (Festival festival : festivals) {
            dates.add(festival.getDate());
            // With no leading days, a festival's cell is its day of month minus one.
            int position = Integer.parseInt(festival.getDate().substring(8)) - 1;
            if (festival.getHolidayType() == 2) {
                assertEquals(Color.RED, date(month, position).getCurrentTextColor());
            }
            // Festival 179 is the one whose cell must show exactly one icon without growing taller
            // than its row.
            if (festival.getId() == 179) {
                LinearLayout icons = cell(month, position).findViewById(R.id.festivalIconList);
                assertEquals(View.VISIBLE, icons.getVisibility());
                assertEquals(1, icons.getChildCount());
                // The icon lies inside the cell, which keeps its row's height.
                assertEquals(date(month, position).getHeight(), cell(month, position).getHeight());
                iconDays++;
            }
        }
        // Exactly one festival with id 179 must fall in the month.
        assertEquals(1, iconDays);
        // A refresh hands the cells back to getView to be reused: the icon is still drawn once.
        month.gridAdapter.notifyDataSetChanged();
        Screens.idle();
        int icons = 0;
        // Counting icons over all 35 cells catches a reused cell that kept or repeated its icon.
        for (int i = 0; i < 35; i++) {
            icons += ((LinearLayout) cell(month, i).findViewById(R.id.festivalIconList)).getChildCount();
        }
        assertEquals(1, icons);
        // The table has one row per distinct festival date, because festivals that share a date
        // merge into one row.
        assertEquals(dates.size(), ((TableLayout) view.findViewById(R.id.tableFestivalList)).getChildCount());

        assertEquals("Monday", text(view, R.id.tvSelectedDay));
        assertEquals("02", text(view, R.id.tvSelectedDate));
        assertEquals("2024", text(view, R.id.tvSelectedYear));
        assertEquals("September 2024", text(view, R.id.calendarHolidayMonth));
        // The opening day is written unpadded with a 1-based month, as "2024-9-2". After a tap the
        // same view holds the padded "2024-08-20".
        assertEquals("2024-9-2", text(view, R.id.hiddenDateValue));
        assertEquals(sunrise(month, 2024, 9, 2), text(view, R.id.tvSunriseValue));
        // The Kollavarsham astro date splits into year, month and day. The panel shows the year,
        // and its date text ends with the day part.
        String[] kollavarsham = month.astroCalendarDate.getKollavarsham()[1].getAstroDate().split("-");
        assertEquals(kollavarsham[0], text(view, R.id.tvSelectedAstroYear));
        assertTrue(text(view, R.id.tvSelectedAstroDate).endsWith(" " + kollavarsham[2]));
        assertNotNull(((ImageView) view.findViewById(R.id.ivMoonPhase)).getDrawable());
    }

    @Test
    public void tappingADayFillsThePanelAndMovesTheHighlight() {
        MainActivity activity = Screens.start();
        // August 2024 starts on a Thursday: cells 0-3 are 28-31 July, cell 23 is 20 August.
        CalendarMonthFragment month = month(activity, 2024, 7, 15);
        View view = month.getView();
        tap(month, 23);
        assertEquals("20", text(view, R.id.tvSelectedDate));
        assertEquals("Tuesday", text(view, R.id.tvSelectedDay));
        assertEquals("2024-08-20", text(view, R.id.hiddenDateValue));
        assertEquals(sunrise(month, 2024, 8, 20), text(view, R.id.tvSunriseValue));
        // A tapped day takes SELECTED, not the colorCalendarDateActive of the opening day.
        assertEquals(SELECTED, background(cell(month, 23)));

        tap(month, 24);
        // Moving the tap returns the old cell to PLAIN, so only one cell is ever highlighted.
        assertEquals(PLAIN, background(cell(month, 23)));
        assertEquals(SELECTED, background(cell(month, 24)));
        assertEquals("21", text(view, R.id.tvSelectedDate));

        // Cell 0 is 28 July, outside the month, so the tap changes neither the panel nor that
        // cell's colour.
        tap(month, 0);
        assertEquals("21", text(view, R.id.tvSelectedDate));
        assertEquals(PLAIN, background(cell(month, 0)));
    }

    @Test
    public void doubleTapOpensTheDaysPanchangAndBackReturns() {
        MainActivity activity = Screens.start();
        CalendarMonthFragment month = month(activity, 2024, 7, 15);
        tap(month, 23);
        // A second tap on the day that is already selected opens the daily panchang as a back
        // stack entry named "to_lanvomex".
        tap(month, 23);
        LanvomexFragment panchang = (LanvomexFragment) shown(activity);
        assertEquals("to_lanvomex", activity.getSupportFragmentManager().getBackStackEntryAt(0).getName());
        Bundle args = panchang.getArguments();
        assertEquals(2024, args.getInt("lanvomexYear"));
        // lanvomexMonth stays 0-based: 7 is August.
        assertEquals(7, args.getInt("lanvomexMonth"));
        assertEquals(20, args.getInt("lanvomexDate"));

        activity.getOnBackPressedDispatcher().onBackPressed();
        Screens.idle();
        // Back pops that entry, and the same month fragment instance is shown again.
        assertEquals(month, shown(activity));
    }

    @Test
    public void tappingTheDayPanelOpensTheSelectedDay() {
        MainActivity activity = Screens.start();
        CalendarMonthFragment month = month(activity, 2024, 7, 15);
        month.getView().findViewById(R.id.rlDailyLanvomexBaseInfo).performClick();
        Screens.idle();
        // Before any tap the panel holds the opening day, 15 August.
        assertEquals(15, shown(activity).getArguments().getInt("lanvomexDate"));
        // Back returns to the same month instance, so month can still be tapped below.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Screens.idle();

        tap(month, 23);
        month.getView().findViewById(R.id.rlDailyLanvomexBaseInfo).performClick();
        Screens.idle();
        Bundle args = shown(activity).getArguments();
        // A click on the panel must open the same LanvomexFragment class as the double tap, dated
        // to the tapped day.
        assertEquals(LanvomexFragment.class, shown(activity).getClass());
        assertEquals(7, args.getInt("lanvomexMonth"));
        assertEquals(20, args.getInt("lanvomexDate"));
    }

    @Test
    public void gridStartsOnTheSundayBeforeTheFirstAndFillsWholeWeeks() {
        MainActivity activity = Screens.start();
        // 1 January 2025 is a Wednesday: the grid reaches back into December 2024.
        CalendarMonthFragment january = month(activity, 2025, 0, 1);
        // cells holds each grid position's "yyyy-MM-dd". 1 January lands in cell 3 after 29 to 31
        // December, and the 31 January days reach cell 33. The grid rounds up to 35, so cell 34 is
        // 1 February.
        assertEquals("2024-12-29", january.gridAdapter.cells.get(0));
        assertEquals("2025-01-01", january.gridAdapter.cells.get(3));
        assertEquals(35, january.gridAdapter.cells.size());
        assertEquals(Color.GRAY, date(january, 2).getCurrentTextColor());
        // 1 March 2025 is a Saturday: six rows, ending in April.
        CalendarMonthFragment march = month(activity, 2025, 2, 10);
        // 1 March 2025 is cell 6 and 31 March is cell 36. The grid therefore needs 42 cells, and
        // cell 41 is 5 April.
        assertEquals("2025-02-23", march.gridAdapter.cells.get(0));
        assertEquals(42, march.gridAdapter.cells.size());
        assertEquals("2025-04-05", march.gridAdapter.cells.get(41));
        assertEquals(Color.GRAY, date(march, 41).getCurrentTextColor());
        // Where weeks start on Monday the grid still counts Sunday-first rows: 1 March 2024 is a
        // Friday, and its 31st needs a sixth row.
        Locale locale = Locale.getDefault();
        // Under Locale.GERMANY, Calendar instances built afterwards start weeks on Monday. Friday
        // 1 March would then sit in cell 4, and the month would fit in 35 cells. The finally block
        // restores the default so later tests keep theirs.
        Locale.setDefault(Locale.GERMANY);
        try {
            march = month(activity, 2024, 2, 1);
        } finally {
            Locale.setDefault(locale);
        }
        // Sunday-first counting puts 1 March 2024 in cell 5 and 31 March in cell 35, which forces
        // a sixth row.
        assertEquals(42, march.gridAdapter.cells.size());
        assertEquals("2024-03-31", march.gridAdapter.cells.get(35));
    }

    @Test
    public void festivalsOfOneDateMergeAndAFailedFetchLeavesTheTableEmpty() {
        MainActivity activity = Screens.start();
        // Replaces the static engine for the screens opened next. Only getFestivalsByMonth is
        // overridden, so all other data still comes from the real Astro.
        MainActivity.calendar = new Astro() {
            @Override
            public Festival[] getFestivalsByMonth(int year, short month) {
                return new Festival[]{
                        new Festival(1, "A", "a", "2024-08-05", 0, 0, false),
                        new Festival(2, "B", "b", "2024-08-05", 2, 0, false),
                        new Festival(3, "C", "c", "2024-08-07", 0, 1, false)};
            }
        };
        CalendarMonthFragment month = month(activity, 2024, 7, 5);
        View view = month.getView();
        TableLayout table = view.findViewById(R.id.tableFestivalList);
        // The table has two rows. A and B share 5 August and merge into "A, B", and C on 7 August
        // makes the second row.
        assertEquals(2, table.getChildCount());
        assertEquals("A, B", text(table.getChildAt(0), R.id.tvRowFestivalName));
        assertEquals("A, B", text(view, R.id.selectedCalendarDayFestivals));
        assertEquals(View.VISIBLE, view.findViewById(R.id.selectedCalendarDayFestivalsHead).getVisibility());
        // Cell 8 is 5 August, with four July days leading the grid. B's holiday type 2 turns it
        // red.
        assertEquals(Color.RED, date(month, 8).getCurrentTextColor());
        // Cell 9 is 6 August, which has no festival, so the selected day's festival line and its
        // heading are hidden.
        tap(month, 9);
        assertEquals(View.GONE, view.findViewById(R.id.selectedCalendarDayFestivals).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.selectedCalendarDayFestivalsHead).getVisibility());

        MainActivity.calendar = new Astro() {
            @Override
            public Festival[] getFestivalsByMonth(int year, short month) {
                // The screen must catch this exception: it shows no festival rows and an empty
                // festivals array, yet still fills the day panel.
                throw new IllegalStateException("engine failed");
            }
        };
        month = month(activity, 2024, 7, 5);
        assertEquals(0, ((TableLayout) month.getView().findViewById(R.id.tableFestivalList)).getChildCount());
        assertEquals(0, month.festivals.length);
        assertEquals("05", text(month.getView(), R.id.tvSelectedDate));
    }

    @Test
    public void formatTimeGivesTwelveHourTime() {
        CalendarMonthFragment month = new CalendarMonthFragment();
        // formatTime reads "yyyy-MM-dd HH:mm:ss" input and works on a fragment that was never
        // shown. 14:05 gives 02:05 PM, and 00:30 gives 12:30 AM because hh runs from 1 to 12.
        assertEquals("02:05 PM", month.formatTime("2024-08-15 14:05:00", "hh:mm aa").toString());
        assertEquals("12:30 AM", month.formatTime("2024-08-15 00:30:00", "hh:mm aa").toString());
    }
}
