/*
 * A nakshatra with its span; its number is read through getId.
 */
package com.prokerala.calendar.jnimodel;

public class Nakshatra extends NumberedPeriod {
    public Nakshatra(short id, String startTime, String endTime) {
        super(id, startTime, endTime);
    }
}
