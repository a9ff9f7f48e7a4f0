/*
 * Bottom-anchored, full-width emoticon dialog that shows an EmoticonFragment's view directly,
 * without a fragment transaction. The fragment is created in onCreateView during construction.
 * create then sizes the window and passes the argument Bundle built by createEmoticonBundle.
 * onStart and the setters are forwarded to the fragment.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonPackageWrapper;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.ISendEmoticonListener;

import java.util.ArrayList;

public class EmoticonDialog extends BaseEmoticonDialog {

    /**
     * This field has no initializer, so the value assigned in onCreateView during the superclass
     * constructor is not overwritten afterwards.
     */
    private EmoticonFragment mEmoticonFragment;

    public EmoticonDialog(Context context) {
        super(context);
    }

    public EmoticonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected EmoticonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The Bundle uses fixed string keys, so any reader must use the same names. Note that isVip is
     * stored under "is_watch".
     */
    public static Bundle createEmoticonBundle(ArrayList<EmoticonPackageWrapper> emoticonPackageWrapperList, String matchId, String isVip, String emoticonPackageId, String statisticParams, int fromSource) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("emoticon_packages", emoticonPackageWrapperList);
        bundle.putString("match_id", matchId);
        bundle.putString("is_watch", isVip);
        bundle.putString("target_emoticon_package_id", emoticonPackageId);
        bundle.putString("statistic_params", statisticParams);
        bundle.putInt("from_source", fromSource);
        return bundle;
    }

    public static EmoticonDialog create(Context context, Bundle args) {

        EmoticonDialog dialog = new EmoticonDialog(context);
        // Window attributes are changed before the dialog is shown: full width, height wrapping
        // the content, with gravity set to the bottom just below.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        if (layoutParams != null) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Arguments are passed after construction, so the fragment's view already exists when
        // setData runs.
        dialog.setData(args);
        return dialog;

    }

    @Override
    protected void onCreateView() {

        setContentView(R.layout.layout_expression_dialog);

        mEmoticonFragment = new EmoticonFragment();

        FrameLayout fragmentContainer = (FrameLayout) findViewById(R.id.fl_emoticon_container);

        // The fragment's onCreateView is called by hand and its view is added to the container.
        // The fragment is never attached to a FragmentManager, so lifecycle calls such as onStart
        // must be forwarded by hand.
        View rootView = mEmoticonFragment.onCreateView(getLayoutInflater(), fragmentContainer, new Bundle());
        fragmentContainer.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    public void setData(Bundle bundle) {
        if (mEmoticonFragment != null) {
            mEmoticonFragment.setData(bundle);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (mEmoticonFragment != null) {
            // This is the only forwarded lifecycle call. The fragment starts each time the dialog
            // starts.
            mEmoticonFragment.onStart();
        }
    }

    @Override
    public void setSendListener(ISendEmoticonListener sendListener) {
        if (mEmoticonFragment != null) {
            mEmoticonFragment.setSendListener(sendListener);
        }
    }

    public void setLastEmoticonPackageId(String lastEmoticonPackageId) {
        if (mEmoticonFragment != null) {
            mEmoticonFragment.changeToEmoticonPackagePosition(lastEmoticonPackageId);
        }
    }

    @Override
    public String getLastEmoticonPackageId() {
        // This branch is normally taken, because every constructor runs onCreateView. The base's
        // empty-string default applies only if the fragment is missing.
        if (mEmoticonFragment != null) {
            return mEmoticonFragment.getLastEmoticonPackageId();
        }
        return super.getLastEmoticonPackageId();
    }

    public void setIsWatch(String isHasWatchingRight){
        if(mEmoticonFragment != null){
            mEmoticonFragment.setIsWatch(isHasWatchingRight);
        }
    }

    public void setFromSource(int fromSource) {
        if(mEmoticonFragment != null){
            mEmoticonFragment.setFromSource(fromSource);
        }
    }
}
