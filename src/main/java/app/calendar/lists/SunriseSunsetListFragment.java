/*
 * Shows one month's sunrise and sunset times as a RecyclerView list. It follows the same steps as
 * RahuListFragment but fetches a Sun array with getSunOfTheMonth and passes mode 2 to
 * TimingListAdapter.
 */
package app.calendar.lists;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calendar.ui.TimingListAdapter;

import com.prokerala.calendar.jnimodel.Sun;
import com.prokerala.malayalamcalendar.MainActivity;
import com.prokerala.malayalamcalendar.R;

public class SunriseSunsetListFragment extends Fragment {

    public RecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sunsetrise_list, container, false);

        BaseBundle args = getArguments();

        // Missing keys default to month 1 and year 2019. The month is sent as mon + 1, so 0
        // becomes 1.
        int mon = args.getInt("elementMonth", 1);
        int yr = args.getInt("elementYear", 2019);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        try {
            Sun[] sunList = MainActivity.calendar.getSunOfTheMonth(yr, (short) (mon + 1));
            this.recyclerView.setAdapter(new TimingListAdapter(sunList, R.layout.recycler_element_timing_list, this.requireContext(), 2));
        } catch (Exception e) {
            // A failed lookup is only logged; the list then has no adapter and shows no rows.
            e.printStackTrace();
        }

        return view;
    }


}
