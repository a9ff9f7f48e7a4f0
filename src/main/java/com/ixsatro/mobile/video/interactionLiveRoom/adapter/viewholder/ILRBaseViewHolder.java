/*
 * RecyclerView holder base for the live-room message list: the factory maps a message type code to
 * a concrete holder, and each subclass reports its type and fills its views from a
 * LiveMessageEntity in setData.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;

public abstract  class ILRBaseViewHolder extends RecyclerView.ViewHolder{

    public ILRBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Maps 1202 to the new-coming holder and 5011 to the like-count holder; any other code returns
     * null, so callers must handle a null holder.
     */
    public static ILRBaseViewHolder createViewHolder(int type, View view){
        if (type == 1202){
            Logcat.e("InteractionLiveRoom", "createViewHolder: MSG_NEW_COMING");
            return new ILRNewComingViewHolder(view);
        }else if (type == 5011){
            Logcat.e("InteractionLiveRoom", "createViewHolder: MSG_TYPE_ILR_LIKE_NUMS");
            return new ILRLikeNumViewHolder(view);
        }
        return null;

    }

    public abstract int getType();


    /**
     * Default binding does nothing, so subclasses that do not override it leave their item view
     * untouched.
     */
    public void setData(LiveMessageEntity mLiveMessageEntity) {

    }

}
