/*
 * Builds a configured PsdkCustomDialog. Builder setters record text, listeners, colors, sizes and
 * flags, resolving string resource ids through the activity at call time. create() inflates a
 * horizontal or a vertical layout, fills in the title, then a message or custom content, then up
 * to three buttons whose visibility follows which button texts are non-null. Each button forwards
 * its click to its DialogInterface listener and then dismisses the dialog if auto-dismiss is on.
 * Some layout params can only be changed after setContentView. showDialog is create followed by
 * show.
 */
package com.iqiyi.pui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.baseui.R;

public class PsdkCustomDialog extends Dialog {

    public PsdkCustomDialog(Activity activity) {
        super(activity);
    }

    public PsdkCustomDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    /**
     * init applies the gravity only when it is above zero, so the builder's default of -1 leaves
     * the window's gravity alone here.
     */
    public PsdkCustomDialog(Activity activity, int theme, int gravity) {
        this(activity, theme);
        init(activity, gravity);
    }

    private void init(Context context, int gravity) {
        if (gravity > 0) {
            getWindow().setGravity(gravity);
        }
    }

    public static class Builder {
        private Activity mActivity;
        private String title;
        private View contentView;
        private String message;
        private String confirm_btnText;
        private String cancel_btnText;
        private boolean reversButtonColor = false; // 反转key
        /**
         * -1 means no custom background; the value is read only when there is no cancel text.
         */
        private int confirmButtonBgId = -1;
        private String neutral_btnText;
        private boolean isContentViewFullScreen = false;
        /**
         * Passed to the three-argument constructor, where non-positive values are ignored.
         */
        private int mGravity = -1;
        /**
         * Any positive value switches the dialog style and sets the root's top margin after
         * setContentView.
         */
        private int mMaringTop = -1;
        /**
         * Any positive value switches the dialog style and sets the right margin of both the
         * confirm button and the divider.
         */
        private int mRightMargin;
        /**
         * When true, every button dismisses the dialog after its own listener runs, whether or not
         * a listener was set.
         */
        private boolean mAutoDismiss = true;
        private OnClickListener cancel_btnClickListener;
        private OnClickListener confirm_btnClickListener;
        private OnClickListener neutral_btnClickListener;
        private OnCancelListener cancel_OutClickListener;
        private DialogInterface.OnDismissListener dismissListener;
        private boolean mDismissTouchOutside = false;
        /**
         * 0 means unset; content sizing happens only when the width is above zero, and the height
         * is only written in that case.
         */
        private int mContentWidth;
        private int mContentHeight;
        /**
         * -1 keeps whatever gravity the layout gives the message TextView.
         */
        private int mTextGravity = -1;
        private boolean mDialogVertical = false;
        /**
         * Used only by the vertical layout; a positive id shows the image, anything else hides it.
         */
        private int mDrawableResId;

        /**
         * Read once, when the Builder class is initialized, so the three default colors below stay
         * fixed for the life of the process.
         */
        private static PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        /**
         * These defaults also act as "unchanged" markers: create calls setTextColor only when a
         * stored color differs from its default. A caller color equal to the default therefore
         * leaves the layout's own text color in place.
         */
        private final static int DEFAULT_RIGHT_COLOR = PBUtils.parseColor(uiBean.dialogRightBtnColor);
        private final static int DEFAULT_LEFT_COLOR = PBUtils.parseColor(uiBean.dialogLeftBtnColor);
        private final static int DEFAULT_MIDDLE_COLOR = PBUtils.parseColor(uiBean.dialogMiddleBtnColor);

        private int confirm_txt_Color = DEFAULT_RIGHT_COLOR;
        private int cancel_txt_Color = DEFAULT_LEFT_COLOR;
        private int neutral_txt_Color = DEFAULT_MIDDLE_COLOR;
        private boolean isBtnConfirmBlod = false;
        private boolean isBtnCancelBlod = false;
        private boolean isBtnNeutralBlod = false;
        private boolean isModeDialog = false;//是否模态窗口
        private float mDimValue = 0.6f;//灰色背景

        private View dialogLayout;

        /**
         * The activity inflates the layouts, resolves strings and density, and owns the dialog.
         */
        public Builder(Activity mActivity) {
            this.mActivity = mActivity;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.mAutoDismiss = autoDismiss;
            return this;
        }

        /**
         * PsdkCustomDialog set message
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The Boolean is unboxed into a primitive, so passing null throws NullPointerException.
         */
        public Builder setDismissOutside(Boolean dismiss) {
            mDismissTouchOutside = dismiss;
            return this;
        }

