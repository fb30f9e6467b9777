/*
 * Adds three final fields to Period's start and end: the element id, a value string and the date.
 * The constructor sets them once. The value is kept as text even where it is the element's number,
 * so using it as a number means parsing it.
 */
package com.prokerala.calendar.jnimodel;

/**
 * One element of a day as the engine returns it: its id (9 Rahu, 14 Sun, 17 Tithi, ...), its span,
 * its value (the element's number, where it has one) and the day it belongs to.
 */
public class CalendarElement extends Period {
    private final short elementId;
    private final String value;
    private final String date;

    public CalendarElement(short elementId, String startTime, String endTime, String value, String date) {
        super(startTime, endTime);
        this.elementId = elementId;
        this.value = value;
        this.date = date;
    }

    public short getElementId() {
        return elementId;
    }

    public String getValue() {
        return value;
    }

    public String getDate() {
        return date;
    }
}
