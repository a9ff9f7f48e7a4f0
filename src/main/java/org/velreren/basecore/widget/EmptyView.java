/*
 * Builds an empty-state or error placeholder in code: a Lottie image, a text line and a hidden
 * button, stacked and centred in a nested RelativeLayout. Every constructor builds that tree and
 * then applies any EmptyView XML attributes to it. The show methods cancel the current animation
 * and load a new one, chosen either by error type and night mode or by a given path. They loop it
 * forever and then call setNetError, which either shows a styled refresh button and a tip line
 * with a tappable part, or hides the button. The button forwards clicks through this view's
 * performClick, and the tip forwards them through TipsClickListener. A weakly held update listener
 * stops the animation whenever the image is not visible.
 */
package org.velreren.basecore.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.velreren.baselib.utils.ui.UIUtils;
import com.velreren.qyui.screen.ScreenUtils;

import java.lang.ref.WeakReference;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.widget.R;

public class EmptyView extends RelativeLayout {

    /**
     * The SafeLottieView built in createRootView, also returned as an ImageView.
     */
    private LottieAnimationView mEmptyImg;
    private TextView mEmptyText;
    private Button mEmptyButton;
    private TipsClickListener mTipsClickListener;

    /**
     * Holds a resolved color value, not a resource id, and is applied to the tip text when a
     * network error is shown. The one-argument constructor resolves the same color again.
     */
    private int mNetErrorTxtColor = ContextCompat.getColor(getContext(), R.color.base_level3_CLR);

    public EmptyView(Context context) {
        super(context);
        initViews(context, null);
        mNetErrorTxtColor = ContextCompat.getColor(getContext(), R.color.base_level3_CLR);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // The tree must be added before the lookups below, because findViewById searches this
        // view's children for the ids that createRootView assigned.
        addView(createRootView(context), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        mEmptyImg = findViewById(R.id.empty_image);
        // Lets a hidden image stop its own animation on the next frame update.
        mEmptyImg.addAnimatorUpdateListener(new LottieListener(mEmptyImg));
        mEmptyText = findViewById(R.id.empty_text);
        mEmptyButton = findViewById(R.id.empty_btn);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);

            if (typedArray.hasValue(R.styleable.EmptyView_imgSrc)) {
                Drawable drawable = typedArray.getDrawable(R.styleable.EmptyView_imgSrc);
                mEmptyImg.setImageDrawable(drawable);
            }

            // The cast holds because createRootView gave the image RelativeLayout params.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEmptyImg.getLayoutParams();

            if (typedArray.hasValue(R.styleable.EmptyView_imgMarginTop)) {
                int imgMarginTop = typedArray.getDimensionPixelSize(R.styleable.EmptyView_imgMarginTop, 280);
                if(layoutParams != null) {
                    layoutParams.topMargin = imgMarginTop;
                }
            }

            if (typedArray.hasValue(R.styleable.EmptyView_imgMarginBottom)) {
                int imgMarginBottom = typedArray.getDimensionPixelSize(R.styleable.EmptyView_imgMarginBottom, 14);
                if(layoutParams != null) {
                    layoutParams.bottomMargin = imgMarginBottom;
                }
            }

            // Reapplied so any margin change takes effect in the next layout.
            mEmptyImg.setLayoutParams(layoutParams);

            //lottie动画赋值
            if (typedArray.hasValue(R.styleable.EmptyView_lottieFileName)) {
                // The images folder is set before the animation file so that image assets
                // referenced by the file resolve from it.
                if (typedArray.hasValue(R.styleable.EmptyView_lottieImageAssetsFolder)) {
                    String folder = typedArray.getString(R.styleable.EmptyView_lottieImageAssetsFolder);
                    mEmptyImg.setImageAssetsFolder(folder);
                }
                String fileName = typedArray.getString(R.styleable.EmptyView_lottieFileName);
                mEmptyImg.setAnimation(fileName);

                if (typedArray.hasValue(R.styleable.EmptyView_lottieLoop)) {
                    Boolean lottieLoop = typedArray.getBoolean(R.styleable.EmptyView_lottieLoop, true);
                    mEmptyImg.loop(lottieLoop);
                }

                // Playback starts only when this attribute is present and true; otherwise the
                // animation loads but stays still.
                if (typedArray.hasValue(R.styleable.EmptyView_lottieAutoPlay)) {
                    Boolean lottieAutoPlay = typedArray.getBoolean(R.styleable.EmptyView_lottieAutoPlay, false);
                    if (lottieAutoPlay) {
                        mEmptyImg.playAnimation();
                    }
                }
            }

            if (typedArray.hasValue(R.styleable.EmptyView_text)) {
                CharSequence text = typedArray.getText(R.styleable.EmptyView_text);
                mEmptyText.setText(text);
            }

            if (typedArray.hasValue(R.styleable.EmptyView_textColor)) {
                int textColor = typedArray.getColor(R.styleable.EmptyView_textColor, Color.parseColor("#8b8b8b"));
                mEmptyText.setTextColor(textColor);
            }

            boolean showBtn = false;
            if (typedArray.hasValue(R.styleable.EmptyView_showBtn)) {
                showBtn = typedArray.getBoolean(R.styleable.EmptyView_showBtn, false);
            }
            // When attributes are given, the button is hidden unless showBtn is true. Views built
            // without attributes keep the GONE set in createRootView.
            mEmptyButton.setVisibility(showBtn ? VISIBLE : GONE);

            if (typedArray.hasValue(R.styleable.EmptyView_btnBackground)) {
                Drawable btnBackground = typedArray.getDrawable(R.styleable.EmptyView_btnBackground);

                // setBackground exists only from API 16, so older devices use the older setter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mEmptyButton.setBackground(btnBackground);
                } else {
                    mEmptyButton.setBackgroundDrawable(btnBackground);
                }
            }

