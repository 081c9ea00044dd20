/*
 * Runs the app as a scripted session under Robolectric against the local NewsServer. start tees
 * System.out, starts the server, launches Splash, then for each step calls run, settle and show in
 * that order. The shared state is stack, the activity controllers from bottom to top: follow
 * pushes the screens the app starts, settle pops finished ones and hands back their results, and
 * recreateIfAsked swaps a screen for a fresh one when Recreation recorded a request. run and show
 * work on currentRoot, the dialog showing over the current screen if there is one, else that
 * screen's window, and find resolves each step's target there by id or by text.
 */
package com.weltavia.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weltavia.hindinews.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's start under Robolectric, its host here: starts the server replacement, launches Splash
 * as the launcher would, follows every activity the app starts, and after each step prints the
 * screen's visible texts and writes its picture under target/screens.
 *
 * Steps come from -Dsteps, separated by ';': README.md "Start" lists them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = {Device.class, AppStart.Recreation.class})
public class AppStart {
    // Controllers from bottom to top; current() is the top one, and nearly every step acts on it.
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    // Counts shown screens for the numbered picture names.
    private int screen;
    // Everything printed during the run; the code: step reads one-time codes from it when no
    // server.log file is given.
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    // The last toast already printed, so show prints each toast once.
    private Toast toast;

