/*
 * Binds a grid of gifts, each cell sized to about a quarter of the screen width. The cell whose
 * item reports isSelected is styled as active and given a send button. Cell taps go to
 * OnItemClickListener.onItemClick. Send-button taps compare the gift price with the balance from
 * ILIGiftListener, then call onSendGiftOrPay(true) to send or onSendGiftOrPay(false) to top up.
 * selectPos remembers the last selected position, so the pulse animation runs only when the
 * selection moves.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.anchorgift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.liveInteraction.listener.ILIGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class AnchorGiftSelectAdapter extends RecyclerView.Adapter<AnchorGiftSelectAdapter.ViewHolder> {
    private List<GIftAllEntity.RetDataBean.GiftDtoBean> mDatas;
    private Context mContext;
    public OnItemClickListener mListener;
    private ILIGiftListener mILIGiftListener;

    /**
     * Position of the last selected cell. It starts from the constructor value, so the initially
     * selected item does not pulse on its first bind.
     */
    int selectPos;
    /**
     * One-shot flag for setPerformClick.
     */
    boolean hasSelected = true;

    public AnchorGiftSelectAdapter(Context context, List<GIftAllEntity.RetDataBean.GiftDtoBean> datas, int selectPos) {
        this.mDatas = datas;
        this.mContext = context;
        this.selectPos = selectPos;
    }

    public void setIGiftListener(ILIGiftListener listener) {
        mILIGiftListener = listener;
    }


    /**
     * Throws if position is outside mDatas; positions come from getItemCount.
     */
    public GIftAllEntity.RetDataBean.GiftDtoBean getItem(int position) {
        return mDatas.get(position);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_anchor_gift_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The item id equals the position, so ids change whenever the list order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GIftAllEntity.RetDataBean.GiftDtoBean item = getItem(position);
        holder.tv_name.setText(item.getGiftName());
        if (GlideImageUtils.isContextValid(mContext))
            Glide.with(mContext).load(item.getPreviewImage()).placeholder(R.mipmap.ic_gift_default).error(R.mipmap.ic_gift_default).into(holder.iv_pic);

        // The price is normalised by Utils.rvZeroAndDot. A result of exactly "0" shows the free
        // label; anything else shows the price with a unit suffix.
        String giftPrice = Utils.rvZeroAndDot(item.getBeanPriceAndroid());
        if (TextUtils.equals(giftPrice, "0")) {
            holder.tv_gift_price.setText("免费");
        } else {
            holder.tv_gift_price.setText(giftPrice + "爱豆");
        }
        // Selected cell: the pulse runs only when the selection has moved here, that is, when
        // selectPos differs. The name is then hidden, the send button shown and the picture scaled
        // up to 1.1.
        if (item.isSelected()) {
            if (selectPos != position) {
                selectPos = position;
                animateMaxT(holder.itemView);
            }

            holder.img_pre_look.setVisibility(View.GONE);
            holder.item_img_send.setVisibility(View.VISIBLE);
            holder.tv_name.setVisibility(View.GONE);
            holder.tv_gift_price.setVisibility(View.VISIBLE);
            holder.item_layout.setBackground(mContext.getResources().getDrawable(R.drawable.icon_dialog_live_gift_selected));
            holder.item_img_send.setBackground(mContext.getResources().getDrawable(R.drawable.backgroud_radio_live_gift_send));
            holder.item_img_send.setText("赠送");
            holder.item_img_send.setTextColor(mContext.getResources().getColor(R.color.white_fff));
            holder.tv_gift_price.setTextColor(Color.parseColor("#FFFFFF"));
            animateMax(holder.iv_pic);

        } else {
            // Cells are reused, so this branch resets every view the selected branch changed and
            // sets the picture scale back to 1.
            animateMin(holder.iv_pic);
            holder.item_layout.setBackground(null);
            holder.iv_pic.setVisibility(View.VISIBLE);
            holder.img_pre_look.setVisibility(View.GONE);
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.tv_gift_price.setVisibility(View.VISIBLE);
            holder.item_img_send.setVisibility(View.INVISIBLE);
            holder.tv_name.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tv_gift_price.setTextColor(Color.parseColor("#80FFFFFF"));
        }

        // position is captured at bind time, and the click reports that position together with its
        // item.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onItemClick(v, position, item);
        });

        // Any missing piece (no balance listener, an empty price or an empty balance) takes the
        // top-up path. Otherwise both strings are parsed as longs. For example, price 50 with
        // balance 30 goes to top-up (false), while price 30 with balance 30 sends (true). Every
        // path does nothing if mListener is null.
        holder.item_img_send.setOnClickListener(v -> {
            if (mILIGiftListener != null) {
                String totalAiDou = mILIGiftListener.getTotalAiDou();
                if (!TextUtils.isEmpty(giftPrice) && !TextUtils.isEmpty(totalAiDou)) {
                    if (Long.parseLong(giftPrice) > Long.parseLong(Utils.rvZeroAndDot(totalAiDou))) {
                        if (mListener != null) {
                            mListener.onSendGiftOrPay(false);//前往充值
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onSendGiftOrPay(true);//发送礼物
                        }
                    }
                } else {
                    if (mListener != null) {
                        mListener.onSendGiftOrPay(false);//前往充值
                    }
                }
            } else {
                if (mListener != null) {
                    mListener.onSendGiftOrPay(false);//前往充值
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout item_layout;
        public TextView tv_name;
        public TextView tv_gift_price;
        public ImageView iv_pic;
        private ImageView img_pre_look;
        public TextView item_img_send;
        public View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            item_layout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            tv_name = (TextView) itemView.findViewById(R.id.txt_gift_name);
            tv_gift_price = (TextView) itemView.findViewById(R.id.txt_gift_price);
            iv_pic = (ImageView) itemView.findViewById(R.id.img_gift_pic);
            img_pre_look = (ImageView) itemView.findViewById(R.id.img_pre_look);
            item_img_send = (TextView) itemView.findViewById(R.id.item_img_send);

            // Cell width is a quarter of the screen width minus SCREEN_VALUE(25), and height keeps
            // a 78:95 ratio. A width of 200 px gives (int)(200*95/78) = 243 px.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) item_layout.getLayoutParams();
            layoutParams.width = (ScreenUtils.getScreenWidth(mContext) / 4 - RSScreenUtils.SCREEN_VALUE(25));
            layoutParams.height = (int) (layoutParams.width * 95f / 78f);
            item_layout.setLayoutParams(layoutParams);

            // The send button shares the cell width and is 20/78 of it high, so a 200 px width
            // gives a 51 px height.
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) item_img_send.getLayoutParams();
            layoutParams2.width = (ScreenUtils.getScreenWidth(mContext) / 4 - RSScreenUtils.SCREEN_VALUE(25));
            layoutParams2.height = (int) (layoutParams.width * 20f / 78f);
            item_img_send.setLayoutParams(layoutParams2);
            // The picture is a square 63% of the cell width, so a 200 px cell gives 126 px.
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) iv_pic.getLayoutParams();
            layoutParams3.width = (int) ((ScreenUtils.getScreenWidth(mContext) / 4 - RSScreenUtils.SCREEN_VALUE(25)) * 0.63);
            layoutParams3.height = layoutParams3.width;
            iv_pic.setLayoutParams(layoutParams3);
        }
    }

    /**
     * Clicks the given cell once, 200 ms later, for the whole life of this adapter. Every later
     * call is ignored because hasSelected never becomes true again.
     */
    public void setPerformClick(View itemView) {
        if (hasSelected) {
            hasSelected = false;
            itemView.postDelayed(() -> {
                itemView.performClick();
            }, 200);
        }
    }

    /**
     * Pulse: scales up to 1.2 and back to 1 on both axes over 250 ms, ending at normal size.
     */
    public void animateMaxT(View view) {
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorY).with(animatorX);
        animatorSet.setDuration(250);
        animatorSet.start();
    }

    /**
     * Grows from 1 to 1.1 and stays there, marking the selected picture.
     */
    public void animateMax(View view) {
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorY).with(animatorX);
        animatorSet.setDuration(250);
        animatorSet.start();
    }

    public void animateMin(View view) {
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1f);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorY).with(animatorX);
        animatorSet.setDuration(250);
        animatorSet.start();
    }


    /**
     * onSendGiftOrPay(true) means the balance covers the price; false means a top-up is needed.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, GIftAllEntity.RetDataBean.GiftDtoBean item);

        void onSendGiftOrPay(boolean isSendGift);
    }
}
