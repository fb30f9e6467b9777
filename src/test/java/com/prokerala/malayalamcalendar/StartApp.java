/*
 * A single test that opens the screen chosen by a system property and writes the window's visible
 * texts to standard output; it asserts nothing, so it passes whenever nothing throws.
 */
package com.prokerala.malayalamcalendar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/**
 * The start, as the host does it: Robolectric starts MainActivity, the screen named by -Dscreen
 * (a menu title's first word: calendar, panchang, festivals, muhurats, rahu, sunrise) is opened
 * through the options menu, and the window's visible texts are printed, one per line.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without -Dscreen the prefix is "calendar".
        String screen = System.getProperty("screen", "calendar");
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // Matching is a case-insensitive prefix test, and every matching item is selected in
            // menu order; no match selects nothing, and an empty property matches every title.
            if (menu.getItem(i).getTitle().toString().toLowerCase().startsWith(screen.toLowerCase())) {
                activity.onOptionsItemSelected(menu.getItem(i));
            }
        }
        // Runs the fragment transactions that the selection queued, so the new screen is in the
        // tree before it is printed.
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Pre-order walk of the tree: a TextView, buttons included since they are TextView
        // subclasses, prints only if it and all its ancestors are visible and its text is not
        // empty.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
