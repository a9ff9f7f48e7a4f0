/*
 * Shows a list of regions in a RecyclerView and reports taps to the click interface given at
 * construction. Each row shows the region name and its code with a "+" prefix. setmData only swaps
 * the list reference, so the caller must notify the adapter before new data appears.
 */
package org.velreren.pad.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.Region;

import java.util.List;

import org.velreren.android.video.ui.account.R;
import org.velreren.pad.popup.AreaCodePopupWindow;

/**
 * - ▌[目的和功能] : 更新区号列表，recyclerView的方式
 * - ▌[不足和改善] : 不是一个公共的adapter
 */
public class PadAreaCodeAdapter extends RecyclerView.Adapter<PadAreaCodeAdapter.AreaCodeViewHolder> {

    private final Activity         mActivity;
    private       List<Region> mDataList;
    private AreaCodePopupWindow.RecycleViewItemClickInterface mInterface;

    public PadAreaCodeAdapter(Activity activity, final AreaCodePopupWindow.RecycleViewItemClickInterface anInterface) {
        mActivity = activity;
        mInterface = anInterface;
    }

    public void setmData(List<Region> data) {
        mDataList = data;
    }

    @NonNull
    @Override
    public AreaCodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AreaCodeViewHolder(LayoutInflater.from(mActivity)
                                                    .inflate(R.layout.pad_psdk_area_code, parent, false));
    }

    @Override
    public void onBindViewHolder(AreaCodeViewHolder holder, int position) {
        setItemContent(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setmData supplies data.
        return mDataList == null ? 0 : mDataList.size();
    }

    private void setItemContent(AreaCodeViewHolder holder, int position) {
        // The position is always below getItemCount, so the index stays within the list.
        final Region region = mDataList.get(position);
        holder.mRegion.setText(region.regionName);
        holder.mAreaCode.setText("+" + region.regionCode);

        // The listener is set again on every bind and captures this row's region, so a recycled
        // view reports the region it currently shows, not the one it first held.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interface is not checked for null, so it must be non-null before any row is
                // tapped.
                mInterface.onItemClick(region);
            }
        });
    }


    /**
     * The two TextViews are looked up once per inflated view and reused on every bind.
     */
    public static class AreaCodeViewHolder extends RecyclerView.ViewHolder {

        TextView mRegion;
        TextView mAreaCode;

        public AreaCodeViewHolder(@NonNull View itemView) {
            super(itemView);
            mRegion = itemView.findViewById(R.id.pad_register_region);
            mAreaCode = itemView.findViewById(R.id.pad_register_area_code);
        }
    }

}
