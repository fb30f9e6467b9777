/*
 * Supplies the month pages of the Rahu kaal and sunrise/sunset screens. The page count comes from
 * the owning screen's monthCount, and each position becomes a month and year placed in the
 * arguments of a new list fragment.
 */
package calendar.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.calendar.lists.RahuListFragment;
import app.calendar.lists.SunriseSunsetListFragment;

/**
 * One page a month from January 2023. Kind 2 (RahuFragment) pages list Rahu kaal, kind 3
 * (SunFragment) pages sunrise and sunset.
 */
public final class TimingPagerAdapter extends FragmentStatePagerAdapter {
    public final int kind;

    public TimingPagerAdapter(FragmentManager fragmentManager, int kind) {
        // Only the page on screen is resumed; its neighbours are held at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.kind = kind;
    }

    @Override
    public int getCount() {
        // Every kind other than 2 is treated as the sunrise/sunset screen, both here and in
        // getItem.
        return kind == 2 ? RahuFragment.monthCount : SunFragment.monthCount;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = kind == 2 ? new RahuListFragment() : new SunriseSunsetListFragment();
        Bundle bundle = new Bundle();
        // 0-based month, as the list fragments expect
        bundle.putInt("elementMonth", position % 12);
        // Twelve pages make a year, so position 13 gives month 1 (February) of 2024.
        bundle.putInt("elementYear", 2023 + position / 12);
        fragment.setArguments(bundle);
        return fragment;
    }
}
