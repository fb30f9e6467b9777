/*
 * Moonrise and moonset are kept as Period's start and end; the two getters only rename
 * getStartTime and getEndTime.
 */
package com.prokerala.calendar.jnimodel;

public class Moon extends Period {
    public Moon(String moonrise, String moonset) {
        super(moonrise, moonset);
    }

    public String getMoonrise() {
        return getStartTime();
    }

    public String getMoonset() {
        return getEndTime();
    }
}
