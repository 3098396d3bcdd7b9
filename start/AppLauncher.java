import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The host of the start command, not a test: starts the app in Robolectric from its launcher entry
 * as a launcher starts it, lets each screen run, prints the visible text of the screen and of any
 * dialog on it, and follows the next activity the app starts, as the system would. It performs no
 * job of the app itself. The backend replacement must already listen at the app's base URL.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The launcher entry's intent; without one it is null, the loop never runs and only the
        // waiting line is printed.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> previous = null;
        while (intent != null) {
            // The new screen is fully set up before the previous one is paused and stopped.
            ActivityController<? extends Activity> current = Robolectric
                    .buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup();
            if (previous != null) {
                previous.pause().stop();
                // Only a screen that called finish is destroyed; otherwise it stays alive behind
                // the new one, as on a back stack.
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
            }
            // Gives network replies time to arrive and reach the screen before its text is
            // printed.
            runFor(Duration.ofSeconds(5));
            print(current.get());
            // Takes only the next started activity from the queue; any later ones are not
            // followed.
            intent = shadowOf(app).getNextStartedActivity();
            // An implicit intent or another package's activity cannot be built here, so following
            // stops.
            if (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(app.getPackageName()))) {
                System.out.println("== the app starts another app: " + intent);
                intent = null;
            }
            previous = current;
        }
        System.out.println("== waiting for the user");
    }

    /** Runs the main looper on the app's clock while the network threads work in real time. */
    private static void runFor(Duration duration) throws InterruptedException {
        // Five seconds make 50 rounds, each sleeping 100 ms of real time and then advancing the
        // looper's clock by the same, so both clocks stay in step. A duration that is not a
        // multiple of 100 ms rounds up.
        for (long ms = 0; ms < duration.toMillis(); ms += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown()) {
                if (root != activity.getWindow().getDecorView()) {
                    System.out.println("-- a window over it (dialog or floating view)");
                }
                printText(root);
            }
        }
    }

    private static void printText(View view) {
        // A hidden view hides its whole subtree, so none of it is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