    @Test
    public void start() throws Exception {
        PrintStream console = System.out;
        // Each write goes both to the real console and to output; the one-byte write is routed to
        // the array form.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                console.print(new String(b, off, len, StandardCharsets.UTF_8));
                output.write(b, off, len);
            }
        }, true, StandardCharsets.UTF_8));
        // Started before the launch so Splash's first requests reach it.
        server.NewsServer.start(server.NewsServer.PORT);
        Device.install();
        // Frames wait for the clock, which settle moves on; else a never-ending animation (the
        // home screen's ticker) moves the clock on with each frame, and idling never ends.
        ShadowChoreographer.setPaused(true);
        // The intent.data property becomes the launch's data, and intent.extras "k=v,k2=v2"
        // becomes string extras; a pair without "=" is skipped, and the value is everything after
        // the first "=", so "a=b=c" puts "b=c" under "a".
        Intent launch = new Intent(Intent.ACTION_MAIN);
        if (System.getProperty("intent.data") != null) {
            launch.setData(android.net.Uri.parse(System.getProperty("intent.data")));
        }
        for (String pair : System.getProperty("intent.extras", "").split(",")) {
            if (pair.contains("=")) {
                launch.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        stack.push(Robolectric.buildActivity(Splash.class, launch).setup());
        // Eight seconds of real time, moving the clock one frame at a time, let the splash screen
        // load and move on.
        settle(8, false);
        show("launch");
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            run(step.trim());
            // "wait:N" settles N seconds with the clock moved 50 ms per pass; any other step
            // settles 4 seconds frame by frame. The picture comes after the settle.
            settle(step.startsWith("wait:") ? Integer.parseInt(step.substring(5)) : 4, step.startsWith("wait:"));
            show(step);
        }
    }

    private void run(String step) throws Exception {
        // When a dialog of the current screen shows, its window is the root, so targets are looked
        // for in the dialog.
        View root = currentRoot();
        if (step.equals("back")) {
            Dialog dialog = shownDialog();
            if (dialog != null) {
                // As a device's back key: a dialog that can't be cancelled stays.
                dialog.onBackPressed();
            } else {
                current().onBackPressed();
            }
        } else if (step.startsWith("vod:")) {
            // Nothing in the app starts the full-screen VOD screen: start it as its host would, with a
            // player key and the served video section as its list.
            String reply = new String(new java.net.URL("http://localhost:" + server.NewsServer.PORT + "/en/videos/videos").openStream().readAllBytes());
            // Each entry needs id, title, videourl and thumbnail_url; a missing one makes
            // getString throw and stops the run.
            org.json.JSONArray videos = new org.json.JSONObject(reply).getJSONArray("Videos");
            ArrayList<sdk.player.model.VideoItem> list = new ArrayList<>();
            for (int i = 0; i < videos.length(); i++) {
                org.json.JSONObject video = videos.getJSONObject(i);
                list.add(new sdk.player.model.VideoItem(video.getString("id"), video.getString("title"), video.getString("videourl"), video.getString("thumbnail_url")));
            }
            // The channel name is the text after "vod:"; follow builds the screen as if the app
            // had started it.
            follow(new Intent(current(), com.evvolin.activity.VODFullScreenActivity.class).putExtra("channelName", step.substring(4))
                    .putExtra("packageName", current().getPackageName()).putParcelableArrayListExtra("vodList", list));
        } else if (step.startsWith("click:")) {
            // The target is "id/name", "id/name@row target" or visible text, as find reads it.
            View view = find(root, step.substring(6));
            if (view == null) {
                throw new IllegalStateException("No view for " + step);
            }
            // Climbs from the found view, often a text inside a row, to the first ancestor that
            // takes clicks: one with a click listener, a CompoundButton or a tab is clicked; a
            // child of an AdapterView gets an item click at its position; with none, the step
            // fails.
            while (view != null) {
                if (view.hasOnClickListeners() || view instanceof android.widget.CompoundButton
                        || view instanceof com.google.android.material.tabs.TabLayout.TabView) {
                    view.performClick();
                    return;
                }
                if (view.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    return;
                }
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            throw new IllegalStateException("Nothing clickable for " + step);
        } else if (step.startsWith("touch:")) {
            View view = find(root, step.substring(6));
            // Unlike click, sends a real down and up 100 ms apart at the view's centre in window
            // coordinates, so touch listeners and gesture detectors see it.
            long now = android.os.SystemClock.uptimeMillis();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, x, y, 0));
        } else if (step.startsWith("swipe:")) {
            // Moves the pager one page on, at once, without a smooth scroll.
            androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) find(root, step.substring(6));
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        } else if (step.startsWith("link:")) {
            // The page has loaded (this host's WebView fetches nothing) and its link is tapped.
            android.webkit.WebView web = (android.webkit.WebView) find(current().getWindow().getDecorView(), "id/webView");
            // The WebView is told its page loaded, then its client gets the url after "link:" as
            // if that link had been tapped.
            shadowOf(web).performSuccessfulPageLoadClientCallbacks();
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, step.substring(5));
        } else if (step.startsWith("code:")) {
            // The greedy "(?s).*" makes lookingAt match the last "one-time code" line, so with two
            // codes printed the newer one is typed; with none the field is emptied.
            String log = System.getProperty("server.log") == null ? output.toString() : new String(Files.readAllBytes(Paths.get(System.getProperty("server.log"))));
            Matcher code = Pattern.compile("(?s).*one-time code .*?: (\\d+)").matcher(log);
            ((EditText) find(root, step.substring(5))).setText(code.lookingAt() ? code.group(1) : "");
        } else if (step.startsWith("type:")) {
            // "type:target=value" splits at the first "=", so the value may itself contain "=".
            String target = step.substring(5, step.indexOf('='));
            ((EditText) find(root, target)).setText(step.substring(step.indexOf('=') + 1));
        } else if (step.equals("grant") || step.equals("deny")) {
            // Answers the permission request of the current screen with grant or deny.
            Device.answerPermissions(current(), step.equals("grant"));
        } else if (step.startsWith("scroll:")) {
            // "scroll:target=N" casts the target to RecyclerView and jumps to position N.
            View list = find(root, step.substring(7, step.indexOf('=')));
            ((androidx.recyclerview.widget.RecyclerView) list).scrollToPosition(Integer.parseInt(step.substring(step.indexOf('=') + 1)));
        } else if (step.startsWith("drag:")) {
            // "drag:handle@from>to" splits into the handle's target, the row it sits in and the
            // row to drop on, both rows found through row().
            String[] parts = step.substring(5).split("[@>]");
            View from = row(find(root, parts[1])), to = row(find(root, parts[2]));
            int[] at = new int[2], target = new int[2];
            View handle = find(from, parts[0]);
            handle.getLocationInWindow(at);
            to.getLocationInWindow(target);
            // The drop point is 90% down the target row when moving down and 10% when moving up,
            // so it passes the row's middle: a handle at y 100 and a row at 300, 100 high, give an
            // end of 390.
            float x = at[0] + handle.getWidth() / 2f, y = at[1] + handle.getHeight() / 2f, endY = target[1] + to.getHeight() * (target[1] > at[1] ? 0.9f : 0.1f);
            long time = android.os.SystemClock.uptimeMillis();
            touch(android.view.MotionEvent.ACTION_DOWN, time, x, y);
            // Ten moves 20 ms apart, then the up at 220 ms, each followed by a frame of idle in
            // touch.
            for (int i = 1; i <= 10; i++) {
                touch(android.view.MotionEvent.ACTION_MOVE, time + 20 * i, x, y + (endY - y) * i / 10);
            }
            touch(android.view.MotionEvent.ACTION_UP, time + 220, x, endY);
        } else if (step.startsWith("push:")) {
            com.miretix.t push = new com.miretix.t();
            // "push:title|url" splits at the first bar: the title before it, the url after.
            push.title = step.substring(5, step.indexOf('|'));
            push.url = step.substring(step.indexOf('|') + 1);
            com.miretix.i0.receive(push);
        } else if (step.startsWith("pushopen:")) {
            com.miretix.i0.open(step.substring(9));
        } else if (step.equals("offline")) {
            // The shadow connectivity manager then reports no active network.
            shadowOf((android.net.ConnectivityManager) current().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        } else if (step.startsWith("relaunch")) {
            // A later launch of the same app; relaunch:URI as a deep link, relaunch:key=value,... as a notification.
            Intent again = new Intent(Intent.ACTION_MAIN);
            String spec = step.startsWith("relaunch:") ? step.substring(9) : "";
            for (String pair : spec.matches("\\w+=.*") ? spec.split(",") : new String[0]) {
                if (pair.contains("=")) {
                    again.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            if (spec.contains("://") && !spec.matches("\\w+=.*")) {
                again.setData(android.net.Uri.parse(spec));
            }
            // The new Splash is pushed on top of the stack, so back later leads to the earlier
            // screens.
            stack.push(Robolectric.buildActivity(Splash.class, again).setup());
        } else if (step.equals("server:stop")) {
            server.NewsServer.stop();
        } else if (step.equals("server:start")) {
            server.NewsServer.start(server.NewsServer.PORT);
        } else if (step.startsWith("pull:")) {
            pull(root, Integer.parseInt(step.substring(5)));
        } else if (!step.startsWith("wait:")) {
            throw new IllegalArgumentException("Unknown step " + step);
        }
    }

    /** The row that holds a view: its ancestor whose parent is a list. */
    private View row(View view) {
        // Climbs until the parent is a RecyclerView or AdapterView; a view outside any list ends
        // in a ClassCastException once a parent is no longer a View.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView || view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private void touch(int action, long time, float x, float y) {
        // Sent through the activity so its window routes the event, then one frame of idle lets
        // each move be handled before the next.
        current().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /** A finger drag down (positive, from under the top bars: a pull to refresh) or up (negative: a scroll). */
    private void pull(View root, int dy) {
        long time = android.os.SystemClock.uptimeMillis();
        // A pull starts 30% down the root, a scroll 80% down; 20 moves of dy/20 each, 20 ms apart:
        // dy 400 on a 740-high root goes from 222 to 622.
        float x = root.getWidth() / 2f, y = root.getHeight() * (dy > 0 ? 0.3f : 0.8f);
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + i * 20, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 420, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        refreshed(root);
    }

    /** This host draws no animation frames, so a pulled spinner's settle animation, whose end calls the listener, is ended here. */
    private void refreshed(View view) {
        // Walks the whole tree and calls the private mListener, read by reflection, of each layout
        // left refreshing.
        if (view instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout && ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) view).isRefreshing()) {
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(view, "mListener")).onRefresh();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            refreshed(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Lets the main looper run while replies arrive, and follows started and finished activities. */
    private void settle(int seconds, boolean clock) throws InterruptedException {
        // Bounded by real time so the server's replies on other threads can arrive while the
        // looper runs.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // With the choreographer paused, frames come only as the clock moves: 50 ms per pass
            // when clock is set, else one frame delay.
            if (clock) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            }
            Device.showSurfaces(currentRoot());
            // One started intent per pass: one naming a class is followed, one without (a share or
            // a browser view) is only printed.
            Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                follow(next);
            } else if (next != null) {
                System.out.println("[start] sent " + next + " " + next.getExtras());
            }
            // As the system does, a finished screen below the current one is destroyed at once.
            stack.removeIf(below -> below != stack.peek() && below.get().isFinishing() && below.destroy() != null);
            // At least one screen is kept; each finishing top goes through pause, stop and
            // destroy, and its result is handed to the new top.
            while (stack.size() > 1 && current().isFinishing()) {
                Activity done = stack.pop().pause().stop().destroy().get();
                try {
                    // receiveResult throws NullPointerException when the finished screen was not
                    // started for a result, and that is ignored.
                    shadowOf(current()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                } catch (NullPointerException notStartedForResult) {
                    // nothing waits for its result
                }
                // A screen that asked for recreation while below is made anew instead of being
                // restarted.
                if (!recreateIfAsked(false)) {
                    stack.peek().restart().resume();
                }
                System.out.println("[start] back to " + current().getClass().getSimpleName());
            }
            // A recreation asked for by the resumed top is done on each pass.
            recreateIfAsked(true);
            Thread.sleep(50);
        }
        // Ten frames after the last pass, so layout and drawing are done before show reads the
        // screen.
        for (int frame = 0; frame < 10; frame++) {
            // the screen is drawn before it is read
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
    }

    /**
     * A recreation asked for (a switch of night mode) is done as the system does it, when the screen
     * shows: the current one now, one below when it comes back. The screen is made anew from its
     * intent and saved state.
     */
    private boolean recreateIfAsked(boolean resumed) {
        // Removing also clears the request; false means the current screen asked for nothing.
        if (!Recreation.asked.remove(current())) {
            return false;
        }
        ActivityController<? extends Activity> old = stack.pop();
        // Only a resumed screen needs pausing and stopping; one coming back from below was already
        // stopped.
        if (resumed) {
            old.pause().stop();
        }
        android.os.Bundle state = new android.os.Bundle();
        old.saveInstanceState(state).destroy();
        // Built anew from the same class and intent, with the saved state passed to setup.
        stack.push(Robolectric.buildActivity(old.get().getClass(), old.get().getIntent()).setup(state));
        System.out.println("[start] recreated " + current().getClass().getSimpleName());
        return true;
    }

    /** Activity.recreate asks the start for it (above), in place of Robolectric's recreation of every screen at once. */
    @Implements(Activity.class)
    public static class Recreation extends ShadowActivity {
        /**
         * Weak keys, so the set holds no finished activity.
         */
        static final Set<Activity> asked = Collections.newSetFromMap(new WeakHashMap<>());

        @Implementation
        @Override
        protected void recreate() {
            // Only records the request; the shadowed recreation does nothing else.
            asked.add(realActivity);
        }
    }

    @SuppressWarnings("unchecked")
    private void follow(Intent next) {
        try {
            // A class that cannot be loaded is printed as not an app activity and nothing is
            // started.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            System.out.println("[start] started " + type.getSimpleName() + " " + next.getExtras());
            // The top is paused and stopped but stays on the stack for back.
            if (!stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            // As the system does: a new task closes every screen, and a cleared top closes the
            // screens down to and with an earlier one of this type, which is made anew.
            while (!stack.isEmpty() && ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0
                    || (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && stack.stream().anyMatch(c -> c.get().getClass() == type))) {
                // With CLEAR_TASK every screen goes; with CLEAR_TOP screens go while one of this
                // type remains, so the earlier one goes too: from Home, Article, Photo, a
                // CLEAR_TOP to Home pops all three and a new Home is pushed. Without such a screen
                // nothing is popped.
                stack.pop().destroy();
            }
            stack.push(Robolectric.buildActivity(type, next).setup());
        } catch (ClassNotFoundException e) {
            System.out.println("[start] not an app activity: " + next);
        }
    }

    private Activity current() {
        return stack.peek().get();
    }

    private View currentRoot() {
        Dialog dialog = shownDialog();
        return (dialog != null ? dialog.getWindow() : current().getWindow()).getDecorView();
    }

    /** The last dialog still showing over the current screen: a closed screen's dialog went with it. */
    private Dialog shownDialog() {
        // Newest first; the owner is unwrapped through ContextWrappers, such as a theme wrapper,
        // to its activity, and only a showing dialog of the current screen counts.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i).isShowing() && owner == current()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View find(View root, String target) {
        // "id/child@row target" finds the row target, climbs to its row, then looks for the child
        // inside that row: "id/delete@Metro line" is the delete view in the row showing that text.
        if (target.startsWith("id/") && target.contains("@")) {
            return find(row(find(root, target.substring(target.indexOf('@') + 1))), target.substring(0, target.indexOf('@')));
        }
        if (target.startsWith("id/")) {
            // An unknown id name resolves to 0 and gives null; a known one prefers a view that
            // shows, else the first in the tree, even off screen.
            int id = root.getResources().getIdentifier(target.substring(3), "id", root.getContext().getPackageName());
            View shown = id == 0 ? null : shown(root, id);
            return shown != null ? shown : id == 0 ? null : root.findViewById(id);
        }
        List<TextView> texts = new ArrayList<>();
        collect(root, texts);
        // Visible texts sort first (false before true), and the stable sort keeps tree order
        // within each group. An exact, case-blind match on the trimmed text wins over a match on
        // part of it.
        texts.sort(java.util.Comparator.comparing(text -> !text.getGlobalVisibleRect(new android.graphics.Rect())));
        for (TextView text : texts) {
            if (target.equalsIgnoreCase(text.getText().toString().trim())) {
                return text;
            }
        }
        for (TextView text : texts) {
            if (text.getText().toString().toLowerCase().contains(target.toLowerCase())) {
                return text;
            }
        }
        return null;
    }

    /** The first view with this id that shows on the screen (a pager holds its neighbours' pages too). */
    private View shown(View view, int id) {
        // Depth first, a parent before its children.
        if (view.getId() == id && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void collect(View view, List<TextView> texts) {
        // Views that are not visible are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An empty text with an error still counts, so validation errors get printed.
        if (view instanceof TextView && (((TextView) view).getText().length() > 0 || ((TextView) view).getError() != null)) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private void show(String step) throws Exception {
        View root = currentRoot();
        // Names such as "03-HomeActivity", numbered across the whole run.
        String name = String.format("%02d-%s", ++screen, current().getClass().getSimpleName());
        System.out.println("[start] ==== " + name + " after '" + step + "'");
        List<TextView> texts = new ArrayList<>();
        collect(root, texts);
        for (TextView text : texts) {
            // Newlines become spaces so each text prints on one line, with its error after it.
            System.out.println("[start]   " + text.getText().toString().replace('\n', ' ') + (text.getError() == null ? "" : " [error: " + text.getError() + "]"));
        }
        // Compared by identity, so a toast is printed once even if its text repeats.
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("[start]   toast: " + ShadowToast.getTextOfLatestToast());
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // A root that has not been laid out has no size and gets no picture.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
