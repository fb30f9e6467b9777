package com.prokerala.calendar.jnimodel;

/**
 * A Varjyam span that adds nothing to Period's start and end.
 */
public class Varjyam extends Period {
    public Varjyam(String startTime, String endTime) {
        super(startTime, endTime);
    }
}
