package org.velreren.android.video.ui.account.areacode;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.register.AreaCodeCallback;
import com.iqiyi.psdk.base.iface.BaseHttpRequest;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.adapter.AreaCodeAdapter;
import com.iqiyi.pui.adapter.SuspensionDecoration;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import psdk.view.IndexBar;

/**
 * The list of phone areas to pick from: the usual ones first ("常"), then all by their letter
 * with an index bar. The picked area goes back as the result ("region"). Without an answer from
 * the server the built-in areas are shown.
 */
public class AreaCodeListActivity extends AccountBaseActivity {
    /** Built-in areas: code and sort letter, in the order of psdk_phone_register_region_name. */
    static final String[] DEFAULT_REGION_CODE = {"86", "886", "852", "853"};
    static final String[] DEFAULT_LETTERS = {"Z", "T", "X", "A"};
    static final String COMMON = "常";

    private RecyclerView recyclerView;
    private IndexBar indexBar;
    private AreaCodeAdapter adapter;
    private View loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean lite = getIntent().getIntExtra("KEY_STYLE", 1) == 2;
        setContentView(R.layout.psdk_area_code_list);
        recyclerView = findViewById(R.id.psdk_area_recycler);
        indexBar = findViewById(R.id.psdk_area_index_bar);
        loading = findViewById(R.id.psdk_area_loading);
        TextView pressed = findViewById(R.id.psdk_area_index_pressed);
        View back = findViewById(R.id.psdk_area_back);
        back.setOnClickListener(v -> finish());
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);
        adapter = new AreaCodeAdapter(this);
        indexBar.setmPressedShowTextView(pressed).setmLayoutManager(lm).setIsLite(lite);
        loading.setVisibility(View.VISIBLE);
        BaseHttpRequest.getAreaCode(getIntent().getIntExtra("KEY_AREA_TYPE", 1), new AreaCodeCallback() {
            @Override
            public void onSuccess(Map<String, List<Region>> regions) {
                if (isFinishing()) {
                    return;
                }
                loading.setVisibility(View.GONE);
                show(regions.get("local"), regions.get("areas"));
            }

            @Override
            public void onFailed() {
                if (isFinishing()) {
                    return;
                }
                loading.setVisibility(View.GONE);
                showDefaults();
            }
        });
    }

    private void showDefaults() {
        String[] names = getResources().getStringArray(R.array.psdk_phone_register_region_name);
        List<Region> common = new ArrayList<>();
        List<Region> others = new ArrayList<>();
        for (int i = 0; i < names.length && i < DEFAULT_REGION_CODE.length; i++) {
            Region r = new Region(names[i], DEFAULT_REGION_CODE[i], DEFAULT_LETTERS[i].toUpperCase(Locale.getDefault()));
            if (i == 0) {
                common.add(r);
            } else {
                others.add(r);
            }
        }
        show(common, others);
    }

    void show(List<Region> common, List<Region> others) {
        List<Region> commonList = common == null ? new ArrayList<>() : new ArrayList<>(common);
        List<Region> otherList = others == null ? new ArrayList<>() : new ArrayList<>(others);
        if (commonList.isEmpty() && otherList.isEmpty()) {
            showDefaults();
            return;
        }
        for (Region r : commonList) {
            r.regionFirstLetters = COMMON;
        }
        TreeSet<String> sections = new TreeSet<>();
        for (Region r : otherList) {
            if (PBUtils.isEmpty(r.regionFirstLetters)) {
                r.regionFirstLetters = "#";
            }
            sections.add(r.regionFirstLetters);
        }
        Collections.sort(otherList, (a, b) -> a.regionFirstLetters.compareTo(b.regionFirstLetters));
        List<Region> items = new ArrayList<>(commonList);
        items.addAll(otherList);
        recyclerView.addItemDecoration(new SuspensionDecoration(this, items, commonList, false));
        recyclerView.setAdapter(adapter);
        adapter.setmData(items);
        List<String> index = new ArrayList<>();
        index.add(COMMON);
        index.addAll(sections);
        indexBar.setmSourceDatas(items, commonList, index);
        indexBar.invalidate();
    }
}
