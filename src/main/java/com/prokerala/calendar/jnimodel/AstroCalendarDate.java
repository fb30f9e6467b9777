/*
 * Stores the three arrays as passed, without copying, and offers a getter only for the
 * Kollavarsham array. AstroCalendarConverter fills each array with one entry, which stays null
 * when the month has no such row for the day.
 */
package com.prokerala.calendar.jnimodel;

/** The Kollavarsham, Hijri and Shaka dates of a span of days, one entry a day. */
public class AstroCalendarDate {
    private final Kollavarsham[] kollavarsham;
    private final Hijjra[] hijjra;
    private final ShakaSamvat[] shakaSamvat;

    public AstroCalendarDate(Kollavarsham[] kollavarsham, Hijjra[] hijjra, ShakaSamvat[] shakaSamvat) {
        this.kollavarsham = kollavarsham;
        this.hijjra = hijjra;
        this.shakaSamvat = shakaSamvat;
    }

    public Kollavarsham[] getKollavarsham() {
        return kollavarsham;
    }
}
