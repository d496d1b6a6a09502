package com.belrozo.memberapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrozo.memberapp.backend.LocalBackend;
import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.model.WeightMeasureData;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;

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
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.List;
import java.util.Map;

/**
 * Starts the app the way a phone does (README: mvn -q test-compile exec:exec@launch): opens the
 * manifest's launcher activity under Robolectric with native graphics, prints the screen (activity,
 * visible texts, view ids), saves it as target/launch.png, then takes commands from standard input:
 * click &lt;id|text&gt;, type &lt;id&gt; &lt;text&gt;, enter &lt;id&gt;, tap &lt;x&gt; &lt;y&gt;, pull, back, screen, quit (end of input
 * quits), and the phone's other parts: geo &lt;lat&gt; &lt;lon&gt;, pick &lt;file&gt;, device &lt;mac&gt; &lt;model&gt; [code] [name],
 * weigh &lt;mac&gt; &lt;kg&gt;, launch (the app's icon tapped again). Activities the app starts are opened in turn,
 * finished ones closed; the dialog or popup window on top is printed, searched first, closed by back and drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LaunchApp {

    /**
     * The launcher activity is at the bottom and the activity in front is last. top() throws once
     * every activity is closed.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * How many toasts were already printed, so that screen() prints only a new one.
     */
    private int toasts;
    private Intent outside; // the latest activity the app started outside itself (another app: album, crop, camera)
    private final Map<String, DeviceInfo> devices = new HashMap<>(); // the BLE devices put in range

    public static void main(String[] args) throws Exception {
        // The backend stand-in of stubs/, with the app pointed at it (UrlConfig.SERVER_PROPERTY, unless
        // -Dmemberapp.server=... names a server).
        LocalBackend.ensureStarted();
        // Runs the test through JUnit inside this process, so the commands come from this
        // process's standard input. The exit code is 0 only if launch() passed.
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user allows the camera and storage when the system asks
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the manifest's Picasso provider, which the system creates as the app starts (Robolectric only on demand)
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.belrozo.memberapp.com.squareup.picasso");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first launcher activity the package manager returns. This throws if the manifest
        // declares none.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        open(main.setClassName(app, launcher.activityInfo.name));
        screen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        // One command per line. "quit" or the end of input ends the loop, and the test then
        // passes.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            // cmd keeps everything after the second word whole, so a typed text may hold spaces. w
            // splits every word, for the numeric arguments.
            String[] cmd = line.trim().split("\\s+", 3), w = line.trim().split("\\s+");
            try {
                if (cmd[0].equals("click") && cmd.length > 1) {
                    // substring(6) drops "click " so a text key may contain spaces. cmd.length > 1
                    // guarantees the line is longer than that.
                    View v = find(top().get(), line.trim().substring(6).trim());
                    // The first visible web view is searched only when no view matches. Its links
                    // match by exact text.
                    WebView web = v == null ? (WebView) find(window(top().get()), WebView.class) : null;
                    String js = web == null ? null : links(web).get(line.trim().substring(6).trim());
                    if (js != null) run(web, js); // a link of the page the web view shows
                    System.out.println(js != null ? "clicked" : v == null ? "no such view" : click(v) ? "clicked" : "not clickable");
                } else if (cmd[0].equals("type") && cmd.length > 2) {
                    View v = find(top().get(), cmd[1]);
                    if (v instanceof EditText) ((EditText) v).setText(cmd[2]); else System.out.println("no such text field");
                } else if (cmd[0].equals("enter") && cmd.length > 1) { // the keyboard's action key (search, done) in the field
                    View v = find(top().get(), cmd[1]);
                    // IME_MASK_ACTION keeps only the action (search, done, go) and drops the IME
                    // flags.
                    if (v instanceof TextView) ((TextView) v).onEditorAction(((TextView) v).getImeOptions() & EditorInfo.IME_MASK_ACTION); else System.out.println("no such text field");
                } else if (cmd[0].equals("tap") && w.length > 2) {
                    touch(Float.parseFloat(w[1]), Float.parseFloat(w[2]), 0);
                } else if (cmd[0].equals("pull")) { // a finger drawn down from the upper part of the screen
                    View root = window(top().get());
                    // Starts a quarter of the way down the window and drags half the window's
                    // height.
                    touch(root.getWidth() / 2f, root.getHeight() / 4f, root.getHeight() / 2f);
                } else if (cmd[0].equals("back")) { // the back key as a phone sends it (down, up) to the window on top: onKeyDown sees it
                    for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) window(top().get()).dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
                } else if (cmd[0].equals("geo") && w.length > 2) { // the phone's position, as `adb emu geo fix` gives it; the user allows location
                    shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
                    LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
                    // Both providers get the same position, so the app sees it whichever one it
                    // listens to.
                    for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                        Location here = new Location(provider);
                        here.setLatitude(Double.parseDouble(w[1]));
                        here.setLongitude(Double.parseDouble(w[2]));
                        here.setTime(System.currentTimeMillis());
                        shadowOf(locations).setProviderEnabled(provider, true);
                        shadowOf(locations).simulateLocation(here);
                    }
                } else if (cmd[0].equals("pick") && cmd.length > 1 && outside != null) { // the other app answers with the file (a crop or camera writes it to the output named)
                    File file = new File(line.trim().substring(5).trim()).getAbsoluteFile();
                    Uri out = outside.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    // The copy goes to the output URI's path, so that URI must be a file: one.
                    if (out != null) Files.copy(file.toPath(), Paths.get(out.getPath()), StandardCopyOption.REPLACE_EXISTING);
                    // The answer carries the file's URI as data. outside is then cleared, so a
                    // second pick has nothing to answer until the app starts another outside
                    // activity.
                    shadowOf(top().get()).receiveResult(outside, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                    outside = null;
                } else if (cmd[0].equals("device") && w.length > 2) { // a BLE device comes into range (with the pairing code it shows and the name it advertises)
                    DeviceInfo device = new DeviceInfo();
                    device.setMac(w[1]);
                    device.setModelNumber(w[2]);
                    // Optional words: w[3] is the pairing code and w[4] the advertised name. The
                    // name falls back to the model.
                    device.setDeviceName(w.length > 4 ? w[4] : w[2]);
                    devices.put(w[1], device);
                    BleDeviceManager.getDefaultManager().putDeviceInRange(device, w.length > 3 ? w[3] : null);
                } else if (cmd[0].equals("weigh") && w.length > 2 && devices.containsKey(w[1])) { // the scale sends a weighing
                    WeightMeasureData weight = new WeightMeasureData();
                    weight.setDeviceInfo(devices.get(w[1]));
                    weight.setWeight(Float.parseFloat(w[2]));
                    // setUtc takes seconds, not milliseconds.
                    weight.setUtc(System.currentTimeMillis() / 1000);
                    // Only devices first put in range with "device" get here, since their
                    // DeviceInfo comes from the map.
                    System.out.println(BleDeviceManager.getDefaultManager().sendMeasureData(w[1], Collections.singletonList(weight)) ? "sent" : "not connected");
                } else if (cmd[0].equals("launch")) { // the app's icon tapped again: its launcher activity, with what the app stored (account, preferences, database)
                    // start() without settle(), so no clock runs and the first screen prints
                    // before its timers fire.
                    start(main);
                    screen(); // its first screen (the start-page ad counting down) before it moves on: the next command lets it
                    continue;
                } else if (!cmd[0].equals("screen") && !cmd[0].isEmpty()) {
                    // "screen" and an empty line fall through to settle and print. Anything else
                    // prints the usage and skips both.
                    System.out.println("commands: click <id|text>, type <id> <text>, enter <id>, tap <x> <y>, pull, back, geo <lat> <lon>, pick <file>, device <mac> <model> [code] [name], weigh <mac> <kg>, launch, screen, quit");
                    continue;
                }
                // Settling first means the screen shows the app's reaction: replies, new or closed
                // activities.
                settle();
                screen();
            } catch (Exception e) {
                // A failing command is only reported. The loop and the test go on.
                System.out.println("error: " + e);
            }
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    private void open(Intent intent) throws Exception {
        start(intent);
        settle();
    }

    /** Puts the activity on top of the one it covers, without running the clock. */
    private void start(Intent intent) throws Exception {
        // Class.forName needs an explicit component. Intents for other apps never get here,
        // because settle() keeps them in outside.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The covered activity is paused and stopped before the new one is created, as on a phone.
        if (!stack.isEmpty()) top().pause().stop();
        stack.add(Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true)); // the window gets focus, as on the phone
    }

    /** Runs the main thread (200 ms of clock a round) until nothing new happens, opening and closing activities. */
    private void settle() throws Exception {
        // Ends after 5 rounds in a row with no activity opened or closed (1 s of clock), or after
        // 100 rounds (20 s of clock), so an app that keeps starting activities cannot hold it
        // forever.
        for (int quiet = 0, round = 0; quiet < 5 && round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (!stack.isEmpty()) draw(); // a frame, as the phone draws them
            Thread.sleep(100); // real time for the app's background calls (the first request takes longest)
            List<Intent> started = new ArrayList<>(); // Robolectric hands the newest back first: those started at once open oldest first, as on a phone
            // add(0, i) reverses Robolectric's newest-first order.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) started.add(0, i);
            Intent next = started.isEmpty() ? null : started.get(0);
            boolean changed = false;
            // Closes finishing activities from the top down, because uncovering one may reveal
            // another that is already finishing.
            while (!stack.isEmpty() && top().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1).pause().stop().destroy();
                try { // the result goes back to the activity that started it for one
                    // receiveResult throws when the uncovered activity did not start the finished
                    // one for a result. That case is ignored.
                    if (!stack.isEmpty()) shadowOf(top().get()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                } catch (RuntimeException notStartedForResult) {
                }
                // The uncovered activity resumes only if nothing new is about to open over it.
                if (next == null && !stack.isEmpty()) top().restart().resume();
                changed = true;
            }
            for (Intent i : started) {
                // Intents with a component are the app's own and open on the stack. The others are
                // for other apps, and only the latest is kept for pick.
                if (i.getComponent() != null) {
                    // open() settles again, so the new activity's own starts and finishes are
                    // handled before the next intent.
                    open(i);
                    changed = true;
                } else {
                    outside = i;
                }
            }
            quiet = changed ? 0 : quiet + 1;
        }
    }

    /** The visible view with the id name, else with the text: in the popup window or dialog on top if one shows, else in the activity. */
    public static View find(Activity activity, String key) {
        View root = window(activity);
        // The whole window is searched by id before any text, so an id match wins over an earlier
        // view showing that text.
        View v = find(root, key, true);
        return v != null ? v : find(root, key, false);
    }

    /** The root view of the window on top: the latest popup window if it shows, else the latest dialog if it shows, else the activity's. */
    private static View window(Activity activity) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest popup and latest dialog are considered, and a showing popup wins over a
        // dialog.
        return p != null && p.isShowing() ? p.getContentView().getRootView() : d != null && d.isShowing() ? d.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** Where the window manager puts a window's root on the screen (its gravity and offsets). */
    private Rect place(View root) {
        View screen = top().get().getWindow().getDecorView();
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) root.getLayoutParams();
        Rect at = new Rect();
        // Places the window within the activity's decor size, using the window's gravity and x/y
        // offsets.
        Gravity.apply(p.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, screen.getWidth(), screen.getHeight()), p.x, p.y, at);
        return at;
    }

    /** A finger down at the screen's x, y (as in the PNG), drawn dy down, and up: delivered to the window on top. */
    private void touch(float x, float y, float dy) {
        View root = window(top().get());
        Rect at = place(root);
        long down = SystemClock.uptimeMillis();
        // The coordinates are screen ones, as in the PNG. Subtracting the window's place makes
        // them local to its root.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x - at.left, y - at.top, 0));
        // Ten moves, 20 ms apart, each cover a tenth of dy. A tap (dy 0) sends no moves and lifts
        // after 50 ms, a drag after 250 ms.
        for (int i = 1; i <= 10 && dy > 0; i++) root.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x - at.left, y - at.top + dy * i / 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + (dy > 0 ? 250 : 50), MotionEvent.ACTION_UP, x - at.left, y - at.top + dy, 0));
    }

    /** Clicks the view or, for a label, the clickable view (or list row) holding it. */
    public static boolean click(View v) {
        // Walks up to the first clickable ancestor. A non-clickable view directly inside an
        // AdapterView is its row, so the item listener is used instead.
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

    /** The first visible view of the type. */
    private static View find(View v, Class<?> type) {
        // A hidden view ends the search of its subtree. A visible view of the type is returned
        // without looking at its children.
        if (!v.isShown() || type.isInstance(v)) return v.isShown() ? v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The links of the page a web view shows (text to its javascript: call), as the phone's web engine offers them. */
    private static Map<String, String> links(WebView web) throws Exception {
        Map<String, String> links = new java.util.LinkedHashMap<>();
        // Only http(s) pages give links, and the page is fetched again over the network rather
        // than read from the web view.
        if (web.getUrl() == null || !web.getUrl().startsWith("http")) return links;
        String page = new String(new java.net.URL(web.getUrl()).openStream().readAllBytes(), "UTF-8");
        // Only anchors written exactly as <a href="javascript:...">text</a> with double quotes and
        // plain text match. &quot; is unescaped before &amp;, so "&amp;quot;" ends as "&quot;" and
        // not as a quote.
        Matcher a = Pattern.compile("<a href=\"javascript:([^\"]*)\">([^<]*)</a>").matcher(page);
        while (a.find()) links.put(a.group(2), a.group(1).replace("&quot;", "\"").replace("&amp;", "&"));
        return links;
    }

    /** A link's bridge call Name.method('arg', ...) made on the object the app gave the web view under Name. */
    private static void run(WebView web, String js) throws Exception {
        // Only a single call Name.method(...) with nothing around it is run. Anything else is
        // ignored.
        Matcher call = Pattern.compile("(\\w+)\\.(\\w+)\\((.*)\\)").matcher(js);
        if (!call.matches()) return;
        List<String> args = new ArrayList<>();
        // Only single-quoted arguments are collected, all as strings. Other arguments are not
        // counted.
        for (Matcher arg = Pattern.compile("'([^']*)'").matcher(call.group(3)); arg.find(); ) args.add(arg.group(1));
        Object bridge = shadowOf(web).getJavascriptInterface(call.group(1));
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            // Every public method with that name and argument count is invoked.
            if (m.getName().equals(call.group(2)) && m.getParameterCount() == args.size()) {
                m.setAccessible(true); // the app's bridge class may be private: the web engine calls it all the same
                m.invoke(bridge, args.toArray());
            }
        }
    }

    private static View find(View v, String key, boolean byId) {
        if (!v.isShown()) return null;
        // A text match must equal the whole text, not contain it.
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
            // getResourceEntryName throws for an id with no entry, and that case gives null as
            // well.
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
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("-- popup");
            print(popup.getContentView().getRootView(), "");
        }
        // Only a toast shown since the last screen is printed.
        if (ShadowToast.shownToastCount() > toasts) System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            draw().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved target/launch.png)");
    }

    /** The screen as the phone draws a frame (scrolls and animations move on): the activity, a dialog dimmed above it, a popup window above. */
    private Bitmap draw() {
        Dialog d = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View decor = top().get().getWindow().getDecorView();
        // At least 1x1, because createBitmap rejects a zero size, as for a decor not yet laid out.
        Bitmap png = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(png);
        decor.draw(canvas);
        if (d != null && d.isShowing()) {
            View dv = d.getWindow().getDecorView();
            // The activity is dimmed with half-transparent black, and the dialog is drawn centred
            // on the screen.
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((png.getWidth() - dv.getWidth()) / 2f, (png.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        if (popup != null && popup.isShowing()) {
            View pv = popup.getContentView().getRootView();
            // Drops the dialog's translation so the popup is placed in screen coordinates.
            canvas.setMatrix(null);
            canvas.drawARGB(0xc0, 0xff, 0xff, 0xff); // the screen faded behind it, so a popup without a background of its own reads
            canvas.translate(place(pv).left, place(pv).top);
            pv.draw(canvas);
        }
        return png;
    }

    private void print(View v, String indent) {
        if (!v.isShown()) return;
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null) text = "(" + ((EditText) v).getHint() + ")";
        // Views with neither id nor text are not printed, but their children are, at the same
        // indent.
        boolean show = id != null || !text.isEmpty();
        if (show) System.out.println(indent + v.getClass().getSimpleName() + (id != null ? " #" + id : "") + (text.isEmpty() ? "" : " \"" + text + "\""));
        if (v instanceof WebView) {
            try {
                for (String link : links((WebView) v).keySet()) System.out.println(indent + "  link \"" + link + "\"");
            } catch (Exception e) {
                System.out.println(indent + "  (page not loaded: " + e + ")");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), show ? indent + "  " : indent);
        }
    }
}
