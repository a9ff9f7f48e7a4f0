/*
 * Custom FrameLayout that inflates the bottom tab layout into itself when it is constructed. It
 * adds no listeners or behaviour of its own, so the tab's look and interaction come from that
 * layout resource.
 */
package com.ixsatro.mobile.video.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;

public class MainBottomTabView extends FrameLayout {

    private View rootView;
    private TextView tv_permission_title;
    private TextView tv_permission_content;



    public MainBottomTabView(Context context) {
        this(context,null);
    }

    public MainBottomTabView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * All constructors chain to this one, so inflation happens once whichever constructor code or
     * the layout inflater calls.
     */
    public MainBottomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setListener();

    }

    private void setListener(){

    }

    private void initView(){
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_bottom_tab,this);
    }

}
