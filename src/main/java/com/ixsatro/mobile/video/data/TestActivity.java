/*
 * Shows a VideoHomeFragment in an activity whose only content is a full-screen FrameLayout built
 * in code. start launches it from any Context. onCreate builds the container, gives it the
 * view_tag id and adds the fragment only on first creation.
 */
package com.ixsatro.mobile.video.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.videocenter.view.VideoHomeFragment;

public class TestActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = new FrameLayout(getApplicationContext());
        FrameLayout.LayoutParams atParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(atParams);
        // container id used as the fragment host
        frameLayout.setId(R.id.view_tag);

        setContentView(frameLayout);


        // On recreation the fragment manager restores the fragment into the container with the
        // same id, so adding another here would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        VideoHomeFragment videoHomeFragment = new VideoHomeFragment();

        getSupportFragmentManager().beginTransaction().add(R.id.view_tag, videoHomeFragment, VideoHomeFragment.class.getSimpleName()).commitAllowingStateLoss();
    }
}
