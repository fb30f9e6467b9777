/*
 * Passes the selected page's position to the static updateMonth of the screen that owns the pager,
 * choosing the screen by mode. The two scroll callbacks do nothing.
 */
package calendar.view;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * Updates the month labels and arrows when a month page is selected: mode 3 for RahuFragment,
 * mode 4 for SunFragment.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final int mode;
    public final Fragment fragment;

    public PageChangeListener(int mode, Fragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        // Any other mode is ignored. Each cast needs fragment to be of the matching class, or a
        // ClassCastException is thrown.
        switch (mode) {
            case 3:
                RahuFragment.updateMonth((RahuFragment) fragment, position);
                break;
            case 4:
                SunFragment.updateMonth((SunFragment) fragment, position);
                break;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
