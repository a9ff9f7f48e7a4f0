/*
 * Custom FrameLayout that inflates the permission tip layout into itself and shows a title and
 * body on demand. showPermissionTip fills the two text views and makes the tip visible, and
 * hidePermissionTip hides it again.
 */
package com.ixsatro.mobile.video.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;

public class PermissionTipView extends FrameLayout {

    private View rootView;
    private TextView tv_permission_title;
    private TextView tv_permission_content;



    public PermissionTipView(Context context) {
        this(context,null);
    }

    public PermissionTipView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PermissionTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setListener();

    }

    private void setListener(){

    }

    private void initView(){
        // Inflating with this as the root attaches the layout and returns this FrameLayout, so
        // rootView is the view itself and its visibility shows or hides the whole tip.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_permission_tip,this);
        tv_permission_title = rootView.findViewById(R.id.tv_permission_title);
        tv_permission_content = rootView.findViewById(R.id.tv_permission_content);
    }

    /**
     * Both texts are set before the tip becomes visible, so it does not appear with text left over
     * from an earlier call.
     */
    public void showPermissionTip(String title, String content){
        tv_permission_title.setText(title);
        tv_permission_content.setText(content);
        rootView.setVisibility(VISIBLE);
    }

    public void hidePermissionTip(){
        if(null != rootView){
            rootView.setVisibility(GONE);
        }
    }

}
