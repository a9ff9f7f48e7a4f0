/*
 * Builds and shows a purchase-success dialog that back presses and outside touches cannot close.
 * builder initializes SNSManager and then constructs the dialog; callers chain setters that fill
 * in the subtitle, shop validity, union-buy rows and a merged benefit list, each returning this,
 * and finish with show. The confirm button runs an optional callback and then dismisses; the four
 * share icons pass the same share data to SNSManager.
 */
package com.ixsatro.mobile.video.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.entity.GiftBagEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.share.SNSManager;

import java.util.LinkedList;

public class BuyTicketSuccessDialog {

	private Context mCxt;
	private Dialog mDialog;

	private TextView valiDateTxt;
	private Button sure_but;

	private LinearLayout share_rl;
	private ImageView share_weixin, share_weixin_timeline, share_qq, share_wb;
	private LinearLayout ll_union_layout, ll_first_benifit_content_layout;
	private ViewGroup ll_first_benifit;
	private TextView sub_title;
	/**
	 * Reused by every setSendInfo call and cleared at its start, so results don't build up across
	 * calls.
	 */
	private LinkedList<GiftBagEntity.DetailInfo> detailInfos = new LinkedList<>();

	private BuyTicketSuccessDialog(Context context, final ShareEntity shareInfo, final Runnable sureRunable) {

		this.mCxt = context;

		mDialog = new Dialog(mCxt, R.style.App_AlertDialog);
		mDialog.setContentView(R.layout.buy_ticket_success_dialog);
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);

		valiDateTxt = (TextView) mDialog.findViewById(R.id.vali_date_tv);

		sure_but = (Button) mDialog.findViewById(R.id.success_sure_but);
		share_rl = (LinearLayout) mDialog.findViewById(R.id.pay_success_share_rl);
		share_weixin = (ImageView) mDialog.findViewById(R.id.share_weixin);
		share_weixin_timeline = (ImageView) mDialog.findViewById(R.id.share_weixin_timeline);
		share_qq = (ImageView) mDialog.findViewById(R.id.share_qq);
		share_wb = (ImageView) mDialog.findViewById(R.id.share_wb);
		ll_union_layout = (LinearLayout) mDialog.findViewById(R.id.ll_union_layout);
		ll_first_benifit_content_layout = (LinearLayout) mDialog.findViewById(R.id.ll_first_benifit_content_layout);
		ll_first_benifit = (ViewGroup) mDialog.findViewById(R.id.ll_first_benifit);
		sub_title = (TextView) mDialog.findViewById(R.id.sub_title);

