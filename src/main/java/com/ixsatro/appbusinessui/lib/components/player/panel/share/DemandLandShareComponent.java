/*
 * Drives a landscape overlay panel for on-demand playback that shows a grid of share targets plus
 * collect, picture-in-picture and feedback actions. The layout comes from a ViewStub and is
 * inflated only on the first successful show(), which also wires every click handler. show() loads
 * the platform list from the host share API and toasts instead of opening when nothing can be
 * shared. hide() and show() report visibility to an optional display-change listener. Methods that
 * touch views do nothing while the layout is not yet inflated, except that
 * refreshSystemWindowInsets still stores the insets for later.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.share;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.demand.DemandPlayerView;
import com.ixsatro.appbusinessui.lib.databinding.PeImmersionDemandShareLandDialogBinding;
import com.ixsatro.base.lib.utils.PECollectionUtils;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.share.entity.PEShareEntity;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.statistic.BasePlayTrack;
import com.ixsatro.businessui.lib.components.share.PESharePlatform;
import com.ixsatro.ui.util.PEToastUtil;
import com.ixsatro.ui.widget.PEIconFontView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds the inflated binding once and reuses it, so each later show only refreshes data and
 * visibility.
 */
public class DemandLandShareComponent {

    /**
     * 系统窗口,需要对浮层做适配
     */
    private Rect systemWindowInsets = new Rect();

    /**
     * Stays uninflated until checkViewStub runs, so the panel costs nothing until it is first
     * needed.
     */
    private ViewStub viewStub;
    private Context context;
    /**
     * Null until the first inflation; every view-touching method checks this as its "inflated yet"
     * flag.
     */
    private PeImmersionDemandShareLandDialogBinding binding;
    private BasePlayTrack pageInfo;
    /**
     * rpage comes from pageInfo.getPage() and, with qpid, is passed to every share call.
     */
    private String rpage,qpid;
    private PEShareEntity shareInfo;
    private OnMoreItemClickListener moreItemClickListener;
    /**
     * The adapter holds this same list instance; show() clears and refills it on each call.
     */
    private List<PESharePlatform> sharePlatforms = new ArrayList<>();
    private ShareListAdapter shareListAdapter;
    private DemandPlayerView.OnComponentDisplayChangeListener mOnComponentDisplayChangeListener;

    public DemandLandShareComponent(ViewStub viewStub, Context context,OnMoreItemClickListener moreItemClickListener) {
        this.viewStub = viewStub;
        this.context = context;
        this.moreItemClickListener = moreItemClickListener;
        // Only sets the layout, so the constructor inflates nothing.
        viewStub.setLayoutResource(R.layout.pe_immersion_demand_share_land_dialog);
    }

    public void setOnComponentDisplayChangeListener(DemandPlayerView.OnComponentDisplayChangeListener onComponentDisplayChangeListener) {
        mOnComponentDisplayChangeListener = onComponentDisplayChangeListener;
    }

