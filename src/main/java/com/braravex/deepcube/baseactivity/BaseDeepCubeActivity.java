package com.braravex.deepcube.baseactivity;

import android.os.Bundle;
import android.view.WindowManager;

import com.braravex.commonlib.activity.BaseActivity;
import com.braravex.deepcube.http.RequestTask;

/**
 * Base screen of the AI ball: reads its parameters (onInitParams), then builds its views
 * (setupViews); mTask sends its requests.
 */
public abstract class BaseDeepCubeActivity extends BaseActivity {
    protected RequestTask mTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onInitParams and setupViews, so both may already use mTask.
        mTask = new RequestTask(this);
        onInitParams(savedInstanceState);
        // The flag goes on before setupViews builds the layout, so the content is laid out under
        // the status bar from the start.
        if (isTransparentStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setupViews(savedInstanceState);
    }

    protected abstract void onInitParams(Bundle savedInstanceState);

    protected abstract void setupViews(Bundle savedInstanceState);

    /** Whether the content goes under a see-through status bar. */
    protected boolean isTransparentStatusBar() {
        return false;
    }
}
