/*
 * Fetches every calendar row of the month from the engine and keeps only the rows whose Gregorian
 * date equals the requested day. Those rows are sorted by calendar id into three one-element
 * arrays. The whole month is fetched and scanned again on every call.
 */
package lanvomex;

import com.prokerala.calendar.jnimodel.Astro;
import com.prokerala.calendar.jnimodel.AstroCalendarDate;
import com.prokerala.calendar.jnimodel.CalendarDate;
import com.prokerala.calendar.jnimodel.Hijjra;
import com.prokerala.calendar.jnimodel.Kollavarsham;
import com.prokerala.calendar.jnimodel.ShakaSamvat;

import java.util.Locale;

/**
 * Gives one day's Kollavarsham, Hijri and Shaka dates, taken from the engine's list for the month.
 */
public final class AstroCalendarConverter {
    public final Astro astro;

    public AstroCalendarConverter(Astro astro) {
        this.astro = astro;
    }

    /**
     * The month is 1-based. Each array holds the one entry of that calendar for the given day.
     */
    public final AstroCalendarDate convert(int year, short month, short day) {
        // Locale.US keeps the digits ASCII. For example, (2024, 8, 5) gives "2024-08-05", which
        // must equal getGregorianDate exactly, padding included.
        String gregorianDate = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
        // A slot stays null when the month has no row of that calendar for the day, so a caller
        // must check it before reading getAstroDate.
        Kollavarsham[] kollavarshams = new Kollavarsham[1];
        ShakaSamvat[] shakaSamvats = new ShakaSamvat[1];
        Hijjra[] hijjras = new Hijjra[1];
        for (CalendarDate calendarDate : astro.getCalendarDatesOfTheMonth(year, month)) {
            if (!calendarDate.getGregorianDate().equals(gregorianDate)) {
                continue;
            }
            // Rows with other calendar ids are skipped. If two rows with one id share the day, the
            // later one overwrites the earlier.
            if (calendarDate.getCalendarId() == 3) {
                // The row is rebuilt as a Kollavarsham so it fits the typed array; the date is the
                // requested one, which equals the row's own.
                kollavarshams[0] = new Kollavarsham(calendarDate.getCalendarId(), calendarDate.getAstroDate(), gregorianDate);
            } else if (calendarDate.getCalendarId() == 11) {
                shakaSamvats[0] = new ShakaSamvat(calendarDate.getCalendarId(), calendarDate.getAstroDate(), gregorianDate);
            } else if (calendarDate.getCalendarId() == 12) {
                hijjras[0] = new Hijjra(calendarDate.getCalendarId(), calendarDate.getAstroDate(), gregorianDate);
            }
        }
        return new AstroCalendarDate(kollavarshams, hijjras, shakaSamvats);
    }
}
