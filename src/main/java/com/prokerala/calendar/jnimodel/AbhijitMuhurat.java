/*
 * An Abhijit muhurat span that adds nothing to Period's start and end.
 */
package com.prokerala.calendar.jnimodel;

public class AbhijitMuhurat extends Period {
    public AbhijitMuhurat(String startTime, String endTime) {
        super(startTime, endTime);
    }
}
