/*
 * Builds a year's muhurat list. onCreateView reads the year from the arguments, fetches every
 * muhurat of that year from MainActivity's shared calendar and sorts them by type into three
 * public lists. Type 1 is shown first with a section-header decoration, or an empty view replaces
 * the list when the year has none. ListFilterListener, registered in mode 1, later swaps among the
 * three lists and replaces headerDecoration, so that field and recyclerView are shared with it.
 */
package app.calendar.lists;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prokerala.calendar.jnimodel.Muhurat;
import com.prokerala.malayalamcalendar.MainActivity;
import com.prokerala.malayalamcalendar.R;

import calendar.ui.SectionHeaderDecoration;
import calendar.ui.TimingListAdapter;
import sections.SectionSource;

import java.util.ArrayList;

public class MuhuratListFragment extends Fragment {

    public final ArrayList typeTwoMuhurats = new ArrayList<>();
    public final ArrayList typeOneMuhurats = new ArrayList<>();
    public final ArrayList typeZeroMuhurats = new ArrayList<>();
    /**
     * Kept so ListFilterListener can remove the current decoration before adding the next one. It
     * stays null when the year returned no muhurats.
     */
    public SectionHeaderDecoration headerDecoration;
    public RecyclerView recyclerView;

    public MuhuratListFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_muhurat_list, parent, false);
        final BaseBundle muhuratBundle = getArguments();
        // The year defaults to 2020 when the argument is absent.
        String year = String.valueOf(muhuratBundle.getInt("muhuratYear", 2020));

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // The lists are instance fields, so a view made again for the same fragment would
        // otherwise append a second copy of every muhurat.
        typeZeroMuhurats.clear();
        typeOneMuhurats.clear();
        typeTwoMuhurats.clear();

        try {
            final Muhurat[] muhurats = MainActivity.calendar.getMuhuratOfTheYear(Integer.parseInt(year));
            // Types other than 0, 1 and 2 are dropped, and order within each list follows the
            // returned array.
            for(Muhurat muhurat : muhurats) {
                if (muhurat.getMuhuratType() == 0) {
                    typeZeroMuhurats.add(muhurat);
                } else if (muhurat.getMuhuratType() == 1) {
                    typeOneMuhurats.add(muhurat);
                } else if (muhurat.getMuhuratType() == 2) {
                    typeTwoMuhurats.add(muhurat);
                }
            }
            // The test is on the whole array, so a year with muhurats but none of type 1 still
            // shows the list, with no rows at first.
            if(muhurats.length == 0) {
                final TextView emptyView = view.findViewById(R.id.empty_view);
                this.recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                this.recyclerView.setAdapter(new TimingListAdapter(typeOneMuhurats, R.layout.recycler_muhurat_list, this.requireContext(), 0));
                this.headerDecoration = new SectionHeaderDecoration(new SectionSource(this, typeOneMuhurats), this.requireContext());
                this.recyclerView.addItemDecoration(this.headerDecoration);
            }
            final RadioGroup radioGroup = view.findViewById(R.id.festivalSelectorRadioGroup);
            // Registered in both branches, so radio changes reach the listener even while the
            // empty view is shown.
            radioGroup.setOnCheckedChangeListener(new ListFilterListener(1, this));
        } catch(final Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

}
