/*
 * Bundles the five limb arrays of one day, storing and returning them without copying. Each limb
 * is an array of NumberedPeriod spans, so several can fall on one day. Each span carries its own
 * getId number and its own start and end.
 */
package com.prokerala.calendar.jnimodel;

/** The five limbs of a day: karana, nakshatra, tithi, vaasara and yoga, each in time order. */
public class Lanvomex {
    private final Karana[] karana;
    private final Nakshatra[] nakshatra;
    private final Tithi[] tithi;
    private final Vaasara[] vaasara;
    private final Yoga[] yoga;

    public Lanvomex(Karana[] karana, Nakshatra[] nakshatra, Tithi[] tithi, Vaasara[] vaasara, Yoga[] yoga) {
        this.karana = karana;
        this.nakshatra = nakshatra;
        this.tithi = tithi;
        this.vaasara = vaasara;
        this.yoga = yoga;
    }

    public Karana[] getKarana() {
        return karana;
    }

    public Nakshatra[] getNakshatra() {
        return nakshatra;
    }

    public Tithi[] getTithi() {
        return tithi;
    }

    public Vaasara[] getVaasara() {
        return vaasara;
    }

    public Yoga[] getYoga() {
        return yoga;
    }
}