        /**
         * Passed to Window.setDimAmount, where 0 means no dimming and 1 means fully opaque; the
         * default is 0.6.
         */
        public Builder setDimValue(float value) {
            mDimValue = value;
            return this;
        }

        public Builder setTextGravity(int gravity) {
            this.mTextGravity = gravity;
            return this;
        }

        public Builder setBtnConfirmBlod(boolean blod) {
            this.isBtnConfirmBlod = blod;
            return this;
        }

        public Builder setBtnCancelBlod(boolean blod) {
            this.isBtnCancelBlod = blod;
            return this;
        }

        public Builder setBtnNeutralBlod(boolean blod) {
            this.isBtnNeutralBlod = blod;
            return this;
        }

        /**
         * 模态窗口设置是否可取消
         *
         * @param modeDialog true为不可取消
         * @return
         */
        public Builder setModeDialog(boolean modeDialog) {
            // create applies this after setCanceledOnTouchOutside, so a modal dialog stays
            // non-cancelable even if outside-touch dismissal was requested.
            this.isModeDialog = modeDialog;
            return this;
        }

        /**
         * PsdkCustomDialog set message
         *
         * @param message
         * @return
         */
        public Builder setMessage(@StringRes int message) {
            // Reads the resource text as a String.
            this.message = mActivity.getString(message);
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            this.title = mActivity.getString(title);
            return this;
        }

        /**
         * PsdkCustomDialog set title
         *
         * @param title set "" or null , do not show title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * PsdkCustomDialog set the content view
         *
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            // Used only when the message is empty, since create gives the message precedence.
            this.contentView = v;
            return this;
        }

        public Builder setButtonMarginRight(int marginRight) {
            this.mRightMargin = marginRight;
            return this;
        }

        public Builder setContentViewFullScreen(boolean fullscreen) {
            // Read only in the custom content branch, where it zeroes the content container's top
            // and bottom margins.
            isContentViewFullScreen = fullscreen;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.mGravity = gravity;
            return this;
        }

        public Builder setMarginTop(int marginTop) {
            this.mMaringTop = marginTop;
            return this;
        }

        /**
         * PsdkCustomDialog set the confirm button resource id and it's click listener
         *
         * @param confirm_btnText
         * @param confirm_btnListener
         * @return
         */
        public Builder setPositiveButton(@StringRes int confirm_btnText, OnClickListener confirm_btnListener) {
            // A non-null confirm text is what keeps the confirm button visible in create.
            this.confirm_btnText = mActivity.getString(confirm_btnText);
            this.confirm_btnClickListener = confirm_btnListener;
            return this;
        }

        public Builder setReverseButtonColor(boolean isReverseKey) {
            // Takes effect only when there is no cancel text and no custom confirm background; the
            // lone confirm button then gets white text.
            this.reversButtonColor = isReverseKey;
            return this;
        }

        public Builder setConfirmButtonBgId(int bgId) {
            this.confirmButtonBgId = bgId;
            return this;
        }

        /**
         * PsdkCustomDialog set the confirm button text and it's click listener
         *
         * @param confirm_btnText
         * @param confirm_btnListener
         * @return
         */
        public Builder setPositiveButton(String confirm_btnText, OnClickListener confirm_btnListener) {
            this.confirm_btnText = confirm_btnText;
            this.confirm_btnClickListener = confirm_btnListener;
            return this;
        }

        public Builder setPositiveButtonTxtColor(@ColorInt int color) {
            this.confirm_txt_Color = color;
            return this;
        }

        /**
         * PsdkCustomDialog set the cancel button resource and it's click listener
         *
         * @param cancel_btnText
         * @param cancel_btnListener
         * @return
         */
        public Builder setNegativeButton(@StringRes int cancel_btnText, OnClickListener cancel_btnListener) {
            this.cancel_btnText = mActivity.getString(cancel_btnText);
            this.cancel_btnClickListener = cancel_btnListener;
            return this;
        }

        /**
         * PsdkCustomDialog set the cancel button text and it's click listener
         *
         * @param cancel_btnText
         * @param cancel_btnListener
         * @return
         */
        public Builder setNegativeButton(String cancel_btnText, OnClickListener cancel_btnListener) {
            this.cancel_btnText = cancel_btnText;
            this.cancel_btnClickListener = cancel_btnListener;
            return this;
        }

        public Builder setContentViewSize(int width, int height) {
            // Neither value has any effect unless the width is above zero.
            this.mContentHeight = height;
            this.mContentWidth = width;
            return this;
        }

        public Builder setNegativeButtonTxtColor(@ColorInt int color) {
            this.cancel_txt_Color = color;
            return this;
        }

