/*
 * Shows watch tickets from a TicketsEntity.Ticket list held by SSBaseAdapter as cards with a
 * quality label, name, label color and background pair chosen by ticket type, plus an expiry line.
 * Only types 0 and 1 are styled. For any other type those views keep what an earlier binding set,
 * and only the expiry line is updated.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.TicketsEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;

import java.util.List;

public class MyWatchAdapter extends SSBaseAdapter<TicketsEntity.Ticket> {

    public MyWatchAdapter(List<TicketsEntity.Ticket> list, Context context) {
        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the layout attributes on the XML root are not
        // applied to the returned view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_watch_layout, null);
        return new WatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WatchViewHolder watchViewHolder = (WatchViewHolder) holder;

        TicketsEntity.Ticket ticketBean = mList.get(position);

        // Type 0 and type 1 each set their own label, name, label color and matching left and
        // right backgrounds.
        if(ticketBean.getType() == 0){
            watchViewHolder.watchStream.setText("标清");
            watchViewHolder.watchName.setText("单场标清券");
            watchViewHolder.watchStream.setTextColor(Color.parseColor("#ffcc00"));
            watchViewHolder.watchLeft.setBackgroundResource(R.drawable.watch_b_left_bg);
            watchViewHolder.watchRight.setBackgroundResource(R.drawable.watch_b_right_bg);
        }else if(ticketBean.getType() == 1){
            watchViewHolder.watchStream.setText("超清");
            watchViewHolder.watchName.setText("单场超清券");
            watchViewHolder.watchStream.setTextColor(Color.parseColor("#0095db"));
            watchViewHolder.watchLeft.setBackgroundResource(R.drawable.watch_g_left_bg);
            watchViewHolder.watchRight.setBackgroundResource(R.drawable.watch_g_right_bg);
        }

        // getEnd_time is formatted with TimeUtils.FORMAT_YYYY_MM_DD and placed after a fixed
        // prefix.
        String deadline = "有效期至：" + TimeUtils.getDateFormat(ticketBean.getEnd_time(), TimeUtils.FORMAT_YYYY_MM_DD);
        watchViewHolder.watchDeadline.setText(deadline);
    }

    /**
     * Looks up the card's two halves and three text views once per inflated row, with explicit
     * casts on each lookup.
     */
    public class WatchViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout watchLeft;
        public LinearLayout watchRight;
        public TextView watchStream;
        public TextView watchDeadline;
        public TextView watchName;

        public WatchViewHolder(View view) {
            super(view);
            watchLeft = (LinearLayout) view.findViewById(R.id.my_watch_item_left_ll);
            watchRight = (LinearLayout) view.findViewById(R.id.my_watch_item_right_ll);
            watchStream = (TextView) view.findViewById(R.id.my_watch_stream);
            watchDeadline = (TextView) view.findViewById(R.id.watch_deadline);
            watchName = (TextView) view.findViewById(R.id.my_watch_name);
        }
    }
}
