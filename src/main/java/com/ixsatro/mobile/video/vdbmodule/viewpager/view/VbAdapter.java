/*
 * Feeds a RecyclerView of video items, choosing a horizontal or vertical layout per item from the
 * play type in commonBaseInfo. Each bind loads the entry's recommend picture with Glide as a
 * cover, sets the cover height and hands the whole entry to the holder's SPlayerController. Only
 * horizontal items show the more-album strip, which the controller fills from the entry's album
 * article list. getBeanByPosition gives callers bounds-checked access to the same list.
 */
package com.ixsatro.mobile.video.vdbmodule.viewpager.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.VbVideoEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.vdbmodule.player.scrollplayer.SPlayerController;

import java.util.ArrayList;
import java.util.List;

public class VbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list by reference, so a null list
     * would fail in getItemCount and getItemViewType.
     */
    public List<VbVideoEntity.RetDataBean.ListBean> mList = new ArrayList<>();
    public Context mContext;

    public final static int TYPE_HORITAL_VIDEO = 0;//横屏视频
    public final static int TYPE_VERTICAL_VIDEO = 1;//竖屏视频

    public VbAdapter(Context context,
                     List<VbVideoEntity.RetDataBean.ListBean> list) {
        this.mContext = context;
        this.mList = list;

    }

    /**
     * Returns null instead of throwing for a null list or an out-of-range position, e.g. -1 or
     * mList.size().
     */
    public VbVideoEntity.RetDataBean.ListBean getBeanByPosition(int position) {
        if (mList != null && position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // A missing commonBaseInfo, a null play type or any value other than "1" falls through to
        // the horizontal type.
        VbVideoEntity.RetDataBean.ListBean listBean = mList.get(position);
        CommonBaseInfoBean commonBaseInfo = listBean.getCommonBaseInfo();
        if (commonBaseInfo != null && TextUtils.equals(commonBaseInfo.getPlayType(), "1")){
            //1竖屏播放 0横屏播放
            return TYPE_VERTICAL_VIDEO;
        }
        return TYPE_HORITAL_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_HORITAL_VIDEO:
                return new VBHoritalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager_horital, parent, false));
            case TYPE_VERTICAL_VIDEO:
                return new VBVerticalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false));
            // Unreachable with the two types getItemViewType returns; it falls back to the
            // horizontal layout.
            default:
                return new VBHoritalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager_horital, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Horizontal items get the cover, a cover height of SCREEN_VALUE(420), the full entry on
        // the controller, and a visible strip bound to getAlbumArticleList(). Vertical items get
        // the same except that the strip is set GONE and never bound.
        if (holder instanceof VBHoritalViewHolder) {
            String videoUrl = mList.get(position).getPicInfo().getRecommendPic1();
            // The cover is loaded only when GlideImageUtils.isContextValid accepts the adapter's
            // context; otherwise a recycled view keeps whatever image it had.
            if (GlideImageUtils.isContextValid(mContext)) {
                Glide.with(mContext).load(videoUrl).into(((VBHoritalViewHolder) holder).mImgRecommend);
            }

            ((VBHoritalViewHolder) holder).mImgRecommend.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(420);
            ((VBHoritalViewHolder) holder).mController.bindData(mList.get(position));
            ((VBHoritalViewHolder) holder).mController.setMoreAlbumVideoVisible(View.VISIBLE);
            ((VBHoritalViewHolder) holder).mController.bindMoreAlbumVideo(mList.get(position).getAlbumArticleList());

        }else  if (holder instanceof VBVerticalViewHolder) {
            String videoUrl = mList.get(position).getPicInfo().getRecommendPic1();
            if (GlideImageUtils.isContextValid(mContext)) {
                Glide.with(mContext).load(videoUrl).into(((VBVerticalViewHolder) holder).mImgRecommend);
            }
            ((VBVerticalViewHolder) holder).mImgRecommend.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(420);
            ((VBVerticalViewHolder) holder).mController.bindData(mList.get(position));
            ((VBVerticalViewHolder) holder).mController.setMoreAlbumVideoVisible(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Fields without a modifier are visible across this package; mImgRecommend is private but
     * still reachable from the enclosing adapter.
     */
    public class VBHoritalViewHolder extends RecyclerView.ViewHolder {
        public VBHoritalViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            rootView = itemView.findViewById(R.id.root_view);
            mImgRecommend = itemView.findViewById(R.id.img_recommed);
            mController = itemView.findViewById(R.id.controller);
        }

        FrameLayout root;
        FrameLayout rootView;
        SPlayerController mController;
        private ImageView mImgRecommend;
    }

    public class VBVerticalViewHolder extends RecyclerView.ViewHolder {
        public VBVerticalViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            mImgRecommend = itemView.findViewById(R.id.img_recommed);
            mController = itemView.findViewById(R.id.controller);
        }

        FrameLayout root;
        SPlayerController mController;
        private ImageView mImgRecommend;
    }

}
