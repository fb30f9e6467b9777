/*
 * Caches the name, date and weekday text views of one festival row so FestivalListAdapter can fill
 * them on each bind without searching the view tree again.
 */
package calendar.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prokerala.malayalamcalendar.R;

public final class FestivalHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView dateView;
    public final TextView dayView;

    public FestivalHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tvFestivalName);
        dateView = itemView.findViewById(R.id.tvFestivalDate);
        dayView = itemView.findViewById(R.id.tvFestivalDay);
    }
}
