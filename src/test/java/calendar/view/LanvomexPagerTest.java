/*
 * Robolectric tests for the daily LanvomexFragment pager in calendar.view and the page it shows.
 * There is one page per day: page 0 is 31 December 2022, page 1 is 1 January 2023, and the last
 * page is 31 December 2024. The fragment opens on the year, zero-based month and day passed as
 * arguments, or else on today clamped to that range. The daily tests compare the rows in each list
 * layout with how many engine elements carry a given element id.
 */
package calendar.view;

import static com.prokerala.malayalamcalendar.Screens.show;
import static com.prokerala.malayalamcalendar.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prokerala.calendar.jnimodel.Astro;
import com.prokerala.calendar.jnimodel.CalendarElement;
import com.prokerala.malayalamcalendar.MainActivity;
import com.prokerala.malayalamcalendar.R;
import com.prokerala.malayalamcalendar.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

@RunWith(RobolectricTestRunner.class)
public class LanvomexPagerTest {

    private static View page(ViewPager pager) {
        // Asks the pager's adapter for the fragment at the current position and returns its root
        // view, which the assertions read.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView();
    }

    private static ViewPager pager(Fragment fragment) {
        return fragment.getView().findViewById(R.id.lanvomexDailyPager);
    }

    private static String date(View page) {
        // The result reads like "2024 March 01", in the year, month, date order of the three
        // header views.
        return text(page, R.id.tvSelectedYear) + " " + text(page, R.id.tvLanvomexMonth) + " " + text(page, R.id.tvLanvomexDate);
    }

    @Test
    public void pagerOpensOnTheDateOrTodayAndSwipesByDays() {
        MainActivity activity = Screens.start();
        ViewPager pager = pager(Screens.open(activity, R.id.nav_lanvomex));
        // Page 1 is 1 January 2023 and the last page 31 December 2024.
        long today = ChronoUnit.DAYS.between(LocalDate.of(2022, 12, 31), LocalDate.now());
        // A date before 2023 opens on page 0 and one after 2024 opens on page 731.
        assertEquals(Math.max(0, Math.min(731, today)), pager.getCurrentItem());
        // 732 pages are page 0 plus the 365 days of 2023 and the 366 days of leap year 2024.
        assertEquals(732, pager.getAdapter().getCount());

        // The month argument is zero-based, so 2 is March, as the "2024 March 01" check confirms.
        pager = pager(show(activity, new LanvomexFragment(), "lanvomexYear", 2024, "lanvomexMonth", 2, "lanvomexDate", 1));
        // 426 = 365 days of 2023 + 31 of January + 29 of February + 1, counted from 31 December
        // 2022.
        assertEquals(426, pager.getCurrentItem());
        assertEquals("2024 March 01", date(page(pager)));
        // One page back crosses into the leap day, 29 February 2024.
        pager.setCurrentItem(425);
        // Idling lets the pager settle and the new page build its view before it is read.
        Screens.idle();
        assertEquals("2024 February 29", date(page(pager)));
        pager.setCurrentItem(1);
        Screens.idle();
        assertEquals("2023 January 01", date(page(pager)));
    }

    private static int count(CalendarElement[] elements, int id) {
        int n = 0;
        for (CalendarElement element : elements) {
            n += element.getElementId() == id ? 1 : 0;
        }
        return n;
    }

    private static int rows(View page, int id) {
        return ((LinearLayout) page.findViewById(id)).getChildCount();
    }

