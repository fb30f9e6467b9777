/*
 * Reacts to the radio group under a list fragment by pointing its RecyclerView at a different
 * prebuilt list. mode decides how fragment is read. With 0 it is cast to FestivalListFragment and
 * FestivalListAdapter is swapped among allFestivals, festivals and vrats. With any other value it
 * is cast to MuhuratListFragment, and its section-header decoration is replaced as well. The lists
 * come from the fragment's public fields, so they must be filled before a radio change arrives,
 * and mode must match the fragment's type or the cast throws ClassCastException.
 */
package app.calendar.lists;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import calendar.ui.FestivalListAdapter;
import calendar.ui.SectionHeaderDecoration;
import calendar.ui.TimingListAdapter;
import sections.SectionSource;

import com.prokerala.malayalamcalendar.R;

public final class ListFilterListener implements RadioGroup.OnCheckedChangeListener{

    // 0 = festival list, anything else = muhurat list
    public final int mode;
    /**
     * Held as a plain Fragment and cast on each change according to mode.
     */
    public final Fragment fragment;

    public ListFilterListener(final int mode, final Fragment fragment){
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int radioID){

        // In either mode, a radio ID that matches none of the three branches leaves the list as it
        // is.
        switch (mode){

            case 0:
                // show_all, show_festivals and show_vrats map to allFestivals, festivals and
                // vrats, in that order.
                if(radioID == R.id.show_all) {
                    final FestivalListFragment festivalListFragment = (FestivalListFragment)fragment;
                    // The old adapter is notified and then dropped, and a new adapter is built on
                    // each change.
                    festivalListFragment.recyclerView.getAdapter().notifyDataSetChanged();
                    festivalListFragment.recyclerView.setAdapter(new FestivalListAdapter(festivalListFragment.allFestivals, festivalListFragment.requireContext()));
                }else if(radioID == R.id.show_festivals){
                    final FestivalListFragment festivalListFragment = (FestivalListFragment)fragment;
                    festivalListFragment.recyclerView.getAdapter().notifyDataSetChanged();
                    festivalListFragment.recyclerView.setAdapter(new FestivalListAdapter(festivalListFragment.festivals, festivalListFragment.requireContext()));
                }else if(radioID == R.id.show_vrats){
                    final FestivalListFragment festivalListFragment = (FestivalListFragment)fragment;
                    festivalListFragment.recyclerView.getAdapter().notifyDataSetChanged();
                    festivalListFragment.recyclerView.setAdapter(new FestivalListAdapter(festivalListFragment.vrats, festivalListFragment.requireContext()));
                }
                break;

            default:
                // swap the adapter and replace the old header decoration with one for the new list
                if(radioID == R.id.show_all) {
                    // In muhurat mode, show_all shows typeOneMuhurats, show_festivals shows
                    // typeZeroMuhurats and show_vrats shows typeTwoMuhurats. The first matches
                    // what MuhuratListFragment shows when its view is built.
                    final MuhuratListFragment muhuratListFragment = (MuhuratListFragment)fragment;
                    muhuratListFragment.recyclerView.setAdapter(new TimingListAdapter(muhuratListFragment.typeOneMuhurats, R.layout.recycler_muhurat_list, muhuratListFragment.requireContext(), 0));
                    // The current decoration is passed to removeItemDecoration before the field is
                    // overwritten. After the next line that object can no longer be reached from
                    // here, so swapping the two lines would pass the new decoration instead.
                    muhuratListFragment.recyclerView.removeItemDecoration(muhuratListFragment.headerDecoration);
                    // The new SectionSource gets the same list passed to the adapter just above,
                    // which keeps headers and rows built from one list.
                    muhuratListFragment.headerDecoration = new SectionHeaderDecoration(new SectionSource(muhuratListFragment, muhuratListFragment.typeOneMuhurats), muhuratListFragment.requireContext());
                    // Removing before adding keeps a single header decoration on the view. Without
                    // the removal, the old decoration would go on drawing beside the new one.
                    muhuratListFragment.recyclerView.addItemDecoration(muhuratListFragment.headerDecoration);
                } else if (radioID == R.id.show_festivals) {
                    final MuhuratListFragment muhuratListFragment = (MuhuratListFragment)fragment;
                    // Same order of steps as the show_all branch, applied to typeZeroMuhurats.
                    muhuratListFragment.recyclerView.setAdapter(new TimingListAdapter(muhuratListFragment.typeZeroMuhurats, R.layout.recycler_muhurat_list, muhuratListFragment.requireContext(), 0));
                    muhuratListFragment.recyclerView.removeItemDecoration(muhuratListFragment.headerDecoration);
                    muhuratListFragment.headerDecoration = new SectionHeaderDecoration(new SectionSource(muhuratListFragment, muhuratListFragment.typeZeroMuhurats), muhuratListFragment.requireContext());
                    muhuratListFragment.recyclerView.addItemDecoration(muhuratListFragment.headerDecoration);
                } else if (radioID == R.id.show_vrats){
                    final MuhuratListFragment muhuratListFragment = (MuhuratListFragment)fragment;
                    // Same order of steps again, applied to typeTwoMuhurats.
                    muhuratListFragment.recyclerView.setAdapter(new TimingListAdapter(muhuratListFragment.typeTwoMuhurats, R.layout.recycler_muhurat_list, muhuratListFragment.requireContext(), 0));
                    muhuratListFragment.recyclerView.removeItemDecoration(muhuratListFragment.headerDecoration);
                    muhuratListFragment.headerDecoration = new SectionHeaderDecoration(new SectionSource(muhuratListFragment, muhuratListFragment.typeTwoMuhurats), muhuratListFragment.requireContext());
                    muhuratListFragment.recyclerView.addItemDecoration(muhuratListFragment.headerDecoration);
                }
        }
    }
}
