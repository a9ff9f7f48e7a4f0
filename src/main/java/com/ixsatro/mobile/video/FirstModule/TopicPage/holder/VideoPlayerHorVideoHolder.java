/*
 * Binds one video entry of a horizontal list to its row view: title, duration, an optional corner
 * label, a play icon shown only for video data, and a rounded cover image. The constructor looks
 * up the child views once and tints the title from the topic theme when theme data has been
 * loaded. The adapter calls bindData for each position. It skips reloading the cover when the URL
 * matches the one stored in the view tag, and it installs a debounced click handler that forwards
 * position, item count and model to the listener set through setOnVideoItemClickListener.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.VideoPlayerVideoAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.PlayerVideoChildVideoModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.PicUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

public class VideoPlayerHorVideoHolder extends RecyclerView.ViewHolder {

    private final ImageView mVideoCoverView;
    private final ImageView mVideoLabelView;
    private final ImageView mVideoPlayIconView;
    private final ImageView mVideoBottomMaskView;
    private final TextView mVideoTimeView;
    private final TextView mVideoTitleView;

    /**
     * May stay null, in which case clicks are dropped. It is read at click time, not at bind time,
     * so a listener set after bindData still receives clicks.
     */
    private VideoPlayerVideoAdapter.OnVideoItemClickListener mOnVideoItemClickListener;

    public VideoPlayerHorVideoHolder(View itemView) {
        super(itemView);

        mVideoCoverView = itemView.findViewById(R.id.iv_player_video_cover);
        mVideoLabelView = itemView.findViewById(R.id.iv_player_video_label);
        mVideoPlayIconView = itemView.findViewById(R.id.iv_player_video_play_icon);
        mVideoBottomMaskView = itemView.findViewById(R.id.iv_player_video_bottom_mask);
        mVideoTimeView = itemView.findViewById(R.id.tv_player_video_time);
        mVideoTitleView = itemView.findViewById(R.id.tv_player_video_title);

        // Runs only once per holder, so a theme change after creation is not reapplied when this
        // holder is recycled.
        setThemeColors();
    }

    private void setThemeColors() {
        // Without loaded theme data the title keeps the color from its layout.
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                Context context = itemView.getContext();

                String mainHeaderColorString = TYTopicThemeUtils.getInstance().getMainHeadColor();//头部
                int defColor = ContextCompat.getColor(context, R.color.white);
                // White is passed as the fallback for the theme string.
                int mainHeaderColor = ColorUtils.parseRgba(mainHeaderColorString, defColor);

                mVideoTitleView.setTextColor(mainHeaderColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The click handler captures position and itemCount as they are at this bind, so they stay
     * stale until the holder is bound again.
     */
    public void bindData(final int position, final int itemCount, final PlayerVideoChildVideoModel data) {
        Context context = itemView.getContext();

        boolean isVideoData = data.isVideoData();//视频数据展示播放按钮
        mVideoPlayIconView.setVisibility(isVideoData ? View.VISIBLE : View.GONE);

        //视频标题
        mVideoTitleView.setText(data.getVideoTitle());
        //视频时长
        mVideoTimeView.setText(data.getPlayTime());

        //右上角标签
        String topLabelUrl = data.getTopLabelUrl();
        if (TextUtils.isEmpty(topLabelUrl)) {
            mVideoLabelView.setVisibility(View.GONE);
        } else {
            GlideUtils.loadImage(context, topLabelUrl, mVideoLabelView);
            mVideoLabelView.setVisibility(View.VISIBLE);
        }

        //封面图指定尺寸规则
        String imgUrl = PicUtils.convertPicUrl(2, 5, data.getImgCoverUrl());
        // No cover URL shows the default 16:9 image; the tag is cleared in this branch.
        if (TextUtils.isEmpty(imgUrl)) {
            mVideoCoverView.setImageResource(R.drawable.def_icon_16_9_big);
            mVideoCoverView.setTag(null);
        } else {
            // The tag remembers the last cover URL loaded into this recycled view. Example:
            // binding URL A twice starts one load, and binding B afterwards starts a new load and
            // replaces the tag.
            Object oldImgUrl = mVideoCoverView.getTag();
            if (!imgUrl.equals(oldImgUrl)) {
                // Cleared first so that, if the load call throws, the view is not left tagged with
                // a URL it never received.
                mVideoCoverView.setTag(null);
                // The corner radius is 6dp converted to pixels, and the same 16:9 default drawable
                // is passed for both image slots.
                GlideUtils.loadAllRoundedCornersImage(context, imgUrl, mVideoCoverView,
                        R.drawable.def_icon_16_9_big, R.drawable.def_icon_16_9_big,
                        ScreenUtils.dip2px(context, 6), 0, false, false);
                mVideoCoverView.setTag(imgUrl);
            }
        }

        //item点击事件
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps return here without notifying anyone.
                if (ViewClickDebounce.isFastClick(v)) {
                    return;
                }

                if (null != mOnVideoItemClickListener) {
                    mOnVideoItemClickListener.onVideoItemClickListener(position, itemCount, data);
                }
            }
        });
    }

    public void setOnVideoItemClickListener(VideoPlayerVideoAdapter.OnVideoItemClickListener onVideoItemClickListener) {
        mOnVideoItemClickListener = onVideoItemClickListener;
    }
}
