/*
 * Adds a date to Period's start and end, so a month's list can tell which day each Rahu kaal span
 * belongs to.
 */
package com.prokerala.calendar.jnimodel;

/** Rahu kaal of one day; the date is "yyyy-MM-dd". */
public class Rahu extends Period {
    private final String date;

    public Rahu(String startTime, String endTime, String date) {
        super(startTime, endTime);
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
