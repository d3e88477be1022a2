package com.zennezo.learnteluguthroughtamil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): opens each launcher entry of the manifest under Robolectric and
 * prints the text its screen shows. Named outside surefire's test patterns, so `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setPackage limits the query to launcher entries of this app.
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            Class<? extends Activity> type = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type).setup().get();
            // Posted work runs before printing, so lists show their rows.
            ShadowLooper.idleMainLooper();
            System.out.println("== " + activity.getTitle());
            print(activity.getWindow().getDecorView());
        }
    }

    /** Prints a line for each leaf view, and one for each row of a list or spinner. */
    private static void print(View view) {
        // Hidden views and all their children are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A group that is a row of a list or spinner is not walked into. Its texts are joined on
        // one line instead.
        if (view instanceof ViewGroup && !(view.getParent() instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (!texts(view).isBlank()) {
            System.out.println("  " + texts(view).trim());
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView prints its hint in brackets, or nothing if it has no hint. The
            // trailing space keeps joined texts apart.
            return (text.length() > 0 ? text.getText() : text.getHint() == null ? "" : "[" + text.getHint() + "]") + " ";
        }
        String all = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }
}
