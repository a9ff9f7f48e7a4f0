/*
 * Shows the screen after a purchase. The launching Intent supplies the pay entry, package id,
 * product name, validity date and order id, and onCreate fills the validity line and share panel
 * from them. Shop purchases first fetch gift-package data, which can add share content, an ad
 * banner and a benefit list, and then refresh the stored user profile. Other purchases take share
 * content from the pay entry's product or member entity. Every launch also queries the order's
 * success data to fill the physical and virtual gift sections. Leaving through the confirm button
 * or back key announces success and finishes the screen.
 */
package com.ixsatro.mobile.video.paymodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.alvetec.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.BallTicketShoppingEntity;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.GiftBagEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.login.UserInfoUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.paymodule.RecyPaySuccessAdapter;
import com.ixsatro.mobile.video.paymodule.entity.OrderSuccessEntity;
import com.ixsatro.mobile.video.paymodule.manager.PayEntry;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*************************
 * 支付成功
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "PaySuccessActivity";
	/**
	 * Read from the Intent; when null, or not a shop purchase, the share panel is built from its
	 * product or member entity instead of fetched gift data.
	 */
	private PayEntry payEntry;
	/**
	 * Key looked up in the gift-package map; when empty, no package or ad entry is searched for.
	 */
	private String packgeId;
	private String needVolume;
	private String productName;
	private String member_date;

	private TextView mTitleTxt;//有效期显示

	private ImageView success_ad_img, share_weixin, share_weixin_timeline, share_qq, share_wb;
	private Button sure_but;
	private LinearLayout share_rl;
	private TextView tv_pay_success, sub_title, tv_pay_success_hint;
	/**
	 * Set from the map's "buy_success" entry and read when the ad image is tapped; stays null
	 * otherwise.
	 */
	GiftBagEntity.SuccessADInfo successADInfo;
	/**
	 * Null means every share button only shows a toast instead of sharing.
	 */
	ShareEntity shareInfo = null;

	private RecyclerView success_info_recy;

	/**
	 * Sent with the order query and appended to every gift report event.
	 */
	private String orderId;

	private LinkedList<GiftBagEntity.DetailInfo> detailInfos = new LinkedList<>();

	private View mLlEntityGiftContainer;
	private TextView mTvEntityGift;
	private View mBtnUnfoldEntityGift;
	private View mBtnGotGift;
	private View mTvVirtualGiftParent;
	private TextView mTvVirtualGiftTitile;
	private TextView mTvVirtualGift;
	private ViewGroup ll_first_benifit;

	/**
	 * Holds the last order query result; the get-gifts button reads its jump URL, and failure
	 * resets it to null.
	 */
	private OrderSuccessEntity mOrderSuccessEntity;


	/**
	 * initView must run before the share branch, because both branches set share_rl visibility.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		Intent intent = getIntent();
		payEntry = (PayEntry) intent.getSerializableExtra("payEntry");
		packgeId = intent.getStringExtra("packgeId");
		needVolume = intent.getStringExtra("needVolume");
		productName = intent.getStringExtra("productName");
		member_date = intent.getStringExtra("member_date");
		orderId = intent.getStringExtra("order_id");
		initView();
		SNSManager.getInstance().init(this);
		// Shop purchases defer the validity text to the gift-package callback, so it appears only
		// after that request ends.
		if (payEntry != null && payEntry.isShopBuy()) {
			reqShareInfoData(member_date);
		} else {
			// A product entity wins over a member entity when the pay entry carries both.
			BallTicketShoppingEntity.ShareInfoBean shareInfoBean = null;
			if (payEntry != null) {
				if (payEntry.getProductEntity() != null) {
					shareInfoBean = payEntry.getProductEntity().getShareInfoBean();
				} else if (payEntry.getMemberEntity() != null) {
					shareInfoBean = payEntry.getMemberEntity().getShareInfoBean();
				}
			}

			// The share type is fixed to news style, and the panel is shown only when share data
			// exists.
			if (shareInfoBean != null) {
				shareInfo = new ShareEntity();
				shareInfo.setShare_icon(shareInfoBean.getShareImage());
				shareInfo.setShare_desc(shareInfoBean.getShareContent());
				shareInfo.setShare_title(shareInfoBean.getShareTitle());
				shareInfo.setShare_url(shareInfoBean.getShareURLH5());
				shareInfo.setShare_type("share_type_news");
				share_rl.setVisibility(View.VISIBLE);
			} else {
				share_rl.setVisibility(View.GONE);
			}
			setValiData(productName, member_date);
		}
		// Set before the order query so the report events built in its callback carry this page
		// name.
		page = "payment_result";


		requestOrderQuerySuccess();
	}


	/**
	 * Binds views and registers this activity as click handler for the confirm, ad, share and gift
	 * buttons.
	 */
	private void initView() {
		initActionBar();
		setBackIcon(R.drawable.back_no_bg_img);
		mTitleTxt = (TextView) findViewById(R.id.success_info_tv);
		success_ad_img = (ImageView) findViewById(R.id.success_ad_img);
		sure_but = (Button) findViewById(R.id.success_sure_but);
		share_rl = (LinearLayout) findViewById(R.id.pay_success_share_rl);
		share_weixin = (ImageView) findViewById(R.id.share_weixin);
		share_weixin_timeline = (ImageView) findViewById(R.id.share_weixin_timeline);
		share_qq = (ImageView) findViewById(R.id.share_qq);
		share_wb = (ImageView) findViewById(R.id.share_wb);

		ll_first_benifit = (ViewGroup) findViewById(R.id.ll_first_benifit);
		sub_title = (TextView) findViewById(R.id.sub_title);

		success_info_recy = (RecyclerView) findViewById(R.id.success_info_recy);
		sure_but.setOnClickListener(this);

		share_rl = (LinearLayout) findViewById(R.id.pay_success_share_rl);
		share_weixin = (ImageView) findViewById(R.id.share_weixin);
		share_weixin_timeline = (ImageView) findViewById(R.id.share_weixin_timeline);
		share_qq = (ImageView) findViewById(R.id.share_qq);
		share_wb = (ImageView) findViewById(R.id.share_wb);

		success_ad_img.setOnClickListener(this);

		share_weixin.setOnClickListener(this);
		share_weixin_timeline.setOnClickListener(this);
		share_qq.setOnClickListener(this);
		share_wb.setOnClickListener(this);

		tv_pay_success = (TextView) findViewById(R.id.tv_pay_success);
		mLlEntityGiftContainer = findViewById(R.id.ll_gift_container);
		mTvEntityGift = findViewById(R.id.tv_entity_gifts);
		mBtnGotGift = findViewById(R.id.btn_get_gifts);
		mBtnUnfoldEntityGift = findViewById(R.id.btn_gift_unfold);
		mTvVirtualGiftParent = findViewById(R.id.ll_virtual_gifts_parent);
		mTvVirtualGiftTitile = findViewById(R.id.tv_virtual_gifts_title);
		mTvVirtualGift = findViewById(R.id.tv_virtual_gifts);

		mBtnGotGift.setOnClickListener(this);
		mBtnUnfoldEntityGift.setOnClickListener(this);
	}


	/**
	 * The parameter shadows the field of the same name, and entries are removed from the caller's
	 * list itself.
	 */
	public void initRecy(List<GiftBagEntity.SendInfo.DetailInfoNewBean> detailInfos) {
		if (detailInfos != null && detailInfos.size() != 0) {
			// The index steps back after a removal so the element shifted into slot i is also
			// checked: for [A, "", B], removing at i=1 makes B the new index 1, which is checked
			// next.
			for (int i = 0; i < detailInfos.size(); i++) {
				if (android.text.TextUtils.isEmpty(detailInfos.get(i).getContentDesc())) {
					detailInfos.remove(i);
					i--;
				}
			}
		}

		// The benefit block shows only if at least one entry with a description remains.
		if (detailInfos != null && detailInfos.size() != 0) {
			ll_first_benifit.setVisibility(View.VISIBLE);
		} else {
			ll_first_benifit.setVisibility(View.GONE);
		}
		success_info_recy.setLayoutManager(new LinearLayoutManager(this));
		RecyPaySuccessAdapter recyPaySuccessAdapter = new RecyPaySuccessAdapter(this);
		success_info_recy.setAdapter(recyPaySuccessAdapter);
		// A null list still installs an empty adapter, clearing any earlier rows.
		if (detailInfos != null) {
			recyPaySuccessAdapter.setList(detailInfos);
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		paySuccess();
	}

	/**
	 * Handles every button registered in initView.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back view and the confirm button both finish with the success notification.
		case R.id.back:
		case R.id.success_sure_but:
			paySuccess();
			break;
		// Each share target uses the same shareInfo, and the two Weixin buttons differ only by the
		// timeline flag.
		case R.id.share_qq:
			if (shareInfo != null) {
				SNSManager.getInstance().share2QQ(shareInfo);
			} else {
				ToastUtil.showShortToast("暂无分享内容");
			}
			break;
		case R.id.share_weixin:
			if (shareInfo != null) {
				SNSManager.getInstance().share2Weixin(shareInfo, false);
			} else {
				ToastUtil.showShortToast("暂无分享内容");

			}
			break;
		case R.id.share_weixin_timeline:
			if (shareInfo != null) {
				SNSManager.getInstance().share2Weixin(shareInfo, true);
			} else {
				ToastUtil.showShortToast("暂无分享内容");
			}
			break;
		case R.id.share_wb:
			if (shareInfo != null) {
				SNSManager.getInstance().share2Weibo(shareInfo);
			} else {
				ToastUtil.showShortToast("暂无分享内容");
			}
			break;
		// Nothing happens when no ad was loaded.
		case R.id.success_ad_img:
			if (successADInfo != null) {
				Content content = new Content();
				content.setJump_type(successADInfo.getJump_type());
				// The single jump action fills the URL, article id, new-version action and click
				// URL, so whichever field the opener reads gets the same target.
				content.setJump_url(successADInfo.getJump_action());
				content.setNumarticleid(successADInfo.getJump_action());
				content.setNew_version_type(successADInfo.getJump_type());
				content.setNew_version_action(successADInfo.getJump_action());
				content.setVc2title(successADInfo.getTitle());
				content.setVc2clickgourl(successADInfo.getJump_action());
				SSOpen.OpenContent.open(this, content);

				// 数据上报
				RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(page, "payment_result",
						"2", successADInfo.getId(), getSourceParams(this)));
			}
			break;
		// Needs a successful order query with result data and a non-empty jump URL.
		case R.id.btn_get_gifts:
			if (mOrderSuccessEntity != null && mOrderSuccessEntity.getResData() != null) {
				String jumpUrl = mOrderSuccessEntity.getResData().getJumpUrl();
				if (!StringUtils.isEmpty(jumpUrl)) {
					// Logged-in users get need_login=1 rewritten to need_login=0 in the URL.
					if (LoginUtils.isLogin()) {
						jumpUrl = jumpUrl.replace("need_login=1", "need_login=0");
					}
					// Source parameters are appended with "&", so the jump URL is expected to
					// carry a query string already.
					RSRouter.shared().jumpToWithUri(this,
							jumpUrl + "&s2=" + page + "&s3=jiajiagou");
					RSDataPost.shared().addEvent("&page=" + page + "&block=jiajiagou&rseat=1&act=3030&orderId=" + orderId + BaseActivity.getSourceParams(this));
				}
			}
			break;
		// Reveals the virtual gift panel that onOrderQuerySuccess hid when both gift kinds exist,
		// and hides the unfold button.
		case R.id.btn_gift_unfold:
			mBtnUnfoldEntityGift.setVisibility(View.GONE);
			mTvVirtualGiftParent.setVisibility(View.VISIBLE);

			RSDataPost.shared().addEvent("&page=" + page + "&block=jiajiagou&rseat=2&act=3030&orderId=" + orderId + BaseActivity.getSourceParams(this));
			break;
		}

	}

	/**
	 * Queries the gift data for this order with the order id and stored user id; the callback
	 * feeds onOrderQuerySuccess or onOrderQueryFailed.
	 */
	private void requestOrderQuerySuccess() {
		JSONObject jo = new JSONObject();
		jo.put("orderId", orderId);
		jo.put("userId", SSPreference.getInstance().getUserId());
		HttpUtils.httpGet("http://api.example/common/orderQuerySuc",jo, new HttpUtils.RequestCallBack<OrderSuccessEntity>() {

			@Override
			public void onSuccess(OrderSuccessEntity entity) {
				mOrderSuccessEntity = entity;
				onOrderQuerySuccess(mOrderSuccessEntity);

			}

			@Override
			public void onFailure(String error) {
				onOrderQueryFailed();
			}

			@Override
			public Class getClassType() {
				return OrderSuccessEntity.class;
			}
		});
	}

	/**
	 * Hides both gift sections; also the fallback when the response is unusable or has no titles.
	 */
	private void onOrderQueryFailed() {
		mOrderSuccessEntity = null;
		mLlEntityGiftContainer.setVisibility(View.GONE);
		mTvVirtualGiftParent.setVisibility(View.GONE);
	}

	/**
	 * Chooses one of four layouts from which gift title strings are non-empty.
	 */
	private void onOrderQuerySuccess(OrderSuccessEntity orderSuccessEntity) {
		if (orderSuccessEntity != null && orderSuccessEntity.isOK() && orderSuccessEntity.getResData() != null) {

			OrderSuccessEntity.ResData detailEntity = orderSuccessEntity.getResData();
			String entityTitles = detailEntity.getEntityTitles();
			String virtualTitles = detailEntity.getVirtualTitles();
			// Both kinds present: physical gifts are shown with an unfold button, and the virtual
			// panel is filled but hidden until unfolded, without its own title.
			if (!StringUtils.isEmpty(entityTitles) && !StringUtils.isEmpty(virtualTitles)) {
				mLlEntityGiftContainer.setVisibility(View.VISIBLE);
				mTvEntityGift.setText(entityTitles);
				mBtnUnfoldEntityGift.setVisibility(View.VISIBLE);
				mTvVirtualGiftParent.setVisibility(View.GONE);
				mTvVirtualGiftTitile.setVisibility(View.GONE);
				mTvVirtualGift.setText(virtualTitles);
				// The bottom-rounded background lets the virtual panel join under the physical
				// gift container when unfolded.
				mTvVirtualGiftParent.setBackgroundResource(R.drawable.shape_white_cor4_bottom);

				// rseat 1 pairs with the get-gifts click and rseat 2 with the unfold click
				// reported in onClick.
				RSDataPost.shared().addEvent("&page=" + page + "&block=jiajiagou&rseat=1&act=2011&orderId=" + orderId + BaseActivity.getSourceParams(this));
				RSDataPost.shared().addEvent("&page=" + page + "&block=jiajiagou&rseat=2&act=2011&orderId=" + orderId + BaseActivity.getSourceParams(this));

			} else if (!StringUtils.isEmpty(entityTitles)) {
				// Only physical gifts: no unfold button, and only the rseat 1 event is reported.
				mLlEntityGiftContainer.setVisibility(View.VISIBLE);
				mTvEntityGift.setText(entityTitles);
				mBtnUnfoldEntityGift.setVisibility(View.GONE);
				mTvVirtualGiftParent.setVisibility(View.GONE);
				RSDataPost.shared().addEvent("&page=" + page + "&block=jiajiagou&rseat=1&act=2011&orderId=" + orderId + BaseActivity.getSourceParams(this));
			} else if (!StringUtils.isEmpty(virtualTitles)) {
				// Only virtual gifts: the panel shows at once with its own title and fully rounded
				// background, and no event is reported.
				mLlEntityGiftContainer.setVisibility(View.GONE);
				mBtnUnfoldEntityGift.setVisibility(View.GONE);
				mTvVirtualGiftParent.setVisibility(View.VISIBLE);
				mTvVirtualGiftTitile.setVisibility(View.VISIBLE);
				mTvVirtualGift.setText(virtualTitles);
				mTvVirtualGiftParent.setBackgroundResource(R.drawable.shape_white_cor4);

			} else {
				onOrderQueryFailed();
			}

		} else {
			onOrderQueryFailed();
		}

	}

	/**
	 * 获取礼包的分享及广告信息
	 *
	 * @param member_date
	 */
	private void reqShareInfoData(final String member_date) {
		try {
			// The request sends no parameters; the response map is keyed by package id plus a
			// "buy_success" ad entry.
			SSDas.getInstance().get(SSDasReq.GIFT_PACKAGE_GET, null, new SSHandler() {
				@Override
				public void onSuccess(SResp sresp) {
					GiftBagEntity giftBagEntity = (GiftBagEntity) sresp.getEntity();
					if (giftBagEntity == null || giftBagEntity.getRetData() == null) {
						setValiData(productName, member_date);
					} else {
						HashMap<String, GiftBagEntity.GiftBag> map = giftBagEntity.getRetData();
						// With no package id the map is not scanned, so neither share content nor
						// the ad banner is set.
						if (!TextUtils.isEmpty(packgeId)) {
							boolean isSetValiData = false;
							Iterator iter = map.entrySet().iterator();
							while (iter.hasNext()) {
								Map.Entry entry = (Map.Entry) iter.next();
								// Only the entry matching packgeId supplies share and send info;
								// any other key besides "buy_success" is ignored.
								if (((String) entry.getKey()).equals(packgeId)) {
									GiftBagEntity.GiftBag giftBag = (GiftBagEntity.GiftBag) entry.getValue();
									GiftBagEntity.ShareInfo shareInfo = null;
									if (giftBag != null && giftBag.getShareInfo() != null) {
										shareInfo = giftBag.getShareInfo();
									}

									if (shareInfo != null) {
										if (!StringUtils.isEmpty(shareInfo.getShareURLH5())) {
											// The outer class is named because the local shareInfo
											// shadows the field; the panel opens only when a share
											// URL is present.
											PaySuccessActivity.this.shareInfo = new ShareEntity();
											PaySuccessActivity.this.shareInfo.setShare_icon(shareInfo.getShareImage());
											PaySuccessActivity.this.shareInfo
													.setShare_desc(shareInfo.getShareContent());
											PaySuccessActivity.this.shareInfo.setShare_title(shareInfo.getShareTitle());
											PaySuccessActivity.this.shareInfo.setShare_url(shareInfo.getShareURLH5());
											PaySuccessActivity.this.shareInfo.setShare_type("share_type_news");
											share_rl.setVisibility(View.VISIBLE);
											sub_title.setText(shareInfo.getPackageName());
										}

									}
									// A matching non-null bag sets the validity text and benefit
									// list, and the flag stops the fallback from setting the text
									// again.
									if (giftBag != null) {
										setValiData(productName, member_date);
										setSendInfo(giftBag.getSendInfo());
										isSetValiData = true;
									}
								}else if (((String) entry.getKey()).equals("buy_success")){
									if (entry!=null  && entry.getValue()!=null) {
										// The ad is read from the bag's Android field and shown or
										// hidden at once.
										successADInfo = ((GiftBagEntity.GiftBag) entry.getValue()).getBuy_success_android();
										setAdinfo();
									}
								}
							}
							if (!isSetValiData) {
								setValiData(productName, member_date);
							}
						} else {
							setValiData(productName, member_date);
						}
					}

					// The user profile is refreshed off the main thread after any successful
					// response, including an empty one.
					Dispatcher.runOnSingleThread(new Runnable() {

						@Override
						public void run() {
							doUserInfo();
						}
					});
				}

				@Override
				public void onFailed(EResp eresp) {
					// Failure and exceptions only fall back to the validity text, with no share,
					// ad or benefit data and no profile refresh.
					Logcat.e(TAG, "onFailed  --  eresp =  " + eresp.getErrMsg());
					setValiData(productName, member_date);
				}
			}, true);
		} catch (Exception e) {
			Logcat.e(TAG, "Exception =  " + e.getMessage());
			setValiData(productName, member_date);
		}

	}

	private void setAdinfo() {
		// The ad shows only when its is_use flag is "1"; otherwise the image is hidden.
		if (successADInfo != null && "1".equals(successADInfo.getIs_use())) {
			success_ad_img.setVisibility(View.VISIBLE);
			Glide.with(this).load(successADInfo.getUrl()).into(success_ad_img);
			// Reports the ad impression with the ad id as the cont value, mirroring the click
			// report in onClick.
			String datapost = IxsaTroReportParamUtils.getTabShowParam(page,
					"payment_result", "2",
					IxsaTroReportParamUtils.addBuildParams(mParams)
							+ "&cont=" + Utils.parseNull(successADInfo.getId()));
			RSDataPost.shared().addEvent(datapost);
		}else {
			success_ad_img.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置显示有效期
	 *
	 * @param productName 套餐名称
	 * @param member_date 日期
	 */
	private void setValiData(String productName, String member_date) {
		// An empty product name leaves the title text unchanged, even when a date exists.
		if (!TextUtils.isEmpty(productName)) {
			String str = getString(R.string.pay_success_prompt, productName);
			// With a date, " 有效期至：" and the date are appended after the formatted prompt.
			if (!TextUtils.isEmpty(member_date)) {
				str = str + " 有效期至：" + member_date;
			}
			mTitleTxt.setText(str);
		}
	}

	/**
	 * 显示自动续期UI
	 * @param member_date
	 */
	private void setAutoRenewUI(String member_date) {
		tv_pay_success.setText(getString(R.string.pay_renew_success));
		tv_pay_success_hint.setText(getString(R.string.pay_renew_success_hint, member_date));
		mTitleTxt.setVisibility(View.GONE);
	}

	public void setSendInfo(GiftBagEntity.SendInfo sendInfo) {

		// A missing send info or detail list leaves the benefit list untouched.
		if (sendInfo != null && sendInfo.getDetailInfoNew() != null) {
			initRecy(sendInfo.getDetailInfoNew());
		}
	}

	/**
	 * Notifies listeners on both local broadcasts and EventBus, each with the same two action
	 * names, before closing.
	 */
	private void paySuccess() {
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("pay_success_action"));
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("has_pay_success_action"));
		EventBus.getDefault().post(new MessageEvent("pay_success_action", 0));
		EventBus.getDefault().post(new MessageEvent("has_pay_success_action", 0));
		finish();
	}


	/**
	 * 重新获得用户信息
	 */
	private void doUserInfo() {
		try {

			// Uses the user id from preferences, the same source the order query reads through
			// getUserId.
			HaHttpParams httpParams = HaHttpParams.newParams()
					.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
			SSDas.getInstance().get(SSDasReq.USER_GET, httpParams, new SSHandler() {

				@Override
				public void onSuccess(SResp sResp) {
					UserEntity userEntity = (UserEntity) sResp.getEntity();
					// The profile is saved only when the response code is "200"; failures and
					// exceptions are ignored.
					if (userEntity.getResCode().equals("200")) {
						UserInfoUtils.saveUserInfo(userEntity, false);
					}
				}

				@Override
				public void onFailed(EResp eResp) {

				}
			}, true);

		} catch (Exception e) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sends the success notification before default handling closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			paySuccess();
		}
		return super.onKeyDown(keyCode, event);
	}
}
