package com.braravex.deepcube.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braravex.commonlib.util.GlideImageUtil;
import com.braravex.deepcube.baseadpater.BaseRecyclerAdapter;
import com.braravex.deepcube.live.bean.GuideBean;
import com.braravex.xiaoning.R;

import java.util.List;

/**
 * Catalog entries of a live text (title and icon); taps go to the item click listener.
 */
public class CatalogAdapter extends BaseRecyclerAdapter<GuideBean> {
    public CatalogAdapter(Context context, List<GuideBean> datas) {
        super(context, datas);
    }

    public void setData(List<GuideBean> datas) {
        // The list is kept by reference, not copied.
        mBeans = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_mutual_news_word, parent, false)) {
        };
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position, int type) {
        // A null list never reaches here, because getItemCount returns 0 for it.
        GuideBean bean = mBeans.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(bean.title);
        ImageView icon = holder.itemView.findViewById(R.id.ivWordTag);
        // Visibility is set both ways because a recycled view keeps the last item's setting.
        if (TextUtils.isEmpty(bean.icon)) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            GlideImageUtil.getInstance().glideLoadImage(mContext, bean.icon, icon);
        }
    }
}