    @Test
    public void dailyPageShowsEveryElementAndPeriod() {
        MainActivity activity = Screens.start();
        // 1 January 2024 is a Monday: Dur Muhurat comes twice, the second row unlabelled.
        View page = page(pager(show(activity, new LanvomexFragment(), "lanvomexYear", 2024, "lanvomexMonth", 0, "lanvomexDate", 1)));
        // The engine is asked directly with month 1, which is 1-based unlike the fragment's
        // zero-based argument, so its elements give the expected row counts.
        CalendarElement[] elements = MainActivity.calendar.getDailyCalendarElementData(2024, (short) 1, (short) 1, "9, 14");
        // This fragment from app.calendar.lists is used only for formatDateTime, so the expected
        // times are formatted exactly the way the page formats them.
        app.calendar.lists.LanvomexFragment format = new app.calendar.lists.LanvomexFragment();
        // The first Kollavarsham date of the conversion is split on "-". Part 0 must equal the
        // year view and part 2 must end the month view.
        String[] kollavarsham = new lanvomex.AstroCalendarConverter(MainActivity.calendar).convert(2024, (short) 1, (short) 1).getKollavarsham()[0].getAstroDate().split("-");

        assertEquals("2024 January 01", date(page));
        assertEquals("Monday", text(page, R.id.tvLanvomexVaasara));
        assertEquals(kollavarsham[0], text(page, R.id.tvKollavarshamYear));
        assertTrue(text(page, R.id.tvKollavarshamMonth).endsWith(" " + kollavarsham[2]));
        // Element ids fill the lists as follows: 16 nakshatra, 17 tithi, 19 yoga and 15 karana.
        // The auspicious list takes ids 1, 2 and 4.
        assertEquals(count(elements, 16), rows(page, R.id.nakshatraListView));
        assertEquals(count(elements, 17), rows(page, R.id.tithiListView));
        assertEquals(count(elements, 19), rows(page, R.id.yogaListView));
        assertEquals(count(elements, 15), rows(page, R.id.karanaListView));
        assertEquals(count(elements, 1) + count(elements, 2) + count(elements, 4), rows(page, R.id.auspiciousPeriodListView));
        // The engine gives two id 7 elements that day, the two Dur Muhurat rows counted as the +2
        // below.
        assertEquals(2, count(elements, 7));
        LinearLayout inauspicious = page.findViewById(R.id.inauspiciousPeriodListView);
        // durRow is the index of the first Dur Muhurat row. The rows for ids 9, 13 and 6 come
        // before it, and the rows for id 12 come after the two Dur Muhurat rows.
        int durRow = count(elements, 9) + count(elements, 13) + count(elements, 6);
        assertEquals(durRow + 2 + count(elements, 12), inauspicious.getChildCount());
        // The first row is Rahu Kaal, the id 9 row whose time is checked in the loop below.
        assertEquals("Rahu Kaal", text(inauspicious.getChildAt(0), R.id.tvElementName));
        View firstDur = inauspicious.getChildAt(durRow), secondDur = inauspicious.getChildAt(durRow + 1);
        assertEquals("Dur Muhurat", text(firstDur, R.id.tvElementName));
        // The repeated row hides its name with INVISIBLE, which still takes its space, instead of
        // GONE.
        assertEquals(View.INVISIBLE, secondDur.findViewById(R.id.tvElementName).getVisibility());
        for (CalendarElement element : elements) {
            if (element.getElementId() == 9) {
                // An id 9 element is shown as start and end in "hh:mm a" joined by " - ". An id 14
                // element supplies sunrise and sunset, and an id 8 element supplies only moonrise
                // from its start time.
                assertEquals(format.formatDateTime(element.getStartTime(), "hh:mm a") + " - " + format.formatDateTime(element.getEndTime(), "hh:mm a"),
                        text(inauspicious.getChildAt(0), R.id.tvElementTime));
            } else if (element.getElementId() == 14) {
                assertEquals(format.formatDateTime(element.getStartTime(), "hh:mm a"), text(page, R.id.tvSunriseValue));
                assertEquals(format.formatDateTime(element.getEndTime(), "hh:mm a"), text(page, R.id.tvSunsetValue));
            } else if (element.getElementId() == 8) {
                assertEquals(format.formatDateTime(element.getStartTime(), "hh:mm a"), text(page, R.id.tvMoonriseValue));
            }
        }
    }

    @Test
    public void aDayWithNoTithiStopsFillingAtTheMoonPhase() {
        MainActivity activity = Screens.start();
        // The real engine is kept so the wrapper can pass every call on to it and drop only the id
        // 17 elements.
        final Astro real = MainActivity.calendar;
        MainActivity.calendar = new Astro() {
            @Override
            public CalendarElement[] getDailyCalendarElementData(int year, short month, short day, String ids) {
                java.util.List<CalendarElement> kept = new java.util.ArrayList<>();
                for (CalendarElement element : real.getDailyCalendarElementData(year, month, day, ids)) {
                    if (element.getElementId() != 17) {
                        kept.add(element);
                    }
                }
                return kept.toArray(new CalendarElement[0]);
            }
        };
        View page = page(pager(show(activity, new LanvomexFragment(), "lanvomexYear", 2024, "lanvomexMonth", 0, "lanvomexDate", 1)));
        assertEquals("2024 January 01", date(page));
        // Lists filled before the tithi step still get rows.
        assertTrue(rows(page, R.id.nakshatraListView) > 0);
        // Nothing after the missing tithi is filled: the yoga and inauspicious lists have no rows
        // and the sunrise text stays empty.
        assertEquals(0, rows(page, R.id.yogaListView));
        assertEquals(0, rows(page, R.id.inauspiciousPeriodListView));
        assertEquals("", text(page, R.id.tvSunriseValue));
    }
}
