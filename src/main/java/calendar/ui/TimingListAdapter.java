/*
 * Binds one of three kinds of timing data to RecyclerView rows: muhurat entries, rahu periods or
 * sunrise and sunset times. The kind given to the constructor decides how the untyped items object
 * is cast, which holder each row uses and how it is filled, so getItemCount, onCreateViewHolder
 * and onBindViewHolder switch on the same value. Every row shows a short weekday name with the day
 * of month. The rahu and sun rows also turn full date-time strings into 12-hour times through
 * formatTime.
 */
package calendar.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prokerala.calendar.jnimodel.Muhurat;
import com.prokerala.calendar.jnimodel.Rahu;
import com.prokerala.calendar.jnimodel.Sun;
import com.prokerala.malayalamcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class TimingListAdapter extends RecyclerView.Adapter {
    /**
     * Kind 0 expects an ArrayList of Muhurat, kind 1 a Rahu array and any other kind a Sun array;
     * a mismatch fails with a ClassCastException when counting or binding.
     */
    public final Object items;
    /**
     * One layout serves every row, so it must contain the view ids of the holder chosen by kind.
     */
    public final int layoutId;
    public final Context context;
    // 0: muhurat list, 1: rahu timings, otherwise sunrise/sunset timings
    public final int kind;

    public TimingListAdapter(Object data, int layout, Context context, int type) {
        super();
        this.kind = type;
        this.items = data;
        this.layoutId = layout;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        int size;
        switch (this.kind) {
            case 0:
                size = ((ArrayList) this.items).size();
                break;
            case 1:
                size = ((Rahu[]) this.items).length;
                break;
            default:
                size = ((Sun[]) this.items).length;
                break;
        }
        return size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewLayout = null;
        RecyclerView.ViewHolder holder;
        switch (this.kind) {
            case 0:
                // Each kind inflates the same layout and differs only in holder type, which
                // onBindViewHolder casts back to.
                viewLayout = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
                holder = (new MuhuratHolder(viewLayout));
                break;
            case 1:
                viewLayout = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
                holder = (new RahuHolder(viewLayout));
                break;
            default:
                viewLayout = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent,false);
                holder = (new SunHolder(viewLayout));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String[] dateArray;
        int color;

        switch (this.kind) {
            case 0:
                Resources res;
                MuhuratHolder muhuratHolder;
                muhuratHolder = (MuhuratHolder) holder;
                ArrayList listMuhurat = (ArrayList) this.items;
                Muhurat muhurat = (Muhurat) listMuhurat.get(position);
                dateArray = muhurat.getDate().split("-");
                muhuratHolder.dateView.setText((CharSequence) dateArray[2]);
                int dayOfWeek;
                GregorianCalendar calendar = new GregorianCalendar(Integer.parseInt(dateArray[0]), Integer.parseInt(dateArray[1]) - 1, Integer.parseInt(dateArray[2]));
                // DAY_OF_WEEK minus one gives 0 for Sunday to 6 for Saturday, the suffix of the
                // vasara_short_ string resources.
                dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                int resultId = this.context.getResources().getIdentifier("vasara_short_" + dayOfWeek, "string", "com.prokerala.malayalamcalendar");
                StringBuilder stringBuilder;
                muhuratHolder.dateView.setText(resultId);
                stringBuilder = (new StringBuilder()).append(", ");
                // The row's date ends as the short weekday name, a comma and the day part as
                // written, such as 07.
                muhuratHolder.dateView.append((CharSequence) stringBuilder.append(dateArray[2]).toString());
                muhuratHolder.timingView.setText(muhurat.getTiming());
                res = this.context.getResources();
                // The nakshatra and rasi values are cast to int so their numbers form resource
                // names like nakshatra_5.
                resultId = res.getIdentifier("nakshatra_" + (int) muhurat.getNakshatra(), "string", "com.prokerala.malayalamcalendar");
                muhuratHolder.nakshatraView.setText(resultId);
                resultId = res.getIdentifier("rasi_" + (int) muhurat.getRasi(), "string", "com.prokerala.malayalamcalendar");
                muhuratHolder.rasiView.setText(resultId);
                int color2;
                res = this.context.getResources();
                color2 = res.getColor(R.color.colorCalendarDateDefaultOpaque);
                // Each bind resets the row background so recycled rows keep the default colour.
                muhuratHolder.itemView.setBackgroundColor(color2);
                break;
            case 1:
                RahuHolder rahuHolder;
                rahuHolder = (RahuHolder) holder;
                Rahu rahu = ((Rahu[]) this.items)[position];
                dateArray = rahu.getDate()
                        .split("-");
                // calendar, dayOfWeek, resultId and res are declared in case 0 but share the whole
                // switch block's scope, so this case assigns them before reading them.
                calendar = new GregorianCalendar(Integer.parseInt(dateArray[0]), Integer.parseInt(dateArray[1]) - 1, Integer.parseInt(dateArray[2]));
                dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                resultId = this.context.getResources()
                        .getIdentifier("vasara_short_" + ((String.valueOf(dayOfWeek))), "string", "com.prokerala.malayalamcalendar");

                rahuHolder.dateView.setText(resultId);
                (rahuHolder.dateView).append(", " + ((CharSequence) dateArray[2]));
                rahuHolder.startView.setText(formatTime(rahu.getStartTime()));
                rahuHolder.endView.setText(formatTime(rahu.getEndTime()));
                res = this.context.getResources();
                color = res.getColor(R.color.colorCalendarDateDefaultOpaque);
                rahuHolder.itemView.setBackgroundColor(color);
                break;
            default:
                SunHolder sunHolder;
                sunHolder = (SunHolder) holder;
                Sun sun = ((Sun[]) this.items)[position];

                dateArray = sun.getDate()
                        .split("-");
                calendar = new GregorianCalendar(Integer.parseInt(dateArray[0]), Integer.parseInt(dateArray[1]) - 1, Integer.parseInt(dateArray[2]));
                dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                resultId = this.context.getResources()
                        .getIdentifier("vasara_short_" + ((String.valueOf(dayOfWeek))), "string", "com.prokerala.malayalamcalendar");

                sunHolder.dateView.setText(resultId);
                (sunHolder.dateView).append(", " + ((CharSequence) dateArray[2]));
                // formatTime turns the sunrise and sunset date-times into clock times for the
                // start and end views.
                sunHolder.startView.setText(formatTime(sun.getSunrise()));
                sunHolder.endView.setText(formatTime(sun.getSunset()));
                res = this.context.getResources();
                color = res.getColor(R.color.colorCalendarDateDefaultOpaque);
                sunHolder.itemView.setBackgroundColor(color);
                break;
        }
    }

    // Formats a "yyyy-MM-dd HH:mm:ss" value as a 12-hour clock time
    public final CharSequence formatTime(String fullDateTime) {
        String[] parts;
        String[] dateArray;
        String[] timeArray;
        GregorianCalendar calendar;
        CharSequence formattedTime;
        // The input needs a space between date and time and three colon-separated time parts;
        // anything shorter fails with ArrayIndexOutOfBoundsException, and non-numbers with
        // NumberFormatException.
        parts = fullDateTime.split(" ");
        dateArray = parts[0].split("-");
        timeArray = parts[1].split(":");
        // The month is made zero-based as elsewhere; the hour is read on a 24-hour clock.
        calendar = new GregorianCalendar(Integer.parseInt(dateArray[0]),
                Integer.parseInt(dateArray[1]) - 1, Integer.parseInt(dateArray[2]),
                Integer.parseInt(timeArray[0]), Integer.parseInt(timeArray[1]),
                Integer.parseInt(timeArray[2]));
        // Formats to a 12-hour clock with a two-digit hour, so 18:05 becomes 06:05 with the PM
        // marker, whose text follows the default locale.
        formattedTime = DateFormat.format("hh:mm a", calendar);
        return formattedTime;
    }
}
