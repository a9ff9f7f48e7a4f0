/*
 * Shows a horizontal list of social media cells that may end in a "more" cell; the kind of each
 * row comes from its model's viewType. Cells get edge margins based on their position and forward
 * the shared IBestGoalListener to the item view. The "more" holder computes its colours once from
 * the topic theme and tints its line and text according to the model's fromSource. The model list
 * is kept by reference and must not be null while the RecyclerView queries it, because
 * getItemCount calls size().
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicSocialMediaItemModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicSocialMediaItem;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IBestGoalListener;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;

import java.util.List;

public class TYSocialMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TYTopicSocialMediaItemModel> mData;
    private IBestGoalListener iBestGoalListener;

    public void setIBestGoalListener(IBestGoalListener iBestGoalListener) {
        this.iBestGoalListener = iBestGoalListener;
    }

    public TYSocialMediaAdapter(Context context, List<TYTopicSocialMediaItemModel> mData, IBestGoalListener iBestGoalListener) {
        this.mData = mData;
        this.iBestGoalListener = iBestGoalListener;
    }

    /**
     * Replaces the list reference without copying it, then rebinds every row.
     */
    public void setData(List<TYTopicSocialMediaItemModel> list) {
        this.mData = list;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A viewType of 0 gives a media cell; any other value gives the "more" cell.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.item_topic_page_social_media_cell, parent, false);
            return new SocialMediaViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.item_topic_social_media_more, parent, false);
            return new SocialMediaMoreViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof SocialMediaViewHolder) {
            SocialMediaViewHolder smHolder = (SocialMediaViewHolder) holder;
            // If the item's layout params are not FrameLayout.LayoutParams, the cast throws. The
            // exception is caught, so the margins are skipped but the data is still bound.
            try {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) smHolder.mTYNewHomeBestGoalItem.getLayoutParams();
                // The first item gets a 24-unit left margin and every later item gets 12, which
                // sets the spacing between cells.
                if (position == 0) {
                    params.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
                } else {
                    params.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
                }
                smHolder.mTYNewHomeBestGoalItem.setLayoutParams(params);
                // The right margin is set on the last item and cleared on the others, so a
                // recycled holder that was once the last item does not keep its 24 right margin.
                if (position == mData.size() - 1) {
                    params.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
                    smHolder.mTYNewHomeBestGoalItem.setLayoutParams(params);
                } else {
                    params.rightMargin = 0;
                    smHolder.mTYNewHomeBestGoalItem.setLayoutParams(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            smHolder.setData(mData.get(position), position);
            smHolder.mTYNewHomeBestGoalItem.setIBestGoalListener(iBestGoalListener);
        } else if (holder instanceof SocialMediaMoreViewHolder) {
            SocialMediaMoreViewHolder smdViewHolder = (SocialMediaMoreViewHolder) holder;
            // Must run before setData: this holder looks up its views inside setIBestGoalListener,
            // and setData uses them.
            smdViewHolder.setIBestGoalListener(iBestGoalListener);
            smdViewHolder.setData(mData.get(position), position);
        }

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class SocialMediaViewHolder extends RecyclerView.ViewHolder {
        public TYTopicSocialMediaItem mTYNewHomeBestGoalItem;
        private int pos;
        private TYTopicSocialMediaItemModel mModel;
        private IBestGoalListener iBestGoalListener;

        public void setIBestGoalListener(IBestGoalListener iBestGoalListener) {
            this.iBestGoalListener = iBestGoalListener;
        }

        public SocialMediaViewHolder(View itemView) {
            super(itemView);
            mTYNewHomeBestGoalItem = itemView.findViewById(R.id.mTYNewHomeBestGoalItem);
        }

        /**
         * Stores the model and position, then hands both to the item view, which does the actual
         * rendering.
         */
        public void setData(TYTopicSocialMediaItemModel mod, int position) {
            mModel = mod;
            pos = position;
            mTYNewHomeBestGoalItem.setData(mod, position);
        }


    }

    static class SocialMediaMoreViewHolder extends RecyclerView.ViewHolder {
        private View mVLine;
        private TextView mTvMore;
        private int pos;
        private TYTopicSocialMediaItemModel mModel;
        private IBestGoalListener iBestGoalListener;
        private int mainHeaderColor;//主要的请求设置的颜色
        private int bgColor;


        /**
         * Besides storing the listener, it looks up the line and text views and sets the click
         * handler. It is called on every bind, so the handler is replaced each time. The handler
         * reads iBestGoalListener and pos when clicked.
         */
        public void setIBestGoalListener(IBestGoalListener iBestGoalListener) {
            this.iBestGoalListener = iBestGoalListener;
            mVLine = itemView.findViewById(R.id.v_topic_social_media_line);
            mTvMore = itemView.findViewById(R.id.tv_topic_social_media_more);

            itemView.setOnClickListener((View v) -> {
                if (iBestGoalListener != null) {
                    iBestGoalListener.playImageClick(pos);
                }
            });

        }

        public SocialMediaMoreViewHolder(View itemView) {
            super(itemView);

            setThemeColors();
        }

        /**
         * Evaluated once per holder. bgColor is the parsed main head colour passed through
         * getColorWithAlpha with 0.5, falling back to color_80ffffff when the theme is not
         * initialised or parsing throws.
         */
        private void setThemeColors() {
            if (TYTopicThemeUtils.getInstance().isDataInited()) {
                try {
                    mainHeaderColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                    bgColor = ColorUtils.getColorWithAlpha(0.5f, ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white)));
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHeaderColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
                    bgColor = ContextCompat.getColor(itemView.getContext(), R.color.color_80ffffff);
                }
            } else {
                mainHeaderColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
                bgColor = ContextCompat.getColor(itemView.getContext(), R.color.color_80ffffff);
            }
        }

        public void setData(TYTopicSocialMediaItemModel mod, int position) {
            mModel = mod;
            pos = position;
            if (mod != null) {
                // fromSource 0 gives a grey line with a radius of 4 and grey text. fromSource 1
                // uses the theme-derived bgColor for both. Any other value leaves the colours from
                // the previous binding.
                if (mod.fromSource == 0) {
                    mVLine.setBackground(RSDrawableFactory.getColorGradient(ContextCompat.getColor(itemView.getContext(), R.color.color_999999), 4f));
                    mTvMore.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
                } else if (mod.fromSource == 1) {
                    mVLine.setBackgroundColor(bgColor);
                    mTvMore.setTextColor(bgColor);
                }
            }


        }


    }


    @Override
    public int getItemViewType(int position) {
        // Drives onCreateViewHolder, so each model's viewType must be 0 for a media cell; any
        // other value shows the "more" cell.
        return mData.get(position).viewType;
    }
}
