package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.BestGoal.view.SmoothScrollLayout;
import com.ixsatro.mobile.video.FirstModule.Common.TYImageCard;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageKeyEventsModel;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.sportAd.SportAdConfig;
import com.ixsatro.mobile.video.utils.GlideUtils;

import com.ixsatro.mobile.video.config.Config;
import com.ixsatro.mobile.video.config.MessageEvent;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The key-event card of a topic page (and of the home page): the event's title over its
 * background, the video cover that plays in place (videoRoot), a running line of fan comments
 * (danmu) and, once per new event, the event's Lottie highlight over the card, after which the
 * page plays the video (topic_page_key_event_video_play).
 */
public class TYTopicPageKeyEventsCell extends TopicBaseItem implements RSClickInterface {

    public static final int viewType = 99717;
    /** playAnim's source: the home page's or the topic page's downloaded highlight. */
    public static final int FROM_HOME = 1;
    public static final int FROM_TOPIC = 2;

    public TYTopicPageKeyEventsModel mModel = null;
    public TYImageCard imgCard = null;
    public FrameLayout videoRoot;
    private RSImage bgIcon;
    private TextView eventTitle;
    private SmoothScrollLayout danmuLayout;
    private LottieAnimationView lotView;
    /**
     * This stays -1 until the first bind. It is the list position sent with a play request.
     */
    private int mInd = -1;

    public TYTopicPageKeyEventsCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageKeyEventsCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setClickable(true);
        setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(600)));
        bgIcon = RSUIFactory.image(context, null, "", 0);
        bgIcon.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        bgIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bgIcon);

        eventTitle = RSUIFactory.textView(context, new RSRect(24, 24, 702, 50), "", TYFont.shared().regular, 32, Color.WHITE);
        eventTitle.setSingleLine();
        eventTitle.setEllipsize(TextUtils.TruncateAt.END);
        eventTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        addView(eventTitle);

        // The video host and the cover share one frame. The cover is added later, so it draws over
        // the video.
        FrameLayout.LayoutParams videoLp = RSEngine.getFrame(new RSRect(24, 90, 702, 395));
        videoRoot = new FrameLayout(context);
        videoRoot.setLayoutParams(videoLp);
        addView(videoRoot);
        imgCard = new TYImageCard(context, new RSRect(24, 90, 702, 395));
        addView(imgCard);

        danmuLayout = new SmoothScrollLayout(context, 2);
        danmuLayout.setType(2);
        danmuLayout.setLayoutParams(RSEngine.getFrame(new RSRect(24, 500, 702, 90)));
        addView(danmuLayout);

        lotView = new LottieAnimationView(context);
        lotView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        lotView.setVisibility(GONE);
        // Added last, so the highlight covers the whole card above everything else.
        addView(lotView);
    }

    @Override
    public void setData(Object item, boolean isScrolling, int ind) {
        super.setData(item, isScrolling, ind);
        if (!(item instanceof TYTopicPageKeyEventsModel)) {
            return;
        }
        mModel = (TYTopicPageKeyEventsModel) item;
        mInd = ind;
        eventTitle.setText(mModel.eventTitle);
        GlideUtils.loadImage(getContext(), mModel.backImgUrl, bgIcon);
        imgCard.setCardInfo(mModel.title, mModel.canPlay, false, "", "", "", mModel.timelen, mModel.picUrl);
        // A reused cell always starts on the cover with the video host hidden.
        imgCard.setVisibility(VISIBLE);
        videoRoot.setVisibility(GONE);
        // Old comments are cleared here. They start running only in addKeyEventDanmu.
        danmuLayout.clerData();
        danmuLayout.setVisibility("1".equals(mModel.isShowComment) && !mModel.commentList.isEmpty() ? VISIBLE : GONE);
    }

    public String getArticleId() {
        return mModel == null ? "" : mModel.articleId;
    }

    public String getShowRepString() {
        return mModel == null ? "" : mModel.showDataPostString;
    }

    /** Starts the fan comments running over the card. */
    public void addKeyEventDanmu() {
        // This uses the same rule as setData: isShowComment must be "1" and there must be
        // comments.
        if (mModel != null && "1".equals(mModel.isShowComment) && !mModel.commentList.isEmpty()) {
            danmuLayout.setVisibility(VISIBLE);
            danmuLayout.setData(mModel.commentList);
        }
    }

    public void stopKeyEventDanmu() {
        danmuLayout.stopSmoothScroll();
    }

    public void hideLotView() {
        lotView.cancelAnimation();
        lotView.setVisibility(GONE);
    }

    /**
     * Plays the event's downloaded highlight over the card; when it ends (or cannot be read) the
     * highlight counts as shown and the card asks its list to play the video.
     */
    public void playAnim(final int from) {
        // Any from other than FROM_HOME reads the topic directory. Both use the same file name.
        String dir = from == FROM_HOME ? SportAdConfig.PathConfig.SPECIAL_HOME_SPECIAL_POINT
                : SportAdConfig.PathConfig.SPECIAL_TOPIC_SPECIAL_POINT;
        File file = new File(dir, SportAdConfig.PathConfig.SPECIAL_TOPIC_SPECIAL_POINT_LOTTIE_NAME);
        // A missing file counts as shown at once, so the video is still asked to play.
        if (!file.exists()) {
            onAnimEnd(from);
            return;
        }
        try {
            LottieCompositionFactory.fromZipStream(new ZipInputStream(new FileInputStream(file)), file.getName())
                    .addListener(composition -> {
                        lotView.setComposition(composition);
                        lotView.setVisibility(VISIBLE);
                        // Listeners left from an earlier play are removed, so one end doesn't run
                        // onAnimEnd more than once.
                        lotView.removeAllAnimatorListeners();
                        lotView.addAnimatorListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                onAnimEnd(from);
                            }
                        });
                        lotView.playAnimation();
                    })
                    .addFailureListener(e -> onAnimEnd(from));
        } catch (Exception e) {
            e.printStackTrace();
            onAnimEnd(from);
        }
    }

    /**
     * Every path through playAnim ends here. It hides the highlight, marks it shown for its page,
     * starts the comments and asks for the video.
     */
    private void onAnimEnd(int from) {
        hideLotView();
        if (from == FROM_HOME) {
            // The flag is cleared before the events go out.
            SSApplication.needPlayKeyEventLot_home = false;
        } else {
            SSApplication.needPlayKeyEventLot_topic = false;
        }
        addKeyEventDanmu();
        // The page clears its highlight state (home: position 1, topic: 2) and then plays the
        // event's video.
        EventBus.getDefault().post(new MessageEvent(Config.EventBusConfig.KEY_EVENT_ANIM_LOGIC, from));
        EventBus.getDefault().post(new MessageEvent("topic_page_key_event_video_play", from));
    }

    @Override
    protected void onItemDetached() {
        // A detached cell stops its comments and highlight.
        stopKeyEventDanmu();
        hideLotView();
    }

    @Override
    public void onPlayBtnClick(View view) {
        // Without a listener or a model, no play request or report is sent.
        if (itemClickListener == null || mModel == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("action", "play");
            data.put("vid", mModel.articleId);
            data.put("ind", mInd);
            // The report is sent only after the listener returns. An exception there skips it.
            itemClickListener.onTableItemClick(data);
            RSDataPost.shared().addEvent(mModel.clickDataPostString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageClick() {
        if (mModel == null) {
            return;
        }
        // A playable card acts like the play button, which sends the report. Otherwise the report
        // and jump happen only when there is a jump address.
        if (mModel.canPlay) {
            onPlayBtnClick(this);
        } else if (!TextUtils.isEmpty(mModel.jumpUri)) {
            RSDataPost.shared().addEvent(mModel.clickDataPostString);
            RSRouter.shared().jumpToWithUri(getContext(), mModel.jumpUri);
        }
    }
}
