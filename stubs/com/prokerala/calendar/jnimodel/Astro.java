// Stands in for the native astronomy engine, which can't be had here: plain Java that computes
// everything from the date (low precision: sun and moon longitudes to about 0.1 degree, Lahiri
// ayanamsa), with sunrise, sunset, moonrise and moonset from commons-suncalc, for
// Thiruvananthapuram on India time. Times inside are days from J2000.0 (2000-01-01 12:00 UT).
package com.prokerala.calendar.jnimodel;

import org.shredzone.commons.suncalc.MoonTimes;
import org.shredzone.commons.suncalc.SunTimes;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Year;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each public method steps day by day through the requested date, month or year. For each day it
 * takes sunrise and sunset from sun() and reads angles at those instants through angle(). The
 * daily elements come from two sources: fixed fractions of daytime or night cut by share(), and
 * spans(), which locates each boundary with Newton steps in when().
 */
public class Astro {
    private static final double LAT = 8.52, LON = 76.94, W = 40.0 / 3;
    private static final long J2000 = 946728000;
    private static final ZoneOffset IST = ZoneOffset.ofHoursMinutes(5, 30);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
            HM = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    // The angles the searches follow: moon - sun, sidereal moon, sidereal sun + moon, sidereal sun.
    private static final int ELONG = 0, MOON = 1, YOGA = 2, SUN = 3;
    // Eighth of the daytime, Sunday..Saturday.
    private static final int[] RAHU = {8, 2, 7, 5, 6, 4, 3}, YAMA = {5, 4, 3, 2, 1, 7, 6}, GULIKA = {7, 6, 5, 4, 3, 2, 1};
    // Daytime muhurtas (of 15) of Dur Muhurat, Sunday..Saturday; a negative one counts in the night.
    private static final int[][] DUR = {{14}, {9, 12}, {4, -7}, {8}, {6, 12}, {4, 9}, {1, 2}};
    // Start ghati (of 60) of Varjyam and Amrit Kaal in the span of nakshatra 1-27.
    private static final int[] VARJYAM = {50, 24, 30, 40, 14, 21, 30, 20, 32, 30, 20, 18, 21, 20, 14, 14, 10, 14,
            20, 24, 20, 10, 10, 18, 16, 24, 30},
            AMRIT = {42, 48, 54, 52, 38, 35, 54, 44, 56, 54, 44, 42, 45, 44, 38, 38, 34, 38,
            44, 48, 44, 34, 34, 42, 40, 48, 54};
    // Nakshatras of the muhurat types 0 griha pravesham, 1 vivaham, 2 vahanam.
    private static final int[][] MUHURAT = {{4, 5, 12, 14, 17, 21, 23, 24, 26, 27},
            {4, 5, 10, 12, 13, 15, 17, 19, 21, 26, 27}, {1, 5, 7, 8, 13, 14, 15, 22, 23, 24, 27}};

    public Astro() {
    }

    /** Every element of the Hindu day (sunrise to next sunrise) of the date, whatever ids asks for. */
    public CalendarElement[] getDailyCalendarElementData(int year, short month, short day, String ids) {
        LocalDate d = LocalDate.of(year, month, day);
        String date = d.toString();
        double[] prev = sun(d.minusDays(1)), sun = sun(d), next = sun(d.plusDays(1));
        double rise = sun[0], set = sun[1];
        int w = d.getDayOfWeek().getValue() % 7;
        List<CalendarElement> out = new ArrayList<>();
        add(out, 14, rise, set, "", date);
        MoonTimes moon = MoonTimes.compute().timezone(IST).on(d).at(LAT, LON).execute();
        add(out, 8, t(moon.getRise()), t(moon.getSet()), "", date);
        part(out, 9, rise, set, 8, RAHU[w], date);
        part(out, 13, rise, set, 8, YAMA[w], date);
        part(out, 6, rise, set, 8, GULIKA[w], date);
        for (int k : DUR[w]) {
            if (k > 0) part(out, 7, rise, set, 15, k, date);
            else part(out, 7, set, next[0], 15, -k, date);
        }
        part(out, 1, rise, set, 15, 8, date);
        part(out, 4, prev[1], rise, 15, 14, date);
        for (double[] s : spans(MOON, W, rise, next[0])) {
            int n = (int) s[2];
            double ghati = (s[1] - s[0]) / 60, v = s[0] + VARJYAM[n] * ghati, a = s[0] + AMRIT[n] * ghati;
            add(out, 16, s[0], s[1], "" + (n + 1), date);
            add(out, 12, v, v + 4 * ghati, "", date);
            add(out, 2, a, a + 4 * ghati, "" + (n + 1), date);
        }
        for (double[] s : spans(ELONG, 12, rise, next[0])) add(out, 17, s[0], s[1], "" + (int) s[2], date);
        for (double[] s : spans(ELONG, 6, rise, next[0])) {
            int k = (int) s[2];
            add(out, 15, s[0], s[1], "" + (k == 0 ? 11 : k >= 57 ? k - 49 : (k - 1) % 7 + 1), date);
        }
        for (double[] s : spans(YOGA, W, rise, next[0])) add(out, 19, s[0], s[1], "" + ((int) s[2] + 1), date);
        add(out, 18, rise, next[0], "" + w, date);
        return out.toArray(new CalendarElement[0]);
    }

