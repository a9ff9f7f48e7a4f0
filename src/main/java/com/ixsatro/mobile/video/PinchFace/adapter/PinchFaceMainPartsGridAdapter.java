/*
 * Lays out a grid of face parts, each with a picture, a name or price caption, an optional pay
 * badge and a "new" tag. A list of owned item ids, replaced through setOwnedData, overrides the
 * pay styling with an owned caption. Chosen items get a highlighted border and background, and
 * binding a chosen item also asks the listener to show a task dialog. A tap on an unchosen item
 * hands its item id, or its suit id when the item id is empty, to the listener.
 */
package com.ixsatro.mobile.video.PinchFace.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.PinchFace.entity.PinchFacePartBean;
import com.ixsatro.mobile.video.PinchFace.listener.PinchFaceMainGridListener;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class PinchFaceMainPartsGridAdapter extends SSBaseAdapter<PinchFacePartBean> {

    private PinchFaceMainGridListener listener;
    /**
     * Item ids the user already owns; starts empty, so until setOwnedData is called every part
     * shows its pay styling.
     */
    private List<String> mOwned = new ArrayList<>();

    public PinchFaceMainPartsGridAdapter(List<PinchFacePartBean> list, Context context, PinchFaceMainGridListener listener) {
        super(list, context);
        this.listener = listener;
    }

    /**
     * The current list is emptied before the field is pointed at owned, so the list object held
     * until now is left empty. Later bindings read owned directly, without copying it.
     */
    public void setOwnedData(List<String> owned){
        mOwned.clear();
        mOwned = owned;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's XML layout_* attributes are ignored in favour of
        // RecyclerView defaults.
        return new PinchFaceMainPartsGridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pinch_face_main_parts_g, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final PinchFaceMainPartsGridViewHolder viewHolder = (PinchFaceMainPartsGridViewHolder) holder;
        final PinchFacePartBean pinchFacePartBean = mList.get(position);

        if (pinchFacePartBean != null) {
            GlideUtils.loadImage(mContext, pinchFacePartBean.getPic(), viewHolder.iv_pic);

            if(pinchFacePartBean.isHasChoice()) {
                viewHolder.ll_pic_border.setBackground(mContext.getResources().getDrawable(R.drawable.shap_07c160_f9f9f9_12));
                viewHolder.iv_bg.setBackground(mContext.getResources().getDrawable(R.drawable.shap_ffffff_b4e20e_12));

                // This runs on every bind of a chosen item, so scrolling it back into view or
                // rebinding it calls showTaskDialog again.
                if(listener != null){
                    listener.showTaskDialog(pinchFacePartBean);
                }
            } else {
                viewHolder.ll_pic_border.setBackground(mContext.getResources().getDrawable(R.drawable.shap_f9f9f9_12));
                // Clearing the background keeps a recycled holder from showing the previous item's
                // highlight.
                viewHolder.iv_bg.setBackground(null);
            }

            viewHolder.iv_new_tag.setVisibility(pinchFacePartBean.isNew ? View.VISIBLE : View.GONE);

            // Ownership is checked before the pay type: an owned part shows "已拥有" in grey and no
            // badge, whatever its pay value.
            if(mOwned.size() > 0 && mOwned.contains(pinchFacePartBean.getItemid())){
                viewHolder.iv_aidou_small.setVisibility(View.GONE);
                viewHolder.tv_name.setText("已拥有");
                viewHolder.tv_name.setTextColor(Color.parseColor("#888888"));
            } else {
                int payType = pinchFacePartBean.getPay();
                // Pay 1 and any unlisted value get no badge and the name in grey. Pays 2 and 3 add
                // a badge icon beside the name, and pay 4 adds the aidou icon and shows the price
                // in darker text. For example, pay 4 with price "30" shows the icon and "30".
                switch (payType){
                    case 1:
                    default:
                        viewHolder.iv_aidou_small.setVisibility(View.GONE);
                        viewHolder.tv_name.setText(pinchFacePartBean.getName());
                        viewHolder.tv_name.setTextColor( Color.parseColor("#888888") );
                        break;
                    case 2:
                        viewHolder.iv_aidou_small.setVisibility(View.VISIBLE);
                        viewHolder.iv_aidou_small.setBackgroundResource(R.mipmap.ic_pinch_face_hy);
                        viewHolder.tv_name.setText(pinchFacePartBean.getName());
                        viewHolder.tv_name.setTextColor( Color.parseColor("#888888") );
                        break;
                    case 3: //高清标签
                        viewHolder.iv_aidou_small.setVisibility(View.VISIBLE);
                        viewHolder.iv_aidou_small.setBackgroundResource(R.mipmap.ic_pinch_face_hd);
                        viewHolder.tv_name.setText(pinchFacePartBean.getName());
                        viewHolder.tv_name.setTextColor( Color.parseColor("#888888") );
                        break;
                    case 4: //爱豆消耗相关样式
                        viewHolder.iv_aidou_small.setVisibility(View.VISIBLE);
                        viewHolder.iv_aidou_small.setBackgroundResource(R.mipmap.ic_pinch_face_aidou_small);
                        viewHolder.tv_name.setText(pinchFacePartBean.getPrice());
                        viewHolder.tv_name.setTextColor( Color.parseColor("#333333") );
                        break;
                }
            }

            viewHolder.ll_pic_border.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the part that is already chosen does nothing, so the listener never
                    // hears about a choice that would change nothing.
                    if(pinchFacePartBean.isHasChoice()) {
                        return;
                    }

                    if(listener != null) {
                        String id = pinchFacePartBean.getItemid();
                        String suitid = pinchFacePartBean.getSuitid();
                        // TextUtils.isEmpty treats null and "" alike. An item id "12" is sent as
                        // is, while an empty item id with suit id "7" sends "7".
                        listener.choiceParts(TextUtils.isEmpty(id) ? suitid : id);
                    }
                }
            });
        }
    }

    private class PinchFaceMainPartsGridViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_aidou_small;
        ImageView iv_new_tag;
        ImageView iv_bg;
        TextView tv_name;
        ImageView iv_pic;
        LinearLayout ll_pic_border;


        public PinchFaceMainPartsGridViewHolder(View itemView) {
            super(itemView);
            iv_aidou_small = (ImageView) itemView.findViewById(R.id.iv_aidou_small);
            iv_new_tag = (ImageView) itemView.findViewById(R.id.iv_new_tag);
            iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            ll_pic_border = (LinearLayout) itemView.findViewById(R.id.ll_pic_border);
        }
    }
}
