/*
 * Adds the paksha to the tithi number and span from NumberedPeriod. The paksha is stored as given
 * and is not derived from the number.
 */
package com.prokerala.calendar.jnimodel;

/** Tithi 0-29; paksha 1 is Shukla (0-14), 0 Krishna (15-29). */
public class Tithi extends NumberedPeriod {
    private final short paksha;

    public Tithi(short id, String startTime, String endTime, short paksha) {
        super(id, startTime, endTime);
        this.paksha = paksha;
    }

    public short getPaksha() {
        return paksha;
    }
}
