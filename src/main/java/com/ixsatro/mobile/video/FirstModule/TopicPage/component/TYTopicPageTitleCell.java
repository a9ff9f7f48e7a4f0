/*
 * Builds a topic-page header cell that shows an optional banner image, a single-line title and,
 * for model types 59000 and 59001, a horizontal strip of match tabs. setData stores the
 * TYTopicPageTitleModel in mModel and sets visibility and margins from it. The whole-cell click
 * listener and the tab listener both read mModel, so they depend on setData having run first. A
 * tab tap logs a click event, marks that tab as the only selected one, scrolls to it, and passes a
 * JSON description of the tab to itemClickListener. getShowRepString returns the show-report
 * string only when a jump URI is present.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.TopicPageTitleAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMatchTitleModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageTitleModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.businessui.lib.pages.demand.component.CenterLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TYTopicPageTitleCell extends TopicBaseItem {

	public static final int viewType = 99701;
	private RecyclerView title_list;
	private TopicPageTitleAdapter topicPageTitleAdapter;
	public TextView descLab = null;
	public TextView moreLab = null;
	private FrameLayout.LayoutParams backLayoutParams;
	private TextView titleView = null;
	private RSImage backImage = null;
	public TYTopicPageTitleModel mModel = null;
	/**
	 * Empty list handed to the adapter when it is built; real tab data arrives later through
	 * refreshData in setData.
	 */
	public List<TYTopicPageMatchTitleModel> matchTitleModelList = new ArrayList<>();
	private LinearLayout linearRoot;

	public TYTopicPageTitleCell(Context context) {
		super(context);
		init(context);
	}

	public TYTopicPageTitleCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TYTopicPageTitleCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	// 给部件指定父容器，造型
	public void init(Context context) {
		setClickable(true);
		// The frame is 124 tall. Padding of 20 at top and 20 at bottom leaves 84, which is the
		// height given to the banner image and to the tab row.
		setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 124)));
		setPadding(0, RSScreenUtils.SCREEN_VALUE(20), 0, RSScreenUtils.SCREEN_VALUE(20));
		// Alpha 00 makes the background fully transparent, so only the banner image and the text
		// are visible.
		setBackgroundColor(Color.parseColor("#00ffffff"));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					if(mModel != null) {
						// An empty click string only skips the event post. The jump below still
						// runs.
						if(mModel.clickDataPostString.length() > 0) {
							RSDataPost.shared().addEvent(mModel.clickDataPostString);
						}
						BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri,"home","feed"));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		backImage = RSUIFactory.image(context, null, "", 0);
		backLayoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(84));
		backImage.setLayoutParams(backLayoutParams);
		backImage.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(backImage);

		titleView = RSUIFactory.textView(context, null, "", null, 32, Color.parseColor("#FFFFFFFF"));
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		FrameLayout.LayoutParams titleLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		titleLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		titleLayoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
		titleView.setLayoutParams(titleLayoutParams);
		addView(titleView);

		linearRoot = new LinearLayout(context);
		linearRoot.setOrientation(LinearLayout.HORIZONTAL);
		linearRoot.setGravity(Gravity.CENTER_VERTICAL);
		// The row starts 24 in from the left and is 710 wide, so it ends at 734 of the 750 width.
		// setData narrows it to 598 when a jump URI exists.
		FrameLayout.LayoutParams layoutParams = RSEngine.getFrame(24, 0, 710, 84, true);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		linearRoot.setLayoutParams(layoutParams);
		addView(linearRoot);

		initRecyclerView(context, linearRoot);
	}

	private void initRecyclerView(Context context, LinearLayout linearRoot) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		title_list = new RecyclerView(context);
		title_list.setLayoutParams(layoutParams);
		LinearLayoutManager linearLayoutManager = new CenterLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		title_list.setLayoutManager(linearLayoutManager);
        // Stays hidden until setData receives a type 59000 or 59001 model with a non-empty match
        // list.
        title_list.setVisibility(GONE);
		linearRoot.addView(title_list);

		topicPageTitleAdapter = new TopicPageTitleAdapter(context, matchTitleModelList);
		topicPageTitleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// Posts the cell's click event string with "&rseat=tab" appended before handling
				// the tapped tab.
				RSDataPost.shared().addEvent(mModel.clickDataPostString + "&rseat=tab");
				TYTopicPageTitleCell.this.onItemClick(position);
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
		title_list.setAdapter(topicPageTitleAdapter);

	}

	@Override
	public void setData(Object data, boolean isScrolling, int offsetPx) {
		super.setData(data, isScrolling, offsetPx);

		if (data instanceof TYTopicPageTitleModel) {
			TYTopicPageTitleModel mModel = (TYTopicPageTitleModel) data;
			this.mModel = mModel;
			if (!TextUtils.isEmpty(mModel.headImgUrl)){
				backImage.setVisibility(VISIBLE);
				backImage.setImageUrl(mModel.headImgUrl);
			}else{
				backImage.setVisibility(GONE);
			}
			if (!TextUtils.isEmpty(mModel.moduleTitle)){
				titleView.setVisibility(VISIBLE);
				titleView.setText(mModel.moduleTitle);
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleView.getLayoutParams();
				// A leftMargin of 0 means the model set none, so the default of 24 is used. A
				// value of 30 becomes SCREEN_VALUE(30).
				if (mModel.leftMargin != 0){
					layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(mModel.leftMargin);
				}else{
					layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
				}
				// With a jump URI the title keeps 116 clear on the right instead of 24.
				if (!TextUtils.isEmpty(mModel.jumpUri)){
					layoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(116);
				}else {
					layoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
				}
				if (!TextUtils.isEmpty(mModel.moduleTitleColor)){
					try {
						// parseRgba falls back to white when it cannot parse the string. Any
						// exception is swallowed, and the previous text color stays.
						int color = ColorUtils.parseRgba(mModel.moduleTitleColor,ContextCompat.getColor(getContext(), R.color.white));
						titleView.setTextColor(color);
					}catch (Exception e){}
				}
			}else {
				titleView.setVisibility(GONE);
			}
			// Other types hide the strip and leave linearRoot's layout as it was.
			if (mModel.type == 59000
					|| mModel.type == 59001) {
				// An empty list hides the strip.
				if (!CommonUtils.isListEmpty(mModel.matchTitleModelList)){
					title_list.setVisibility(VISIBLE);
					if (null != topicPageTitleAdapter){
						topicPageTitleAdapter.refreshData(mModel.matchTitleModelList);
					}
				}else {
					title_list.setVisibility(GONE);
				}
				if (!TextUtils.isEmpty(mModel.jumpUri)){
					// A row 598 wide, starting at 24, ends at 622 and leaves 128 on the right of
					// the 750 width. With no jump URI it is 710 wide.
					linearRoot.setLayoutParams(RSEngine.getFrame(24, 0, 598, 84, true));
				}else {
					linearRoot.setLayoutParams(RSEngine.getFrame(24, 0, 710, 84, true));
				}
			}else{
				title_list.setVisibility(GONE);
			}
		}

	}

	@Override
	public void onItemDetached() {

	}

	/**
	 * Does nothing, not even a selection update, when no itemClickListener is set. The JSON
	 * carries the tab's jarrInner as matchList, its more-button title and URI, and the module
	 * type. The selection is updated before the callback fires. A position outside the list
	 * throws, and the exception is caught and printed.
	 */
	public void onItemClick(int pos) {
		if (itemClickListener != null){
			try{
				JSONObject object = new JSONObject();
				object.put("action","recycler_title_click");
				object.put("matchList",topicPageTitleAdapter.getDatas().get(pos).jarrInner);
				String moreButtonTitle = topicPageTitleAdapter.getDatas().get(pos).moreButtonTitle;
				String moreButtonJumpUri = topicPageTitleAdapter.getDatas().get(pos).moreButtonJumpUri;
				object.put("title",moreButtonTitle);
				object.put("uri",moreButtonJumpUri);
				object.put("type",mModel.type);
				updateTitleChoice (pos);
				itemClickListener.onTableItemClick(object);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets isDefault to 1 on the tab at pos and to 0 on every other tab. For example, with 3 tabs
	 * and pos 1 the values become 0, 1, 0. It then scrolls to pos and rebinds all rows.
	 */
	private void updateTitleChoice(int pos) {
		try {
			if (topicPageTitleAdapter != null && !CommonUtils.isListEmpty(topicPageTitleAdapter.getDatas())) {
				List<TYTopicPageMatchTitleModel> dataList = topicPageTitleAdapter.getDatas();
				for (int i = 0; i < dataList.size(); i++) {
					TYTopicPageMatchTitleModel matchTitleModel = dataList.get(i);
					if (i == pos) {
						matchTitleModel.isDefault = 1;
					} else {
						matchTitleModel.isDefault = 0;
					}
				}
				title_list.smoothScrollToPosition(pos);
				topicPageTitleAdapter.notifyDataSetChanged();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty string when there is no jump URI. It also returns an empty string when
	 * mModel is null, because the resulting exception is caught.
	 */
	public String getShowRepString() {
		try{
			boolean isJumpUri = !TextUtils.isEmpty(mModel.jumpUri);
			if (isJumpUri){
				return mModel.showDataPostString;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}
}
