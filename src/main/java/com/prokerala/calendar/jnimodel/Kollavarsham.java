/*
 * A Kollavarsham date, built by AstroCalendarConverter for calendar id 3.
 */
package com.prokerala.calendar.jnimodel;

public class Kollavarsham extends CalendarDate {
    public Kollavarsham(short calendarId, String astroDate, String gregorianDate) {
        super(calendarId, astroDate, gregorianDate);
    }
}
