/*
 * Hosts the landscape sliding menus of a variety-show player: a dimming layer and a right-aligned
 * container that holds the share, series album, web page, barrage setting and vote views, each
 * created on first use. enterMenuMultiModeInner reads a stack of menu types to decide whether a
 * new menu replaces, covers or overlays the ones present, then adds its view, records its type and
 * asks for the slide-in. hideAllMultiModeMenu pops or clears that stack and slides the container
 * out once it is empty. Showing and hiding both go through VarietySlidingMenuController, and the
 * lifecycle callbacks receive the type at the bottom of the stack. setIVarietySlidingMenuCallback
 * must run before any menu view is created, because every getter reads from that callback.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.component;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.entity.BarrageConfigEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveBarrageSettingLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveH5MenuLanLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveMenuLanController;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveShareMenuLanLayout;
import com.ixsatro.mobile.video.matchvideomodule.variety.video.VarietySlidingMenuController;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Implements the web-page close and share click callbacks, and either one closes every menu.
 */
public class VarietyShowSlidingMenuComponent extends FrameLayout implements
        LiveH5MenuLanLayout.IMultiModeMenuCloseCallback, LiveShareMenuLanLayout.IOnShareClickedListener {

    /**
     * Container width: on a large screen, 300 converted from dp; otherwise 600 passed through
     * RSScreenUtils.SCREEN_VALUE.
     */
    private static final int MULTI_MENU_WIDE_WIDTH_NS = 300;
    private static final int MULTI_MENU_WIDE_WIDTH_LS = 600;
    private LiveShareMenuLanLayout mLiveShareMenuLanLayout;
    private LiveH5MenuLanLayout mLiveH5MenuLanLayout;
    private LiveBarrageSettingLayout mLiveBarrageSettingLayout;
    private SeriesAlbumComponent mSeriesAlbumComponent;
    private VoteLayout mVoteLayout;

    private VarietySlidingMenuController mVarietySlidingMenuController;
    private VarietySlidingMenuController.IVarietySlidingMenuLanView mIVarietySlidingMenuLanView;
    private VarietySlidingMenuController.IVarietySlidingMenuCallback mIVarietySlidingMenuCallback;

    private FrameLayout mFlMenuWideContainer;//横屏菜单容器
    /**
     * Next child index used by init: the layer goes to index 0 and the container to index 1, so
     * the container draws above the layer.
     */
    private int payerContainerIndex;
    /**
     * push adds at the head, so getFirst is the top (the current menu) and getLast is the bottom;
     * the same type can be pushed twice, see enterMenuMultiModeInner.
     */
    private Deque<Integer> mLanMenuTypesStack = new ArrayDeque<>();//叠加显示菜单栈
    private IVarietyShowSlidingMenuLifecycle mIVarietyShowSlidingMenuLifecycle;
    /**
     * Full-size dim layer under the container; a tap on it outside the menu closes all menus. It
     * is visible only while a menu is shown.
     */
    private View mVLayer;

    public VarietyShowSlidingMenuComponent(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VarietyShowSlidingMenuComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VarietyShowSlidingMenuComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mVarietySlidingMenuController = new VarietySlidingMenuController();
        //多模式菜单容器
        mFlMenuWideContainer = new FrameLayout(context);
        FrameLayout.LayoutParams lps;
        // Width rule: large screens take 300 dp, other screens take SCREEN_VALUE(600).
        if (!RSScreenUtils.isLargeScreen) {
            lps = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(MULTI_MENU_WIDE_WIDTH_LS), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lps = new FrameLayout.LayoutParams(ScreenUtils.dip2px(getContext(), MULTI_MENU_WIDE_WIDTH_NS), ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Gravity END pins the container to the right edge, which is also the pivot used for the
        // collapse before a slide-in.
        lps.gravity = Gravity.END;

        this.mVLayer = new View(context);
        this.mVLayer.setBackgroundColor(ContextCompat.getColor(context, R.color.black_a20));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mVLayer.setLayoutParams(layoutParams);
        // A tap on the dim area closes the whole stack, not just the top menu.
        mVLayer.setOnClickListener(v -> hideAllMultiModeMenu(true));
        mVLayer.setVisibility(GONE);

        mFlMenuWideContainer.setLayoutParams(lps);

        //绘制全屏遮罩
        addView(mVLayer, payerContainerIndex++);
        // Added after the layer so that the menu receives touches first and the layer only gets
        // taps outside it.
        addView(mFlMenuWideContainer, payerContainerIndex++);
    }

    public void setIVarietySlidingMenuLanView(VarietySlidingMenuController.IVarietySlidingMenuLanView iVarietySlidingMenuLanView) {
        this.mIVarietySlidingMenuLanView = iVarietySlidingMenuLanView;
        // Also kept here because the web-page branch takes its FragmentManager from this view.
        mVarietySlidingMenuController.setIVarietySlidingMenuLanView(mIVarietySlidingMenuLanView);
    }

    public void setIVarietyShowSlidingMenuLifecycle(IVarietyShowSlidingMenuLifecycle mIVarietyShowSlidingMenuLifecycle) {
        this.mIVarietyShowSlidingMenuLifecycle = mIVarietyShowSlidingMenuLifecycle;
    }

    public void setIVarietySlidingMenuCallback(VarietySlidingMenuController.IVarietySlidingMenuCallback iVarietySlidingMenuCallback) {
        this.mIVarietySlidingMenuCallback = iVarietySlidingMenuCallback;
    }

    public void onConfigurationChangedSelf(Configuration newConfig) {
        // Open menus are closed before the controller learns the new orientation, so no menu is
        // carried across a rotation.
        hideAllMultiModeMenu(true);
        mVarietySlidingMenuController.onConfigurationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    public void initBarrageSettings() {
        // Builds the barrage layout ahead of time so its settings exist before the menu opens; the
        // callback must already be set.
        getLiveBarrageSettingLayout();
    }

    /**
     * 叠加多模式菜单
     *
     * @param menuType 菜单类型
     * @param params   业务自定义参数
     */
    public void enterMenuMultiModeInner(int menuType, Bundle params) {
        // Read before any change below; it decides both the collapsed starting scale and whether
        // the delayed slide-in is requested.
        boolean isEmptyLayer = !mVarietySlidingMenuController.isShow();
        // All three flags are false on an empty stack, since each check returns false there.
        boolean isCoverSlidingMenuWhenAgain = isMultiModeMenuMixedOverlying(menuType);//判断是否混合叠加
        boolean isCoverCurrNativeSlidingMenu = isMultiModeMenuNativeCovered(menuType);
        boolean isCoverFirstSlidingMenu = isMultiModeMenuFirstCovered(menuType);
        // Index of the top child as it was before the removals below; for an empty container it is
        // 0.
        int lastPosition = Math.max(0, mFlMenuWideContainer.getChildCount() - 1);
        //原生菜单互相覆盖时，移除容器中最后一个菜单及栈顶类型
        if (isCoverCurrNativeSlidingMenu && LiveMenuLanController.isWideType(menuType)) {
            mFlMenuWideContainer.removeViewAt(mFlMenuWideContainer.getChildCount() - 1);
            // The top of the stack is getFirst, so removeFirst drops the type of the view that was
            // just removed.
            mLanMenuTypesStack.removeFirst();
        }

        //栈底菜单被覆盖时，移除容器中第一个菜单及栈底类型
        if (isCoverFirstSlidingMenu && LiveMenuLanController.isWideType(menuType)) {
            mFlMenuWideContainer.removeViewAt(0);
            // removeLast drops the bottom type, which pairs with child 0.
            mLanMenuTypesStack.removeLast();
        }

        // Each known type adds its view only when that view is not already the top child; when no
        // cover flag is set, the container is emptied first so the new view replaces everything.
        // Unknown types return before the stack is touched.
        if (10001 == menuType) {
            if (mFlMenuWideContainer.getChildCount() <= 0 || !(mFlMenuWideContainer.getChildAt(lastPosition) instanceof LiveShareMenuLanLayout)) {
                if (!isCoverSlidingMenuWhenAgain && !isCoverCurrNativeSlidingMenu && !isCoverFirstSlidingMenu){
                    mFlMenuWideContainer.removeAllViews();
                }
                LiveShareMenuLanLayout liveShareMenuLanLayout = getLiveShareMenuLanLayout();
                // The share entity is refreshed each time the share view is added.
                liveShareMenuLanLayout.setShareEntity(mIVarietySlidingMenuCallback.getShareEntity());
                // Pivot at the right edge and scale 0 leave the container collapsed against the
                // right side, ready for the controller to expand it when shown; an open menu is
                // left as it is, since the controller doesn't show it again.
                if (isEmptyLayer) {
                    mFlMenuWideContainer.setPivotX(getWidth());
                    mFlMenuWideContainer.setScaleX(0);
                }
                mFlMenuWideContainer.addView(liveShareMenuLanLayout);
            }
        } else if (10003 == menuType) {

            // Called even when the album view is already on top, so the current video id is still
            // refreshed.
            SeriesAlbumComponent mSeriesAlbumComponent = getSerialsAlbumComponent();
            if (mFlMenuWideContainer.getChildCount() <= 0 || !(mFlMenuWideContainer.getChildAt(lastPosition) instanceof SeriesAlbumComponent)) {
                if (!isCoverSlidingMenuWhenAgain && !isCoverCurrNativeSlidingMenu && !isCoverFirstSlidingMenu){
                    mFlMenuWideContainer.removeAllViews();
                }
                if (isEmptyLayer) {
                    mFlMenuWideContainer.setPivotX(getWidth());
                    mFlMenuWideContainer.setScaleX(0);
                }
                mFlMenuWideContainer.addView(mSeriesAlbumComponent);
            }

        } else if (10004 == menuType) {
            String url = "";
            if (null != params)
                url = params.getString("url");
            LiveH5MenuLanLayout liveH5MenuLanLayout = getLiveH5MenuLanLayout();
            if (mFlMenuWideContainer.getChildCount() > 0 && mFlMenuWideContainer.getChildAt(lastPosition) instanceof LiveH5MenuLanLayout) {
                // Already on top: only the new url is loaded into the existing page.
                liveH5MenuLanLayout.showWebViewUrl(mIVarietySlidingMenuLanView.getFragmentManager(), url);
            } else {

                if (!isCoverSlidingMenuWhenAgain && !isCoverCurrNativeSlidingMenu && !isCoverFirstSlidingMenu){
                    mFlMenuWideContainer.removeAllViews();
                }
                if (isEmptyLayer) {
                    mFlMenuWideContainer.setPivotX(getWidth());
                    mFlMenuWideContainer.setScaleX(0);
                }
                mFlMenuWideContainer.addView(liveH5MenuLanLayout);
                liveH5MenuLanLayout.showWebViewUrl(mIVarietySlidingMenuLanView.getFragmentManager(), url);
            }

        } else if (10002 == menuType) {

            LiveBarrageSettingLayout liveBarrageSettingLayout = getLiveBarrageSettingLayout();
            // Already on top: nothing is added, but the stack logic below still runs.
            if (mFlMenuWideContainer.getChildCount() > 0 && mFlMenuWideContainer.getChildAt(lastPosition) instanceof LiveBarrageSettingLayout) {

            } else {
                if (!isCoverSlidingMenuWhenAgain && !isCoverCurrNativeSlidingMenu && !isCoverFirstSlidingMenu){
                    mFlMenuWideContainer.removeAllViews();
                }
                if (isEmptyLayer) {
                    mFlMenuWideContainer.setPivotX(getWidth());
                    mFlMenuWideContainer.setScaleX(0);
                }
                mFlMenuWideContainer.addView(liveBarrageSettingLayout);
            }

        } else if (10005 == menuType) {
            VoteLayout voteLayout = getVoteLayout();
            if (mFlMenuWideContainer.getChildCount() > 0 && mFlMenuWideContainer.getChildAt(lastPosition) instanceof VoteLayout) {

            } else {
                if (!isCoverSlidingMenuWhenAgain && !isCoverCurrNativeSlidingMenu && !isCoverFirstSlidingMenu){
                    mFlMenuWideContainer.removeAllViews();
                }
                if (isEmptyLayer) {
                    mFlMenuWideContainer.setPivotX(getWidth());
                    mFlMenuWideContainer.setScaleX(0);
                }
                mFlMenuWideContainer.addView(voteLayout);
            }
            String typeValue = "";
            if (null != params){
                typeValue = params.getString("typeValue");
            }
            // Without a typeValue argument, the vote layout's own article id is used.
            if (StringUtils.isEmpty(typeValue)){
                typeValue = mVoteLayout.getArticleId();
            }
            // Vote data is reloaded on every call, even when the vote view was already on top;
            // mVoteLayout was set by getVoteLayout above.
            mVoteLayout.toLoadData(mIVarietySlidingMenuCallback.getActivity(), typeValue, 1);
        } else {
            return;
        }

        // An empty stack takes the type once; any cover or overlay then pushes it again. Example:
        // stack [10001], open 10003. The native flag is set, so if isWideType accepts 10003 the
        // share view is removed, the stack pops to [], the album view is added, and it is pushed
        // twice to give [10003, 10003]. If isWideType rejects it, both views stay and the stack
        // becomes [10003, 10001].
        if (mLanMenuTypesStack.isEmpty()) {
            mLanMenuTypesStack.push(menuType);
        }

        if (mLanMenuTypesStack.isEmpty() || isCoverSlidingMenuWhenAgain || isCoverCurrNativeSlidingMenu || isCoverFirstSlidingMenu) {
            mLanMenuTypesStack.push(menuType);//发生叠加或覆盖时再次入栈
        }

        // The slide-in is requested only when nothing is shown; while a menu is open, the new view
        // simply joins the visible container. Mixed overlays and bottom covers skip it.
        if (isEmptyLayer && !isCoverSlidingMenuWhenAgain && !isCoverFirstSlidingMenu) {
            if (!mLanMenuTypesStack.isEmpty()) {
                switchMultiModeMenu();
            }
        }
    }

    /**
     * 栈底菜单是否被覆盖：栈中至少两个菜单，且栈底类型与新类型同为或同不为 261
     */
    private boolean isMultiModeMenuFirstCovered(int menuType) {
        // With fewer than two entries there is no separate bottom menu to cover.
        if (mLanMenuTypesStack.size() <= 1)
            return false;
        int sourceMenuType = mLanMenuTypesStack.getLast();
        return (sourceMenuType != 261 && menuType != 261) || (sourceMenuType == 261 && menuType == 261);
    }

    /**
     * 当前菜单与新菜单类型都不为 261 时，新菜单覆盖当前菜单
     *
     * @param menuType 菜单类型
     * @return 是否覆盖当前菜单
     */
    private boolean isMultiModeMenuNativeCovered(int menuType) {
        if (mLanMenuTypesStack.isEmpty())
            return false;
        // Compares the current top type with the new type.
        return this.getCurrentLanType() != 261 && menuType != 261;
    }

    /**
     * 当前菜单与新菜单恰有一个类型为 261 时混合叠加显示
     *
     * @return 是否为混合叠加
     */
    private boolean isMultiModeMenuMixedOverlying(int menuType) {
        if (mLanMenuTypesStack.isEmpty())
            return false;
        int currenMenuType = this.getCurrentLanType();
        // && binds tighter than ||, so this is true when exactly one of the two types is 261.
        return currenMenuType == 261 && menuType != 261 || currenMenuType != 261 && menuType == 261;
    }

    /**
     * 菜单是否显示
     *
     * @return 菜单不显示时返回false
     */
    public boolean isMenuShow() {
        return mVarietySlidingMenuController.isShow();
    }

    /**
     * 延迟切换菜单的显示与隐藏
     */
    public void switchMultiModeMenu() {
        // Runs 250 ms later as a toggle and checks the stack again at that point, so a hide in
        // between cancels the show; if a menu is showing by then, everything is hidden instead.
        postDelayed(() -> {
            if (mLanMenuTypesStack.isEmpty()) return;
            if (mVarietySlidingMenuController.isShow()) {
                hideAllMultiModeMenu(true);
            } else {
                // The controller gets the top type, while the lifecycle listener gets the bottom
                // type.
                mVarietySlidingMenuController.switchSlidingMenu(getCurrentLanType());
                if (null != mIVarietyShowSlidingMenuLifecycle) {
                    mIVarietyShowSlidingMenuLifecycle.onMenuShow(mLanMenuTypesStack.getLast());
                }
                mVLayer.setVisibility(VISIBLE);
            }

        }, 250);

    }

    /**
     * 移除多模式菜单
     */
    public void hideAllMultiModeMenu(boolean all) {

        if (mLanMenuTypesStack.isEmpty()) return;

        // The bottom type is captured before the stack changes and is reported to onMenuHide.
        int dropMenuType = mLanMenuTypesStack.getLast();
        boolean isClear = all;
        // getChildCount counts this component's own children (the layer and the container that
        // init adds), not the menus; all=false pops only the top type, while all=true clears the
        // stack.
        if (!isClear || getChildCount() == 0) {
            mLanMenuTypesStack.removeFirst();//移除多模式菜单控制栈
        } else {
            mLanMenuTypesStack.clear();
        }

        // Views stay in the container after hiding; the next enter without a cover flag removes
        // them.
        if (mLanMenuTypesStack.isEmpty()) {
            if (null != mLiveH5MenuLanLayout) {
                mLiveH5MenuLanLayout.onDismiss();
            }
            if (mVarietySlidingMenuController.isShow()) {
                // The stack is empty here, so the controller receives -1 on the call that slides
                // the shown menu out.
                mVarietySlidingMenuController.switchSlidingMenu(getCurrentLanType());
                if (null != mIVarietyShowSlidingMenuLifecycle)
                    mIVarietyShowSlidingMenuLifecycle.onMenuHide(dropMenuType);
                mVLayer.setVisibility(GONE);
            }
        }

    }

    /**
     * 获取当前menu类型
     *
     * @return 栈顶菜单类型，栈为空时返回-1
     */
    public int getCurrentLanType() {
        // -1 means no menu is recorded.
        if (mLanMenuTypesStack.isEmpty()) return -1;
        return mLanMenuTypesStack.getFirst();
    }

    /**
     * Created once and reused; it registers this component as its close callback, so its close
     * action closes all menus.
     */
    public LiveH5MenuLanLayout getLiveH5MenuLanLayout() {
        if (null == mLiveH5MenuLanLayout) {
            mLiveH5MenuLanLayout = new LiveH5MenuLanLayout(getContext());
            mLiveH5MenuLanLayout.setIJumpToFilterH5Callback(mIVarietySlidingMenuCallback.getIJumpToFilterH5Callback());
            mLiveH5MenuLanLayout.setIMultiModeMenuCloseCallback(this);
            FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lps.gravity = Gravity.END;
            mLiveH5MenuLanLayout.setLayoutParams(lps);
        }

        return mLiveH5MenuLanLayout;
    }

    private LiveBarrageSettingLayout getLiveBarrageSettingLayout() {
        if (null == mLiveBarrageSettingLayout) {
            mLiveBarrageSettingLayout = new LiveBarrageSettingLayout(getContext());
            mLiveBarrageSettingLayout.setIBarrageSettingListener(mIVarietySlidingMenuCallback.getIBarrageSettingListener());
            // Initialised with mode 1 once, on creation.
            mLiveBarrageSettingLayout.init(1);
            FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lps.gravity = Gravity.END;
            mLiveBarrageSettingLayout.setLayoutParams(lps);
        }
        return mLiveBarrageSettingLayout;
    }

    public LiveShareMenuLanLayout getLiveShareMenuLanLayout() {
        if (null == mLiveShareMenuLanLayout) {
            mLiveShareMenuLanLayout = new LiveShareMenuLanLayout(getContext());
            mLiveShareMenuLanLayout.setIOnShareClickedListener(this);
            mLiveShareMenuLanLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        return mLiveShareMenuLanLayout;
    }

    /**
     * The first call binds the album list and current video id; later calls only update the
     * current id, and the list is not reloaded.
     */
    public SeriesAlbumComponent getSerialsAlbumComponent() {
        if (null == mSeriesAlbumComponent) {
            mSeriesAlbumComponent = new SeriesAlbumComponent(getContext());
            mSeriesAlbumComponent.setData(mIVarietySlidingMenuCallback.getSerialsAlbumList(), mIVarietySlidingMenuCallback.getCurrentVideoId());
            mSeriesAlbumComponent.setIOnItemClickListener(mIVarietySlidingMenuCallback.getOnItemClickListener());
            mSeriesAlbumComponent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mSeriesAlbumComponent.setCurrentVId(mIVarietySlidingMenuCallback.getCurrentVideoId());
        }

        return mSeriesAlbumComponent;
    }

    /**
     * Created once with the callback's item listener.
     */
    public VoteLayout getVoteLayout() {
        if (mVoteLayout == null) {
            mVoteLayout = new VoteLayout(getContext());
            mVoteLayout.setIOnItemClickListener(mIVarietySlidingMenuCallback.getOnItemClickListener());
        }

        return mVoteLayout;
    }

    public void release() {

    }

    @Override
    public void onMultiModeMenuCloseClick(int menuTypeEmoticon, Bundle params) {
        hideAllMultiModeMenu(true);
    }

    public FrameLayout getFlMenuWideContainer() {
        return mFlMenuWideContainer;
    }

    @Override
    public void onShareClicked() {
        hideAllMultiModeMenu(true);
    }

    /**
     * Both methods receive the type at the bottom of the stack when the menu slides in or out.
     */
    public interface IVarietyShowSlidingMenuLifecycle {

        void onMenuShow(int menuShowType);

        void onMenuHide(int menuShowType);
    }

    public BarrageConfigEntity getBarrageConfigEntity() {
        // Creates the barrage layout first if needed, so the callback must already be set.
        return getLiveBarrageSettingLayout().getBarrageConfigEntity();
    }

}
