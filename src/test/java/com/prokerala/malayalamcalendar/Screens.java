/*
 * Test helpers that drive MainActivity under Robolectric, either through its options menu or by
 * putting a fragment in content_frame directly, and then read back the shown fragment and its
 * texts. Each step that posts work ends with idle(), so fragment transactions and posted tasks
 * have run before the caller looks at any view.
 */
package com.prokerala.malayalamcalendar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

/** Drives the app as a user does: start, menu, screens in content_frame. */
public final class Screens {

    public static MainActivity start() {
        // setup() takes the activity through create, start and resume; the idle after it drains
        // whatever those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static Fragment open(MainActivity activity, int menuItemId) {
        // A fresh menu is filled by the activity itself, so findItem only finds ids that its
        // options menu defines.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(menuItemId));
        idle();
        return shown(activity);
    }

    /** Puts a screen in content_frame with its arguments, as MainActivity does. */
    public static <T extends Fragment> T show(MainActivity activity, T fragment, Object... args) {
        Bundle bundle = new Bundle();
        // Arguments are taken as pairs, a String key then an Integer value, so ("a", 1, "b", 2)
        // gives a bundle of two ints; an odd count or a value of another type throws.
        for (int i = 0; i < args.length; i += 2) {
            bundle.putInt((String) args[i], (Integer) args[i + 1]);
        }
        fragment.setArguments(bundle);
        // commit() only schedules the replace, and the idle below runs it before the fragment is
        // returned.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        idle();
        return fragment;
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    public static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
