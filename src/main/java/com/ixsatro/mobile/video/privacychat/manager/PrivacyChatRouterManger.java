/*
 * Moves between the privacy-chat screens of a host activity by creating, showing, hiding and
 * removing fragments through a page manager that is set up with animations and a container id.
 * Each screen has one cached fragment field. Its router method creates and adds the fragment on
 * the first call and shows the cached instance on later calls. The matching remove method removes
 * it and nulls the field, so the next route builds a new one. After the activity is recreated,
 * restoreFragments refills the fields by tag so routing reuses the existing fragments. Orientation
 * changes move a view between parents through the switcher and drop the share page.
 */
package com.ixsatro.mobile.video.privacychat.manager;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.privacychat.entity.JoinPrivacyGroupInfoEntity;
import com.ixsatro.mobile.video.privacychat.entity.PrivacyShareInfoEntity;
import com.ixsatro.mobile.video.privacychat.listener.IPrivacyChatDialogClickListener;
import com.ixsatro.mobile.video.privacychat.view.ApplyJoinPrivateChatFragment;
import com.ixsatro.mobile.video.privacychat.view.CreatePrivacyChatFragment;
import com.ixsatro.mobile.video.privacychat.view.ManagePrivacyChatInviteFragment;
import com.ixsatro.mobile.video.privacychat.view.PrivacyChatConfirmFragment;
import com.ixsatro.mobile.video.privacychat.view.PrivacyChatFragment;
import com.ixsatro.mobile.video.privacychat.view.PrivacyChatMemberFragment;
import com.ixsatro.mobile.video.privacychat.view.PrivacyChatShareFragment;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatRouterCallback;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ViewParentSwitcher;

import java.lang.ref.WeakReference;

public class PrivacyChatRouterManger implements LifecycleObserver, IPrivacyChatRouterCallback {


    private final String TAG = "PrivacyChatManger";

    /**
     * Held weakly so this router does not keep the activity reachable; onConfigurationChanged
     * checks it is still valid before moving views or fragments.
     */
    private WeakReference<BaseActivity> mActivityWeakReference;

    /**
     * Every add, show, hide and remove of a page in this class goes through this manager.
     */
    private PrivacyChatPageManger mPrivacyChatPageManger;

    /**
     * For each fragment field, null means not created yet or already removed; non-null makes the
     * router method show this instance instead of building a new one.
     */
    private PrivacyChatFragment mPrivacyChatFragment;

    private PrivacyChatMemberFragment mPrivacyChatMemberFragment;

    private CreatePrivacyChatFragment mCreatePrivacyChatFragment;
    private PrivacyChatShareFragment mPrivacyChatShareFragment;
    private ManagePrivacyChatInviteFragment mManagePrivacyChatInviteFragment;

    private PrivacyChatConfirmFragment mPrivacyChatConfirmFragment;
    /**
     * Moves one view between its original parent and a new parent; it is configured by
     * initViewParentSwitcher and driven by onConfigurationChanged.
     */
    private ViewParentSwitcher mViewParentSwitcher;
    private ApplyJoinPrivateChatFragment mApplyJoinPrivateChatFragment;


    /**
     * Portrait and landscape get separate enter, exit and pop animations; portrait pages go into
     * fl_privacy_chat_container.
     */
    public PrivacyChatRouterManger(BaseActivity activity) {
        mActivityWeakReference = new WeakReference<>(activity);
        PrivacyChatPageManger.Options options = new PrivacyChatPageManger.Options()
                .setEnterAnim(R.anim.anim_chat_info_enter)
                .setExitAnim(R.anim.anim_chat_info_exit)
                .setEnterPopAnim(R.anim.anim_chat_info_pop_enter)
                .setExitPopAnim(R.anim.anim_chat_info_pop_exit)

                .setEnterAnimLan(R.anim.anim_chat_info_enter_lan)
                .setExitAnimLan(R.anim.anim_chat_info_exit_lan)
                .setEnterPopAnimLan(R.anim.anim_chat_info_enter_lan)
                .setExitPopAnimLan(R.anim.anim_chat_info_pop_exit_lan)


                .setIdContainer(R.id.fl_privacy_chat_container)
                .setIdContainerLan(-1);


        mPrivacyChatPageManger = new PrivacyChatPageManger(activity, options);
        mViewParentSwitcher = new ViewParentSwitcher();
    }

