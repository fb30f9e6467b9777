/*
 * Decides where the month sections of a muhurat list start. It compares the "yyyy-MM" part of each
 * item's date with the item before it. The list is held, not copied, so adapter positions and
 * items stay in step only while the list keeps date order.
 */
package sections;

import app.calendar.lists.MuhuratListFragment;

import com.prokerala.calendar.jnimodel.Muhurat;

import java.util.ArrayList;

/**
 * The muhurats a list shows, in adapter order, and where its month sections start.
 */
public final class SectionSource {
    public final MuhuratListFragment fragment;
    public final ArrayList items;

    public SectionSource(MuhuratListFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    /**
     * True for the first item of each month: position 0 and wherever the month of the date
     * changes. A position of -1 (a view with no adapter position) is no header.
     */
    public boolean isHeader(int position) {
        if (position <= 0) {
            return position == 0;
        }
        // For example, "2024-08-31" followed by "2024-09-02" gives "2024-08" against "2024-09", so
        // the second item is a header.
        return !month(position).equals(month(position - 1));
    }

    // "yyyy-MM" of the item's "yyyy-MM-dd" date
    private String month(int position) {
        // items is a raw list, so an entry that is not a Muhurat throws ClassCastException here. A
        // date shorter than seven characters throws StringIndexOutOfBoundsException.
        return ((Muhurat) items.get(position)).getDate().substring(0, 7);
    }
}
