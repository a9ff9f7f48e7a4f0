/*
 * Shows a knockout-table chart on a full screen inside a horizontal scroller, so it can be panned
 * sideways. onCreate registers this activity in VersusUtil's static field, calls
 * changeRatio(true), then builds a PEVersusListCell and fills it from VersusUtil.mModel. onDestroy
 * undoes both static changes, so the two calls must stay paired. aaa reads a JSON file from assets
 * and passes it to parseKnockoutList, which turns its "list" object into a model and redraws the
 * same chart view.
 */
package com.ixsatro.mobile.video.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.PEVersusListCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageKnockoutListModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.APIConfigFactory;
import com.ixsatro.mobile.video.data.utils.VersusUtil;
import com.ixsatro.mobile.video.data.widges.ZoomPanLayout;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 放大活动
 */
public class ZoomPanActivity extends BaseActivity{
    private ImageView back;
    private ZoomPanLayout zoomPanLayout;
    private PESafeAreaFrameLayout fl_safe_area;
    private HorizontalScrollView mHorizontalScrollView;
    private PEVersusListCell chartView;
    private FrameLayout fl_zoom_content;
    /**
     * Defaults to 1 when the intent carries no "from" extra, and is passed to every setData call.
     */
    private int from = 1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and before the cell is built, so anything the cell reads from
        // VersusUtil sees the changed state.
        VersusUtil.zoomPanActivity = this;
        VersusUtil.changeRatio(true);
        from = getIntent().getIntExtra("from", 1);
        setContentView(R.layout.activity_zoom_pan);
        StatusBarUtil.setStatusBarDarkTheme(this,false);
        fl_safe_area = findViewById(R.id.fl_safe_area);
        fl_safe_area.setStatusHeightPadding(true, true);
        back = findViewById(R.id.back);
        mHorizontalScrollView = findViewById(R.id.mHorizontalScrollView);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chartView = new PEVersusListCell(this);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)chartView.getLayoutParams();
        // The cell is only resized when it already carries FrameLayout params. For example, a
        // VERSUS_RATIO of 1.5 gives SCREEN_VALUE(1032) by SCREEN_VALUE(756).
        if (layoutParams != null) {
            layoutParams.width = RSScreenUtils.SCREEN_VALUE((int)(VersusUtil.VERSUS_RATIO * 688.0F));
            layoutParams.height = RSScreenUtils.SCREEN_VALUE((int)(VersusUtil.VERSUS_RATIO * 504.0F));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        }
        mHorizontalScrollView.addView(chartView);
        // Fills the chart only after it is attached to the scroller.
        chartView.setData(VersusUtil.mModel,from);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VersusUtil.changeRatio(false);
        // Clearing the static reference stops VersusUtil from holding this destroyed activity.
        VersusUtil.zoomPanActivity = null;

    }

    public void aaa(int addCount) {
        // A missing asset or malformed JSON is printed and swallowed, leaving the chart as it was.
        try {
            String jsonStr = APIConfigFactory.readFileFromAssets(SSApplication.getInstance().getApplicationContext(), "32qiang.json");
            JSONObject jsonObject = new JSONObject(jsonStr);
            parseKnockoutList(jsonObject,addCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void parseKnockoutList(JSONObject jsonData, int addCount) {
        try {
            Gson gson = new Gson();
            JSONObject jumpObject = RSEngine.getJObj(jsonData, "jumpObject");

            JSONObject mJsonObject = RSEngine.getJObj(jsonData, "list");
            // A missing "list" object or failed Gson parse ends up in the catch below. The chart
            // is redrawn only when the parsed entity has a non-empty list.
            ListKnockoutTableEntity.ListKnockoutEntity listKnockoutEntity = gson.fromJson(mJsonObject.toString(), ListKnockoutTableEntity.ListKnockoutEntity.class);
            if (listKnockoutEntity != null && !CommonUtils.isListEmpty(listKnockoutEntity.getList())) {

                TYTopicPageKnockoutListModel model = new TYTopicPageKnockoutListModel();
                model.listKnockoutTable = listKnockoutEntity;
                // The title background colour is copied only when theme data is initialised;
                // otherwise the model keeps its default.
                if (TYTopicThemeUtils.getInstance().isDataInited()) {
                    model.settitlebgrgb = TYTopicThemeUtils.getInstance().getSetTitleBgRgb();
                }
                Map<String,Object> map = new HashMap<>();
                map.put("list_type", 99724);
                map.put("model", model);

                // Redraws with the same from value that onCreate used.
                chartView.setData(model,from);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
