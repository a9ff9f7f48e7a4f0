/*
 * Shows hotspot topics as "#title#" text with a hot, new or default tag icon, using a list the
 * adapter copies in setData. Each holder computes its colors once at construction from the topic
 * theme, or from white resources when the theme is not ready. The title is then wrapped in '#'
 * characters with dimmer side marks. A click reports type 1 with the bound position and entity
 * through the listener reassigned on every bind.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.TopicHotspotEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.aiBiTask.view.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TYHotspotTopicsAdapter extends RecyclerView.Adapter<TYHotspotTopicsAdapter.HotspotTopicsViewHolder> {

    private IOnItemClickListener mIOnItemClickListener;
    /**
     * Owned by the adapter; setData clears it and copies the caller's items in.
     */
    private List<TopicHotspotEntity> mList = new ArrayList<>();

    public TYHotspotTopicsAdapter() {
    }

    public void setIOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.mIOnItemClickListener = onItemClickListener;
    }

    /**
     * A null or empty list empties the adapter; it always redraws.
     */
    public void setData(List<TopicHotspotEntity> list) {
        mList.clear();
        if (!CommonUtils.isListEmpty(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public HotspotTopicsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotspotTopicsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_hotspot_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HotspotTopicsViewHolder holder, int position) {
        holder.setIOnItemClickListener(mIOnItemClickListener);
        holder.setData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class HotspotTopicsViewHolder extends RecyclerView.ViewHolder {


        private ImageView mIvTag;
        private TextView mTvContent;
        private IOnItemClickListener mIOnItemClickListener;
        private TopicHotspotEntity mTopicHotspotEntity;
        private int pos;

        private int colorLR;//左右两侧颜色
        private int colorContent;//中间话题内容部分文字颜色

        public HotspotTopicsViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvTag = itemView.findViewById(R.id.tv_topic_hotspot_topic_tag);
            mTvContent = itemView.findViewById(R.id.tv_topic_hotspot_topic_content);

            // The lambda reads pos and the entity at click time, so it reports the most recent
            // bind.
            itemView.setOnClickListener(v -> {
                if (mIOnItemClickListener != null) {
                    mIOnItemClickListener.onItemClickListener(1, pos, mTopicHotspotEntity);
                }
            });

            // Colors are fixed when the holder is created, so a theme that becomes ready later
            // only affects holders created afterwards.
            setThemeColors();
        }

        /**
         * With theme data ready, the content color is parsed from the main head color with white
         * as the fallback, and the sides use that color at 0.5 alpha. The return skips the
         * defaults. If the theme is not ready or parsing throws, both colors come from the white
         * and white_a50 resources.
         */
        private void setThemeColors() {
            if (TYTopicThemeUtils.getInstance().isDataInited()) {
                try {
                    colorContent = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                    colorLR = ColorUtils.getColorWithAlpha(0.5f, colorContent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            colorLR = ContextCompat.getColor(SSApplication.getInstance(), R.color.white_a50);
            colorContent = ContextCompat.getColor(SSApplication.getInstance(), R.color.white);
        }

        public void setIOnItemClickListener(IOnItemClickListener onItemClickListener) {
            this.mIOnItemClickListener = onItemClickListener;
        }

        public TopicHotspotEntity getTopicHotspotEntity() {
            return mTopicHotspotEntity;
        }

        public void setData(TopicHotspotEntity topicHotspotEntity, int position) {
            this.mTopicHotspotEntity = topicHotspotEntity;
            this.pos = position;
            // A null entity keeps the text and icon a previous bind left on this recycled holder.
            if (mTopicHotspotEntity == null) {
                return;
            }
            mTvContent.setText(getFormatContent(topicHotspotEntity.title));

            // isHot takes precedence: an entity with isHot 1 and isNew 1 shows the hot icon.
            if (mTopicHotspotEntity.isHot == 1) {
                mIvTag.setImageResource(R.mipmap.ic_topic_hotspot_topic_hot);
            } else if (mTopicHotspotEntity.isNew == 1) {
                mIvTag.setImageResource(R.mipmap.ic_topic_hotspot_topic_new);
            } else {
                mIvTag.setImageResource(R.mipmap.ic_topic_hotspot_topic_def);
            }
        }

        /**
         * For example, "abc" becomes "#abc#" of length 5: chars 0-1 and 4-5 use colorLR and 1-4
         * use colorContent.
         */
        private CharSequence getFormatContent(String title) {
            // A null or empty title gives an empty string, which avoids showing a bare "##".
            if (StringUtils.isEmpty(title)) {
                return "";
            }
            try {
                SpannableStringBuilder span = new SpannableStringBuilder("#" + title + "#");
                span.setSpan(new ForegroundColorSpan(colorLR), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//左侧的#颜色
                span.setSpan(new ForegroundColorSpan(colorContent), 1, span.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//中间文字颜色
                span.setSpan(new ForegroundColorSpan(colorLR), span.length() - 1, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//右侧的#颜色
                return span;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only if building the spans throws; the plain title is returned without
            // colors or '#' marks.
            return title;
        }

    }

}
