/*
 * Draws month headers over a RecyclerView of muhurat items and reserves space above items that
 * start a section. getItemOffsets asks the SectionSource which adapter positions are section
 * starts. onDrawOver reuses a single inflated header view, sets its text from each visible item's
 * month and draws it above that item, pinned to the top while sticky. The source's items are read
 * as Muhurat objects.
 */
package calendar.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prokerala.calendar.jnimodel.Muhurat;
import com.prokerala.malayalamcalendar.R;

import sections.SectionSource;

import java.util.ArrayList;

public final class SectionHeaderDecoration extends RecyclerView.ItemDecoration {
    public final int headerHeight;
    public final boolean sticky;
    public final SectionSource source;
    public final Context context;
    public TextView headerText;
    public View headerView;

    public SectionHeaderDecoration(SectionSource source, Context context) {
        super();

        // Converts 30 dp to pixels and rounds: at density 2.0 this gives 60.5, truncated to 60.
        headerHeight = (int) (30 * context.getResources().getDisplayMetrics().density + 0.5f);
        sticky = true;
        this.source = source;
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        RecyclerView owner;
        int position;
        if (holder != null && (owner = parent) != null) {
            position = owner.getChildAdapterPosition(holder.itemView);
        } else {
            // A position of -1 stands for a view with no holder and is still passed to isHeader.
            position = -1;
        }
        // Leave room above the first item of each section for its header
        if (source.isHeader(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent) {
        int childCount;
        // Starts empty so the first visible item always draws a header, the one pinned at the top.
        String headerTextContent = "";

        if (parent.getItemAnimator() != null && parent.getItemAnimator().isRunning()) {
            // Skipping while items animate keeps headers from being drawn over rows that are still
            // moving.
            return;
        }

        // The header view is built and measured only once, on the first draw, using the parent's
        // width at that time; later draws reuse it.
        if (headerView == null) {
            headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_festival_header, parent, false);

            headerText = headerView.findViewById(R.id.list_item_section_text);

            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(),
                    headerView.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(),
                    headerView.getLayoutParams().height);
            headerView.measure(childWidth, childHeight);

            // Laid out at the origin; each draw moves the canvas instead of the view.
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }

        childCount = parent.getChildCount();
        for (int layoutPosition = 0; layoutPosition < childCount; layoutPosition++) {
            String headerTextContentTemp;
            View child = parent.getChildAt(layoutPosition);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            RecyclerView owner;
            int adapterPosition;
            if (holder != null && (owner = parent) != null) {
                adapterPosition = owner.getChildAdapterPosition(holder.itemView);
            } else {
                adapterPosition = -1;
            }
            if (adapterPosition != -1) {
                Muhurat group = (Muhurat) ((ArrayList) this.source.items)
                        .get(adapterPosition);
                // Month part 03 becomes month_2, so the month resources are zero-based.
                headerTextContentTemp = "month_"+(Integer.parseInt(group.getDate()
                        .split("-")[1])-1);
                // The shared header view takes this item's month text before the check, so the
                // header drawn next carries the current item's month.
                headerText.setText(context.getResources()
                        .getIdentifier(headerTextContentTemp,"string","com.prokerala.malayalamcalendar"));
                // Draw a header when the month changes or a new section starts
                if (!headerTextContent.equals(headerTextContentTemp) || this.source.isHeader(adapterPosition)) {
                    headerTextContent = headerTextContentTemp;
                    View header = headerView;
                    canvas.save();
                    int top = child.getTop();
                    // Sticky mode clamps the offset at 0, pinning the header to the top: with a
                    // 60-pixel header, an item at top 20 draws it at 0 and one at top 300 at 240.
                    canvas.translate(0, sticky ? Math.max(0, top - header.getHeight()) : top - header.getHeight());
                    header.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }
}
