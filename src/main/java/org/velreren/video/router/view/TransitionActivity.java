/*
 * Shown when a route key could not be resolved: it reads a registry id and JSON from the intent,
 * refreshes the dynamic router's remote data, and retries the lookup. While fetching, the loading
 * view is visible. On a successful fetch that now resolves the key, the activity finishes and
 * starts the resolved intent. A failed fetch or an unresolved key shows the error view, and
 * tapping it repeats the same update with the stored key and JSON.
 */
package org.velreren.video.router.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.iqiyi.component.router.R;

import org.velreren.video.router.dynamic.AbsDynamicRouter;
import org.velreren.video.router.exception.RouteNotFoundException;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;
import org.velreren.video.router.router.RouteControlCenter;
import org.velreren.video.router.utils.APMUtils;
import org.velreren.video.router.utils.IntentUtils;
import org.velreren.video.router.utils.LogUtils;

public class TransitionActivity extends FragmentActivity implements View.OnClickListener {

    private static final String TAG = "TransitionActivity";

    /**
     * Intent extra keys for the route id and its JSON; onCreate requires both to be non-empty.
     */
    public static final String PARAM_REGISTRY_ID = "PARAM_REGISTRY_ID";
    public static final String PARAM_REGISTRY_JSON = "PARAM_REGISTRY_JSON";

    private View mLoadingView;
    private View mErrorView;

    /**
     * Kept in fields so a tap on the error view can retry with the same values.
     */
    private String mParamKey;
    private String mParamJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_transition);

        initViews();

        mParamKey = IntentUtils.getStringExtra(getIntent(), PARAM_REGISTRY_ID);
        mParamJson = IntentUtils.getStringExtra(getIntent(), PARAM_REGISTRY_JSON);

        // If either extra is missing or empty, the failure is logged and the activity closes
        // without fetching.
        if (!TextUtils.isEmpty(mParamKey) && !TextUtils.isEmpty(mParamJson)) {
            showLoadingView(true);
            showErrorView(false);
            updateDynamicSchemes(this, mParamKey, mParamJson);
        } else {
            LogUtils.e(TAG, "Invalid Intent parameters, key=" + mParamKey + ", json=" + mParamJson);
            finish();
        }
    }

    /**
     * Must run after setContentView, since the views are looked up in that layout.
     */
    private void initViews() {
        mLoadingView = findViewById(R.id.router_loading_view);
        mErrorView = findViewById(R.id.router_empty_view);
        mErrorView.setOnClickListener(this);
    }

    private void showLoadingView(boolean show) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void showErrorView(boolean show) {
        if (mErrorView != null) {
            mErrorView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void updateDynamicSchemes(final Context context, final String key, final String json) {
        // A RouteNotFoundException is reported on every update attempt, including each retry from
        // the error view.
        APMUtils.reportBizException(new RouteNotFoundException("Route " + key + " not found"), "update dynamic schemes");

        // The remote fetch happens only when the router exposes a dynamic router.
        AbsDynamicRouter router = ActivityRouter.getInstance().getDynamicRouter();
        if (router != null) {
            router.fetchRemoteData(new AbsDynamicRouter.DynamicSchemeCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    // Re-resolves the same key and JSON against the refreshed cloud data; null
                    // means the path is still unknown.
                    QYIntent intent = RouteControlCenter.getInstance().getQYIntentFromCloud(key, json);
                    if (intent != null) {
                        // The activity finishes before the resolved intent is started, with itself
                        // as the context.
                        finish();
                        // 当云端数据已更新
                        ActivityRouter.getInstance().start(context, intent, null);
                    } else {
                        // 当云端数据已更新，但是PATH还是没有找到
                        showLoadingView(false);
                        showErrorView(true);
                    }
                }

                // A failed fetch leaves the activity open with the error view, so the user can
                // retry.
                @Override
                public void onError() {
                    // 从云端更新数据失败
                    showLoadingView(false);
                    showErrorView(true);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the error view has this listener, so any other click is ignored.
        if (v.getId() == R.id.router_empty_view) {
            // click to reload dynamic schemes
            showLoadingView(true);
            showErrorView(false);
            updateDynamicSchemes(this, mParamKey, mParamJson);
        }
    }
}
