/*
 * Builds a vertical list of comparison rows, one per DataStatBean, without an adapter. setDatas
 * stores the list and calls notifyDataSetChanged. That method clears all children and inflates a
 * fresh row through getView for each position. getView sorts the shared list in place before
 * reading the item, so rows appear in sorted order, and the caller's list is reordered too.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.deepcube.live.bean.DataStatBean;
import com.braravex.xiaoning.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScienceAnalyzeListView extends LinearLayout {

    private List<DataStatBean> mDatas;// 装载数据的list
    private LayoutInflater layoutInflater;

    public interface OnBtnClickListener {
    }

    /**
     * Held and returned only; the interface declares no methods.
     */
    private OnBtnClickListener onBtnClickListener;

    public OnBtnClickListener getOnBtnClickListener() {
        return onBtnClickListener;
    }

    public void setonBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public void setDatas(List<DataStatBean> datas) {
        // A null list becomes an empty one, so the refresh just clears the view.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public List<DataStatBean> getDatas() {
        return mDatas;
    }

    public ScienceAnalyzeListView(Context context) {
        this(context, null);
    }

    public ScienceAnalyzeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ScienceAnalyzeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * 刷新 list
     */
    public void notifyDataSetChanged() {
        // Old rows are removed first, so an empty or null list leaves the view blank rather than
        // stale.
        removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < mDatas.size(); i++) {
            View layout = getView(i);
            if (layout == null) {
                // Each position must yield a view; a null stops the rebuild, leaving the earlier
                // rows added.
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            // Each row is full width and wraps its height, added at index i so order matches the
            // list.
            addView(layout, i, params);
        }

    }

    /**
     * @param position 当前索引
     * @return 当前索引的view
     */
    private View getView(final int position) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        // A null parent means the row's root layout params are replaced by those given to addView.
        View view = layoutInflater.inflate(R.layout.cubee_aiball_layout_science_analyze_table, null, false);
        TextView tvLeft = view.findViewById(R.id.tv_left_value);
        TextView tvRight = view.findViewById(R.id.tv_right_value);
        TextView tvInfo = view.findViewById(R.id.tv_info);
        AnalyzeHorizontalProgress progress = view.findViewById(R.id.progress);
        // DataStatBean must be Comparable. Sorting here, before indexing, means position refers to
        // the sorted order.
        Collections.sort(mDatas);
        progress.setHomeRate(mDatas.get(position).home_rate);
        tvLeft.setText(mDatas.get(position).home);
        tvRight.setText(mDatas.get(position).away);
        tvInfo.setText(mDatas.get(position).item);
        return view;
    }


}