    //切换父窗口
    public void initViewParentSwitcher(View targetView, ViewGroup newParent, ViewGroup.LayoutParams newParentLayoutParams, int viewIndexInNewParent) {
        // If either the view or the parent is null, it returns at once and leaves the switcher
        // unconfigured by this call.
        if (targetView == null || newParent == null) {
            return;
        }
        mViewParentSwitcher.init(targetView, newParent, newParentLayoutParams);
        mViewParentSwitcher.setViewIndexInNewParent(viewIndexInNewParent);
        // Records the view's current index in its old parent as the index to return to, so
        // after a round trip it goes back to its original position.
        ViewParent viewIndexParent = targetView.getParent();
        // When the view has no parent, or its parent is not a ViewGroup, no old-parent index is
        // recorded.
        if (viewIndexParent instanceof ViewGroup) {
            mViewParentSwitcher.setViewIndexInOldParent(((ViewGroup) viewIndexParent).indexOfChild(targetView));
        }
    }


    /**
     * A null state means a fresh start, so every field stays null and the first route to each
     * screen creates its fragment.
     */
    public void restoreFragments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        if (mPrivacyChatPageManger != null) {
            // Each lookup is cast to its screen type, so a fragment of another type under one of
            // these tags would throw ClassCastException here.
            mPrivacyChatFragment = (PrivacyChatFragment) mPrivacyChatPageManger.findFragmentByTag("PrivacyChatFragment");
            mPrivacyChatMemberFragment = (PrivacyChatMemberFragment) mPrivacyChatPageManger.findFragmentByTag("PrivacyChatMemberFragment");
            mCreatePrivacyChatFragment = (CreatePrivacyChatFragment) mPrivacyChatPageManger.findFragmentByTag("CreatePrivacyChatFragment");
            mPrivacyChatShareFragment = (PrivacyChatShareFragment) mPrivacyChatPageManger.findFragmentByTag("PrivacyChatShareFragment");
            mManagePrivacyChatInviteFragment = (ManagePrivacyChatInviteFragment) mPrivacyChatPageManger.findFragmentByTag("ManagePrivacyChatInviteFragment");
            mPrivacyChatConfirmFragment = (PrivacyChatConfirmFragment) mPrivacyChatPageManger.findFragmentByTag("PrivacyChatConfirmFragment");
            mApplyJoinPrivateChatFragment = (ApplyJoinPrivateChatFragment) mPrivacyChatPageManger.findFragmentByTag("ApplyJoinPrivateChatFragment");
        }
    }

    /**
     * Passes the callback to the page manager, which always exists because the constructor creates
     * it.
     */
    public void setIPrivacyChatPageCallBack(PrivacyChatPageManger.IPrivacyChatPageCallBack iPrivacyChatPageCallBack) {
        mPrivacyChatPageManger.setIPrivacyChatPageCallBack(iPrivacyChatPageCallBack);
    }


    public void onConfigurationChanged(Configuration config) {
        // The page manager hears about the change even when the activity is gone; only the view
        // and fragment steps below depend on the validity check.
        mPrivacyChatPageManger.onConfigurationChanged(config);
        if (!CommonUtils.isActivityValid(mActivityWeakReference.get())) {
            return;
        }
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the view is switched back and the chat fragment is shown again;
            // showPrivacyChatFragment does nothing if it was never created or was removed.
            mViewParentSwitcher.switchParent(0);
            showPrivacyChatFragment();
        } else {
            // Landscape switches the view but leaves the chat fragment's visibility as it is.
            mViewParentSwitcher.switchParent(1);

        }
        //隐藏分享相关页面
        if (mPrivacyChatShareFragment != null && mPrivacyChatShareFragment.isAdded()) {
            removePrivacyChatSharePage(mPrivacyChatShareFragment);
        }
    }

    @Override
    public void onPrivacyChatNewMsgChanged(boolean isHasNewMsg) {

    }

    @Override
    public void routerPrivacyChatFragment(Bundle bundle) {
        // Arguments apply only on creation. If chat A is routed and then chat B is routed without
        // removing it first, the same fragment is shown and still holds A's bundle.
        if (mPrivacyChatFragment == null) {
            // A null bundle is replaced so the fragment always has an arguments object to read.
            if (bundle == null) {
                bundle = new Bundle();
            }
            mPrivacyChatFragment = new PrivacyChatFragment();
            mPrivacyChatFragment.setArguments(bundle);
            mPrivacyChatPageManger.addFragment(mPrivacyChatFragment, false);
        } else {
            mPrivacyChatPageManger.showFragment(mPrivacyChatFragment);
        }
    }

    @Override
    public void routerManagePrivacyChatInviteFragment(Bundle bundle) {
        // Unlike the chat and create pages, a null bundle is passed on unchanged here.
        if (mManagePrivacyChatInviteFragment == null) {
            mManagePrivacyChatInviteFragment = new ManagePrivacyChatInviteFragment();
            mManagePrivacyChatInviteFragment.setArguments(bundle);
            mPrivacyChatPageManger.addFragment(mManagePrivacyChatInviteFragment, false);
        } else {
            mPrivacyChatPageManger.showFragment(mManagePrivacyChatInviteFragment);
        }
    }

    @Override
    public void routerManagePrivacyChatMembersFragment(Bundle bundle) {
        // The members page keeps its first bundle until removeManagePrivacyChatMembersFragment
        // clears the field.
        if (mPrivacyChatMemberFragment == null) {
            mPrivacyChatMemberFragment = new PrivacyChatMemberFragment();
            mPrivacyChatMemberFragment.setArguments(bundle);
            mPrivacyChatPageManger.addFragment(mPrivacyChatMemberFragment, false);
        } else {
            mPrivacyChatPageManger.showFragment(mPrivacyChatMemberFragment);
        }
    }

    @Override
    public void routerCreatePrivacyChatFragment(Bundle bundle) {
        if (mCreatePrivacyChatFragment == null) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            mCreatePrivacyChatFragment = new CreatePrivacyChatFragment();
            mCreatePrivacyChatFragment.setArguments(bundle);
            mPrivacyChatPageManger.addFragment(mCreatePrivacyChatFragment, false);
        } else {
            mPrivacyChatPageManger.showFragment(mCreatePrivacyChatFragment);
        }
    }

    @Override
    public void routerPrivacyChatSharePage(PrivacyShareInfoEntity.ResDataDTO bundle,String chatId) {
        // The share info and chat id are packed under the keys "shareInfo" and "chatId" only on
        // first creation; later calls show the old page and drop the new values.
        if (mPrivacyChatShareFragment == null) {
            Bundle data = new Bundle();
            data.putSerializable("shareInfo",bundle);
            data.putString("chatId",chatId);
            mPrivacyChatShareFragment = new PrivacyChatShareFragment();
            mPrivacyChatShareFragment.setArguments(data);
            mPrivacyChatPageManger.addFragment(mPrivacyChatShareFragment, false);
        } else {
            mPrivacyChatPageManger.showFragment(mPrivacyChatShareFragment);
        }
    }

    @Override
    public void routerPrivacyChatConfirmPage(Bundle bundle, int operatorType, PrivacyChatConfirmFragment.IPrivacyChatConfirmFragmentCallback confirmFragmentCallback) {
        // The factory may return null, in which case nothing is added and the field stays null, so
        // a later call tries again.
        if (mPrivacyChatConfirmFragment == null) {
            mPrivacyChatConfirmFragment = PrivacyChatConfirmFragment.createDeletePrivacyChat(bundle);
            if (mPrivacyChatConfirmFragment != null) {
                mPrivacyChatConfirmFragment.setIPrivacyChatConfirmFragmentCallback(confirmFragmentCallback);
                mPrivacyChatPageManger.addFragment(mPrivacyChatConfirmFragment, false);
            }
        } else {
            // The callback is replaced on every call, so a reused confirm page reports to the most
            // recent caller.
            mPrivacyChatConfirmFragment.setIPrivacyChatConfirmFragmentCallback(confirmFragmentCallback);
            mPrivacyChatPageManger.showFragment(mPrivacyChatConfirmFragment);
        }
    }

    @Override
    public void routerApplyJoinPrivacyChatPage(JoinPrivacyGroupInfoEntity.ResDataDTO resData, IPrivacyChatDialogClickListener listener) {
        // The group info and the click listener are set only when the page is first built; later
        // calls only show it again.
        if (mApplyJoinPrivateChatFragment == null) {
            mApplyJoinPrivateChatFragment = new ApplyJoinPrivateChatFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("joinPrivacyGroupInfo", resData);
            mApplyJoinPrivateChatFragment.setArguments(bundle);
            mApplyJoinPrivateChatFragment.setIPrivacyChatDialogClickListener(listener);
            mPrivacyChatPageManger.addFragment(mApplyJoinPrivateChatFragment, false);
        } else {
            mPrivacyChatPageManger.showFragment(mApplyJoinPrivateChatFragment);
        }
    }

    @Override
    public void removePrivacyChatFragment(Fragment fragment) {
        // Removing and nulling the field makes isPrivacyChatShowing false and
        // getCurrentPrivacyChatId return "" until the chat page is routed again.
        if (mPrivacyChatFragment != null) {
            mPrivacyChatPageManger.removeFragment(mPrivacyChatFragment);
            mPrivacyChatFragment = null;
        }
    }

    @Override
    public void removePrivacyChatMemberFragment(Fragment fragment) {
        // Nulling the field makes the next members route create a new fragment with that call's
        // bundle.
        if (mPrivacyChatMemberFragment != null) {
            mPrivacyChatPageManger.removeFragment(mPrivacyChatMemberFragment);
            mPrivacyChatMemberFragment = null;
        }
    }


    @Override
    public void removePrivacyChatSharePage(Fragment fragment) {
        // Also reached from onConfigurationChanged. A null field makes this a no-op, so repeated
        // removals cause no harm.
        if (mPrivacyChatShareFragment != null) {
            mPrivacyChatPageManger.removeFragment(mPrivacyChatShareFragment);
            mPrivacyChatShareFragment = null;
        }
    }

    @Override
    public void removeCreatePrivacyChatFragment(Fragment fragment) {
        // Cleared so the next create route builds a new fragment and reads its bundle.
        if (mCreatePrivacyChatFragment != null) {
            mPrivacyChatPageManger.removeFragment(mCreatePrivacyChatFragment);
            mCreatePrivacyChatFragment = null;
        }
    }

    @Override
    public void removeManagePrivacyChatInviteFragment(Fragment fragment) {
        // Cleared so the next invite route builds a new fragment and reads its bundle.
        if (mManagePrivacyChatInviteFragment != null) {
            mPrivacyChatPageManger.removeFragment(mManagePrivacyChatInviteFragment);
            mManagePrivacyChatInviteFragment = null;
        }
    }

    @Override
    public void removePrivacyChatConfirmPage(Fragment fragment) {
        // Cleared so the next confirm route calls the factory again with that call's bundle.
        if (mPrivacyChatConfirmFragment != null) {
            mPrivacyChatPageManger.removeFragment(mPrivacyChatConfirmFragment);
            mPrivacyChatConfirmFragment = null;
        }
    }

    @Override
    public void removeApplyJoinPrivacyChat(Fragment fragment) {
        // Cleared so the next apply-join route uses its new group info and listener.
        if (mApplyJoinPrivateChatFragment != null) {
            mPrivacyChatPageManger.removeFragment(mApplyJoinPrivateChatFragment);
            mApplyJoinPrivateChatFragment = null;
        }
    }

    @Override
    public String getCurrentPrivacyChatId() {
        // Reads the room id only when the chat fragment exists and is added; in every other case
        // the result is "" rather than null.
        return isPrivacyChatShowing() ? mPrivacyChatFragment.getChatRoomId() : "";
    }

    public void hidePrivacyChatFragment() {
        // Hiding keeps the field set, so showPrivacyChatFragment or routerPrivacyChatFragment can
        // bring back the same instance and its state.
        if (mPrivacyChatFragment != null) {
            mPrivacyChatPageManger.hideFragment(mPrivacyChatFragment);
        }
    }

    @Override
    public void showPrivacyChatFragment() {
        if (mPrivacyChatFragment != null) {
            mPrivacyChatPageManger.showFragment(mPrivacyChatFragment);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onActivityCreated() {

    }

    /**
     * Runs when the observed lifecycle reaches ON_STOP, and only logs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onActivityStop() {
        Logcat.e(TAG, "onViewMoveOut");
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {

    }

    /**
     * When the observed lifecycle is destroyed, the page manager's back stack is cleared.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Logcat.e(TAG, "onCreate");
        mPrivacyChatPageManger.clearBackStack();
    }


    public boolean isPrivacyChatShowing() {
        // Both checks are needed: the field can be set from a route or a restore while the
        // fragment is not attached to a host.
        return mPrivacyChatFragment != null && mPrivacyChatFragment.isAdded();
    }


    /**
     * May return null before the chat page is routed or after it is removed.
     */
    public PrivacyChatFragment getPrivacyChatFragment() {
        return mPrivacyChatFragment;
    }


}
