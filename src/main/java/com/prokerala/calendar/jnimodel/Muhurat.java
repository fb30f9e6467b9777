/*
 * One muhurat row; all fields are final. SectionSource starts a new section wherever the first
 * seven characters of getDate change. The date must therefore keep the "yyyy-MM-dd" form, and the
 * items must be sorted by date for each month to form a single section.
 */
package com.prokerala.calendar.jnimodel;

/**
 * An auspicious timing on a "yyyy-MM-dd" date: "hh:mm AM - hh:mm PM", the nakshatra (1-27) and
 * rasi (1-12) it falls in, and its type (0 griha pravesham, 1 vivaham, 2 vahanam).
 */
public class Muhurat {
    private final String date;
    private final String timing;
    private final short nakshatra;
    private final short rasi;
    private final int muhuratType;

    public Muhurat(String date, String timing, short nakshatra, short rasi, int muhuratType) {
        this.date = date;
        this.timing = timing;
        this.nakshatra = nakshatra;
        this.rasi = rasi;
        this.muhuratType = muhuratType;
    }

    public String getDate() {
        return date;
    }

    public String getTiming() {
        return timing;
    }

    public short getNakshatra() {
        return nakshatra;
    }

    public short getRasi() {
        return rasi;
    }

    public int getMuhuratType() {
        return muhuratType;
    }
}
