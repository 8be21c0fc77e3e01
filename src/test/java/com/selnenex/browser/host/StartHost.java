/*
 * Drives the app as a device would: it opens the launcher activity, then loops, starting any
 * activity the current one asked for. In each round it idles the main looper, prints a newly shown
 * dialog and prints the visible texts when they change. A counter of quiet rounds is reset by
 * every such event, and the loop ends once it reaches 100.
 */
package com.selnenex.browser.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selnenex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start: plays Android's part for the app. Starts the stand-in server (the
 * SANITIZER_ settings of pom.xml point at it), launches the manifest's launcher activity and
 * follows the activities it starts, printing each one, each dialog and the visible texts.
 * Run: mvn -B -DbuildDir=target test -Dtest=StartHost
 */
@RunWith(RobolectricTestRunner.class)
public class StartHost {

    @Test
    public void start() throws Exception {
        // STANDIN_PORT must be set; if it is missing, parseInt throws NumberFormatException and
        // the run stops.
        StandInServer.start(Integer.parseInt(System.getenv("STANDIN_PORT")));
        StandInServer.reset();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Takes the first activity that answers MAIN/LAUNCHER for the package; none would throw
        // IndexOutOfBoundsException.
        intent.setClassName(context, context.getPackageManager().queryIntentActivities(intent, 0)
                .get(0).activityInfo.name);
        Activity activity = null;
        AlertDialog shownDialog = null;
        String shownTexts = "";
        // Ends once nothing new has happened for two seconds.
        for (int quiet = 0; quiet < 100; quiet++, Thread.sleep(20)) {
            if (intent != null) {
                String name = intent.getComponent().getClassName();
                System.out.println("activity started: " + name);
                // asSubclass throws ClassCastException if the named class is not an Activity. The
                // first round always has an intent, so activity is set before it is read below.
                activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                        .setup().get();
                quiet = 0;
            }
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Comparing by reference prints each dialog once, and isShowing skips one already
            // dismissed.
            if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                shownDialog = dialog;
                System.out.println("dialog: " + shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage()
                        + " | buttons:" + buttons(dialog));
                quiet = 0;
            }
            String texts = texts(activity.getWindow().getDecorView(), new StringBuilder()).toString();
            if (!texts.equals(shownTexts)) {
                shownTexts = texts;
                System.out.println("visible texts:" + texts);
                quiet = 0;
            }
            // Takes at most one started activity per round; further ones are picked up in later
            // rounds, and null leaves the current activity in place.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Lists visible buttons in positive, negative, neutral order, for example " [OK] [Cancel]".
     */
    private static String buttons(AlertDialog dialog) {
        StringBuilder names = new StringBuilder();
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE,
                AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                names.append(" [").append(button.getText()).append(']');
            }
        }
        return names.toString();
    }

    /**
     * Walks the views depth first, parent before children, appending each shown, non-empty
     * TextView's text in quotes.
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
