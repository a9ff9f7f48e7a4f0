/*
 * Shows a short strip of album videos as RecyclerView rows, ending with a row whose tap goes to an
 * item-click listener. getItemCount caps the rows at three and getItemViewType marks the last
 * shown row as that "more" row. onCreateViewHolder inflates a video or more layout by type, and
 * onBindViewHolder fills video rows from each entry's title, play time and pictures. A tapped
 * video row routes to the entry's Android URI, with report params from the hosting VBVideoActivity
 * appended. The more row forwards taps to the IVideoCenterItemClick that was set on the adapter
 * when the row was bound.
 */
package com.ixsatro.mobile.video.vdbmodule.viewpager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.cms.VbVideoEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videocenter.interfaces.IVideoCenterItemClick;
import com.ixsatro.mobile.video.view.DinProTextView;

import java.util.List;

public class MoreVideoAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder treats TYPE_VIDEO as a video
     * row and any other value as the more row.
     */
    public static final int TYPE_VIDEO = 0x02;
    public static final int TYPE_MORE = 0x01;
    /**
     * Held by reference, not copied; only its first getItemCount() entries are ever bound.
     */
    private List<VbVideoEntity.RetDataBean.ListBean.AlbumArticleListBean>  albumArticleList;
    private Context mContext;

    public MoreVideoAdapter(Context context, List<VbVideoEntity.RetDataBean.ListBean.AlbumArticleListBean> albumArticleList) {
        mContext = context;
        this.albumArticleList = albumArticleList;
    }

    /**
     * Read only in onBindViewHolder, which copies it into the more row's holder, so a listener set
     * after a row is bound reaches that row only when it is bound again.
     */
    public IVideoCenterItemClick mIVideoCenterItemClick;

    public void setIVideoCenterItemClick(IVideoCenterItemClick IVideoCenterItemClick) {
        mIVideoCenterItemClick = IVideoCenterItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // The last shown row is always the "more" row, also when getItemCount caps the rows at 3.
        if(position == getItemCount() - 1){
                //判断是不是最后一条
                    return TYPE_MORE;
        } else {
                return TYPE_VIDEO;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIDEO){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_album_more, null);
            return new AlbumVideoHolder(view);
        }else {
            return new MoreVideoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_album_more_item, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The more row also fetches its entry but uses none of it. Example with 5 entries: there
        // are three rows, positions 0 and 1 bind videos from entries 0 and 1, and position 2 only
        // gets the listener, so entries 2 to 4 are never displayed.
        VbVideoEntity.RetDataBean.ListBean.AlbumArticleListBean albumArticleListBean = albumArticleList.get(position);
        if (holder instanceof AlbumVideoHolder){
            // Video rows need both getSpecialBaseInfo() and getPicInfo() to be non-null, since
            // both are dereferenced here without checks.
            String title = albumArticleListBean.getSpecialBaseInfo().getTitle();
            String duration = albumArticleListBean.getSpecialBaseInfo().getPlayTime();
            String recommendPic1 = albumArticleListBean.getPicInfo().getRecommendPic1();
            String customTypeMarker = albumArticleListBean.getPicInfo().getCustomTypeMarker();
            AlbumVideoHolder albumVideoHolder = (AlbumVideoHolder) holder;
            albumVideoHolder.dtvAvSmallDuration.setText(duration);
            albumVideoHolder.dvAvSmall.setImageURI(recommendPic1);
            albumVideoHolder.tvAvSmallTitle.setText(title);

            albumVideoHolder.sdTagView.setImageURI(customTypeMarker);
            albumVideoHolder.itemView.setOnClickListener(v -> {
                // Built at tap time from the entry's Android URI plus the report params in the
                // hosting activity's mParams, so the context must resolve through
                // Utils.scanForActivity to a VBVideoActivity or the cast fails.
                String newDualUrl = albumArticleListBean.getJumpInfo().getIxsatroAndroidUri() + IxsaTroReportParamUtils.addBuildParams(((VBVideoActivity)Utils.scanForActivity(mContext)).mParams);
                RSRouter.shared().jumpToWithUri(mContext, newDualUrl);
            });

        }else if (holder instanceof MoreVideoHolder){
            MoreVideoHolder moreVideoHolder = (MoreVideoHolder) holder;
            moreVideoHolder.setIVideoCenterItemClick(mIVideoCenterItemClick);
        }
    }

    @Override
    public int getItemCount() {
        // More than 3 items gives 3 rows, two videos and "more". Exactly 3 gives 3 rows, with the
        // third as "more"; 1 item gives a single "more" row.
        if(albumArticleList.size() > 3){
            return 3;
        } else {
            return albumArticleList.size();
        }
    }

    /**
     * Looks up its child views once when the holder is created, so binding only sets text and
     * image URIs.
     */
    public class AlbumVideoHolder extends RecyclerView.ViewHolder {

        private LinearLayout llSmallAv;
        private RelativeLayout rlVideo;
        private SimpleDraweeView dvAvSmall;
        private SimpleDraweeView sdTagView;
        private RelativeLayout rlRow1PlayTime;
        private DinProTextView dtvAvSmallDuration;
        private LinearLayout icPlay;
        private DinProTextView tvAvSmallTitle;

        public AlbumVideoHolder(View itemView) {
            super(itemView);
            this.llSmallAv = ((LinearLayout) itemView.findViewById(R.id.ll_small_av));
            this.rlVideo = ((RelativeLayout) itemView.findViewById(R.id.rl_video));
            this.dvAvSmall = ((SimpleDraweeView) itemView.findViewById(R.id.dv_av_small));
            this.sdTagView = ((SimpleDraweeView) itemView.findViewById(R.id.sd_tag_view));
            this.rlRow1PlayTime = ((RelativeLayout) itemView.findViewById(R.id.rl_row1_play_time));
            this.dtvAvSmallDuration = ((DinProTextView) itemView.findViewById(R.id.dtv_av_small_duration));
            this.icPlay = ((LinearLayout) itemView.findViewById(R.id.ic_play));
            this.tvAvSmallTitle = ((DinProTextView) itemView.findViewById(R.id.tv_av_small_title));
        }
    }


    public class MoreVideoHolder extends RecyclerView.ViewHolder {
        public IVideoCenterItemClick mIVideoCenterItemClick;
        public MoreVideoHolder(@NonNull View itemView) {
            super(itemView);

            // The listener is read at tap time, not at construction, so the one set later by
            // onBindViewHolder is used; with none set, the tap does nothing.
            itemView.setOnClickListener(v -> {
                if(mIVideoCenterItemClick != null){
                    mIVideoCenterItemClick.onItemClick(259,0,null);
                }
            });
        }

        public void setIVideoCenterItemClick(IVideoCenterItemClick IVideoCenterItemClick) {
            mIVideoCenterItemClick = IVideoCenterItemClick;
        }
    }

}
