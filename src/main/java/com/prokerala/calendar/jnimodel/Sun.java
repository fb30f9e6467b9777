/*
 * Sunrise and sunset are Period's start and end under other names. The month screen's test takes a
 * day's Sun at index day - 1 of the month's array.
 */
package com.prokerala.calendar.jnimodel;

/** Sunrise and sunset of one day; the date is "yyyy-MM-dd". */
public class Sun extends Period {
    private final String date;

    public Sun(String sunrise, String sunset, String date) {
        super(sunrise, sunset);
        this.date = date;
    }

    public String getSunrise() {
        return getStartTime();
    }

    public String getSunset() {
        return getEndTime();
    }

    public String getDate() {
        return date;
    }
}
