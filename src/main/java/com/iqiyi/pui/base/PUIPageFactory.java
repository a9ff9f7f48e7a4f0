package com.iqiyi.pui.base;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import org.velreren.android.video.ui.account.base.PUIPageActivity;

/**
 * Builds the pages of a PUIPageActivity from the classes registered under their page ids.
 */
public class PUIPageFactory {
    private final PUIPageActivity mActivity;
    /**
     * One class per page id; registering an id again replaces the earlier class.
     */
    private final SparseArray<Class<? extends PPage>> mPages = new SparseArray<>();

    public PUIPageFactory(PUIPageActivity activity) {
        mActivity = activity;
    }

    public void registerUIPage(int pageId, Class<? extends PPage> cls) {
        mPages.put(pageId, cls);
    }

    /**
     * After this, generateUIPage throws for every id until pages are registered again.
     */
    public void resetUIPage() {
        mPages.clear();
    }

    /**
     * A new instance of the class registered under pageId, carrying that id.
     *
     * @throws IllegalArgumentException when no class is registered under pageId
     */
    public PPage generateUIPage(int pageId) {
        Class<? extends PPage> cls = mPages.get(pageId);
        if (cls == null) {
            throw new IllegalArgumentException("no page registered for id " + pageId);
        }
        // Fragment.instantiate needs a public no-argument constructor in the class, else it throws
        // at runtime.
        PPage page = (PPage) Fragment.instantiate(mActivity, cls.getName());
        page.setPageId(pageId);
        return page;
    }
}
