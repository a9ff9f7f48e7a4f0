/*
 * Pop-up list for choosing a phone region code, with a side letter index. The constructor inflates
 * the layout, sets up the window and then loads data. It uses the cached response in shared
 * preferences when that is recent and not empty, and fetches from the network otherwise. Parse or
 * network failures fall back to the built-in resource list, while having no network at all loads
 * nothing. Every path ends in setData, which puts the "常" group first and the other regions after
 * it, sorted by first letter. The same list then goes to the adapter, the sticky-header decoration
 * and the index bar. Item taps go to RecycleViewItemClickInterface, and a touch released above the
 * list closes the pop-up.
 */
package pad.popup;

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
import org.velreren.basecore.widget.CircleLoadingView;

import pad.adapter.PadAreaCodeAdapter;
import pad.adapter.PadSuspensionDecoration;

import psdk.view.PadIndexBar;

public class AreaCodePopupWindow extends PopupWindow {

    /**
     * Read by index in step with the region name string array: entry i of the names, codes and
     * letters forms one default Region, and entry 0 goes into the "常" group.
     */
    public static final String[] DEFAULT_REGION_CODE = new String[] {"86", "886", "852", "853"};
    public static final String[] DEFAULT_LETTERS = new String[] {"Z", "T", "X", "A"};
    /**
     * Region type sent with the area code request; a bundle with "KEY_AREA_TYPE" overrides it, and
     * the default is 1.
     */
    public int mUserType = 1;
    /**
     * 60 × 60 × 1000 = 3,600,000 ms, one hour; a cache older than this is fetched again.
     */
    private static final long ONE_DAY_LONG = 60 * 60 * 1000;
    private PadIndexBar mIndexBar;
    private RecyclerView mRecycleView;
    private PadAreaCodeAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private View mRootView;
    private List<Region> mCustomRegion;
    private List<Region> mOtherRegions;
    /**
     * First letters of the other regions, unique and sorted, used as the index bar sections after
     * "常".
     */
    private TreeSet<String> mSections;
    private CircleLoadingView loadingView;
    private List<Region> mItems;
    private Activity mActivity;

    public AreaCodePopupWindow(Activity context, RecycleViewItemClickInterface itemClickListener, Bundle bundle) {
        this.mActivity = context;
        // init must run first, because setPopupWindow uses mRootView and initView uses the list
        // views it finds.
        init(context);
        setPopupWindow();
        initView(itemClickListener, bundle);
    }

    private void initView(RecycleViewItemClickInterface itemClickListener, Bundle bundle) {
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        // The index bar shares the list's layout manager so it can scroll the list to a section.
        mIndexBar.setmLayoutManager(mLinearLayoutManager);

        mItems = new ArrayList<>();
        mCustomRegion = new ArrayList<>();
        mOtherRegions = new ArrayList<>();
        mSections = new TreeSet<>();
        mAdapter = new PadAreaCodeAdapter(mActivity, itemClickListener);
        mRecycleView.setAdapter(mAdapter);
        if (bundle != null) {
            mUserType = PBUtils.getIntExtra(bundle, "KEY_AREA_TYPE", 1);
        }
        if (checkLocalDataAvailable()) {
            loadLocalData();
        } else {
            loadRemoteData();
        }
    }

