package com.iqiyi.video.qyplayersdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.iqiyi.video.qyplayersdk.PlayerLoopers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;
import com.iqiyi.video.qyplayersdk.facade.IQPlayerInitConfig;
import com.iqiyi.video.qyplayersdk.facade.QYAppFacade;
import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.velreren.context.QyContext;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The player facade's job as the screens use it: QYVideoView takes a play request and reports
 * prepared, playing, paused and completed to the listener it was given, with the position and
 * duration of the movie (played by the core's stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class QYVideoViewPlaybackTest {
    private static final String MOVIE = "/sdcard/movies/match.mp4";

    private final List<String> events = new ArrayList<>();
    private final List<PlayerErrorV2> errors = new ArrayList<>();
    private QYVideoView videoView;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        QyContext.bindContext(app);
        // The facade singleton is initialized again in every setUp, with the same config.
        QYAppFacade.getInstance().init(app, app, new IQPlayerInitConfig.Builder().platformCode("test").build());
        // The 10000 ms duration registered here is what getDuration returns below.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(MOVIE),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");

        // Background play lets the core play without a render surface, which Robolectric never
        // creates.
        QYPlayerConfig config = new QYPlayerConfig.Builder()
                .controlConfig(new QYPlayerControlConfig.Builder().backstagePlay(true).build())
                .build();
        videoView = new QYVideoView(app, config);
        videoView.setParentAnchor(new RelativeLayout(app));
        videoView.setPlayerListener(new PlayerDefaultListener() {
            @Override
            public void onPrepared() {
                events.add("prepared");
            }

            @Override
            public void onMovieStart() {
                events.add("movieStart");
            }

            @Override
            public void onPlaying() {
                events.add("playing");
            }

            @Override
            public void onPaused() {
                events.add("paused");
            }

            @Override
            public void onCompletion() {
                events.add("completed");
            }

            @Override
            public void onErrorV2(PlayerErrorV2 error) {
                errors.add(error);
            }
        });
    }

    @Test
    public void playsPausesAndCompletesAMovie() throws Exception {
        // needReqAd(false) leaves out the ad layer.
        videoView.doPlay(new PlayData.Builder().playAddr(MOVIE).needReqAd(false).build());
        waitFor(() -> events.contains("movieStart"));
        assertTrue(events.toString(), events.indexOf("prepared") < events.indexOf("movieStart"));
        assertEquals(10000, videoView.getDuration());

        // Position follows looper time: 4 s of idling moves it from 0 to 4000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(4000, videoView.getCurrentPosition());

        videoView.pause();
        waitFor(() -> events.contains("paused"));
        // While paused, 3 more seconds of looper time leave the position at 4000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(4000, videoView.getCurrentPosition());

        videoView.start();
        waitFor(() -> events.contains("playing"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // 4000 + 5000 = 9000, which is 1000 short of the 10000 duration, so completion must not
        // have fired yet.
        assertEquals(9000, videoView.getCurrentPosition());
        assertTrue(events.toString(), !events.contains("completed"));
        // The last second reaches 10000 ms, and completion follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> events.contains("completed"));
    }

    @Test
    public void aMovieTheCoreCannotReadEndsInAnError() throws Exception {
        String broken = "/sdcard/movies/broken.mp4";
        // The retriever throws for this path, and the player is expected to report that as an
        // error rather than start.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken), new IllegalArgumentException());
        videoView.doPlay(new PlayData.Builder().playAddr(broken).needReqAd(false).build());
        waitFor(() -> !errors.isEmpty());
        assertEquals(2, errors.get(0).getBusiness());
        assertEquals(-1, videoView.getCurrentState().getStateType());
        assertTrue(events.toString(), !events.contains("movieStart"));
    }

    @Test
    public void aPlayRequestNamingNoVideoIsRefused() throws Exception {
        // A request with no playAddr gets only the error, with no listener event before or after
        // it.
        videoView.doPlay(new PlayData.Builder().needReqAd(false).build());
        waitFor(() -> !errors.isEmpty());
        assertEquals("900404", errors.get(0).getDetails());
        assertTrue(events.toString(), events.isEmpty());
    }
}
