/*
 * Adds a short id to Period's start and end. Karana, Nakshatra, Tithi, Vaasara and Yoga extend
 * this class and read their number back through getId.
 */
package com.prokerala.calendar.jnimodel;

/**
 * A period that carries the number of the element it belongs to (nakshatra 1-27, tithi 0-29, ...).
 */
public class NumberedPeriod extends Period {
    private final short id;

    public NumberedPeriod(short id, String startTime, String endTime) {
        super(startTime, endTime);
        this.id = id;
    }

    public short getId() {
        return id;
    }
}
