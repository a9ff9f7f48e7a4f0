/*
 * Shows a share card for a privacy chat and shares it through SNSManager when a button is tapped.
 * In portrait the card can be wrapped in a dimmed full-screen overlay. onCreateView inflates the
 * card and caches its views. onViewCreated then reads the chat id and share data from the fragment
 * arguments, fills the card, sets up a one-time proportional resize in portrait, and wires the
 * three buttons to one shared click listener. Every error path and every button tap ends in
 * finishFragment, which notifies the router callback and the optional share callback.
 */
package com.ixsatro.mobile.video.privacychat.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.privacychat.entity.PrivacyShareInfoEntity;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatRouterCallback;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareResultApi;
import com.ixsatro.mobile.video.taskmodule.TaskScoreUtils;
import com.ixsatro.mobile.video.utils.BusinessLogicUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class PrivacyChatShareFragment extends BaseMvpFragment {

    private ImageView mIvBg;
    private ImageView mIvMemberAvatar;
    private TextView mTvMemberName;
    private TextView mTvShareContent;
    private View mLlShareParent;

    /**
     * Comes from the host activity when it implements the interface, or from the setter;
     * finishFragment asks it to remove this page.
     */
    private IPrivacyChatRouterCallback mIPrivacyChatRouterCallback;
    /**
     * Share data read from the "shareInfo" argument; the share buttons pass its ShareEntity to
     * shareByType.
     */
    private PrivacyShareInfoEntity.ResDataDTO shareInfo;
    /**
     * Chat id from the "chatId" argument, added as the cont value of every tracking event the
     * buttons record.
     */
    private String mChatId;
    private Context mContext;
    /**
     * The inflated card itself, never the portrait overlay wrapper; view lookups and the resize
     * listener both work on it.
     */
    private ViewGroup view;
    /**
     * Optional listener whose finish is called by finishFragment after the router callback.
     */
    private IPrivacyShareCallback mPrivacyShareCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_privacy_chat_invite;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Returns null when there is no container. The card is added to the wrapper by hand rather
     * than to the container, so inflate is told not to attach it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        mContext = container.getContext();

        // SNSManager is initialized here so that shareByType can share later from the click
        // listener.
        SNSManager.getInstance().init(mContext);
        view = (ViewGroup) inflater.inflate(R.layout.fragment_privacy_chat_invite, container, false);
        ViewGroup group = view;
        // 如果在竖屏全屏状态下，弹窗外部做些修饰
        if (SSApplication.sScreenOrientation == Configuration.ORIENTATION_PORTRAIT && container != null) {
            FrameLayout rootFrameLayout = new FrameLayout(container.getContext());
            group = rootFrameLayout;
            rootFrameLayout.setBackgroundColor(ContextCompat.getColor(container.getContext(), R.color.black_a30));

            // Being clickable, the full-screen frame takes taps that land outside the card, so
            // they do not reach views underneath.
            rootFrameLayout.setClickable(true);

            rootFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootFrameLayout.addView(view);
        }

        // Lookups go through the card, which holds the same children whether or not it was
        // wrapped.
        mIvBg = view.findViewById(R.id.iv_bg);
        mIvMemberAvatar = view.findViewById(R.id.iv_member_avatar);
        mTvMemberName = view.findViewById(R.id.tv_member_name);
        mTvShareContent = view.findViewById(R.id.tv_share_content);
        mLlShareParent = view.findViewById(R.id.ll_share_parent);
        return group;
    }

    /**
     * Needs arguments holding a "shareInfo" entry with a non-null share entity. If that is
     * missing, it shows an error toast and finishes before any button is wired.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // An implementing activity replaces any router callback that was set through the setter
        // before this point.
        if (getActivity() instanceof IPrivacyChatRouterCallback) {
            mIPrivacyChatRouterCallback = (IPrivacyChatRouterCallback) getActivity();
        }

        if (getArguments() == null || view == null) {
            ToastUtil.showShortToast("参数错误");
            finishFragment();
            return;
        }

        if (SSApplication.sScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && PrivacyChatShareFragment.this.view != null) {
            // 按 310:250 的比例缩放弹窗高度及内部间距
            PrivacyChatShareFragment.this.view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Runs after the first layout pass, when widths are known, and then removes
                // itself, so the sizes are applied only once.
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams layoutParams = PrivacyChatShareFragment.this.view.getLayoutParams();
                    ViewGroup.MarginLayoutParams marginLayoutParamsAvatar = (ViewGroup.MarginLayoutParams) mIvMemberAvatar.getLayoutParams();
                    // Example: a card 620 px wide gets a height of 500.
                    layoutParams.height = (int)(PrivacyChatShareFragment.this.view.getWidth() * 250f / 310);
                    // The height is always set, but the margins are scaled only when the root view
                    // passed to onViewCreated has a nonzero width.
                    if (view.getWidth() > 0) {
                        // Scale is height over width, so it stays near 250/310. For width 620 it
                        // is 500/620, about 0.806, so a dip2px result of 118 becomes 95.
                        float scale = layoutParams.height * 1f / PrivacyChatShareFragment.this.view.getWidth();
                        marginLayoutParamsAvatar.topMargin = (int) (ScreenUtils.dip2px(PrivacyChatShareFragment.this.view.getContext(), 59) * scale);
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mTvShareContent.getLayoutParams();
                        marginLayoutParams.topMargin = (int) (ScreenUtils.dip2px(PrivacyChatShareFragment.this.view.getContext(), 9) * scale);
                        marginLayoutParams.width = (int) (ScreenUtils.dip2px(PrivacyChatShareFragment.this.view.getContext(), 253) * scale);

                        ViewGroup.MarginLayoutParams marginLayoutParams1 = (ViewGroup.MarginLayoutParams) mLlShareParent.getLayoutParams();
                        marginLayoutParams1.bottomMargin = (int) (ScreenUtils.dip2px(PrivacyChatShareFragment.this.view.getContext(), 14) * scale);
                        // The padding is cleared so that the scaled bottom margin alone sets this
                        // spacing.
                        mLlShareParent.setPadding(0, 0, 0, 0);
                    }
                    PrivacyChatShareFragment.this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        mChatId = getArguments().getString("chatId");
        shareInfo = (PrivacyShareInfoEntity.ResDataDTO) getArguments().getSerializable("shareInfo");

        if (shareInfo == null || shareInfo.getShareEntity() == null) {
            ToastUtil.showShortToast("参数错误");
            finishFragment();
            return;
        }

        GlideUtils.loadImage(view.getContext(), shareInfo.getBgPic(), mIvBg, R.drawable.bg_privacy_chat_share, R.drawable.bg_privacy_chat_share);
        // The avatar and name show the current user from preferences, and the name goes through a
        // length limit first.
        GlideUtils.loadImage(view.getContext(), SSPreference.getInstance().getUserAvatar(), mIvMemberAvatar, R.drawable.my_default_header, R.drawable.my_default_header);
        mTvMemberName.setText(BusinessLogicUtil.getLimitLengthOrigNickName(SSPreference.getInstance().getUserName()));
        mTvShareContent.setText(shareInfo.getDesc());

        // Each button records a tracking event tagged with the chat id. The two share buttons then
        // call shareByType with "session" or "timeline", and every tap ends in finishFragment.
        View.OnClickListener onClickListener = v -> {
            String shareTo = "";
            if (v.getId() == R.id.btn_share_wechat) {
                shareTo = "session";
                // The event is a query-style string: fixed page and act values, an rseat naming
                // the tapped button, the chat id, then the source parameters from BaseActivity.
                String content = "&page=invite_pop&act=3030&rseat=send_wx&cont=" + mChatId + BaseActivity.getSourceParams(getActivity());
                RSDataPost.shared().addEvent(content);
            } else if (v.getId() == R.id.btn_share_wx_moment) {
                shareTo = "timeline";
                String content = "&page=invite_pop&act=3030&rseat=send_moment&cont=" + mChatId + BaseActivity.getSourceParams(getActivity());
                RSDataPost.shared().addEvent(content);
            } else if (v.getId() == R.id.btn_close) {
                finishFragment();
                String content = "&page=invite_pop&act=3030&rseat=cancel&cont=" + mChatId + BaseActivity.getSourceParams(getActivity());
                RSDataPost.shared().addEvent(content);
            }
            if (v.getId() != R.id.btn_close) {
                shareByType(shareTo, shareInfo.getShareEntity());
            }
            finishFragment();
        };

        view.findViewById(R.id.btn_share_wechat).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_share_wx_moment).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_close).setOnClickListener(onClickListener);
    }

    /**
     * Either callback may be absent; if neither is set, this does nothing.
     */
    private void finishFragment() {
        if (mIPrivacyChatRouterCallback != null) {
            mIPrivacyChatRouterCallback.removePrivacyChatSharePage(this);
        }
        if (mPrivacyShareCallback != null) {
            mPrivacyShareCallback.finish();
        }
    }

    public void setIPrivacyChatRouterCallback(IPrivacyChatRouterCallback routerCallback) {
        mIPrivacyChatRouterCallback = routerCallback;
    }

    public void setPrivacyShareCallback(IPrivacyShareCallback privacyShareCallback) {
        mPrivacyShareCallback = privacyShareCallback;
    }

    /**
     * Lets a caller that is not the router find out when the fragment finishes.
     */
    public interface IPrivacyShareCallback {
        void finish();
    }

    /**
     * Dispatches on the key. "session" and "timeline" both call share2Weixin and differ only in
     * the boolean flag. "qq" shares only when a QQ client is found, shows a toast otherwise, and
     * reports the result either way. "sina" calls share2Weibo. Any other key, empty included, does
     * nothing. A null shareEntity throws on the first line.
     */
    public static void shareByType(String mShareType, ShareEntity shareEntity) {
        String type = StringUtils.defaultIfEmpty(shareEntity.getShareUpload(), "def");
        if ("session".equals(mShareType)) {
            // Each successful dispatch adds task score 4 before sharing and reports through
            // ShareResultApi afterwards.
            TaskScoreUtils.addTaskScore(4);
            SNSManager.getInstance().share2Weixin(shareEntity, false);
            ShareResultApi.shareResult(shareEntity);
        } else if ("timeline".equals(mShareType)) {
            TaskScoreUtils.addTaskScore(4);
            SNSManager.getInstance().share2Weixin(shareEntity, true);
            ShareResultApi.shareResult(shareEntity);
        } else if ("qq".equals(mShareType)) {
            if (Utils.isQQClientAvailable(SSApplication.getInstance())) {
                TaskScoreUtils.addTaskScore(4);
                SNSManager.getInstance().share2QQ(shareEntity);
            } else {
                ToastUtil.showToast("请先安装qq客户端");
            }
            ShareResultApi.shareResult(shareEntity);
        } else if ("sina".equals(mShareType)) {
            TaskScoreUtils.addTaskScore(4);
            SNSManager.getInstance().share2Weibo(shareEntity);
            ShareResultApi.shareResult(shareEntity);
        }
    }
}
