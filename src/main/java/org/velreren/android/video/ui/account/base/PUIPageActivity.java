/*
 * Hosts a stack of UI pages inside one activity by handing all page work to a PUIPageController
 * created in onCreate. Subclasses register page classes by id, give a container view, then open or
 * replace pages. Callers can pass any object to the next page through setTransformData before the
 * controller switches. Key-down events reach the controller first, so a page can consume Back
 * before the activity does. When the activity is recreated from saved state, getProcessStrategy
 * decides whether the saved page stack is restored or cleared, and the default clears it.
 */
package org.velreren.android.video.ui.account.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.iqiyi.pui.base.PCommonUIPageController;
import com.iqiyi.pui.base.PPage;
import com.iqiyi.pui.base.PUIPage;
import com.iqiyi.pui.base.PUIPageController;

public class PUIPageActivity extends AccountBaseActivity implements PUIPageController.UIPageStateChangeCallback {
    /**
     * Created in onCreate and set to null in onDestroy; the page methods check for null, so calls
     * made before onCreate or after onDestroy are ignored.
     */
    private PUIPageController mUIPageController = null;

    /**
     * Holds the last object passed to openUIPage(pageId, data) or replaceUIPage; opening a page
     * does not clear it, so it keeps its value until overwritten.
     */
    private Object mTransformData = null;

    /**
     * Values returned by getProcessStrategy; any value other than STRATEGY_KILL_PROCESS_SAVE_STACK
     * is treated like the clear-stack case.
     */
    protected final int STRATEGY_KILL_PROCESS_CLEAR_STACK = 1;

    protected final int STRATEGY_KILL_PROCESS_SAVE_STACK = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller must exist before the callback is registered, before the subclass hook
        // runs and before saved state is handled.
        mUIPageController = initIUIPageController();
        //注册此activity为UIPage状态监听回调
        mUIPageController.setUIPageStateChangeCallback(this);
        // Subclasses register pages and set the container here; it runs before saved state is
        // handled, so those registrations are in place when the stack is restored or cleared.
        onUIPageControllerCreate();
        // A non-null bundle means the activity is being recreated from saved state.
        if (savedInstanceState != null) {
            executeKilledUIPage(savedInstanceState);
        }
    }

    private void executeKilledUIPage(Bundle savedInstanceState){
        int processStrategy = getProcessStrategy();
        // Example: the default strategy 1 is not 2, so the back stack is cleared; a subclass
        // returning 2 gets the saved stack restored.
        if (processStrategy != STRATEGY_KILL_PROCESS_SAVE_STACK) {
            this.clearBackStack();
        } else {
            this.restoreStack(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Controller state is written only under the save-stack strategy, which matches the
        // restore branch in executeKilledUIPage.
        if (isSaveStackStrategy())  {
            if (mUIPageController != null) {
                mUIPageController.saveState(outState);
            }
            super.onSaveInstanceState(outState);
        }
    }

    private boolean isSaveStackStrategy() {
        int processStrategy = getProcessStrategy();
        return processStrategy == STRATEGY_KILL_PROCESS_SAVE_STACK;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Factory hook, called once in onCreate; subclasses may return a different controller.
     */
    protected PUIPageController initIUIPageController() {
        return PCommonUIPageController.newUIPageController(this);
    }

    public void onUIPageControllerCreate() {

    }

    @Override
    public void changeState(final int state) {

    }

    public void openUIPage(int pageId) {
        if (mUIPageController != null) {
            mUIPageController.openUIPage(pageId);
        }
    }

    /**
     * The data is stored before the switch, so it is already set when the controller opens the
     * page.
     */
    public void openUIPage(int pageId, Object data) {
        if (mUIPageController != null) {
            setTransformData(data);
            mUIPageController.openUIPage(pageId);
        }
    }

    public void replaceUIPage(int newPageId, Object data) {
        replaceUIPage(newPageId, false, data);
    }

    public void replaceUIPage(int newPageId, boolean isClearBackStack, Object data) {
        if (mUIPageController != null) {
            setTransformData(data);
            mUIPageController.replaceUIPage(newPageId, isClearBackStack);
        }
    }

    protected void setMainContainer(ViewGroup viewGroup) {
        if (mUIPageController != null) {
            mUIPageController.setContainer(viewGroup);
        }
    }

    public void registerUIPage(int pageId, Class<? extends PPage> clz) {
        if (mUIPageController != null) {
            mUIPageController.registerUIPage(pageId, clz);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mUIPageController != null) {
            // A true result from the controller means a page consumed the key; otherwise the event
            // falls through to the superclass.
            return mUIPageController.dispatchOnKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void clearBackStack() {
        if (mUIPageController != null) {
            mUIPageController.clearBackStack();
        }
    }

    public void restoreStack(Bundle savedInstanceState) {
        if (mUIPageController != null) {
            mUIPageController.restoreState(savedInstanceState);
        }
    }

    /**
     * 中转数据，使用方可以在这里传递复杂的自定义类
     */
    public void setTransformData(Object transformData) {
        this.mTransformData = transformData;
    }

    public Object getTransformData() {
        return mTransformData;
    }

    public void sendBackKey() {
        // Only a down event is built; if no page consumes it the activity finishes itself, and
        // with no controller nothing happens.
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        if (mUIPageController != null) {
            if (!mUIPageController.dispatchOnKeyDown(KeyEvent.KEYCODE_BACK, keyEvent)) {
                finish();
            }
        }
    }

    public int getCurrentPageId() {
        if (mUIPageController != null) {
            return mUIPageController.getCurrentPageId();
        }
        // 0 is returned when there is no controller.
        return 0;
    }

    public PUIPage getCurrentUIPage() {
        if (mUIPageController != null) {
            // An id with no page, or a page that is not a PUIPage, gives null.
            PPage puiPage = mUIPageController.findUIPage(getCurrentPageId());
            if (puiPage instanceof PUIPage) {
                return (PUIPage) puiPage;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the controller before the superclass handles them.
        mUIPageController.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Pages are reset while the controller still exists; the field is nulled afterwards, so
        // later guarded calls do nothing.
        mUIPageController.resetUIPage();
        super.onDestroy();
        mUIPageController = null;
    }

    /**
     * Subclasses return STRATEGY_KILL_PROCESS_SAVE_STACK to keep the page stack across recreation;
     * the value is read both when saving and when restoring.
     */
    protected int getProcessStrategy() {
        return STRATEGY_KILL_PROCESS_CLEAR_STACK;
    }
}
