/*
 * An immutable pair: a Gregorian date and the same day in the calendar chosen by calendarId.
 * AstroCalendarConverter compares getGregorianDate with a zero-padded "yyyy-MM-dd" string, so a
 * row is found only if it keeps exactly that form.
 */
package com.prokerala.calendar.jnimodel;

/**
 * A Gregorian date ("yyyy-MM-dd") and the same day in another calendar ("year-month-day"):
 * calendar id 3 Kollavarsham, 11 Shaka Samvat, 12 Hijri.
 */
public class CalendarDate {
    private final short calendarId;
    private final String astroDate;
    private final String gregorianDate;

    public CalendarDate(short calendarId, String astroDate, String gregorianDate) {
        this.calendarId = calendarId;
        this.astroDate = astroDate;
        this.gregorianDate = gregorianDate;
    }

    public short getCalendarId() {
        return calendarId;
    }

    public String getAstroDate() {
        return astroDate;
    }

    public String getGregorianDate() {
        return gregorianDate;
    }
}
