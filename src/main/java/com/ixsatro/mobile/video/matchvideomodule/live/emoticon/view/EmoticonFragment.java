/*
 * Shows emoticon packages as a row of tabs above a ViewPager2 of emoticon grid pages, and keeps
 * the selected tab and the visible page in step in both directions. setData runs from
 * onViewCreated. It hands the fragment arguments to EmoticonDialogPresenter, builds one tab per
 * package and one page per grid list, then moves to the target package. Each page selection asks
 * the presenter for that package's content, and the answer comes back through
 * onEmoticonContentChanged or onEmoticonContentFailed, which set the VIP button and hint. Sends
 * from the grid return through sendEmoticon and go on to the listener from setSendListener, tagged
 * with the selected package id.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.base.BaseFragment;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.EmoticonManager;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.adapter.EmoticonGridPageAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonContentEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonPackageWrapper;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.ISendEmoticonListener;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.presenter.EmoticonDialogPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.preview.EmoticonPreview;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.braravex.deepcube.live.views.BadgeImageView;

import java.util.List;

/**
 * 表情内容界面
 **/
public class EmoticonFragment extends BaseFragment implements IEmoticonContract.IEmoticonDialogView,
        View.OnClickListener, ISendEmoticonListener {

    /**
     * Set in onCreate and replaced in onCreateView by the container's context when there is one.
     * It is used to inflate tab views, load images and open the button's URL.
     */
    private Context mContext;
    //表情包分组显示列表
    private EmoticonTabLayout mTlEmoticonGroup;
    //表情包具体表情内容列表
    private ViewPager2 mVpEmoticonContent;
    //表情包显示Adapter
    private EmoticonGridPageAdapter mEmoticonPackageAdapter;
    //当前分包名称
    private TextView mTvEmoticonPackageName;
    //记录表情包内容ViewPager状态
    private int mViewPagerState;

    /**
     * Receives the sends forwarded by sendEmoticon; until setSendListener is called it is null and
     * sends are dropped.
     */
    private ISendEmoticonListener mSendListener;

    //是否首次进入
    private boolean isFirstStart = true;

    //设置灰态
    private TextView mBtnEmotionJoinVip;
    //灰态提示
    private TextView mTvEmotionVipHint;
    //表情包内容接口返回内容
    private EmoticonContentEntity mEmoticonContentEntity;

    /**
     * 表情对话框内容Presenter
     **/
    protected EmoticonDialogPresenter mEmoticonDialogPresenter;

    //上次选中的表情包位置
    private int lastPosition = 0;

    /**
     * The presenter is built here rather than in onCreate, so setters such as setFromSource and
     * setIsWatch work before the view exists; setFromSource relies on this, since it has no null
     * check.
     */
    public EmoticonFragment() {
        this.mEmoticonDialogPresenter = new EmoticonDialogPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment framework adds it itself.
        View view = inflater.inflate(R.layout.fragment_expression_dialog, container, false);
        if (container != null) {
            Context context = container.getContext();
            mContext = context;
        }
        mTlEmoticonGroup = view.findViewById(R.id.tl_emoticon_group);
        mVpEmoticonContent = view.findViewById(R.id.vp_emoticon_content);
        mEmoticonPackageAdapter = new EmoticonGridPageAdapter();
        // The adapter takes the match id the presenter holds at this point, which is before
        // setData applies the fragment arguments.
        mEmoticonPackageAdapter.setMatchId(mEmoticonDialogPresenter.getMatchId());
        mEmoticonDialogPresenter.setFromSource(getFromSource());
        mVpEmoticonContent.setAdapter(mEmoticonPackageAdapter);

        mTvEmoticonPackageName = view.findViewById(R.id.tv_emoticon_package_name);
        mTvEmotionVipHint = view.findViewById(R.id.tv_emoticon_vip_hint);
        mBtnEmotionJoinVip = view.findViewById(R.id.btn_emoticon_join_vip);
        // Sizes are given in raw pixels from RSScreenUtils.SCREEN_VALUE, so they follow that
        // screen scaling rather than the user's font scale.
        mTvEmoticonPackageName.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
        mTvEmotionVipHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
        mBtnEmotionJoinVip.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
        // Both start hidden; only setEmoticonContentEntityData shows them, once a matching content
        // response carries text.
        mBtnEmotionJoinVip.setVisibility(View.GONE);
        mTvEmotionVipHint.setVisibility(View.GONE);
        mBtnEmotionJoinVip.setOnClickListener(v -> {
            // Until a response with a non-empty click URL has been stored in
            // mEmoticonContentEntity, a tap does nothing.
            if (mEmoticonContentEntity == null || mEmoticonContentEntity.getResData() == null
                    || TextUtils.isEmpty(mEmoticonContentEntity.getResData().getClickUrl())) {
                return;
            }
            String clickUrl = mEmoticonContentEntity.getResData().getClickUrl();
            if (LoginUtils.isLogin()) {
                // For a logged-in user the login flag in the URL is flipped, so "…need_login=1…"
                // becomes "…need_login=0…".
                clickUrl = clickUrl.replace("need_login=1", "need_login=0");
            }
            // The tracking parameters are appended with "&", so they join the query string already
            // present in the click URL.
            RSRouter.shared().jumpToWithUri(mContext, clickUrl + "&s2=400&s3=emotab");
            RSDataPost.shared().addEvent("&page=400&block=emotab&rseat=88&act=3030&cont=" +
                    mEmoticonDialogPresenter.getMatchId());
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView so that every view looked up there exists before
        // tabs and pages are filled.
        setData(getArguments());
        // In portrait the parent container's height is forced to the size_323 dimension.
        if (mEmoticonDialogPresenter.isPortrait()) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).getLayoutParams().height = (int) mContext.getResources().getDimension(R.dimen.size_323);
            }
        }
    }

    /**
     * Order matters: initArguments must fill the presenter's lists first, and the pages and tabs
     * must exist before changeToEmoticonPackagePosition reads the adapter item count and tabs.
     */
    public void setData(Bundle bundle) {
        mEmoticonDialogPresenter.initArguments(bundle);
        setTabData(mEmoticonDialogPresenter.getEmoticonPackageList());
        setEmotionContent(mEmoticonDialogPresenter.getEmoticonGridList());
        changeToEmoticonPackagePosition(mEmoticonDialogPresenter.getTargetEmoticonPackageId());

        //监听切换图标
        mTlEmoticonGroup.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // While an emoticon preview is showing, tab selections are ignored, so the page
                // does not change under the preview.
                if (EmoticonPreview.isPreviewNow) {
                    return;
                }
                // The event is logged only when the pager is idle, which is a direct tap on a tab.
                // A selection made while a swipe is scrolling or settling the pager is not logged.
                // rseat is one-based, so the third tab gives rseat=3.
                if (mViewPagerState == ViewPager2.SCROLL_STATE_IDLE) {
                    RSDataPost.shared().addEvent("&page=400&block=emotab&rseat=" + (tab.getPosition() + 1) +
                            "&act=3030&cont=" + mEmoticonDialogPresenter.getMatchId());
                }
                mVpEmoticonContent.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        /**
         * 表情内容滑动监听
         */
        mVpEmoticonContent.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Page to tab: this moves the tab indicator, selects the matching tab, shows the
            // package name and requests that package's content.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                List<EmoticonPackageWrapper> emoticonPackageList = mEmoticonDialogPresenter.getEmoticonPackageList();
                // The list size is compared with the selected tab index before that index is used
                // with get below.
                if (emoticonPackageList != null && emoticonPackageList.size() >= mTlEmoticonGroup.getSelectedTabPosition()) {
                    lastPosition = position;
                    // setScrollPosition only moves the indicator; select() is what makes the tab
                    // the selected one. That in turn runs onTabSelected, which calls
                    // setCurrentItem for this same page.
                    mTlEmoticonGroup.setScrollPosition(position, 0, true);
                    if (mTlEmoticonGroup.getTabAt(position) != null) {
                        mTlEmoticonGroup.getTabAt(position).select();
                    }
                    // The package is read through the selected tab index, which equals position
                    // once the select() above has run.
                    EmoticonPackageWrapper packageWrapper = emoticonPackageList.get(mTlEmoticonGroup.getSelectedTabPosition());
                    mTvEmoticonPackageName.setText(packageWrapper.getEmoticonName());
                    // A package with no id still shows its name, but no content is requested, the
                    // last package id is kept and its badge stays.
                    if (TextUtils.isEmpty(packageWrapper.getEmoticonId())) {
                        return;
                    }
                    // Either VIP level counts; the request receives "1" or "0".
                    boolean isVip = SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus();
                    mEmoticonDialogPresenter.requestEmoticonContent(mEmoticonDialogPresenter.getMatchId(), RSDeviceUtil.shared().UUID,
                            isVip ? "1" : "0", mEmoticonDialogPresenter.getIsWatch(),
                            packageWrapper.getEmoticonType());
                    // The presenter remembers this package as the last one used.
                    mEmoticonDialogPresenter.setLastEmoticonPackageId(packageWrapper.getEmoticonId());
                    //更新表情版本消息提示
                    updateEmoticonVersionItem(emoticonPackageList, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Stored so that onTabSelected can tell a user tap (idle) from a selection made
                // during a swipe.
                mViewPagerState = state;
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Version badges refresh on every start. Content is fetched again only from the second start
     * on, for example on return from background, and only for the selected tab.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!isFirstStart) {
            refreshEmoticonContent();
        }
        refreshEmoticonVersion();
        isFirstStart = false;
    }

    /**
     * 每次从后台切回前台，需要重新拉去接口刷表情内容
     */
    private void refreshEmoticonContent() {
        // Any exception, such as an out-of-range index from get, is printed and the request is
        // skipped.
        try {
            List<EmoticonPackageWrapper> emoticonPackageList = mEmoticonDialogPresenter.getEmoticonPackageList();
            if (emoticonPackageList == null || emoticonPackageList.size() < mTlEmoticonGroup.getSelectedTabPosition()) {
                return;
            }
            EmoticonPackageWrapper packageWrapper = emoticonPackageList.get(mTlEmoticonGroup.getSelectedTabPosition());
            boolean isVip = SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus();
            mEmoticonDialogPresenter.requestEmoticonContent(mEmoticonDialogPresenter.getMatchId(), RSDeviceUtil.shared().UUID,
                    isVip ? "1" : "0", mEmoticonDialogPresenter.getIsWatch(),
                    packageWrapper.getEmoticonType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 进入直播间切回前后台时刷新表情状态
     */
    private void refreshEmoticonVersion() {
        // The loop runs updateEmoticonVersionItem for each index from zero up to the TabLayout's
        // direct child count.
        List<EmoticonPackageWrapper> emoticonPackageList = mEmoticonDialogPresenter.getEmoticonPackageList();
        if (emoticonPackageList == null || emoticonPackageList.size() < mTlEmoticonGroup.getSelectedTabPosition()) {
            return;
        }
        int childCount = mTlEmoticonGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            updateEmoticonVersionItem(emoticonPackageList, i);
        }
    }

    /**
     * 更新单个表情版本状态
     *
     * @param emoticonPackageList
     * @param position
     */
    private void updateEmoticonVersionItem(List<EmoticonPackageWrapper> emoticonPackageList, int position) {
        try {
            // The version mark is updated for the package under the selected tab, while the badge
            // hidden is the one on the tab at position. When called from onPageSelected, both
            // refer to the same package.
            EmoticonPackageWrapper packageWrapper = emoticonPackageList.get(mTlEmoticonGroup.getSelectedTabPosition());
            EmoticonManager.getInstance().updateVersion(packageWrapper.getEmoticonId());
            if (mTlEmoticonGroup.getTabAt(position) == null) {
                return;
            }
            View customView = mTlEmoticonGroup.getTabAt(position).getCustomView();
            if (customView != null) {
                BadgeImageView icon = customView.findViewById(R.id.iv_emoticon_group_icon);
                icon.setShowBadge(false);
            }
        } catch (Exception e) {
            // Failures are printed and ignored, such as a bad index or a custom view without the
            // icon.
            e.printStackTrace();
        }
    }

    /**
     * 填充TabLayout
     *
     * @param emoticonPackageWrapperList
     */
    private void setTabData(List<EmoticonPackageWrapper> emoticonPackageWrapperList) {
        // A null or empty list adds no tabs.
        if (emoticonPackageWrapperList == null || emoticonPackageWrapperList.isEmpty()) {
            return;
        }
        for (EmoticonPackageWrapper value : emoticonPackageWrapperList) {
            TabLayout.Tab tab = mTlEmoticonGroup.newTab();
            // The tab layout is passed only for layout params; the view is not attached and
            // becomes the tab's custom view.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_emotion_group, mTlEmoticonGroup, false);
            BadgeImageView icon = view.findViewById(R.id.iv_emoticon_group_icon);
            // The red badge shows while EmoticonManager reports this package's version as new;
            // updateEmoticonVersionItem clears it later.
            icon.setShowBadge(EmoticonManager.getInstance().checkEmoticonVersionIsNew(value.getEmoticonId()));
            GlideUtils.loadImage(mContext, value.getEmoticonCoverPic(), icon, R.drawable.ic_emoticon_place_holder, R.drawable.ic_emoticon_place_holder);
            tab.setCustomView(view);
            mTlEmoticonGroup.addTab(tab);
        }
    }

    /**
     * 填充所有表情页面
     *
     * @param emoticonPackageWrapperList
     */
    private void setEmotionContent(List<List<EmoticonEntity.Emoticon>> emoticonPackageWrapperList) {
        // With no pages the adapter is left untouched and its send listener is not set, so grid
        // sends never reach sendEmoticon.
        if (emoticonPackageWrapperList == null || emoticonPackageWrapperList.isEmpty()) {
            return;
        }
        // The adapter's sends come back to this fragment's sendEmoticon, which swaps in the
        // selected package's id.
        mEmoticonPackageAdapter.setSendEmoticonListener(this);
        mEmoticonPackageAdapter.setData(emoticonPackageWrapperList, mEmoticonDialogPresenter.isPortrait());
    }

    /**
     * <pre>
     *     @description 表情内容刷新
     * </pre>
     */
    @Override
    public void onEmoticonContentChanged(EmoticonContentEntity emoticonContentEntity, String emoticonType) {
        // Responses that arrive before the pager has laid out any child are dropped.
        if (mVpEmoticonContent.getChildCount() <= 0) {
            return;
        }
        setEmoticonContentEntityData(emoticonContentEntity, emoticonType);
    }

    /**
     * 刷新当前Title和设置状态
     */
    private void setEmoticonContentEntityData(EmoticonContentEntity emoticonContentEntity, String emoticonType) {
        List<EmoticonPackageWrapper> emoticonPackageList = mEmoticonDialogPresenter.getEmoticonPackageList();
        if (emoticonPackageList == null || emoticonPackageList.size() < mTlEmoticonGroup.getSelectedTabPosition()) {
            return;
        }
        EmoticonPackageWrapper packageWrapper = emoticonPackageList.get(mTlEmoticonGroup.getSelectedTabPosition());
        // A response is applied only if its type equals the selected package's type. For example,
        // after a swipe from package A to B, a late reply for A hides the button and hint instead
        // of showing A's state under B.
        if (packageWrapper == null || TextUtils.isEmpty(packageWrapper.getEmoticonType()) ||
                !packageWrapper.getEmoticonType().equals(emoticonType)) {
            //若表情类型和接口回调类型不一致，则不显示状态
            mBtnEmotionJoinVip.setVisibility(View.GONE);
            mTvEmotionVipHint.setVisibility(View.GONE);
            return;
        }
        // Stored even when null, so the join button always acts on the latest response that
        // matched the selected package.
        mEmoticonContentEntity = emoticonContentEntity;
        if (emoticonContentEntity == null || emoticonContentEntity.getResData() == null) {
            //表情接口返回null,不显示状态
            mTvEmotionVipHint.setVisibility(View.GONE);
            mBtnEmotionJoinVip.setVisibility(View.GONE);
            return;
        }
        EmoticonContentEntity.RetData emotionContentData = emoticonContentEntity.getResData();
        if (TextUtils.isEmpty(emotionContentData.getButtonContent())) {
            //点击按钮无显示,设置按钮不显示
            mBtnEmotionJoinVip.setVisibility(View.GONE);
        } else {
            //点击按钮有显示,设置按钮显示
            mBtnEmotionJoinVip.setVisibility(View.VISIBLE);
            mBtnEmotionJoinVip.setText(emotionContentData.getButtonContent());
        }

        // The hint is the content text followed directly by the has-bought text; content "A" and
        // has-bought "B" give "AB".
        String content = "";

        if (!StringUtils.isEmpty(emotionContentData.getContent())) {
            //灰态提示文案
            content += emotionContentData.getContent();
        }

        if (!StringUtils.isEmpty(emotionContentData.getHasBought())) {
            //灰态提示文案
            content += emotionContentData.getHasBought();
        }
        if (TextUtils.isEmpty(content)) {
            //无文案，设置提示文案不显示
            mTvEmotionVipHint.setVisibility(View.GONE);
        } else {
            //有文案设置显示
            mTvEmotionVipHint.setText(content);
            mTvEmotionVipHint.setVisibility(View.VISIBLE);
        }
        // The exposure event (act=2011) is sent only when the presenter has statistic params and
        // the button ended up visible.
        if (!TextUtils.isEmpty(mEmoticonDialogPresenter.getStatisticParams()) && mBtnEmotionJoinVip.getVisibility() == View.VISIBLE) {
            RSDataPost.shared().addEvent("&page=400" + mEmoticonDialogPresenter.getStatisticParams() +
                    "&block=emotab&rseat=88&act=2011&cont=" + mEmoticonDialogPresenter.getMatchId());
        }
    }

    @Override
    public void onEmoticonContentFailed() {
        // A failure is treated as an empty response of type "". Whatever type the selected package
        // has, the check in setEmoticonContentEntityData then fails, so the button and hint are
        // hidden if the pager has children.
        onEmoticonContentChanged(null, "");
    }

    /**
     * 定位指定表情包的位置
     *
     * @param targetEmoticonPackageId
     */
    public void changeToEmoticonPackagePosition(String targetEmoticonPackageId) {
        if (mEmoticonDialogPresenter == null) {
            return;
        }
        // A non-empty id searches for that package; an empty id reselects the tab at lastPosition.
        if (!TextUtils.isEmpty(targetEmoticonPackageId)) {
            mEmoticonDialogPresenter.setLastEmoticonPackageId(targetEmoticonPackageId);
            List<EmoticonPackageWrapper> emoticonPackageList = mEmoticonDialogPresenter.getEmoticonPackageList();
            if (emoticonPackageList != null) {
                // i ends at the index of the first package whose id matches; with no match it
                // falls back to 0. For ids [a, b, c], target "b" gives 1 and target "z" gives 0,
                // as does an empty list.
                int i = 0;
                for (EmoticonPackageWrapper value : emoticonPackageList) {
                    if (!TextUtils.isEmpty(value.getEmoticonId()) && value.getEmoticonId().equals(targetEmoticonPackageId)) {
                        break;
                    }
                    if (i == emoticonPackageList.size() - 1) {
                        //未找到目标表情包，定位到第一个
                        i = 0;
                        break;
                    }
                    i++;
                }
                // Nothing moves when there is no adapter or it has fewer pages than i.
                if (mVpEmoticonContent.getAdapter() == null || mVpEmoticonContent.getAdapter().getItemCount() < i) {
                    return;
                }

                int finalI = i;
                // The jump runs 150 ms later on the pager's message queue; onPageSelected then
                // syncs the tab and requests the content.
                mVpEmoticonContent.postDelayed(() -> {
                    mVpEmoticonContent.setCurrentItem(finalI);
                }, 150);
            }
        } else {
            // With no target, the tab at lastPosition is reselected, provided it is within the
            // adapter's page count.
            if (lastPosition >= mEmoticonPackageAdapter.getItemCount()) {
                return;
            }
            if (mTlEmoticonGroup.getTabAt(lastPosition) != null) {
                mTlEmoticonGroup.getTabAt(lastPosition).select();
            }
        }
    }

    /**
     * <pre>
     *     @description 设置最后一次使用的表情
     * </pre>
     */
    public void setLastEmoticonPackageId(String lastEmoticonPackageId) {
        // Same as changeToEmoticonPackagePosition: a non-empty id moves to that package, an empty
        // one reselects the last page.
        changeToEmoticonPackagePosition(lastEmoticonPackageId);
    }

    /**
     * <pre>
     *     @description 设置观看权限
     * </pre>
     */
    public void setIsWatch(String isHasWatchingRight) {
        // The value is handed to the presenter, which passes it with each content request.
        if (mEmoticonDialogPresenter != null) {
            mEmoticonDialogPresenter.setIsWatch(isHasWatchingRight);
        }
    }

    /**
     * <pre>
     *     @description 发送表情
     * </pre>
     */
    @Override
    public void sendEmoticon(String emoticonPackageId, EmoticonEntity.Emoticon emoticon, int fromSource) {
        // The package id and source passed in are not forwarded; the selected tab's package id and
        // this fragment's own source are sent instead.
        List<EmoticonPackageWrapper> emoticonPackageList = mEmoticonDialogPresenter.getEmoticonPackageList();
        if (emoticonPackageList == null || emoticonPackageList.size() < mTlEmoticonGroup.getSelectedTabPosition()) {
            return;
        }
        String emoticonId = emoticonPackageList.get(mTlEmoticonGroup.getSelectedTabPosition()).getEmoticonId();
        if (mSendListener != null) {
            mSendListener.sendEmoticon(emoticonId, emoticon, getFromSource());
        }
    }

    public void setSendListener(ISendEmoticonListener listener) {
        mSendListener = listener;
    }

    /**
     * Returns the id of the package on the last selected page, or "" when there is no presenter,
     * no list or the position is out of range.
     */
    public String getLastEmoticonPackageId() {
        if (mEmoticonDialogPresenter == null) {
            return "";
        }
        if (mEmoticonDialogPresenter.getEmoticonPackageList() != null &&
                lastPosition < mEmoticonDialogPresenter.getEmoticonPackageList().size()) {
            return mEmoticonDialogPresenter.getEmoticonPackageList().get(lastPosition).getEmoticonId();
        }
        return "";
    }

    public void setFromSource(int fromSource) {
        this.mEmoticonDialogPresenter.setFromSource(fromSource);
    }

    /**
     * -1 stands for no presenter, which cannot happen after the constructor has run.
     */
    public int getFromSource() {
        if (mEmoticonDialogPresenter == null) {
            return -1;
        }
        return mEmoticonDialogPresenter.getFromSource();
    }

}