    public Sun[] getSunOfTheMonth(int year, short month) {
        Sun[] out = new Sun[LocalDate.of(year, month, 1).lengthOfMonth()];
        for (int i = 0; i < out.length; i++) {
            LocalDate d = LocalDate.of(year, month, i + 1);
            double[] s = sun(d);
            out[i] = new Sun(time(s[0]), time(s[1]), d.toString());
        }
        return out;
    }

    public Rahu[] getRahuOfTheMonth(int year, short month) {
        Rahu[] out = new Rahu[LocalDate.of(year, month, 1).lengthOfMonth()];
        for (int i = 0; i < out.length; i++) {
            LocalDate d = LocalDate.of(year, month, i + 1);
            double[] s = sun(d);
            double[] rahu = share(s[0], s[1], 8, RAHU[d.getDayOfWeek().getValue() % 7]);
            out[i] = new Rahu(time(rahu[0]), time(rahu[1]), d.toString());
        }
        return out;
    }

    /** Kollavarsham (3), Shaka Samvat (11) and Hijri (12) dates, three a day. */
    public CalendarDate[] getCalendarDatesOfTheMonth(int year, short month) {
        List<CalendarDate> out = new ArrayList<>();
        for (LocalDate d = LocalDate.of(year, month, 1); d.getMonthValue() == month; d = d.plusDays(1)) {
            int[] k = kollam(d, sun(d));
            HijrahDate h = HijrahDate.from(d);
            out.add(new CalendarDate((short) 3, k[0] + "-" + k[1] + "-" + k[2], d.toString()));
            out.add(new CalendarDate((short) 11, shaka(d), d.toString()));
            out.add(new CalendarDate((short) 12, h.get(ChronoField.YEAR) + "-" + h.get(ChronoField.MONTH_OF_YEAR)
                    + "-" + h.get(ChronoField.DAY_OF_MONTH), d.toString()));
        }
        return out.toArray(new CalendarDate[0]);
    }

