/*
 * Drives a DanmakuFlameMaster danmaku view for live and replayed video, turning chat, gift,
 * red-envelope and barrage messages into right-to-left scrolling items. The constructor builds the
 * DanmakuContext, pairs it with BackgroundCacheStuffer and its proxy, and prepares the view; the
 * prepared callback then starts playback. The add methods create items, stamp them with a time
 * offset from the view's clock and a tag holding the source object. Before an item is cached, the
 * proxy reads that tag to pick a background color, stores it per item in the stuffer, and
 * drawBackground paints a rounded rectangle from it. The proxy and checkIsUser share the mutable
 * BG_COLOR, and onDestroy releases the view.
 */
package com.ixsatro.mobile.video.danmu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.entity.barrage.TYVartyBarrageBean;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuTouchHelper;

/**
 * One instance owns one view; after onDestroy the view field is null and the add methods that
 * check it return without adding.
 */
public class DanmuController {

    /**
     * Cast to Activity in initDanmuConfig to read the refresh rate, and used by
     * BackgroundCacheStuffer for dp-to-pixel sizes; cleared in onDestroy.
     */
    private Context mContext;
    public IDanmakuView mDanmakuView;
    private DanmakuContext mDanmakuContext;
    public static final int MAX_LINE_LANDSCAPE = 12;
    public static final int MAX_LINE_LAN_HALF = 6;
    public static final int MAX_LINE_PORTRAIT = 8;

    /**
     * Its displayer's density is read by every add method to scale mTextSize into the item's pixel
     * text size.
     */
    private BaseDanmakuParser mParser;
    /** 弹幕点击事件回调 */
    public IDanmakuView.OnDanmakuClickListener mOnDanmakuClickListener;

    /**
     * Optional; when null or lacking a gesture detector, setDanmakuClick installs no touch
     * listener and creates no click listener.
     */
    private PlayerHelper playerHelper;

    /**
     * Read out of the view by reflection; stays null if the field is missing or of another type,
     * and onTouch then skips it.
     */
    private DanmakuTouchHelper mTouchHelper;

    private static final String TAG = "DanmuController";
    /**
     * Shared background color: checkIsUser overwrites it for the current user's items before
     * prepareDrawing reads it, so its value is whatever the last matching user check set.
     */
    private int BG_COLOR = 0x4C000000;
    private int BG_GIFT_COLOR = Color.BLACK;

    /**
     * Base size before density scaling; see the text size step in the add methods.
     */
    private int mTextSize = 17;

    /**
     * 设置弹幕字体大小
     *
     * @param mTextSize
     */
    public void setTextSize(int mTextSize) {
        // Only items created afterwards use the new size, since each add method computes textSize
        // once when the item is built.
        this.mTextSize = mTextSize;
    }

    /**
     * Without a PlayerHelper, setDanmakuClick returns early, so this view gets no touch or click
     * handling from this class.
     */
    public DanmuController(Context context, IDanmakuView danmakuView) {
        this.mContext = context;
        this.mDanmakuView = danmakuView;
        initDanmuConfig();
    }

    public DanmuController(Context context, IDanmakuView danmakuView, PlayerHelper playerHelper) {
        this.mContext = context;
        this.mDanmakuView = danmakuView;
        this.playerHelper = playerHelper;
        initDanmuConfig();
    }

