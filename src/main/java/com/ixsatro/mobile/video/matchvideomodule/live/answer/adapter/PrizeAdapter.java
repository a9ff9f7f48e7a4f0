/*
 * Shows a list of lottery prize entries as RecyclerView rows, each with an optional name, a
 * picture loaded through Glide and a divider line. The adapter keeps the caller's list and reads
 * it on every count and bind. Each holder sets its own row height when it is created, based on the
 * current screen orientation.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.answer.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.List;

public class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.PrizeViewHolder> {

    private Context mContext;
    /**
     * The caller's list is stored as given, so later changes to it show up in getItemCount and
     * onBindViewHolder. Callers must call a notify method after changing it, and a null list
     * throws on the first size() call.
     */
    private List<PrizeResultEntity.PrizeEntity.LottoryEntity> mPrizeEntities;

    public PrizeAdapter(Context context, List<PrizeResultEntity.PrizeEntity.LottoryEntity> mPrizeEntities) {
        this.mContext = context;
        this.mPrizeEntities = mPrizeEntities;
    }


    @Override
    public PrizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, inflate does not apply the layout_* attributes of the row's XML
        // root, so the holder constructor sets the row height itself.
        return new PrizeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.prize_layout_rv_item,null));
    }

    @Override
    public void onBindViewHolder(PrizeViewHolder holder, int position) {

        PrizeResultEntity.PrizeEntity.LottoryEntity mEntity = mPrizeEntities.get(position);
        String prizePicUrl = mEntity.getPrize_pic_url();
        String prizeName = mEntity.getLottory_name();
        // A null or empty name hides the text view with GONE instead of showing blank text, so the
        // row takes no space for it.
        if (!TextUtils.isEmpty(prizeName)) {
            holder.txtPrizeName.setVisibility(View.VISIBLE);
            holder.txtPrizeName.setText(prizeName);
        } else {
            holder.txtPrizeName.setVisibility(View.GONE);
        }
        // When GlideImageUtils reports the context as unusable, no load is started and the image
        // view keeps whatever it already showed.
        if (GlideImageUtils.isContextValid(mContext)){
            Glide.with(mContext).load(prizePicUrl).into(holder.imgPrizePic);
        }
        //最后一个Item去除分割线
        if (position == mPrizeEntities.size() - 1) {
            holder.mViewLine.setVisibility(View.GONE);
        } else {
            // Holders are recycled, so the line must be shown again for non-last rows. Otherwise a
            // holder last used for the final row would hide its divider elsewhere. With three
            // items, only position 2 hides it.
            holder.mViewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mPrizeEntities.size();
    }

    class PrizeViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgPrizePic;
        private TextView txtPrizeName;
        private View mViewLine;
        private LinearLayout llPrizeLayout;

        /**
         * Row height is set once per holder: portrait uses SCREEN_VALUE_H2 with 76 and landscape
         * uses SCREEN_VALUE_L_H with 52. A holder made before a rotation keeps its old height.
         */
        public PrizeViewHolder(View itemView) {
            super(itemView);
            imgPrizePic = itemView.findViewById(R.id.img_prize_pic);
            txtPrizeName = itemView.findViewById(R.id.txt_prize_name);
            mViewLine = itemView.findViewById(R.id.view_line);
            llPrizeLayout = itemView.findViewById(R.id.ll_prize_layout);

            ViewGroup.LayoutParams layoutParams = llPrizeLayout.getLayoutParams();
            int orientation = itemView.getContext().getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT){
                layoutParams.height = ScreenUtils.SCREEN_VALUE_H2(itemView.getContext(), 76);
            } else {
                layoutParams.height = ScreenUtils.SCREEN_VALUE_L_H(itemView.getContext(), 52);
            }
        }
    }
}
