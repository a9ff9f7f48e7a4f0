/*
 * A landscape panel that hosts an EmoticonFragment, with a close button built in code. The
 * container gives itself a fixed id so that setData can add the fragment into it. The first
 * setData adds the fragment with the caller's bundle. Later calls only retarget the fragment that
 * is already added. Closing goes through LiveH5MenuLanLayout.IMultiModeMenuCloseCallback with the
 * emoticon type and a bundle that holds the fragment's current source and last package id.
 * setILiveMenuLanCallback should come before the first setData, because the send listener is
 * handed to the fragment only when it is added.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.EmoticonFragment;
import com.ixsatro.mobile.video.utils.ScreenUtils;

/**
 * 功能说明：表情lan布局
 * <p>
 * <p>
 */
public class LiveEmoticonLayout extends FrameLayout implements View.OnClickListener {
    private EmoticonFragment mEmoticonFragment;
    private LiveH5MenuLanLayout.IMultiModeMenuCloseCallback mIMultiModeMenuCloseCallback;
    private LiveMenuLanController.ILiveMenuLanCallback mILiveMenuLanCallback;
    /**
     * Fragment tag shared by the find and the add in setData, so a fragment left under this tag
     * can be found and removed before a new one is added.
     */
    private final String TAG="LiveEmoticonLayout";

    public LiveEmoticonLayout(@NonNull Context context) {
        this(context, null);
    }

    public LiveEmoticonLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveEmoticonLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // This id must match the container id passed to add() in setData, because the fragment
        // manager looks up the container view by it.
        setId(R.id.fl_emoticon_container_lan);
        mEmoticonFragment = new EmoticonFragment();
        Button iv = new Button(getContext());
        // The close button is 32dp square, converted to pixels. END gravity with 10dp top and
        // right margins places it in the top-right corner.
        LayoutParams layoutParams = new LayoutParams(ScreenUtils.dip2px(getContext(),32),ScreenUtils.dip2px(getContext(),32));
        layoutParams.gravity=Gravity.END;
        layoutParams.setMargins(0, ScreenUtils.dip2px(getContext(),10), ScreenUtils.dip2px(getContext(),10),0);
        iv.setLayoutParams(layoutParams);
        iv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.ic_dialog_webview_close));
        addView(iv);
        iv.setOnClickListener(v -> {
            if(mIMultiModeMenuCloseCallback!=null) {
                Bundle bundle = new Bundle();
                // Reads the fragment's state at click time, so the caller receives the package the
                // user last viewed.
                bundle.putInt("from_source",mEmoticonFragment.getFromSource());
                bundle.putString("lastPackageIndex",mEmoticonFragment.getLastEmoticonPackageId());
                mIMultiModeMenuCloseCallback.onMultiModeMenuCloseClick(LiveH5MenuLanLayout.IMultiModeMenuCloseCallback.emoticon,bundle);
            }
        });
    }
    /**
     * 设置关闭回调
     *
     * @param IMultiModeMenuCloseCallback
     */
    public void setIMultiModeMenuCloseCallback(LiveH5MenuLanLayout.IMultiModeMenuCloseCallback IMultiModeMenuCloseCallback) {
        mIMultiModeMenuCloseCallback = IMultiModeMenuCloseCallback;
    }

    public void setILiveMenuLanCallback(LiveMenuLanController.ILiveMenuLanCallback iLiveMenuLanCallback) {
        mILiveMenuLanCallback = iLiveMenuLanCallback;
    }


    /**
     * 添加表情Fragment，已添加时切换到目标表情包
     * @param fragmentManager fragmentManager
     */
    public void setData(FragmentManager fragmentManager, Bundle bundle) {
        if (fragmentManager == null) {
            return;
        }
        if (mEmoticonFragment == null) {
            mEmoticonFragment = new EmoticonFragment();
        }
        try {
            if (!mEmoticonFragment.isAdded()) {
                Fragment fragment = fragmentManager.findFragmentByTag(TAG);
                // bundle must be non-null, or this line throws, and the catch below swallows the
                // throw, so no fragment is added. The is_portrait flag is forced to false for this
                // landscape panel.
                bundle.putBoolean("is_portrait",false);
                mEmoticonFragment.setArguments(bundle);
                if (fragment != null) {
                    // Removes any fragment already registered under the same tag, so two emoticon
                    // fragments do not stack in the container.
                    fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
                // The send listener is set before the add, so it is in place when the fragment
                // starts.
                mEmoticonFragment.setSendListener(mILiveMenuLanCallback);
                // commitAllowingStateLoss lets the add run even after the host has saved its
                // state, at the cost of that transaction not being kept in the saved state.
                fragmentManager.beginTransaction().add(R.id.fl_emoticon_container_lan, mEmoticonFragment, TAG).commitAllowingStateLoss();
            }else{
                // Once the fragment is added, its arguments are not replaced. Only the target
                // package and the source are applied.
                showEmoticonLayoutAfterInit(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showEmoticonLayoutAfterInit(Bundle bundle){
        // The key read here, target_emoticon_package_id, is not the key written on close,
        // lastPackageIndex. If from_source is missing, getInt returns 0.
        String lastTemplatePackageId=bundle.getString("target_emoticon_package_id");
        int fromSource=bundle.getInt("from_source");
        setLastEmoticonPackageId(lastTemplatePackageId);
        if(mEmoticonFragment!=null){mEmoticonFragment.setFromSource(fromSource);}
    }

    private void setLastEmoticonPackageId(String emoticonPackageId) {
        if (mEmoticonFragment != null) {
            mEmoticonFragment.changeToEmoticonPackagePosition(emoticonPackageId);
            // Calls onStart on the fragment directly, so its start logic runs again after the
            // package switch.
            mEmoticonFragment.onStart();
        }
    }

    public String getLastEmoticonPackageId(){
        if(mEmoticonFragment!=null){
            return mEmoticonFragment.getLastEmoticonPackageId();
        }
        // Returns an empty string, not null, when no fragment exists.
        return "";
    }

    @Override
    public void onClick(View v) {

    }
}