    /**
     * Hooks the library's cache step: it picks each item's background color before drawing and
     * frees span drawables once an item is released.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        // Gift messages (type 4101) get BG_GIFT_COLOR, the current user's chat or barrage items
        // get BG_COLOR as updated by checkIsUser, and every other item stays fully transparent.
        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            if (danmaku == null) {
                return;
            }
            Object tag = danmaku.tag;
            boolean isGift = false;
            boolean isUser = false;
            if (tag instanceof LiveMessageEntity) {

                LiveMessageEntity liveMessageEntity = (LiveMessageEntity) tag;
                if (4101 == liveMessageEntity.getType()) {
                    isGift = true;
                } else {
                    isUser = checkIsUser((LiveMessageEntity) tag);
                }

            } else if (tag instanceof TYVartyBarrageBean) {
                isUser = checkIsUser((TYVartyBarrageBean) tag);
            }
            // Zero is transparent, so items that are neither gifts nor the user's own show no
            // visible background fill from this value.
            int color = 0x00000000;
            if (isGift) { //礼物弹幕需要黑色背景色
                color = BG_GIFT_COLOR;
            }else if (isUser) {
                color = BG_COLOR;
            }
            // Each danmaku keeps its own background color, recorded here just before the item is
            // cached and read back by drawBackground.
            mBackgroudCacheStuffer.setBgColor(danmaku, color);
            // Invalidates the item so its cache is rebuilt with the background color just stored.
            if (mDanmakuView != null) {
                mDanmakuView.invalidateDanmaku(danmaku, false);
            }

        }

        // Only SpannableStringBuilder texts are cleaned up; plain string texts, such as those
        // built by the chat add methods, return untouched apart from the log line.
        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku == null) {
                return;
            }

            if (danmaku.tag != null) {
                Logcat.e(TAG, "DanmuContoller releaseResource: " + danmaku.tag.toString() + " hash " + danmaku.hashCode());
            }
            try {
                CharSequence text = danmaku.text;
                // Empty or null text has nothing to free, so the method stops before any span
                // work.
                if (TextUtils.isEmpty(text))
                    return;
                // Image and barrage items built by createSpannable, createBDSpannable or
                // SpannableUtils reach this branch.
                if (text instanceof SpannableStringBuilder) {
                    SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) text;
                    // 释放图片span持有的drawable
                    ImageSpan[] imageSpanArray = spannableStringBuilder.getSpans(0, spannableStringBuilder.length() - 1, ImageSpan.class);
                    for (ImageSpan span : imageSpanArray) {
                        Drawable oldDrawable = span.getDrawable();
                        if (oldDrawable != null) {
                            oldDrawable.setCallback(null);
                        }
                        // Each image span is replaced at its same range and flags after its
                        // drawable's callback is detached, so the builder no longer points at the
                        // old span before clearing.
                        ImageSpan mImageSpan = new ImageSpan(mContext, 0);
                        spannableStringBuilder.setSpan(mImageSpan, spannableStringBuilder.getSpanStart(span), spannableStringBuilder.getSpanEnd(span),
                                spannableStringBuilder.getSpanFlags(span));
                    }
                    // Clearing spans and then text empties the builder; nulling the tag drops the
                    // link to the message object.
                    spannableStringBuilder.clearSpans();
                    spannableStringBuilder.clear();
                    danmaku.tag = null;//引用置为null，让gc早点回收
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };



    /**
     * Created in initDanmuConfig and handed to the context; prepareDrawing writes per-item colors
     * into it.
     */
    private BackgroundCacheStuffer mBackgroudCacheStuffer;

    /**
     * Must run before any add method, because it creates mDanmakuContext and mParser which those
     * methods dereference; it ends by preparing the view.
     */
    private void initDanmuConfig() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLines = new HashMap<Integer, Integer> ();
        maxLines.put(BaseDanmaku.TYPE_SCROLL_RL, MAX_LINE_PORTRAIT); // 滚动弹幕最大显示8行

        // Scrolling and top-fixed items both get overlap prevention.
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean> ();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        // 设置背景缓冲，达到背景与弹幕实现堆叠效果
        mBackgroudCacheStuffer = new BackgroundCacheStuffer();

        // A fresh context per controller, so speed and max-line changes here affect only this
        // view.
        mDanmakuContext = DanmakuContext.create();

