/*
 * Shows a permission title and explanation taken from pe_layout_permission_tip; showPermissionTip
 * fills both texts and makes the view visible, and hidePermissionTip hides it.
 */
package com.ixsatro.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsatro.ui.lib.R;

public class PEPermissionTipView extends FrameLayout {

    private TextView tv_permission_title;
    private TextView tv_permission_content;
    private View rootView;

    public PEPermissionTipView(Context context) {
        this(context,null);
    }

    public PEPermissionTipView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PEPermissionTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setListener();
    }

    private void initView(){
        // With a root given and attaching by default, inflate returns this FrameLayout itself, so
        // rootView is this view and show/hide toggle the whole widget.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.pe_layout_permission_tip,this);
        tv_permission_title = rootView.findViewById(R.id.tv_permission_title);
        tv_permission_content = rootView.findViewById(R.id.tv_permission_content);
    }

    /**
     * 显示权限提示
     */
    public void showPermissionTip(String title,String content){
        tv_permission_title.setText(title);
        tv_permission_content.setText(content);
        // Visibility is set after the texts, so the tip is never shown with stale content.
        rootView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏权限提示
     */
    public void hidePermissionTip() {
        if (rootView != null) {
            rootView.setVisibility(GONE);
        }
    }

    private void setListener(){

    }
}
