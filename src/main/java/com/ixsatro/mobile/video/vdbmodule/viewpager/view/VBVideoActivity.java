/*
 * Hosts a ShortVideoFragment in a full-screen frame built in code, passing the article id, rec
 * type and album id from the inherited mParams as fragment arguments. mVid and mMaxVid start equal
 * to the article id, and page becomes "vertical_screen_" plus that id. When state is restored, the
 * fragment found by its tag is removed and the same instance is added again with fresh arguments.
 */
package com.ixsatro.mobile.video.vdbmodule.viewpager.view;

import android.os.Bundle;
import android.os.PowerManager;
import android.widget.FrameLayout;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.videocenter.view.ShortVideoFragment;

public class VBVideoActivity extends BaseActivity {

    public String mArticleId = "";
    public String mVid = "";
    public String mMaxVid = "";
    private PowerManager.WakeLock wakeLock = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dismissFloating();// 关闭悬浮窗

        // Built in code and given the id view_tag so the fragment transactions below can target
        // it; setContentView has to run before the add.
        FrameLayout vFrame = new FrameLayout(getApplicationContext());
        vFrame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        vFrame.setId(R.id.view_tag);
        setContentView(vFrame);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        mArticleId = mParams.article_id;
        mVid = mArticleId;
        mMaxVid = mVid;
        page = "vertical_screen_" + mVid;
        Bundle bundle = new Bundle();
        bundle.putString("article_id", mArticleId);
        bundle.putString("from_source", "vb_video");
        bundle.putString("url", "https://recapi.ixsatro.com/getLianBoVideoList");
        bundle.putString("recType", mParams.REC_TYPE);
        bundle.putString("album_id", mParams.ALBUM_ID);

        ShortVideoFragment fragment = null;
        // Only a restore can already have a fragment attached under this tag; a fresh start always
        // creates a new instance.
        if (savedInstanceState != null) {
            fragment = (ShortVideoFragment) getSupportFragmentManager().findFragmentByTag("ShortVideoFragment");
        }
        if (fragment == null) {
            fragment = new ShortVideoFragment();
        } else {
            // commitAllowingStateLoss avoids the exception a plain commit throws once state is
            // saved; any other failure is only printed, so onCreate still finishes.
            try {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fragment.setArguments(bundle);
        try {
            getSupportFragmentManager().beginTransaction().add(R.id.view_tag, fragment, "ShortVideoFragment").commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
