/*
 * Shows a full-width login prompt at the bottom of an Activity and reports taps back through
 * BottomLoginPopupListener. The constructor inflates the layout and fixes the window height from
 * the login type it receives. showAtLocation stores the tip text, fills the views for the current
 * type through setPopupView, then shows the window raised above the navigation bar. updateView
 * swaps in a new type and LoginBean and refills the views, but it keeps the height chosen at
 * construction. A tap on either button closes the window before the listener is told, and protocol
 * links in the text go to the listener instead of being opened.
 */
package org.velreren.basecore.widget.bottomtips;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.velreren.baselib.utils.ui.ScreenTool;
import com.velreren.baselib.utils.ui.UIUtils;

import org.velreren.context.QyContext;
import org.velreren.widget.R;

/**
 * 底下显示一个登陆提示，根据类型展示不同内容(手机登陆，指纹登陆， 微信登陆，原便捷登录)
 */
public class BottomLoginPopup implements View.OnClickListener {
    private PopupWindow mPopupWindow;
    private Activity mActivity;
    private TextView mLoginTipsView;
    private TextView mProtocolView;
    private TextView mQuicklyLoginBtn;
    private TextView mRightestBtn;
    private BottomLoginPopupListener mListener;

    private LoginBean mLoginBean;
    /**
     * 判断登陆类型，展示不同类型的登陆提示
     */
    private LoginType mLoginType;

    private static final String TAG = "BottomLoginPopup";

    /**
     * Tip text from the latest showAtLocation call; setPopupView shows it for every type except
     * PHONE.
     */
    private String mTips;

    /**
     * 初始化底部登陆提示
     *
     * @param bean     登录内容
     * @param listener 回调方法
     */
    public BottomLoginPopup(Activity activity, LoginBean bean, LoginType loginType, BottomLoginPopupListener listener) {

        mActivity = activity;
        // Must run before the height check below, which reads mLoginType.
        updateData(loginType, bean);
        mListener = listener;
        View yourPopupView = UIUtils.inflateView(activity, R.layout.bottom_login_popup_layout, null);

        int height = 0;

        // The height is fixed here once: PHONE, the only type that shows the protocol line, gets
        // 63dp and every other type gets 48dp.
        if (mLoginType == LoginType.PHONE) {
            height = UIUtils.dip2px(activity, 63);
        } else {
            height = UIUtils.dip2px(activity, 48);
        }

        mPopupWindow = new PopupWindow(yourPopupView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);

        mLoginTipsView = yourPopupView.findViewById(R.id.login_tips);
        mLoginTipsView.setOnClickListener(this);
        mProtocolView = yourPopupView.findViewById(R.id.protocols_of_tips);
        mQuicklyLoginBtn = yourPopupView.findViewById(R.id.quickly_login_button_of_tips);
        mQuicklyLoginBtn.setOnClickListener(this);
        mRightestBtn = yourPopupView.findViewById(R.id.rightest_btn);
        mRightestBtn.setOnClickListener(this);
    }

