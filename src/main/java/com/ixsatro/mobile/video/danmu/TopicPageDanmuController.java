/*
 * Sets up a DanmakuFlameMaster view for scrolling comments and adds comments to it built from live
 * messages, plain strings, image spans, barrage beans and red-packet messages. The constructor
 * builds a DanmakuContext with a custom cache stuffer and a proxy, then prepares the view; the
 * prepared callback starts playback. Each add method creates a danmaku, pads its text, times it
 * against the view's current time and hands it to the view. Before drawing, the proxy picks a
 * per-danmaku background colour through the shared BG_COLOR field and checkIsUser, and the stuffer
 * reads it back when painting. Touch input reaches the player's gesture detector and the view's
 * private touch helper, which is read by reflection.
 */
package com.ixsatro.mobile.video.danmu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.newhome.model.BarrageInfoBean;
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
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuTouchHelper;

public class TopicPageDanmuController {
    private static final String TAG = "DanmuController";
    private DanmakuTouchHelper mTouchHelper;
    /**
     * Caps on scroll rows; only MAX_LINE_PORTRAIT is applied, at init; setMaximumLines can change
     * the cap later.
     */
    public static final int MAX_LINE_LANDSCAPE = 12;
    public static final int MAX_LINE_LAN_HALF = 6;
    public static final int MAX_LINE_PORTRAIT = 2;

    public IDanmakuView mDanmakuView;
    private BaseDanmakuParser mParser;
    private DanmakuContext mDanmakuContext;
    private Context mContext;
    private PlayerHelper playerHelper;
    private BackgroundCacheStuffer mBackgroudCacheStuffer;

    /**
     * Default background, ARGB with alpha 0x4C (about 30% black). prepareDrawing resets it for
     * each danmaku and checkIsUser may overwrite it, so it serves as scratch space between those
     * two calls.
     */
    private int BG_COLOR =  0x4C000000;
    /**
     * Base size that every add method scales by (density - 0.6); a change only affects danmaku
     * created afterwards.
     */
    private int mTextSize = 17;

    /**
     * Without a PlayerHelper, setDanmakuClick returns early, so no touch listener or click
     * listener is installed.
     */
    public TopicPageDanmuController(Context mContext, IDanmakuView mDanmakuView) {
        this.mContext = mContext;
        this.mDanmakuView = mDanmakuView;
        initDanmuConfig();
    }

    public TopicPageDanmuController(Context mContext, IDanmakuView mDanmakuView, PlayerHelper playerHelper) {
        this.mContext = mContext;
        this.mDanmakuView = mDanmakuView;
        this.playerHelper = playerHelper;
        initDanmuConfig();
    }

    public void setTextSize(int textsize) {
        mTextSize = textsize;
    }

    /**
     * Inner class whose field initializers read the outer mContext, so it must be built after
     * mContext is assigned, as initDanmuConfig does.
     */
    private class BackgroundCacheStuffer extends SpannedCacheStuffer {
        /**
         * Fallback colour for danmaku with no map entry, copied from BG_COLOR when the stuffer is
         * built, so it stays 0x4C000000.
         */
        private int bgColor = BG_COLOR;
        final Paint paint = new Paint();
        private int TEXT_BG_RADIUS = ScreenUtils.dip2px(mContext, 15);
        private final int TEXT_LEFT_PADDING = ScreenUtils.dip2px(mContext, 2);
        private final int TEXT_RIGHT_PADDING = ScreenUtils.dip2px(mContext, 8);

        /**
         * Weak keys let entries disappear once a danmaku is no longer referenced. The synchronized
         * wrapper keeps puts from prepareDrawing and gets from drawBackground from interleaving
         * when they run on different threads.
         */
        private final Map<BaseDanmaku, Integer> bgColors = Collections.synchronizedMap(new WeakHashMap<BaseDanmaku, Integer>());

        public void setBgColor(BaseDanmaku danmaku, int color) {
            bgColors.put(danmaku, color);
        }

