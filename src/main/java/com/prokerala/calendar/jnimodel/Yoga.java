package com.prokerala.calendar.jnimodel;

/**
 * A yoga with its span; its number is read through getId.
 */
public class Yoga extends NumberedPeriod {
    public Yoga(short id, String startTime, String endTime) {
        super(id, startTime, endTime);
    }
}
