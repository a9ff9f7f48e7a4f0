/*
 * Shows a purchase screen in which the first product in the passed list is the membership and the
 * second is an optional add-on. It keeps the price text and a shared PayEntry in step as the user
 * picks or clears the add-on. Tapping buy copies gift flags and any single-buy product into the
 * PayEntry and hands it to the payment screen. A local "pay_success_action" broadcast closes this
 * screen; the receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.ixsatro.mobile.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.MatchProductEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.OpenMatchMemberAdapter;
import com.ixsatro.mobile.video.paymodule.activity.PayVipActivity;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.widget.SSTitleBar;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;

/**
 *  购买会员界面
 */

public class OpenBuyMatchMemberActivity extends BaseActivity {
	private String matchId;
	private boolean isMemberOnly;
	private RecyclerView recyclerView;
	OpenMatchMemberAdapter memberAdapter;
	private List<MatchProductEntity.ProductList> productLists;
	TextView select_price_tv;
	TextView buy_tv;
	private String member_price_str;
	private float member_price;
	private float total_price;
	private boolean isLoading;
	private SSTitleBar ssTitleBar;
	private String title;
	PayReceiver receiver;
	private String matchType;
	private boolean isFree;
	private String productIds;
	private boolean isBuy;
	MatchProductEntity.Product singleProduct;
	private static String TAG = "OpenBuyMatchMemberActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_match_buy_member_layout);
		matchType = getIntent().getStringExtra("pay_match_type");
		matchId = getIntent().getStringExtra("pay_match_id");
		isMemberOnly = getIntent().getBooleanExtra("is_member", false);
		isFree = getIntent().getBooleanExtra("is_free", false);
		isBuy = getIntent().getBooleanExtra("is_buy", false);
		// These extras are read before initView, which relies on productLists, matchId, matchType,
		// isFree and isBuy.
		productLists = (List<MatchProductEntity.ProductList>) getIntent().getSerializableExtra("produces");
		singleProduct = (MatchProductEntity.Product) getIntent().getSerializableExtra("singleProduct");

		title = getIntent().getStringExtra("pay_match_title");

		initView();

