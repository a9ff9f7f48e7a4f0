/*
 * Shows, hides and removes chat fragments with enter and exit animations and a container chosen by
 * screen orientation. The constructor keeps the FragmentManager and Options only for a valid
 * activity; otherwise they stay null and every public method returns without effect. The host must
 * call onConfigurationChanged to keep mIsPortrait current, since each transaction reads it to pick
 * portrait or landscape values from Options. Fragments added without the back stack are tracked in
 * mStack, and the callback fires when removeFragment leaves that list empty.
 */
package com.ixsatro.mobile.video.matchvideomodule.utils;

import android.content.res.Configuration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.LinkedList;

/**
 * 私聊页面管理器
 * 适配竖屏，横屏
 */
public class PrivacyChatPageManger {

    private final String TAG = "PrivacyChatPageManger";

    private FragmentManager mFragmentManager;

    private Options mOptions;

    /**
     * Starts as portrait and changes only through onConfigurationChanged, so a landscape start
     * reads portrait values until the first configuration change.
     */
    private boolean mIsPortrait = true;

    /**
     * Holds, in add order, the fragments added outside the back stack; its last entry is the one
     * the pause and resume helpers act on.
     */
    private LinkedList<Fragment> mStack = new LinkedList<>();

    private IPrivacyChatPageCallBack mIPrivacyChatPageCallBack;

    public PrivacyChatPageManger(BaseActivity activity, Options options) {
        if (CommonUtils.isActivityValid(activity)) {
            mOptions = options;

            mFragmentManager = activity.getSupportFragmentManager();
        } else {
            Logcat.w(TAG, "当前Activity无效");
        }
    }

