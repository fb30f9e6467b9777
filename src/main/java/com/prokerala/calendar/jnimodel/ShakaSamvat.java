/*
 * A Shaka Samvat date, built by AstroCalendarConverter for calendar id 11.
 */
package com.prokerala.calendar.jnimodel;

public class ShakaSamvat extends CalendarDate {
    public ShakaSamvat(short calendarId, String astroDate, String gregorianDate) {
        super(calendarId, astroDate, gregorianDate);
    }
}
