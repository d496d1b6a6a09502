package com.belrozo.memberapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.memberapp.backend.LocalBackend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way a phone does (README: mvn -q test-compile exec:exec@launch): opens the
 * manifest's launcher activity under Robolectric with native graphics, prints the screen (activity,
 * visible texts, view ids), saves it as target/launch.png, then takes commands from standard input:
 * click &lt;id|text&gt;, type &lt;id&gt; &lt;text&gt;, back, screen, quit (end of input quits). Activities the app
 * starts are opened in turn, finished ones closed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LaunchApp {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toasts;

    public static void main(String[] args) throws Exception {
        // The backend stand-in of stubs/, with the app pointed at it (UrlConfig.SERVER_PROPERTY, unless
        // -Dmemberapp.server=... names a server).
        LocalBackend.ensureStarted();
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user allows the camera and storage when the system asks
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        open(main.setClassName(app, launcher.activityInfo.name));
        screen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] cmd = line.trim().split("\\s+", 3);
            try {
                if (cmd[0].equals("click") && cmd.length > 1) {
                    View v = find(top().get(), line.trim().substring(6).trim());
                    System.out.println(v == null ? "no such view" : click(v) ? "clicked" : "not clickable");
                } else if (cmd[0].equals("type") && cmd.length > 2) {
                    View v = find(top().get(), cmd[1]);
                    if (v instanceof EditText) ((EditText) v).setText(cmd[2]); else System.out.println("no such text field");
                } else if (cmd[0].equals("back")) { // the back key as a phone sends it (down, up): onKeyDown sees it
                    Dialog d = ShadowDialog.getLatestDialog();
                    for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                        KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                        if (d != null && d.isShowing()) d.dispatchKeyEvent(key); else top().get().dispatchKeyEvent(key);
                    }
                } else if (!cmd[0].equals("screen") && !cmd[0].isEmpty()) {
                    System.out.println("commands: click <id|text>, type <id> <text>, back, screen, quit");
                    continue;
                }
                settle();
                screen();
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) top().pause().stop();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        settle();
    }

    /** Runs the main thread (200 ms of clock a round) until nothing new happens, opening and closing activities. */
    private void settle() throws Exception {
        for (int quiet = 0, round = 0; quiet < 5 && round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100); // real time for the app's background calls (the first request takes longest)
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            boolean changed = false;
            while (!stack.isEmpty() && top().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1).pause().stop().destroy();
                try { // the result goes back to the activity that started it for one
                    if (!stack.isEmpty()) shadowOf(top().get()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                } catch (RuntimeException notStartedForResult) {
                }
                if (next == null && !stack.isEmpty()) top().restart().resume();
                changed = true;
            }
            if (next != null && next.getComponent() != null) {
                open(next);
                changed = true;
            }
            quiet = changed ? 0 : quiet + 1;
        }
    }

    /** The visible view with the id name, else with the text: in the dialog on top if one shows, else in the activity. */
    public static View find(Activity activity, String key) {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d != null && d.isShowing() ? d.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View v = find(root, key, true);
        return v != null ? v : find(root, key, false);
    }

    /** Clicks the view or, for a label, the clickable view (or list row) holding it. */
    public static boolean click(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) { // a list or grid row: the tap goes to its item listener
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                return list.performItemClick(v, position, list.getItemIdAtPosition(position));
            }
            v = (View) v.getParent();
        }
        return v.isEnabled() && v.performClick(); // a disabled view takes no tap on a phone
    }

    private static View find(View v, String key, boolean byId) {
        if (!v.isShown()) return null;
        if (byId ? key.equals(idName(v)) : v instanceof TextView && key.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key, byId);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Resource ids only: ids made by View.generateViewId() (below 0x01000000) have no name. */
    private static String idName(View v) {
        try {
            return v.getId() > 0xffffff ? v.getResources().getResourceEntryName(v.getId()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void screen() throws Exception {
        System.out.println("== " + (stack.isEmpty() ? "(no activity)" : top().get().getClass().getSimpleName()));
        if (stack.isEmpty()) return; // the app's last screen was closed (back to the phone's home screen)
        print(top().get().getWindow().getDecorView(), "");
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("-- dialog");
            print(d.getWindow().getDecorView(), "");
        }
        if (ShadowToast.shownToastCount() > toasts) System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        View decor = top().get().getWindow().getDecorView();
        Bitmap png = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(png);
        decor.draw(canvas);
        if (d != null && d.isShowing()) {
            View dv = d.getWindow().getDecorView();
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((png.getWidth() - dv.getWidth()) / 2f, (png.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved target/launch.png)");
    }

    private void print(View v, String indent) {
        if (!v.isShown()) return;
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null) text = "(" + ((EditText) v).getHint() + ")";
        boolean show = id != null || !text.isEmpty();
        if (show) System.out.println(indent + v.getClass().getSimpleName() + (id != null ? " #" + id : "") + (text.isEmpty() ? "" : " \"" + text + "\""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), show ? indent + "  " : indent);
        }
    }
}
