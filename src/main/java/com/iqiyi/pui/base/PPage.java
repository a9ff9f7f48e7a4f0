/*
 * Fragment tagged with an int page id that the controllers use to find it; onKeyDown returning
 * false means unhandled.
 */
package com.iqiyi.pui.base;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

public class PPage extends Fragment {

    private int mPageId;

    public void setPageId(int pageId) {
        mPageId = pageId;
    }

    public int getPageId() {
        return mPageId;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // ignore.
        return false;
    }
}
