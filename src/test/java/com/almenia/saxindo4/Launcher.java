/*
 * Drives the app's main activity as a scripted session under Robolectric. run launches it, then
 * takes each comma-separated entry in turn: back, end, or a text that is looked up on screen and
 * clicked. settle runs after each entry and print then reports the screen. settle is the step the
 * others depend on: it drains the main looper, hands a new player to the video view's prepared
 * listener and records the newest started intent. end and print read the player and intent it
 * leaves in the fields. Texts are searched in the showing dialog when there is one, otherwise in
 * the activity's window.
 */
package com.almenia.saxindo4;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: does what Android does for this app, launching its LAUNCHER activity and delivering
 * the taps given in -Dtaps (visible texts, "back" for the back key, "end" for the playing video
 * reaching its end), and prints the screen after the launch and after each tap. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    private MainActivity_Saxindo4 activity;
    private VideoView video;
    /**
     * The last prepared listener already handed a player, kept so settle does not prepare the same
     * listener again after every tap.
     */
    private MediaPlayer.OnPreparedListener prepared;
    /**
     * Set only by settle; end reads its looping flag and completion listener, and print reads its
     * looping flag.
     */
    private MediaPlayer player;
    /**
     * The newest intent started so far, kept across taps so print keeps reporting it after later
     * taps that start nothing.
     */
    private Intent started;

    @Test
    public void run() {
        // setup() takes the activity through its lifecycle to visible, so its views exist before
        // the lookups below.
        activity = Robolectric.buildActivity(MainActivity_Saxindo4.class).setup().get();
        video = activity.findViewById(R.id.video_view1);
        // Settling before the first print lets the launch video get its player, so the first
        // report already shows whether it loops.
        settle();
        print("launch");
        // An unset property gives "", which splits into one empty entry; the isEmpty check skips
        // it, so the session is just the launch report. "a, ,b" gives "a" and "b" after trimming.
        for (String tap : System.getProperty("taps", "").split(",")) {
            tap = tap.trim();
            if (tap.isEmpty()) continue;
            if (tap.equals("back")) {
                back();
            } else if (tap.equals("end")) {
                end();
            } else {
                // Only the dialog is searched while one is showing, so texts behind it cannot be
                // clicked.
                View view = find(dialog() != null ? dialog().getWindow().getDecorView()
                        : activity.getWindow().getDecorView(), tap);
                if (view == null) {
                    // An unknown text skips settle and print, so nothing is reported for it beyond
                    // this line.
                    System.out.println("\n(the screen shows no \"" + tap + "\")");
                    continue;
                }
                click(view);
            }
            settle();
            print(tap);
        }
    }

    /** Runs what the tap posted, then lets a newly set video get prepared, as the player would. */
    private void settle() {
        // Runs main-looper tasks that are due now or within the next 100 ms, such as work the tap
        // posted with a short delay.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        MediaPlayer.OnPreparedListener listener = shadowOf(video).getOnPreparedListener();
        // The identity comparison means a listener object is given a player only the first time it
        // is seen.
        if (listener != null && listener != prepared) {
            prepared = listener;
            player = new MediaPlayer();
            listener.onPrepared(player);
        }
        // Drains the queue of started intents and keeps only the last one.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started = next;
        }
    }

    private void back() {
        // The dialog is captured before dispatching, so the down and up events both reach the same
        // window even if the down event changes which dialog is showing.
        Dialog before = dialog();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        dispatch(before, down);
        // The up event is needed as well, because Android's back handling acts on the key-up that
        // follows a tracked key-down.
        dispatch(before, KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
    }

    private void dispatch(Dialog dialog, KeyEvent event) {
        if (dialog != null) {
            dialog.dispatchKeyEvent(event);
        } else {
            activity.dispatchKeyEvent(event);
        }
    }

    /**
     * A looping player never completes, so only a non-looping player with a completion listener is
     * moved on; one without a listener is left as it is.
     */
    private void end() {
        MediaPlayer.OnCompletionListener listener = shadowOf(player).getOnCompletionListener();
        if (player.isLooping()) {
            System.out.println("\n(the video loops)");
        } else if (listener != null) {
            listener.onCompletion(player);
        }
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, and it counts only while it is showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Depth-first search in child order that returns the first view whose whole text equals the
     * given text. isShown excludes views that are hidden themselves or under a hidden ancestor.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown()
                && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(View view) {
        // Calling performClick on an adapter item would not reach the list's item-click listener,
        // so the item click is sent through its AdapterView with the position and id the adapter
        // reports.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    private void print(String after) {
        System.out.println("\n== after " + after);
        System.out.println("caption: " + ((TextView) activity.findViewById(R.id.tv_message)).getText());
        String uri = shadowOf(video).getVideoURIString();
        // The last path segment of the video URI is parsed as a numeric resource id and turned
        // back into that resource's entry name; a segment that is not a number throws
        // NumberFormatException.
        System.out.println("video: " + (uri == null ? "none" : activity.getResources()
                .getResourceEntryName(Integer.parseInt(Uri.parse(uri).getLastPathSegment())))
                + (player != null && player.isLooping() ? " (looping)" : ""));
        GridView grid = activity.findViewById(R.id.gridView1);
        String highlighted = "none";
        // A title counts as highlighted when its text is amber. If several are amber, the last in
        // child order is reported.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = (TextView) grid.getChildAt(i);
            if (title.getCurrentTextColor() == Color.parseColor("#FFC107")) {
                highlighted = title.getText().toString();
            }
        }
        System.out.println("highlighted: " + highlighted);
        // The cast assumes any showing dialog is an AlertDialog.
        AlertDialog dialog = (AlertDialog) dialog();
        if (dialog != null) {
            StringBuilder buttons = new StringBuilder();
            // Buttons are listed negative first, then positive, and absent or hidden buttons are
            // left out.
            for (int which : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
                Button button = dialog.getButton(which);
                if (button != null && button.isShown()) buttons.append(" [").append(button.getText()).append(']');
            }
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " | "
                    + shadowOf(dialog).getMessage() + " |" + buttons);
        }
        if (started != null) {
            // A chooser carries the wrapped intent in EXTRA_INTENT; for other intents this is null
            // and only action and data are printed.
            Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("last started: " + started.getAction()
                    + (started.getData() != null ? " " + started.getData() : "")
                    + (inner != null ? " of " + inner.getAction() + " " + inner.getType() + " "
                            + inner.getStringExtra(Intent.EXTRA_TEXT) : ""));
        }
        System.out.println("finishing: " + activity.isFinishing());
    }
}
