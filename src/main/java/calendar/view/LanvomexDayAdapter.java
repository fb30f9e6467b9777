/*
 * Builds the pages of the daily pager. Each position is turned into a calendar day counted from 1
 * January 2023, and that day's year, 0-based month and day of month go into the arguments of a new
 * app.calendar.lists.LanvomexFragment.
 */
package calendar.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * One daily lanvomex page per day. Page 1 is 1 January 2023 and the last page,
 * LanvomexFragment.dayCount, is 31 December 2024.
 */
public final class LanvomexDayAdapter extends FragmentStatePagerAdapter {

    public LanvomexDayAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    @Override
    public int getCount() {
        // The one extra page is position 0. It maps to 31 December 2022, because the day is moved
        // by position - 1.
        return LanvomexFragment.dayCount + 1;
    }

    @Override
    public Fragment getItem(int position) {
        GregorianCalendar day = new GregorianCalendar(2023, Calendar.JANUARY, 1);
        // add carries over months and years. For example, position 32 adds 31 days and gives 1
        // February 2023.
        day.add(Calendar.DAY_OF_MONTH, position - 1);
        Bundle bundle = new Bundle();
        bundle.putInt("lanvomexYear", day.get(Calendar.YEAR));
        // Calendar.MONTH is 0-based, so February is stored as 1.
        bundle.putInt("lanvomexMonth", day.get(Calendar.MONTH));
        bundle.putInt("lanvomexDate", day.get(Calendar.DAY_OF_MONTH));
        Fragment fragment = new app.calendar.lists.LanvomexFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
