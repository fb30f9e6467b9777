/*
 * A Brahma muhurat span that adds nothing to Period's start and end.
 */
package com.prokerala.calendar.jnimodel;

public class BrahmaMuhurat extends Period {
    public BrahmaMuhurat(String startTime, String endTime) {
        super(startTime, endTime);
    }
}
