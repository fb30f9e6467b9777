package com.prokerala.calendar.jnimodel;

/**
 * A vaasara with its span; its number is read through getId.
 */
public class Vaasara extends NumberedPeriod {
    public Vaasara(short id, String startTime, String endTime) {
        super(id, startTime, endTime);
    }
}
