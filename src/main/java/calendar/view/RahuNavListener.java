/*
 * Handles taps on the month arrows of RahuFragment. Direction 0 moves one page back and any other
 * value moves one page forward. The header is relabelled through updateMonth before the pager
 * changes page.
 */
package calendar.view;

import android.view.View;

public final class RahuNavListener implements View.OnClickListener{
    public final int direction;
    public final RahuFragment fragment;

    public RahuNavListener(RahuFragment rahuFragment, int i) {
        direction = i;
        fragment = rahuFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (direction) {
            case 0:
                RahuFragment.updateMonth(fragment, fragment.pager.getCurrentItem() - 1);
                fragment.pager.setCurrentItem(fragment.pager.getCurrentItem() - 1);
                return;
            default:
                RahuFragment.updateMonth(fragment, fragment.pager.getCurrentItem() + 1);
                fragment.pager.setCurrentItem(fragment.pager.getCurrentItem() + 1);
                break;
        }
    }
}
