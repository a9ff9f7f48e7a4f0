/*
 * Builds modal dialogs from an inflated layout holding a title, a message or custom view, and up
 * to three buttons. Builder setters only record choices in fields. create() then picks a window
 * style, inflates a horizontal or vertical layout, and shows, hides or restyles each part from
 * those fields. A posted runnable adjusts the message text after layout. When a click listener is
 * set it runs before the optional auto-dismiss, and the caller's cancel and dismiss listeners are
 * attached as given.
 */
package org.velreren.basecore.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import org.velreren.widget.R;

@Deprecated
public class CustomDialog extends Dialog {

    public CustomDialog(Activity context) {
        super(context);
    }

    public CustomDialog(Activity context, int style) {
        super(context, style);
    }

    /**
     * Chains to the two-argument constructor so the themed window exists before init touches its
     * gravity.
     */
    public CustomDialog(Activity context, int style, int gravity) {
        this(context, style);
        init(gravity);
    }

    /**
     * The gravity applies only when positive: the builder's default of -1, or 0, keeps whatever
     * gravity the style gives the window, while a value such as Gravity.CENTER (17) overrides it.
     */
    private void init(int gravity) {
        if (gravity > 0) {
            getWindow().setGravity(gravity);
        }
    }

    /**
     * A builder for CustomDialog
     */
    public static class Builder {
        /**
         * Resolves string resources as soon as a setter is called, and supplies the inflater and
         * display metrics in create(), so it must be non-null before any resource-based setter.
         */
        private Activity mActivity;
        private String message;
        private String title;
        private String confirm_btnText;
        private String cancel_btnText;
        private String neutral_btnText;
        private DialogInterface.OnClickListener confirm_btnClickListener;
        private DialogInterface.OnClickListener cancel_btnClickListener;
        private DialogInterface.OnClickListener neutral_btnClickListener;
        /**
         * Read only when no negative button is set; it then gives the lone confirm button a green
         * background and white text instead of the single-button background.
         */
        private boolean reversButtonColor = false;

        private View contentView;
        private boolean isContentViewFullScreen = false;
        /**
         * -1 means unset, which init skips because it only applies values above zero.
         */
        private int mGravity = -1;
        /**
         * -1 means no top margin; any value above zero selects the alternate window style, sets
         * the layout's top margin after attachment and swaps the confirm button's background.
         */
        private int mMaringTop = -1;
        /**
         * Zero means no margin; any positive value also forces the alternate window style in
         * create().
         */
        private int mRightMargin;
        /**
         * When true, every visible button dismisses the dialog after its listener, if any, has
         * run.
         */
        private boolean mAutoDismiss = true;
        private boolean mDismissTouchOutside = false;
        /**
         * -1 is the sentinel for keeping the message view's layout gravity.
         */
        private int mTextGravity = -1;
        private boolean mDialogVertical = false;
        /**
         * Zero width means the layout keeps its own sizes; the height is only copied when a width
         * is also given.
         */
        private int mContentWidth, mContentHeight;
        /**
         * Zero or less hides the image in the vertical layout.
         */
        private int mDrawableResId;
        /**
         * Acts as a sentinel: a button color equal to this value is never applied, so the button
         * keeps the text color from the layout.
         */
        private static final int DEFAULT_BTN_COLOR = Color.parseColor("#222222");
        private int confirm_txt_Color = DEFAULT_BTN_COLOR;
        private int cancel_txt_Color = DEFAULT_BTN_COLOR;
        private int neutral_txt_Color = DEFAULT_BTN_COLOR;
        private boolean isBtnConfirmBlod = false;
        private boolean isBtnCancelBlod = false;
        private boolean isBtnNeutralBlod = false;
        private boolean isModeDialog = false;
        /**
         * Handed to the window's setDimAmount in create(); 0.5 dims the screen behind the dialog
         * by half.
         */
        private float mDimValue = 0.5f;

        /**
         * Fires on cancel (back key or outside touch when allowed), not on button clicks, which
         * call dismiss instead.
         */
        private DialogInterface.OnCancelListener cancel_OutClickListener;
        private DialogInterface.OnDismissListener dismissListener;