		receiver = new PayReceiver();
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("pay_success_action"));
	}

	private void initView() {
		ssTitleBar = (SSTitleBar) findViewById(R.id.pay_vip_title_bar);
		if (isMemberOnly) {
			ssTitleBar.setTitleText(title + "（ 会员专享 ）");
		} else {
			ssTitleBar.setTitleText(title);
		}
		ssTitleBar.setRightVisibility(View.GONE);
		select_price_tv = (TextView) findViewById(R.id.select_goods_price_textview);
		buy_tv = (TextView) findViewById(R.id.pay_confirm_textview);
		buy_tv.setOnClickListener(clickListener);

		recyclerView = (RecyclerView) findViewById(R.id.pay_match_list_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		memberAdapter = new OpenMatchMemberAdapter(this);
		recyclerView.setAdapter(memberAdapter);
		//处理总价格
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		// Index 0 always supplies the membership price. Float.valueOf throws if now_price is not a
		// number. With only this product, the total is String.valueOf(member_price), so "30"
		// becomes "30.0".
		if (productLists != null && productLists.size() > 0) {
			member_price_str = productLists.get(0).getProduct().getNow_price();
			member_price = Float.valueOf(productLists.get(0).getProduct().getNow_price());
			select_price_tv.setText("" + member_price_str);

			PayVipActivity.PayEntity memberPayEntity = new PayVipActivity.PayEntity();
			memberPayEntity.setMatchId(matchId);
			memberPayEntity.setProductId(productLists.get(0).getProduct().getProduct_id());
			memberPayEntity.setProductName(productLists.get(0).getProduct().getTitle());
			memberPayEntity.setProductPrice(productLists.get(0).getProduct().getNow_price());
			memberPayEntity.setPackageId(productLists.get(0).getProduct().getPackage_rule_id());
			memberPayEntity.setRemark(productLists.get(0).getProduct().getRemark());
			if(productLists.get(0).getProduct().getGift_bag_set() != null)
				memberHasGift = true;

			payEntry.setMemberEntity(memberPayEntity);
			payEntry.setTotalPrice(String.valueOf(member_price));
		}
		// A second product is preselected as the add-on. For prices "30" and "12.5" the total is
		// 42.5, formatted as "42.50", and the text reads "30+12.5=42.50元".
		if (productLists != null && productLists.size() > 1) {
			MatchProductEntity.ProductList prolist = productLists.get(1);
			PayVipActivity.PayEntity selectPayEntity = new PayVipActivity.PayEntity();
			selectPayEntity.setMatchId(matchId);
			selectPayEntity.setProductId(prolist.getProduct().getProduct_id());
			selectPayEntity.setProductName(prolist.getProduct().getTitle());
			selectPayEntity.setProductPrice(prolist.getProduct().getNow_price());
			selectPayEntity.setPackageId(prolist.getProduct().getPackage_rule_id());
			selectPayEntity.setOriginallPrice(prolist.getProduct().getOri_price());
			selectPayEntity.setRemark(prolist.getProduct().getRemark());
			if (prolist.getProduct().getGift_bag_set() != null)
				otherHasGift = true;
			total_price = member_price + Float.valueOf(prolist.getProduct().getNow_price());
			String p = decimalFormat.format(total_price);
			select_price_tv.setText(member_price_str + "+" + prolist.getProduct().getNow_price() + "=" + p + "元");
			payEntry.setProductEntity(selectPayEntity);
			payEntry.setTotalPrice(p);
			payEntry.setPayMatchId(matchId);
		}


		memberAdapter.setOnMatchItemClickListener(new OpenMatchMemberAdapter.OnMatchItemClickListener() {
			@Override
			public void onMatchItemClick(MatchProductEntity.ProductList prolist) {
				// A null item means the add-on was cleared, leaving the membership price alone.
				// For a paid match of type "A", the single-match option is offered only when it
				// has not already been bought.
				if (prolist == null) {
					total_price = member_price;
					select_price_tv.setText("￥" + member_price_str);

					if("A".equals(matchType) && !isFree) {
						if(isBuy){
							payEntry.setShowSingleMatch(false);
						} else {
							payEntry.setShowSingleMatch(true);
						}
					}
					otherHasGift = false;
					payEntry.setProductEntity(null);
				} else {
					PayVipActivity.PayEntity selectPayEntity = new PayVipActivity.PayEntity();
					selectPayEntity.setMatchId(matchId);
					selectPayEntity.setProductId(prolist.getProduct().getProduct_id());
					selectPayEntity.setProductName(prolist.getProduct().getTitle());
					selectPayEntity.setPackageId(prolist.getProduct().getPackage_rule_id());
					selectPayEntity.setProductPrice(prolist.getProduct().getNow_price());
					selectPayEntity.setOriginallPrice(prolist.getProduct().getOri_price());
					selectPayEntity.setRemark(prolist.getProduct().getRemark());
					// Recomputed on each pick, so a later choice without a gift bag clears the
					// flag set by an earlier one.
					otherHasGift = prolist.getProduct().getGift_bag_set() != null;
					total_price = member_price + Float.valueOf(prolist.getProduct().getNow_price());
					String p = decimalFormat.format(total_price);
					select_price_tv.setText(member_price_str + "+" + prolist.getProduct().getNow_price() + "=" + p + "元");
					payEntry.setProductEntity(selectPayEntity);
					payEntry.setShowSingleMatch(false);
				}
				// As in the initial setup, the total here uses the two-decimal format.
				payEntry.setTotalPrice(decimalFormat.format(total_price));
				payEntry.setPayMatchId(matchId);
			}
		});
		// Data is passed after the click listener is set, so the adapter already has a listener
		// when it binds items.
		memberAdapter.setData(productLists);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}

	/*************************************************************处理支付完成*******************************************************/
	class PayReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			//收到广播之后，关闭当前页面
			OpenBuyMatchMemberActivity.this.finish();
		}
	}
	/***********************************************************************点击事件处理**********************************************/
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			MobclickAgent.onEvent(OpenBuyMatchMemberActivity.this, "V500-615");
			// The gift flag covers both the membership and the chosen add-on, and is evaluated at
			// click time.
			if(memberHasGift || otherHasGift) {
				payEntry.setHasGift(true);
			} else {
				payEntry.setHasGift(false);
			}
			// Single-buy fields are set only when a singleProduct extra was passed. Otherwise they
			// stay as the PayEntry already holds them.
			if(singleProduct != null){
				payEntry.setSingeBuyPackageId(singleProduct.getPackage_rule_id());
				payEntry.setSingleBuyProductId(singleProduct.getProduct_id());
				payEntry.setSingeBuyPrice(singleProduct.getNow_price());
			}
			payEntry.setMatchType(matchType);
			IntentUtils.startPayVipActivity(OpenBuyMatchMemberActivity.this, payEntry);
		}
	};

	boolean memberHasGift = false;
	boolean otherHasGift = false;

	/**
	 * Initialised with the instance, before onCreate runs, so initView and the listeners can fill
	 * it in. All of them update this one object.
	 */
	PayVipActivity.PayEntry payEntry = new PayVipActivity.PayEntry();
}
