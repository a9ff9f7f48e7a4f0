/*
 * Shows a free-trial overlay that shrinks the player into a 16:9 window next to a subtitle, a
 * trial-end message with a buy link and a login/action button. show() inflates once through
 * checkVS() and fills texts and click actions from the LivePopupInfo buttons. It then disables
 * player touch, registers itself for layout changes and runs refreshUI() at once or after the
 * first measure. refreshUI() recomputes videoParent's size, scale and translation on every layout
 * change of the root. hide() undoes this by removing the listener, restoring touch and resetting
 * videoParent to full size with no transform. Button clicks go through onMatchBtnClicked, which
 * maps a jump type to a LoginBuyComponent.OnLoginBuyListener callback.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.trysee;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixsatro.appbusinessui.lib.components.player.entity.LivePopupInfo;
import com.ixsatro.appbusinessui.lib.components.player.entity.LivePopupInfoResponseBody;
import com.ixsatro.appbusinessui.lib.components.player.live.SportPlayer;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.LoginBuyComponent;
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutTrySeeWay2Binding;
import com.ixsatro.base.lib.utils.PEColorUtils;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEDateUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.businessui.lib.components.player.VideoBackgroundDrawable;
import com.ixsatro.businessui.lib.components.player.util.SpanUtils;
import com.ixsatro.ui.lib.R;

import java.util.List;

/**
 * TrySeeWay2Component
 * <p>
 * desc: 免费试看查看整场
 */
public class TrySeeWay2Component implements View.OnLayoutChangeListener {

    /**
     * Ten dp in pixels; the minimum gap around the video window in refreshUI().
     */
    private final int MARGIN;

    private ViewStub viewStub;
    private PeLayoutTrySeeWay2Binding mBinding;
    private Context context;
    private SportPlayer videoView;
    private ViewGroup videoParent;
    private LoginBuyComponent.OnLoginBuyListener loginBuyListener;

    public TrySeeWay2Component(ViewStub viewStub, Context context, SportPlayer videoView, ViewGroup videoParent,
                               LoginBuyComponent.OnLoginBuyListener loginBuyListener) {
        this.viewStub = viewStub;
        this.context = context;
        this.videoView = videoView;
        this.videoParent = videoParent;
        this.loginBuyListener = loginBuyListener;
        MARGIN = context.getResources().getDimensionPixelSize(R.dimen.dp10);
        viewStub.setLayoutResource(com.ixsatro.appbusinessui.lib.R.layout.pe_layout_try_see_way_2);
    }

    private void checkVS() {
        if (mBinding != null) return;
        // Runs only once, since the stub can be inflated only a single time.
        mBinding = PeLayoutTrySeeWay2Binding.bind(viewStub.inflate());

        // The movement method lets the ClickableSpan in the info text receive taps; the
        // transparent highlight hides the pressed background.
        mBinding.tvTrySeeInfo.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tvTrySeeInfo.setHighlightColor(Color.TRANSPARENT);
    }

