/*
 * Shows the purchase-success layout as a dialog that back presses and outside touches cannot
 * close. Its confirm button runs an optional callback and then dismisses it, and its four share
 * icons pass the share data to SNSManager. builder initializes SNSManager before constructing; the
 * chained setters, each returning this, change one text view only when given non-empty text and
 * otherwise leave the layout's text, and show then displays the dialog.
 */
package com.ixsatro.mobile.video.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.share.SNSManager;

public class BuyTicketVideoSuccessDialog {

	private Context mCxt;
	private Dialog mDialog;

	private TextView mTitleTxt, mShareTxt, valiDateTxt;
	private Button sure_but;

	private LinearLayout share_rl;
	private ImageView share_weixin, share_weixin_timeline, share_qq, share_wb;

	private View.OnClickListener mOkListener;
	private View.OnClickListener mCancelListener;

	private ShareEntity shareInfo;

	private String success_info = "提示";
	private String share_info = "系统消息";
	private String mOkTitle = "确定";
	private String mCancelTitle = "取消";

	private BuyTicketVideoSuccessDialog(Context context, final ShareEntity shareInfo, final Runnable sureRunable) {

		this.mCxt = context;

		mDialog = new Dialog(mCxt, R.style.App_AlertDialog);
		// Same layout as the other success dialog; this one also fills the title and share text
		// views.
		mDialog.setContentView(R.layout.buy_ticket_success_dialog);
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);

		mTitleTxt = (TextView) mDialog.findViewById(R.id.success_info_tv);
		valiDateTxt = (TextView) mDialog.findViewById(R.id.vali_date_tv);
		mShareTxt = (TextView) mDialog.findViewById(R.id.success_share_tv);

		sure_but = (Button) mDialog.findViewById(R.id.success_sure_but);
		share_rl = (LinearLayout) mDialog.findViewById(R.id.pay_success_share_rl);
		share_weixin = (ImageView) mDialog.findViewById(R.id.share_weixin);
		share_weixin_timeline = (ImageView) mDialog.findViewById(R.id.share_weixin_timeline);
		share_qq = (ImageView) mDialog.findViewById(R.id.share_qq);
		share_wb = (ImageView) mDialog.findViewById(R.id.share_wb);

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

		// The share row is hidden when no share data is given, though its icons keep their
		// listeners.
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

	public static BuyTicketVideoSuccessDialog builder(Context mCxt, ShareEntity shareInfo, Runnable sureRunable) {
		SNSManager.getInstance().init(mCxt);
		return new BuyTicketVideoSuccessDialog(mCxt, shareInfo, sureRunable);
	}

	public BuyTicketVideoSuccessDialog setSuccess_info(String success_info) {
		if (!TextUtils.isEmpty(success_info)) {
			// The argument is inserted into the pay_success_prompt string resource as its format
			// argument.
			mTitleTxt.setText(mCxt.getString(R.string.pay_success_prompt,success_info));
		}
		return this;
	}

	public BuyTicketVideoSuccessDialog setVali_date(String vali_date) {
		if (!TextUtils.isEmpty(vali_date)) {
			// Visibility is not changed here, so the date shows only if the layout already shows
			// this view.
			this.valiDateTxt.setText("有效期至：" + vali_date);
		}
		return this;
	}

	public BuyTicketVideoSuccessDialog setShare_info(String share_info) {
		if (!TextUtils.isEmpty(share_info)) {
			this.mShareTxt.setText(share_info);
		}
		return this;
	}

	public void show() {

		if (mDialog != null) {
			mDialog.show();
		}
	}

}