    public Festival[] getFestivalsByMonth(int year, short month) {
        List<Festival> out = new ArrayList<>();
        for (LocalDate d = LocalDate.of(year, month, 1); d.getMonthValue() == month; d = d.plusDays(1)) {
            String date = d.toString();
            int md = month * 100 + d.getDayOfMonth();
            if (md == 126) festival(out, 101, "Republic Day", "റിപ്പബ്ലിക് ദിനം", date, 2, 3);
            if (md == 815) festival(out, 102, "Independence Day", "സ്വാതന്ത്ര്യ ദിനം", date, 2, 3);
            if (md == 1002) festival(out, 103, "Gandhi Jayanti", "ഗാന്ധി ജയന്തി", date, 2, 3);
            if (md == 1225) festival(out, 104, "Christmas", "ക്രിസ്മസ്", date, 2, 3);
            double[] s = sun(d);
            int[] k = kollam(d, s);
            int tithi = (int) (angle(ELONG, s[0]) / 12);
            if (k[1] == 1 && k[2] == 1) festival(out, 181, "Malayalam New Year", "മലയാള പുതുവർഷം", date, 0, 0);
            if (k[1] == 9 && k[2] == 1) festival(out, 180, "Vishu", "വിഷു", date, 2, 0);
            if (k[1] == 1 && (int) (angle(MOON, s[0]) / W) == 21) festival(out, 179, "Thiruvonam", "തിരുവോണം", date, 2, 0);
            if (tithi == 10 || tithi == 25) festival(out, 201, "Ekadashi", "ഏകാദശി", date, 0, 1);
            if (tithi == 12 || tithi == 27) festival(out, 202, "Pradosham", "പ്രദോഷം", date, 0, 1);
            if (tithi == 14) festival(out, 203, "Pournami", "പൗർണമി", date, 0, 2);
            if (tithi == 29) festival(out, 204, "Amavasya", "അമാവാസി", date, 0, 2);
        }
        return out.toArray(new Festival[0]);
    }

    public Muhurat[] getMuhuratOfTheYear(int year) {
        List<Muhurat> out = new ArrayList<>();
        for (LocalDate d = LocalDate.of(year, 1, 1); d.getYear() == year; d = d.plusDays(1)) {
            double[] s = sun(d);
            int tithi = (int) (angle(ELONG, s[0]) / 12), nak = (int) (angle(MOON, s[0]) / W) + 1;
            if (tithi % 5 == 3 || tithi == 29) continue;
            String timing = null;
            for (int type = 0; type < 3; type++) {
                for (int n : MUHURAT[type]) {
                    if (n != nak) continue;
                    if (timing == null) timing = hm(s[0]) + " - " + hm(Math.min(s[1], when(MOON, s[0], nak * W)));
                    out.add(new Muhurat(d.toString(), timing, (short) nak, (short) (angle(MOON, s[0]) / 30 + 1), type));
                }
            }
        }
        return out.toArray(new Muhurat[0]);
    }

    /** Sunrise and sunset of the date. */
    private static double[] sun(LocalDate d) {
        SunTimes s = SunTimes.compute().timezone(IST).on(d).at(LAT, LON).execute();
        return new double[] {t(s.getRise()), t(s.getSet())};
    }

    /**
     * Year, month (1 Chingam .. 12 Karkidakam) and day of the Kollavarsham date. A month begins on
     * the day the sun enters its sign if that is before 3/5 of the daytime, else the next day.
     */
    private static int[] kollam(LocalDate d, double[] sun) {
        double cut = sun[0] + 0.6 * (sun[1] - sun[0]);
        int sign = (int) (angle(SUN, cut) / 30);
        double entry = when(SUN, cut, sign * 30);
        LocalDate day = LocalDateTime.ofEpochSecond(seconds(entry), 0, IST).toLocalDate();
        double[] s = sun(day);
        if (entry >= s[0] + 0.6 * (s[1] - s[0])) day = day.plusDays(1);
        int month = (sign + 8) % 12 + 1;
        int year = d.getYear() - (month <= 5 && d.getMonthValue() >= 8 ? 824 : 825);
        return new int[] {year, month, (int) ChronoUnit.DAYS.between(day, d) + 1};
    }

    /** Indian national calendar: the year begins on Chaitra 1, 22 March (21 in leap years). */
    private static String shaka(LocalDate d) {
        int year = d.getYear();
        LocalDate start = LocalDate.of(year, 3, Year.isLeap(year) ? 21 : 22);
        if (d.isBefore(start)) start = LocalDate.of(--year, 3, Year.isLeap(year) ? 21 : 22);
        int n = (int) ChronoUnit.DAYS.between(start, d), month = 1;
        for (int len = start.isLeapYear() ? 31 : 30; n >= len; len = month <= 6 ? 31 : 30) {
            n -= len;
            month++;
        }
        return (year - 78) + "-" + month + "-" + (n + 1);
    }