    public void show(String name, long remainingTime, LivePopupInfo livePopupInfo) {
        checkVS();

        // A non-empty popup tip text takes priority over the passed name.
        if (livePopupInfo != null && !TextUtils.isEmpty(livePopupInfo.getTipText())) {
            mBinding.tvSubtitle.setText(livePopupInfo.getTipText());
        } else {
            mBinding.tvSubtitle.setText(name);
        }
        mBinding.getRoot().setBackground(new VideoBackgroundDrawable());
        mBinding.getRoot().setVisibility(View.VISIBLE);
        videoView.setPlayerTouchAvailability(false);

        mBinding.getRoot().addOnLayoutChangeListener(this);
        // The end time is now plus remainingTime, so remainingTime is in milliseconds and is shown
        // as hours and minutes.
        SpannableStringBuilder info = new SpannableStringBuilder(String.format("试看将于%s结束，",
                PEDateUtils.INSTANCE.getHoursMinutes(remainingTime + System.currentTimeMillis())));
        LivePopupInfoResponseBody.ButtonBean trySeeInfoBtn = null;
        LivePopupInfoResponseBody.ButtonBean loginBtn = null;
        List<LivePopupInfoResponseBody.ButtonBean> buttons = livePopupInfo != null ? livePopupInfo.getButtons() : null;
        // One button becomes the login button only; two or more make the first the buy/info button
        // and the second the login button, and the rest are ignored. Example: [A] gives login A
        // and no buy text; [A, B] gives buy A and login B.
        if (!PECommonUtils.INSTANCE.isListEmpty(buttons)) {
            if (buttons.size() == 1) {
                loginBtn = buttons.get(0);
            } else {
                trySeeInfoBtn = buttons.get(0);
                loginBtn = buttons.get(1);
            }
        }
        if (loginBtn != null) {
            mBinding.matchRightTv.setText(loginBtn.getButtonText());
        } else {
            mBinding.matchRightTv.setText("立即登录");
        }
        if (trySeeInfoBtn != null && !TextUtils.isEmpty(trySeeInfoBtn.getButtonText())) {
            info.append(trySeeInfoBtn.getButtonText());
        }
        info.append(" ");
        // Copied into effectively final locals so the anonymous click handlers can capture them.
        LivePopupInfoResponseBody.ButtonBean finalTrySeeInfoBtn = trySeeInfoBtn;
        // The buy link is always appended; without a buy button from the popup, it reports a buy
        // click with a null detail.
        SpanUtils.appendClickableSpanSpan(info, "立即购买",
                PEColorUtils.INSTANCE.getColorRes(context, R.color.pec250500), new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (finalTrySeeInfoBtn != null) {
                            onMatchBtnClicked(finalTrySeeInfoBtn, new LoginBuyComponent.ButtonDetail(true));
                        } else {
                            if (loginBuyListener != null) {
                                loginBuyListener.onLoginBuyWithBuyMatchClick(null);
                            }
                        }
                    }
                });
        // 显示
        if (trySeeInfoBtn != null && loginBuyListener != null) {
            loginBuyListener.onLoginBuyWidthTrySeeWay2Show(new LoginBuyComponent.ButtonDetail(true));
        }

        LivePopupInfoResponseBody.ButtonBean finalLoginBtn = loginBtn;
        mBinding.matchRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalLoginBtn != null) {
                    onMatchBtnClicked(finalLoginBtn, new LoginBuyComponent.ButtonDetail(false));
                } else {
                    // Without a configured login button the tap starts the passport login, and its
                    // success callback does nothing here.
                    PEBusinessLib.INSTANCE.getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                        @Override
                        public void onSuccess(String data) {
                        }
                    });
                }
            }
        });
        if (finalLoginBtn != null && loginBuyListener != null) {
            loginBuyListener.onLoginBuyWidthTrySeeWay2Show(new LoginBuyComponent.ButtonDetail(false));
        }
        mBinding.tvTrySeeInfo.setText(info);

        // 更新
        if (mBinding.getRoot().getMeasuredWidth() <= 0) { // 第一次显示时还没有测量 等待下次布局完成后
            mBinding.getRoot().post(() -> {
                refreshUI();
            });
        } else {
            refreshUI();
        }
    }

    /**
     * 关闭界面
     */
    public void hide() {
        if (mBinding == null) return;
        mBinding.getRoot().setVisibility(View.GONE);
        videoView.setPlayerTouchAvailability(true);

        mBinding.getRoot().removeOnLayoutChangeListener(this);
        resetVideoView();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Any layout change of the root, such as a rotation or resize, recomputes the video
        // window.
        refreshUI();
    }

    /**
     * 根据容器尺寸刷新界面布局
     */
    private void refreshUI() {

        // 未显示时不需要更新界面
        if (mBinding.getRoot().getVisibility() == View.GONE) return;

        // 容器的宽高
        int contentWidth = mBinding.getRoot().getMeasuredWidth();
        if (contentWidth <= 0) return;
        int contentHeight = mBinding.getRoot().getMeasuredHeight();
        if (contentHeight <= 0) return;

        // 视频的高度
        int videoHeight = contentHeight - context.getResources().getDimensionPixelSize(R.dimen.dp42) * 2;
        int videoWidth = (int) (videoHeight * 16f / 9f);

        // Reserves room for a fixed sample string plus 1 px, whatever the subtitle actually says.
        float tvWidth = mBinding.tvSubtitle.getPaint().measureText("登录享1080P高清试看") + 1;
        int margin = MARGIN;
        // 剩下的空间是否够视频显示
        int spaceWidth = contentWidth - (int) tvWidth - margin * 3;
        // 够 直接显示
        if (spaceWidth > videoWidth) {
            margin = (contentWidth - videoWidth - (int) tvWidth) / 3;
        } else {
            videoHeight = (int) (spaceWidth * 9f / 16f);
            videoWidth = spaceWidth;
        }

        // 是否展示横屏布局（横屏、折叠屏模式）
        boolean horizontalLayout = PEScreenUtils.INSTANCE.isLandscape(context) || PEScreenUtils.INSTANCE.isDeviceFolded(context, PEScreenUtils.INSTANCE.getScreenWidth(context), PEScreenUtils.INSTANCE.getScreenHeight(context));

        int translationY = 0;
        // Horizontal layouts centre the video vertically; otherwise it sits 50/170 of the free
        // height from the top, matching the 70/170 bottom padding of the login row.
        if (horizontalLayout) {
            translationY = (contentHeight - videoHeight) / 2;
        } else {
            translationY = (contentHeight - videoHeight) * 50 / 170;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) videoParent.getLayoutParams();

        // 重新计算videoView的高度
        if (contentWidth / (float) contentHeight > 16f / 9f) {
            layoutParams.width = (int) (contentHeight * (16f / 9f));
            layoutParams.height = contentHeight;
        } else {
            layoutParams.width = contentWidth;
            layoutParams.height = (int) (contentWidth / (16f / 9f));
        }
        videoParent.setLayoutParams(layoutParams);

        // 根据视频的高 计算缩放系数
        float scale = videoHeight * 1f / layoutParams.height;
        videoParent.setPivotX(0f);
        videoParent.setPivotY(0f);
        videoParent.setScaleX(scale);
        videoParent.setScaleY(scale);
        videoParent.setTranslationX(margin);
        videoParent.setTranslationY(translationY);

        // 文字往右移动
        mBinding.tvTrySeeInfo.setPadding(margin, 0, 0, 0);
        // 按钮显示在视频右边
        mBinding.llLogin.setPadding(videoWidth + margin, 0, 0, (contentHeight - videoHeight) * 70 / 170);
    }

    private void resetVideoView() {
        // Restores the full-size, untransformed video parent that refreshUI() changed.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) videoParent.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoParent.setLayoutParams(layoutParams);
        videoParent.setScaleX(1);
        videoParent.setScaleY(1);
        videoParent.setTranslationX(0);
        videoParent.setTranslationY(0);
    }

    public void onActivityResume() {
        //  do nothing
    }

    public void onActivityStop() {
        //  do nothing
    }

    public boolean isShow() {
        // False until the layout has been inflated.
        return mBinding != null && mBinding.getRoot().getVisibility() == View.VISIBLE;
    }

    /**
     * 底部按钮点击
     */
    private void onMatchBtnClicked(LivePopupInfoResponseBody.ButtonBean bean, LoginBuyComponent.ButtonDetail detail) {
        // Jump type "1" means buy and "3" exchange plus a security request. "2" requests security
        // only when there is custom jump text, and "4" means login; any other value, including
        // null, does nothing.
        if (bean == null) return;
        String value = bean.getJumpType();
        if ("1".equals(value)) {
            // 购买
            if (loginBuyListener != null) {
                loginBuyListener.onLoginBuyWithBuyMatchClick(detail);
            }
        } else if ("2".equals(value)) {
            // 自定义
            if (!TextUtils.isEmpty(bean.getCustomJumpText())) {
                if (loginBuyListener != null) {
                    loginBuyListener.onLoginBuyRequestSecurity(false);
                }
            }
        } else if ("3".equals(value)) {
            // 兑换券
            if (loginBuyListener != null) {
                loginBuyListener.onLoginBuyWithExchangeMatchClick(detail);
                loginBuyListener.onLoginBuyRequestSecurity(false);
            }
        } else if ("4".equals(value)) {
            // 登录
            if (loginBuyListener != null) {
                loginBuyListener.onLoginBuyWithLoginClick(detail);
            }
        }
    }
}
