/*
 * Robolectric tests for the festival list screen, which is opened from the main activity's menu.
 * Each test reads the rows the fragment's adapter would bind, as date, weekday, names and a colour
 * pair, and compares them with rows rebuilt from the engine's festivals for the current month. The
 * engine is the static MainActivity.calendar, and the fragment asks it for festivals when it is
 * opened. A test that swaps the engine must therefore do so after Screens.start and before opening
 * the screen.
 */
package app.calendar.lists;

import static com.prokerala.malayalamcalendar.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prokerala.calendar.jnimodel.Astro;
import com.prokerala.calendar.jnimodel.Festival;
import com.prokerala.malayalamcalendar.MainActivity;
import com.prokerala.malayalamcalendar.R;
import com.prokerala.malayalamcalendar.Screens;

import calendar.ui.FestivalHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FestivalListFragmentTest {

    /**
     * The cast fails at once if this menu id ever leads to a different fragment.
     */
    private static FestivalListFragment festivals(MainActivity activity) {
        return (FestivalListFragment) open(activity, R.id.nav_festivals);
    }

    /** The shown rows as "day weekday names colours". */
    private static List<String> rows(FestivalListFragment fragment) {
        RecyclerView.Adapter adapter = fragment.recyclerView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every position gets a fresh holder of view type 0 instead of reading laid-out
            // children, so rows that would be off screen are checked too.
            FestivalHolder row = (FestivalHolder) adapter.createViewHolder(fragment.recyclerView, 0);
            adapter.bindViewHolder(row, i);
            // The colour pair is background colour, then text colour, joined by "/". The cast
            // assumes the date view's background is a ColorDrawable; any other background makes
            // the test throw here.
            rows.add(row.dateView.getText() + " " + row.dayView.getText() + " " + row.nameView.getText() + " "
                    + ((ColorDrawable) row.dateView.getBackground()).getColor() + "/" + row.dateView.getCurrentTextColor());
        }
        return rows;
    }

    /** One row a date of the month's festivals in the given groups (vrats or not), from the engine. */
    private static List<String> expected(MainActivity activity, Boolean vrats) {
        // The year and month are today's, the same ones the screen opens on. Calendar.MONTH is
        // zero-based, so the +1 hands the engine a month from 1 to 12.
        Calendar today = Calendar.getInstance();
        // Insertion order is kept, so rows come out in the order each date is first met, which
        // must match the fragment's row order. Names on the same date are joined with ", ".
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, Boolean> holiday = new LinkedHashMap<>();
        for (Festival f : MainActivity.calendar.getFestivalsByMonth(today.get(Calendar.YEAR), (short) (today.get(Calendar.MONTH) + 1))) {
            // A null filter keeps everything, true keeps groups 1 and 2, and false keeps all other
            // groups. The null check comes first, so the unboxing comparison never sees null.
            if (vrats == null || vrats == (f.getGroup() == 1 || f.getGroup() == 2)) {
                names.merge(f.getDate(), f.getName(), (a, b) -> a + ", " + b);
                // Any one festival with holiday type 2 marks its whole date red. For example,
                // types 0 and 2 on one date merge to true.
                holiday.merge(f.getDate(), f.getHolidayType() == 2, Boolean::logicalOr);
            }
        }
        List<String> rows = new ArrayList<>();
        // substring(8) takes the day of an ISO date, so "2024-08-05" gives "05". The weekday is
        // the full English name, here "Monday".
        names.forEach((date, name) -> rows.add(date.substring(8) + " "
                + LocalDate.parse(date).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + name + " "
                + (holiday.get(date) ? activity.getColor(R.color.colorRedPrimaryDark) + "/" + activity.getColor(R.color.colorPrimary)
                : activity.getColor(R.color.colorCalendarDateDefaultOpaque) + "/" + activity.getColor(R.color.fontColorPrimary))));
        return rows;
    }

    @Test
    public void showsOneRowADateWithHolidaysRedAndTheRadioGroupFilters() {
        MainActivity activity = Screens.start();
        FestivalListFragment fragment = festivals(activity);
        assertEquals(expected(activity, null), rows(fragment));
        RadioGroup group = fragment.getView().findViewById(R.id.festivalSelectorRadioGroup);
        // The test ends on show_all again to prove that returning to it restores every row rather
        // than keeping the last filter.
        group.check(R.id.show_vrats);
        assertEquals(expected(activity, true), rows(fragment));
        group.check(R.id.show_festivals);
        assertEquals(expected(activity, false), rows(fragment));
        group.check(R.id.show_all);
        assertEquals(expected(activity, null), rows(fragment));
    }

    @Test
    public void sameDateFestivalsMergeEachListOnItsOwnAndTheHolidayFlagSticks() {
        MainActivity activity = Screens.start();
        // A one-element array lets the anonymous engine record the month it was asked for, because
        // a local variable cannot be assigned from inside it.
        short[] asked = new short[1];
        MainActivity.calendar = new Astro() {
            @Override
            public Festival[] getFestivalsByMonth(int year, short month) {
                asked[0] = month;
                return new Festival[]{
                        new Festival(1, "A", "a", "2024-08-05", 2, 0, false),
                        new Festival(2, "B", "b", "2024-08-05", 0, 1, false),
                        new Festival(3, "C", "c", "2024-08-07", 0, 3, false),
                        new Festival(4, "D", "d", "2024-08-07", 2, 0, false),
                        new Festival(5, "E", "e", "2024-08-09", 2, 2, false),
                        new Festival(6, "F", "f", "2024-08-09", 0, 0, false),
                        new Festival(7, "G", "g", "2024-08-09", 0, 1, false),
                        new Festival(8, "H", "h", "2024-08-09", 0, 3, false)};
            }
        };
        FestivalListFragment fragment = festivals(activity);
        // The fragment must ask for the current month as 1-based, which is Calendar.MONTH + 1.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, asked[0]);
        // Each entry lists its names, its date, the lowercase names, and a final flag that is 1
        // when any festival of that date in that list is a holiday. On 2024-08-09 the flag is 1
        // here and in vrats because of E, but 0 in festivals, where only F and H remain.
        assertEquals("[[A, B, 2024-08-05, a, b, 1], [C, D, 2024-08-07, c, d, 1], [E, F, G, H, 2024-08-09, e, f, g, h, 1]]",
                fragment.allFestivals.toString());
        // On 2024-08-05, A alone keeps the flag 1 in festivals while B alone gives 0 in vrats, so
        // each list works out its flag on its own.
        assertEquals("[[A, 2024-08-05, a, 1], [C, D, 2024-08-07, c, d, 1], [F, H, 2024-08-09, f, h, 0]]",
                fragment.festivals.toString());
        assertEquals("[[B, 2024-08-05, b, 0], [E, G, 2024-08-09, e, g, 1]]", fragment.vrats.toString());
    }

    @Test
    public void aFailingEngineLeavesTheListWithoutAdapter() {
        MainActivity activity = Screens.start();
        MainActivity.calendar = new Astro() {
            @Override
            public Festival[] getFestivalsByMonth(int year, short month) {
                // Every festival request throws, so opening the screen has to survive the
                // exception.
                throw new IllegalStateException("engine failed");
            }
        };
        FestivalListFragment fragment = festivals(activity);
        // After the failure no adapter is set at all, rather than an empty one.
        assertNull(fragment.recyclerView.getAdapter());
        ((RadioGroup) fragment.getView().findViewById(R.id.festivalSelectorRadioGroup)).check(R.id.show_vrats);
        // Changing the filter after the failure must neither throw nor fill the list.
        assertEquals(0, fragment.allFestivals.size());
    }
}