        /**
         * Reassigned to a freshly inflated tree on each create(), so repeated calls never share
         * views with an earlier dialog.
         */
        private View layout_2;

        public Builder(Activity context) {
            this.mActivity = context;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置窗口外点击dialog dismiss
         *
         * @param dismissOutside
         * @return
         */
        public Builder setDismissOutside(Boolean dismissOutside) {
            // A null argument throws NullPointerException when unboxed into the primitive field.
            mDismissTouchOutside = dismissOutside;
            return this;
        }

        /**
         * 设置窗口外dim值
         *
         * @param dimValue (范围0~1) dim值
         * @return
         */
        public Builder setDimValue(float dimValue) {
            // Stored as given and only applied when create() runs.
            this.mDimValue = dimValue;
            return this;
        }

        /**
         * Set the message gravity in the CustomDialog
         *
         * @param gravity
         * @return
         */
        public Builder setTextGravity(int gravity) {
            // Passing -1 is the same as not calling this, since create() treats -1 as unset.
            mTextGravity = gravity;
            return this;
        }


        public Builder setBtnConfirmBlod(boolean isBtnBlod) {
            this.isBtnConfirmBlod = isBtnBlod;
            return this;
        }

        public Builder setBtnCancelBlod(boolean isBtnBlod) {
            this.isBtnCancelBlod = isBtnBlod;
            return this;
        }

        public Builder setBtnNeutralBlod(boolean isBtnBlod) {
            this.isBtnNeutralBlod = isBtnBlod;
            return this;
        }

        /**
         * 设置modeDialog
         *
         * @param isModeDialog true、设置/ false、
         * @return
         */
        public Builder setModeDialog(boolean isModeDialog) {
            // When true, create() makes the dialog non-cancelable, so neither the back key nor an
            // outside touch can cancel it.
            this.isModeDialog = isModeDialog;
            return this;
        }

        /**
         * Set the CustomDialog message from string resource
         *
         * @param message
         * @return
         */
        public Builder setMessage(@StringRes int message) {
            // The resource is resolved immediately through the activity, so a later
            // setMessage(String) call replaces it.
            this.message = mActivity.getString(message);
            return this;
        }

        /**
         * Set the CustomDialog title from resource
         *
         * @param title
         * @return
         */
        public Builder setTitle(@StringRes int title) {
            this.title = mActivity.getString(title);
            return this;
        }

        /**
         * Set the CustomDialog title from String
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the CustomDialog. If a message is set,
         * the contentView is not added to the CustomDialog.
         *
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            // At create time the view is removed from any current parent first, so the same view
            // can be reused by a later create().
            this.contentView = v;
            return this;
        }

        /**
         * set custom dialog button right margin
         *
         * @param rightMargin
         * @return
         */
        public Builder setButtonMarginRight(int rightMargin) {
            // Besides the margin on the confirm button and divider, a positive value switches the
            // dialog to the alternate window style.
            this.mRightMargin = rightMargin;
            return this;
        }

        /**
         * if content view set ,whether content view full screen or not.
         *
         * @param fullScreen, true if full screen
         * @return
         */
        public Builder setContentViewFullScreen(boolean fullScreen) {
            // Takes effect only on the contentView path, where it zeroes the content container's
            // top and bottom margins.
            isContentViewFullScreen = fullScreen;
            return this;
        }

        /**
         * set dialog Gravity
         *
         * @param gravity
         * @return
         */
        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        /**
         * set dialog margintop.
         *
         * @param Margintop
         * @return
         */
        public Builder setMarginTop(int Margintop) {
            // Any value of zero or less leaves the default style and layout untouched.
            mMaringTop = Margintop;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param confirm_btnText
         * @param confirm_btnClickListener
         * @return
         */
        public Builder setPositiveButton(@StringRes int confirm_btnText, DialogInterface.OnClickListener confirm_btnClickListener) {
            this.confirm_btnText = mActivity.getString(confirm_btnText);
            this.confirm_btnClickListener = confirm_btnClickListener;
            return this;
        }

        /**
         * Has no effect unless the negative button is left unset.
         */
        public Builder setReverseButtonColor(boolean revers) {
            reversButtonColor = revers;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         *
         * @param confirm_btnText
         * @param confirm_btnClickListener
         * @return
         */
        public Builder setPositiveButton(String confirm_btnText, DialogInterface.OnClickListener confirm_btnClickListener) {
            this.confirm_btnText = confirm_btnText;
            this.confirm_btnClickListener = confirm_btnClickListener;

            return this;
        }

        /**
         * Positive 按钮字体颜色
         *
         * @param color
         * @return
         */
        public Builder setPositiveButtonTxtColor(@ColorInt int color) {
            this.confirm_txt_Color = color;

            return this;
        }

        /**
         * Set the Negative button resource and it's listener
         *
         * @param cancel_btnText
         * @param cancel_btnClickListener
         * @return
         */
        public Builder setNegativeButton(@StringRes int cancel_btnText, DialogInterface.OnClickListener cancel_btnClickListener) {
            this.cancel_btnText = mActivity.getString(cancel_btnText);
            this.cancel_btnClickListener = cancel_btnClickListener;
            return this;
        }

        /**
         * Set the Negative button text and it's listener
         *
         * @param cancel_btnText
         * @param cancel_btnClickListener
         * @return
         */
        public Builder setNegativeButton(String cancel_btnText, DialogInterface.OnClickListener cancel_btnClickListener) {
            this.cancel_btnText = cancel_btnText;
            this.cancel_btnClickListener = cancel_btnClickListener;

            return this;
        }

        /**
         * 设置contentView 默认大小
         *
         * @param width
         * @param height
         * @return
         */
        public Builder setContentViewSize(int width, int height) {
            // The width must be positive for either value to be applied; a positive height alone
            // only stops the content area from taking weight 1 when there is no title.
            this.mContentHeight = height;
            this.mContentWidth = width;

            return this;
        }

        /**
         * Negative 按钮字体颜色
         *
         * @param color
         * @return
         */
        public Builder setNegativeButtonTxtColor(@ColorInt int color) {
            this.cancel_txt_Color = color;

            return this;
        }

        /**
         * Set the Neutral button resource and it's listener
         *
         * @param neutral_btnText
         * @param neutral_btnClickListener
         * @return
         */
        public Builder setNeutralButton(@StringRes int neutral_btnText, DialogInterface.OnClickListener neutral_btnClickListener) {
            this.neutral_btnText = mActivity.getString(neutral_btnText);
            this.neutral_btnClickListener = neutral_btnClickListener;
            return this;
        }

        /**
         * Set the Neutral button text and it's listener
         *
         * @param neutral_btnText
         * @param neutral_btnClickListener
         * @return
         */
        public Builder setNeutralButton(String neutral_btnText, DialogInterface.OnClickListener neutral_btnClickListener) {
            this.neutral_btnText = neutral_btnText;
            this.neutral_btnClickListener = neutral_btnClickListener;

            return this;
        }

        /**
         * Neutral 按钮字体颜色
         *
         * @param color
         * @return
         */
        public Builder setNeutralButtonTxtColor(@ColorInt int color) {
            this.neutral_txt_Color = color;

            return this;
        }


        /**
         * cancelListener
         *
         * @return
         */
        public Builder setOnOutClickListener(DialogInterface.OnCancelListener listener) {
            this.cancel_OutClickListener = listener;
            return this;
        }

        /**
         * dismissListener
         *
         * @return
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * 设置dialog显示原理的orieation
         *
         * @param verticalOrHorizo true : 垂直 false : 水平
         * @param drawgableres
         * @return
         */
        public Builder setDialogOriention(boolean verticalOrHorizo, int drawgableres) {
            // A true value selects the vertical layout with an optional top image and skips
            // changeUIProperties; a drawable of 0 hides the image.
            mDialogVertical = verticalOrHorizo;
            mDrawableResId = drawgableres;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CustomDialog create() {
            // Builds and configures a dialog without showing it, applying every field recorded by
            // the setters in a fixed order.
            LayoutInflater inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the custom dialog with the custom theme
            int resId = mMaringTop <= 0 ? R.style.custom_dialog_style : R.style.age_select_dialog_style;
            // Default mMaringTop -1 and mRightMargin 0 give custom_dialog_style; mMaringTop 40 or
            // mRightMargin 16 give age_select_dialog_style, and the right margin wins regardless
            // of the top value.
            if (mRightMargin > 0) {
                resId = R.style.age_select_dialog_style;
            }
            final CustomDialog dialog = new CustomDialog(mActivity, resId, mGravity);

            // set the CustomDialog content view from assign Orientation.
            if (!mDialogVertical) {
                // Inflated with a null root, so the tree has no layout params of its own until
                // setContentView attaches it.
                layout_2 = inflater.inflate(R.layout.customdialog, null);
            } else {
                layout_2 = inflater.inflate(R.layout.customdialog_vertical_layout, null);
                ImageView imageView = (ImageView) layout_2.findViewById(R.id.img);

                // Only a positive resource id shows the image; the default 0 hides it with GONE so
                // it takes no space.
                if (mDrawableResId > 0) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setBackgroundResource(mDrawableResId);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
            dialog.getWindow().setDimAmount(mDimValue);
            // set the dialog title
            TextView titleView = (TextView) layout_2.findViewById(R.id.title);
            Button mConfirm = (Button) layout_2.findViewById(R.id.confirm_btn);
            // The casts depend on the confirm button and divider sitting directly inside a
            // LinearLayout in the inflated layout.
            if (mRightMargin > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mConfirm.getLayoutParams();
                layoutParams.rightMargin = mRightMargin;
                View divider = layout_2.findViewById(R.id.divider);
                LinearLayout.LayoutParams scp = (LinearLayout.LayoutParams) divider.getLayoutParams();
                scp.rightMargin = mRightMargin;
            }
            Button mCancel = (Button) layout_2.findViewById(R.id.cancel_btn);
            Button mNeutral = (Button) layout_2.findViewById(R.id.neutral_btn);


            LinearLayout mContent_layout = (LinearLayout) layout_2.findViewById(R.id.ll_content);
            final LinearLayout mLayout = (LinearLayout) layout_2.findViewById(R.id.layout);
            LinearLayout.LayoutParams title_lp = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            LinearLayout.LayoutParams content_lp = (LinearLayout.LayoutParams) mContent_layout.getLayoutParams();
            // With a title, the text is drawn faux-bold; without one, the title collapses and the
            // content area stretches to fill the freed space unless an explicit height was given.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.getPaint().setFakeBoldText(true);
            } else {
                titleView.setVisibility(View.GONE);
                if (mContentHeight <= 0) {
                    content_lp.weight = 1;
                }
            }

            // A fixed width goes on both the outer layout and the content container, and the
            // container's vertical margins are cleared so the given height is the whole area.
            if (mContentWidth > 0) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLayout.getLayoutParams();
                lp.width = mContentWidth;

                content_lp = (LinearLayout.LayoutParams) mContent_layout.getLayoutParams();
                content_lp.width = mContentWidth;
                content_lp.height = mContentHeight;
                content_lp.bottomMargin = 0;
                content_lp.topMargin = 0;
            }
            if (isBtnConfirmBlod) {
                mConfirm.getPaint().setFakeBoldText(true);
            }
            if (isBtnCancelBlod) {
                mCancel.getPaint().setFakeBoldText(true);
            }
            if (isBtnNeutralBlod) {
                mNeutral.getPaint().setFakeBoldText(true);
            }
            // Skipped when the chosen color equals the default, so only non-default colors reach
            // the buttons.
            if (confirm_txt_Color != DEFAULT_BTN_COLOR) {
                mConfirm.setTextColor(confirm_txt_Color);
            }
            if (cancel_txt_Color != DEFAULT_BTN_COLOR) {
                mCancel.setTextColor(cancel_txt_Color);
            }
            if (neutral_txt_Color != DEFAULT_BTN_COLOR) {
                mNeutral.setTextColor(neutral_txt_Color);
            }
            // Independent of isModeDialog; a non-cancelable dialog ignores outside touches even
            // when this is true.
            dialog.setCanceledOnTouchOutside(mDismissTouchOutside);
            // The neutral button and its separator appear only when all three button texts are
            // non-null; with any one missing they are hidden.
            if (neutral_btnText != null && confirm_btnText != null && cancel_btnText != null) {
                mNeutral.setText(neutral_btnText);               // There is a Third button, means Two buttons before
                if (neutral_btnClickListener != null) {
                    mNeutral.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The listener runs while the dialog is still showing; dismissal, when
                            // enabled, comes after it returns.
                            neutral_btnClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEUTRAL);
                            if (mAutoDismiss)
                                dialog.dismiss();

                        }
                    });
                } else {
                    // Without a listener the button still closes the dialog when auto-dismiss is
                    // on, and does nothing otherwise.
                    mNeutral.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            if (mAutoDismiss)
                                dialog.dismiss();
                        }
                    });
                }
            } else {
                mNeutral.setVisibility(View.GONE);
                View lineSeparator = layout_2.findViewById(R.id.single_line);
                lineSeparator.setVisibility(View.GONE);
            }

            if (confirm_btnText != null) {
                mConfirm.setText(confirm_btnText);
                if (confirm_btnClickListener != null) {
                    mConfirm.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            confirm_btnClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                            if (mAutoDismiss)
                                dialog.dismiss();

                        }
                    });
                } else {
                    mConfirm.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            if (mAutoDismiss)
                                dialog.dismiss();
                        }
                    });
                }
            } else {
                // With no positive button, the cancel button is left alone and gets the
                // single-button background; if the cancel text is also null both buttons end up
                // hidden.
                mConfirm.setVisibility(View.GONE);
                View lineSeparator = layout_2.findViewById(R.id.second_line);
                lineSeparator.setVisibility(View.GONE);
                mCancel.setBackgroundResource(R.drawable.single_btn_select);
            }

            if (cancel_btnText != null) {
                mCancel.setText(cancel_btnText);
                if (cancel_btnClickListener != null) {
                    mCancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            cancel_btnClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                            if (mAutoDismiss)
                                dialog.dismiss();
                        }
                    });
                } else {
                    mCancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (mAutoDismiss)
                                dialog.dismiss();
                        }
                    });
                }
            } else {
                // With no negative button, the confirm button stands alone and is restyled, either
                // green with white text or with the single-button background.
                mCancel.setVisibility(View.GONE);
                View lineSeparator = layout_2.findViewById(R.id.second_line);
                lineSeparator.setVisibility(View.GONE);

                if (reversButtonColor) {
                    mConfirm.setBackgroundResource(R.drawable.custom_dialog_middle_btn_green_select);
                    mConfirm.setTextColor(Color.WHITE);
                } else {
                    mConfirm.setBackgroundResource(R.drawable.single_btn_select);
                }
            }

            // set the content message
            TextView msgView = (TextView) layout_2.findViewById(R.id.message);
            // A non-empty message takes precedence: the contentView is then never added, and a
            // non-empty message is the only input that later triggers changeUIProperties.
            if (!TextUtils.isEmpty(message)) {
                msgView.setText(message);
                if (mTextGravity != -1)
                    msgView.setGravity(mTextGravity);
                // shrink the text and widen line spacing once the message wraps
                AdjustTextViewRunnable task = new AdjustTextViewRunnable(msgView);
                // Starts the runnable at its first stage; it moves itself to the line-spacing
                // stage.
                task.msgType = AdjustTextViewRunnable.ADJUST_TEXT_SIZE;
                // Posted because the line count is 0 until the view has been laid out.
                msgView.post(task);

            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                if (isContentViewFullScreen) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContent_layout.getLayoutParams();
                    lp.bottomMargin = 0;
                    lp.topMargin = 0;
                }
                mContent_layout.removeAllViews();
                // A view can have only one parent, and addView would throw IllegalStateException
                // if it were still attached elsewhere.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                mContent_layout.addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // With neither message nor content view, the title fills the body and its bottom
                // margin mirrors its top margin so the text sits centered.
                mContent_layout.setVisibility(View.GONE);
                title_lp.weight = 1;
                title_lp.bottomMargin = title_lp.topMargin;
            }
            if (isModeDialog)
                dialog.setCancelable(false);
            if (cancel_OutClickListener != null) {
                dialog.setOnCancelListener(cancel_OutClickListener);
            }
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            // Runs only for the horizontal layout; the vertical layout keeps its own spacing.
            if (!mDialogVertical) {
                changeUIProperties(title, msgView, message, mContent_layout);
            }
            // Must come before the top-margin step below, because layout_2 only gets layout params
            // once the dialog's content frame adopts it.
            dialog.setContentView(layout_2);
            if (mMaringTop > 0) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout_2.getLayoutParams();
                lp.topMargin = mMaringTop;
                // This background replaces any background set for the confirm button earlier in
                // create().
                Button confirm = (Button) layout_2.findViewById(R.id.confirm_btn);
                confirm.setBackgroundResource(R.drawable.custom_dialog_right_btn_select_rect);
            }
            return dialog;
        }

        /**
         * 创建并显示 Dialog
         *
         * @return
         */
        public CustomDialog showDialog() {
            // Returns the dialog so the caller can dismiss it later.
            CustomDialog d = create();
            d.show();
            return d;
        }

        /**
         * Changes spacing only when a message is shown. With a title the container gets a 12.4dp
         * top margin; without one it gets 23dp on top and 20dp below, and the message grows to
         * 18sp. The posted runnable may later drop it to 15dp if the text wraps.
         */
        private void changeUIProperties(String tiText, TextView tv, String ctText, LinearLayout msgContainer) {
            if (!TextUtils.isEmpty(ctText)) {
                if (!TextUtils.isEmpty(tiText)) {
                    LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) msgContainer.getLayoutParams();
                    mActivity.getResources().getDisplayMetrics();
                    ll.topMargin = dp2px(mActivity, 12.4f);
                    msgContainer.setLayoutParams(ll);
                } else {
                    LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) msgContainer.getLayoutParams();
                    mActivity.getResources().getDisplayMetrics();
                    ll.topMargin = dp2px(mActivity, 23f);
                    ll.bottomMargin = dp2px(mActivity, 20f);
                    msgContainer.setLayoutParams(ll);
                    tv.setTextSize(18);
                }
            }
        }

        /**
         * Convert Dp to Pixel
         */
        private int dp2px(Context context, float dpValue) {
            // Rounds to the nearest pixel: at density 2.0, 12.4dp gives 24.8 + 0.5 = 25.3,
            // truncated to 25; at density 3.0, 23dp gives 69 + 0.5 = 69.5, truncated to 69.
            float scale = context.getResources().getDisplayMetrics().density;
            double d = dpValue * scale + 0.5;
            return (int) d;
        }

        /**
         * Works as a small state machine on msgType: stage 1 shrinks the text, stage 2 widens the
         * line spacing, and 0 makes further runs do nothing. A one-line message returns at once,
         * leaving the size unchanged.
         */
        private static class AdjustTextViewRunnable implements Runnable {

            static final int ADJUST_TEXT_SIZE = 1;
            static final int ADJUST_LINE_SPACING = 2;

            TextView textView;
            int msgType = 0;

            AdjustTextViewRunnable(TextView messageView) {
                textView = messageView;
            }

            @Override
            public void run() {
                // Also returns when the view has not been laid out yet, because the count is then
                // 0.
                if (textView.getLineCount() <= 1)
                    return;
                if (msgType == ADJUST_TEXT_SIZE) {
                    // Reposts itself after shrinking so the next stage sees the line count from
                    // the new layout; if the smaller text fits on one line, the spacing is left
                    // alone.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    msgType = ADJUST_LINE_SPACING;
                    textView.post(this);
                } else if (msgType == ADJUST_LINE_SPACING) {
                    textView.setLineSpacing(0, 1.2f);
                    msgType = 0;
                }
            }
        }

    }

}
