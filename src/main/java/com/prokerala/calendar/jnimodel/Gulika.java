/*
 * A Gulika span that adds nothing to Period's start and end.
 */
package com.prokerala.calendar.jnimodel;

public class Gulika extends Period {
    public Gulika(String startTime, String endTime) {
        super(startTime, endTime);
    }
}
