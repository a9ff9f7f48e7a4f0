/*
 * Lists phone regions in a RecyclerView and turns a tap on a row into the activity's result. The
 * owning activity supplies the list through setmData. Each bound row shows the region name and the
 * region code prefixed with "+". Tapping a row puts that Region into the activity's launch intent,
 * sets RESULT_OK and finishes the activity.
 */
package com.iqiyi.pui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.List;

import org.velreren.android.video.ui.account.R;

public class AreaCodeAdapter extends RecyclerView.Adapter<AreaCodeAdapter.AreaCodeViewHolder>{

    private final Activity mActivity;
    /**
     * Held by reference as given; a null list counts as empty in getItemCount.
     */
    private List<Region> mDataList;

    public AreaCodeAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Only replaces the reference and posts no change notification, so the caller must notify the
     * adapter after calling this on a list that is already shown.
     */
    public void setmData(List<Region> dataList) {
        this.mDataList = dataList;
    }

    @NonNull
    @Override
    public AreaCodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.psdk_area_code, parent, false);
        return new AreaCodeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AreaCodeViewHolder holder, int position) {
        setItemContent(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public static class AreaCodeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mContent;
        TextView mRegion;
        TextView mAreaCode;

        public AreaCodeViewHolder(@NonNull View itemView) {
            super(itemView);
            mContent = itemView.findViewById(R.id.content);
            mRegion = itemView.findViewById(R.id.phone_register_region);
            mAreaCode = itemView.findViewById(R.id.phone_register_area_code);
        }
    }

    /**
     * Every bind sets the texts and a fresh click listener, so a recycled holder never keeps the
     * previous row's region.
     */
    private void setItemContent(AreaCodeViewHolder holder, int position) {
        final Region region = mDataList.get(position);
        holder.mRegion.setText(region.regionName);
        holder.mAreaCode.setText("+" + region.regionCode);

        holder.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 将选中的地区返回给调用方
                Intent intent = mActivity.getIntent();
                // The intent is the one that started the activity, so the "region" extra is added
                // next to whatever extras the caller sent in.
                intent.putExtra("region", region);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });

        // In elder mode both labels are enlarged to 21 dp; otherwise this method leaves the text
        // sizes alone.
        if (FontUtils.isElderModel()) {
            setTextSize(holder.mRegion, 21);
            setTextSize(holder.mAreaCode, 21);
        }
    }

    /**
     * Converts dp to pixels with PBUtils.dip2px and applies the result as an exact pixel size, so
     * the system font scale is not applied on top; a null view is ignored.
     */
    private void setTextSize(TextView textView, int sizeDp) {
        if(textView == null) return;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PBUtils.dip2px(sizeDp));
    }
}