        /**
         * PsdkCustomDialog set the neutral button resource and it's click listener
         *
         * @param neutral_btnText
         * @param neutral_btnListener
         * @return
         */
        public Builder setNeutralButton(@StringRes int neutral_btnText, OnClickListener neutral_btnListener) {
            this.neutral_btnText = mActivity.getString(neutral_btnText);
            this.neutral_btnClickListener = neutral_btnListener;
            return this;
        }

        /**
         * PsdkCustomDialog set the neutral button text and it's click listener
         *
         * @param neutral_btnText
         * @param neutral_btnListener
         * @return
         */
        public Builder setNeutralButton(String neutral_btnText, OnClickListener neutral_btnListener) {
            this.neutral_btnText = neutral_btnText;
            this.neutral_btnClickListener = neutral_btnListener;
            return this;
        }

        public Builder setNeutralButtonTxtColor(@ColorInt int color) {
            this.neutral_txt_Color = color;
            return this;
        }

        /**
         * 点击外面的点击事件
         *
         * @param cancelOutListenter
         * @return
         */
        public Builder setOnOutClickListener(OnCancelListener cancelOutListenter) {
            cancel_OutClickListener = cancelOutListenter;
            return this;
        }

        /**
         * dialog 消失时的 listener
         *
         * @param dismissListener
         * @return
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setDialogOriention(boolean isVertical, int drawableResId) {
            // Choosing the vertical layout also skips changeUIProperties, so that layout keeps its
            // own content margins.
            mDialogVertical = isVertical;
            mDrawableResId = drawableResId;
            return this;
        }

        /**
         * PsdkCustomDialog create the dialog
         * but not show the dialog
         *
         * @return
         */
        public PsdkCustomDialog create() {
            int style = R.style.psdk_custom_dialog_style;
            // Either margin selects the alternate style; both checks pick the same one, so having
            // both positive changes nothing more.
            if (mMaringTop > 0) {
                style = R.style.psdk_age_select_dialog_style;
            }
            if (mRightMargin > 0) {
                style = R.style.psdk_age_select_dialog_style;
            }

            final PsdkCustomDialog dialog = new PsdkCustomDialog(mActivity, style, mGravity);
            if (mDialogVertical) {
                // Inflating with a null root leaves the view without layout params until
                // setContentView attaches it.
                dialogLayout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_psdk_vertical_custom, null);
                ImageView imageView = dialogLayout.findViewById(R.id.img);
                if (mDrawableResId > 0) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setBackgroundResource(mDrawableResId);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                dialogLayout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_psdk_custom, null);
            }
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // Dimming and centering are applied here, after the constructor has run init.
                dialogWindow.setDimAmount(mDimValue);
                dialogWindow.setGravity(Gravity.CENTER);
            }
            final TextView titleTxt = dialogLayout.findViewById(R.id.title);
            final TextView confirm_btn = dialogLayout.findViewById(R.id.confirm_btn);
            if (mRightMargin > 0) {
                // These casts assume the confirm button and the divider sit directly inside
                // LinearLayouts in the inflated layout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) confirm_btn.getLayoutParams();
                layoutParams.rightMargin = mRightMargin;
                View v = dialogLayout.findViewById(R.id.divider);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
                lp.rightMargin = mRightMargin;
            }
            final TextView cancel_btn = dialogLayout.findViewById(R.id.cancel_btn);
            final TextView neutral_btn = dialogLayout.findViewById(R.id.neutral_btn);
            final LinearLayout contentLayout = dialogLayout.findViewById(R.id.ll_content);
            final LinearLayout linearlayout = dialogLayout.findViewById(R.id.layout);
            final LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleTxt.getLayoutParams();
            final LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            // The title is bolded through its Paint. When there is no title it is hidden, and the
            // content takes weight 1 to fill the freed space unless an explicit content height was
            // set.
            if (!TextUtils.isEmpty(title)) {
                titleTxt.setText(title);
                titleTxt.getPaint().setFakeBoldText(true);
            } else {
                titleTxt.setVisibility(View.GONE);
                if (mContentHeight <= 0) {
                    contentParams.weight = 1.0f;
                }
            }

            // The cast requires the outer container to sit inside a FrameLayout. The outer width
            // and the content width and height are all set from the builder, and the content's
            // vertical margins are zeroed.
            if (mContentWidth > 0) {
                ViewGroup.LayoutParams params = linearlayout.getLayoutParams();
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
                frameParams.width = mContentWidth;
                ViewGroup.LayoutParams contentLayoutParams = contentLayout.getLayoutParams();
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) contentLayoutParams;
                linearLayoutParams.width = mContentWidth;
                linearLayoutParams.height = mContentHeight;
                linearLayoutParams.bottomMargin = 0;
                linearLayoutParams.topMargin = 0;
            }

            if (isBtnConfirmBlod) {
                confirm_btn.getPaint().setFakeBoldText(true);
            }
            if (this.isBtnCancelBlod) {
                cancel_btn.getPaint().setFakeBoldText(true);
            }
            if (this.isBtnNeutralBlod) {
                neutral_btn.getPaint().setFakeBoldText(true);
            }
            // For example, a confirm color left at its default skips setTextColor here, so the
            // layout's styling shows.
            if (confirm_txt_Color != DEFAULT_RIGHT_COLOR) {
                confirm_btn.setTextColor(confirm_txt_Color);
            }
            if (cancel_txt_Color != DEFAULT_LEFT_COLOR) {
                cancel_btn.setTextColor(cancel_txt_Color);
            }
            if (neutral_txt_Color != DEFAULT_MIDDLE_COLOR) {
                neutral_btn.setTextColor(neutral_txt_Color);
            }
            // Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable, which is
            // why the modal flag is applied later.
            dialog.setCanceledOnTouchOutside(mDismissTouchOutside);

            // The neutral button appears only when all three texts are set. With just confirm and
            // cancel, the neutral button and its single_line separator are hidden.
            if (neutral_btnText == null || confirm_btnText == null || cancel_btnText == null) {
                neutral_btn.setVisibility(View.GONE);
                dialogLayout.findViewById(R.id.single_line).setVisibility(View.GONE);
            } else {
                neutral_btn.setText(neutral_btnText);
                // Without a listener the button still closes the dialog when auto-dismiss is on;
                // with one, the listener receives BUTTON_NEUTRAL first.
                if (neutral_btnClickListener != null) {
                    neutral_btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            neutral_btnClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                            if (mAutoDismiss) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    neutral_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mAutoDismiss) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }

            // Same pattern for confirm: the listener gets BUTTON_POSITIVE, then the dialog is
            // dismissed if auto-dismiss is on.
            if (confirm_btnText != null) {
                confirm_btn.setText(confirm_btnText);
                if (confirm_btnClickListener != null) {
                    confirm_btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            confirm_btnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            if (mAutoDismiss) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    confirm_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mAutoDismiss) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            } else {
                // With no confirm text, the confirm button and second_line are hidden and the
                // cancel button is styled by the helper as the only bottom button.
                confirm_btn.setVisibility(View.GONE);
                dialogLayout.findViewById(R.id.second_line).setVisibility(View.GONE);
                PBUIHelper.setDialogOneBottomText(cancel_btn);
            }

            // Same pattern for cancel, with BUTTON_NEGATIVE passed to the listener.
            if (cancel_btnText != null) {
                cancel_btn.setText(cancel_btnText);
                if (cancel_btnClickListener != null) {
                    cancel_btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            cancel_btnClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            if (mAutoDismiss) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    cancel_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAutoDismiss) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            } else {
                // With no cancel text, the lone confirm button is styled here. A custom background
                // id wins, then white text in reversed mode, then the helper's styling. Because
                // this runs after the color checks, the white text replaces any custom confirm
                // color. If both texts are null, both buttons end up hidden.
                cancel_btn.setVisibility(View.GONE);
                dialogLayout.findViewById(R.id.second_line).setVisibility(View.GONE);
                // 给 confirm_btn 也设置一个背景
                if (confirmButtonBgId != -1) {
                    confirm_btn.setBackgroundResource(confirmButtonBgId);
                } else {
                    if (reversButtonColor) {
                        confirm_btn.setTextColor(Color.WHITE);
                    } else {
                        PBUIHelper.setDialogOneBottomText(confirm_btn);
                    }
                }
            }
            final TextView messageTxt = dialogLayout.findViewById(R.id.message);
            // A message takes precedence over a custom content view. Setting both shows only the
            // message.
            if (!TextUtils.isEmpty(message)) {
                messageTxt.setText(message);
                if (mTextGravity != -1) {
                    messageTxt.setGravity(mTextGravity);
                }
                // Posting defers the check until the TextView has been laid out, so getLineCount
                // reflects the actual wrapped text.
                AdjustTextViewRunnable textViewRunnable = new AdjustTextViewRunnable(messageTxt);
                textViewRunnable.msgType = AdjustTextViewRunnable.ADJUST_TEXT_SIZE;
                messageTxt.post(textViewRunnable);
            } else if (contentView != null) {
                if (isContentViewFullScreen) {
                    ViewGroup.LayoutParams contentLayoutParams = contentLayout.getLayoutParams();
                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) contentLayoutParams;
                    linearLayoutParams.bottomMargin = 0;
                    linearLayoutParams.topMargin = 0;
                }
                // Any views the layout placed in the content container are dropped before the
                // caller's view is added.
                contentLayout.removeAllViews();
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise, so a reused content view is detached first.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                contentLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // With neither message nor content, the title takes weight 1 to fill the space and
                // gets a bottom margin equal to its top margin.
                contentLayout.setVisibility(View.GONE);
                titleParams.weight = 1f;
                titleParams.bottomMargin = titleParams.topMargin;
            }

            if (isModeDialog) {
                // Blocks both the back key and outside touches from cancelling the dialog; buttons
                // can still dismiss it.
                dialog.setCancelable(false);
            }

            if (cancel_OutClickListener != null) {
                // This fires on cancel, that is back or an outside touch, not on the dismiss()
                // calls the buttons make.
                dialog.setOnCancelListener(cancel_OutClickListener);
            }

            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            if (!mDialogVertical) {
                changeUIProperties(title, titleTxt, message, contentLayout);
            }
            // The layout params used below exist only after this call attaches the inflated root
            // to the window's content frame.
            dialog.setContentView(dialogLayout);
            if (mMaringTop > 0) {
                // The cast relies on that content frame supplying FrameLayout params.
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) dialogLayout.getLayoutParams();
                param.topMargin = mMaringTop;
            }
            return dialog;
        }

        /**
         * 根据标题是否为空调整内容区域的边距
         *
         * @param mTile
         * @param mTitleTv
         * @param mMessage
         * @param mContentLayout
         */
        private void changeUIProperties(String mTile, TextView mTitleTv, String mMessage, LinearLayout mContentLayout) {
            // Margins are changed only when a message is shown; custom content and empty dialogs
            // keep the layout's values.
            if (TextUtils.isEmpty(mMessage)) {
                return;
            }
            if (!TextUtils.isEmpty(mTile)) {
                LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) mContentLayout.getLayoutParams();
                DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
                // For example, at density 3.0, 12.4dp gives 37.2 + 0.5, truncated to 37px of top
                // margin below the title.
                int bottomPxs = dp2px(mActivity, 12.4f);
                contentLayoutParams.topMargin = bottomPxs;
                mContentLayout.setLayoutParams(contentLayoutParams);
            } else {
                LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) mContentLayout.getLayoutParams();
                DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
                // Without a title, at density 2.0 this gives 46px on top and 40px below. The title
                // size of 18 is set in sp, the default unit of setTextSize, even though create has
                // already hidden the title.
                int topPxs = dp2px(mActivity, 23);
                contentLayoutParams.topMargin = topPxs;
                int bottomPxs = dp2px(mActivity, 20);
                contentLayoutParams.bottomMargin = bottomPxs;
                mContentLayout.setLayoutParams(contentLayoutParams);
                mTitleTv.setTextSize(18);
            }
        }

        private int dp2px(Context context, float dpValue) {
            final float density = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest pixel; 12.4dp at density 2.75 is
            // 34.1, which becomes 34.
            return (int) ((double) (dpValue * density) + 0.5D);
        }

        /**
         * PsdkCustomDialog create and show the dialog on the screen
         *
         * @return
         */
        public PsdkCustomDialog showDialog() {
            PsdkCustomDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * A two-step adjustment for multi-line messages, in which msgType records which step runs
         * next.
         */
        private static class AdjustTextViewRunnable implements Runnable {
            TextView textView;
            int msgType = 0;
            static final int ADJUST_TEXT_SIZE = 1;
            static final int ADJUST_LINE_SPACING = 2;

            AdjustTextViewRunnable(TextView textView) {
                this.textView = textView;
            }

            @Override
            public void run() {
                // A message that fits on one line keeps its original size and spacing. The same
                // check on the second run also skips the line spacing if shrinking made the text
                // fit.
                if (textView.getLineCount() <= 1) {
                    return;
                }
                if (msgType == ADJUST_TEXT_SIZE) {
                    // The first run shrinks the text to 15dp, then re-posts itself so the new line
                    // count can be measured after the next layout.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    msgType = ADJUST_LINE_SPACING;
                    textView.post(this);
                } else if (msgType == ADJUST_LINE_SPACING) {
                    // The second run adds a 1.2 line-spacing multiplier. Resetting to 0 makes any
                    // later run do nothing past the line check.
                    textView.setLineSpacing(0, 1.2f);
                    msgType = 0;
                }
            }
        }
    }
}
