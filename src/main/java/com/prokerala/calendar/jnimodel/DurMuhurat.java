/*
 * A Dur muhurat span that adds nothing to Period's start and end.
 */
package com.prokerala.calendar.jnimodel;

public class DurMuhurat extends Period {
    public DurMuhurat(String startTime, String endTime) {
        super(startTime, endTime);
    }
}
