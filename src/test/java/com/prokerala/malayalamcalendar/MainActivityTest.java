/*
 * A Robolectric test that MainActivity starts on the month calendar for today. It also checks that
 * each menu id opens its screen with the arguments that screen reads. Screens.open drives the menu
 * and shown returns the current fragment. Months are zero-based Calendar.MONTH values throughout.
 */
package com.prokerala.malayalamcalendar;

import static com.prokerala.malayalamcalendar.Screens.open;
import static com.prokerala.malayalamcalendar.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.calendar.lists.CalendarMonthFragment;
import app.calendar.lists.FestivalListFragment;
import app.calendar.lists.MuhuratListFragment;
import calendar.view.LanvomexFragment;
import calendar.view.RahuFragment;
import calendar.view.SunFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTodaysMonthAndTheMenuOpensEveryScreen() {
        MainActivity activity = Screens.start();
        Calendar today = Calendar.getInstance();
        // Starting the activity must leave the shared static engine set, since every screen reads
        // it.
        assertNotNull(MainActivity.calendar);
        Bundle args = shown(activity).getArguments();
        assertEquals(CalendarMonthFragment.class, shown(activity).getClass());
        assertEquals(today.get(Calendar.YEAR), args.getInt("calendarYear"));
        // The month argument is zero-based, straight from Calendar.MONTH.
        assertEquals(today.get(Calendar.MONTH), args.getInt("calendarMonth"));
        assertEquals(today.get(Calendar.DAY_OF_MONTH), args.getInt("calendarDate"));

        assertEquals(LanvomexFragment.class, open(activity, R.id.nav_lanvomex).getClass());
        // The daily screen opened from the menu has no arguments, so it falls back to today.
        assertNull(shown(activity).getArguments());
        Fragment festivals = open(activity, R.id.nav_festivals);
        assertEquals(FestivalListFragment.class, festivals.getClass());
        // The festival screen gets today's zero-based month and year under the keys it reads.
        assertEquals(today.get(Calendar.MONTH), festivals.getArguments().getInt("festivalMonth"));
        assertEquals(today.get(Calendar.YEAR), festivals.getArguments().getInt("festivalYear"));
        Fragment muhurats = open(activity, R.id.nav_muhurats);
        assertEquals(MuhuratListFragment.class, muhurats.getClass());
        assertEquals(today.get(Calendar.YEAR), muhurats.getArguments().getInt("muhuratYear"));
        assertEquals(RahuFragment.class, open(activity, R.id.nav_rahu).getClass());
        assertEquals(SunFragment.class, open(activity, R.id.nav_sun).getClass());
        assertEquals(CalendarMonthFragment.class, open(activity, R.id.nav_calendar).getClass());
        // The title is checked after returning to the month calendar, so it must be reset from the
        // earlier screens to the calendar string.
        assertEquals(activity.getString(R.string.calendar), activity.getTitle().toString());
    }
}
