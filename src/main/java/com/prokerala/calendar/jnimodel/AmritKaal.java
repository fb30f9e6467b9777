/*
 * An Amrit kaal span: Period's start and end plus one string value set once by the constructor.
 */
package com.prokerala.calendar.jnimodel;

/** The value is the id of the nakshatra the period belongs to. */
public class AmritKaal extends Period {
    private final String value;

    public AmritKaal(String startTime, String endTime, String value) {
        super(startTime, endTime);
        this.value = value;
    }
}
