package com.braravex.deepcube.basefragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.braravex.deepcube.http.RequestTask;

/**
 * Base fragment of the AI ball: the content is built in onCreateViewLazy through setContentView,
 * and the *Lazy hooks follow the fragment's view and resume/pause.
 */
public class LazyFragment extends Fragment {
    protected Activity mActivity;
    protected RequestTask mTask;
    private LayoutInflater inflater;
    private FrameLayout rootLayout;
    private View contentView;
    private boolean created;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mTask = new RequestTask(mActivity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootLayout = new FrameLayout(inflater.getContext());
        onCreateViewLazy(savedInstanceState);
        // Set only after onCreateViewLazy returns, so the resume, pause and destroy hooks never
        // run for a view not yet built.
        created = true;
        return rootLayout;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onFragmentStartLazy() {
    }

    protected void onFragmentStopLazy() {
    }

    protected void onDestroyViewLazy() {
    }

    public void setContentView(int layoutResID) {
        // Inflated against rootLayout for its layout params but not attached; the other overload
        // attaches it.
        setContentView(inflater.inflate(layoutResID, rootLayout, false));
    }

    /** Shows view as the content; the fragment's own root is kept as it is. */
    public void setContentView(View view) {
        if (view == rootLayout) {
            return;
        }
        // A view still in another parent would throw on addView, so it is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        rootLayout.removeAllViews();
        rootLayout.addView(view);
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    /** A view of the subclass's own to show instead of the content view; none by default. */
    public View getLayout() {
        return null;
    }

    public View findViewById(int id) {
        return rootLayout == null ? null : rootLayout.findViewById(id);
    }

    public Context getApplicationContext() {
        return mActivity.getApplicationContext();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (created) {
            onFragmentStartLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (created) {
            onFragmentStopLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (created) {
            // Cleared before onDestroyViewLazy so the hook runs once per created view.
            created = false;
            onDestroyViewLazy();
        }
    }
}