        //通过window获取刷新率
        if (null != mContext) {
            // Assumes a non-null context is an Activity. Example: a 60 Hz display gives 1000 / 60
            // = 16.67, truncated to a 16 ms frame interval; 90 Hz gives 11 ms.
            float rate = ((Activity) mContext).getWindowManager().getDefaultDisplay().getRefreshRate();
            int refreshRates = (int) (1000/rate);
            mDanmakuContext.setFrameUpdateRate(refreshRates); //设置刷新频率

        }
        // The stuffer and proxy are set together here, which is how prepareDrawing and
        // drawBackground get called for every item.
        mDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_SHADOW, 2)
                .setDuplicateMergingEnabled(false) // 是否使用合并重复弹幕
                .setScrollSpeedFactor(2)  // 设置文字滚动速度
                .setScaleTextSize(1.2f) // 是否设置文字缩放
                .setMaximumLines(maxLines)
                .preventOverlapping(overlappingEnablePair) // 设置禁止重叠的弹幕类型，如果设置参数为null或者一个空HashMap，将不进行重叠禁用
                .setDanmakuMargin(10)
                .setMaximumVisibleSizeInScreen(-1) // 设置同屏最大弹幕数
                .setCacheStuffer(mBackgroudCacheStuffer, mCacheStufferAdapter); // 代理背景图和弹幕



        Logcat.d(TAG, "<-----DanmakuView---initDanmuConfig--------->");
        // The callback is set before prepare so that the prepared event is not missed.
        if (mDanmakuView != null) {
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                    Logcat.d(TAG, "<-----DanmakuView---Callback----danmakuShown----->");
                }

                // Playback begins only after the parser and context have been prepared, so items
                // added earlier wait until this point to move.
                @Override
                public void prepared() {
                    Logcat.d(TAG, "<-----DanmakuView---Callback----prepared----->");
                    mDanmakuView.start();
                }
            });

        }
        //弹幕手势点击事件
        setDanmakuClick();
        // The parser is kept because the add methods read its displayer density.
        mParser = new DanmuParser(mDanmakuView);
        mDanmakuView.prepare(mParser, mDanmakuContext);
        mDanmakuView.enableDanmakuDrawingCache(true);
    }


    /**
     * 弹幕点击事件
     */
    private void setDanmakuClick() {
        // Both a helper and its gesture detector are needed, since onTouch calls into the detector
        // on every event.
        if (playerHelper == null || playerHelper.gestureDetector == null) {
            Logcat.d(TAG, "--setDanmakuClick--不处理点击");
            return;
        }

        // The view's own touch helper is fetched because this class replaces the view's touch
        // listener and must still forward events to it for item hit-testing.
        try {
            // 通过反射取出弹幕控件内部的 DanmakuTouchHelper
            Field field = mDanmakuView.getClass().getDeclaredField("mTouchHelper");
            field.setAccessible(true);
            Object obj = field.get(mDanmakuView);
            if (obj instanceof DanmakuTouchHelper) {
                mTouchHelper = (DanmakuTouchHelper) obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every event goes to the player's gesture detector and, if found, the danmaku touch
        // helper; the listener consumes all events.
        mDanmakuView.getView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector is called first, so player gestures are tracked even when the touch
                // lands on an item.
                boolean cdDetector = playerHelper.gestureDetector.onTouchEvent(event);
                boolean cd2 = false;
                if (mTouchHelper != null)
                    cd2 = mTouchHelper.onTouchEvent(event);

                if (cdDetector||cd2) {
                    Logcat.d(TAG,"弹幕点击事件");
                } else {
                    // Masking strips the pointer index so multi-touch action codes still match
                    // ACTION_UP.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN: // 触屏点击事件

                            break;

                        case MotionEvent.ACTION_UP://抬起

                            // When neither handler claims the event, lifting the finger ends the
                            // player gesture.
                            playerHelper.endGesture();

                            break;
                    }
                }

                return true;  //消费事件


            }
        });

        // Assigned to the public field only; this method does not itself pass it to the view.
        mOnDanmakuClickListener = new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                try {
                    Logcat.e(TAG, "mDanmakuView.setOnDanmakuClickListener---onDanmakuClick: danmakus size:" + danmakus.size());
                    // When several items overlap the touch point, only the last one in the set is
                    // used.
                    BaseDanmaku latest = danmakus.last();
                    if (null != latest) {
                        if (latest.tag instanceof LiveMessageEntity) {
                            LiveMessageEntity liveMessageEntity = (LiveMessageEntity) latest.tag;
                            if (playerHelper != null) {
                                // Only text, emoticon, anchor-reward and type 5104/5105 messages
                                // are forwarded to the player; other tags just log.
                                if ((TencentLiveIMManager.isTextMessage(liveMessageEntity)
                                        || TencentLiveIMManager.isSmallEmoticonMessage(liveMessageEntity))
                                        || TencentLiveIMManager.isEmoticonMessage(liveMessageEntity)
                                        || TencentLiveIMManager.isAnchorRewardsMsg(liveMessageEntity)  || (liveMessageEntity.getType() == 5105)
                                        || (liveMessageEntity.getType() == 5104)) {

                                    playerHelper.onDanmakuClick(liveMessageEntity);

                                }
                            }
                        }

                        Logcat.d(TAG, "--OnDanmakuClickListener---onDanmakuClick: text of latest danmaku:" + latest.text);
                        // Returns true for any non-null item, forwarded or not; an empty set or an
                        // exception returns false.
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                Logcat.d(TAG, "---OnDanmakuClickListener---onViewClick");
                return false;
            }
        };

    }

    /**
     * Changes the shared context, so scroll speed changes for items already on screen as well as
     * new ones.
     */
    public void setScrollSpeedFactor(float speedFactor) {
        mDanmakuContext.setScrollSpeedFactor(speedFactor);
    }

    /**
     * Replays history on a background thread, one message about every 199 ms; the current user's
     * nickname is reread each time for the isSelf check.
     */
    public void showHistoryDanmu(final List<LiveMessageEntity> result) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < result.size(); i++) {
                    try {
                        // An interrupt only prints the trace; the loop continues with the next
                        // message.
                        sleep(199);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String sendUser = result.get(i).getExtra().getNick_name();
                    String curUser = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME);
                    String userlvl = result.get(i).getExtra().getUser_level();
                    String content = result.get(i).getText();
                    // The index sets the schedule: message i appears at the current time plus i ×
                    // 1200 ms, so i = 0 shows immediately and i = 3 after 3600 ms.
                    addDanmu(true, i, content, isSelf(curUser, sendUser), isVip(userlvl));
                }
            }
        };
        thread.start();
    }

    /**
     * Uses index 1, which places the item 1200 ms after the view's current time.
     */
    public void addDanmu(boolean islive, String content, boolean isMailList, boolean isvip) {
        addDanmu(islive, 1, content, isMailList, isvip);
    }

    /**
     * LiveMessageEntity
     *
     * @param liveMessageEntity
     * @param islive
     * @param issendByMe 是否当前用户发送
     * @param isVip 是否VIP
     */
    public void addDanmu(LiveMessageEntity liveMessageEntity, boolean islive, boolean issendByMe, boolean isVip) {

        // Plain chat item: the message text becomes the item text and the entity is kept as the
        // tag, so prepareDrawing and drawBackground style it by message type and sender.
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        Logcat.d(TAG, "--------addDanmu----00000--内容-----liveMessageEntity------" +liveMessageEntity);

        // A released view or failed factory call drops the message silently apart from logging.
        if (danmaku == null  || mDanmakuView == null) {

            Logcat.d(TAG, "--------addDanmu----00000--空view-----------"   );
            return;
        }

        String str = liveMessageEntity.getText();
        Logcat.d(TAG, "-------addDanmu---000000--content-----------" + str);
        danmaku.text = "  "+ str +"  "; //此处增加空格主要是为了避免显示不完全的情况
        danmaku.padding = 9;
        danmaku.priority = 0;
        danmaku.isLive = islive;
        // Scheduled 1200 ms ahead of the view's current playback time.
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        // Scales the base size by density minus 0.6: with mTextSize 17 and density 3.0, 17 × 2.4 =
        // 40.8 px.
        danmaku.textSize = mTextSize * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = getTextColor(issendByMe, isVip);
        danmaku.textShadowColor = Color.parseColor("#99000000");
        danmaku.tag = liveMessageEntity;  //引用一下对象，回收时使用
        mDanmakuView.addDanmaku(danmaku);
    }


    /**
     * Caller-colored item scheduled 1500 ms ahead; the string tag gives it a transparent
     * background and a filled style in drawBackground.
     */
    public void addDanmu(String str, boolean islive, int textcolor) {
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        Logcat.d(TAG, "------addDanmu-----1111---内容----content-----------" + str);
        if (danmaku == null || mDanmakuView == null) {

            Logcat.d(TAG, "--------addDanmu-----1111--空view-----------"   );
            return;
        }
        Logcat.d(TAG, "------addDanmu-----1111---content-----------" + str);
        danmaku.text = "  "+ str +"  ";
        danmaku.padding = 9;
        danmaku.priority = 0;
        danmaku.isLive = islive;
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1500);
        danmaku.textSize = mTextSize * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = textcolor;
        danmaku.textShadowColor = Color.parseColor("#99000000");
        danmaku.tag = str;
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * Unlike the other add methods there is no offset, so the item is timed at the view's current
     * time.
     */
    public void addCenterDanmu(String str,  boolean islive, int textcolor,long delayTime) {
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (mDanmakuView == null) {
            return;
        }
        Logcat.d(TAG, "------------content-----------" + str);
        danmaku.text = "  "+ str +"  ";
        danmaku.padding = 9;
        danmaku.priority = 0;
        danmaku.isLive = islive;
        danmaku.setTime(mDanmakuView.getCurrentTime() );
        danmaku.textSize = mTextSize * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = textcolor;
        danmaku.textShadowColor = Color.parseColor("#99000000");
        danmaku.tag = str;
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * @param islive
     * @param str
     * @param issendByMe 是否当前用户发送
     * @param isVip 是否VIP
     */
    public void addDanmu(boolean islive, int index, String str, boolean issendByMe, boolean isVip) {
        // Used by history replay: the index multiplies the 1200 ms step, and the text shadow is a
        // random color from getRandomColor.
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        Logcat.d(TAG, "------addDanmu----222222---内容---content-----------" + str);
        if (danmaku == null  ||  mDanmakuView == null) {

            Logcat.d(TAG, "--------addDanmu-----222222--空view-----------"   );
            return;
        }
        Logcat.d(TAG, "------addDanmu----222222---content-----------" + str);
        danmaku.text = "  "+ str +"  ";
        danmaku.padding = 9;
        danmaku.priority = 0;
        danmaku.isLive = islive;
        // With index 2 and current time 5000 ms, the item is timed at 5000 + 2400 = 7400 ms.
        danmaku.setTime(mDanmakuView.getCurrentTime() + index * 1200);
        danmaku.textSize = mTextSize * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = getTextColor(issendByMe, isVip);
        danmaku.textShadowColor = getRandomColor();
        // A Boolean tag matches no branch in prepareDrawing, so the background color is
        // transparent.
        danmaku.tag = true;

        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * 增加图片和文字组合弹幕
     *
     * @param liveMessageEntity
     * @param drawable
     * @param islive
     * @param issendByMe
     * @param isVip
     */
    public void addImageDanmu(LiveMessageEntity liveMessageEntity, Drawable drawable, boolean islive, boolean issendByMe, boolean isVip) {

        // The issendByMe and isVip arguments don't affect the result; text color and shadow keep
        // the factory defaults.
        try {
            BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null) {
                // The whole message text is covered by the image span, so the drawable is drawn in
                // place of the characters.
                danmaku.text = createSpannable(liveMessageEntity.getText(), drawable);
                danmaku.padding = 9;
                danmaku.priority = 0;
                danmaku.isLive = islive;
                danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
                danmaku.textSize = mTextSize * (mParser.getDisplayer().getDensity() - 0.6f);
                danmaku.tag = liveMessageEntity;  //引用一下对象，回收时使用
                mDanmakuView.addDanmaku(danmaku);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a gift-notice span from the sender's nickname, the fixed label, the gift name and the
     * drawable, with VIP status from the sender's user level.
     */
    public void addAnchorImageDanmu(LiveMessageEntity liveMessageEntity, Drawable drawable, boolean islive, boolean issendByMe, boolean isVip) {

        try {
            BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null) {
                LiveMessageEntity.TargetMessageBean target_message = liveMessageEntity.getTarget_message();
                LiveMessageEntity.MessageExtra extra =  liveMessageEntity.getExtra();
                String nick_name =extra.getNick_name();
                String mes = "主持人";
                String giftName = target_message.getGiftName();
                // A null extra or target message throws inside the try and the item is skipped.
                danmaku.text = SpannableUtils.createAnchorSpannable(isVip(extra.getUser_level()), nick_name, mes, giftName, drawable);
                danmaku.padding = 9;
                danmaku.priority = 0;
                danmaku.isLive = islive;
                danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
                danmaku.textSize = mTextSize * (mParser.getDisplayer().getDensity() - 0.6f);
                danmaku.tag = liveMessageEntity;  //引用一下对象，回收时使用
                mDanmakuView.addDanmaku(danmaku);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The span runs from 0 to the string length, so an empty string yields a zero-length span
     * range.
     */
    private SpannableStringBuilder createSpannable(String str, Drawable bitmap) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        try {
            ImageSpan span = new ImageSpan(bitmap);
            spannable.setSpan(span, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannable;
    }

    /**
     * Picks one of seven fixed colors for the history replay shadow.
     */
    private int getRandomColor() {
        int[] colorRsd = new int[]{Color.RED, Color.YELLOW, Color.BLUE, Color.GREEN, Color.CYAN, Color.BLACK,
                Color.DKGRAY};
        // Math.random gives 0..9 after scaling and truncation; modulo 7 folds 7, 8 and 9 onto 0, 1
        // and 2.
        int randomTmp = (int)(10 * Math.random()) % 7;
        return colorRsd[randomTmp];
    }

    /**
     * Exact, case-sensitive match on "VIP"; null or any other level returns false.
     */
    public boolean isVip(String userlevel) {

        //判断用户弹幕是否vip
        if ("VIP".equals(userlevel)) {
            return true;
        }
        return false;
    }

    /**
     * Empty or null names never count as the same user, so two anonymous senders are not treated
     * as self.
     */
    private boolean isSelf(String curUser, String sendUser) {
        if (TextUtils.isEmpty(curUser) ||
                TextUtils.isEmpty(sendUser)) {
            return false;
        }
        return curUser.equals(sendUser);
    }

    /**
     * Type 7101 shows the red_send string with the sender's nickname in the red color resource;
     * type 9101 shows the message's dm_text in white.
     */
    public void addRedDanmu(LiveMessageEntity liveMessageEntity, boolean islive) {

        //红包弹幕

        if (liveMessageEntity == null) {
            Logcat.d(TAG, "--------addRedDanmu---红包弹幕--空消息---message---" + liveMessageEntity);

            return;
        }
        String text = "";
        int textColor = 0;
        // Missing extra aborts, since the nickname comes from it.
        if (7101 == liveMessageEntity.getType()) {

            if (liveMessageEntity.getExtra() == null) {
                Logcat.d(TAG, "--------addRedDanmu---红包弹幕--描述--空---111---");

                return;
            }
            text = SSApplication.mSSAphoneApp.getString(R.string.red_send, liveMessageEntity.getExtra().getNick_name());

            textColor = SSApplication.mSSAphoneApp.getResources().getColor(R.color.color_FF1F00);

        }

        // Any type other than 7101 or 9101 keeps the empty text and color 0 and is still added.
        if (9101 == liveMessageEntity.getType()) {

            if (TextUtils.isEmpty(liveMessageEntity.getDm_text())) {
                Logcat.d(TAG, "--------addRedDanmu---红包弹幕--感谢消息--空---22---");

                return;
            }
            text = liveMessageEntity.getDm_text();
            textColor = SSApplication.mSSAphoneApp.getResources().getColor(R.color.white);

        }

        // The item is created only after the text checks pass, so an aborted message costs no
        // factory call.
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);

        if (danmaku == null  ||   mDanmakuView == null) {

            Logcat.d(TAG, "--------addRedDanmu---红包弹幕--空消息--空---3333---"   );
            return;
        }
        // For unmatched types this produces only the four padding spaces.
        danmaku.text = "  "+ text +"  ";
        danmaku.padding = 9;
        danmaku.priority = 0;
        danmaku.isLive = islive;
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        danmaku.textSize = mTextSize * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = textColor;
        // Zero leaves the shadow transparent.
        danmaku.textShadowColor = 0;
        danmaku.tag = true;

        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * Replaces the whole max-lines map, so only the scrolling type is limited afterwards.
     */
    public void setMaximumLines(int row) {
        HashMap<Integer, Integer> maxLines = new HashMap<Integer, Integer>();
        maxLines.put(BaseDanmaku.TYPE_SCROLL_RL, row);
        mDanmakuContext.setMaximumLines(maxLines);
    }

    /**
     * Barrage replay item: the caller's time offset is added to the view's current time, and text
     * color comes from the bean's RGBA string with white when parsing fails.
     */
    public void addDanmu(TYVartyBarrageBean barrageBean, int time) {
        if (null == barrageBean)
            return;
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        Logcat.d(TAG, "------addDanmu----222222---内容---content-----------" + barrageBean.getContent());
        if (danmaku == null || mDanmakuView == null) {

            Logcat.d(TAG, "--------addDanmu-----222222--空view-----------"   );
            return;
        }
        Logcat.d(TAG, "------addDanmu----222222---content-----------" + barrageBean.getContent());
        danmaku.text = "  "+ barrageBean.getContent() +"  ";
        danmaku.padding = 9;
        danmaku.priority = 0;
        danmaku.isLive = false;
        danmaku.setTime(mDanmakuView.getCurrentTime() + time);
        danmaku.textSize = mTextSize * (mParser.getDisplayer().getDensity() - 0.6f);
        // Parse failures fall back to white instead of throwing.
        danmaku.textColor = ColorUtils.parseRgba(barrageBean.getFontColor(),Color.WHITE);
        danmaku.tag = barrageBean;

        mDanmakuView.addDanmaku(danmaku);
    }
    /**
     * Barrage item with a leading icon; the bean tag gives it the bean's own background color in
     * drawBackground.
     */
    public void addBDDanmu(TYVartyBarrageBean bean, Drawable drawable,int time) {
        if (bean == null)return;
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            return;
        }
        // Text color comes from the foreground span inside the builder, not from textColor.
        danmaku.text = createBDSpannable(bean, drawable);
        danmaku.padding = 9;
        danmaku.priority = 0;
        danmaku.isLive = false;
        danmaku.setTime(mDanmakuView.getCurrentTime() + time);
        danmaku.textSize = mTextSize * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.tag = bean;  //引用一下对象，回收时使用
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * The content is padded to make room for the icon and keep the text clear of the edges.
     */
    private SpannableStringBuilder createBDSpannable(TYVartyBarrageBean bean, Drawable bitmap) {
        // Five leading spaces and two trailing: for content "hi", padMess is "     hi  " with
        // length 9.
        String padMess = "     " + bean.getContent() + "  ";
        SpannableStringBuilder spannable = new SpannableStringBuilder(padMess);
        try {
            ImageSpan span = new ImageSpan(bitmap,ImageSpan.ALIGN_CENTER);
            int color = ColorUtils.parseRgba(bean.getFontColor(),Color.WHITE);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            // The icon replaces the single space at index 2, and the color span covers index 3 to
            // the end, so the leading spaces 0, 1 and 3 stay blank before the text.
            spannable.setSpan(span, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(foregroundColorSpan, 3, padMess.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannable;
    }

    /**
     * Matches the message's uid against the logged-in user id and, on a match, sets BG_COLOR to
     * semi-opaque gold for VIP or VIPPLUS senders and semi-opaque white otherwise.
     */
    private boolean checkIsUser(LiveMessageEntity liveMessageEntity) {
        String uid = "";
        boolean isUser = false;
        boolean isVip = false;
        if (liveMessageEntity.getExtra() != null) {
            uid =  liveMessageEntity.getExtra().getUid();
            // Either the base level "VIP" or the plus level "VIPPLUS" is enough.
            if ("VIP".equals( liveMessageEntity.getExtra().getUser_level()) || "VIPPLUS".equals( liveMessageEntity.getExtra().getUser_level_plus())) {
                 isVip = true;
            }
        }
        // TextUtils.equals treats two nulls as equal and null against a string as unequal.
        isUser = TextUtils.equals(SSApp.getInstance().getUserId(), uid);
        if(isUser){
            if(isVip)
                BG_COLOR = Color.parseColor("#CCFFDA91");
            else
                BG_COLOR = Color.parseColor("#CCFFFFFF");
        }
        return isUser;
    }

    /**
     * Barrage variant compares against the preference store's user id and only ever sets the white
     * background.
     */
    private boolean checkIsUser(TYVartyBarrageBean barrageBean) {
        if(null != barrageBean && TextUtils.equals(SSPreference.getInstance().getUserId(),barrageBean.getUserId())) {
            BG_COLOR = Color.parseColor("#CCFFFFFF");
            return true;
        }else {
            return false;
        }
    }

    /**
     * Releases the view and nulls both references; later add calls that check the view field
     * return early.
     */
    public void onDestroy() {
        mContext = null;
        if (null != mDanmakuView) {
            mDanmakuView.release();
            mDanmakuView = null;
        }

    }

    /**
     * VIP wins regardless of sender; the isSendByMe flag does not change the result.
     */
    private int getTextColor(boolean isSendByMe,boolean isVip) {
        if(isVip){
            // Fully opaque light gold as an ARGB int.
            return 0xFFFFDA91;
        }
        return Color.WHITE;
    }

    /**
     * Paints a rounded background behind each cached item, styled from the item's tag: gradient
     * for gifts, outline for other chat messages, fill for barrage beans.
     */
    private class BackgroundCacheStuffer extends SpannedCacheStuffer {
        /**
         * This snapshot of BG_COLOR is taken when the stuffer is built and never changes;
         * drawBackground uses it for a danmaku with no color of its own.
         */
        private int bgColor = BG_COLOR;
        /**
         * One Paint is reused across all items, so each draw path must reset shader and style set
         * by the previous item.
         */
        final Paint paint = new Paint();
        /**
         * Corner radius in pixels for 15 dp, computed from mContext when the stuffer is built.
         */
        private int TEXT_BG_RADIUS = ScreenUtils.dip2px(mContext, 15);
        private final int TEXT_LEFT_PADDING = ScreenUtils.dip2px(mContext, 2);
        private final int TEXT_RIGHT_PADDING = ScreenUtils.dip2px(mContext, 8);

        public BackgroundCacheStuffer() {

        }

        /**
         * Weak keys let released items drop out of the map, and the synchronized wrapper covers
         * writes from the cache worker thread.
         */
        private final Map<BaseDanmaku, Integer> bgColors = Collections.synchronizedMap(new WeakHashMap<BaseDanmaku, Integer>());

        private void setBgColor(BaseDanmaku danmaku, int color) {
            bgColors.put(danmaku, color);
        }

        /**
         * Forces padding to 10 before measuring, so every item measured here uses 10 whatever
         * padding was set when it was created.
         */
        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            danmaku.padding = 10;
            super.measure(danmaku, paint, fromWorkerThread);
        }

        /**
         * Takes the color stored by prepareDrawing, falling back to bgColor only for items
         * prepareDrawing never saw.
         */
        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            //绘制背景色
            Object tag = danmaku.tag;
            Integer stored = bgColors.get(danmaku);
            int color = stored != null ? stored : bgColor;
            paint.setColor(color);
           // Gift messages draw a diagonal gradient from opaque to fully transparent across the
           // item's size; the shader overrides the paint color.
           if (tag instanceof LiveMessageEntity && 4101 == ((LiveMessageEntity) tag).getType()) {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // A new shader is set here for the gift gradient.
                LinearGradient mLinearGradient = new LinearGradient(0, 0, danmaku.paintWidth, danmaku.paintHeight, 0xFF865EED, 0x005A00FF, Shader.TileMode.CLAMP);
                paint.setShader(mLinearGradient);
            } else {
                // Clearing the shader is required because the shared paint may still carry the
                // gradient from the last gift item.
                paint.setShader(null);
                paint.setStyle(Paint.Style.FILL);
                // Non-gift chat messages are drawn as an outline of about 2 screen units instead
                // of a fill.
                if (tag instanceof LiveMessageEntity) {//是否是用户的弹幕
                    int width = RSScreenUtils.SCREEN_VALUE(2);  //适配，，width 2
                    paint.setStrokeWidth(width);
                    paint.setStyle(Paint.Style.STROKE);
                }
                paint.setAntiAlias(true);
                // Barrage items ignore the stored color and fill with their own background, so
                // their fill is transparent when the bean's color can't be parsed.
                if (tag instanceof TYVartyBarrageBean) {
                    // Uses the barrage's own background, with transparent when parsing fails.
                    color = ColorUtils.parseRgba(((TYVartyBarrageBean) tag).getBackgroundColor(),Color.TRANSPARENT);
                    try {
                        paint.setColor(color);
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            // Insets the rectangle 2 px on every side: an item 200 × 50 px at left 0, top 0 spans
            // 2..198 by 2..48.
            RectF rect = new RectF(left + 2 ,
                    top + 2 ,
                    left + danmaku.paintWidth  - 2,
                    top + danmaku.paintHeight - 2);

            // Both corner radii use the same 15 dp value, giving the pill-shaped outline or fill.
            canvas.drawRoundRect(rect, TEXT_BG_RADIUS, TEXT_BG_RADIUS, paint);
        }
    }

}
