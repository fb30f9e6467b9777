/*
 * Checks DailyLanvomex against a fake Astro whose elements are told apart by their start hours:
 * which list each element id feeds in the plain and the swapped fill, how built arrays relate to
 * the growing lists, and that a null answer from the engine leaves everything empty. The fake
 * answers the same for every date, so filling a second day adds the same elements again.
 */
package lanvomex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prokerala.calendar.jnimodel.Astro;
import com.prokerala.calendar.jnimodel.CalendarElement;
import com.prokerala.calendar.jnimodel.Lanvomex;

import org.junit.Test;

public class DailyLanvomexTest {
    /**
     * Passed as the last argument of every fill; the fake engines ignore their id list, so it
     * never changes what comes back.
     */
    private static final int[] IDS = {9, 14};

    private static CalendarElement element(int id, String start, String value) {
        // End time and date are fixed, so elements differ only in id, start time and value.
        return new CalendarElement((short) id, start, "2024-01-01 23:00:00", value, "2024-01-01");
    }

    /**
     * An engine that answers every day with one element of each id given, starting at the id's
     * hour, its value the id; tithis count up from 14.
     */
    private static Astro engine(final int... ids) {
        return new Astro() {
            @Override
            public CalendarElement[] getDailyCalendarElementData(int year, short month, short day, String idList) {
                CalendarElement[] elements = new CalendarElement[ids.length];
                // The counter is local to each call, so two 17s get the values 14 and 15 on every
                // call, not only on the first.
                int tithi = 14;
                for (int i = 0; i < ids.length; i++) {
                    elements[i] = element(ids[i], String.format("2024-01-01 %02d:00:00", ids[i]), "" + (ids[i] == 17 ? tithi++ : ids[i]));
                }
                return elements;
            }
        };
    }

    @Test
    public void elementsGoToTheListOfTheirIdInBothVariants() {
        // Every id the lists use, with 17 twice to give two tithis in one day; each id's hour is
        // unique, so a start time shows which element landed in a list.
        Astro astro = engine(1, 2, 3, 4, 6, 7, 8, 9, 12, 13, 14, 15, 16, 17, 17, 18, 19);
        DailyLanvomex daily = new DailyLanvomex(astro, 0);
        daily.fillCalendarLists(2024, (short) 1, (short) 1, IDS);
        // The plain fill puts id 6 in the Dur Muhurat list and id 7 in the Gulika list; the
        // swapped fill below reverses just these two.
        assertEquals("2024-01-01 06:00:00", daily.getDurMuhurats()[0].getStartTime());
        assertEquals("2024-01-01 07:00:00", daily.getGulikas()[0].getStartTime());
        DailyLanvomex swapped = new DailyLanvomex(astro, 1);
        swapped.fillCalendarListsSwapped(2024, (short) 1, (short) 1, IDS);
        assertEquals("2024-01-01 06:00:00", swapped.getGulikas()[0].getStartTime());
        assertEquals("2024-01-01 07:00:00", swapped.getDurMuhurats()[0].getStartTime());

        // Every other list must come out the same in both variants.
        for (DailyLanvomex d : new DailyLanvomex[]{daily, swapped}) {
            assertEquals(1, d.buildAuspiciousPeriod().getAbhijitMuhurat().length);
            assertEquals("2024-01-01 02:00:00", d.buildAuspiciousPeriod().getAmritKaal()[0].getStartTime());
            assertEquals(1, d.buildAuspiciousPeriod().getBrahmaMuhurat().length);
            assertEquals("2024-01-01 09:00:00", d.buildInauspiciousPeriod().getRahu()[0].getStartTime());
            assertEquals("2024-01-01", d.buildInauspiciousPeriod().getRahu()[0].getDate());
            assertEquals(1, d.buildInauspiciousPeriod().getVarjyam().length);
            assertEquals(1, d.buildInauspiciousPeriod().getYamaganda().length);
            assertEquals("2024-01-01 14:00:00", d.getSun().getSunrise());
            // moon is read as a field, which the test reaches by sharing the lanvomex package.
            assertEquals("2024-01-01 08:00:00", d.moon.getMoonrise());
            Lanvomex lanvomex = d.buildLanvomex();
            // For karana, nakshatra, vaasara and yoga the element's id and value are equal, so
            // these checks can't tell which one getId reports; the tithis, element id 17 with
            // values 14 and 15, show it is the value.
            assertEquals(15, lanvomex.getKarana()[0].getId());
            assertEquals(16, lanvomex.getNakshatra()[0].getId());
            assertEquals(18, lanvomex.getVaasara()[0].getId());
            assertEquals(19, lanvomex.getYoga()[0].getId());
            // Tithi 14 is the last of the bright half (paksha 1), 15 the first of the dark half (0).
            assertEquals(2, lanvomex.getTithi().length);
            assertEquals(14, lanvomex.getTithi()[0].getId());
            assertEquals(1, lanvomex.getTithi()[0].getPaksha());
            assertEquals(15, lanvomex.getTithi()[1].getId());
            assertEquals(0, lanvomex.getTithi()[1].getPaksha());
        }
    }

    @Test
    public void listsKeepGrowingAndBuiltArraysAreSnapshots() {
        DailyLanvomex daily = new DailyLanvomex(engine(9, 16), 0);
        daily.fillCalendarLists(2024, (short) 1, (short) 1, IDS);
        Lanvomex first = daily.buildLanvomex();
        // Asks for 2 January; the fake ignores the date and answers the same nakshatra and rahu
        // elements again, so each list now holds two.
        daily.fillCalendarLists(2024, (short) 1, (short) 2, IDS);
        // The array built before the second fill still has one element, so building copies the
        // list instead of sharing it.
        assertEquals(1, first.getNakshatra().length);
        assertEquals(2, daily.buildLanvomex().getNakshatra().length);
        assertEquals(2, daily.getRahus().length);
    }

    @Test
    public void aFailingEngineLeavesEverythingEmpty() {
        Astro failing = new Astro() {
            @Override
            public CalendarElement[] getDailyCalendarElementData(int year, short month, short day, String ids) {
                return null;
            }
        };
        DailyLanvomex daily = new DailyLanvomex(failing, 1);
        // Both fills run on one object with a null answer; neither throws nor adds anything.
        daily.fillCalendarListsSwapped(2024, (short) 1, (short) 1, IDS);
        daily.fillCalendarLists(2024, (short) 1, (short) 1, IDS);
        // No id 14 element ever arrived, so sun is never set, while the built arrays come out
        // empty rather than null.
        assertNull(daily.getSun());
        assertEquals(0, daily.buildLanvomex().getTithi().length);
        assertEquals(0, daily.buildInauspiciousPeriod().getRahu().length);
        assertArrayEquals(new Object[0], daily.buildAuspiciousPeriod().getAbhijitMuhurat());
    }
}
