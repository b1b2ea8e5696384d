// Start command: launches the manifest's launcher activity (StartActivity) under Robolectric, with the
// stand-in server behind the app's own URLs, and prints what the start screen shows.
package ru.jalvenia.findface.standin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the nested Robolectric test through JUnit and exits with 0 on success and 1 otherwise. The
 * test resolves the launcher activity through the package manager and prints each visible checkbox
 * and non-empty text view, depth-first.
 */
public class StartApp {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Launch.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {

        @Test
        public void start() throws Exception {
            StandInServer server = StandInServer.start();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> activityClass =
                    (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
            Activity activity = Robolectric.buildActivity(activityClass, main).setup().get();
            System.out.println("Launched " + activityClass.getSimpleName() + ":");
            print(activity.getWindow().getDecorView());
            server.stop();
        }

        private void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof CheckBox) {
                System.out.println("  [" + (((CheckBox) view).isChecked() ? "x" : " ") + "] "
                        + ((CheckBox) view).getText());
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
