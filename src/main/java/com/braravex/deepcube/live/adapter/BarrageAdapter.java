package com.braravex.deepcube.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braravex.deepcube.baseadpater.BaseRecyclerAdapter;
import com.braravex.xiaoning.R;

import java.util.List;

/**
 * Barrage lines of a barrage item, one word button each, and a last button that asks for other
 * lines; a tap reports the line or the refresh.
 */
public class BarrageAdapter extends BaseRecyclerAdapter<String> {
    private OnBarrageItemClickListener onBarrageItemClickListener;

    public BarrageAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    public void setDatas(List<String> datas) {
        // The list is kept by reference, so later changes by the caller show after the next
        // notify.
        mBeans = datas;
        notifyDataSetChanged();
    }

    public void setOnBarrageItemClickListener(OnBarrageItemClickListener listener) {
        this.onBarrageItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra cell follows the lines for the refresh button. A null or empty list shows
        // nothing, not even refresh; for 3 lines this gives 4 cells.
        return mBeans == null || mBeans.isEmpty() ? 0 : mBeans.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        return new Holder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_mutual_news_word, parent, false));
    }

    /**
     * Positions 0..size-1 show the lines, and position size shows the refresh label.
     */
    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position, int type) {
        ((Holder) holder).content.setText(position < mBeans.size() ? mBeans.get(position)
                : mContext.getString(R.string.cubee_aiball_barrage_refresh));
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextView content;

        Holder(View view) {
            super(view);
            // The layout is shared with the tag adapters, which use the icon; barrage cells hide
            // it.
            content = view.findViewById(R.id.tv_content);
            ((ImageView) view.findViewById(R.id.ivWordTag)).setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, and a tap during a pending layout change
                    // is ignored.
                    int position = getAdapterPosition();
                    if (onBarrageItemClickListener == null || position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Position size is the refresh cell.
                    if (position < mBeans.size()) {
                        onBarrageItemClickListener.onBarrageClick(mBeans.get(position));
                    } else {
                        onBarrageItemClickListener.onBarrageRefresh(v);
                    }
                }
            });
        }
    }

    public interface OnBarrageItemClickListener {
        void onBarrageClick(String content);

        void onBarrageRefresh(View view);
    }
}
