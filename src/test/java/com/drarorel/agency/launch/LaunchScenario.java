/*
 * Starts the app's launcher activity under Robolectric and prints each screen's visible texts. It
 * accepts the first-run consent popup if one shows, then follows up to five activities the app
 * starts by itself. launch reads the launcher Intent from the package manager and builds each
 * activity with its own Intent. print and dump walk the decor view tree depth first.
 */
package com.drarorel.agency.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarorel.agency.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Not named *Test, so surefire skips it; AppLauncher runs it through JUnitCore. */
@RunWith(RobolectricTestRunner.class)
public class LaunchScenario {
    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        print(screen);
        // first run: the consent popup comes 800 ms later; accept it
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(900));
        PopupWindow consent = shadowOf(app).getLatestPopupWindow();
        // The popup may be missing or already closed; the scenario then goes on without clicking
        // it.
        if (consent != null && consent.isShowing()) {
            System.out.println("popup:");
            dump(consent.getContentView());
            consent.getContentView().findViewById(R.id.btn_ok).performClick();
            System.out.println("popup accepted");
        }
        // then follow each screen the app opens, letting its timers run
        for (int step = 0; step < 5; step++) {
            Intent next = null;
            // Each step waits up to 40 × 100 ms, about four seconds of real time. Real sleeps give
            // other threads time to finish, and idling the looper between them runs the timers and
            // results they post.
            for (int wait = 0; wait < 40 && next == null; wait++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(app).getNextStartedActivity();
            }
            // If no activity starts within that time, the chain of screens has ended and the loop
            // stops early.
            if (next == null) {
                break;
            }
            screen = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print(screen);
        }
    }

    private static void print(Activity a) {
        System.out.println("screen: " + a.getClass().getName());
        dump(a.getWindow().getDecorView());
    }

    private static void dump(View v) {
        // Only VISIBLE views are printed; a GONE or INVISIBLE view is skipped together with its
        // whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                System.out.println("  text: " + t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i));
            }
        }
    }
}
