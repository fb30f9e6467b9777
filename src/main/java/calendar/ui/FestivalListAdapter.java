/*
 * Binds a list of festivals to RecyclerView rows, each showing the festival's name in the device
 * language, its day of month, its weekday name and holiday colours. Each festival is an ArrayList
 * read by index: 0 the default name, 1 a yyyy-MM-dd date, 2 the Malayalam name and 3 a holiday
 * flag. The resources and locale are captured once in the constructor and used by every bind.
 */
package calendar.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prokerala.malayalamcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class FestivalListAdapter extends RecyclerView.Adapter {
    public final ArrayList festivals;
    public final int layoutId;
    public final Resources resources;
    public final Locale locale;

    public FestivalListAdapter(ArrayList festivals, Context context) {
        super();
        this.festivals = festivals;
        this.layoutId = R.layout.recycler_festival_list;
        this.resources = context.getResources();
        // The locale is read once, so a language change after construction does not alter the
        // names this adapter shows.
        this.locale = this.resources.getConfiguration().locale;
    }

    @Override
    public int getItemCount() {
        return this.festivals.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewFestival;
        viewFestival = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
        return new FestivalHolder(viewFestival);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FestivalHolder festivalHolder;
        String festivalData;
        Resources res;
        festivalHolder = (FestivalHolder) holder;
        ArrayList festivalItem;
        {
            CharSequence festivalName;
            festivalItem = ((ArrayList) festivals.get(position));
            // Malayalam name for a Malayalam locale, otherwise the default name
            festivalName = (CharSequence) (locale.getISO3Language().equals("mal") ? festivalItem.get(2) : festivalItem.get(0));
            festivalHolder.nameView.setText(festivalName);
        }
        String[] dateParts;
        {
            String festivalDate;
            festivalDate = ((String) festivalItem.get(1));
            dateParts = festivalDate.split("-");
            // The day part is shown as written, so a leading zero such as 07 stays.
            festivalData = dateParts[2];
            festivalHolder.dateView.setText(festivalData);
        }
        {
            GregorianCalendar calendar;
            // Months in GregorianCalendar start at zero, so month part 03 becomes 2.
            calendar = new GregorianCalendar(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]) - 1, Integer.parseInt(dateParts[2]));
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives 0 to
            // 6; from here festivalData holds this index, not the day.
            festivalData = (String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1));
        }
        {
            int color;
            res = this.resources;
            // Only the exact string "1" marks a holiday; any other value takes the default
            // colours.
            if (((String) festivalItem.get(3)).equals("1")) {
                festivalHolder.dateView.setBackgroundColor(res.getColor(R.color.colorRedPrimaryDark));
                color = res.getColor(R.color.colorPrimary);
            } else {
                festivalHolder.dateView.setBackgroundColor(res.getColor(R.color.colorCalendarDateDefaultOpaque));
                color = res.getColor(R.color.fontColorPrimary);
            }
            festivalHolder.dateView.setTextColor(color);
        }
        {
            int dayNameId;
            // The weekday index picks a string resource by name, so index 3 reads vasara_3.
            dayNameId = res.getIdentifier("vasara_" + festivalData, "string", "com.prokerala.malayalamcalendar");
            festivalHolder.dayView.setText(dayNameId);
        }
        {
            int color;
            color = res.getColor(R.color.colorCalendarDateDefaultOpaque);
            // The background is set on every bind so a recycled row shows the default colour.
            festivalHolder.itemView.setBackgroundColor(color);
        }
    }
}