    public void setIPrivacyChatPageCallBack(IPrivacyChatPageCallBack callBack){
        mIPrivacyChatPageCallBack = callBack;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig != null) {
            mIsPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        }
    }

    public void addFragment(Fragment fragment, boolean isAddBackStack) {
        if (fragment != null && mFragmentManager != null && mOptions != null) {
            FragmentTransaction beginTransaction = mFragmentManager.beginTransaction()
                    .setCustomAnimations(mOptions.getEnterAnim(mIsPortrait), mOptions.getExitAnim(mIsPortrait), mOptions.getEnterPopAnim(mIsPortrait), mOptions.getEnterExitAnim(mIsPortrait));

            if (!fragment.isAdded()) {
                // The simple class name is both the tag and the back stack name, so
                // findFragmentByTag must be given that name, and two fragments of one class share
                // a tag.
                beginTransaction.add(mOptions.getIdContainer(mIsPortrait), fragment, fragment.getClass().getSimpleName());

                if (isAddBackStack) {
                    beginTransaction.addToBackStack(fragment.getClass().getSimpleName());
                }else{
                    //未加入回退栈的Fragment由mStack自行记录
                    mStack.add(fragment);
                }

                // Commits even after the activity state is saved, so this change can be lost if
                // the activity is later restored.
                beginTransaction.commitAllowingStateLoss();
            } else {
                // An already added fragment is only shown again; it is not put on the back stack
                // or into mStack, whatever isAddBackStack says.
                beginTransaction.show(fragment).commitAllowingStateLoss();
            }
        }
    }

    public void showFragment(Fragment fragment) {
        if (fragment != null && fragment.isAdded() && mFragmentManager != null && mOptions != null) {
            mFragmentManager.beginTransaction()
                    .setCustomAnimations(mOptions.getEnterAnim(mIsPortrait), mOptions.getExitAnim(mIsPortrait), mOptions.getEnterPopAnim(mIsPortrait), mOptions.getEnterExitAnim(mIsPortrait))
                    .show(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Calls lifecycle methods of the last mStack fragment directly, outside the FragmentManager;
     * nothing happens when mStack is empty or that fragment is not added.
     */
    private void onPauseStackFragment(){
        if(!CommonUtils.isListEmpty(mStack)){
            Fragment fragment = mStack.getLast();
            if(fragment != null && fragment.isAdded()){
                fragment.onPause();
                fragment.onStop();
            }
        }
    }

    private void onResumeStackFragment(){
        if(!CommonUtils.isListEmpty(mStack)){
            Fragment fragment = mStack.getLast();
            if(fragment != null && fragment.isAdded()){
                fragment.onResume();
                fragment.onStart();
            }
        }
    }

    public void hideFragment(Fragment fragment) {
        if (fragment != null && fragment.isAdded() && mFragmentManager != null) {
            mFragmentManager.beginTransaction()
                    .setCustomAnimations(mOptions.getEnterAnim(mIsPortrait), mOptions.getExitAnim(mIsPortrait), mOptions.getEnterPopAnim(mIsPortrait), mOptions.getEnterExitAnim(mIsPortrait))
                    .hide(fragment).commitAllowingStateLoss();
        }
    }

    public void removeFragment(Fragment fragment) {
        if (fragment != null && fragment.isAdded() && mFragmentManager != null) {
            mFragmentManager.beginTransaction()
                    .setCustomAnimations(mOptions.getEnterAnim(mIsPortrait), mOptions.getExitAnim(mIsPortrait), mOptions.getEnterPopAnim(mIsPortrait), mOptions.getEnterExitAnim(mIsPortrait))
                    .remove(fragment).commitAllowingStateLoss();

            // Removing a fragment that is not in mStack leaves the list unchanged, so the callback
            // below still fires when the list was already empty, for example after removing a
            // back-stacked fragment.
            mStack.remove(fragment);

            if(mStack.isEmpty()){
                if(mIPrivacyChatPageCallBack != null){
                    mIPrivacyChatPageCallBack.onAllStackRemovedEmpty();
                }
            }
        }
    }

    public void clearBackStack(){
        if(mFragmentManager == null){
            return;
        }
        int backStackEntryCount = mFragmentManager.getBackStackEntryCount();

        // Pops synchronously one entry at a time and rereads the count after each pop; mStack is
        // cleared only when at least one back stack entry existed.
        while (backStackEntryCount > 0) {
            mFragmentManager.popBackStackImmediate();

            mStack.clear();

            backStackEntryCount = mFragmentManager.getBackStackEntryCount();
        }
    }

    public void backToStack(){
        if(mFragmentManager == null){
            return;
        }
        int backStackEntryCount = mFragmentManager.getBackStackEntryCount();
        if(backStackEntryCount > 0){
            // popBackStack is asynchronous, so the top entry is gone only after the manager runs
            // its pending transactions; with an empty back stack nothing happens, even if mStack
            // holds fragments.
            mFragmentManager.popBackStack();
        }
    }

    public Fragment findFragmentByTag(String clazz){
        if(mFragmentManager != null){
            return mFragmentManager.findFragmentByTag(clazz);
        }
        return null;
    }

    public interface IPrivacyChatPageCallBack{
        void onAllStackRemovedEmpty();
    }

    /**
     * Builder of animation and container ids for both orientations; each setter returns this for
     * chaining, and any id never set stays 0.
     */
    public static class Options {
        private int enterAnim;
        private int exitAnim;
        private int enterPopAnim;
        private int exitPopAnim;

        private int enterAnimLan;
        private int exitAnimLan;
        private int enterPopAnimLan;
        private int exitPopAnimLan;

        private int mIdContainer;
        private int mIdContainerLan;

        public Options setEnterAnim(int enterAnim) {
            this.enterAnim = enterAnim;
            return this;
        }

        public Options setExitAnim(int exitAnim) {
            this.exitAnim = exitAnim;
            return this;
        }

        public Options setEnterPopAnim(int enterPopAnim) {
            this.enterPopAnim = enterPopAnim;
            return this;
        }

        public Options setExitPopAnim(int exitPopAnim) {
            this.exitPopAnim = exitPopAnim;
            return this;
        }

        public Options setEnterAnimLan(int enterAnimLan) {
            this.enterAnimLan = enterAnimLan;
            return this;
        }

        public Options setExitAnimLan(int exitAnimLan) {
            this.exitAnimLan = exitAnimLan;
            return this;
        }

        public Options setEnterPopAnimLan(int enterPopAnimLan) {
            this.enterPopAnimLan = enterPopAnimLan;
            return this;
        }

        public Options setExitPopAnimLan(int exitPopAnimLan) {
            this.exitPopAnimLan = exitPopAnimLan;
            return this;
        }

        public Options setIdContainer(int idContainer) {
            mIdContainer = idContainer;
            return this;
        }

        public Options setIdContainerLan(int idContainerLan) {
            mIdContainerLan = idContainerLan;
            return this;
        }

        public int getEnterAnim(boolean isPorTrait) {
            return isPorTrait ? enterAnim : enterAnimLan;
        }

        public int getExitAnim(boolean isPorTrait) {
            return isPorTrait ? exitAnim : exitAnimLan;
        }

        public int getEnterPopAnim(boolean isPorTrait) {
            return isPorTrait ? enterPopAnim : enterPopAnimLan;
        }

        /**
         * Returns the exit-pop animation for the orientation; callers pass it as the fourth
         * argument of setCustomAnimations.
         */
        public int getEnterExitAnim(boolean isPorTrait) {
            return isPorTrait ? exitPopAnim : exitPopAnimLan;
        }

        public int getIdContainer(boolean isPortrait) {
            // Landscape uses the landscape container only when its id is positive; for example,
            // landscape with mIdContainerLan 0 falls back to mIdContainer. The animation getters
            // have no such fallback.
            return !isPortrait && mIdContainerLan > 0 ? mIdContainerLan : mIdContainer;
        }
    }
}
