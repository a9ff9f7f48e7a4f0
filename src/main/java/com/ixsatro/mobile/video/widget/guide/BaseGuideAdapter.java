/*
 * Supplies guide pages to a RecyclerView-backed pager. The adapter keeps a list of GuideEntity
 * pages, one guide type and one click listener, and passes all three to each view holder at bind
 * time. The base holder only records the guide type. TeamPlayerGuideViewHolder shows each entity's
 * content and button drawables and reports button taps to the listener with the guide type.
 * Subclasses override onCreateViewHolder to choose the layout and holder class.
 */
package com.ixsatro.mobile.video.widget.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class BaseGuideAdapter extends RecyclerView.Adapter<BaseGuideAdapter.BaseGuideViewHolder> {

    /**
     * Refilled on each setData call with ArrayList.addAll, so later additions to or removals from
     * the caller's list don't reach the adapter.
     */
    protected List<GuideEntity> mGuideEntityList = new ArrayList<>();
    protected IOnGetItClickListener mIOnGetItClickListener;
    protected String mGuideType;


    @NonNull
    @Override
    public BaseGuideViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new BaseGuideViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_guide_simple, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseGuideViewHolder baseGuideViewHolder, int i) {
        // Guide type and listener are pushed on every bind rather than at creation, so a recycled
        // holder always carries the adapter's current values once rebound.
        baseGuideViewHolder.setData(mGuideEntityList.get(i), mGuideType);
        baseGuideViewHolder.setIOnGetItClickListener(mIOnGetItClickListener);
    }

    @Override
    public int getItemCount() {
        return mGuideEntityList.size();
    }


    /**
     * Replaces both the pages and the type, and a null list leaves zero pages. No change
     * notification is sent, so data is set before the adapter is attached, as GuideFactory does.
     */
    public void setData(List<GuideEntity> viewIdList, String guideType) {
        mGuideType = guideType;
        mGuideEntityList.clear();
        if (viewIdList != null) {
            mGuideEntityList.addAll(viewIdList);
        }
    }


    public void setIOnGetItClickListener(IOnGetItClickListener listener) {
        mIOnGetItClickListener = listener;
    }

    public static class BaseGuideViewHolder extends RecyclerView.ViewHolder {
        protected IOnGetItClickListener mIOnGetItClickListener;
        protected String mGuideType;

        public BaseGuideViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void setData(GuideEntity entity, String guideType) {
            mGuideType = guideType;
        }

        public void setIOnGetItClickListener(IOnGetItClickListener listener) {
            mIOnGetItClickListener = listener;
        }

    }


    public static class TeamPlayerGuideViewHolder extends BaseGuideViewHolder {

        private ImageView mIvContent;
        private ImageView mBtnGetIt;
        /**
         * This field and mGuideType hide the base holder's fields of the same names. The button
         * lambda reads these, which is why setData and setIOnGetItClickListener are overridden to
         * fill them.
         */
        protected IOnGetItClickListener mIOnGetItClickListener;
        private String mGuideType;

        public TeamPlayerGuideViewHolder(@NonNull View itemView) {
            super(itemView);

            mIvContent = itemView.findViewById(R.id.iv_guide_content);
            mBtnGetIt = itemView.findViewById(R.id.btn_guide_get_it);

            mBtnGetIt.setOnClickListener(v -> {
                if (mIOnGetItClickListener != null) {
                    mIOnGetItClickListener.onGetItClick(mGuideType);
                }
            });
        }

        @Override
        public void setData(GuideEntity entity, String guideType) {
            mGuideType = guideType;
            // A null entity leaves a recycled holder showing the previous page's drawables.
            if (entity != null) {
                mIvContent.setImageResource(entity.getContentRes());
                ViewGroup.LayoutParams layoutParams = mIvContent.getLayoutParams();

                // The margin applies only when the image's layout params are LinearLayout params,
                // and only the Rect's top is read (for example 240dp for the schedule guide). Null
                // margins keep the layout's own position.
                if (entity.getContentMargins() != null && layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).topMargin = entity.getContentMargins().top;
                }
                mBtnGetIt.setImageResource(entity.getButtonRes());
            }
        }

        @Override
        public void setIOnGetItClickListener(IOnGetItClickListener listener) {
            mIOnGetItClickListener = listener;
        }
    }

}