    /**
     * Inflates and configures the panel on the first call only; later calls are no-ops.
     */
    private void checkViewStub() {
        if(binding == null) {
            View rootView = viewStub.inflate();
            binding = PeImmersionDemandShareLandDialogBinding.bind(rootView);
            // A tap on the backdrop root closes the panel.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hide();
                }
            });
            // The title and list consume their own taps so they do not reach the root listener and
            // close the panel.
            View.OnClickListener emptyClickListener = view -> {
                //拦截点击，避免触发外层的隐藏
            };
            binding.shareTitleTv.setOnClickListener(emptyClickListener);
            binding.shareList.setOnClickListener(emptyClickListener);

            // Unlike the picture-in-picture and feedback actions, collect leaves the panel open.
            binding.layoutCollect.setOnClickListener(view -> {
                if(moreItemClickListener != null) {
                    moreItemClickListener.onCollectClick();
                }
            });
            binding.layoutPip.setOnClickListener(view -> {
                if(moreItemClickListener != null){
                    moreItemClickListener.onPipModeClick();
                    hide();
                }
            });
            binding.layoutFeedback.setOnClickListener(view -> {
                if(moreItemClickListener != null){
                    moreItemClickListener.onFeedBackClick();
                    hide();
                }
            });
            // A 4-column vertical grid: 7 platforms fill 2 rows of 4 and 3.
            GridLayoutManager manager = new GridLayoutManager(context,4,RecyclerView.VERTICAL,false);
            binding.shareList.setLayoutManager(manager);
            shareListAdapter = new ShareListAdapter();
            shareListAdapter.setData(sharePlatforms);
            binding.shareList.setAdapter(shareListAdapter);
            // Each known platform type string maps to exactly one host share-API call using the
            // stored rpage, qpid and shareInfo; an unknown type triggers no share call but still
            // reaches the listener.
            shareListAdapter.setOnItemClickListener(viewHolder -> {
                if(viewHolder != null && viewHolder.getData() != null && viewHolder.getData().getPlatformType() != null){
                    String curPlatform = viewHolder.getData().getPlatformType();
                    switch(curPlatform){
                        case "wechat":{
                            PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2Weixin(rpage,qpid,shareInfo);
                        }
                        break;
                        case "wechatpyq":{
                            PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2WeixinCircle(rpage,qpid,shareInfo);
                        }
                        break;
                        case "qq":{
                            PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2QQ(rpage,qpid,shareInfo);
                        }
                        break;
                        case "qqsp":{
                            PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2QZone(rpage,qpid,shareInfo);
                        }
                        break;
                        case "xlwb":{
                            PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2Weibo(rpage,qpid,shareInfo);
                        }
                        break;
                        case "zfb":{
                            PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2ZFB(rpage,qpid,shareInfo);
                        }
                        break;
                        case "link":{
                            PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().share2COPYLIKE(rpage,qpid,shareInfo);
                        }
                        break;
                    }
                    if(moreItemClickListener != null) {
                        moreItemClickListener.onShareItemClick(curPlatform);
                    }
                }
                // Runs for every item tap, including taps with null data, so the panel always
                // closes.
                hide();
            });
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.pe_demand_share_list_in);
            LayoutAnimationController controller = new LayoutAnimationController(animation);
            animation.setInterpolator(new OvershootInterpolator());// 加上弹动动画
            controller.setOrder(LayoutAnimationController.ORDER_NORMAL);// 控件按正序显示
            // Item n starts n × 0.1 × the animation duration after the first, e.g. the fourth item
            // starts at 0.3 of the duration.
            controller.setDelay(0.1f);// 控件之间的出现延时为动画时长的0.1倍
            binding.shareList.setLayoutAnimation(controller);
            // Applies insets that may have been stored before the layout existed.
            refreshSystemWindowInsets(systemWindowInsets.left,systemWindowInsets.top,systemWindowInsets.right,systemWindowInsets.bottom);
        }
    }

    /**
     * Stores the context before validating, so rpage and qpid change even when the call ends in a
     * toast.
     */
    public void show(BasePlayTrack pageInfo, PEPlayerInfo playerInfo, String qpid, PEShareEntity shareInfo, boolean isCollected, boolean isHideMore, boolean isHidePip) {
        this.pageInfo = pageInfo;
        // With a null pageInfo, rpage keeps the value from the previous show.
        if(this.pageInfo != null) {
            this.rpage = pageInfo.getPage();
        }
        this.qpid = qpid;
        this.shareInfo = shareInfo;
        // With no share entity, shows the toast and leaves the panel closed and uninflated.
        if(shareInfo == null) {
            showNotSupportShareTip();
            return;
        }
        // Cleared before the emptiness check, so an empty platform result also empties the list
        // still held by the adapter.
        sharePlatforms.clear();
        Collection<PESharePlatform> platformList = PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().getPlatformList(shareInfo,playerInfo);
        if(PECollectionUtils.INSTANCE.isEmpty(platformList)) {
            showNotSupportShareTip();
            return;
        }
        sharePlatforms.addAll(platformList);
        // Must run before hideMore/showMore and the adapter call, which need the binding and
        // adapter it creates.
        checkViewStub();
        if(isHideMore) {
            hideMore();
        } else {
            showMore();
        }
        binding.getRoot().setVisibility(View.VISIBLE);
        shareListAdapter.setData(sharePlatforms);
        // Replays the staggered entrance on every show, not only the first.
        binding.shareList.startLayoutAnimation();
        setCollection(isCollected);
        setPipVisibility(isHidePip);
        // Reports true even when the panel was already visible.
        if(mOnComponentDisplayChangeListener != null) {
            mOnComponentDisplayChangeListener.onLandMoreDisplayChange(true);
        }
    }

    /**
     * 无法分享到第三方，弹个提示
     */
    private void showNotSupportShareTip() {
        PEToastUtil.INSTANCE.showShortToast(context,R.string.pe_immersion_share_not_surpport);
    }

    /**
     * Hides both the "more" heading and its action row together.
     */
    private void hideMore() {
        if(binding != null) {
            binding.moreTitleTv.setVisibility(View.GONE);
            binding.layoutMore.setVisibility(View.GONE);
        }
    }

    private void showMore() {
        if(binding != null) {
            binding.moreTitleTv.setVisibility(View.VISIBLE);
            binding.layoutMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing before inflation, so the listener is never told about a panel that never
     * existed.
     */
    public void hide(){
        if(binding == null) {
            return;
        }
        binding.getRoot().setVisibility(View.GONE);
        if(mOnComponentDisplayChangeListener != null) {
            mOnComponentDisplayChangeListener.onLandMoreDisplayChange(false);
        }

    }

    /**
     * False until the layout has been inflated at least once.
     */
    public boolean isShow() {
        if(binding == null) {
            return false;
        }
        return binding.getRoot().getVisibility() == View.VISIBLE;
    }

    /**
     * 设置是否已收藏
     * @param isCollected
     */
    public void setCollection(boolean isCollected) {
        if(binding != null) {
            // Switches the icon glyph and label together with the collected state; calls before
            // inflation are dropped, and show() reapplies the state.
            binding.ivCollect.setText(isCollected ? "\ue910" : "\ue911");
            binding.tvCollect.setText(isCollected ? "已收藏" : "收藏");
            if(isCollected) {
                //已收藏
                setSelectedIconColor(binding.ivCollect);
            } else {
                setUnSelectedIconColor(binding.ivCollect);
            }
        }
    }

    /**
     * 设置画中画功能可见性
     * @param isHidPip
     */
    public void setPipVisibility(boolean isHidPip) {
        // The flag means hide, so true gives GONE and false gives VISIBLE.
        if(binding != null) {
            binding.layoutPip.setVisibility(isHidPip ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 被选中字体图标颜色
     */
    private void setSelectedIconColor(PEIconFontView iv){
        // Passes three positions 0, 0.5 and 1 paired with three color resources, the last two
        // being the same one.
        iv.setTextColor(new float[]{0,0.5f,1}, geCurColor(com.ixsatro.ui.lib.R.color.pec000300), geCurColor(com.ixsatro.ui.lib.R.color.pec000400),geCurColor(com.ixsatro.ui.lib.R.color.pec000400));
    }

    private int geCurColor(int resId){
        return ContextCompat.getColor(context,resId);
    }


    /**
     * 未选中字体图标颜色
     */
    private void setUnSelectedIconColor(PEIconFontView iv){
        // Sets one flat color and clears the positions set by the selected style, so toggling back
        // leaves no leftover stops.
        iv.setTextColorAndClearFloatArray(geCurColor(com.ixsatro.ui.lib.R.color.pec020001));
    }

    /**
     * 更新系统窗口，因为浮层全屏显示，需要适配导航栏
     * @param left : rect left
     * @param top : rect top
     * @param right : rect right
     * @param bottom : rect bottom
     */
    public void refreshSystemWindowInsets(int left, int top, int right, int bottom) {
        // Always cached first, so insets that arrive before inflation are applied later by
        // checkViewStub.
        this.systemWindowInsets.left = left;
        this.systemWindowInsets.top = top;
        this.systemWindowInsets.right = right;
        this.systemWindowInsets.bottom = bottom;
        if(binding == null) {
            return;
        }
        // Padding the full-screen root keeps content clear of the system bars.
        binding.getRoot().setPadding(left, top, right, bottom);
    }

    /**
     * Callbacks for the panel's actions; share taps report the platform type string after the
     * share call is made.
     */
    public interface OnMoreItemClickListener {
        void onCollectClick();
        void onPipModeClick();//画中画模式点击
        void onShareItemClick(String platform); //分享item点击
        void onFeedBackClick();//反馈点击
    }

}
