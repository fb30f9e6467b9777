/*
 * Holds the date, start and end text views of one rahu row, found once when the row is created and
 * refilled by TimingListAdapter on each bind.
 */
package calendar.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prokerala.malayalamcalendar.R;

public final class RahuHolder extends RecyclerView.ViewHolder {
    public final TextView dateView;
    public final TextView startView;
    public final TextView endView;

    public RahuHolder(View view) {
        super(view);
        this.dateView = view.findViewById(R.id.tvElementDate);
        this.startView = view.findViewById(R.id.tvElementStartTime);
        this.endView = view.findViewById(R.id.tvElementEndTime);
    }
}
