package com.ixsatro.iqy.player.lib;

import static com.iqiyi.video.qyplayersdk.PlayerLoopers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;
import com.iqiyi.video.qyplayersdk.facade.IQPlayerInitConfig;
import com.iqiyi.video.qyplayersdk.facade.QYAppFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.velreren.context.QyContext;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad video view's job: it plays an ad's video on the system player core (the platform's
 * MediaPlayer) and reports prepared, start and completion to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class QYADVideoViewTest {
    private static final String AD = "https://ads.example.invalid/preroll.mp4";

    @Test
    public void playsAnAdToItsEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The context and the player facade are set up before the view is built.
        QyContext.bindContext(app);
        QYAppFacade.getInstance().init(app, app, new IQPlayerInitConfig.Builder().platformCode("test").build());
        // The media lasts 3000 ms and prepares with no delay.
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(3000, 0);
        // Rendering starts 100 ms in, which the view reports as the movie start.
        media.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // The shadow player only plays media registered under the data source it is handed, so
        // this must match the URL passed to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(AD)), media);

        final List<String> events = new ArrayList<>();
        QYADVideoView adView = new QYADVideoView(app);
        adView.setQYAdPlayerListener(new QYAdPlayerListener() {
            @Override
            public void onPrepared() {
                events.add("prepared");
            }

            @Override
            public void onMovieStart() {
                events.add("start");
            }

            @Override
            public void onBufferingUpdate(boolean isBuffering) {
            }

            @Override
            public void onProgressChanged(long current) {
            }

            @Override
            public void onCompletion() {
                events.add("completed");
            }

            @Override
            public void onError(PlayerErrorV2 error) {
                events.add("error");
            }
        });

        adView.play(AD);
        waitFor(() -> events.contains("prepared"));
        // Moves the paused clock to the rendering-start offset, so start can fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> events.contains("start"));
        // Three seconds reach the end of the 3000 ms media, and with it completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> events.contains("completed"));
        // Prepared must come before start, completion must come last, and no error may come at
        // all.
        assertEquals("prepared", events.get(0));
        assertEquals("start", events.get(1));
        assertEquals("completed", events.get(events.size() - 1));
        assertFalse(events.contains("error"));
    }
}
