package com.iqiyi.video.qyplayersdk.watermark;

import static com.iqiyi.video.qyplayersdk.PlayerLoopers.waitFor;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.facade.IQPlayerInitConfig;
import com.iqiyi.video.qyplayersdk.facade.QYAppFacade;
import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.ixsatro.iqy.player.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.velreren.context.QyContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The watermark's job: once the render surface exists, the player puts its watermark layer over
 * the video and shows the watermark when the movie starts, if its config asks for one.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterMarkViewMgrTest {
    private static final String MOVIE = "/sdcard/movies/final.mp4";

    @Test
    public void watermarkShowsWhenTheMovieStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QyContext.bindContext(app);
        QYAppFacade.getInstance().init(app, app, new IQPlayerInitConfig.Builder().platformCode("test").build());
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(MOVIE),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");

        QYVideoView videoView = new QYVideoView(app, new QYPlayerConfig.Builder()
                .controlConfig(new QYPlayerControlConfig.Builder().surfaceType(1).showWaterMark(true)
                        .backstagePlay(true).build())
                .build());
        RelativeLayout parent = new RelativeLayout(app);
        videoView.setParentAnchor(parent);
        final List<String> events = new ArrayList<>();
        videoView.setPlayerListener(new PlayerDefaultListener() {
            @Override
            public void onMovieStart() {
                events.add("movieStart");
            }
        });

        videoView.doPlay(new PlayData.Builder().playAddr(MOVIE).needReqAd(false).build());
        // The watermark layer is in parent right after doPlay; if it were missing, the next line
        // would throw NullPointerException.
        View watermark = parent.findViewById(R.id.play_watermark_portrait);
        // Not visible yet, because the movie cannot start before the surface exists.
        assertNotEquals(View.VISIBLE, watermark.getVisibility());

        // The system creates the render view's surface.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(findSurfaceView(parent)).getFakeSurfaceHolder();
        // Iterates over a copy, because a callback may register or remove callbacks while it is
        // called.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 1280, 720);
        }
        waitFor(() -> events.contains("movieStart"));
        // The watermark may become visible after onMovieStart has run, hence a second wait.
        waitFor(() -> watermark.getVisibility() == View.VISIBLE);
    }

    /**
     * Only direct children are searched, so a SurfaceView nested deeper is not found.
     */
    private static SurfaceView findSurfaceView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof SurfaceView) {
                return (SurfaceView) group.getChildAt(i);
            }
        }
        throw new AssertionError("no render surface view");
    }
}
