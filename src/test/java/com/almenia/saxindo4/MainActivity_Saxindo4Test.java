package com.almenia.saxindo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_Saxindo4Test {

    private MainActivity_Saxindo4 activity;
    private GridView grid;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity_Saxindo4.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        grid = activity.findViewById(R.id.gridView1);
    }

    private String caption() {
        return ((TextView) activity.findViewById(R.id.tv_message)).getText().toString();
    }

    private String video() {
        VideoView video = activity.findViewById(R.id.video_view1);
        String uri = shadowOf(video).getVideoURIString();
        return activity.getResources().getResourceEntryName(
                Integer.parseInt(Uri.parse(uri).getLastPathSegment()));
    }

    @Test
    public void opensOnTitleOneWithNineTitles() {
        assertTrue(caption().endsWith("1"));
        assertEquals("hello1", video());
        assertEquals(9, grid.getChildCount());
        assertEquals("Play All", ((TextView) grid.getChildAt(0)).getText().toString());
        assertEquals("Music 8", ((TextView) grid.getChildAt(8)).getText().toString());
    }
}
