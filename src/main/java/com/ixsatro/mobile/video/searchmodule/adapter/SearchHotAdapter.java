/*
 * Shows hot-search entries as rows of a RecyclerView. setData refills the adapter's own list and
 * redraws every row. Each bind hands a row its entry, its position and the shared click callback,
 * whose type is declared on SearchHomeAdapter. A tap on a row reports 2, the bound position and
 * the bound entry through that callback. Text size depends on the screen kind, text colour comes
 * from the entry's colour string, and the icon shows only when the entry has an icon URL.
 */
package com.ixsatro.mobile.video.searchmodule.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.searchmodule.vm.SearchOperEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHotAdapter extends RecyclerView.Adapter<SearchHotAdapter.SearchHotViewHolder> {
    /**
     * Owned by the adapter: setData copies the caller's elements into it, so later adds or removes
     * on the caller's list do not change what is shown.
     */
    private List<SearchOperEntity.SearchCommonDTO> mListDTOS = new ArrayList<>();
    private SearchHomeAdapter.IOnSearchViewItemClick mIOnSearchViewItemClick;

    /**
     * Clearing first means a null or empty argument leaves zero rows rather than keeping the old
     * ones.
     */
    public void setData(List<SearchOperEntity.SearchCommonDTO> listDTOS){
        mListDTOS.clear();
        if(!CommonUtils.isListEmpty(listDTOS))
            mListDTOS.addAll(listDTOS);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public SearchHotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchHotViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hot,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHotViewHolder holder, int position) {
        holder.setData(mListDTOS.get(position),position);
        // The callback is pushed on every bind, so a callback set later reaches a holder only when
        // that holder is bound again.
        holder.setIOnSearchViewItemClick(mIOnSearchViewItemClick);
    }

    @Override
    public int getItemCount() {
        return mListDTOS.size();
    }

    public void setIOnSearchViewItemClick(SearchHomeAdapter.IOnSearchViewItemClick iOnSearchViewItemClick) {
        this.mIOnSearchViewItemClick = iOnSearchViewItemClick;
    }

    public static class SearchHotViewHolder extends RecyclerView.ViewHolder{
        private int mIndex;
        private SearchHomeAdapter.IOnSearchViewItemClick mIOnSearchViewItemClick;
        private SearchOperEntity.SearchCommonDTO mListDTO;
        private TextView mTvSearchHotContent;
        private ImageView mIvSearchHotIcon;
        public SearchHotViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvSearchHotContent = itemView.findViewById(R.id.tv_search_hot_content);
            mIvSearchHotIcon     = itemView.findViewById(R.id.tv_search_hot_icon);
            // Registered once per holder; it reads mIndex and mListDTO when the tap happens, so it
            // reports whatever the latest setData stored, not the values at creation.
            itemView.setOnClickListener(v -> {
                if(mIOnSearchViewItemClick != null){
                    mIOnSearchViewItemClick.onItemClick(2,mIndex,mListDTO);
                }
            });
        }

        public void setData(SearchOperEntity.SearchCommonDTO searchCommonDTO, int mIndex) {
            // Both fields are overwritten on each bind because RecyclerView reuses holders for
            // other positions.
            mListDTO = searchCommonDTO;
            this.mIndex = mIndex;
            //设置不同屏幕字体大小
            if(!RSScreenUtils.isFoldableScreen) {
                // Non-foldable screens get a pixel size that RSScreenUtils.SCREEN_VALUE derives
                // from 28. The size is set on every bind because the view may come from another
                // row.
                mTvSearchHotContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        RSScreenUtils.SCREEN_VALUE(28));
            }else {
                //折叠屏直接设置14sp
                mTvSearchHotContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            }
            mTvSearchHotContent.setText(searchCommonDTO.getText());
            //字体颜色
            if(!TextUtils.isEmpty(searchCommonDTO.getColor())){
                try{
                    // Color.parseColor throws on a string it cannot parse. The exception is caught
                    // and printed, and the text then keeps the colour from this holder's previous
                    // bind.
                    mTvSearchHotContent.setTextColor(Color.parseColor(searchCommonDTO.getColor()));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                // A null or empty colour string falls back to the black_333 resource.
                mTvSearchHotContent.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.black_333));

            }
            //icon 加载 14x14 缩略图
            if(!TextUtils.isEmpty(searchCommonDTO.getIcon())){
                // Visibility is set in both branches because a reused holder may have hidden or
                // shown the icon for another entry.
                mIvSearchHotIcon.setVisibility(View.VISIBLE);
                // The thumbnail query is appended to the icon URL text as it stands.
                GlideUtils.loadImage(itemView.getContext(),searchCommonDTO.getIcon()+"?imageMogr2/thumbnail/14x14",mIvSearchHotIcon);
            }else{
                mIvSearchHotIcon.setVisibility(View.GONE);
            }


        }

        public void setIOnSearchViewItemClick(SearchHomeAdapter.IOnSearchViewItemClick iOnSearchViewItemClick) {
            mIOnSearchViewItemClick = iOnSearchViewItemClick;
        }
    }
}
