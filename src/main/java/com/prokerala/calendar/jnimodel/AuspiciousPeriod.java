/*
 * Groups the auspicious spans by kind, with each kind in its own array. The arrays are stored and
 * returned as passed, not copied, so writing into one changes it for every holder.
 */
package com.prokerala.calendar.jnimodel;

public class AuspiciousPeriod {
    private final AbhijitMuhurat[] abhijitMuhurat;
    private final AmritKaal[] amritKaal;
    private final BrahmaMuhurat[] brahmaMuhurat;

    public AuspiciousPeriod(AbhijitMuhurat[] abhijitMuhurat, AmritKaal[] amritKaal, BrahmaMuhurat[] brahmaMuhurat) {
        this.abhijitMuhurat = abhijitMuhurat;
        this.amritKaal = amritKaal;
        this.brahmaMuhurat = brahmaMuhurat;
    }

    public AbhijitMuhurat[] getAbhijitMuhurat() {
        return abhijitMuhurat;
    }

    public AmritKaal[] getAmritKaal() {
        return amritKaal;
    }

    public BrahmaMuhurat[] getBrahmaMuhurat() {
        return brahmaMuhurat;
    }
}
