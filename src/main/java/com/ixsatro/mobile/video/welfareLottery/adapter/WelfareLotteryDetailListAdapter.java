/*
 * A RecyclerView adapter that shows a list of videos and highlights the one currently playing. The
 * caller fills it with setData, appends pages with setMoreData and moves the highlight with
 * setCurVideoIndex. Both setData and setCurVideoIndex redraw every row. Each RetDataBean's own
 * view type decides which holder draws it: 0 gives a video row and any other value gives an
 * end-of-list footer. The adapter passes its current index and click listener to each video row
 * when it binds it, and the row compares that index with its own position to choose between the
 * playing and idle look.
 */
package com.ixsatro.mobile.video.welfareLottery.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.aiBiTask.view.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.PicUtils;

import java.util.ArrayList;
import java.util.List;

public class WelfareLotteryDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RetDataBean> mVideoLists = new ArrayList<>();
    /**
     * Starts at 0, so the first row is highlighted until a caller sets another index.
     */
    private int mCurVideoIndex;
    private IOnItemClickListener mIOnItemClickListener;

    public WelfareLotteryDetailListAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 0 falls through to the footer layout, not only one fixed footer
        // value.
        if (viewType == 0) {
            return new WelfareLotteryDetailListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_welfare_lottery_detail_list, parent, false));
        } else {
            return new FootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_footer_new, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders need no binding because their text is fixed in the constructor.
        if (holder instanceof WelfareLotteryDetailListViewHolder) {
            WelfareLotteryDetailListViewHolder holder2 = (WelfareLotteryDetailListViewHolder) holder;
            // This must come before setData, because setData reads the index to choose the playing
            // or idle look.
            holder2.setCurVideoIndex(mCurVideoIndex);
            holder2.setData(mVideoLists.get(position), position);
            holder2.setIOnItemClickListener(mIOnItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mVideoLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from each item, so a footer item placed in the list turns into the
        // footer row.
        return mVideoLists.get(position).getViewType();
    }

    /**
     * Replaces the whole list. A null or empty argument leaves the adapter empty, and the view is
     * still redrawn.
     */
    public void setData(List<RetDataBean> videoLists) {
        this.mVideoLists.clear();
        if (!CommonUtils.isListEmpty(videoLists)) {
            this.mVideoLists.addAll(videoLists);
        }
        notifyDataSetChanged();
    }


    /**
     * Redraws every row so the old row loses its highlight and the new one gains it.
     */
    public void setCurVideoIndex(int curVideoIndex) {
        this.mCurVideoIndex = curVideoIndex;
        notifyDataSetChanged();
    }

    public int getCurVideoIndex() {
        return mCurVideoIndex;
    }

    public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
        this.mIOnItemClickListener = IOnItemClickListener;
    }

    /**
     * Returns null when the index is out of range, for example -1, or 5 when there are 5 items.
     */
    public RetDataBean getCurVideo() {
        if (mCurVideoIndex >= 0 && mCurVideoIndex < getItemCount()) {
            return mVideoLists.get(mCurVideoIndex);
        }
        return null;
    }

    public RetDataBean getVideoByIndex(int index) {
        if (index >= 0 && index < getItemCount()) {
            return mVideoLists.get(index);
        }
        return null;
    }

    /**
     * Appends a page to the end of the list. A null or empty page changes nothing and sends no
     * notification.
     */
    public void setMoreData(List<RetDataBean> videoLists) {
        if (!CommonUtils.isListEmpty(videoLists)) {
            this.mVideoLists.addAll(videoLists);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first element equal to footer. Nothing happens when footer is null or the list
     * is empty.
     */
    public void removeData(RetDataBean footer) {
        if (footer != null && getItemCount() > 0) {
            mVideoLists.remove(footer);
        }
    }

    public static class WelfareLotteryDetailListViewHolder extends RecyclerView.ViewHolder {
        private IOnItemClickListener mIOnItemClickListener;
        private int mPos;
        private ImageView mIvVideoSignImg;
        private TextView mTvTitle;
        private TextView mTvDuration;
        private View mVIsPlaying;
        private ImageView mIvPlayingAnim;
        private ImageView mBtnPlay;
        private int mCurVideoIndex;
        private RetDataBean mRetDataBean;

        public WelfareLotteryDetailListViewHolder(@NonNull View itemView) {
            super(itemView);
            // The listener reads mPos and mRetDataBean when the click happens, so it reports
            // whatever the last bind stored. It always passes 0 as the first argument.
            itemView.setOnClickListener(v -> {
                if (mIOnItemClickListener != null) {
                    mIOnItemClickListener.onItemClickListener(0, mPos, mRetDataBean);
                }
            });
            mIvVideoSignImg = itemView.findViewById(R.id.video_sign_img);
            mTvTitle = itemView.findViewById(R.id.text);
            mTvDuration = itemView.findViewById(R.id.tv_player_video_time);
            mVIsPlaying = itemView.findViewById(R.id.fl_video_info);
            mIvPlayingAnim = itemView.findViewById(R.id.iv_play_anim);
            mBtnPlay = itemView.findViewById(R.id.btn_play);
        }

        /**
         * If retDataBean is null, the position is still stored but none of the views are touched.
         */
        public void setData(RetDataBean retDataBean, int position) {
            mRetDataBean = retDataBean;
            this.mPos = position;
            if (retDataBean != null) {
                // The title and duration are cleared when there is no base info, so a
                // recycled row does not keep the previous item's text.
                if (retDataBean.getSpecialBaseInfo() != null) {
                    mTvTitle.setText(mRetDataBean.getSpecialBaseInfo().getTitle());
                    mTvDuration.setText(mRetDataBean.getSpecialBaseInfo().getPlayTime());
                } else {
                    mTvTitle.setText("");
                    mTvDuration.setText("");
                }
                //播放动效
                if (GlideImageUtils.isContextValid(itemView.getContext())) {
                    Glide.with(itemView).asGif().load(R.mipmap.ic_narrator_js).into(mIvPlayingAnim);
                }
                //动态改变暂停播放UI
                if (mPos == mCurVideoIndex) {
                    mVIsPlaying.setVisibility(View.VISIBLE);
                    mBtnPlay.setVisibility(View.GONE);
                    mTvTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_00b32d));
                } else {
                    mVIsPlaying.setVisibility(View.GONE);
                    mBtnPlay.setVisibility(View.VISIBLE);
                    mTvTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black_a90));
                }
                //加载图片
                if (mRetDataBean.getPicInfo() != null) {
                    String picUrl = PicUtils.convertPicUrl(2, 5, mRetDataBean.getPicInfo().getRecommendPic1());
                    if (TextUtils.isEmpty(picUrl)) {
                        mIvVideoSignImg.setImageResource(R.drawable.def_icon_16_9_small);
                    } else {
                        GlideUtils.loadImage(itemView.getContext(), picUrl, mIvVideoSignImg, R.drawable.def_icon_16_9_small);
                    }
                }
            }
        }

        public void setCurVideoIndex(int curVideoIndex) {
            this.mCurVideoIndex = curVideoIndex;
        }

        public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
            this.mIOnItemClickListener = IOnItemClickListener;
        }
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
            // Hides the refresh part of the shared footer layout so only the end-of-list text
            // shows.
            itemView.findViewById(R.id.rl_refresh_layout).setVisibility(View.GONE);
            TextView footerTv = itemView.findViewById(R.id.footer_text_view);
            footerTv.setText("已经到底了~");
        }
    }
}
