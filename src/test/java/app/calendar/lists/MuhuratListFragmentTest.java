/*
 * Robolectric tests for the year's muhurat list. They cover the rows TimingListAdapter binds under
 * each radio choice and the single SectionHeaderDecoration on the RecyclerView. They also check
 * the empty view for a year with no entries and the header space above the first row of each
 * month. The muhurats helper replaces the static engine with one that returns a fixed array and
 * then opens the screen, so it must run after Screens.start. The radio ids come from the festivals
 * layout: show_all lists type 1, show_festivals lists type 0, and show_vrats lists type 2.
 */
package app.calendar.lists;

import static com.prokerala.malayalamcalendar.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prokerala.calendar.jnimodel.Astro;
import com.prokerala.calendar.jnimodel.Muhurat;
import com.prokerala.malayalamcalendar.MainActivity;
import com.prokerala.malayalamcalendar.R;
import com.prokerala.malayalamcalendar.Screens;

import calendar.ui.MuhuratHolder;
import calendar.ui.SectionHeaderDecoration;
import calendar.ui.TimingListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MuhuratListFragmentTest {

    /**
     * With no arguments the engine returns an empty array, which is the year with no muhurats.
     */
    private static MuhuratListFragment muhurats(MainActivity activity, Muhurat... year) {
        MainActivity.calendar = new Astro() {
            @Override
            public Muhurat[] getMuhuratOfTheYear(int y) {
                return year;
            }
        };
        return (MuhuratListFragment) open(activity, R.id.nav_muhurats);
    }

    private static String name(MainActivity activity, String kind, int n) {
        // The resource name is built from the kind and the number, so "nakshatra_" and 4 look up
        // nakshatra_4. getIdentifier gives 0 for an unknown name, and getString then throws, so a
        // number with no matching string fails the test.
        return activity.getString(activity.getResources().getIdentifier(kind + n, "string", activity.getPackageName()));
    }

    @Test
    public void showsTheYearsMuhuratsOfEachTypeWithOneHeaderDecoration() {
        MainActivity activity = Screens.start();
        MuhuratListFragment fragment = (MuhuratListFragment) open(activity, R.id.nav_muhurats);
        // This uses the real engine's list for the current year, the same list the fragment opened
        // with.
        Muhurat[] year = MainActivity.calendar.getMuhuratOfTheYear(Calendar.getInstance().get(Calendar.YEAR));
        RadioGroup group = fragment.getView().findViewById(R.id.festivalSelectorRadioGroup);
        // Each pair is a radio id and the muhurat type it should show. The last step returns to
        // show_all to check that switching back rebuilds the full list.
        int[][] steps = {{R.id.show_all, 1}, {R.id.show_festivals, 0}, {R.id.show_vrats, 2}, {R.id.show_all, 1}};
        for (int[] step : steps) {
            group.check(step[0]);
            List<String> expected = new ArrayList<>(), shown = new ArrayList<>();
            for (Muhurat m : year) {
                if (m.getMuhuratType() == step[1]) {
                    // The date text is the short English weekday, a comma and the two-digit day,
                    // so "2024-01-05" gives "Fri, 05".
                    expected.add(LocalDate.parse(m.getDate()).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
                            + ", " + m.getDate().substring(8) + " " + m.getTiming() + " "
                            + name(activity, "nakshatra_", m.getNakshatra()) + " " + name(activity, "rasi_", m.getRasi()));
                }
            }
            TimingListAdapter adapter = (TimingListAdapter) fragment.recyclerView.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Each position gets a fresh holder so every row is bound, not only the rows laid
                // out on screen.
                MuhuratHolder row = (MuhuratHolder) adapter.createViewHolder(fragment.recyclerView, 0);
                adapter.bindViewHolder(row, i);
                shown.add(row.dateView.getText() + " " + row.timingView.getText() + " " + row.nakshatraView.getText()
                        + " " + row.rasiView.getText());
            }
            assertEquals(expected, shown);
            // Switching filters must never stack decorations. There is exactly one, it is the
            // fragment's own, and its source shares the very items list the adapter binds, so
            // headers follow the rows actually shown.
            assertEquals(1, fragment.recyclerView.getItemDecorationCount());
            assertSame(fragment.headerDecoration, fragment.recyclerView.getItemDecorationAt(0));
            assertSame(adapter.items, fragment.headerDecoration.source.items);
        }
        // A view made again for the same fragment lists each muhurat once.
        int rows = fragment.recyclerView.getAdapter().getItemCount();
        // Detaching and reattaching rebuilds the view for the same fragment instance. The row
        // count must stay the same, so the rows are not appended a second time.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(rows, fragment.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aYearWithoutMuhuratsShowsTheEmptyView() {
        MainActivity activity = Screens.start();
        MuhuratListFragment fragment = muhurats(activity);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.empty_view).getVisibility());
        // The list is hidden and has no adapter, so only the empty view is seen.
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
        assertNull(fragment.recyclerView.getAdapter());
    }

    @Test
    public void headersStartEachMonthAndGetTheHeaderHeightAbove() {
        MainActivity activity = Screens.start();
        // Four muhurats, two in January and two in February 2024, all of type 1 so the default
        // show_all lists them.
        MuhuratListFragment fragment = muhurats(activity,
                new Muhurat("2024-01-05", "06:30 AM - 09:00 AM", (short) 4, (short) 2, 1),
                new Muhurat("2024-01-09", "06:30 AM - 06:30 PM", (short) 5, (short) 2, 1),
                new Muhurat("2024-02-01", "06:30 AM - 11:00 AM", (short) 10, (short) 5, 1),
                new Muhurat("2024-02-03", "06:30 AM - 06:30 PM", (short) 12, (short) 5, 1));
        SectionHeaderDecoration decoration = fragment.headerDecoration;
        // A position before the list start is never a header.
        assertFalse(decoration.source.isHeader(-1));
        RecyclerView list = fragment.recyclerView;
        assertEquals(4, list.getChildCount());
        int[] tops = new int[4];
        for (int i = 0; i < 4; i++) {
            // Tops are stored by adapter position, because the child index need not match the
            // position.
            tops[list.getChildAdapterPosition(list.getChildAt(i))] = list.getLayoutManager().getTopDecorationHeight(list.getChildAt(i));
        }
        int h = decoration.headerHeight;
        // The header height is 30dp rounded to pixels, so a density of 1.5 gives 45.
        assertEquals(Math.round(30 * activity.getResources().getDisplayMetrics().density), h);
        // Only the first row of each month, at positions 0 (05 January) and 2 (01 February), gets
        // the header height above it. The rows after them get 0.
        assertEquals(List.of(h, 0, h, 0), List.of(tops[0], tops[1], tops[2], tops[3]));
        // Drawn headers take the month name set after their first layout.
        list.draw(new Canvas());
        TextView header = decoration.headerText;
        // The header's text area, its width minus padding, must hold the whole text it draws. This
        // shows it was measured for the month name it now carries.
        assertTrue(header.getWidth() - header.getTotalPaddingLeft() - header.getTotalPaddingRight()
                >= header.getPaint().measureText(header.getText().toString()));
    }
}
