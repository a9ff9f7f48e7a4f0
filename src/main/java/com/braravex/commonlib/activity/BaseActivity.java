/*
 * Base activity that hides the soft keyboard and title bar, and registers each instance with the
 * default EventBus from onCreate until onDestroy. Subclasses can override the login event and
 * click handlers, and any activity can be closed by posting an EventTypeFinishActivity that
 * carries its simple class name.
 */
package com.braravex.commonlib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.braravex.commonlib.event.EventTypeFinishActivity;
import com.braravex.commonlib.event.EventTypeLoginOrLoginOut;

import de.greenrobot.event.EventBus;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener{

    public Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The feature request is made before super.onCreate, ahead of any content being set,
        // because window features cannot be requested once content exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        mActivity = this;
        EventBus.getDefault().register(this);
    }



    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from holding and calling a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public void initActionBar(){

    }

    @Override
    public void onClick(View v) {

    }


    public void onEvent(EventTypeLoginOrLoginOut event) {

    }

    public void onEventMainThread(EventTypeFinishActivity event) {
        // Only the simple name is compared, so every open instance of that class finishes, as does
        // any class with the same simple name in another package.
        if (event.getClassName().equals(mActivity.getClass().getSimpleName())) {
            this.finish();
        }
    }

    /**
     * 隐藏通知栏
     */
    public void hideSystemStatus() {
        Window myWindow = this.getWindow();
        myWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
