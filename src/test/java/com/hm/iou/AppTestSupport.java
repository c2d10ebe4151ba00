/*
 * Gives every test one shared ApiServer and the helpers that drive Robolectric. waitFor pumps the
 * main looper while background work runs, nextStarted and launch turn the app's startActivity
 * calls into live activities, dialogView finds views in dialogs, and describe flattens a screen
 * into text for assertions. server() must run before the app talks to the network, and because it
 * also re-enables clicks, test classes call it again in their set-up.
 */
package com.hm.iou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Shared host steps for the tests and the start: the server stand-in, waiting, screens. */
public final class AppTestSupport {

    /**
     * Held statically, so all test classes loaded by the same class loader share one running
     * server.
     */
    private static ApiServer server;

    private AppTestSupport() {
    }

    /** Starts the API stand-in once per JVM class loader and points the app's environment setting at it. */
    public static synchronized ApiServer server() throws IOException {
        // Runs on every call, not only the first, so each caller's set-up re-arms clicks after
        // Robolectric's looper reset.
        enableClicks();
        if (server == null) {
            server = ApiServer.start();
            System.setProperty("hm.mockdata.url", server.url());
        }
        return server;
    }

    /**
     * ButterKnife's click debouncer turns itself back on with a post to the main looper; Robolectric drops that post
     * when it resets the looper after a test, which would leave every later click ignored. ClickUtils' shared
     * last-tap time would do the same.
     */
    private static void enableClicks() {
        // With no main looper there is nothing to re-arm yet, so the fields are left alone.
        if (Looper.getMainLooper() == null) {
            return;
        }
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // ClickUtils keeps the last tap's time in a static; each test's clock starts again, so forget it
            java.lang.reflect.Field last = Class.forName("com.hm.iou.tools.ClickUtils").getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Half of Long.MIN_VALUE leaves room to subtract it from a current time without
            // overflow: 1000 minus it is about 4.6e18, while 1000 minus Long.MIN_VALUE itself
            // would wrap to a negative number.
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            // A missing class or field fails the caller at once instead of leaving clicks silently
            // ignored.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (background threads do real work meanwhile). */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Idling before each check delivers results that background threads posted to the main
            // looper before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait gives up with false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last idle and check after the deadline catch a result posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Waits until the latest dialog shows and holds the view (so not a loading dialog shown before it) and gives that view. */
    public static <V extends View> V dialogView(int id, long timeoutMs) {
        org.junit.Assert.assertTrue("no dialog with view " + id, waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
        }, timeoutMs));
        // The assertion above has just seen this dialog hold the view, so the lookup finds it.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent nextStarted(long timeoutMs) {
        Application app = RuntimeEnvironment.getApplication();
        // The one-slot array lets the lambda hand the intent out. getNextStartedActivity removes
        // the intent from Robolectric's queue, so each start is returned once, and null means
        // nothing started before the timeout.
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null, timeoutMs);
        return found[0];
    }

    /** Launches an activity the way the system would for this intent, up to resumed and visible. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The class comes from the intent's component, so the intent must name its target
            // explicitly.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start, resume and visible, as a system
            // launch would.
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a screen shows: the visible texts and controls of its view tree, one per line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder();
        describe(activity.getWindow().getDecorView(), out, 0);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out, int depth) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // A TextView is listed if it has text, a hint or is clickable. The hint is added in
            // brackets only when the text is empty, so an empty EditText with hint "x" at depth 2
            // gives "    EditText:  [x]".
            if ((text != null && text.length() > 0) || hint != null || view.isClickable()) {
                out.append("  ".repeat(depth)).append(view.getClass().getSimpleName()).append(": ")
                        .append(text == null ? "" : text);
                if (hint != null && (text == null || text.length() == 0)) {
                    out.append(" [").append(hint).append("]");
                }
                out.append('\n');
            }
        } else if (view.isClickable() && !(view instanceof ViewGroup)) {
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, depth + 1);
            }
        }
    }
}
