/*
 * Hosts ExclusiveFragment inside a pager item, adding it through the child fragment manager of
 * MainActivity's mainFragment. The fragment is created lazily the first time the page moves in.
 * onViewMoveIn and onViewMoveOut keep isInPage in step with the fragment. On move-out the current
 * user id is saved; on the next move-in it is compared with the stored id to detect a login
 * change. The item listens for MessageEvent on the EventBus from init until onDestroy. Refresh,
 * load-more and retry callbacks are forwarded to the logic object.
 */
package com.ixsatro.mobile.video.FirstModule.Exclusive;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Follow.TYFollowLogic;
import com.ixsatro.mobile.video.FirstModule.Follow.component.TYNoContentNode;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.exclusive.view.ExclusiveFragment;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TYExclusiveTap extends RSBaseVPItem implements
        RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener,HFJJLoadingStateView.OnRetryClickListener ,TYFMInterfaces.OnGetPageDataInterface {
    private String TAG = "TYExclusiveTap";
    private View view;
    private TYFollowLogic logic = null;
    private LocalBroadcastManager loginBroadcast;
    private HFJJPlayerEndView endView = null;
    private HFJJLoadingStateView stateView = null;

    /**
     * True between onViewMoveIn and onViewMoveOut. It is mirrored into the fragment and decides
     * whether the reservation update event is relayed.
     */
    private boolean isInPage = false;
    private TYNoContentNode noDataNode = null;

    /**
     * Set when a pull-down or forced refresh starts, and cleared in onDataLoadDone once non-cached
     * data has arrived.
     */
    private boolean isRefreshing = false;

    ExclusiveFragment exclusiveFragment;
    FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private int index;

    public TYExclusiveTap(Context context) {
        super(context);
        init(context);
        // The baseline for checkUUidInvalidate is the user id at creation, so the first move-in
        // reports a change only if the user changed after this point.
        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        Log.d(TAG, "创建了");
    }

    public void init(Context context) {
        setBackgroundColor(Color.parseColor("#EDEFEF"));
        view = LayoutInflater.from(context).inflate(R.layout.ty_exclusive_tap, null);
        addView(view);
        // Registration lasts until onDestroy unregisters it, so onDestroy must be called or this
        // item keeps receiving events.
        EventBus.getDefault().register(this);

    }

    boolean hasInitFragment = false;

    /**
     * The fragment is added to R.id.mFragmentContainerView through mainFragment's child manager.
     * showFragment then commits a second transaction on the same manager. Exceptions are printed
     * and swallowed, and hasInitFragment is still set afterwards, so a failed attempt is not
     * retried.
     */
    private void initFragment() {
        try {
            MainActivity mainActivity = (MainActivity) Utils.scanForActivity(getContext());
            if (mainActivity != null && mainActivity.mainFragment != null) {
                fragmentManager = mainActivity.mainFragment.getChildFragmentManager();
            }
            fragmentTransaction = fragmentManager.beginTransaction();
            exclusiveFragment = new ExclusiveFragment();
            exclusiveFragment.setFromHome(true);
            exclusiveFragment.isInPage(isInPage);
            fragmentTransaction.add(R.id.mFragmentContainerView, exclusiveFragment);
            fragmentTransaction.commitAllowingStateLoss();
            showFragment(exclusiveFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logcat.e(TAG, "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Calls the fragment's onDestroy directly and drops the reference. Because hasInitFragment
        // stays true, later move-ins neither recreate the fragment nor notify it.
        if (exclusiveFragment != null) {
            exclusiveFragment.onDestroy();
            exclusiveFragment = null;
        }
    }

    /**
     * Opens a new transaction before hideFragment, which adds its hide to that same field. The
     * queued hide is then followed by show on the same fragment, and the operations run in order,
     * so the fragment ends up shown.
     */
    private void showFragment(Fragment fragment) {
        if (fragment != null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            hideFragment();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void hideFragment() {
        if (exclusiveFragment != null) {
            fragmentTransaction.hide(exclusiveFragment);
        }
    }

    /**
     * Delivered on the main thread. The fold-state tag is ignored. The reservation update is
     * re-posted under the exclusive tag only while this page is not showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        try {
            if ("fold_device_state_changed".equals(event.getmTag())) {
            } else if ("update_match_for_yuyue".equals(event.getmTag())) {
                if (!isInPage) {
                    EventBus.getDefault().post(new MessageEvent("update_exclusive_match_for_yuyue", 0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetConfig(Object o) {
        try {
            if (o != null && o instanceof JSONObject) {
                logic.setChannelInfo((JSONObject) o);
            }
        } catch (Exception e) {
        }
    }


    //检查 UUID 是否 变了，没有登录也算是一个独立的 UUID
    private String oldUserId;
    /**
     * Returns false when both ids are empty, because TextUtils.isEmpty treats null and "" alike
     * while TextUtils.equals(null, "") is false. Otherwise it is true whenever they differ: old ""
     * and new "123" (login) or old "123" and new "" (logout) both give true.
     */
    public boolean checkUUidInvalidate(String userId){
        if (TextUtils.isEmpty(oldUserId) && TextUtils.isEmpty(userId)){
            return false;
        }
        return !TextUtils.equals(userId,oldUserId);
    }


    //展示和隐藏的时候
    @Override
    public void onViewMoveIn() {
        Log.d(TAG, "onViewMoveIn: TYFollowTap");
        if (!hasInitFragment) {
            initFragment();
            hasInitFragment = true;
        }
        isInPage = true;
        if (exclusiveFragment != null) {
            exclusiveFragment.isInPage(true);
        }

        //检查账号状态改变
        MainActivity activity = (MainActivity) Utils.scanForActivity(getContext());
        if (CommonUtils.isActivityValid(activity)) {
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            boolean needDoubleRefresh = checkUUidInvalidate(userId);
            Logcat.d(TAG, "切换登录状态刷新=" + needDoubleRefresh);
            //检查当前页面活动
            if (activity.isHomeShow()) {
                Logcat.d(TAG, "刷新列表=" + needDoubleRefresh);
                if (needDoubleRefresh) {
                    doubleRefresh();
                }
            }
        }
    }

    public void doubleRefresh() {
    }

    @Override
    public void onViewMoveOut() {
        Log.d(TAG, "onViewMoveOut: TYFollowTap");
        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        isInPage = false;
        if (exclusiveFragment != null) {
            exclusiveFragment.isInPage(false);
        }

        EventBus.getDefault().post(new MessageEvent("update_exclusive_video_play_status", 0));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFollowStateDone() {

    }

    @Override
    public void onGetDataDone(ArrayList<Map<String, Object>> list, boolean isRef) {

    }

    @Override
    public void onDataLoadDone() {
        Logcat.d(TAG, "onDataLoadDone");
        if (logic.isRef) {
            if (logic.isShowCache) {
                //是否是否全部是缓存
                logic.isShowCache = false;
                onForceRefresh();
                Logcat.d(TAG, "onDataLoadDone onForceRefresh");
            } else {
                showNodeWithText();
                isRefreshing = false;
            }
        }
    }


    /**
     * The node is shown only when the user is logged in, follows something and has no new content.
     */
    private void showNodeWithText() {
        //没有登录直接不处理
        if (!LoginUtils.isLogin()){
            return;
        }

        //还没有关注不要处理
        if (!logic.hasFollowed){
            return;
        }

        //有关注的内容不需要处理
        if (!logic.hasNewContent){
            noDataNode.showNodeWithText("");

            return;
        }

    }

    @Override
    public void onReferesh() {
        Logcat.d("TYFollowLogic", "下拉刷新onReferesh" + " index=" + index);
        isRefreshing = true;
        logic.onRTReferesh();
    }


    @Override
    public void onLoadMore() {
        logic.onRTLoadMore();
    }

    @Override
    public void onRetryClicked() {
        stateView.showLoadingState();
        logic.onRTReferesh();
    }

    @Override
    public void onGetDataNoNet(boolean fromCache) {
        stateView.dismiss();
    }

    /**
     * Only logs and sets isRefreshing; it issues no request itself.
     */
    public void onForceRefresh() {
        Logcat.d("TYFollowLogic", "强制刷新" + "onForceRefresh");
        isRefreshing = true;
    }

    @Override
    public void onScrolStart() {

    }

    @Override
    public void onScrollEnd() {


    }

    @Override
    public void onScrolled(int state, int position) {

    }

    public void switchNetWork(int state){

    }

}
