/*
 * A Hijri date, built by AstroCalendarConverter for calendar id 12.
 */
package com.prokerala.calendar.jnimodel;

public class Hijjra extends CalendarDate {
    public Hijjra(short calendarId, String astroDate, String gregorianDate) {
        super(calendarId, astroDate, gregorianDate);
    }
}
