/*
 * Keeps a start and an end string exactly as given, without parsing them or checking their order.
 * Every timed type here, from Rahu to Tithi, reads its times through these two getters.
 */
package com.prokerala.calendar.jnimodel;

/**
 * A span of time given as "yyyy-MM-dd HH:mm:ss" start and end values; the base of the daily
 * elements and periods.
 */
public class Period {
    private final String startTime;
    private final String endTime;

    public Period(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
