/*
 * Popup that lists phone area regions beside a side letter index. It reads the cached JSON from
 * PBSpUtil when that is recent and non-empty, and otherwise requests the list over the network. It
 * falls back to built-in defaults when parsing fails, the result is empty or the request fails.
 * Loaded or default data goes through setData, which puts the common regions first, sorts the rest
 * by first letter and feeds the same list to the adapter, the header decoration and the index bar.
 * A tap above the list dismisses the popup.
 */
package org.velreren.pad.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.iface.parser.GetAreaCodeParser;
import com.iqiyi.passportsdk.register.AreaCodeCallback;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.iface.BaseHttpRequest;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.pad.adapter.PadAreaCodeAdapter;
import org.velreren.pad.adapter.PadSuspensionDecoration;
import org.velreren.basecore.widget.CircleLoadingView;

import psdk.view.PadIndexBar;

public class AreaCodePopupWindow extends PopupWindow {

    private View mRootView;
    private RecyclerView mRecycleView;
    private LinearLayoutManager mLinearLayoutManager;
    private PadIndexBar mIndexBar;
    private Activity mActivity;
    private PadAreaCodeAdapter mAdapter;
    /**
     * Regions shown first, under the "常" header.
     */
    private List<Region> mCustomRegion;
    /**
     * Remaining regions, sorted by regionFirstLetters in setData.
     */
    private List<Region> mOtherRegions;
    /**
     * Combined list of common regions followed by the sorted others, shared by the adapter, the
     * decoration and the index bar.
     */
    private List<Region> mItems;
    /**
     * Sorted, duplicate-free first letters of the other regions; for letters T, A, T it holds [A,
     * T].
     */
    private TreeSet<String> mSections;
    /**
     * Region list type sent with the area-code request; it is 1 unless the bundle supplies
     * KEY_AREA_TYPE.
     */
    public int mUserType = 1;
    /**
     * Maximum age in ms of the cached area-code JSON: 60*60*1000 = 3,600,000 ms. An older record
     * forces a network load.
     */
    private static final long ONE_DAY_LONG = 60 * 60 * 1000;

    /**
     * Default codes, matched by index with DEFAULT_LETTERS and with the names in the
     * psdk_phone_register_region_name array.
     */
    public static final String[] DEFAULT_REGION_CODE = {"86", "886", "852", "853"};
    public static final String[] DEFAULT_LETTERS = {"Z", "T", "X", "A"};
    private CircleLoadingView loadingView;

    public interface RecycleViewItemClickInterface {
        void onItemClick(Region data);
    }

    /**
     * init must run first, because setPopupWindow and initView both use the views it inflates.
     */
    public AreaCodePopupWindow(Activity activity, RecycleViewItemClickInterface mOnClickInterface, Bundle bundle) {
        this.mActivity = activity;
        init(activity);
        setPopupWindow();
        initView(mOnClickInterface, bundle);
    }

    private void initView(RecycleViewItemClickInterface mOnClickInterface, Bundle bundle) {
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mIndexBar.setmLayoutManager(mLinearLayoutManager);

        mItems = new ArrayList<>();//排序数据
        mCustomRegion = new ArrayList<>();//常用区号
        mOtherRegions = new ArrayList<>();//其它区号
        mSections = new TreeSet<>();
        mAdapter = new PadAreaCodeAdapter(mActivity, mOnClickInterface);
        mRecycleView.setAdapter(mAdapter);
        if (bundle != null) {
            mUserType = PBUtils.getIntExtra(bundle, "KEY_AREA_TYPE", 1);
        }
        // A fresh cache is used without touching the network; otherwise the remote request runs.
        if (checkLocalDataAvailable()) {
            loadLocalData();
        } else {
            loadRemoteData();
        }
    }