            if (typedArray.hasValue(R.styleable.EmptyView_btnText)) {
                CharSequence btnText = typedArray.getText(R.styleable.EmptyView_btnText);
                mEmptyButton.setText(btnText);
            }

            if (typedArray.hasValue(R.styleable.EmptyView_btnTextColor)) {
                int btnTextColor = typedArray.getColor(R.styleable.EmptyView_btnTextColor, Color.parseColor("#0FD651"));
                mEmptyButton.setTextColor(btnTextColor);
            }

            // Recycled only after the last read; the array must not be read afterwards.
            typedArray.recycle();
        }

    }

    private View createRootView(Context context) {
        if (DebugLog.isDebug()) {
            DebugLog.d("X2C", String.format("===> use X2C inflate layout : R.layout.empty_view_page"));
        }
        final Resources res = context.getResources();

        RelativeLayout rootView = new RelativeLayout(context);
        rootView.setId(R.id.empty_page_container);

        // Uses SafeLottieView so that a drawing exception does not crash release builds.
        LottieAnimationView emptyImage = new SafeLottieView(context);

        // empty_image start
        int marginBottom = (int) TypedValue.applyDimension(1, 0f, res.getDisplayMetrics());
        int width = -1;
        // The image box is full width and 48% of the screen width tall, e.g. 518 px on a screen
        // 1080 px wide.
        int height = (int)(ScreenUtils.getScreenWidth() * 0.48f);
        RelativeLayout.LayoutParams emptyImgParams = new RelativeLayout.LayoutParams(width, height);
        emptyImage.setId(R.id.empty_image);
        emptyImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        emptyImgParams.bottomMargin = marginBottom;
        emptyImage.setLayoutParams(emptyImgParams);
        rootView.addView(emptyImage);
        // empty_image end

        // empty_text start
        TextView emptyText = new TextView(context);
        RelativeLayout.LayoutParams emptyTxtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        emptyText.setId(R.id.empty_text);
        // The text sits below the image and the button below the text, all centred horizontally,
        // so the three stack vertically.
        emptyTxtParams.addRule(RelativeLayout.BELOW, R.id.empty_image);
        emptyTxtParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setText(R.string.empty_nothing);
        emptyText.setTextColor(ContextCompat.getColor(getContext(), R.color.base_level3_CLR));
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        emptyText.setLayoutParams(emptyTxtParams);
        rootView.addView(emptyText);
        // empty_text end

        // empty_btn start
        int marginTop = (int) TypedValue.applyDimension(1, 22f, res.getDisplayMetrics());
        Button emptyBtn = new Button(context);
        RelativeLayout.LayoutParams emptyBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        emptyBtn.setId(R.id.empty_btn);
        emptyBtnParams.addRule(RelativeLayout.BELOW, R.id.empty_text);
        emptyBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        emptyBtnParams.topMargin = marginTop;
        emptyBtn.setText(R.string.empty_login);
        emptyBtn.setTextColor(Color.parseColor("#0FD651"));
        // Stays hidden until an attribute or setNetError(true) shows it.
        emptyBtn.setVisibility(GONE);
        emptyBtn.setLayoutParams(emptyBtnParams);
        rootView.addView(emptyBtn);
        // empty_btn end

        return rootView;
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        // mEmptyButton is assigned in initViews, which every constructor calls, so this throws
        // only if the lookup found no button.
        if (mEmptyButton == null) {
            throw new IllegalStateException("empty button is not initial");
        }

        mEmptyButton.setOnClickListener(listener);
    }

    /**
     * Loops the bundled empty animation, taking its image assets from the images/ folder.
     */
    public void playDefaultLottie(){
        LottieAnimationView imageView = getLottieView();
        if (imageView != null) {
            imageView.setImageAssetsFolder("images/");
            imageView.setAnimation("empty_animation.json");
            imageView.loop(true);
            imageView.playAnimation();
        }
    }

    public void setDefaultImageView() {
        // Uses the network-error variant, so it also shows the refresh button and the tip text.
        showErrorWithAnimation(true);
    }

    /**
     * 控制动画状态
     */
    public void toggleAnimation(boolean startAnim) {
        try {
            if (mEmptyImg != null) {
                // Resumes only when not already playing; a stop request pauses playback while
                // animating, and a start request while already animating leaves it playing.
                if (startAnim && !mEmptyImg.isAnimating()) {
                    mEmptyImg.resumeAnimation();
                } else if (!startAnim && mEmptyImg.isAnimating()) {
                    mEmptyImg.pauseAnimation();
                }
            }
        } catch (Exception e) {
            // Failures while pausing or resuming are logged rather than thrown to the caller.
            ExceptionUtils.printStackTrace(e);
        }
    }

    public ImageView getImageView() {
        // Returns the same object as getLottieView, typed as an ImageView.
        return mEmptyImg;
    }
    public LottieAnimationView getLottieView() {
        return mEmptyImg;
    }
    public TextView getTextView() {
        return mEmptyText;
    }

    public Button getButton() {
        return mEmptyButton;
    }

    /**
     * Changes only the top margin; the bottom margin and other params are kept.
     */
    public void setImageMarginTop(int marginTop) {
        if(mEmptyImg == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEmptyImg.getLayoutParams();

        if(layoutParams != null) {
            layoutParams.topMargin = marginTop;
            mEmptyImg.setLayoutParams(layoutParams);
        }
    }

    public void setImageMargin(int marginTop, int marginBottom) {
        if(mEmptyImg == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEmptyImg.getLayoutParams();

        if(layoutParams != null) {
            layoutParams.topMargin = marginTop;
            layoutParams.bottomMargin = marginBottom;
            mEmptyImg.setLayoutParams(layoutParams);
        }
    }

    /**
     * A network error shows the refresh button and the tappable tip, and makes this container
     * non-clickable so that clicks go to the button and the span. Otherwise the button is hidden
     * and the container is clickable again, while the text is left as it is.
     */
    public void setNetError(boolean isNetError) {
        if(isNetError){
            setEmptyButton();
            setTextClickableSpan(mEmptyText);
            setClickable(false);
        }else{
            mEmptyButton.setVisibility(GONE);
            setClickable(true);
        }
    }

    public void setTipsClickListener(TipsClickListener listener) {
        this.mTipsClickListener = listener;
    }

    private void setEmptyButton() {
        // Styles and shows the button only when it is not yet visible, so repeated calls do not
        // restyle a button already on screen.
        if (mEmptyButton == null || mEmptyButton.getVisibility() != VISIBLE) {
            mEmptyButton.setTextColor(mEmptyButton.getResources().getColor(R.color.base_level1_CLR));
            mEmptyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            mEmptyButton.setText("刷新页面");
            /**
             * "刷新页面" 按钮的高度
             */
            mEmptyButton.setHeight(UIUtils.dip2px(30));
            mEmptyButton.setBackgroundResource(R.drawable.empty_btn_bg);
            mEmptyButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mEmptyButton.setVisibility(VISIBLE);
            // Must follow setVisibility(VISIBLE), because the listener method returns early for a
            // button that is not visible.
            setOnRefreshButtonClickListener();
        }
    }

    private void setTextClickableSpan(TextView mEmptyText) {
        // The span covers indices 8 up to 14, the last six characters of this 14-character string,
        // so changing the text means recounting these offsets.
        String started = "网络遇到问题了，查看解决方案";
        SpannableString spannableString = new SpannableString(started);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(null == mTipsClickListener) {
                    return;
                }
                mTipsClickListener.onTipsClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Gives the tappable part the base_green2_CLR color with no underline or shadow,
                // replacing the default link look.
                ds.setColor(ContextCompat.getColor(getContext(), R.color.base_green2_CLR));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        spannableString.setSpan(clickableSpan, 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes taps on the text to the ClickableSpan; without it the
        // span would not respond.
        mEmptyText.setMovementMethod(LinkMovementMethod.getInstance());
        // Colors the text outside the span; the span's own color comes from updateDrawState.
        mEmptyText.setTextColor(mNetErrorTxtColor);
        mEmptyText.setText(spannableString);
    }

    private void setOnRefreshButtonClickListener() {
        if(mEmptyButton == null || mEmptyButton.getVisibility() != VISIBLE) {
            return;
        }
        mEmptyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to this EmptyView's own click listener. performClick invokes it even
                // while setNetError(true) has made the container non-clickable.
                performClick();
            }
        });

        mEmptyButton.setClickable(true);
    }

    public interface TipsClickListener {
        void onTipsClick();
    }

    public static class SafeLottieView extends LottieAnimationView {
        public SafeLottieView(Context context) {
            super(context);
        }

        public SafeLottieView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SafeLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Rethrows drawing exceptions in debug builds and swallows them otherwise, so broken
            // animation data shows up while debugging without crashing release builds.
            try{
                super.onDraw(canvas);
            } catch (Exception e) {
                if(DebugLog.isDebug()) {
                    throw e;
                }
            }
        }
    }

    public void setNetErrorTxtColor(int colorId) {
        // Stored as is and later passed straight to setTextColor, so it needs a resolved color
        // int. It affects only later calls to setNetError(true).
        this.mNetErrorTxtColor = colorId;
    }

    public void showDefaultError(boolean isNetError) {
        showDefaultErrorWithAnimation(isNetError);
    }

    /**
     * Picks one of four files: for example, a network error in night mode loads
     * net_error_dark.json, and a page error in day mode loads page_error.json. The retry text is
     * set before setNetError, so for a network error the tip line replaces it.
     */
    public void showDefaultErrorWithAnimation(boolean isNetError) {
        LottieAnimationView imageView = getLottieView();
        if(imageView == null) {
            return;
        }

        // Stops the old animation before the new file is loaded.
        if (imageView.isAnimating()) {
            imageView.cancelAnimation();
        }

        boolean isAppNightMode = ThemeUtils.isAppNightMode(getContext());
        imageView.setAnimation(isNetError ?  isAppNightMode ? "net_error_dark.json" : "net_error.json" : isAppNightMode ? "page_error_dark.json" : "page_error.json");
        imageView.setRepeatCount(ValueAnimator.INFINITE);
        imageView.playAnimation();
        if (mEmptyText != null) {
            mEmptyText.setText(R.string.empty_and_retry);
        }
        setNetError(isNetError);
    }

    /**
     * Chooses the file the same way as above but does not set the retry text, so the current text
     * stays unless setNetError replaces it.
     */
    public void showErrorWithAnimation(boolean isNetError) {
        LottieAnimationView imageView = getLottieView();
        if(imageView == null) {
            return;
        }

        if (imageView.isAnimating()) {
            imageView.cancelAnimation();
        }

        boolean isAppNightMode = ThemeUtils.isAppNightMode(getContext());
        imageView.setAnimation(isNetError ? isAppNightMode ? "net_error_dark.json" : "net_error.json" : isAppNightMode ? "page_error_dark.json" : "page_error.json");
        imageView.setRepeatCount(ValueAnimator.INFINITE);
        imageView.playAnimation();

        setNetError(isNetError);

    }

    /**
     * Plays the caller's asset path as given, with no night-mode choice.
     */
    public void showErrorWithAnimation(String path, boolean isNetError) {
        LottieAnimationView imageView = getLottieView();
        if(imageView == null) {
            return;
        }

        if (imageView.isAnimating()) {
            imageView.cancelAnimation();
        }

        imageView.setAnimation(path);
        imageView.setRepeatCount(ValueAnimator.INFINITE);
        imageView.playAnimation();

        setNetError(isNetError);
    }

    public void showErrorWithAnimationAndText(String path, boolean isNetError, String text) {
        LottieAnimationView imageView = getLottieView();
        if(imageView == null) {
            return;
        }

        if (imageView.isAnimating()) {
            imageView.cancelAnimation();
        }

        imageView.setAnimation(path);
        imageView.setRepeatCount(ValueAnimator.INFINITE);
        imageView.playAnimation();

        // The text is set after setNetError, so it replaces the tip line that a network error
        // would put there.
        setNetError(isNetError);
        if (mEmptyText != null) {
            mEmptyText.setText(text);
        }
    }

    @Keep
    public void showNoPageContentAnimation(String text) {
        LottieAnimationView imageView = getLottieView();
        if(imageView == null) {
            return;
        }

        if (imageView.isAnimating()) {
            imageView.cancelAnimation();
        }

        // Loads the day or night no-content animation, sets the caller's text, and hides the
        // button through setNetError(false).
        imageView.setImageAssetsFolder("images/");
        boolean isAppNightMode = ThemeUtils.isAppNightMode(getContext());
        if (isAppNightMode) {
            imageView.setAnimation("no_page_content_dark.json");
        } else {
            imageView.setAnimation("no_page_content.json");
        }
        imageView.setRepeatCount(ValueAnimator.INFINITE);
        imageView.playAnimation();
        if (mEmptyText != null) {
            mEmptyText.setText(text);
        }
        setNetError(false);
    }

    /**
     * Reaches the view through a weak reference and does nothing once the view is gone. On each
     * frame, a view whose own visibility is not VISIBLE has its animation cancelled, so a hidden
     * placeholder stops running.
     */
    private static class LottieListener implements ValueAnimator.AnimatorUpdateListener {
        private WeakReference<LottieAnimationView> viewRef;

        public LottieListener(LottieAnimationView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            LottieAnimationView view = viewRef.get();

            if(view == null) {
                return;
            }

            // Checks only the view's own visibility flag, not whether a parent is hidden.
            if(view.getVisibility() != View.VISIBLE) {
                if(view.isAnimating()) {
                    view.cancelAnimation();
                }
            }
        }
    }
}
