/*
 * Holds the timing, date, nakshatra and rasi text views of one muhurat row, looked up once at
 * creation so TimingListAdapter can refill them whenever the row is rebound.
 */
package calendar.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prokerala.malayalamcalendar.R;

public final class MuhuratHolder extends RecyclerView.ViewHolder {
    public final TextView timingView;
    public final TextView dateView;
    public final TextView nakshatraView;
    public final TextView rasiView;

    public MuhuratHolder(View view) {
        super(view);
        this.timingView = view.findViewById(R.id.tvMuhuratTiming);
        this.dateView = view.findViewById(R.id.tvMuhuratDate);
        this.nakshatraView = view.findViewById(R.id.tvMuhuratNakshatra);
        this.rasiView = view.findViewById(R.id.tvMuhuratRasi);
    }
}