    private void loadRemoteData() {
        // With no network nothing is requested and no defaults are loaded, so the list stays
        // empty.
        if (!PBUtils.isNetworkAvailable(PB.app())) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        BaseHttpRequest.getAreaCode(mUserType, new AreaCodeCallback() {
            @Override
            public void onSuccess(Map<String, List<Region>> datas) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                onLoadDate(datas);
            }

            @Override
            public void onFailed() {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                initDefaultData();
            }
        });
    }

    private void loadLocalData() {
        String jsonStr = PBSpUtil.getAreaCodeMsg();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A JSON error from the cached string falls back to the defaults.
            onLoadDate(new GetAreaCodeParser(true).parse(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
            initDefaultData();
        }
    }

    /**
     * A null or empty map falls back to the defaults. Otherwise "areas" supplies the other regions
     * and "local" the common ones, each tagged "常" so they group under the first index entry.
     */
    private void onLoadDate(Map<String, List<Region>> parser) {
        if (parser == null || parser.size() < 1) {
            initDefaultData();
        } else {
            mOtherRegions = parser.get("areas");
            mCustomRegion = parser.get("local");
            if (mCustomRegion != null && mCustomRegion.size() > 0) {
                for (Region region : mCustomRegion) {
                    if (region != null) {
                        region.regionFirstLetters = "常";
                    }
                }
            }
            setData(mCustomRegion, mOtherRegions);
        }
    }

    private boolean checkLocalDataAvailable() {
        long lastRefreshTime = PBSpUtil.getAreaCodeRecordTime();
        // A record 3,000,000 ms old passes this check, while one 4,000,000 ms old does not and
        // forces a reload.
        if (System.currentTimeMillis() - lastRefreshTime > ONE_DAY_LONG) {
            return false;
        }
        String locale = PBSpUtil.getAreaCodeMsg();
        if (!PBUtils.isEmpty(locale)) {
            return true;
        }
        return false;
    }

    private void initDefaultData() {
        String[] regionArrays = mActivity.getResources().getStringArray(R.array.psdk_phone_register_region_name);
        for (int i = 0; i < regionArrays.length; i++) {
            if (i == 0) {
                // Index 0 becomes the only common region, with code "86" and letter "Z". Later
                // indexes go to the other regions; for example, index 1 gets "886" and "T".
                Region region = new Region(regionArrays[i], DEFAULT_REGION_CODE[i], DEFAULT_LETTERS[i].toUpperCase(Locale.getDefault()));
                region.regionFirstLetters = "常";
                mCustomRegion.add(region);
            } else {
                Region region = new Region(regionArrays[i], DEFAULT_REGION_CODE[i], DEFAULT_LETTERS[i].toUpperCase(Locale.getDefault()));
                mOtherRegions.add(region);
            }
        }
        setData(mCustomRegion, mOtherRegions);
    }

    public void setData(List<Region> customData, List<Region> otherData) {
        // Null or empty arguments keep the current lists, so a caller can replace just one side.
        if (customData != null && customData.size() > 0) {
            mCustomRegion = customData;
        }
        if (otherData != null && otherData.size() > 0) {
            mOtherRegions = otherData;
        }
        if (mOtherRegions != null) {
            for (Region regionMap : mOtherRegions) {
                String firstLetter = regionMap.regionFirstLetters;
                mSections.add(firstLetter);
            }
        }
        mItems.clear();
        mItems.addAll(mCustomRegion);
        if (mOtherRegions != null) {
            // The sort uses String.compareTo on the first letters, so the order follows Unicode
            // values, and it reorders mOtherRegions in place.
            Collections.sort(mOtherRegions, new Comparator<Region>() {
                @Override
                public int compare(Region lhs, Region rhs) {
                    return lhs.regionFirstLetters.compareTo(rhs.regionFirstLetters);
                }
            });
            mItems.addAll(mOtherRegions);
        }
        // The decoration is built from the final list so that its headers match the item
        // positions.
        PadSuspensionDecoration mDecoration = new PadSuspensionDecoration(mActivity, mItems, mCustomRegion);
        mRecycleView.addItemDecoration(mDecoration);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setmData(mItems);
        ArrayList<String> indexString = new ArrayList<>();
        // "常" always heads the index, ahead of the sorted letters; with letters A, T, X the index
        // is [常, A, T, X].
        indexString.add("常");
        indexString.addAll(mSections);
        mIndexBar.setmSourceDatas(mItems, mCustomRegion, new ArrayList<String>(indexString));//设置索引数据源
        mIndexBar.invalidate();
    }

    private void init(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.msg_verify_locale_select, null);
        mIndexBar = mRootView.findViewById(R.id.locale_side_indexbar);
        mRecycleView = mRootView.findViewById(R.id.locale_side_recycleView);
        loadingView = mRootView.findViewById(R.id.pad_area_code_loading);
        loadingView.setVisibility(View.GONE);
    }

    private void setPopupWindow() {
        this.setContentView(mRootView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Every touch is consumed, and an ACTION_UP above the top edge of the list dismisses the
        // popup.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = mRootView.findViewById(R.id.locale_side_recycleView).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}
