package com.prokerala.calendar.jnimodel;

/**
 * A Yamaganda span that adds nothing to Period's start and end.
 */
public class Yamaganda extends Period {
    public Yamaganda(String startTime, String endTime) {
        super(startTime, endTime);
    }
}
