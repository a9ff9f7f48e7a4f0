/*
 * Renders search-history strings as tags in a flow layout. getView inflates an empty tag, and
 * initView sizes it for the screen type, sets the text and forwards taps to the SearchHomeAdapter
 * item-click callback.
 */
package com.ixsatro.mobile.video.searchmodule.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.view.flowlayout.fold.FlowAdapter;

public class SearchHistoryTagAdapter extends FlowAdapter<String> {

    public SearchHomeAdapter.IOnSearchViewItemClick mIOnSearchViewItemClick;

    @Override
    public View getView(ViewGroup root, String dataInfo, int position) {
        return LayoutInflater.from(root.getContext()).inflate(R.layout.item_search_history_tag, root, false);
    }

    @Override
    public void initView(View view, String dataInfo, int position) {
        TextView tagName = view.findViewById(R.id.tv_search_history_tag);
        // Non-foldable screens use the pixel size RSScreenUtils.SCREEN_VALUE gives for 24.
        // Foldable screens use a fixed 12sp.
        if(!RSScreenUtils.isFoldableScreen) {
            tagName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) RSScreenUtils.SCREEN_VALUE(24));
        }else{
            tagName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        }
        tagName.setText(dataInfo);

        tagName.setOnClickListener(v -> {
            // With no callback set, taps are ignored. Otherwise it receives 1, -1 and the tag
            // text.
            if (mIOnSearchViewItemClick != null) {
                mIOnSearchViewItemClick.onItemClick(1, -1, dataInfo);
            }
        });
    }

    public void setIOnSearchViewItemClick(SearchHomeAdapter.IOnSearchViewItemClick pIOnSearchViewItemClick) {
        mIOnSearchViewItemClick = pIOnSearchViewItemClick;
    }
}
