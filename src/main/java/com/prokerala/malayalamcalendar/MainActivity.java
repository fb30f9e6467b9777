/*
 * Hosts every screen in one content_frame. onCreate builds the engine into the static calendar
 * field and shows the month screen, but only on a first launch. Each options-menu choice goes
 * through showScreen, which gives the new fragment today's date in its arguments and swaps it into
 * the frame. Menu screens are never added to the back stack, so each one replaces the last.
 */
package com.prokerala.malayalamcalendar;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prokerala.calendar.jnimodel.Astro;

import app.calendar.lists.CalendarMonthFragment;
import app.calendar.lists.FestivalListFragment;
import app.calendar.lists.MuhuratListFragment;
import calendar.view.LanvomexFragment;
import calendar.view.RahuFragment;
import calendar.view.SunFragment;

import java.util.Calendar;

/**
 * The start: creates the astronomy engine, shows today's month, and opens each screen of the
 * options menu in content_frame.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Static, so any code reaches it as MainActivity.calendar, and tests swap in their own Astro.
     * Every run of onCreate replaces it with a new Astro, including a run after a configuration
     * change.
     */
    public static Astro calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the layout and the first screen, so the engine already exists when a
        // screen's fragment asks it for data.
        calendar = new Astro();
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the previous screen by itself. Showing
        // the month here would throw that restored screen away.
        if (savedInstanceState == null) {
            showScreen(R.id.nav_calendar);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An item that showScreen does not know falls through to the default handling. The title
        // changes only when a screen was actually shown.
        if (showScreen(item.getItemId())) {
            setTitle(item.getTitle());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces content_frame with the screen of a menu item; months in the arguments are 0-based.
     */
    public final boolean showScreen(int itemId) {
        // Today follows the default time zone and locale. For example, 2 September 2024 gives year
        // 2024, month 8 and date 2.
        Calendar today = Calendar.getInstance();
        Bundle bundle = new Bundle();
        Fragment fragment;
        if (itemId == R.id.nav_calendar) {
            fragment = new CalendarMonthFragment();
            bundle.putInt("calendarYear", today.get(Calendar.YEAR));
            bundle.putInt("calendarMonth", today.get(Calendar.MONTH));
            bundle.putInt("calendarDate", today.get(Calendar.DAY_OF_MONTH));
        } else if (itemId == R.id.nav_lanvomex) {
            // Without arguments the daily pager opens on today.
            fragment = new LanvomexFragment();
            bundle = null;
        } else if (itemId == R.id.nav_festivals) {
            fragment = new FestivalListFragment();
            bundle.putInt("festivalMonth", today.get(Calendar.MONTH));
            bundle.putInt("festivalYear", today.get(Calendar.YEAR));
        } else if (itemId == R.id.nav_muhurats) {
            fragment = new MuhuratListFragment();
            bundle.putInt("muhuratMonth", today.get(Calendar.MONTH));
            bundle.putInt("muhuratYear", today.get(Calendar.YEAR));
        } else if (itemId == R.id.nav_rahu) {
            // The Rahu and sun screens get an empty Bundle rather than null.
            fragment = new RahuFragment();
        } else if (itemId == R.id.nav_sun) {
            fragment = new SunFragment();
        } else {
            return false;
        }
        // For the daily screen this sets null, so getArguments returns null there.
        fragment.setArguments(bundle);
        // replace removes whatever screen was in content_frame. With no back stack entry, Back
        // leaves the activity instead of returning to the previous screen. commit runs
        // asynchronously, after this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        return true;
    }
}