    /** Spans {start, end, index} of the parts (of the given width) of an angle overlapping [from, to). */
    private static List<double[]> spans(int kind, double width, double from, double to) {
        List<double[]> out = new ArrayList<>();
        int n = (int) Math.round(360 / width), k = (int) (angle(kind, from) / width) % n;
        double start = when(kind, from, k * width);
        while (start < to) {
            double end = when(kind, Math.max(start, from), (k + 1) * width);
            out.add(new double[] {start, end, k});
            start = end;
            k = (k + 1) % n;
        }
        return out;
    }

    /** The time near t when the angle reaches the target, by Newton steps. */
    private static double when(int kind, double t, double target) {
        for (int i = 0; i < 20; i++) {
            double a = angle(kind, t), step = diff(target, a) / (diff(angle(kind, t + 0.01), a) / 0.01);
            t += step;
            if (Math.abs(step) < 1e-6) break;
        }
        return t;
    }

    private static double angle(int kind, double t) {
        double sun = sunLongitude(t), moon = moonLongitude(t), ayanamsa = 23.857 + 3.8246e-5 * t;
        return norm(kind == ELONG ? moon - sun : kind == MOON ? moon - ayanamsa
                : kind == YOGA ? sun + moon - 2 * ayanamsa : sun - ayanamsa);
    }

    /** Tropical longitude of the sun: mean longitude, equation of centre and aberration. */
    private static double sunLongitude(double t) {
        double m = Math.toRadians(357.5291 + 0.98560028 * t);
        return 280.46646 + 0.98564736 * t + 1.914602 * Math.sin(m) + 0.019993 * Math.sin(2 * m) - 0.00569;
    }

    /** Tropical longitude of the moon: the main periodic terms of the lunar theory. */
    private static double moonLongitude(double t) {
        t += 0.0008; // terrestrial time runs about 69 s ahead of universal time
        double d = Math.toRadians(297.8502 + 12.19074911 * t), m = Math.toRadians(357.5291 + 0.98560028 * t),
                p = Math.toRadians(134.9634 + 13.06499295 * t), f = Math.toRadians(93.2721 + 13.22935024 * t);
        return 218.3164 + 13.17639648 * t + 6.288774 * Math.sin(p) + 1.274027 * Math.sin(2 * d - p)
                + 0.658314 * Math.sin(2 * d) + 0.213618 * Math.sin(2 * p) - 0.185116 * Math.sin(m)
                - 0.114332 * Math.sin(2 * f) + 0.058793 * Math.sin(2 * d - 2 * p) + 0.057066 * Math.sin(2 * d - m - p)
                + 0.053322 * Math.sin(2 * d + p) + 0.045758 * Math.sin(2 * d - m) - 0.040923 * Math.sin(m - p)
                - 0.03472 * Math.sin(d) - 0.030383 * Math.sin(m + p);
    }

    private static double norm(double a) {
        return (a % 360 + 360) % 360;
    }

    /** a - b in (-180, 180]. */
    private static double diff(double a, double b) {
        return 180 - norm(180 - a + b);
    }

    private static double t(ZonedDateTime z) {
        return (z.toEpochSecond() - J2000) / 86400.0;
    }

    private static long seconds(double t) {
        return Math.round(t * 86400) + J2000;
    }

    private static String time(double t) {
        return LocalDateTime.ofEpochSecond(seconds(t), 0, IST).format(TIME);
    }

    private static String hm(double t) {
        return LocalDateTime.ofEpochSecond(seconds(t), 0, IST).format(HM);
    }

    private static void add(List<CalendarElement> out, int id, double start, double end, String value, String date) {
        out.add(new CalendarElement((short) id, time(start), time(end), value, date));
    }

    /** Start and end of the k-th (1-based) of n equal parts of [from, to). */
    private static double[] share(double from, double to, int n, int k) {
        double len = (to - from) / n;
        return new double[] {from + (k - 1) * len, from + k * len};
    }

    private static void part(List<CalendarElement> out, int id, double from, double to, int n, int k, String date) {
        double[] p = share(from, to, n, k);
        add(out, id, p[0], p[1], "", date);
    }

    private static void festival(List<Festival> out, long id, String name, String ml, String date, int holiday, int group) {
        out.add(new Festival(id, name, ml, date, holiday, group, id == 179 || id == 180));
    }
}