    private void loadRemoteData() {
        // With no network the method returns without loading defaults, so the list stays empty.
        if (!PBUtils.isNetworkAvailable(PB.app())) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        AreaCodeCallback areaCodeCallback = new AreaCodeCallback() {
            @Override
            public void onSuccess(Map<String, List<Region>> data) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                onLoadDate(data);
            }

            @Override
            public void onFailed() {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                initDefaultData();
            }
        };
        BaseHttpRequest.getAreaCode(mUserType, areaCodeCallback);
    }

    private void loadLocalData() {
        String areaCodeMsg = PBSpUtil.getAreaCodeMsg();
        try {
            JSONObject jsonObject = new JSONObject(areaCodeMsg);
            GetAreaCodeParser areaCodeParser = new GetAreaCodeParser(true);
            onLoadDate(areaCodeParser.parse(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
            initDefaultData();
        }
    }

    private void onLoadDate(Map<String, List<Region>> data) {
        // A null or empty map falls back to the built-in defaults.
        if (data == null || data.size() < 1) {
            initDefaultData();
        } else {
            // "areas" fills the other regions and "local" the custom group; each custom region
            // gets "常" as its letter so it is indexed under that section.
            mOtherRegions = data.get("areas");
            mCustomRegion = data.get("local");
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

    /**
     * Example: a cache saved 30 minutes ago gives 1,800,000 ≤ 3,600,000, so it is used if not
     * empty; one saved 2 hours ago gives 7,200,000 and is fetched again.
     */
    private boolean checkLocalDataAvailable() {
        long areaCodeRecordTime = PBSpUtil.getAreaCodeRecordTime();
        long now = System.currentTimeMillis();
        if (now - areaCodeRecordTime > ONE_DAY_LONG) {
            return false;
        }
        String result = PBSpUtil.getAreaCodeMsg();
        if (PBUtils.isEmpty(result)) {
            return false;
        } else {
            return true;
        }
    }

    private void initDefaultData() {
        String[] regionName = mActivity.getResources().getStringArray(R.array.psdk_phone_register_region_name);
        for (int i = 0; i < regionName.length; i++) {
            if (i == 0) {
                Region region = new Region(regionName[i], DEFAULT_REGION_CODE[i], DEFAULT_LETTERS[i].toUpperCase(Locale.getDefault()));
                region.regionFirstLetters = "常";
                mCustomRegion.add(region);
            } else {
                Region region = new Region(regionName[i], DEFAULT_REGION_CODE[i], DEFAULT_LETTERS[i].toUpperCase(Locale.getDefault()));
                mOtherRegions.add(region);
            }
        }
        setData(mCustomRegion, mOtherRegions);
    }

    public void setData(List<Region> customRegion, List<Region> otherRegions) {
        // Only non-empty lists replace the fields; a null or empty argument keeps the current
        // list.
        if (customRegion != null && customRegion.size() > 0) {
            mCustomRegion = customRegion;
        }

        if (otherRegions != null && otherRegions.size() > 0) {
            mOtherRegions = otherRegions;
        }

        if (mOtherRegions != null) {
            for (Region region : mOtherRegions) {
                String firstLetter = region.regionFirstLetters;
                // TreeSet keeps each letter once, in natural order; letters A, Z, A give sections
                // A, Z.
                mSections.add(firstLetter);
            }
        }

        mItems.clear();
        // The custom group goes in first and is not sorted, so the "常" section leads the list.
        mItems.addAll(mCustomRegion);
        if (mOtherRegions != null) {
            // Only first letters are compared, and Collections.sort is stable, so regions that
            // share a letter keep their incoming order.
            Collections.sort(mOtherRegions, new Comparator<Region>() {
                @Override
                public int compare(Region lhs, Region rhs) {
                    return lhs.regionFirstLetters.compareTo(rhs.regionFirstLetters);
                }
            });
            mItems.addAll(mOtherRegions);
        }

        // The decoration gets the full list and the custom group to draw section headers over the
        // rows.
        PadSuspensionDecoration mDecoration = new PadSuspensionDecoration(mActivity, mItems,mCustomRegion);
        mRecycleView.addItemDecoration(mDecoration);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setmData(mItems);

        List<String> list = new ArrayList<>();
        // "常" is added by hand at the front because custom regions never enter mSections.
        list.add("常");
        list.addAll(mSections);
        mIndexBar.setmSourceDatas(mItems, mCustomRegion, new ArrayList<>(list));
        mIndexBar.invalidate();
    }

    /**
     * item点击回调
     */
    public interface RecycleViewItemClickInterface {
        void onItemClick(Region region);
    }

    private void init(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.msg_verify_locale_select, null);
        mIndexBar = mRootView.findViewById(R.id.locale_side_indexbar);
        mRecycleView = mRootView.findViewById(R.id.locale_side_recycleView);
        loadingView = mRootView.findViewById(R.id.pad_area_code_loading);
        loadingView.setVisibility(View.GONE);
    }

    private void setPopupWindow() {
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Gives the window a fully transparent background.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch released above the list's top edge closes the pop-up; returning true
                // consumes every touch on the root view.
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
