/*
 * A karana with its span; its number is read through getId.
 */
package com.prokerala.calendar.jnimodel;

public class Karana extends NumberedPeriod {
    public Karana(short id, String startTime, String endTime) {
        super(id, startTime, endTime);
    }
}