        @Override
        public void measure(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            // Overrides the padding of 9 that the add methods set; it runs before super.measure,
            // so the measured size uses 10.
            danmaku.padding = 10;
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawBackground(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            Object mTag = danmaku.tag;
            // Colour precedence: a colour stored by prepareDrawing, else bgColor; a
            // BarrageInfoBean tag below overrides both.
            Integer color = bgColors.get(danmaku);
            paint.setColor(color != null ? color : bgColor);
            int strokeLineWidth = RSScreenUtils.SCREEN_VALUE(2);
            paint.setStrokeWidth(strokeLineWidth);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);

            if (mTag instanceof BarrageInfoBean) {
                // The bean's own backgroundColor replaces the map colour, with transparent passed
                // as the parse fallback. FILL_AND_STROKE makes the 2-unit stroke width matter only
                // for these danmaku.
                int textColor = ColorUtils.parseRgba(((BarrageInfoBean) mTag).backgroundColor, 0x00000000);
                try {
                    paint.setColor(textColor);
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Insets the box by 2 px on each side; a danmaku at left 0 with paintWidth 200 gets a
            // rectangle from 2 to 198, rounded with a 15 dp radius.
            RectF rectF = new RectF(left + 2, top + 2, left + danmaku.paintWidth - 2, top + danmaku.paintHeight - 2);
            canvas.drawRoundRect(rectF, TEXT_BG_RADIUS, TEXT_BG_RADIUS, paint);

        }
    }

    /**
     * Builds the context, registers the callback and click handling, then prepares the view.
     * Preparing last matters because the prepared callback calls start().
     */
    private void initDanmuConfig() {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Only right-to-left scroll danmaku get a row cap (2); other types are unlimited.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, MAX_LINE_PORTRAIT);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        mBackgroudCacheStuffer = new BackgroundCacheStuffer();
        mDanmakuContext = DanmakuContext.create();

        if(mContext != null){
            // Frame interval in milliseconds from the display refresh rate: 60 Hz gives 1000/60 =
            // 16 after truncation. mContext must be an Activity here, or the cast throws
            // ClassCastException.
            int rate = (int)(1000.0f/((Activity) mContext).getWindowManager().getDefaultDisplay().getRefreshRate());
            mDanmakuContext.setFrameUpdateRate(rate);
        }

        mDanmakuContext.setDanmakuStyle(1, 2)
                .setDuplicateMergingEnabled(false)//重复后不合并
                .setScrollSpeedFactor(1.5f)
                .setScaleTextSize(1.2f)//缩放比例
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(10)
                .setMaximumVisibleSizeInScreen(-1)
                .setCacheStuffer(mBackgroudCacheStuffer, mCacheStufferAdapter)
        ;

        Logcat.d(TAG, "<-----DanmakuView---initDanmuConfig--------->");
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

                @Override
                public void prepared() {
                    Logcat.d(TAG, "<-----DanmakuView---Callback----prepared----->");
                    // Playback begins only after the parser has been prepared, triggered by the
                    // prepare call below.
                    mDanmakuView.start();
                }
            });
        }

        setDanmakuClick();

        mParser = new DanmuParser(mDanmakuView);

        // mDanmakuView is used here without the null check done above, so both constructors need a
        // non-null view.
        mDanmakuView.prepare(mParser, mDanmakuContext);

        mDanmakuView.enableDanmakuDrawingCache(true);
    }

    /**
     * Runs only when a PlayerHelper with a gesture detector exists. It takes over touch handling
     * on the view and builds mOnDanmakuClickListener.
     */
    private void setDanmakuClick() {
        if(this.playerHelper==null||this.playerHelper.gestureDetector==null){
            Logcat.d(TAG,"--setDanmakuClick--不处理点击");
            return;
        }
        try {
            // getDeclaredField searches only the view's concrete class. If the field is absent,
            // the exception is printed and mTouchHelper stays null, so only the gesture detector
            // receives events.
            Field field = mDanmakuView.getClass().getDeclaredField("mTouchHelper");
            field.setAccessible(true);
            Object result = field.get(mDanmakuView);   // 读取弹幕视图内部的 mTouchHelper
            if (result instanceof DanmakuTouchHelper) {
                mTouchHelper = (DanmakuTouchHelper) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDanmakuView.getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both handlers get every event, with no short-circuit, so each sees complete
                // gesture sequences.
                boolean touched = playerHelper.gestureDetector.onTouchEvent(event);
                boolean helperTouched = false;
                if (mTouchHelper != null) {
                    helperTouched = mTouchHelper.onTouchEvent(event);
                }
                if (touched || helperTouched) {
                    Logcat.d(TAG, "弹幕点击事件");
                } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    playerHelper.endGesture();
                }

                return true;
            }
        });

        this.mOnDanmakuClickListener = new IDanmakuView.OnDanmakuClickListener() {

            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                try {
                    Logcat.e(TAG, "mDanmakuView.setOnDanmakuClickListener---onDanmakuClick: danmakus size:" + danmakus.size());
                    // Acts on the last danmaku in the hit set and returns true whenever one
                    // exists, even if its tag is not a LiveMessageEntity.
                    BaseDanmaku latest = danmakus.last();
                    if (null != latest) {
                        if(latest.tag instanceof LiveMessageEntity){
                            LiveMessageEntity mDanmuTag = (LiveMessageEntity) latest.tag;
                            // && binds tighter than ||, so emoticon messages pass without the null
                            // check. playerHelper is non-null here anyway, because setDanmakuClick
                            // returned early otherwise.
                            if (playerHelper!=null && (TencentLiveIMManager.isTextMessage(mDanmuTag)||TencentLiveIMManager.isSmallEmoticonMessage(mDanmuTag))
                                    ||TencentLiveIMManager.isEmoticonMessage(mDanmuTag)){
                                playerHelper.onDanmakuClick(mDanmuTag);
                            }

                        }
                        Logcat.d(TAG, "--OnDanmakuClickListener---onDanmakuClick: text of latest danmaku:" + latest.text);
                        return true;
                    }
                }catch (Exception e){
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



    public void setScrollSpeedFactor(float factor) {
        // Replaces the 1.5 factor set in initDanmuConfig.
        mDanmakuContext.setScrollSpeedFactor(factor);
    }

    /**
     * Feeds history on a background thread with a 199 ms pause before each item. The index is
     * passed as the time slot, so item 0 appears at the current time and item 3 at +4500 ms.
     */
    public void showHistoryDanmu(final List<LiveMessageEntity> data) {
        Thread showThread = new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < data.size(); i++) {
                    try {
                        sleep(199);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String nickname = data.get(i).getExtra().getNick_name();
                    // The stored nickname is compared with the sender's to decide isSelf;
                    // getTextColor only uses isVip.
                    String mNickName = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME);
                    String user_level = data.get(i).getExtra().getUser_level();
                    String mContent = data.get(i).getText();
                    addDanmu(true,i, mContent, isSelf(mNickName, nickname), isVip(user_level));
                }
            }
        };
        showThread.start();
    }

    public void addDanmu(boolean islive,String content, boolean isSelf, boolean isvip) {
        // Slot 1, so the danmaku appears 1500 ms after the current time.
        addDanmu(islive,1, content, isSelf, isvip);
    }

    public void addDanmu(LiveMessageEntity mContentEntity,boolean islive,boolean isSelf, boolean isVip) {

        int type = 1;
        // Type 1 matches BaseDanmaku.TYPE_SCROLL_RL, the type the row cap and overlap rules were
        // registered for.
        master.flame.danmaku.danmaku.model.BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(type);
        Logcat.d(TAG,"--------addDanmu----00000--内容-----message------"+mContentEntity);

        if (danmaku == null || mDanmakuView == null) {

            Logcat.d(TAG,"--------addDanmu----00000--空view-----------");
            return;
        }

        String content= mContentEntity.getText();
        Logcat.d(TAG,"-------addDanmu---000000--content-----------"+content);

        // Two spaces on each side keep the text clear of the rounded background.
        content = "  " + content + "  ";

        danmaku.text = content;
        danmaku.padding = 9;
        danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
        danmaku.isLive = islive;
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        // With mTextSize 17 and density 3.0, the size is 17 × 2.4 = 40.8.
        danmaku.textSize = mTextSize * (mParser.getDisplayer().getDensity() - 0.6f);
        int color;
        color = getTextColor(isSelf, isVip);


        danmaku.textColor = color;
        danmaku.textShadowColor = Color.parseColor("#80000000");
        // A LiveMessageEntity tag makes prepareDrawing call checkIsUser, which decides the
        // background for this danmaku.
        danmaku.tag= mContentEntity;
        mDanmakuView.addDanmaku(danmaku);
    }

    public void addDanmu(String mContentSuccess, boolean islive,int color){
        int type = 1;
        master.flame.danmaku.danmaku.model.BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(type);
        Logcat.d(TAG,"------addDanmu-----1111---内容----content-----------"+mContentSuccess);
        if (danmaku == null || mDanmakuView == null) {
            Logcat.d(TAG,"--------addDanmu-----1111--空view-----------");
            return;
        }
        String content=mContentSuccess;
        Logcat.d(TAG,"------addDanmu-----1111---content-----------"+content);

        content = "  " + content + "  ";

        danmaku.text = content;
        danmaku.padding = 9;
        danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
        danmaku.isLive = islive;
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1500);
        danmaku.textSize = mTextSize * (mParser.getDisplayer().getDensity() - 0.6f);

        danmaku.textColor = color;
        danmaku.textShadowColor = Color.parseColor("#80000000");
        // A String tag leaves isUser true in prepareDrawing, so the danmaku gets the default
        // translucent background.
        danmaku.tag= mContentSuccess;
        mDanmakuView.addDanmaku(danmaku);

    }

    public void addCenterDanmu(String mContentSuccess, boolean islive,int color, long time){
        int type = 1;
        master.flame.danmaku.danmaku.model.BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(type);
        if (mDanmakuView == null) {
            return;
        }
        Logcat.d(TAG,"------------content-----------"+mContentSuccess);
        String content=mContentSuccess;

        content = "  " + content + "  ";

        danmaku.text = content;
        danmaku.padding = 9;
        danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
        danmaku.isLive = islive;
        // Scheduled at the current time with no offset; it is created as type 1 like the others.
        danmaku.setTime(mDanmakuView.getCurrentTime());
        danmaku.textSize = mTextSize * (mParser.getDisplayer().getDensity() - 0.6f);

        danmaku.textColor = color;
        danmaku.textShadowColor = Color.parseColor("#80000000");
        danmaku.tag= mContentSuccess;
        mDanmakuView.addDanmaku(danmaku);
    }

    public boolean isVip(String user_level){
        // Exact, case-sensitive match; null or any other level gives false.
        return "VIP".equals(user_level)?true:false;
    }

    private boolean isSelf(String mNickName, String nickname) {
        // Null or empty on either side counts as not self.
        if(TextUtils.isEmpty(mNickName)||TextUtils.isEmpty(nickname)){
            return false;
        }
             if(mNickName.equals(nickname)){
        return true;
    }else{
        return false;
    }
    }

    public void addImageDanmu(LiveMessageEntity mContentEntity, Drawable mDrawable,boolean islive,boolean isSelf, boolean isVip) {
        int type = 1;
        master.flame.danmaku.danmaku.model.BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(type);
        if (danmaku == null) {
            return;
        }

        // The image span covers the whole text, so the drawable is shown in place of the message
        // text.
        SpannableStringBuilder content = createSpannable(mContentEntity.getText(), mDrawable);
        danmaku.text = content;
        danmaku.padding = 9;
        danmaku.priority = 0;
        danmaku.isLive = islive;
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        danmaku.textSize = mTextSize * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.tag=mContentEntity;
        mDanmakuView.addDanmaku(danmaku);
    }

    private SpannableStringBuilder createSpannable(String name, Drawable drawable) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name);
        ImageSpan span = new ImageSpan(drawable);
        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span; text inserted at
        // the end stays outside it.
        spannableStringBuilder.setSpan(span, 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    private int getRandomColor() {
        int[] colorfuls = {Color.RED, Color.YELLOW, Color.BLUE, Color.GREEN,
                Color.CYAN, Color.BLACK, Color.DKGRAY};
        // Math.random()*10 gives 0–9, and %7 maps that to 0–6. 7, 8 and 9 fold onto 0, 1 and 2, so
        // RED, YELLOW and BLUE are picked twice as often as the others.
        return colorfuls[((int) (Math.random() * 10)) % 7];
    }

    //弹幕颜色
    private int getTextColor(boolean isSelf, boolean isVip) {
        // VIP danmaku get light gold; everyone else gets white, whatever isSelf is.
        if (isVip) {
            // Fully opaque light gold as an ARGB int.
            return 0xFFFFDA91;
        }
        return Color.WHITE;
    }

    public void addDanmu(boolean islive,int time, String content, boolean isSelf, boolean isVip) {
        int type = 1;
        master.flame.danmaku.danmaku.model.BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(type);
        Logcat.d(TAG,"------addDanmu----222222---内容---content-----------"+content);

        if (danmaku == null || mDanmakuView == null) {
            Logcat.e("执行动画=弹幕开始","77777");
            Logcat.d(TAG,"--------addDanmu-----222222--空view-----------");

            return;
        }
        Logcat.d(TAG,"------addDanmu----222222---content-----------"+content);

        content = "  " + content + "  ";

        danmaku.text = content;
        danmaku.padding = 9;
        danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
        danmaku.isLive = islive;
        // Each time slot is 1500 ms: time 2 places the danmaku 3000 ms after the current position.
        danmaku.setTime(mDanmakuView.getCurrentTime() + time * 1500);
        danmaku.textSize = mTextSize * (mParser.getDisplayer().getDensity() - 0.6f);
        int color;
        color = getTextColor(isSelf, isVip);
        danmaku.textColor = color;
        // A Boolean tag skips checkIsUser, so the default background applies, and no shadow colour
        // is set.
        danmaku.tag=true;
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * Assigned only in setDanmakuClick, so it stays null when the controller has no
     * gesture-capable PlayerHelper.
     */
    public IDanmakuView.OnDanmakuClickListener mOnDanmakuClickListener;
    public void addBDDanmu(BarrageInfoBean barrageBean, Drawable mDrawable, int time){
        if(barrageBean==null){
            return;
        }
        int type = 1;
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(type);
        if (danmaku == null) {
            return;
        }

        SpannableStringBuilder content = createBDSpannable(barrageBean, mDrawable);
        danmaku.text = content;
        danmaku.padding = 9;
        danmaku.priority = 0;
        danmaku.isLive = false;
        // Same 1500 ms slots as addDanmu. isLive is always false for barrage beans.
        danmaku.setTime(mDanmakuView.getCurrentTime() + time*1500);
        danmaku.textSize = mTextSize * (mParser.getDisplayer().getDensity() - 0.6f);
        // The bean tag makes drawBackground use the bean's backgroundColor in place of the
        // per-danmaku colour.
        danmaku.tag=barrageBean;
        mDanmakuView.addDanmaku(danmaku);
    }

    private SpannableStringBuilder createBDSpannable(BarrageInfoBean barrageBean, Drawable drawable) {
        // Five leading spaces: the image span replaces the third one (index 2), leaving two spaces
        // before the icon and two after it.
        String text = "     "+barrageBean.title+"  ";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        try {
            if(drawable==null){
                ForegroundColorSpan textColorSpan = null;
                int textColor=ColorUtils.parseRgba(barrageBean.textColor,Color.WHITE);
                textColorSpan = new ForegroundColorSpan(textColor);
                // Without an icon, the colour runs from index 2 to the end, so the first two
                // spaces stay uncoloured.
                spannableStringBuilder.setSpan(textColorSpan, 2, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }else {
                // The second argument is the span's vertical alignment mode. The colour span
                // starts at 3, right after the image character.
                ImageSpan imageSpan = new ImageSpan(drawable, 2);
                ForegroundColorSpan textColorSpan = null;
                int   textColor=ColorUtils.parseRgba(barrageBean.textColor,Color.WHITE);
                textColorSpan = new ForegroundColorSpan(textColor);
                spannableStringBuilder.setSpan(imageSpan, 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(textColorSpan, 3, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return spannableStringBuilder;
    }

    public void addRedDanmu(LiveMessageEntity redMessage,boolean islive) {
        if(redMessage==null){
            Logcat.d(TAG,"--------addRedDanmu---红包弹幕--空消息---message---"+redMessage);
            return;
        }
        int color = 0;
        String mContentSuccess = "";

        // Type 7101 builds the text from a string resource and the sender's nickname, and type
        // 9101 uses the message's own dm_text. Any other type leaves the text empty and the colour
        // 0, so a padded blank danmaku is still added.
        if (7101 == redMessage.getType()) {
            if(redMessage.getExtra()==null){
                Logcat.d(TAG,"--------addRedDanmu---红包弹幕--描述--空---111---");
                return;
            }
            mContentSuccess = SSApplication.mSSAphoneApp.getString(R.string.red_send, redMessage.getExtra().getNick_name());
            color = SSApplication.mSSAphoneApp.getResources().getColor(R.color.color_FF1F00);
        }
        if (9101 == redMessage.getType()) {
            if(TextUtils.isEmpty(redMessage.getDm_text())){
                Logcat.d(TAG,"--------addRedDanmu---红包弹幕--感谢消息--空---22---");
                return;
            }
            mContentSuccess = redMessage.getDm_text();
            color = SSApplication.mSSAphoneApp.getResources().getColor(R.color.white);
        }
        int type = 1;
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(type);
        if (danmaku == null || mDanmakuView == null) {
            Logcat.d(TAG,"--------addRedDanmu---红包弹幕--空消息--空---3333---");
            return;
        }
        mContentSuccess = "  " + mContentSuccess + "  ";

        danmaku.text = mContentSuccess;
        danmaku.padding = 9;
        danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
        danmaku.isLive = islive;
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        danmaku.textSize = mTextSize * (mParser.getDisplayer().getDensity() - 0.6f);

        danmaku.textColor = color;
        // Red-packet danmaku draw without a shadow. The Boolean tag gives them the default
        // background.
        danmaku.textShadowColor = Color.TRANSPARENT;
        danmaku.tag=true;
        mDanmakuView.addDanmaku(danmaku);
    }


    /**
     * Replaces the whole cap map with a single entry for scroll danmaku; the overlap settings are
     * left as they were.
     */
    public void setMaximumLines(int line) {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, line);
        mDanmakuContext.setMaximumLines(maxLinesPair);
    }
    /**
     * Reports whether the message came from the logged-in user and, if so, sets BG_COLOR for
     * prepareDrawing to read. Level counts as 1 when user_level is VIP or user_level_plus is
     * VIPPLUS.
     */
    private boolean checkIsUser(LiveMessageEntity message) {
        String userId ="";
        int level  = 0;
        if(message.getExtra()!=null){
            userId = message.getExtra().getUid();
            level = "VIP".equals(message.getExtra().getUser_level()) || "VIPPLUS".equals(message.getExtra().getUser_level_plus()) ?1:0;
        }

        boolean matched = false;
       // TextUtils.equals treats two nulls as equal, and a missing extra leaves userId as the
       // empty string.
       if( TextUtils.equals(SSApp.getInstance().getUserId(),userId)) {
           matched =true;
           if (level != 0) {
               // BG_COLOR is shared state; prepareDrawing resets it to 0x4C000000 before each
               // danmaku, so only this message gets the matched user's value.
               BG_COLOR = Color.parseColor("#CCFFDA91");  // vip背景
           }else{
               BG_COLOR = Color.parseColor("#CCFFFFFF");
           }
       }
        return matched;
    }


    /**
     * Releases the view and drops the context. After this, methods that check mDanmakuView return
     * early.
     */
    public void onDestroy() {
        mContext=null;
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    /**
     * Proxy called by the library before a danmaku is drawn and when its cache is released. It
     * decides background colours and frees image spans.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(final master.flame.danmaku.danmaku.model.BaseDanmaku danmaku, boolean fromWorkerThread) {
            if (danmaku == null) {
                return;
            }
            boolean isUser = true;
            // Reset first so a colour set by checkIsUser for an earlier message never carries over
            // to the next one.
            BG_COLOR = 0x4C000000;
            if(danmaku.tag instanceof LiveMessageEntity){
                isUser = checkIsUser((LiveMessageEntity) danmaku.tag);
                Logcat.e(TAG, "DanmuContoller prepareDrawing: " + danmaku.tag.toString());
            }
            // Non-entity tags keep isUser true and get the default colour. Entity messages from
            // other users get a fully transparent background.
            if( isUser){
                mBackgroudCacheStuffer.setBgColor(danmaku, BG_COLOR);
            }else {
                mBackgroudCacheStuffer.setBgColor(danmaku, 0x00000000);
            }

            if (mDanmakuView != null) {
              // Asks the view to redraw this danmaku now that its background colour is stored.
              mDanmakuView.invalidateDanmaku(danmaku, false);
            }
        }

        @Override
        public void releaseResource( master.flame.danmaku.danmaku.model.BaseDanmaku danmaku) {
            if (danmaku == null) {
                return;
            }
            if (danmaku.tag != null){
                Logcat.e(TAG, "DanmuContoller releaseResource: " + danmaku.tag.toString() + " hash " + danmaku.hashCode());
            }


            try {
                CharSequence content = danmaku.text;
                // Only spannable text is cleaned up, so plain-string danmaku keep their tag.
                if (!TextUtils.isEmpty(content) && content instanceof SpannableStringBuilder) {
                    SpannableStringBuilder builder = (SpannableStringBuilder) content;
                    ImageSpan[] spans = builder.getSpans(0, builder.length() - 1, ImageSpan.class);
                    for (ImageSpan $span : spans) {
                        Drawable drawable = $span.getDrawable();
                        if (drawable != null) {
                            // Detaches the drawable's callback so it no longer points back at a
                            // view.
                            drawable.setCallback(null);
                        }
                        ImageSpan span = new ImageSpan(mContext, 0);
                        // Each image span is swapped for a resource-less ImageSpan before all
                        // spans are cleared, so the builder stops referencing the original
                        // drawable.
                        builder.setSpan(span, builder.getSpanStart($span), builder.getSpanEnd($span), builder.getSpanFlags($span));
                    }
                    builder.clearSpans();
                    builder.clear();
                    // Dropping the tag releases the message or bean held by this danmaku.
                    danmaku.tag =null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
