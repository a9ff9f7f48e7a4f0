/*
 * Common base for list view holders of item type T: it keeps the item view and its context, lets
 * the adapter pass in position, channel, title, member flag and video listener through setters,
 * and leaves both bindData overloads as no-ops for subclasses to override.
 */
package com.ixsatro.mobile.video.cardgroups.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected Context mContext;
    public View itemView;
    protected String mTitle;
    protected Interfaces.OnClickVideoListener videoListener;
    public int position;
    protected String mChannel;
    protected boolean mIsMemberAdapter;

    public void setIsMemberAdapter(boolean mIsMemberAdapter) {
        this.mIsMemberAdapter = mIsMemberAdapter;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public BaseViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.mContext = itemView.getContext();
        // Runs inside this super constructor, before a subclass's field initializers, so bindView
        // may use mContext and itemView, but a value it stores in a subclass field that has an
        // explicit initializer is overwritten right after.
        bindView(itemView);
    }

    public abstract void bindView(View itemView);

    public void bindData(T t) {
    }

    public void bindData(T t, int i) {
    }

    public void setChannelId(String mChaid) {
        mChannel = mChaid;

    }

    public void setVideoListener(Interfaces.OnClickVideoListener onClickVideoListener) {
        this.videoListener = onClickVideoListener;
    }


    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
