/*
 * Builds and shows themed alert dialogs from a fluent builder. The builder collects text, icons,
 * button labels, listeners, colors and style flags. Its create() then picks one layout from the
 * emotion, orientation, close-button and bottom-sheet flags, inflates it, and fills the views from
 * those fields. It also applies night, forced-dark, vip and forced-gray styling in a fixed order
 * and sets the result as the content view of a new GeneralAlertDialog. The dialog binds the same
 * views into its own fields only in onCreate, so its setters act only after it has been created or
 * shown. Click handlers read the builder's fields at click time and dismiss the dialog through
 * autoDismiss.
 */
package org.velreren.basecore.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.velreren.baselib.utils.ui.UIUtils;
import com.velreren.qyui.screen.ScreenUtils;
import com.velreren.qyui.style.render.qyui.QyUi;
import com.velreren.qyui.style.theme.ThemeStyleRecordCenter;

import java.lang.reflect.Field;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.context.theme.ThemeUtils;

/**
 * Dialog whose view fields stay null until onCreate runs findViews; Android calls onCreate on the
 * first create() or show(). Every setter below therefore null-checks and does nothing if called
 * earlier.
 */
public class GeneralAlertDialog extends Dialog {
    private static final String TAG = "GeneralAlertDialog";

    protected ImageView mIconImage;
    protected ImageView mTopBackgroundImage;

    protected TextView mTitleTv;

    protected TextView mMessageTv;

    protected TextView mOptionBtn;

    /**
     * aka ok btn
     */
    protected Button mPositiveBtn;

    /**
     * bubble text shown on the positive btn
     */
    protected TextView mPositiveBtnPaoPaoText;

    /**
     * aka cancel btn
     */
    protected Button mNegativeBtn;

    /**
     * aka force btn
     */
    protected Button mNeutralBtn;

    protected ImageView mCloseImage;
    protected ImageView mOptionArrow;
    protected CheckBox mOptionBox;

    protected View mDivider;
    protected View mSingleLine;
    protected View mSecondLine;
    protected View mOptionLayout;
    protected View mHorizontalButtonArea;

    protected Context mContext;
    /**
     * Both flags are written by AbstractBuilder.create() from the builder's own flags just before
     * the dialog is returned.
     */
    protected boolean isForceDark = false;
    protected boolean isForceGray = false;

    public GeneralAlertDialog(Context context) {
        super(context);
        mContext = context;
    }

