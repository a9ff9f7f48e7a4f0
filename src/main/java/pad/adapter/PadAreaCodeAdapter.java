/*
 * Shows a list of regions, each with its name and its code prefixed by "+", and passes the tapped
 * region to the click interface given at construction. setmData stores the list reference only;
 * the adapter raises no change notification there. A null list counts as empty. Row views come
 * from the activity's inflater and are bound through setItemContent.
 */
package pad.adapter;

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

import pad.popup.AreaCodePopupWindow;

public class PadAreaCodeAdapter extends RecyclerView.Adapter<PadAreaCodeAdapter.AreaCodeViewHolder> {

    private List<Region> mDataList;
    private final Activity mActivity;
    private AreaCodePopupWindow.RecycleViewItemClickInterface mInterface;

    public PadAreaCodeAdapter(Activity activity, AreaCodePopupWindow.RecycleViewItemClickInterface anInterface) {
        mActivity = activity;
        mInterface = anInterface;
    }

    public void setmData(List<Region> list) {
        mDataList = list;
    }

    @NonNull
    @Override
    public PadAreaCodeAdapter.AreaCodeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PadAreaCodeAdapter.AreaCodeViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.pad_psdk_area_code, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PadAreaCodeAdapter.AreaCodeViewHolder areaCodeViewHolder, int i) {
        setItemContent(areaCodeViewHolder, i);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows, so the adapter can be attached before any data is set.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Sets a new click listener on every bind. A recycled row therefore always reports the region
     * it currently shows, not one it showed earlier.
     */
    private void setItemContent(AreaCodeViewHolder areaCodeViewHolder, int i) {
        Region region = mDataList.get(i);
        areaCodeViewHolder.mRegion.setText(region.regionName);
        areaCodeViewHolder.mAreaCode.setText("+" + region.regionCode);
        areaCodeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInterface.onItemClick(region);
            }
        });
    }

    /**
     * Non-static inner class; it holds the two text views found once per row so binding does not
     * search the view tree again.
     */
    public class AreaCodeViewHolder extends RecyclerView.ViewHolder {

        TextView mRegion;
        TextView mAreaCode;

        public AreaCodeViewHolder(@NonNull View itemView) {
            super(itemView);
            mRegion = itemView.findViewById(R.id.pad_register_region);
            mAreaCode = itemView.findViewById(R.id.pad_register_area_code);
        }
    }
}
