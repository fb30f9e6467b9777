/*
 * Builds a day-by-day pager screen and opens it on a chosen date or on today. The instance
 * initializer resets the shared static calendars each time a fragment is constructed. onCreateView
 * may then overwrite them from the arguments "lanvomexYear", "lanvomexMonth" and "lanvomexDate".
 * The starting page is the day of year plus the length of each year from 2023 through 2024 that
 * comes before the target year.
 */
package calendar.view;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prokerala.malayalamcalendar.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class LanvomexFragment extends Fragment {

    /**
     * Static, so every instance shares one value: it is set to now at construction and replaced
     * when the arguments name a date.
     */
    public static GregorianCalendar selectedDate;
    public static GregorianCalendar baseDate;
    public static int dayCount;
    public static int dayOfYear;

    {

        selectedDate = (GregorianCalendar) Calendar
                .getInstance();

        // Store baseDate as clone of initial calendar
        baseDate = (GregorianCalendar) selectedDate.clone();

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Zero means not supplied, and both date and year must be non-zero for the arguments to be
        // used.
        int date=0,month=0,year=0;

        // Inflate fragment layout
        View vGroup = inflater.inflate(
                R.layout.fragment_lanvomex, container, false);

        // Set action bar title
        requireActivity().setTitle(R.string.lanvomex_action_title);

        dayCount = 0;

        dayOfYear = 1;

        BaseBundle fragArgs = getArguments();
        if (fragArgs != null) {
            // Fetch date from arguments
            year = fragArgs.getInt("lanvomexYear", 0);
            month = fragArgs.getInt("lanvomexMonth", 0);
            date = fragArgs.getInt("lanvomexDate", 0);

        }
        System.out.println("DATE: p "+year+"/"+month+"/"+date);
        GregorianCalendar current;
        if ((date != 0) && (year != 0) ) {
            // month goes straight to GregorianCalendar, so it must be zero-based (0 is January).
            selectedDate = new GregorianCalendar(year, month, date);
            current = selectedDate;

            // Store baseDate as clone of initial calendar
            baseDate = ( GregorianCalendar ) selectedDate.clone ( );
        }
        else {
            current = ( GregorianCalendar ) Calendar
                    .getInstance ( );
        }
        int day = current.get(GregorianCalendar.DAY_OF_YEAR);
        // Example: for 1 March 2024 day starts at 61, 2023 adds 365 giving page 426, and 2024 adds
        // nothing since it is not before the year; dayCount ends at 731 whatever the date.
        for (int y = 2023; y <= 2024; y++){
            //Is leap year
            if ((new GregorianCalendar(y, GregorianCalendar.FEBRUARY, 1)).getActualMaximum(GregorianCalendar.DAY_OF_MONTH) == 29){
                dayCount += 366;
                if(y < current.get(GregorianCalendar.YEAR))
                    day+= 366;
            }
            else{
                dayCount += 365;
                if(y < current.get(GregorianCalendar.YEAR))
                    day+= 365;
            }

        }
        dayOfYear=day;

        ViewPager pager = vGroup.findViewById(R.id.lanvomexDailyPager);

        pager.setOffscreenPageLimit(1);
        // Create pager adapter and set it to view pager
        LanvomexDayAdapter adapter = new LanvomexDayAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pager.setAdapter(adapter);
        System.out.println("DATE: d2 "+ day);
        pager.setCurrentItem(day);

        // Return root view of the layout
        return vGroup;
    }
}