    public GeneralAlertDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
    }

    /**
     * Besides the text view, super.setTitle also sets the window title, and that happens even when
     * mTitleTv is still unbound.
     */
    @Override public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    @Override public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (mTitleTv != null) {
            mTitleTv.setText(titleId);
        }
    }

    /**
     * Changes only the text; the message gravity and CSS applied by the builder stay. Before
     * onCreate this call has no effect.
     */
    public void setMessage(CharSequence msg) {
        if (mMessageTv != null) {
            mMessageTv.setText(msg);
        }
    }

    public void setMessage(int resId) {
        if (mMessageTv != null) {
            mMessageTv.setText(resId);
        }
    }

    /**
     * Only the label changes; the click listener wired by the builder stays attached.
     */
    public void setPositiveButton(CharSequence text) {
        if (mPositiveBtn != null) {
            mPositiveBtn.setText(text);
        }
    }

    public void setPositiveButton(int resId) {
        if (mPositiveBtn != null) {
            mPositiveBtn.setText(resId);
        }
    }

    public void setNegativeButton(CharSequence text) {
        if (mNegativeBtn != null) {
            mNegativeBtn.setText(text);
        }
    }

    public void setNegativeButton(int resId) {
        if (mNegativeBtn != null) {
            mNegativeBtn.setText(resId);
        }
    }

    public void setNeutralButton(CharSequence text) {
        if (mNeutralBtn != null) {
            mNeutralBtn.setText(text);
        }
    }

    public void setNeutralButton(int resId) {
        if (mNeutralBtn != null) {
            mNeutralBtn.setText(resId);
        }
    }

    public ImageView getTopBackgroundImage() {
        return mTopBackgroundImage;
    }

    public ImageView getIconView() {
        return mIconImage;
    }

    public TextView getTitleView() {
        return mTitleTv;
    }

    public TextView getMessageView() {
        return mMessageTv;
    }

    public Button getPositiveBtn() {
        return mPositiveBtn;
    }

    public TextView getPositiveBtnPaoPaoText() {
        return mPositiveBtnPaoPaoText;
    }

    public Button getNegativeBtn() {
        return mNegativeBtn;
    }

    public Button getNeutralBtn() {
        return mNeutralBtn;
    }

    public TextView getOptionBtn() {
        return mOptionBtn;
    }

    public CheckBox getOptionBox() {
        return mOptionBox;
    }

    public View getOptionLayout() {
        return mOptionLayout;
    }

    /**
     * bind the necessary views
     */
    protected void findViews() {
        // Looks up each id in the dialog's content view. Any id the chosen layout lacks leaves its
        // field null, so getters such as getOptionLayout or the close image may return null for
        // some layouts.
        mTopBackgroundImage = (ImageView) findViewById(R.id.layout_top_background);
        mIconImage = (ImageView) findViewById(R.id.icon_img);
        mTitleTv = (TextView) findViewById(R.id.title);
        mMessageTv = (TextView) findViewById(R.id.message);
        mPositiveBtn = (Button)findViewById(R.id.confirm_btn);
        mNegativeBtn = (Button)findViewById(R.id.cancel_btn);
        mNeutralBtn = (Button)findViewById(R.id.neutral_btn);
        mDivider = findViewById(R.id.divider);
        mSingleLine = findViewById(R.id.single_line);
        mSecondLine = findViewById(R.id.second_line);
        mCloseImage = (ImageView)findViewById(R.id.close_img);
        mOptionBox = (CheckBox) findViewById(R.id.option_checkbox);
        mOptionBtn = (TextView) findViewById(R.id.option_btn);
        mOptionArrow = (ImageView) findViewById(R.id.option_arrow);
        mOptionLayout = findViewById(R.id.option_ll);
        mHorizontalButtonArea = findViewById(R.id.id_btn_area);
        mPositiveBtnPaoPaoText = (TextView) findViewById(R.id.id_confirm_btn_paopao_text);
    }

    /**
     * The color helpers resolve against the given context on each call and serve only as equality
     * probes for builder colors. getDefaultBtnColor and getColorBlack both resolve
     * base_level1_CLR, which is also the builder's default for every color field.
     */
    private static int getDefaultBtnColor(Context context) {
        return ContextCompat.getColor(context, R.color.base_level1_CLR);
    }

    private static int getDefaultOptionalBtnColor(Context context) {
        return ContextCompat.getColor(context, R.color.base_level3_CLR);
    }

    private static int getColorGreen(Context context) {
        return ContextCompat.getColor(context, R.color.base_green2_CLR);
    }

    private static int getColorGray(Context context) {
        return ContextCompat.getColor(context, R.color.base_level2_CLR);
    }

    private static int getColorBlack(Context context) {
        return ContextCompat.getColor(context, R.color.base_level1_CLR);
    }

    private static int getColorGold(Context context) {
        return ContextCompat.getColor(context, R.color.vip_golden_text3_CLR);
    }

    /**
     * standard dialog builder params, and parts' functions which are common for horizontal and vertical styles and so on.<br>
     * all build methods should call the methods of this class, which will be simplify the difference.
     */
    public static class AbstractBuilder<T extends GeneralAlertDialog, V extends AbstractBuilder<T, V>> {
        /**
         * Only ORIENTATION_VERTICAL is tested when choosing a layout, so any other int yields a
         * horizontal layout, while isHorizontalStyle is true only for 0.
         */
        public static final int ORIENTATION_HORIZONTAL = 0;
        public static final int ORIENTATION_VERTICAL = 1;

        /**
         * The builder's copies of the force flags; create() copies them onto the dialog, and they
         * drive forceDark() and forceGray().
         */
        protected boolean isForceDark = false;
        protected boolean isForceGray = false;

        private static final int EMOTION_TOP_MARGIN = 25; // 表情弹窗距离顶部的位置
        /**
         * Used for inflation, getText, drawable and color lookups, night-mode checks and as the
         * dialog's context; it must stay valid until create() runs.
         */
        private Activity mActivity;
        private int mOrientation;
        private boolean mEmotionStyle;
        /**
         * Top margin in pixels, applied to the dialog layout only in emotion style. It starts as
         * EMOTION_TOP_MARGIN converted to px and setTopMargin overwrites it.
         */
        private int mTopMargin;

        private CharSequence mTitle;
        private CharSequence mMessage;
        private Drawable mImgDrawable;
        private Drawable mTopBackgroundDrawable;
        private boolean mShowOptionCheckbox;
        private boolean mShowOptionIcon;
        private Drawable mOptionIconDrawable;
        /**
         * Set in create() and compared afterwards to decide whether the layout gets
         * rounded-outline clipping.
         */
        private int mLayoutId;
        private boolean mShowCloseBtn;

        private Typeface mOptionBtnTypeface;

        private Typeface mPositiveBtnTypeface;
        private Typeface mNegativeBtnTypeface;
        private Typeface mNeutralBtnTypeface;
        private CharSequence mOptionMsg;
        private View.OnClickListener mOptionBtnListener;
        private CharSequence mPositiveBtnText;
        private CharSequence mPositiveBtnTextPaoPao;
        private CharSequence mNegativeBtnText;
        private CharSequence mNeutralBtnText;

        private DialogInterface.OnClickListener mPositiveBtnListener;
        private DialogInterface.OnClickListener mNegativeBtnListener;
        private DialogInterface.OnClickListener mNeutralBtnListener;

        private View.OnClickListener mCloseBtnListener;
        private CompoundButton.OnCheckedChangeListener mCheckboxListener;

        private DialogInterface.OnCancelListener mCancelListener;
        private DialogInterface.OnDismissListener mDismissListener;

        private View mContentView;
        /**
         * Layout params for the custom content view; when null, create() substitutes WRAP_CONTENT
         * in both directions and stores it here.
         */
        private ViewGroup.LayoutParams mContentLp;
        private int mMessageGravity;

        private boolean mCancelable;
        private boolean mCancelOnTouchOutside;
        /**
         * Read at click time inside autoDismiss, so changing it after create() still affects the
         * live dialog's buttons.
         */
        private boolean mAutoDismiss;

        /**
         * Window dim amount passed to Window.setDimAmount; 0 means no dimming and 1 means fully
         * dark.
         */
        private float mDim;
        private int mGravity;

        /**
         * Selects the bottom layout, bottom window gravity, bottom backgrounds, full-width layout
         * and a transparent full-width window. The layout choice applies only when emotion style
         * is off, while the other effects apply regardless.
         */
        protected boolean isDialogFullScreenAtBottom;

        /**
         * All button colors default to base_level1_CLR; bindButtonTextColor skips any color still
         * equal to that, so unset buttons keep the layout's own colors.
         */
        private int mOptionBtnColor;
        private int mPositiveBtnColor;
        private int mNegativeBtnColor;
        private String mPositiveBtnCss;
        private String mNegativeBtnCss;
        private String mMessageCss;
        private int mNeutralBtnColor;

        /**
         * These three colors are applied only when isVipUpdate is set, after forceDark, so they
         * override the night and forced-dark colors.
         */
        private int mTitleColor;
        private int mMessageColor;
        private int mLineColor;
        /**
         * Overwritten by each create(); forceGray() tints whichever root was inflated last.
         */
        private View mRootView;
        /**
         * Color references handed to QyUi.getColor while forceDark() has switched the theme to
         * dark.
         */
        private String refTitleColor = "$base_level1_CLR";
        private String refMessageColor = "$base_level2_CLR";
        private String refLineColor = "$base_line_CLR";

        private boolean mIsVipStyle = false;

        /**
         * Maximum height of the content area in dp, converted to px at create time and enforced by
         * LimitContentHeightRunnable.
         */
        private static final int MAX_LIMIT_HEIGHT = 340;

        private boolean isVipUpdate;

        public AbstractBuilder(Activity activity) {
            this(activity, ORIENTATION_HORIZONTAL);
        }

        public AbstractBuilder(Activity activity, int orientation) {
            this(activity, orientation, false);
        }

        public AbstractBuilder(Activity activity, int orientation, boolean useEmotionStyle) {
            // The orientation and emotion flags set here decide the layout, but create() reads
            // them only when it runs, so setEmotional can still change them.
            mActivity = activity;
            mOrientation = orientation;
            mEmotionStyle = useEmotionStyle;

            // init default params

            mContentLp = null; // default is null
            mMessageGravity = Gravity.CENTER; // default is center

            mShowCloseBtn = false;

            mCancelable = true;
            mCancelOnTouchOutside = false;
            mAutoDismiss = true;

            mShowOptionCheckbox = true;
            mShowOptionIcon = true;

            mOptionBtnTypeface = null;
            mPositiveBtnTypeface = null;
            mNegativeBtnTypeface = null;
            mNeutralBtnTypeface = null;

            mDim = 0.6f;
            mGravity = Gravity.CENTER;

            isForceDark = false;
            isForceGray = false;
            isDialogFullScreenAtBottom = false;

            // For example, at density 3.0 the default 25 dp becomes (int)(25 * 3.0 + 0.5) = 75 px.
            mTopMargin = dp2px(activity, EMOTION_TOP_MARGIN);

            // so the default color is the theme text color
            mOptionBtnColor = ContextCompat.getColor(activity, R.color.base_level1_CLR);
            // Every color starts at base_level1_CLR, the same value getDefaultBtnColor returns,
            // which is how the builder later tells an explicit button color apart from the
            // default.
            mPositiveBtnColor = ContextCompat.getColor(activity, R.color.base_level1_CLR);
            mNegativeBtnColor = ContextCompat.getColor(activity, R.color.base_level1_CLR);
            mNeutralBtnColor  = ContextCompat.getColor(activity, R.color.base_level1_CLR);

            mTitleColor = ContextCompat.getColor(activity, R.color.base_level1_CLR);
            mMessageColor = ContextCompat.getColor(activity, R.color.base_level1_CLR);
            mLineColor = ContextCompat.getColor(activity, R.color.base_level1_CLR);
        }

        /**
         * make it emotional or not.
         * @param emotion if use emotion style
         * @return builder
         */
        public V setEmotional(boolean emotion) {
            // Emotion style picks the emo layouts, always shows the icon view, applies mTopMargin
            // and runs changeUIProperties during create().
            mEmotionStyle = emotion;
            return (V)this;
        }

        /**
         * make it vip style or not. make builder setting to be applied to vip style. <br>
         * @param vip if use vip style
         * @return builder
         */
        public V setVipStyle(boolean vip) {
            mIsVipStyle = vip;
            return (V)this;
        }

        /**
         * resize the emotional dialog's top margin.
         * @param margin margin value in px.
         * @return builder
         */
        public V setTopMargin(int margin) {
            // The value is used as pixels without conversion and replaces the dp-based default
            // from the constructor.
            mTopMargin = margin;
            return (V)this;
        }

        /**
         * set the text of title. it will change the view of title when set in method of {@code create}
         * @param text dialog's title
         * @return builder
         */
        public V setTitle(CharSequence text) {
            // A null or empty title makes create() hide the title view and stretch the content
            // area with weight 1 and no top margin.
            mTitle = text;
            return (V)this;
        }

        public V setTitle(int resId) {
            // The text is resolved immediately with the activity's resources, so styled spans in
            // the string resource are kept.
            mTitle = mActivity.getText(resId);
            return (V)this;
        }

        /**
         * set the text of message.
         * @param text dialog's message
         * @return builder
         */
        public V setMessage(CharSequence text) {
            // A non-empty message takes precedence: the custom content view is then never added.
            mMessage = text;
            return (V)this;
        }

        public V setMessage(int resId) {
            mMessage = mActivity.getText(resId);
            return (V)this;
        }

        /**
         * set the gravity of message
         * @param gravity gravity of message
         * @return builder
         */
        public V setMessageGravity(int gravity) {
            // Applied only to the message TextView; a custom content view is laid out by its own
            // params.
            mMessageGravity = gravity;
            return (V)this;
        }

        /**
         * set the icon of dialog
         * @param iconResId icon's resource id
         * @return builder
         */
        public V setImage(int iconResId) {
            // From Lollipop the theme-aware Context.getDrawable is used; older platforms fall back
            // to Resources.getDrawable.
            mImgDrawable = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? mActivity.getDrawable(iconResId)
                    : mActivity.getResources().getDrawable(iconResId);
            return (V)this;
        }

        /**
         * set the icon of dialog by bitmap object
         * @param bmp icon
         * @return builder
         */
        public V setImage(Bitmap bmp) {
            // A null bitmap leaves any earlier icon in place, whereas setImage(Drawable) with null
            // clears it.
            if (bmp != null) {
                mImgDrawable = new BitmapDrawable(bmp);
            }
            return (V) this;
        }

        public V setImage(Drawable drawable) {
            mImgDrawable = drawable;
            return (V) this;
        }

        public V setTopBackgroundDrawable(Drawable drawable) {
            // Shown only if the chosen layout contains the top background view and the drawable is
            // non-null; otherwise the view keeps its layout visibility.
            mTopBackgroundDrawable = drawable;
            return (V) this;
        }

        /**
         * set the checkbox listener for the option view
         * @param lisenter checked change listener
         * @return builder
         */
        public V setOptionCheckedChangeLisenter(CompoundButton.OnCheckedChangeListener lisenter) {
            // Attached to the option checkbox only when non-null and only when the option row is
            // visible, which needs non-empty option text.
            mCheckboxListener = lisenter;
            return (V) this;
        }

        /**
         * set the option checkbox to be visible / hide
         * @param visible option checkbox visibility
         * @return builder
         */
        public V setOptionCheckable(boolean visible) {
            // Visibility of the option checkbox; it has effect only when the option row is shown.
            mShowOptionCheckbox = visible;
            return (V) this;
        }

        /**
         * set the option icon to be visible / hide
         * @param visible option icon visibility - hide or visible
         * @return builder
         */
        public V setOptionIconVisible(boolean visible) {
            // Used only when no custom option icon is set; a custom icon is always shown, whatever
            // this flag says.
            mShowOptionIcon = visible;
            return (V) this;
        }

        /**
         * set the option icon for the option button
         * @param iconResId icon resource id
         * @return builder
         */
        public V setOptionIcon(int iconResId) {
            // Same API-level choice as setImage(int); the drawable is later tinted with the option
            // button color.
            mOptionIconDrawable = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? mActivity.getDrawable(iconResId)
                    : mActivity.getResources().getDrawable(iconResId);
            return (V) this;
        }

        public V setOptionIcon(Bitmap bmp) {
            if (bmp != null) {
                mOptionIconDrawable = new BitmapDrawable(bmp);
            }
            return (V) this;
        }

        public V setOptionIcon(Drawable drawable) {
            mOptionIconDrawable = drawable;
            return (V) this;
        }

        /**
         * set the brightness of dim, 0-1 for totaly transparent --> darkness
         * @param dim dim of window
         * @return builder
         */
        public V setDimValue(float dim) {
            // Passed straight to Window.setDimAmount in create(); values are expected in 0 to 1.
            mDim = dim;
            return (V) this;
        }

        /**
         * set the gravity of window. default is Gravity.center
         * @param gravity the gravity value of window
         * @return builder
         */
        public V setGravity(int gravity) {
            // Ignored when the dialog is full-screen at bottom, which forces Gravity.BOTTOM.
            mGravity = gravity;
            return (V) this;
        }

        /**
         * set the dialog cancelable. default is true
         * @param cancelable if cancel the dialog when click the back key
         * @return builder
         */
        public V setCancelable(boolean cancelable) {
            // Shares mCancelable with setModal, so whichever is called last wins.
            mCancelable = cancelable;
            return (V) this;
        }

        /**
         * set the dialog modal. default is not modal
         * @param modal if modal the dialog
         * @return builder
         */
        public V setModal(boolean modal) {
            // Modal is simply the inverse of cancelable: setModal(true) equals
            // setCancelable(false).
            mCancelable = !modal;
            return (V) this;
        }

        /**
         * set the dialog canceledOnTouchOutside. default is false
         * @param canceledOnTouchOutside if cancel the dialog when touch outside
         * @return builder
         */
        public V setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            // Android's Dialog turns cancelable back on when this is true, so setting it true
            // overrides setCancelable(false) or setModal(true).
            mCancelOnTouchOutside = canceledOnTouchOutside;
            return (V) this;
        }

        /**
         * make dialog auto dismiss when click button, or not. default is true.
         * @param autoDismiss if auto dismiss
         * @return builder
         */
        public V setAutoDismiss(boolean autoDismiss) {
            // Affects the positive, negative, neutral and close buttons; the option row's listener
            // never dismisses the dialog.
            mAutoDismiss = autoDismiss;
            return (V) this;
        }

        /**
         * add the content view to the center of the dialog
         * @param v1 content view in the dialog
         * @return builder
         */
        public V setContentView(View v1) {
            // Used only when the message is empty; the view is moved out of any current parent
            // when create() adds it.
            mContentView = v1;
            return (V) this;
        }

        /**
         * add the content view with layout params to the dialog.<br>
         * set the layout params if the original params of {@code v1} are lost.
         * @param v1 content view in the dialog
         * @param params layout parames
         * @return builder
         */
        public V setContentView(View v1, ViewGroup.LayoutParams params) {
            mContentView = v1;
            // Passing null params is the same as the one-argument form: create() falls back to
            // WRAP_CONTENT.
            mContentLp = params;
            return (V) this;
        }

        /**
         * set the option button string values, and the click listener.<br>
         * it is always is the left part of a vertical dialog.<br>
         * it is always a right aside ui part of a horizontal dialog.<br>
         * @param stringResId button's string
         * @param optionBtnListener button's listener
         * @return builder
         */
        public V setOptionButton(int stringResId, View.OnClickListener optionBtnListener) {
            // The string is resolved now through the activity, then the text overload stores it.
            CharSequence text = mActivity.getText(stringResId);
            return setOptionButton(text, optionBtnListener);
        }

        /**
         * set the option button text, and the click listener for button.<br>
         * it is always a left part of a vertical dialog.<br>
         * it is always a right ui part of a horizontal dialog.<br>
         * @param text button's string
         * @param optionBtnListener button's listener
         * @return builder
         */
        public V setOptionButton(CharSequence text, View.OnClickListener optionBtnListener) {
            // Empty text hides the whole option row. The listener goes on the row container rather
            // than the text view, so a tap anywhere in the row triggers it.
            mOptionMsg = text;
            mOptionBtnListener = optionBtnListener;
            return (V) this;
        }

        /**
         * set the option button's text color
         * @param color text color
         * @return builder
         */
        public V setOptionButtonTextColor(int color) {
            mOptionBtnColor = color;
            return (V) this;
        }

        /**
         * set the option button's text color by resource id
         * @param resId resource id
         * @param context context
         * @return builder
         */
        public V setOptionButtonTextColorRes(int resId, Context context) {
            if (context != null) {
                // With a null context the call is ignored and the earlier color stays.
                mOptionBtnColor = ContextCompat.getColor(context, resId);
            }
            return (V) this;
        }

        /**
         * set the option button text tytpeface
         * @param style text typeface style
         * @return builder
         */
        public V setOptionButtonTypeface(int style) {
            // Maps a Typeface style constant such as Typeface.BOLD to the platform default family
            // in that style.
            return setOptionButtonTypeface(Typeface.defaultFromStyle(style));
        }

        /**
         * set the option button text tytpeface
         * @param type text typeface
         * @return builder
         */
        public V setOptionButtonTypeface(Typeface type) {
            // A null typeface leaves the layout's typeface untouched.
            mOptionBtnTypeface = type;
            return (V) this;
        }

        /**
         * set the positive button string values, and the click listener.<br>
         * it is always is the right part of a dialog.<br>
         * @param textId button's text
         * @param positiveBtnListener button's listener
         * @return builder
         */
        public V setPositiveButton(int textId, DialogInterface.OnClickListener positiveBtnListener) {
            // Resolves the string now through the activity and delegates to the CharSequence
            // overload.
            CharSequence text = mActivity.getText(textId);
            return setPositiveButton(text, positiveBtnListener);
        }

        /**
         * set the positive button text, and the click listener for button.<br>
         * it is always a right part of a horizontal dialog.<br>
         * @param text button's string
         * @param positiveBtnListener button's listener
         * @return builder
         */
        public V setPositiveButton(CharSequence text, DialogInterface.OnClickListener positiveBtnListener) {
            // Empty text hides the positive button and the second separator line. The listener
            // receives the dialog and BUTTON_POSITIVE before autoDismiss runs.
            mPositiveBtnText = text;
            mPositiveBtnListener = positiveBtnListener;
            return (V) this;
        }

        public V setPositiveButtonPaoPao(CharSequence text) {
            // When non-empty, this text is shown in the layout's bubble view on the positive
            // button; when empty, that view is hidden.
            mPositiveBtnTextPaoPao = text;
            return (V) this;
        }

        /** A CSS class (of the UI library's theme) the positive button is rendered with. */
        public V setPositiveBtnCss(String cssName) {
            // The name is handed to QyUi render on the button during create(); empty or null skips
            // rendering.
            mPositiveBtnCss = cssName;
            return (V) this;
        }

        /** A CSS class (of the UI library's theme) the negative button is rendered with. */
        public V setNegativeBtnCss(String cssName) {
            mNegativeBtnCss = cssName;
            return (V) this;
        }

        /** A CSS class (of the UI library's theme) the message is rendered with. */
        public V setMessageCss(String cssName) {
            // Rendered on the message view only when a message is set.
            mMessageCss = cssName;
            return (V) this;
        }

        public V setPositiveButtonTxtColor(int color) {
            // Applied only if it differs from base_level1_CLR, so explicitly passing that color
            // has the same effect as not calling this.
            mPositiveBtnColor = color;
            return (V) this;
        }

        /**
         * set the positive button text tytpeface
         * @param style text typeface style
         * @return builder
         */
        public V setPositiveButtonTypeface(int style) {
            return setPositiveButtonTypeface(Typeface.defaultFromStyle(style));
        }

        /**
         * set the positive button text tytpeface
         * @param type text typeface
         * @return builder
         */
        public V setPositiveButtonTypeface(Typeface type) {
            mPositiveBtnTypeface = type;
            return (V) this;
        }

        /**
         * set the negative button string values, and the click listener.<br>
         * it is always is the left part of a dialog.<br>
         * @param textId button's text
         * @param negativeBtnListener button's listener
         * @return builder
         */
        public V setNegativeButton(int textId, DialogInterface.OnClickListener negativeBtnListener) {
            CharSequence text = mActivity.getText(textId);
            return setNegativeButton(text, negativeBtnListener);
        }

        /**
         * set the negative button string values, and the click listener.<br>
         * it is always is the left part of a dialog.<br>
         * @param text button's text
         * @param negativeBtnListener button's listener
         * @return builder
         */
        public V setNegativeButton(CharSequence text, DialogInterface.OnClickListener negativeBtnListener) {
            // Empty text hides the negative button and the second separator line; the listener
            // receives BUTTON_NEGATIVE before autoDismiss.
            mNegativeBtnText = text;
            mNegativeBtnListener = negativeBtnListener;
            return (V) this;
        }

        public V setNegativeButtonTxtColor(int color) {
            mNegativeBtnColor = color;
            return (V) this;
        }

        public V setTitleTxtColor(int color) {
            // Takes effect only together with setIsVipUpdate(true).
            mTitleColor = color;
            return (V) this;
        }

        public V setMessageTxtColor(int color) {
            mMessageColor = color;
            return (V) this;
        }

        public V setLineTxtColor(int color) {
            mLineColor = color;
            return (V) this;
        }

        public V setIsVipUpdate(boolean isVipUpdate) {
            // When true, create() forces the title, message and separator colors set here and a
            // light dialog background, after the night and forced-dark passes.
            this.isVipUpdate = isVipUpdate;
            return (V) this;
        }

        /**
         * set the negative button text tytpeface
         * @param style text typeface style
         * @return builder
         */
        public V setNegativeButtonTypeface(int style) {
            return setNegativeButtonTypeface(Typeface.defaultFromStyle(style));
        }

        /**
         * set the negative button text tytpeface
         * @param type text typeface
         * @return builder
         */
        public V setNegativeButtonTypeface(Typeface type) {
            mNegativeBtnTypeface = type;
            return (V) this;
        }

        public V setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            CharSequence text = mActivity.getText(textId);
            return setNeutralButton(text, listener);
        }

        public V setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            // The neutral button is shown only when the positive, negative and neutral texts are
            // all non-empty; otherwise it and the first separator line are hidden.
            mNeutralBtnText = text;
            mNeutralBtnListener = listener;
            return (V) this;
        }

        public V setNeutralButtonTxtColor(int color) {
            mNeutralBtnColor = color;
            return (V) this;
        }

        /**
         * set the neutral button text tytpeface
         * @param style text typeface style
         * @return builder
         */
        public V setNeutralButtonTypeface(int style) {
            return setNeutralButtonTypeface(Typeface.defaultFromStyle(style));
        }

        /**
         * set the neutral button text tytpeface
         * @param type text typeface
         * @return builder
         */
        public V setNeutralButtonTypeface(Typeface type) {
            mNeutralBtnTypeface = type;
            return (V) this;
        }

        public V setOnCancelListener(DialogInterface.OnCancelListener listener) {
            // The cancel and dismiss listeners are installed only when non-null, so passing null
            // keeps the dialog's current listener.
            mCancelListener = listener;
            return (V) this;
        }

        public V setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDismissListener = listener;
            return (V) this;
        }

        public V setShowCloseButton(boolean show) {
            // Decides between the two vertical emotion layouts only. The close listener is wired
            // in any layout that contains the close image.
            mShowCloseBtn = show;
            return (V) this;
        }

        public V setCloseButtonListener(View.OnClickListener listener) {
            // Runs before autoDismiss on a close tap; with null, the tap only dismisses.
            mCloseBtnListener = listener;
            return (V) this;
        }

        protected V setDialogFullScreenAtBottom(boolean dialogFullScreenAtBottom) {
            // Protected so subclass builders can switch on the bottom-sheet variant.
            isDialogFullScreenAtBottom = dialogFullScreenAtBottom;
            return (V) this;
        }

        /**
         * call this method to set emotional view
         * @return use the emotional dialog or not
         */
        protected boolean isEmotionStyle() {
            return mEmotionStyle;
        }

        /**
         * call this method to set vertical layout
         * @return is this layout vertical or not
         */
        protected boolean isVerticalStyle() {
            return mOrientation == ORIENTATION_VERTICAL;
        }

        /**
         * call this method to set horizontal layout
         * @return is this layout horizontal or not
         */
        protected boolean isHorizontalStyle() {
            return mOrientation == ORIENTATION_HORIZONTAL;
        }

        protected boolean isVipStyle() {
            return mIsVipStyle;
        }

        /**
         * For example, texts "OK", "Cancel" and "" give false, so the neutral button is hidden
         * even if it has a listener.
         */
        private boolean hasThreeBtn() {
            return !TextUtils.isEmpty(mPositiveBtnText)
                    && !TextUtils.isEmpty(mNegativeBtnText) && !TextUtils.isEmpty(mNeutralBtnText);
        }

        private boolean hasTwoBtn() {
            return !TextUtils.isEmpty(mPositiveBtnText)
                    && !TextUtils.isEmpty(mNeutralBtnText);
        }

        /**
         * Honors mAutoDismiss as it is at click time. A BadTokenException from a window whose
         * token is no longer valid is swallowed, so a late click does not crash.
         */
        private void autoDismiss(Dialog dialog) {
            if (mAutoDismiss) {
                try {
                    dialog.dismiss();
                } catch (WindowManager.BadTokenException ex){

                }
            }
        }

        public boolean isForceDark() {
            return isForceDark;
        }

        public boolean isForceGray() {
            return isForceGray;
        }

        public V setForceDark(boolean dark) {
            // When the app is not already in night mode, forces dark backgrounds and colors for
            // this dialog only; see forceDark().
            isForceDark = dark;
            return (V) this;
        }

        public V setForceGray(boolean forceGray) {
            // Makes create() render the whole root view with zero saturation through a hardware
            // layer.
            isForceGray = forceGray;
            return (V) this;
        }

        /**
         * Apply the values to the option button<br>
         * @param option option layout
         */
        private void applyOptionButton(View option) {
            // The views are looked up inside the passed row rather than the dialog. The icon is
            // chosen as follows: a custom icon is tinted with mOptionBtnColor. Otherwise the
            // layout's own icon gets a level chosen by color. Green gives 1, gold 2, gray or black
            // 0, and any other color gives level 1 plus a tint.
            CheckBox optionBox = (CheckBox) option.findViewById(R.id.option_checkbox);
            TextView optionBtn = (TextView) option.findViewById(R.id.option_btn);
            ImageView optionArrow = (ImageView) option.findViewById(R.id.option_arrow);
            if (TextUtils.isEmpty(mOptionMsg)) {
                option.setVisibility(View.GONE);
            } else {
                option.setVisibility(View.VISIBLE);
                optionBtn.setText(mOptionMsg);
                option.setOnClickListener(mOptionBtnListener);
                optionBtn.setTextColor(mOptionBtnColor);

                if (mOptionBtnTypeface != null) {
                    optionBtn.setTypeface(mOptionBtnTypeface);
                }

                if (mOptionIconDrawable != null) {
                    optionArrow.setVisibility(View.VISIBLE);
                    Drawable newIcon = getTintDrawable(mOptionIconDrawable);
                    optionArrow.setImageDrawable(newIcon);
                } else {
                    optionArrow.setVisibility(mShowOptionIcon ? View.VISIBLE : View.GONE);
                    // This code treats the layout's default icon as level-based and non-null. With
                    // the default base_level1_CLR color it matches the black branch and ends at
                    // level 0, untinted.
                    Drawable icon = optionArrow.getDrawable(); // this drawable must be LevelListDrawable
                    if (mOptionBtnColor == getColorGreen(mActivity)) {
                        icon.setLevel(1);
                    } else if (mOptionBtnColor == getColorGold(mActivity)){
                        icon.setLevel(2);
                    } else if (mOptionBtnColor == getColorGray(mActivity)){
                        icon.setLevel(0);
                    } else if (mOptionBtnColor == getColorBlack(mActivity)){
                        icon.setLevel(0);
                    } else {
                        icon.setLevel(1);
                        Drawable newIcon = getTintDrawable(icon);
                        optionArrow.setImageDrawable(newIcon);
                    }
                }

                if (mCheckboxListener != null) {
                    optionBox.setOnCheckedChangeListener(mCheckboxListener);
                }

                // if to show the checkbox drawable
                optionBox.setVisibility(mShowOptionCheckbox ? View.VISIBLE : View.GONE);

                // checkbox drawable
                Drawable checkboxDrawable = getButtonDrawable(optionBox);

                // set levels for the option color
                if (checkboxDrawable != null) {
                    // Checkbox levels use a different mapping: green, gray or base_level3_CLR give
                    // 1 and gold gives 2. Anything else, including the default base_level1_CLR,
                    // gives level 0 and a tint with mOptionBtnColor. A null drawable skips all of
                    // this.
                    if (mOptionBtnColor == getColorGreen(mActivity) ||
                            mOptionBtnColor == getColorGray(mActivity) ||
                            mOptionBtnColor == getDefaultOptionalBtnColor(mActivity)) {
                        checkboxDrawable.setLevel(1);
                    } else {
                        if (mOptionBtnColor == getColorGold(mActivity)) {
                            checkboxDrawable.setLevel(2);
                        } else {
                            checkboxDrawable.setLevel(0);
                            checkboxDrawable = getTintDrawable(checkboxDrawable);
                            optionBox.setButtonDrawable(checkboxDrawable);
                        }
                    }
                }
            }
        }

        /**
         * From API 23 the public getter is used. Older platforms read CompoundButton's private
         * mButtonDrawable field by reflection. Any reflection failure returns null, and the caller
         * then skips the level and tint step.
         */
        private Drawable getButtonDrawable(CompoundButton compoundButton) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return compoundButton.getButtonDrawable();
            } else {
                try {
                    Field declaredField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                    declaredField.setAccessible(true);
                    return (Drawable) declaredField.get(compoundButton);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        /**
         * Wraps the drawable with DrawableCompat so tinting works on every API level, then tints
         * it with the option button color.
         */
        private Drawable getTintDrawable(Drawable drawable) {
            Drawable wrapDrawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(wrapDrawable, mOptionBtnColor);
            return wrapDrawable;
        }

        /**
         * create the default dialog
         * @return the default created dialog
         */
        GeneralAlertDialog createDialog(Activity activity, int theme) {
            // Package-private factory that subclasses in this package can override to build their
            // own dialog type. create() casts the result to T, so an override must return a T.
            return new GeneralAlertDialog(activity, theme);
        }

        /**
         * Steps run in a set order: choose and inflate the layout and configure the window, then
         * fill the views from the builder fields. Next come the night, forced-dark and vip
         * overrides, the cancel settings, the content view, and last the gray filter. Each call
         * inflates a fresh layout and a new dialog, but the click handlers read this builder's
         * fields when clicked.
         */
        public T create() {
            LayoutInflater inflater = ((LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE));
            final T dialog = (T) createDialog(mActivity, isEmotionStyle()? R.style.standard_dialog_style : R.style.standard_dialog_style);

            // Emotion style has priority: vertical uses the close variant when mShowCloseBtn is
            // set, horizontal uses stand_emo_dialog. Otherwise the bottom layout wins over
            // orientation.
            if (isEmotionStyle()) {
                if (isVerticalStyle()) {
                    mLayoutId = mShowCloseBtn ? R.layout.stand_emo_dialog_vertical_close : R.layout.stand_emo_dialog_vertical;
                } else {
                    mLayoutId = R.layout.stand_emo_dialog;
                }
            } else {
                if (isDialogFullScreenAtBottom) {
                    mLayoutId = R.layout.stand_bottom_dialog;
                } else {
                    mLayoutId = isVerticalStyle() ? R.layout.stand_noti_dialog_vertical : R.layout.stand_noti_dialog;
                }
            }
            // Inflated without a parent, so the root's own layout attributes are not turned into
            // params; sizing comes from the window and the dialog.
            mRootView = inflater.inflate(mLayoutId, null);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setDimAmount(mDim);
                // Window settings are made before setContentView; the bottom variant always uses
                // Gravity.BOTTOM regardless of mGravity.
                window.setGravity(isDialogFullScreenAtBottom ? Gravity.BOTTOM : mGravity);
            }

            final ImageView iconImg = (ImageView) mRootView.findViewById(R.id.icon_img);
            final ImageView topBackgroundImg = (ImageView) mRootView.findViewById(R.id.layout_top_background);
            // Title, message, the three buttons, the content area and the separator lines are
            // later used without null checks, so every layout picked above must contain them.
            final TextView title = (TextView) mRootView.findViewById(R.id.title);
            final TextView message = (TextView) mRootView.findViewById(R.id.message);
            final LinearLayout optionLayout = (LinearLayout) mRootView.findViewById(R.id.option_ll);
            final TextView paopaoTextView = (TextView) mRootView
                    .findViewById(R.id.id_confirm_btn_paopao_text);
            final Button ok = (Button)mRootView.findViewById(R.id.confirm_btn);
            final Button cancel = (Button)mRootView.findViewById(R.id.cancel_btn);
            final Button force = (Button)mRootView.findViewById(R.id.neutral_btn);
            final LinearLayout anim_dialog_content = (LinearLayout) mRootView.findViewById(R.id.ll_content);
            final ImageView closeImg = (ImageView) mRootView.findViewById(R.id.close_img);
            //两个按钮之间的分割线
            final View divider = mRootView.findViewById(R.id.divider);
            final View singleLine = mRootView.findViewById(R.id.single_line);
            final View secondLine = mRootView.findViewById(R.id.second_line);
            final View dialogLayout = mRootView.findViewById(R.id.layout);
            // Both params objects are changed in place below before the root is attached, so no
            // setLayoutParams call is needed for them.
            final LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) title.getLayoutParams();
            final LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) anim_dialog_content.getLayoutParams();

            if (dialogLayout != null && isDialogFullScreenAtBottom) {
                ViewGroup.LayoutParams layoutParams = dialogLayout.getLayoutParams();
                // Only the width is widened in place; the full-width window layout is set after
                // setContentView.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            if (topBackgroundImg != null){
                if (mTopBackgroundDrawable != null){
                    topBackgroundImg.setVisibility(View.VISIBLE);
                    topBackgroundImg.setImageDrawable(mTopBackgroundDrawable);
                }
            }
            //针对不规则外形dialog的特殊处理
            if (dialogLayout != null && (mLayoutId == R.layout.stand_noti_dialog || mLayoutId == R.layout.stand_noti_dialog_vertical)){
                dialogLayout.setClipToOutline(true);// 圆角化裁剪
                // The outline is recomputed from the view's current size, so the 12 dp rounded
                // corners follow any later resize.
                dialogLayout.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(),
                                view.getHeight(), ScreenUtils.dipToPx(12));
                    }
                });
            }

            // hide the icon if necessary
            iconImg.setVisibility((isEmotionStyle() || mImgDrawable != null) ?
                    View.VISIBLE : View.GONE);

                // The icon view is visible in emotion style even without a drawable, but is filled
                // only when one exists.
                if (mImgDrawable != null) {
                    iconImg.setImageDrawable(mImgDrawable);
                    if (isEmotionStyle()) { // change the icon image size when emotional
                        if (mImgDrawable instanceof BitmapDrawable &&
                                ((BitmapDrawable) mImgDrawable).getBitmap() != null) {
                            final Bitmap bmp = ((BitmapDrawable) mImgDrawable).getBitmap();
                            ViewGroup.LayoutParams lp = iconImg.getLayoutParams();
                            // Keeps the bitmap's aspect ratio at the layout's pixel width, for
                            // example width 300 with a 600x400 bitmap gives 300 * 400 / 600 = 200.
                            // Multiplying first keeps integer precision.
                            lp.height = lp.width * bmp.getHeight() / bmp.getWidth();
                            iconImg.setLayoutParams(lp);
                        }
                    }
                }

            // Applied only when the layout's params support margins; otherwise mTopMargin is
            // silently ignored.
            if (isEmotionStyle() && dialogLayout != null) { // change the top margin when emotional
                final ViewGroup.LayoutParams layoutParams = dialogLayout.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLp.topMargin = mTopMargin;
                    dialogLayout.setLayoutParams(marginLp);
                }
            }


            // With no title, the content area takes the freed space with weight 1 and drops its
            // top margin.
            if (TextUtils.isEmpty(mTitle)) {
                title.setVisibility(View.GONE);
                contentLp.weight = 1.0f;
                contentLp.topMargin = 0;
            } else {
                title.setText(mTitle);
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            // The bubble view exists only in some layouts, hence the null check; otherwise
            // visibility tracks whether its text is empty.
            if(paopaoTextView != null){
                if(!TextUtils.isEmpty(mPositiveBtnTextPaoPao)){
                    paopaoTextView.setText(mPositiveBtnTextPaoPao);
                    paopaoTextView.setVisibility(View.VISIBLE);
                }else{
                    paopaoTextView.setVisibility(View.GONE);
                }
            }

            // set font style for buttons
            if (mPositiveBtnTypeface != null) {
                ok.setTypeface(mPositiveBtnTypeface);
            }

            if (mNegativeBtnTypeface != null) {
                cancel.setTypeface(mNegativeBtnTypeface);
            }

            if (mNeutralBtnTypeface != null) {
                force.setTypeface(mNeutralBtnTypeface);
            }

            // Colors are applied before the texts and listeners; the two steps touch different
            // properties, so their relative order does not matter.
            bindButtonTextColor(ok, cancel, force);

            if (closeImg != null) {
                // The close image is absent from some layouts; when present, tapping it runs the
                // optional listener, then autoDismiss.
                closeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCloseBtnListener != null) {
                            mCloseBtnListener.onClick(v);
                        }
                        autoDismiss(dialog);
                    }
                });
            }

            if (optionLayout != null) {
                // The option row may be absent; when present, applyOptionButton hides it if there
                // is no option text.
                applyOptionButton(optionLayout);
            }

            if (hasThreeBtn()) {
                force.setText(mNeutralBtnText);
                // The listener reads mNeutralBtnListener at click time, so replacing it on the
                // builder after create() changes what the live dialog calls.
                force.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mNeutralBtnListener != null) {
                            mNeutralBtnListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        }
                        autoDismiss(dialog);
                    }
                });
            } else {
                force.setVisibility(View.GONE);
                singleLine.setVisibility(View.GONE);
            }

            // Hides the positive or negative button and the second line when that text is empty.
            // With only "OK" set, the cancel button, the neutral button and both lines are hidden.
            bindButtonBackground(dialog, ok, cancel, secondLine);
            // show the message, otherwise the custom content view
            if (TextUtils.isEmpty(mMessage)) {
                // Without a message, any custom content view replaces everything inside the
                // content area. With neither message nor content view, the area is hidden and the
                // title stretches with weight 1.
                if (mContentView != null) {
                    anim_dialog_content.removeAllViews();
                    // A view can have only one parent, so it is removed from any earlier parent
                    // first; building twice moves the same view into the newer dialog.
                    if (mContentView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mContentView.getParent()).removeView(mContentView);
                    }
                    if (mContentLp == null){
                        mContentLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    anim_dialog_content.addView(mContentView, mContentLp);
                } else {
                    anim_dialog_content.setVisibility(View.GONE);
                    titleLp.weight = 1.0f;
                }
            } else {
                // Gravity, then the optional CSS render, then a posted spacing pass that runs
                // after layout, when the line count is known.
                message.setText(mMessage);
                message.setGravity(mMessageGravity);
                if (!TextUtils.isEmpty(mMessageCss)) {
                    QyUi.with(message).get(message).render(mMessageCss);
                }

                AdjustTextViewRunnable adjustTextViewRunnable = new AdjustTextViewRunnable(message);
                adjustTextViewRunnable.msgType = AdjustTextViewRunnable.ADJUST_LINE_SPACING;
                message.post(adjustTextViewRunnable);
            }
            if (dialogLayout != null){
                // Chooses the dark or light background, each with a bottom variant; forceDark and
                // the vip branch may replace it right after.
                if (ThemeUtils.isAppNightMode(mActivity)) {
                    dialogLayout.setBackgroundResource(isDialogFullScreenAtBottom ?
                            R.drawable.stand_dialog_bg_dark_bottom : R.drawable.stand_dialog_bg_dark);
                } else {
                    dialogLayout.setBackgroundResource(isDialogFullScreenAtBottom ?
                            R.drawable.stand_dialog_bg_bottom : R.drawable.stand_dialog_bg);
                }
            }

            // Must run after the night-mode background so that a forced-dark background replaces
            // the light one.
            forceDark(title,message,dialogLayout,divider,singleLine,secondLine);

            if (isVipUpdate) {
                // These view calls happen without null checks; the vip colors and light background
                // override anything set by forceDark above.
                title.setTextColor(mTitleColor);
                message.setTextColor(mMessageColor);
                dialogLayout.setBackgroundResource(R.drawable.stand_dialog_bg_light);
                divider.setBackgroundColor(mLineColor);
                singleLine.setBackgroundColor(mLineColor);
                secondLine.setBackgroundColor(mLineColor);
            }


            // Posted so the check runs after the first layout pass, when the real height exists;
            // at density 2.75, 340 dp caps at 935 px.
            anim_dialog_content.post(new LimitContentHeightRunnable(anim_dialog_content,dp2px(mActivity, MAX_LIMIT_HEIGHT)));

            dialog.isForceDark = isForceDark;
            dialog.isForceGray = isForceGray;
            // setCanceledOnTouchOutside is called after setCancelable, so a true value there
            // re-enables cancelling even when mCancelable is false.
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelOnTouchOutside);
            if (mCancelListener != null) {
                dialog.setOnCancelListener(mCancelListener);
            }
            if (mDismissListener != null) {
                dialog.setOnDismissListener(mDismissListener);
            }

            if (isEmotionStyle()) {
                // Runs only in emotion style and only moves the message down when there is no
                // title.
                changeUIProperties(this.mTitle, message, this.mMessage, anim_dialog_content);
            }

            // set ui content
            dialog.setContentView(mRootView);
            // Window sizing for the bottom variant must follow setContentView, since setting the
            // content can relayout the window; the transparent background lets the layout's own
            // background show.
            if (window != null && isDialogFullScreenAtBottom) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            //灰色模式
            forceGray();
            // The gray filter is applied last, after the root view is in the dialog, so it covers
            // every styling step above.
            return dialog;
        }

        /**
         * Runs only when dark is forced and the app is not already in night mode; in night mode
         * the regular dark background set earlier already applies.
         */
        private void forceDark(TextView title, TextView message, View dialogLayout, View divider, View singleLine, View secondLine) {
            if (isForceDark && !ThemeUtils.isAppNightMode(mActivity)) {  //弹窗强制夜间模式
                if (dialogLayout != null) {
                    dialogLayout.setBackgroundResource(isDialogFullScreenAtBottom ? R.drawable.stand_dialog_bg_dark_bottom : R.drawable.stand_dialog_bg_dark);
                }

                // The theme is switched to dark only while the color references are resolved;
                // every QyUi.getColor call must stay between this switch and the restore.
                String oldThemeStyle = QyUi.getThemeCurrentStyle(mActivity);
                QyUi.setThemeCurrentStyle(mActivity, ThemeStyleRecordCenter.THEME_DARK);
                if (title != null){
                    title.setTextColor(QyUi.getColor(mActivity, refTitleColor));
                }

                if (message != null){
                    message.setTextColor(QyUi.getColor(mActivity, refMessageColor));
                }

                if (divider != null){
                    divider.setBackgroundColor(QyUi.getColor(mActivity, refLineColor));
                }

                if (singleLine != null){
                    singleLine.setBackgroundColor(QyUi.getColor(mActivity, refLineColor));
                }

                if (secondLine != null){
                    secondLine.setBackgroundColor(QyUi.getColor(mActivity, refLineColor));
                }

                // The previous style is restored only if it was non-null; otherwise the dark style
                // remains current.
                if (oldThemeStyle != null) {
                    QyUi.setThemeCurrentStyle(mActivity, oldThemeStyle);
                }
            }
        }

        /**
         * A saturation of 0 removes all color, and the paint on a hardware layer applies that
         * filter to the root view and all its children.
         */
        private void forceGray() {
            if (isForceGray) { //弹窗强制灰色模式
                if (mRootView != null) {
                    Paint paint = new Paint();
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    paint.setColorFilter(new ColorMatrixColorFilter(cm));
                    mRootView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                }
            }
        }

        /**
         * Each listener checks at click time whether a callback exists and then calls autoDismiss;
         * if either button text is empty, the shared second line is hidden.
         */
        private void bindButtonBackground(final T dialog, Button ok, Button cancel, View secondLine) {
            if (!TextUtils.isEmpty(mPositiveBtnText)) {
                ok.setText(mPositiveBtnText);
                if (dialog != null) {
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPositiveBtnListener != null) {
                                mPositiveBtnListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                            autoDismiss(dialog);
                        }
                    });
                }
            } else {
                ok.setVisibility(View.GONE);
                secondLine.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mNegativeBtnText)) {
                cancel.setText(mNegativeBtnText);
                if (dialog != null) {
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mNegativeBtnListener != null) {
                                mNegativeBtnListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                            autoDismiss(dialog);
                        }
                    });
                }
            } else {
                cancel.setVisibility(View.GONE);
                secondLine.setVisibility(View.GONE);
            }
        }

        /**
         * Colors equal to the default are skipped. For the positive button the explicit color is
         * set before its CSS render; for the negative button it is set after. Keep this order when
         * changing either path.
         */
        private void bindButtonTextColor(Button ok, Button cancel, Button force) {
            if (mPositiveBtnColor != getDefaultBtnColor(mActivity)) {
                ok.setTextColor(mPositiveBtnColor);
            }
            if (!TextUtils.isEmpty(mPositiveBtnCss)) {
                QyUi.with(ok).get(ok).render(mPositiveBtnCss);
            }
            if (!TextUtils.isEmpty(mNegativeBtnCss)) {
                QyUi.with(cancel).get(cancel).render(mNegativeBtnCss);
            }
            if (mNegativeBtnColor != getDefaultBtnColor(mActivity)) {
                cancel.setTextColor(mNegativeBtnColor);
            }
            if (mNeutralBtnColor !=  getDefaultBtnColor(mActivity)) {
                force.setTextColor(mNeutralBtnColor);
            }
        }

        /**
         * A BadTokenException during show is only logged; the created dialog is still returned, so
         * callers cannot assume it is on screen.
         */
        public T show() {
            T dialog = create();
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                DebugLog.e(TAG, e);
            }
            return dialog;
        }

        /**
         * Change the UI properties of  message, title, message_image, and something else
         * @param title
         * @param messageTv
         * @param message
         * @param contentLayout
         */
        private void changeUIProperties(CharSequence title, TextView messageTv, CharSequence message, LinearLayout contentLayout) {
            // 没有title的话，message显示顶部
            if (messageTv != null && TextUtils.isEmpty(title)) {
                // Changes the message's margin params in place; it takes effect when the root view
                // is laid out.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) messageTv.getLayoutParams();
                layoutParams.topMargin = UIUtils.dip2px(messageTv.getContext(), 9.0f);
            }
        }

        /**
         * Rounds to the nearest pixel: 9.5 dp at density 2.0 gives (int)(19.0 + 0.5) = 19.
         */
        private int dp2px(Context c, float dp) {
            float scale = c.getResources().getDisplayMetrics().density;
            return (int)(dp * scale + 0.5);
        }

        /**
         * Post-layout tweak for a message TextView: a single line is left alone, and multiple
         * lines get adjusted according to msgType.
         */
        private static class AdjustTextViewRunnable implements Runnable {
            static final int ADJUST_TEXT_SIZE = 1;
            static final int ADJUST_LINE_SPACING = 2;
            TextView textView;
            int msgType = 0;

            AdjustTextViewRunnable(TextView textView) {
                this.textView = textView;
            }

            @Override
            public void run() {
                // The line count is valid only after layout, which is why this runs from post()
                // rather than directly.
                int linCount = textView.getLineCount();
                if (linCount <= 1) {
                    return;
                }

                // A text-size pass first sets 15 dip and then reposts itself for a spacing pass,
                // since the new size changes the line count only after another layout. Any run
                // with msgType 0 does nothing.
                if (msgType == ADJUST_TEXT_SIZE) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
                    msgType = ADJUST_LINE_SPACING;
                    textView.post(this);
                } else if(msgType == ADJUST_LINE_SPACING) {
                    textView.setLineSpacing(0, 1.2f);
                    msgType = 0;
                }
            }
        }

        /**
         * 限制弹窗内容高度
         */
        private static class LimitContentHeightRunnable implements Runnable {
            /**
             * Caps the view's height after its first layout: a taller view gets a fixed maxHeight,
             * and a shorter one is left unchanged and never grows.
             */
            private View layout;
            private int maxHeight;

            public LimitContentHeightRunnable(View contentLayout, int maxheight) {
                layout = contentLayout;
                maxHeight = maxheight;
            }

            @Override
            public void run() {
                if (layout.getHeight() > maxHeight) {
                    ViewGroup.LayoutParams lp = layout.getLayoutParams();
                    // The layout params are reused and set again so the new fixed height triggers
                    // a relayout.
                    lp.height = maxHeight;
                    layout.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Concrete builder that passes itself as the self type, so every fluent setter returns a
     * Builder and create() yields a plain GeneralAlertDialog.
     */
    public static class Builder extends AbstractBuilder<GeneralAlertDialog,Builder>{

        public Builder(Activity activity) {
            super(activity);
        }

        public Builder(Activity activity, int orientation) {
            super(activity, orientation);
        }

        public Builder(Activity activity, int orientation, boolean withEmotion) {
            super(activity, orientation, withEmotion);
        }
    }
}
