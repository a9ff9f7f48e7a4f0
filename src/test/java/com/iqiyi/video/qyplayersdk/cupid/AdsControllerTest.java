package com.iqiyi.video.qyplayersdk.cupid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.iqiyi.video.qyplayersdk.PlayerLoopers.waitFor;

import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.cupid.listener.AdDefaultListener;
import com.iqiyi.video.qyplayersdk.facade.IQPlayerInitConfig;
import com.iqiyi.video.qyplayersdk.facade.QYAppFacade;
import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.velreren.context.QyContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad layer's job when a play request asks for a pre-roll: the player's ad controller asks
 * the app's ad provider; with no ad to show it reports the pre-roll finished, and the screen's
 * second play request starts the movie.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsControllerTest {
    private static final String MOVIE = "/sdcard/movies/replay.mp4";

    @Test
    public void noAdEndsThePreRollAndTheMoviePlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QyContext.bindContext(app);
        // Registers the duration the player reads for MOVIE; no file at that path is needed.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(MOVIE),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        final List<String> requests = new ArrayList<>();
        QYAppFacade.getInstance().init(app, app, new IQPlayerInitConfig.Builder().platformCode("test").build())
                .setIAdDataModel((playType, tvid, type, params, callback) -> {
                    requests.add(tvid + "/" + type);
                    // The app's provider answers later, from its request.
                    new Handler(Looper.getMainLooper()).post(() -> callback.onError("-1", "no ad"));
                });

        final QYVideoView videoView = new QYVideoView(app, new QYPlayerConfig.Builder()
                .controlConfig(new QYPlayerControlConfig.Builder().backstagePlay(true).build()).build());
        videoView.setParentAnchor(new RelativeLayout(app));
        final List<String> events = new ArrayList<>();
        videoView.setPlayerListener(new PlayerDefaultListener() {
            @Override
            public void onAdStateChange(int adState) {
                events.add("adState" + adState);
            }

            @Override
            public void onMovieStart() {
                events.add("movieStart");
            }
        });
        final PlayData data = new PlayData.Builder().playAddr(MOVIE).needAppAdId("ad-7").needReqAd(true).build();
        videoView.setAdListener(new AdDefaultListener() {
            @Override
            public void onAdsCallback(int what, String adInfo) {
                events.add("adsCallback" + what);
                // The second doPlay uses the same data, still with needReqAd(true). The requests
                // assertion below requires that this second play does not ask the provider again.
                if (what == 1) {
                    videoView.doPlay(data);
                }
            }
        });

        videoView.doPlay(data);
        // waitFor's five-second deadline bounds the whole sequence: ad request, deferred error,
        // replay, movie start.
        waitFor(() -> events.contains("movieStart"));

        // Exactly one ad request across both doPlay calls.
        assertEquals("[ad-7/0]", requests.toString());
        // The message prints the whole event list when the order does not hold.
        assertTrue(events.toString(), events.indexOf("adState0") < events.indexOf("movieStart"));
        assertTrue(events.toString(), events.indexOf("adsCallback1") < events.indexOf("movieStart"));
    }
}
