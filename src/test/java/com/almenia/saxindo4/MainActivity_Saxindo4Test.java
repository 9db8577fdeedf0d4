/*
 * Unit tests of the main activity under Robolectric. launch builds the activity, runs its posted
 * startup work and finds the title grid before each test. The helpers read the caption and the
 * current video's resource name, tap grid items, give the video view's prepared listener a player,
 * press back, and check that a chooser wraps a plain-text send. The tests cover the launch state,
 * dp-to-pixel conversion, looping on a tapped title, play-all advancing with wrap-around, the exit
 * dialog and the share and market intents.
 */
package com.almenia.saxindo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_Saxindo4Test {

    /**
     * The text color the activity uses for the highlighted title; every other title is expected to
     * be white.
     */
    private static final int AMBER = Color.parseColor("#FFC107");

    private MainActivity_Saxindo4 activity;
    private GridView grid;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity_Saxindo4.class).setup().get();
        // Runs tasks the launch posted within 100 ms, so the tests see the settled first screen.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        grid = activity.findViewById(R.id.gridView1);
    }

    private String caption() {
        return ((TextView) activity.findViewById(R.id.tv_message)).getText().toString();
    }

    private String video() {
        VideoView video = activity.findViewById(R.id.video_view1);
        String uri = shadowOf(video).getVideoURIString();
        // Maps the numeric last path segment of the video URI back to its resource entry name, for
        // example "hello5".
        return activity.getResources().getResourceEntryName(
                Integer.parseInt(Uri.parse(uri).getLastPathSegment()));
    }

    private TextView title(int position) {
        // The child index equals the adapter position only while the grid shows its first item at
        // the top, as it does right after launch.
        return (TextView) grid.getChildAt(position);
    }

    private void tap(int position) {
        // The item id passed is simply the position.
        grid.performItemClick(title(position), position, position);
    }

    /** Hands the video view's prepared listener a player, as the video view does once it is ready. */
    private MediaPlayer prepare() {
        MediaPlayer player = new MediaPlayer();
        // Each call creates a new player, so a test checks the looping flag and completion
        // listener of the player it just got. It throws if no prepared listener was set.
        shadowOf((VideoView) activity.findViewById(R.id.video_view1)).getOnPreparedListener().onPrepared(player);
        return player;
    }

    private void click(String buttonText) {
        ArrayList<View> found = new ArrayList<>();
        // Searches only the activity's window, not any dialog, and clicks the first match; with no
        // match, get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(found, buttonText, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private AlertDialog back() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Both a down and an up event are sent because back is handled on the key-up that follows
        // the down.
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private Intent sharedBy(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send;
    }

    @Test
    public void opensOnTitleOneWithNineTitles() {
        // After launch the caption refers to title one and the video is hello1.
        assertTrue(caption().endsWith("1"));
        assertEquals("hello1", video());
        assertEquals(9, grid.getChildCount());
        assertEquals("Play All", title(0).getText().toString());
        assertEquals("Music 8", title(8).getText().toString());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // At the default density the scale is 1, so 18 dp is 18 px; the xhdpi test below expects a
        // scale of 2, giving 36.
        assertEquals(18, MainActivity_Saxindo4.getPixelsFromDPs(activity, 18));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void pixelsFollowTheScreenDensity() {
        assertEquals(36, MainActivity_Saxindo4.getPixelsFromDPs(activity, 18));
    }

    @Test
    public void tappedTitleLoopsItsVideoAndTakesTheHighlight() {
        tap(5);
        assertEquals("hello5", video());
        assertTrue(caption().endsWith("5"));
        assertTrue(prepare().isLooping());
        tap(2);
        assertEquals("hello2", video());
        assertTrue(caption().endsWith("2"));
        assertEquals(AMBER, title(2).getCurrentTextColor());
        assertEquals(Color.WHITE, title(5).getCurrentTextColor());
        // Tapping the already highlighted title again keeps it amber and opens no dialog.
        tap(2);
        assertEquals(AMBER, title(2).getCurrentTextColor());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void playAllMovesOnAtEachEndAndWrapsAfterTitleEight() {
        // Play-all starts on hello1, and each completion moves one title on: next 2 gives hello2
        // and so on up to hello8. Then next 9 expects hello1, eight completions in all, ending
        // back on title one.
        for (int next = 2; next <= 9; next++) {
            MediaPlayer player = prepare();
            assertFalse(player.isLooping());
            shadowOf(player).getOnCompletionListener().onCompletion(player);
            assertEquals("hello" + (next == 9 ? 1 : next), video());
        }
        assertTrue(caption().endsWith("1"));
    }

    @Test
    public void onlyPlayAllMovesOnAndItRestartsAtTitleOne() {
        tap(3);
        // A tapped title loops, so its player gets no completion listener and nothing moves on.
        assertNull(shadowOf(prepare()).getOnCompletionListener());
        // Position 0 is Play All, which restarts at title one and moves on again at the end.
        tap(0);
        assertEquals("hello1", video());
        MediaPlayer player = prepare();
        shadowOf(player).getOnCompletionListener().onCompletion(player);
        assertEquals("hello2", video());
    }

    @Test
    public void backOpensTheExitDialogAndExitFinishes() {
        AlertDialog dialog = back();
        assertEquals("EXIT", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("SHARE", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("EXIT or SHARE"));
        assertFalse(shadowOf(dialog).getTitle().toString().isEmpty());
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted before finishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheDialogCancelsItAndTheAppStays() {
        AlertDialog dialog = back();
        // Back on the dialog cancels it, and the activity stays unfinished.
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dialogShareOpensTheShareButtonsChooserAndTheAppStays() {
        back().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent fromDialog = sharedBy(shadowOf(activity).getNextStartedActivity());
        // The activity's own Share button must send the same text as the dialog's SHARE.
        click("Share");
        Intent fromButton = sharedBy(shadowOf(activity).getNextStartedActivity());
        assertEquals(fromButton.getStringExtra(Intent.EXTRA_TEXT), fromDialog.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void otherAppsViewsTheMarketSearch() {
        // Apps must view a market search URI, checked by scheme and host only.
        click("Apps");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market", intent.getData().getScheme());
        assertEquals("search", intent.getData().getHost());
    }
}
