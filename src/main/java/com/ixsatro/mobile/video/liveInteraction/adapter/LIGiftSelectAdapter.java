/*
 * Shows gift entries as grid cells and reports taps and send attempts to an OnItemClickListener. A
 * selected gift's cell shows a highlighted background, a send button and, for GIF URLs, a preview
 * that plays once before the static picture returns; unselected cells reset those views because
 * holders are recycled. Tapping a cell calls onItemClick with the position and gift bound at that
 * time. The send button compares the gift's price with the balance from ILIGiftListener and calls
 * onSendGiftOrPay(true) only when the balance covers it. The first bind also triggers one delayed
 * click on the bound cell.
 */
package com.ixsatro.mobile.video.liveInteraction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.liveInteraction.listener.ILIGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class LIGiftSelectAdapter extends RecyclerView.Adapter<LIGiftSelectAdapter.ViewHolder> {
	private List<GIftAllEntity.RetDataBean.GiftDtoBean> mDatas;
	private Context mContext;
	public OnItemClickListener mListener;
	private ILIGiftListener mILIGiftListener;

	public void setILIGiftListener(ILIGiftListener ILIGiftListener) {
		mILIGiftListener = ILIGiftListener;
	}

	/**
	 * One-shot flag for setPerformClick; cleared on the first bind and never set again.
	 */
	boolean hasSelected = true;

	public LIGiftSelectAdapter(Context context, List<GIftAllEntity.RetDataBean.GiftDtoBean> datas) {
		this.mDatas = datas;
		this.mContext = context;
	}

	/**
	 * No bounds check; an index outside mDatas throws.
	 */
	public GIftAllEntity.RetDataBean.GiftDtoBean getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder holder = new ViewHolder(
				LayoutInflater.from(mContext).inflate(R.layout.dialog_select_live_gift_item, parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

		final GIftAllEntity.RetDataBean.GiftDtoBean gift = getItem(position);
		holder.tv_name.setText(gift.getGiftName());

		if(GlideImageUtils.isContextValid(mContext)) {
			Glide.with(mContext).load(gift.getPreviewImage()).into(holder.iv_pic);
		}
		// A normalized price equal to "0" shows the free label, anything else shows the price
		// followed by the currency label.
		String price = Utils.rvZeroAndDot(gift.getBeanPriceAndroid());
		// Since the flag flips on the first call, only the first cell bound gets a click, posted
		// 200 ms later.
		setPerformClick(holder.itemView);
		if (TextUtils.equals(price,"0")){
			holder.tv_gift_price.setText("免费");
		} else {
			holder.tv_gift_price.setText(price + "爱豆");
		}
		if (gift.isSelected()) {
			holder.img_pre_look.setVisibility(View.VISIBLE);
			holder.item_img_send.setVisibility(View.VISIBLE);
			holder.tv_name.setVisibility(View.GONE);
			holder.tv_gift_price.setVisibility(View.VISIBLE);
			//切换背景
			holder.item_layout.setBackground(mContext.getResources().getDrawable(R.drawable.icon_dialog_live_gift_selected));
			holder.item_img_send.setBackground(mContext.getResources().getDrawable(R.drawable.backgroud_radio_live_gift_send));
			holder.item_img_send.setText("赠送");
			holder.item_img_send.setTextColor(mContext.getResources().getColor(R.color.white_fff));

			String gitImage = gift.getCheckGitImage();
			// Only URLs ending in ".gif" load a preview; other selected cells keep the static
			// picture.
			if (!TextUtils.isEmpty(gitImage) && gitImage.endsWith(".gif")) {
				Glide.with(mContext).asGif().load(gitImage)
						.listener(new RequestListener<GifDrawable>() {
							@Override
							public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
								return false;
							}

							@Override
							public boolean onResourceReady(GifDrawable resource, Object model,
														   Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
								// The GIF plays a single loop; the static picture is hidden on the
								// main thread while it runs, and when it ends the callback removes
								// itself and swaps the static picture back in.
								resource.setLoopCount(1);
								Dispatcher.getMainHandler().post(() -> {
									holder.iv_pic.setVisibility(View.INVISIBLE);
								});
								resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {

									@Override
									public void onAnimationStart(Drawable drawable) {
										super.onAnimationStart(drawable);
									}

									@Override
									public void onAnimationEnd(Drawable drawable) {
										super.onAnimationEnd(drawable);
										resource.unregisterAnimationCallback(this);
										holder.img_pre_look.setVisibility(View.GONE);
										holder.iv_pic.setVisibility(View.VISIBLE);
									}
								});
								return false;
							}
						}).into(holder.img_pre_look);
			}
		} else {
			// Resets every view the selected branch changes, since a recycled holder may still
			// carry the selected look.
			holder.item_layout.setBackground(null);
			holder.iv_pic.setVisibility(View.VISIBLE);
			holder.img_pre_look.setVisibility(View.GONE);
			holder.tv_name.setVisibility(View.VISIBLE);
			holder.tv_gift_price.setVisibility(View.VISIBLE);
			holder.item_img_send.setVisibility(View.INVISIBLE);
			holder.tv_name.setTextColor(Color.parseColor("#6D7380"));
		}

		holder.itemView.setOnClickListener(view -> {
			if (mListener != null) {
				mListener.onItemClick(view, position, gift);
			}
		});
		// Sends false when either value is empty or no ILIGiftListener is set.
		holder.item_img_send.setOnClickListener(view -> {

			if (mILIGiftListener != null) {
				String totalAiDou = mILIGiftListener.getTotalAiDou();
				if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(totalAiDou)) {
					// Example: price "50" and balance "30" give 50 > 30, so false is sent; with
					// balance "80" true is sent. Both are parsed as int, so a non-integer string
					// throws NumberFormatException.
					if (Integer.parseInt(price) > Integer.parseInt(Utils.rvZeroAndDot(totalAiDou))) {
						//余额不足
						if (mListener != null) {
							mListener.onSendGiftOrPay(false);
						}
					} else {
						//礼物
						if (mListener != null) {
							mListener.onSendGiftOrPay(true);
						}
					}
				} else {
					if (mListener != null) {
						mListener.onSendGiftOrPay(false);
					}
				}
			} else {
				if (mListener != null) {
					mListener.onSendGiftOrPay(false);
				}
			}

		});

	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}
	public void setPerformClick(View view) {
		if (hasSelected) {
			hasSelected = false;
			view.postDelayed(view::performClick, 200);
		}
	}
	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes whenever items move.
		return position;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_name, tv_gift_price;
		public ImageView iv_pic;
		public View itemView;
		private ImageView img_pre_look;
		public RelativeLayout item_layout;
		public TextView item_img_send; //赠送按钮

		public ViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			item_layout = itemView.findViewById(R.id.item_layout);
			tv_name = itemView.findViewById(R.id.txt_gift_name);
			tv_gift_price = itemView.findViewById(R.id.txt_gift_price);
			iv_pic = itemView.findViewById(R.id.img_gift_pic);
			// Each cell is a quarter of the screen width with a 95:78 height ratio; a 1080-pixel
			// screen gives 270 wide and (int) 328.8 = 328 high.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item_layout.getLayoutParams();
			params.width = ScreenUtils.getScreenWidth(mContext) / 4;
			params.height = (int) (params.width * 95.0f / 78.0f);
			item_layout.setLayoutParams(params);
			img_pre_look = itemView.findViewById(R.id.img_pre_look);
			item_img_send = itemView.findViewById(R.id.item_img_send);
		}
	}

	//自定义一个点击事件回调接口
	public interface OnItemClickListener {
		void onItemClick(View view, int position, GIftAllEntity.RetDataBean.GiftDtoBean gift);

		/**
		 * true when the balance covers the price, false otherwise.
		 */
		void onSendGiftOrPay(boolean isConfirm);

	}

}
