/*
 * Builds one month's festival list. onCreateView reads the month and year from the fragment
 * arguments and asks the shared calendar in MainActivity for that month's festivals. From that one
 * array it fills three row lists: allFestivals with every entry, festivals without groups 1 and 2,
 * and vrats with only those two groups. Each row is a four-item list, and consecutive entries that
 * share a date are merged into one row. The RecyclerView starts on allFestivals, and a
 * ListFilterListener in mode 0 later swaps between the three public lists when the radio selection
 * changes.
 */
package app.calendar.lists;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prokerala.calendar.jnimodel.Festival;
import com.prokerala.malayalamcalendar.MainActivity;
import com.prokerala.malayalamcalendar.R;

import calendar.ui.FestivalListAdapter;

import java.util.ArrayList;

public class FestivalListFragment extends Fragment {

    // each row: [name, date, translation, holiday flag "1"/"0"], festivals of the same date merged
    public final ArrayList allFestivals = new ArrayList<>();
    /**
     * Rows of entries whose group is 1 or 2, in the same four-item form as allFestivals.
     */
    public final ArrayList vrats = new ArrayList<>();
    /**
     * Rows of all other entries, in the same form. Inside onCreateView a local array of the same
     * name hides this field, so there it is reached as FestivalListFragment.this.festivals.
     */
    public final ArrayList festivals = new ArrayList<>();

    /**
     * Set in onCreateView and read by ListFilterListener to replace its adapter.
     */
    public RecyclerView recyclerView;

    public FestivalListFragment(){
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        final BaseBundle metadata = getArguments();
        String month = String.valueOf(metadata.getInt("festivalMonth", 1));
        String year = String.valueOf(metadata.getInt("festivalYear", 2018));
        final View view = layoutInflater.inflate(R.layout.fragment_festival_list, parent, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // The lists are fields that outlive the view, so building the view again without clearing
        // would add every row twice.
        allFestivals.clear();
        vrats.clear();
        festivals.clear();

        try {
            // s, prev and prevVrat each hold the date of the last entry added to their own list,
            // so merging in a filtered list compares only with the previous entry that passed that
            // filter.
            String s = "";
            String prev = "";
            String prevVrat = "";
            // The stored month is sent one higher, so the default 1 requests month 2 and a stored
            // 0 requests 1.
            final Festival[] festivals = MainActivity.calendar.getFestivalsByMonth(Integer.parseInt(year), (short) (Integer.parseInt(month) + 1));
            for(Festival festival : festivals) {
                final String festivalDate = festival.getDate(), translation = festival.getTranslation(), name = festival.getName();
                String nation = "0";
                // Only an entry whose date equals the one just before it is merged. The same date
                // seen again after a different date starts a new row, so dates X, X, Y, X give
                // three rows, the first holding both X names.
                if (!s.equals(festivalDate)) {
                    final ArrayList list = new ArrayList<>();
                    list.add(name);
                    list.add(festivalDate);
                    list.add(translation);
                    // Holiday type 2 marks the row "1", and any other type leaves "0".
                    if (festival.getHolidayType() == 2) nation="1";
                    list.add(nation);
                    allFestivals.add(list);
                } else {
                    ArrayList lastList = (ArrayList)allFestivals.get(allFestivals.size()-1);
                    lastList.set(0, lastList.get(0) + ", " + name);
                    lastList.set(2, lastList.get(2) + ", " + translation);
                    // Once a row is "1" it stays so: A with type 2 then B with type 0 on one date
                    // gives ["A, B", date, "tA, tB", "1"].
                    if (!((String) lastList.get(3)).equals("1")) {
                        if (festival.getHolidayType() == 2) nation="1";
                        lastList.set(3, nation);
                    }
                }
                s = festivalDate;
            }

            // The second and third passes walk the same array again, each keeping one side of the
            // same group test, so festivals and vrats split allFestivals' entries between them.
            for (Festival festival : festivals) {
                if (festival.getGroup() != 2 && festival.getGroup() != 1) {
                    final String date = festival.getDate(), translation = festival.getTranslation(), name = festival.getName();
                    if (!prev.equals(date)) {
                        final ArrayList list = new ArrayList<>();
                        list.add(name);
                        list.add(date);
                        list.add(translation);
                        list.add(festival.getHolidayType() == 2 ? "1" : "0");
                        FestivalListFragment.this.festivals.add(list);
                    } else {
                        final ArrayList lastList = (ArrayList)FestivalListFragment.this.festivals.get(FestivalListFragment.this.festivals.size() - 1);
                        lastList.set(0, lastList.get(0) + ", " + name);
                        lastList.set(2, lastList.get(2) + ", " + translation);
                        if (!lastList.get(3).equals("1")) {
                            lastList.set(3, festival.getHolidayType() == 2 ? "1" : "0");
                        }
                    }
                    prev = date;
                }
            }

            for (Festival festival : festivals) {
                if (festival.getGroup() == 2 || festival.getGroup() == 1) {
                    final String date = festival.getDate(), translation = festival.getTranslation(), name = festival.getName();
                    if (!prevVrat.equals(date)) {
                        final ArrayList list = new ArrayList<>();
                        list.add(name);
                        list.add(date);
                        list.add(translation);
                        list.add(festival.getHolidayType() == 2 ? "1" : "0");
                        vrats.add(list);
                    } else {
                        final ArrayList lastList = (ArrayList)vrats.get(vrats.size()-1);
                        lastList.set(0, lastList.get(0) + ", " + name);
                        lastList.set(2, lastList.get(2) + ", " + translation);
                        if (!lastList.get(3).equals("1")) {
                            lastList.set(3, festival.getHolidayType() == 2 ? "1" : "0");
                        }
                    }
                    prevVrat = date;
                }
            }

            // The listener is attached only after this adapter is set, so ListFilterListener's
            // getAdapter() call has an adapter to notify.
            this.recyclerView.setAdapter(new FestivalListAdapter(allFestivals, this.requireContext()));
            final RadioGroup radioGroup = view.findViewById(R.id.festivalSelectorRadioGroup);
            radioGroup.setOnCheckedChangeListener(new ListFilterListener(0, this));
        } catch(final Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

}