    /**
     * 显示底部登陆提示
     *
     * @param v      显示控件
     * @param x      x方向偏移（px）
     * @param y      y方向偏移（px）
     */
    public void showAtLocation(View v, int x, int y, String tips) {
        // Showing a PopupWindow on the window of a finishing or destroyed Activity would fail, so
        // the call is dropped in those states; isDestroyed exists only from API 17, hence the
        // version check.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed()) {
            return;
        }
        // Stored before setPopupView, which reads it for the non-PHONE types.
        mTips = tips;
        setPopupView();
        // With Gravity.BOTTOM, y counts upward from the bottom edge, so the added offset lifts the
        // window off the bottom.
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM, x, y + getPopWindowLocationY(mActivity));
    }

    /**
     *  更新底部弹窗的位置
     *  避免遮挡虚拟导航栏
     */
    public int getPopWindowLocationY(Activity activity){
        // For example, a visible 48px navigation bar plus 12dp (36px at density 3) gives 84px;
        // with no bar, or a null activity, only the 12dp is returned.
        int y = 0;
        //如果存在虚拟键,会遮挡底部的导航栏
        if(activity != null && ScreenTool.isNavBarVisible(activity)) {
            y = y + ScreenTool.getNavigationBarHeight(activity);
        }
        //有些导航栏高度跟底部弹窗高度一样，统一给12dp的偏移量
        y = y + UIUtils.dip2px(12);
        return y;
    }

    private void setPopupView() {
        // PHONE builds its tip from the user name and shows the protocol links, while the other
        // listed types show mTips with a type-specific quick-login label. Any type not listed,
        // such as NORMAL, falls to the last branch with a single button.
        if (mLoginType == LoginType.PHONE) {
            mProtocolView.setVisibility(View.VISIBLE);
            mLoginTipsView.setText(String.format(QyContext.getAppContext().getString(R.string.bottom_tips_my_phone), mLoginBean.getUserName()));
            // 设置协议链接
            buildLinkText(mProtocolView, mLoginBean.getProtocol(), Color.parseColor("#ffffff"));
            // ui显示
            resetUiForTwoBtn();

            mQuicklyLoginBtn.setText(R.string.bottom_tips_quickly_login_by_phone);
            mRightestBtn.setText(R.string.bottom_tips_change_login_type);

        } else if (mLoginType == LoginType.FINGERPRINT) {
            mProtocolView.setVisibility(View.GONE);
            resetUiForTwoBtn();
            mLoginTipsView.setText(mTips);
            mQuicklyLoginBtn.setText(R.string.bottom_tips_quickly_login_by_fingerprint);
            mRightestBtn.setText(R.string.bottom_tips_change_login_type);

        } else if (mLoginType == LoginType.WEIXIN) {
            mProtocolView.setVisibility(View.GONE);
            resetUiForTwoBtn();
            mLoginTipsView.setText(mTips);
            mQuicklyLoginBtn.setText(R.string.bottom_tips_quickly_login_by_weixin);
            mRightestBtn.setText(R.string.bottom_tips_change_login_type);
        } else if (mLoginType == LoginType.QQ) {
            mProtocolView.setVisibility(View.GONE);
            resetUiForTwoBtn();
            mLoginTipsView.setText(mTips);
            mQuicklyLoginBtn.setText(R.string.bottom_tips_quickly_login_by_qq);
            mRightestBtn.setText(R.string.bottom_tips_change_login_type);
        } else {
            mProtocolView.setVisibility(View.GONE);
            resetUiForSingleBtn();
            mLoginTipsView.setText(mTips);
            mRightestBtn.setText(R.string.phone_my_record_login);
        }
    }

    /**
     * 显示两个按钮的弹窗
     */
    private void resetUiForTwoBtn() {
        // Each reset method sets both the width and the quick button's visibility, so switching
        // between one and two buttons through updateView always leaves a consistent layout.
        mRightestBtn.getLayoutParams().width = UIUtils.dip2px(50);
        mQuicklyLoginBtn.setPadding(UIUtils.dip2px(12), 0, UIUtils.dip2px(12), 0);
        mQuicklyLoginBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 显示1个按钮的弹窗
     */
    private void resetUiForSingleBtn() {
        mQuicklyLoginBtn.setVisibility(View.GONE);
        mRightestBtn.getLayoutParams().width = UIUtils.dip2px(76);
    }

    /**
     * 更新数据和view
     */
    public void updateView(LoginType loginType, LoginBean bean) {
        // Can be called while the popup is showing; the texts and buttons then change in place.
        updateData(loginType, bean);
        setPopupView();
    }

    public void updateData(LoginType type, LoginBean bean) {
        mLoginType = type;
        mLoginBean = bean;
    }

    /**
     * 判断是否显示
     */
    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * 隐藏
     */
    public void dismiss() {
        // A popup built without an Activity is never dismissed here.
        if (mActivity == null) {
            return;
        }

        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // 便捷登陆
        if (i == R.id.quickly_login_button_of_tips) {
            dismiss();

            mListener.onPopupClickListener(mLoginBean.getLoginAction(), mLoginType);

        } else if (i == R.id.rightest_btn) {
            dismiss();
            // 便捷登陆，跳到原来的登陆页面
            if (mLoginType == LoginType.NORMAL) {
                mListener.onPopupClickListener(mLoginBean.getLoginAction(), LoginType.NORMAL);
            } else {
                mListener.onPopupClickListener(mLoginBean.getOtherLoginAction(), LoginType.OTHER);
            }
        }
    }


    /**
     * 添加链接功能，链接显示下划线
     */
    public void buildLinkText(TextView textView, String lnkText, @ColorInt int color) {
        if (textView == null) {
            return;
        }

        // Anchors in the HTML protocol text become URLSpans, which the loop below finds and swaps.
        Spanned text = Html.fromHtml(lnkText);
        SpannableString sp = new SpannableString(text);
        int length = sp.length();
        URLSpan[] urls = sp.getSpans(0, length, URLSpan.class);
        if (urls != null && urls.length > 0) {
            for (URLSpan span : urls) {
                int star = sp.getSpanStart(span);
                int end = sp.getSpanEnd(span);
                int flag = sp.getSpanFlags(span);
                String url = span.getURL();
                // Each URLSpan is replaced by a ClickableSpan with the same range and flags, so a
                // tap passes the URL to the listener instead of opening it. updateDrawState only
                // turns on the underline.
                sp.removeSpan(span);
                ClickableSpan myURLSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        mListener.onProtocolClickListener(url);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(true);
                    }
                };
                sp.setSpan(myURLSpan, star, end, flag);
            }
        }
        textView.setText(sp);
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());  //必须加上
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public interface BottomLoginPopupListener {
        /**
         * 弹窗按钮点击回调
         *
         * @param action    action
         * @param loginType 登录类型
         */
        void onPopupClickListener(int action, LoginType loginType);

        /**
         * 点击协议回调
         *
         * @param protocolUrl protocolUrl
         */
        void onProtocolClickListener(String protocolUrl);
    }
}
