/*
 * Builds the sign-in panel: a four-column grid of daily sign statuses, a sign-in button and a
 * close icon, all inflated once in the constructor. setSignStatusData takes the week's statuses
 * and picks today's entry by weekday. That entry's status sets the button's label and background,
 * and decides whether a tap runs the caller's action. updateSignStatus later moves today's entry
 * and the button to the signed state without needing a new list. Close taps go only to the
 * listener given through setSignStatusEventListener, so the icon does nothing until one is set.
 */
package com.ixsatro.mobile.video.exclusive.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.exclusive.adapter.ExclusiveSignInAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveSignInStatusEntity;
import com.ixsatro.mobile.video.exclusive.listener.IExclusiveSignStatusEventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ExclusiveSignStatusRootLayout extends FrameLayout {
    RecyclerView rv_exclusive_sign_in;
    TextView tv_sign_in;
    ImageView iv_close;
    /**
     * The adapter is built with this initial empty list. Later lists replace the field in
     * setSignStatusData and reach the adapter through refreshData.
     */
    List<ExclusiveSignInStatusEntity.SignStatus> list = new ArrayList<>();
    ExclusiveSignInAdapter exclusiveSignInAdapter;
    IExclusiveSignStatusEventListener signStatusEventListener;

    public ExclusiveSignStatusRootLayout(@NonNull Context context) {
        this(context, null);
    }

    public ExclusiveSignStatusRootLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ExclusiveSignStatusRootLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setSignStatusEventListener(IExclusiveSignStatusEventListener signStatusEventListener) {
        this.signStatusEventListener = signStatusEventListener;
    }

    public void init() {
        initView();
        setListerner();
    }

    private void initView() {
        // Inflated with no parent, so the XML root's layout attributes are ignored and addView
        // gives it the frame's default parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_dialog_exclusive_sign_in, null, false);
        addView(view);
        rv_exclusive_sign_in = (RecyclerView) view.findViewById(R.id.rv_exclusive_sign_in);
        tv_sign_in = (TextView) view.findViewById(R.id.tv_sign_in);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        // Four columns, so a week of seven entries wraps into a row of four and a row of three.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        rv_exclusive_sign_in.setLayoutManager(layoutManager);
        exclusiveSignInAdapter = new ExclusiveSignInAdapter(getContext(), list);
        rv_exclusive_sign_in.setAdapter(exclusiveSignInAdapter);
    }

    private void setListerner() {
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog sets itself as listener right after creating this layout, so a tap
                // there dismisses it.
                if(signStatusEventListener != null) {
                    signStatusEventListener.toClose();
                }
            }
        });
    }

    public void setSignStatusData(List<ExclusiveSignInStatusEntity.SignStatus> list, final Runnable runnable) {
        this.list = list;
        boolean signInEnabled = false;
        // A non-empty list is indexed by today's weekday, Monday at 0 through Sunday at 6, so it
        // is expected to hold seven entries in that order. An empty list leaves sign-in disabled.
        if(!list.isEmpty()){
            int index = getWeekOfDate() - 1;
            // Only status "1" enables sign-in. Any other value, null included, shows the signed
            // state.
            signInEnabled = "1".equals(list.get(index).getSignStatus());
        }
        // The enabled flag is captured in the click listener here, and a later call to this method
        // replaces that listener.
        final boolean finalSignInEnabled = signInEnabled;
        tv_sign_in.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(runnable != null && finalSignInEnabled) {
                    runnable.run();
                }
            }
        });
        // Example: on a Wednesday the index is 2. If that entry's status is "1" the button gets
        // the sign-in label and the first background; otherwise it gets the signed label and the
        // other background.
        if(!list.isEmpty() && signInEnabled) {
            tv_sign_in.setText("签到");
            tv_sign_in.setBackgroundResource(R.drawable.shap_00c000_21);
        } else {
            tv_sign_in.setText("已签到，明天再来");
            tv_sign_in.setBackgroundResource(R.drawable.shap_6600c000_21);
        }
        if(exclusiveSignInAdapter != null) {
            exclusiveSignInAdapter.refreshData(list);
        }
    }

    /**
     * Maps Calendar's Sunday-first numbering (Sunday 1 to Saturday 7) to Monday 1 through Sunday
     * 7. Wednesday gives 4 - 1 = 3; Sunday gives 0, which becomes 7. It reads the current time in
     * the device's default time zone.
     */
    public static int getWeekOfDate() {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;// 指示一个星期中的某天。
        if (w <= 0) {
            w = 7;
        }
        return w;
    }

    /**
     * Sets today's entry in the adapter's own list to status "2" and redraws only that cell. It
     * relies on the adapter already holding an entry at today's index.
     */
    public void updateSignStatus() {
        tv_sign_in.setText("已签到，明天再来");
        tv_sign_in.setBackgroundResource(R.drawable.shap_6600c000_21);
        if(exclusiveSignInAdapter != null) {
            int index = getWeekOfDate() - 1;
            ExclusiveSignInStatusEntity.SignStatus signStatus = exclusiveSignInAdapter.getDatas().get(index);
            signStatus.setSignStatus("2");
            exclusiveSignInAdapter.notifyItemChanged(index);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
