/*
 * Runs the whole app on a desktop JVM and records the screens it passes through. main reserves a
 * free local port, starts CloudServer on it, publishes that address in the cofar.server system
 * property, then runs the Run class through JUnitCore and exits with the result. Run starts from
 * SplashActivity and builds each following activity from the intent the previous one started.
 * After each screen settles, it prints the screen's texts and any showing dialog, then draws the
 * window into a PNG.
 */
package com.daldatec.cofar;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldatec.cofar.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;

import stubserver.CloudServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host: the stand-in cloud server on 127.0.0.1, then the launcher
 * SplashActivity in Robolectric, then each screen the app asks for, until one waits for the user.
 * Each screen's class and texts are printed and a PNG of it is saved under target/screens.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        int port;
        // Binding to port 0 makes the operating system choose a free port. Try-with-resources
        // closes the socket again, so only the number is kept and the port is left for CloudServer
        // to bind.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        CloudServer.start(port);
        // This is set before JUnitCore runs Run, so the address is already in place when the app
        // is created inside the test.
        System.setProperty("cofar.server", "http://127.0.0.1:" + port + "/");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // System.exit ends the JVM even if threads are still running. The exit code is 0 only when
        // every test passed, and it is given after all failure traces are printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes view.draw in save render real pixels, so the PNGs show the
     * laid-out screens rather than blank bitmaps.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // What the user does in the system settings: allow the app's floating window.
            ShadowSettings.setCanDrawOverlays(true);
            Intent intent = new Intent(app, SplashActivity.class);
            // The loop ends when no further screen is started or after ten screens, whichever
            // comes first. For example, Splash then Login then a null intent stops after screen 2.
            for (int screen = 1; intent != null && screen <= 10; screen++) {
                // The class is loaded by name from the intent's component. The first intent is
                // explicit, and waitForNextScreen only returns intents that have a component, so
                // getComponent is not null here.
                Class<? extends Activity> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup drives the activity through create, start and resume and makes it visible
                // before anything is read from it.
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // The next intent is fetched before printing, so the texts and the picture show
                // this screen after its background calls have had time to update it.
                intent = waitForNextScreen(app);
                System.out.println("== Screen " + screen + ": " + activity.getClass().getName());
                printTexts(activity.getWindow().getDecorView());
                // The latest dialog in the run may come from an earlier screen, so it is printed
                // only while it is still showing.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("  dialog:");
                    printTexts(dialog.getWindow().getDecorView());
                }
                // Files are named by screen number and class, e.g. "1-SplashActivity.png", so they
                // sort in the order they were visited.
                save(activity.getWindow().getDecorView(), screen + "-" + activity.getClass().getSimpleName());
            }
        }

        /**
         * Lets the main looper and the app's background calls run for up to five seconds, and
         * returns the next screen the app starts, or null when it waits for the user.
         */
        private Intent waitForNextScreen(Application app) throws InterruptedException {
            // Each round advances the main looper clock by 100 ms and then sleeps 100 ms of real
            // time. The sleep gives threads outside the looper, such as network calls, time to
            // post their results.
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Intent next = shadowOf(app).getNextStartedActivity();
                // Started intents without a component, such as an implicit settings action, are
                // consumed from the queue and skipped, and the wait goes on.
                if (next != null && next.getComponent() != null) {
                    return next;
                }
                Thread.sleep(100);
            }
            return null;
        }

        /**
         * Walks the tree depth first. A view that is INVISIBLE or GONE is skipped along with all
         * its children, and empty TextViews print nothing. Buttons are TextViews too, so their
         * labels are printed.
         */
        private void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }

        private void save(View view, String name) throws Exception {
            File dir = new File("target/screens");
            // The directory is relative to the working directory. The result of mkdirs is ignored,
            // because it returns false when the directory already exists.
            dir.mkdirs();
            // The view must already be laid out, since createBitmap rejects a zero width or
            // height.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File file = new File(dir, name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + file.getPath());
        }
    }
}