		sure_but.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View arg0) {
				if (sureRunable != null) {
					sureRunable.run();
				}
				mDialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});

		// The share row is hidden, but its icons keep their listeners.
		if (shareInfo == null) {
			share_rl.setVisibility(View.GONE);
		}

		share_weixin.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SNSManager.getInstance().share2Weixin(shareInfo, false);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		share_weixin_timeline.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SNSManager.getInstance().share2Weixin(shareInfo, true);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		share_qq.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SNSManager.getInstance().share2QQ(shareInfo);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		share_wb.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SNSManager.getInstance().share2Weibo(shareInfo);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	public static BuyTicketSuccessDialog builder(Context mCxt, ShareEntity shareInfo, Runnable sureRunable) {
		// SNSManager is initialized before the dialog and its share listeners exist.
		SNSManager.getInstance().init(mCxt);
		return new BuyTicketSuccessDialog(mCxt, shareInfo, sureRunable);
	}

	public BuyTicketSuccessDialog setShareContent(GiftBagEntity.ShareInfo shareInfo) {
		if (shareInfo != null && !TextUtils.isEmpty(shareInfo.getPackageName())) {
			sub_title.setText(shareInfo.getPackageName());
		}
		return this;
	}

	public BuyTicketSuccessDialog setShopInfo(String shopName, String vali_date) {
		// Both values must be non-empty; otherwise the text view keeps the visibility and text
		// from the layout.
		if (!TextUtils.isEmpty(shopName) && !TextUtils.isEmpty(vali_date)) {
			valiDateTxt.setVisibility(View.VISIBLE);
			valiDateTxt.setText(shopName + " 有效期至：" + vali_date);
		}
		return this;
	}

	public BuyTicketSuccessDialog setUnionBuy(GiftBagEntity.SendInfo sendInfo) {
		// Rows are made only for batch type "5" entries with non-empty copy text, so the container
		// can be visible yet empty.
		if (sendInfo == null || sendInfo.getDetailInfo() == null) {
			ll_union_layout.setVisibility(View.GONE);
			return this;
		}
		ll_union_layout.setVisibility(View.VISIBLE);
		// Clears old rows so repeated calls don't stack duplicates.
		ll_union_layout.removeAllViews();
		for (GiftBagEntity.DetailInfo detailInfo : sendInfo.getDetailInfo()) {
			if ("5".equals(detailInfo.getBatchType())) {
				View view = LayoutInflater.from(mCxt).inflate(R.layout.dialog_first_buy_benifit, null);
				TextView txt_benifit = (TextView) view.findViewById(R.id.txt_benifit);
				String copy = detailInfo.getCopy();
				if (!TextUtils.isEmpty(copy)) {
					txt_benifit.setText(copy);
					ll_union_layout.addView(view);
				}
			}

		}
		return this;

	}

	public BuyTicketSuccessDialog setSendInfo(GiftBagEntity.SendInfo sendInfo) {
		if (sendInfo == null || sendInfo.getDetailInfo() == null) {
			ll_first_benifit.setVisibility(View.GONE);
			return this;
		}
		// Merges entries other than type "5": type "1" entries with equal rangeLimit and type "2"
		// entries with equal productId collapse into the first one seen, and every other type is
		// appended as is.
		detailInfos.clear();
		//type 5 对应联购信息,先去掉
		for (GiftBagEntity.DetailInfo detailInfo : sendInfo.getDetailInfo()) {
			//去掉联购产品
			if ("5".equals(detailInfo.getBatchType())){
				continue;
			}
			boolean exist = false;
			for (int i = 0; i < detailInfos.size(); i++) {
				GiftBagEntity.DetailInfo info = detailInfos.get(i);
				//类型1按rangeLimit合并数量
				if ("1".equals(info.getBatchType()) && "1".equals(detailInfo.getBatchType())) {
					if (TextUtils.equals(detailInfo.getRangeLimit(), info.getRangeLimit())) {
						// Example: stored count "2" plus incoming "3" gives "5"; if the stored
						// count is empty the incoming count is taken, and if the incoming one is
						// empty the stored count stays.
						String count1 = info.getCount();
						String count2 = detailInfo.getCount();
						if (TextUtils.isEmpty(count2) || TextUtils.isEmpty(count1)) {
							if (!TextUtils.isEmpty(count2)) {
								info.setCount(count2);
							}
						} else {
							// Non-numeric counts make Integer.valueOf throw NumberFormatException;
							// the sum is written into the first entity object itself, so the
							// caller's detail data is changed.
							info.setCount(String.valueOf((Integer.valueOf(count2) + Integer.valueOf(count1))));
						}
						detailInfos.set(i, info);
						exist = true;
					}
				} else if ("2".equals(info.getBatchType()) && "2".equals(detailInfo.getBatchType())) {
					if (TextUtils.equals(detailInfo.getProductId(), info.getProductId())) {
						String count1 = info.getCount();
						String count2 = detailInfo.getCount();
						if (TextUtils.isEmpty(count2) || TextUtils.isEmpty(count1)) {
							if (!TextUtils.isEmpty(count2)) {
								info.setCount(count2);
							}
						} else {
							info.setCount(String.valueOf((Integer.valueOf(count2) + Integer.valueOf(count1))));
						}
						detailInfos.set(i, info);
						exist = true;
					}
				}
			}
			if (!exist) {
				detailInfos.add(detailInfo);
			}
		}
		// Hidden when every entry was type "5" or the list was empty.
		if (detailInfos.isEmpty()){
			ll_first_benifit.setVisibility(View.GONE);
			return this;
		}else{
			ll_first_benifit.setVisibility(View.VISIBLE);
		}
		ll_first_benifit_content_layout.removeAllViews();
		for (GiftBagEntity.DetailInfo detailInfo : detailInfos) {
			View view = LayoutInflater.from(mCxt).inflate(R.layout.dialog_first_buy_benifit, null);
			TextView txt_benifit = (TextView) view.findViewById(R.id.txt_benifit);
			TextView txt_count = (TextView) view.findViewById(R.id.txt_count);
			txt_count.setVisibility(View.VISIBLE);
			// Type "3" entries show their ticket name, all others their name, and the count is
			// shown with an "x" prefix, such as "x5".
			if ("3".equals(detailInfo.getBatchType())) {
				txt_benifit.setText(detailInfo.getTicketName());
			} else {
				txt_benifit.setText(detailInfo.getName());
			}
			txt_count.setText("x" + detailInfo.getCount());
			ll_first_benifit_content_layout.addView(view);
		}
		return this;
	}

	public void show() {

		if (mDialog != null) {
			mDialog.show();
		}
	}
}
