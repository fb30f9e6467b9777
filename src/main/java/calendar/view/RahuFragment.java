/*
 * Shows a month-paged list screen of 24 months starting at January 2023, with a month and year
 * header and previous/next arrows. All calendar state is static, so it is shared across instances
 * and reset whenever a new fragment is constructed. onCreateView opens the page for the current
 * month, clamped into range. RahuNavListener calls updateMonth to relabel the header before
 * turning the page. The header for page i reads i months after January 2023.
 */
package calendar.view;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prokerala.malayalamcalendar.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class RahuFragment extends Fragment {
    public static GregorianCalendar today;
    public static GregorianCalendar displayedMonth;
    public static int currentYear;
    public static int currentMonth;
    /**
     * Months from January 2023 to today, left unclamped; updateMonth uses it to turn a page index
     * into an offset from today.
     */
    public static int baseMonthIndex;
    public static int monthCount;
    public ViewPager pager;

    {

        today = (GregorianCalendar) Calendar
                .getInstance();

        // Save current month and year
        currentYear = today.get(GregorianCalendar.YEAR);
        currentMonth = today.get(GregorianCalendar.MONTH);

        // Store displayedMonth as clone of current calendar
        displayedMonth = (GregorianCalendar) today.clone();
    }

    public static void updateMonth(RahuFragment fragment, int i) {
        // Example: today is March 2024, so baseMonthIndex is 14; for page 13 the offset is -1 and
        // the header reads month_1 with year 2024.
        displayedMonth.add(GregorianCalendar.MONTH, i - baseMonthIndex);
        int monthOfYear = displayedMonth.get(GregorianCalendar.MONTH);
        int year = displayedMonth.get(GregorianCalendar.YEAR);
        // Reset to today so the next call again offsets from the current month rather than from
        // this result.
        displayedMonth = (GregorianCalendar) today.clone();
        View view = fragment.getView();
        TextView textView = view.findViewById(R.id.tvMonth);
        Resources resources = fragment.getResources();
        StringBuilder sb = new StringBuilder("month_");
        int monthIndex = monthOfYear;

        sb.append(monthIndex);
        // The month label is looked up by resource name, so strings month_0 to month_11 must exist
        // in that package.
        textView.setText(resources.getIdentifier(sb.toString(), "string", "com.prokerala.malayalamcalendar"));
        ((TextView) view.findViewById(R.id.tvYear)).setText("" + year);
        Button nextMonth = view.findViewById(R.id.btnCalendarNextMonth);
        Button previousMonth = view.findViewById(R.id.btnCalendarPreviousMonth);
        // Arrows hide on the first and last pages so neither is offered past the 0 to monthCount -
        // 1 range.
        if (i == 0) {
            previousMonth.setVisibility(View.INVISIBLE);
        } else {
            previousMonth.setVisibility(View.VISIBLE);
        }
        if (i == monthCount - 1) {
            nextMonth.setVisibility(View.INVISIBLE);
        } else {
            nextMonth.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View vGroup = inflater.inflate(
                R.layout.fragment_rahu, container, false);
        requireActivity().setTitle(R.string.rahukaal_action_title);
        monthCount = 24;
        ViewPager pager = vGroup.findViewById(R.id.timingListPager);
        this.pager = pager;
        pager.setOffscreenPageLimit(1);

        TimingPagerAdapter adapter = new TimingPagerAdapter(getChildFragmentManager(), 2);
        pager.setAdapter(adapter);


        // These shifts total zero months, so displayedMonth ends on the month it started from.
        displayedMonth.add(GregorianCalendar.MONTH, -1);
        displayedMonth.get(GregorianCalendar.MONTH);
        displayedMonth.add(GregorianCalendar.MONTH, 2);
        displayedMonth.get(GregorianCalendar.MONTH);
        displayedMonth.add(GregorianCalendar.MONTH, -1);

        // Example: January 2026 gives 36, which is clamped to 23, so the header shows month_11 and
        // 2024 while baseMonthIndex stays 36.
        int fragCount = (currentYear - 2023) * 12 + currentMonth;
        baseMonthIndex = fragCount;
        // A month outside the pages opens the nearest page, and the labels and arrows show that page.
        fragCount = Math.max(0, Math.min(fragCount, monthCount - 1));
        pager.setCurrentItem(fragCount);
        ((TextView) vGroup.findViewById(R.id.tvMonth)).setText(getResources().getIdentifier("month_" + fragCount % 12, "string", "com.prokerala.malayalamcalendar"));
        ((TextView) vGroup.findViewById(R.id.tvYear)).setText(2023 + fragCount / 12 + "");
        vGroup.findViewById(R.id.btnCalendarPreviousMonth).setVisibility(fragCount == 0 ? View.INVISIBLE : View.VISIBLE);
        vGroup.findViewById(R.id.btnCalendarNextMonth).setVisibility(fragCount == monthCount - 1 ? View.INVISIBLE : View.VISIBLE);
        ((Button) vGroup.findViewById(R.id.btnCalendarPreviousMonth)).setOnClickListener(new RahuNavListener(this, 0));
        ((Button) vGroup.findViewById(R.id.btnCalendarNextMonth)).setOnClickListener(new RahuNavListener(this, 1));

        // Setup page change listener
        pager.addOnPageChangeListener(new PageChangeListener(3, this));

        // Return root view of the layout
        return vGroup;
    }
}
