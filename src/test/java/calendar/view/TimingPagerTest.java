/*
 * Robolectric tests for the Rahu and sunrise/sunset screens. Each screen is a ViewPager of 24
 * monthly pages whose resumed child fragment lists one row per day. pager() opens a screen from
 * the menu and checks the page it starts on. check() then verifies the month and year labels, the
 * arrow visibility, the shown child's class and every row against the engine's getRahuOfTheMonth
 * or getSunOfTheMonth result. Tests move pages with setCurrentItem or the arrow buttons and call
 * Screens.idle after each move, so the page change and the child fragments settle before they are
 * checked.
 */
package calendar.view;

import static com.prokerala.malayalamcalendar.Screens.open;
import static com.prokerala.malayalamcalendar.Screens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prokerala.calendar.jnimodel.Rahu;
import com.prokerala.calendar.jnimodel.Sun;
import com.prokerala.malayalamcalendar.MainActivity;
import com.prokerala.malayalamcalendar.R;
import com.prokerala.malayalamcalendar.Screens;

import app.calendar.lists.RahuListFragment;
import app.calendar.lists.SunriseSunsetListFragment;
import calendar.ui.TimingListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.Locale;

/** Page p is month p % 12 of year 2023 + p / 12; the pager clamps today to its 24 pages. */
@RunWith(RobolectricTestRunner.class)
public class TimingPagerTest {

    private static void click(Fragment screen, int id) {
        screen.getView().findViewById(id).performClick();
        Screens.idle();
    }

    private static void swipe(ViewPager pager, int page) {
        pager.setCurrentItem(page);
        Screens.idle();
    }

    /** Opens a pager screen from the menu: it starts on today's month, clamped to its 24 pages. */
    private static ViewPager pager(MainActivity activity, int item) {
        Fragment screen = open(activity, item);
        ViewPager pager = screen.getView().findViewById(R.id.timingListPager);
        Calendar today = Calendar.getInstance();
        // The page index is the year offset times 12 plus the zero-based month, so March 2024
        // gives 12 + 2 = 14.
        int page = (today.get(Calendar.YEAR) - 2023) * 12 + today.get(Calendar.MONTH);
        assertEquals(24, pager.getAdapter().getCount());
        // The page is clamped to 0..23, so a date outside 2023–2024 opens on the first or last
        // page.
        assertEquals(Math.max(0, Math.min(23, page)), pager.getCurrentItem());
        // The labels and arrows name the page it opens on.
        check(screen, pager, pager.getCurrentItem());
        return pager;
    }

    /** Checks the labels, the arrows and the rows of page p against the engine's days of its month. */
    private static void check(Fragment screen, ViewPager pager, int page) {
        View view = screen.getView();
        // This reverses the page formula, so page 14 gives 1 March 2024.
        LocalDate first = LocalDate.of(2023 + page / 12, page % 12 + 1, 1);
        assertEquals(page, pager.getCurrentItem());
        assertEquals(first.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH), text(view, R.id.tvMonth));
        assertEquals("" + first.getYear(), text(view, R.id.tvYear));
        // The previous arrow is hidden only on page 0 and the next arrow only on page 23. Both use
        // INVISIBLE.
        assertEquals(page == 0 ? View.INVISIBLE : View.VISIBLE, view.findViewById(R.id.btnCalendarPreviousMonth).getVisibility());
        assertEquals(page == 23 ? View.INVISIBLE : View.VISIBLE, view.findViewById(R.id.btnCalendarNextMonth).getVisibility());

        Fragment shown = null;
        // The resumed child is taken as the visible page's list. If several were resumed, the last
        // one found would be checked.
        for (Fragment f : screen.getChildFragmentManager().getFragments()) {
            if (f.isResumed()) shown = f;
        }
        boolean rahu = screen instanceof RahuFragment;
        // If no child is resumed, shown is null and this line throws, failing the test.
        assertEquals(rahu ? RahuListFragment.class : SunriseSunsetListFragment.class, shown.getClass());
        short month = (short) first.getMonthValue();
        // getMonthValue is 1-based, the month form these engine calls are given here.
        Rahu[] rahus = MainActivity.calendar.getRahuOfTheMonth(first.getYear(), month);
        Sun[] suns = MainActivity.calendar.getSunOfTheMonth(first.getYear(), month);
        RecyclerView list = shown.getView().findViewById(R.id.recyclerView);
        TimingListAdapter adapter = (TimingListAdapter) list.getAdapter();
        // There is one row per calendar day, so February 2024 needs 29 rows.
        assertEquals(first.lengthOfMonth(), adapter.getItemCount());
        for (int i = 0; i < first.lengthOfMonth(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            LocalDate day = first.plusDays(i);
            // Each date reads as the short English weekday and the zero-padded day, for example
            // "Mon, 01".
            assertEquals(day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH) + ", " + String.format("%02d", i + 1),
                    text(row.itemView, R.id.tvElementDate));
            // Times go through the adapter's own formatTime, so only the chosen fields are
            // checked, not the time format. Rahu rows show start and end; sun rows show sunrise
            // and sunset.
            assertEquals(adapter.formatTime(rahu ? rahus[i].getStartTime() : suns[i].getSunrise()), text(row.itemView, R.id.tvElementStartTime));
            assertEquals(adapter.formatTime(rahu ? rahus[i].getEndTime() : suns[i].getSunset()), text(row.itemView, R.id.tvElementEndTime));
        }
    }

    @Test
    public void rahuMonthsMoveWithPreviousNextAndSwipes() {
        MainActivity activity = Screens.start();
        ViewPager pager = pager(activity, R.id.nav_rahu);
        Fragment screen = Screens.shown(activity);
        // Going to page 1 first makes the previous arrow land on page 0, the edge where it hides.
        swipe(pager, 1);
        check(screen, pager, 1);
        click(screen, R.id.btnCalendarPreviousMonth);
        check(screen, pager, 0);
        click(screen, R.id.btnCalendarNextMonth);
        check(screen, pager, 1);
        // Jumping to the last page checks that the next arrow hides there.
        swipe(pager, 23);
        check(screen, pager, 23);
    }

    @Test
    public void sunMonthsMoveWithSwipesNextAndPrevious() {
        MainActivity activity = Screens.start();
        ViewPager pager = pager(activity, R.id.nav_sun);
        Fragment screen = Screens.shown(activity);
        // The sun test runs the other way: from 22 the next arrow reaches the last page, then it
        // goes back and swipes to page 0.
        swipe(pager, 22);
        check(screen, pager, 22);
        click(screen, R.id.btnCalendarNextMonth);
        check(screen, pager, 23);
        click(screen, R.id.btnCalendarPreviousMonth);
        check(screen, pager, 22);
        swipe(pager, 0);
        check(screen, pager, 0);
    }
}
