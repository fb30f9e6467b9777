/*
 * One festival of a day; every field is final and set once by the constructor. The date string
 * ties the festival to a grid cell. The month screen's test takes the day from characters 8 onward
 * of "yyyy-MM-dd". Festivals that share a date appear as one table row, with their names joined by
 * ", ". A holiday type of 2 turns the day number red.
 */
package com.prokerala.calendar.jnimodel;

/**
 * A festival on a "yyyy-MM-dd" date. Holiday type 2 is a public holiday; group 1 and 2 are vrats.
 */
public class Festival {
    private final long id;
    private final String name;
    private final String translation;
    private final String date;
    private final int holidayType;
    private final int group;
    private final boolean icon;

    public Festival(long id, String name, String translation, String date, int holidayType, int group, boolean icon) {
        this.id = id;
        this.name = name;
        this.translation = translation;
        this.date = date;
        this.holidayType = holidayType;
        this.group = group;
        this.icon = icon;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTranslation() {
        return translation;
    }

    public String getDate() {
        return date;
    }

    public int getHolidayType() {
        return holidayType;
    }

    public int getGroup() {
        return group;
    }

    public boolean hasIcon() {
        return icon;
    }
}
