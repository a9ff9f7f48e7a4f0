/*
 * Lists gift bags, each row showing a title, a price and a nested list of its contents rendered by
 * MarkUpPurchaseAdapter. Binding records each row's layout manager and contents list by adapter
 * position. uploadOrderData(i) later uses them on the main thread to find which nested items of
 * row i are on screen. It tags every content with a view-report string and sends the tags of the
 * visible, qualifying items as one batch on a single background thread. The qualifying rule
 * matches exactly the status/type pairs for which the nested adapter shows its view button.
 */
package com.ixsatro.mobile.video.activity.order.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.MarkUpPurchaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.thread.Dispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MoreOrderAdapter extends SSBaseAdapter<MarkUpPurchaseEntity.GiftBags> {


    public MoreOrderAdapter(List<MarkUpPurchaseEntity.GiftBags> mList, Context mContext) {
        super(mList, mContext);
    }

    /**
     * Both lists hold one entry per adapter position, replaced whenever that position is bound
     * again, so an index passed to uploadOrderData is the row's adapter position.
     */
    List<LinearLayoutManager> managers = new ArrayList<>();
    List<List<MarkUpPurchaseEntity.Contents>> contents = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_order, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        final MarkUpPurchaseEntity.GiftBags data = mList.get(position);
        if (position == mList.size() - 1) {
            orderViewHolder.view_line.setVisibility(View.GONE);
        } else {
            orderViewHolder.view_line.setVisibility(View.VISIBLE);
        }
        orderViewHolder.order_coupons_name.setText(data.getTitle());
        // The price is shown with a yuan prefix, so "9.9" displays as "¥9.9".
        orderViewHolder.order_coupons_price.setText(String.format("¥%s", data.getPrice()));

        List<MarkUpPurchaseEntity.Contents> mData = data.getContents();
        // Both lists are padded with nulls up to this position, so set() cannot go out of range
        // when rows bind out of order. Binding position 3 first grows both lists to size 4,
        // keeping them the same length.
        while (contents.size() <= position) {
            contents.add(null);
            managers.add(null);
        }
        contents.set(position, mData);
        // A new layout manager and nested adapter are made on every bind, so a recycled holder
        // never shows the previous row's contents. The stored manager is always the one attached
        // to the row most recently bound at this position.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        orderViewHolder.rv_more_order.setLayoutManager(manager);
        MarkUpPurchaseAdapter itemOrderAdapter = new MarkUpPurchaseAdapter(mData, mContext);
        orderViewHolder.rv_more_order.setAdapter(itemOrderAdapter);
        managers.set(position, manager);
    }

    private class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView order_coupons_name, order_coupons_price;
        private RecyclerView rv_more_order;
        private View view_line;

        public OrderViewHolder(View itemView) {
            super(itemView);
            order_coupons_name = itemView.findViewById(R.id.order_coupons_name);
            order_coupons_price = itemView.findViewById(R.id.order_coupons_price);
            rv_more_order = itemView.findViewById(R.id.rv_more_order);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * The batch is rebuilt at the start of each posted task, and handleScrool appends to it.
     */
    private JSONArray uploadDataList;

    /**
     * 上报加价购数据
     */
    public void uploadOrderData(int i) {
        // Runs on the main thread and reads the layout managers there; both lists are filled
        // during binding.
        Dispatcher.getMainHandler().post(() -> {
            if (managers == null || managers.isEmpty()) {
                return;
            }
            uploadDataList = new JSONArray();
            // i is the row's adapter position in the two lists; an i past their size throws inside
            // the task.
            LinearLayoutManager linearLayoutManager = managers.get(i);
            if (linearLayoutManager == null) {
                return;
            }
            // A layout manager with nothing laid out returns -1 for both positions; the loop
            // checks both bounds.
            int startPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int endPosition = linearLayoutManager.findLastVisibleItemPosition();
            //数据上报
            List<MarkUpPurchaseEntity.Contents> datas = contents.get(i);
            // Every content's mDataTag is recomputed before the visible range is read, so tags
            // carry current 1-based seats; index 0 gets rseat=1.
            rebuildContentsData(datas);
            for (int ii = startPosition; ii <= endPosition; ii++) {
                if (ii >= 0 && ii < datas.size()) {
                    MarkUpPurchaseEntity.Contents marksEntity = datas.get(ii);
                    if (marksEntity != null) {
                        handleScrool(linearLayoutManager, marksEntity, ii);
                    }
                }
            }
            // When nothing visible qualifies, no post is made.
            if (uploadDataList.length() == 0) {
                return;
            }
            Logcat.d("===========", "加价购数据上报=" + uploadDataList);
            // The batch is copied to a final local before the hand-off, so a later call that
            // reassigns uploadDataList cannot change what this batch sends.
            final JSONArray postList = uploadDataList;
            Dispatcher.runOnSingleThread(() -> RSDataPost.shared().addEventMulti(postList));
        });
    }

    /**
     * Adds the item's tag only when its view is laid out and on screen, and only for status "0" or
     * "2" with type "5" or "7", or status "1" with type "7".
     */
    private void handleScrool(LinearLayoutManager linearLayoutManager, MarkUpPurchaseEntity.Contents marksEntity, int position) {
        View view = linearLayoutManager.findViewByPosition(position);
        if (view != null && isCover(view)) {
            String type = marksEntity.getType();
            String status = marksEntity.getStatus();
            if (("0".equals(status) || "2".equals(status)) && ("5".equals(type) || "7".equals(type))) {
                uploadDataList.put(marksEntity.mDataTag);
            }
            if ("1".equals(status) && "7".equals(type)) {
                uploadDataList.put(marksEntity.mDataTag);
            }
        }
    }

    /**
     * getGlobalVisibleRect returns true when any part of the view is visible on screen. The
     * rectangle it fills is not used.
     */
    protected boolean isCover(View view) {
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect);
    }

    /**
     * Null or empty input does nothing. Null entries are skipped but the loop index still
     * advances, so seats follow list positions rather than a count of non-null items.
     */
    public static void rebuildContentsData(List<MarkUpPurchaseEntity.Contents> blocks) {
        if (blocks == null || blocks.isEmpty()) {
            return;
        }
        for (int ii = 0; ii < blocks.size(); ii++) {
            MarkUpPurchaseEntity.Contents block = blocks.get(ii);
            if (block != null) {
                block.mDataTag = buildContentsEntity(block, "my.order", ii);
            }
        }
    }

    /**
     * With page "my.order", position 1, orderId "A" and productId "B", the result is
     * page=my.order&rseat=2&act=2011&cont=A_B&block=jiajiagou, with no leading ampersand.
     */
    public static String buildContentsEntity(MarkUpPurchaseEntity.Contents home, String page, int position) {
        StringBuilder sb = new StringBuilder();
        String pageStr = "page=%s";
        String rseatStr = "rseat=%s";
        String actStr = "act=2011";
        String contTemp = "cont=%s_%s";
        String blockStr = "block=%s";
        pageStr = String.format(pageStr, page);
        rseatStr = String.format(rseatStr, (position + 1));
        contTemp = String.format(contTemp, home.getOrderId(), home.getProductId());
        blockStr = String.format(blockStr, "jiajiagou");
        sb.append(pageStr);
        sb.append("&");
        sb.append(rseatStr);
        sb.append("&");
        sb.append(actStr);
        sb.append("&");
        sb.append(contTemp);
        sb.append("&");
        sb.append(blockStr);

        return sb.toString();
    }
}
