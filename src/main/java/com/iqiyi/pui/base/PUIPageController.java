/*
 * Abstract base for page controllers. It owns the page stack, the page factory, the activity's
 * support FragmentManager, the container and addUIKeys, and leaves opening, replacing and back-key
 * handling to subclasses. Shared helpers look pages up in the stack, forward activity results to
 * the top page only, and pass page ids to a registered state-change callback. saveState,
 * restoreState and clearBackStack do nothing unless overridden.
 */
package com.iqiyi.pui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import java.util.HashSet;

import org.velreren.android.video.ui.account.base.PUIPageActivity;

public abstract class PUIPageController {

    public static final String TAG = "uipage";
    public static final String STATE_TAG = "STATE_TAG";
    public static final String ADD_KEYS_TAG = "ADD_KEYS_TAG";
    /**
     * Transaction kinds that PCommonUIPageController.executeTransaction switches on.
     */
    protected static final int ACTION_REPLACE = 1;
    protected static final int ACTION_ADD = 2;
    protected static final int ACTION_REMOVE = 3;
    protected static final int ACTION_SHOW = 4;
    protected static final int ACTION_HIDE = 5;
    protected static final int ACTION_ATTACH = 6;
    protected static final int ACTION_DETACH = 7;
    protected PPageStack mStack = new PPageStack();
    protected PUIPageFactory mUIPageFactory;
    protected FragmentManager mFragmentManager;
    protected ViewGroup mContainer;
    /**
     * Ids of pages pushed over another page with a back-stack entry; non-forced pops leave such a
     * top page in place.
     */
    protected HashSet<Integer> addUIKeys = new HashSet<>();
    protected UIPageStateChangeCallback mUIPageStateChangeCallback;

    public PUIPageController(PUIPageActivity activity) {
        mUIPageFactory = new PUIPageFactory(activity);
        mFragmentManager = activity.getSupportFragmentManager();
    }

    public void setContainer(ViewGroup contaner) {
        mContainer = contaner;
    }

    public void registerUIPage(int pageId, Class<? extends PPage> cls) {
        mUIPageFactory.registerUIPage(pageId, cls);
    }

    public void resetUIPage() {
        mUIPageFactory.resetUIPage();
    }

    public int getCurrentPageId() {
        PPage page = mStack.peek();
        // Returns -1 when the stack is empty.
        return page != null ? page.getPageId() : -1;
    }

    public PPage findUIPage(int pageId) {
        PPage page;
        // Scans from the bottom, so with a repeated id the lowest page wins; returns null when no
        // page matches.
        for (int i = 0; i < mStack.size(); i++) {
            page = mStack.get(i);
            if (page.getPageId() == pageId) {
                return page;
            }
        }
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PPage topPage = mStack.peek();
        if (topPage != null) {
            topPage.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setUIPageStateChangeCallback(UIPageStateChangeCallback callback) {
        mUIPageStateChangeCallback = callback;
    }

    /**
     * The value passed on is a page id, not a separate state code.
     */
    protected void notifyPageStateChanged(int state) {
        if (mUIPageStateChangeCallback != null) {
            mUIPageStateChangeCallback.changeState(state);
        }
    }

    public void saveState(Bundle bundle) {
    }

    public void restoreState(Bundle bundle) {
    }

    public void clearBackStack() {
    }

    public abstract void openUIPage(int pageId);

    public abstract void replaceUIPage(int pageId, boolean clearBackStack);

    public abstract boolean dispatchOnKeyDown(int keyCode, KeyEvent event);

    public interface UIPageStateChangeCallback {
        void changeState(int state);
    }
}
