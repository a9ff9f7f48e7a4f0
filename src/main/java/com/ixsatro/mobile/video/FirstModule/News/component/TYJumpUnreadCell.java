/*
 * Fixed-height row whose text, when tapped, looks up the nearest enclosing RsOnclickListener. It
 * sends that listener TAG_REMOVE_UNREAD_CELL and then posts a tracking event. The row shows no
 * data; setData only attaches the tap handler.
 */
package com.ixsatro.mobile.video.FirstModule.News.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.News.RsOnclickListener;
import com.ixsatro.mobile.video.R;

/**
 * 资讯流 跳转未读
 */
public class TYJumpUnreadCell extends RefTableBaseItem {

    public static final int viewType = 90006;
    private TextView txtUnRead;

    public TYJumpUnreadCell(Context context) {
        super(context);
        init();
    }

    public TYJumpUnreadCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 750 by 88 units on the engine grid.
        setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,88)));

        RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_news_un_read, null);
        addView(inflate);

        txtUnRead = findViewById(R.id.txt_un_read);
    }

    /**
     * Recurses from the given view upward and returns the first view, itself included, that
     * implements RsOnclickListener. It expects such an ancestor to exist.
     */
    public RsOnclickListener getParent(View view) {
        if (view instanceof RsOnclickListener) {
            return (RsOnclickListener) view;
        }
        View parentView = (View) view.getParent();
        return getParent(parentView);
    }

    @Override
    public void setData(Object obj, boolean actionInProgress, int ind) {
        super.setData(obj, actionInProgress, ind);
        // Set again on each bind, replacing the previous listener. The target is looked up at tap
        // time, so it follows the cell's current parent.
        txtUnRead.setOnClickListener((v)->{
            RsOnclickListener rsOnclickListener = getParent((View) getParent());
            if (rsOnclickListener != null) {
                rsOnclickListener.onClick(RsOnclickListener.TAG_REMOVE_UNREAD_CELL);
                // The event is posted only after a listener was found and notified.
                RSDataPost.shared().addEvent("&act=3030&page=war_report&block=function_button&rseat=jumpbutton");
            }
        });
    }

    @Override
    protected void onItemDetached() {

    }
}
