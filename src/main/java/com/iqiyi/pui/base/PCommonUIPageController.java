/*
 * Keeps a stack of PPage fragments in one container, mirroring each fragment transaction in
 * mStack. addUIKeys records the ids of pages that were added on top of another page with a
 * back-stack entry rather than replacing it. openUIPage stacks pages, replaceUIPage swaps them,
 * and dispatchOnKeyDown pops on back; each path that moves the top ends by calling
 * notifyPageStateChanged. saveState and restoreState carry the stack ids and addUIKeys across
 * recreation. setContainer must run before any navigation, because executeTransaction does nothing
 * while the container is null.
 */
package com.iqiyi.pui.base;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBPingback;

import java.util.Iterator;
import java.util.List;

import org.velreren.android.video.ui.account.base.PUIPageActivity;

public class PCommonUIPageController extends PUIPageController {

    public static PCommonUIPageController newUIPageController(PUIPageActivity activity) {
        return new PCommonUIPageController(activity);
    }

    public PCommonUIPageController(PUIPageActivity activity) {
        super(activity);
    }

    @Override
    public void clearBackStack() {
        // Pops fragment-manager entries immediately, once per entry counted up front; mStack and
        // addUIKeys are untouched.
        int count = mFragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            mFragmentManager.popBackStackImmediate();
        }
    }

    public void openUIPage(int pageId) {
        // When the requested page is already the attached top, it is only re-shown and no state
        // change is reported.
        PPage topPage = mStack.peek();
        if (topPage != null && topPage.getPageId() == pageId && topPage.isAdded()) {
            showUIPageIfHidden(topPage);
            return;
        }
        // hasOne gives the page's index from the bottom, or -1 when it is absent.
        int index = mStack.hasOne(pageId);
        if (index >= 0) {
            // Pages above the target are force-popped, then the target itself is popped and pushed
            // back without addPopTop. It therefore replaces or is added depending on whether the
            // page now below it is in addUIKeys. Example: with [A replaced, B added, C added],
            // opening B pops C and then B, and B returns by replace because A is not in addUIKeys.
            while (true) {
                PPage poppedPage = popBackStack(true);
                if (poppedPage == null) {
                    break;
                }
                if (poppedPage.getPageId() == pageId) {
                    pushBackStack(poppedPage, false);
                    notifyPageStateChanged(pageId);
                    return;
                }
            }
        }
        // Reached for a new id, or when popping ran out before finding the page. The new page is
        // added over the current top with a back-stack entry, or replaces into an empty stack.
        PPage newPage = mUIPageFactory.generateUIPage(pageId);
        pushBackStack(newPage, true);
        notifyPageStateChanged(pageId);
    }

    public void replaceUIPage(int pageId, boolean clearBackStack) {

        PPage topPage = mStack.peek();
        if (topPage != null && topPage.getPageId() == pageId && topPage.isAdded()) {
            showUIPageIfHidden(topPage);
            return;
        }

        // For a page already stacked, pages above it are force-popped until it is on top, and then
        // it is shown. If a pop fails, the loop stops and a fresh page is created instead.
        int index = mStack.hasOne(pageId);
        if (index >= 0) {
            while (true) {
                PPage peekPage = mStack.peek();
                if (peekPage == null) {
                    break;
                }
                if (peekPage.getPageId() == pageId) {
                    showUIPageIfHidden(peekPage);
                    notifyPageStateChanged(pageId);
                    return;
                }
                if (popBackStack(true) == null) {
                    break;
                }
            }
        } else {
            // Each of the size iterations pops only when clearBackStack is true or the top is not
            // in addUIKeys. Example: [A replaced, B added] with clearBackStack false pops nothing,
            // and C is then added over B.
            int size = mStack.size();
            for (int i = 0; i < size; i++) {
                popBackStack(clearBackStack);
            }
            // Also empties addUIKeys, so the new page is pushed by a replace with no back-stack
            // entry.
            if (clearBackStack) {
                mStack.clear();
                addUIKeys.clear();
            }
        }
        // Pushed without addPopTop, so this page's id does not enter addUIKeys.
        PPage newPage = mUIPageFactory.generateUIPage(pageId);
        pushBackStack(newPage, false);
        notifyPageStateChanged(pageId);
    }

    private PPage popBackStack(boolean forcePop) {
        PPage peekPage = mStack.peek();
        // A non-forced pop is allowed only for a top that was not added over another page.
        // Otherwise, and on an empty stack, the method returns null and changes nothing.
        if (forcePop || peekPage == null || !addUIKeys.contains(peekPage.getPageId())) {
            if (mStack.size() > 0) {
                PPage poppedPage = mStack.pop();
                try {
                    // FragmentManager.popBackStack is asynchronous. If it throws
                    // IllegalStateException, the error is logged and null is returned.
                    mFragmentManager.popBackStack();
                    if (poppedPage != null) {
                        addUIKeys.remove(poppedPage.getPageId());
                    }
                    return poppedPage;
                } catch (IllegalStateException e) {
                    PBExceptionUtils.printStackTrace(TAG,e);
                    return null;
                }
            }
            return null;
        }
        return null;
    }

    private void pushBackStack(PPage newPage, boolean addPopTop) {
        // A null page is reported through an abnormal pingback and a log, and nothing is pushed.
        if (newPage == null) {
            PBPingback.abnormalPingback("", "B1000", "", "", "", "", "", "");
            PassportLog.d(TAG, "passport push uiPage  back stack failed ");
            return;
        }
        boolean addToBackStack = true;
        // With addPopTop, the current top is hidden and the new page is added with a back-stack
        // entry, or it replaces into an empty stack. Either way its id joins addUIKeys.
        if (addPopTop) {
            if (mStack.size() > 0) {
                executeTransaction(mStack.peek(), ACTION_HIDE, false);
                executeTransaction(newPage, ACTION_ADD, true);
            } else {
                executeTransaction(newPage, ACTION_REPLACE, false);
            }
            addUIKeys.add(newPage.getPageId());
        } else {
            // Without addPopTop, the page is added over the top only if that top is itself in
            // addUIKeys; otherwise it replaces with no back-stack entry.
            if (mStack.peek() == null || !addUIKeys.contains(mStack.peek().getPageId())) {
                addToBackStack = false;
            }
            if (addToBackStack) {
                executeTransaction(mStack.peek(), ACTION_HIDE, false);
                executeTransaction(newPage, ACTION_ADD, true);
            } else {
                executeTransaction(newPage, ACTION_REPLACE, false);
            }
        }
        // A reused page may still be hidden from an earlier hide transaction, so it is shown
        // explicitly.
        showUIPageIfHidden(newPage);
    }

    private void executeTransaction(PPage uiPage, int op, boolean addToBackStack) {
        // With no page or no container nothing happens, including no change to mStack.
        if (uiPage != null && mContainer != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            switch (op) {
                case ACTION_REPLACE:
                    transaction.replace(mContainer.getId(), uiPage);
                    // mStack is pushed only for replace and add; remove pops the top of mStack
                    // whichever page is passed.
                    mStack.push(uiPage);
                    break;
                case ACTION_ADD:
                    transaction.add(mContainer.getId(), uiPage);
                    mStack.push(uiPage);
                    break;
                case ACTION_REMOVE:
                    transaction.remove(uiPage);
                    mStack.pop();
                    break;
                case ACTION_SHOW:
                    transaction.show(uiPage);
                    break;
                case ACTION_HIDE:
                    transaction.hide(uiPage);
                    break;
                default:
                    break;
            }

            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            // commitAllowingStateLoss lets navigation proceed after the activity has saved its
            // state, at the cost that this transaction can be lost on recreation.
            transaction.commitAllowingStateLoss();
        }
    }

    private void showUIPageIfHidden(PPage uiPage) {
        if (uiPage != null && uiPage.isHidden()) {
            executeTransaction(uiPage, ACTION_SHOW, false);
        }
    }

    public void saveState(Bundle bundle) {
        // Ids are written bottom to top, matching the Stack index order.
        int[] stackIds = new int[mStack.size()];
        for (int index = 0; index < mStack.size(); index++) {
            stackIds[index] = mStack.get(index).getPageId();
        }
        bundle.putIntArray(PCommonUIPageController.STATE_TAG, stackIds);

        int[] addKeys = new int[addUIKeys.size()];
        int i = 0;
        // The key order follows HashSet iteration, which is harmless because the keys are restored
        // into a set.
        Iterator<Integer> iterator = addUIKeys.iterator();
        while (iterator.hasNext()) {
            addKeys[i] = iterator.next();
            i++;
        }
        bundle.putIntArray(PCommonUIPageController.ADD_KEYS_TAG, addKeys);
    }

    public void restoreState(Bundle bundle) {
        int[] stackIds = bundle.getIntArray(PCommonUIPageController.STATE_TAG);
        int[] addKeys = bundle.getIntArray(PCommonUIPageController.ADD_KEYS_TAG);
        // An empty or missing saved stack leaves the current stack and addUIKeys untouched.
        if (stackIds != null && stackIds.length != 0) {
            mStack.clear();
            for (int id : stackIds) {
                PPage uiPage = null;
                List<Fragment> fragList = mFragmentManager.getFragments();
                if (fragList != null && fragList.size() > 0) {
                    // Reuses a fragment the FragmentManager recreated with this id, keeping the
                    // last match; PUIPage restores its id from saved state so the match can
                    // succeed. Failing that, a fresh page comes from the factory.
                    for (Fragment frag : fragList) {
                        if (frag instanceof PPage && ((PPage) frag).getPageId() == id) {
                            uiPage = (PPage) frag;
                        }
                    }
                }
                if (uiPage == null) {
                    uiPage = mUIPageFactory.generateUIPage(id);
                }
                uiPage.setPageId(id);
                // Pages are pushed directly rather than through executeTransaction, so no fragment
                // transaction runs here.
                mStack.push(uiPage);
            }
            // Clears the fragment back-stack entries while mStack keeps the rebuilt list.
            clearBackStack();
            // addUIKeys is replaced only when saved keys exist.
            if (addKeys != null && addKeys.length != 0) {
                addUIKeys.clear();
                for (int key : addKeys) {
                    addUIKeys.add(key);
                }
            }
        }
    }

    public boolean dispatchOnKeyDown(int keyCode, KeyEvent event) {
        PPage topPage = mStack.peek();
        if (topPage != null) {
            // The top page sees the key first. Only an unhandled back with at least two pages
            // pops, re-shows the new top, reports it and consumes the key; an unhandled back on a
            // lone page returns false.
            boolean handled = topPage.onKeyDown(keyCode, event);
            if (!handled && event.getKeyCode() == KeyEvent.KEYCODE_BACK && mStack.size() > 1) {
                popBackStack(true);
                PPage peek = mStack.peek();
                showUIPageIfHidden(peek);
                notifyPageStateChanged(peek.getPageId());
                return true;
            }
            return handled;
        }
        return false;
    }
}
