/*
 * Base fragment for pages hosted by a PUIPageActivity. It keeps the host in mActivity when
 * attached, inflates the layout from getContentLayoutId, and applies the common login background
 * unless needCommonBgColor returns false. It saves its page id under "pageId" and restores it in
 * onCreate, so fragments the FragmentManager recreates keep the id that
 * PCommonUIPageController.restoreState matches on.
 */
package com.iqiyi.pui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.base.PUIPageActivity;

public class PUIPage extends PPage {

    /**
     * Null when the attached context is not a PUIPageActivity.
     */
    protected PUIPageActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initUiPageActivity(context);
        PassportLog.d(getClass().getSimpleName(), "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PassportLog.d(getClass().getSimpleName(), "onCreate");
        initPageId(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pageId", getPageId());
        PassportLog.d(getClass().getSimpleName(), "onSaveInstanceState ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        PassportLog.d(getClass().getSimpleName(), "onCreateView");
        return buildContentView(inflater, container, getContentLayoutId());
    }

    private void initPageId(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // -1 marks a missing entry, in which case the id set before creation is kept.
        int pageId = savedInstanceState.getInt("pageId", -1);
        PassportLog.d(getClass().getSimpleName(), "onCreate restore pageId=" + pageId);
        if (pageId != -1) {
            setPageId(pageId);
        }
    }

    private void initUiPageActivity(Context context) {
        if (context instanceof PUIPageActivity) {
            mActivity = (PUIPageActivity) context;
        }
    }

    private View buildContentView(LayoutInflater inflater, ViewGroup container, int layoutId) {
        try {
            return inflater.inflate(layoutId, container, false);
        } catch (InflateException e) {
            PBExceptionUtils.printStackTrace(e);
            // On an inflate failure the host activity is finished and a null view is returned, so
            // the page shows no content.
            mActivity.finish();
        }
        return null;
    }

    protected int getContentLayoutId() {
        // Override to supply the content layout; 0 names no layout.
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PassportLog.d(getClass().getSimpleName(), "onViewCreated");
        if(needCommonBgColor()){
            PBUIHelper.setLoginPageBg(view, false);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getTag() + " " + this.hashCode() + "}";
    }

    protected boolean needCommonBgColor() {
        return true;
    }
}
