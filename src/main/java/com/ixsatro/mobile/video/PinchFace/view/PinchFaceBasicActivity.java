/*
 * Screen that lists base suits, shows them four at a time in a grid, lets the user pick one and
 * then opens the home editing screen with that suit. onCreate registers with EventBus, reads the
 * intent, binds views and click handlers, shows loading, asks the presenter for data, and then
 * attaches the adapter. The presenter answers through getPinchFaceBasicDataSuccess, which replaces
 * the full list, preselects the first suit and shows the first page of four. The refresh button
 * cycles through later pages, and choiceSuit updates the selection flags across the whole list.
 */
package com.ixsatro.mobile.video.PinchFace.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.PinchFace.adapter.PinchFaceBasicAdapter;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceBasicEntity;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFacePartBean;
import com.ixsatro.mobile.video.PinchFace.listener.PinchFaceBasicListener;
import com.ixsatro.mobile.video.PinchFace.present.PinchFaceBasicPresenter;
import com.ixsatro.mobile.video.PinchFace.view.iView.IPinchFaceBasicView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.searchmodule.presenter.IErrorViewListener;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PinchFaceBasicActivity extends BaseMvpActivity<PinchFaceBasicPresenter> implements IPinchFaceBasicView, IErrorViewListener, PinchFaceBasicListener {
    private TextView tv_confirm_join;
    private TextView tv_refresh;
    private LinearLayout ll_refresh_data;
    private RecyclerView recyclerView;
    private PinchFaceBasicAdapter adapter;
    private List<PinchFacePartBean> pinchFacePartBeanList = new ArrayList<>();
    private ImageView iv_refresh_data;//刷新按钮图标

    /**
     * Holds "&s2=...&s3=..." built from the "params" JSON extra. parseIntentData fills it only
     * while it is still empty.
     */
    private String s2s3Str = "";

    /**
     * Puts s2 and s3 in as two separate plain string extras.
     */
    public static void startActivity(Context context, String s2, String s3) {
        Intent intent = new Intent(context, PinchFaceBasicActivity.class);
        intent.putExtra("s2", s2);
        intent.putExtra("s3", s3);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_pinch_face_basic);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        //Intent传递数据
        parseIntentData(getIntent());

        initView();

        bindListener();

        showLoading();
        mvpPresenter.getPinchFaceBasicData();

        bindAdapter();

        page = "nielian1";
    }

    /**
     * 截获IntentData
     *
     * @param intent
     */
    public void parseIntentData(Intent intent) {
        // Any parse failure, including a missing params extra, is caught and printed, and s2s3Str
        // stays empty.
        if (StringUtils.isEmpty(s2s3Str)) {
            String params = intent.getStringExtra("params");
            try {
                JSONObject data = JSONObject.parseObject(params);
                s2s3Str = "&s2=" +data.getString("s2") + "&s3=" + data.getString("s3");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected PinchFaceBasicPresenter createPresenter() {
        return new PinchFaceBasicPresenter(this);
    }

    protected void initView() {
        initRefreshView((EmptyLayout) findViewById(R.id.empty_view));
        tv_confirm_join = findViewById(R.id.tv_confirm_join);
        tv_refresh = findViewById(R.id.tv_refresh);
        ll_refresh_data = findViewById(R.id.ll_refresh_data);
        recyclerView = findViewById(R.id.recyclerView);
        iv_refresh_data = findViewById(R.id.iv_refresh_data);
    }

    private void bindListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_refresh_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation refresh_anim = AnimationUtils.loadAnimation(PinchFaceBasicActivity.this, R.anim.games_refresh_rotate_anim);
                refresh_anim.setInterpolator(new LinearInterpolator());
                iv_refresh_data.startAnimation(refresh_anim);
                // Worked example with 10 suits: 10/4 is 2, and the remainder is 2, so there are 3
                // pages. refreshNum is incremented before the modulo, so the first tap shows page
                // 1 (items 4 to 7), the second shows page 2 (items 8 and 9, with minSize clamping
                // at 10), and the third wraps to page 0.
                if (pinchFacePartBeanList != null && pinchFacePartBeanList.size() > 0) {
                    int pageSize = pinchFacePartBeanList.size() / 4;
                    if (!(pinchFacePartBeanList.size() % 4 == 0)) {
                        pageSize = pageSize + 1;
                    }
                    ++refreshNum;
                    pageNum = refreshNum % pageSize;

                    List<PinchFacePartBean> pinchFacePartBeanList1 = new ArrayList<>();
                    int minSize = Math.min(pinchFacePartBeanList.size(), (pageNum + 1) * 4);
                    for (int i = pageNum * 4; i < minSize; i++) {
                        pinchFacePartBeanList1.add(pinchFacePartBeanList.get(i));
                    }
                    adapter.resetData(pinchFacePartBeanList1);
                }

                // The analytics event is posted on every tap, even when the list is empty and
                // nothing changes.
                String postStr = "&act=3030&page=nielian1&block=change&chid=&rseat=1&cont=";
                RSDataPost.shared().addEvent(postStr);
            }
        });

        tv_confirm_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty choiceSuitId means no suit is selected, so only a toast is shown.
                // Otherwise the home screen opens with the suit id and this screen closes. The
                // analytics event is posted in both cases.
                if (TextUtils.isEmpty(choiceSuitId)) {
                    ToastUtil.showToast("请选择基础套装");
                } else {
                    PinchFaceHomeActivity.startActivity(PinchFaceBasicActivity.this, choiceSuitId, "nielian1", "queren");
                    finish();
                }

                String postStr = "&act=3030&page=nielian1&block=queren&chid=&rseat=1&cont=";
                RSDataPost.shared().addEvent(postStr);
            }
        });
    }

    private void bindAdapter() {
        // Four columns are used only on large-screen devices whose width/height ratio is at least
        // 0.6; otherwise there are two. For example, 1200x1920 gives 0.625, so a large device gets
        // 4 columns, while 1080x2340 gives about 0.46 and gets 2.
        boolean isLargeScreenDevice = RSDeviceUtil.isLargeScreenDevice(this);
        boolean is4Row = false;
        float aspectRatio = (float) RSScreenUtils.SCREEN_WIDTH() / RSScreenUtils.SCREEN_HEIGHT();
        if (isLargeScreenDevice && !(Math.abs(aspectRatio) < 0.6)) {
            is4Row = true;
        } else {
            is4Row = false;
        }
        GridLayoutManager mPhotoAdapter = new GridLayoutManager(this, is4Row ? 4 : 2);
        recyclerView.setLayoutManager(mPhotoAdapter);
        // The adapter starts with the list as it stands, empty on first load. Data shown later
        // always comes through resetData with a page subset.
        adapter = new PinchFaceBasicAdapter(pinchFacePartBeanList, this, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void getPinchFaceBasicDataSuccess(PinchFaceBasicEntity pinchFaceBasicEntity) {
        hide();
        if (pinchFaceBasicEntity != null) {
            // After clear(), the field is pointed at the response's own items list. From then on,
            // refresh paging and choiceSuit work on that list. If items are missing, the cleared
            // list stays empty and only the empty view shows.
            pinchFacePartBeanList.clear();
            if (pinchFaceBasicEntity.getRetData() != null && pinchFaceBasicEntity.getRetData().getSuits() != null && pinchFaceBasicEntity.getRetData().getSuits().getItems() != null) {
                hide();
                pinchFacePartBeanList = pinchFaceBasicEntity.getRetData().getSuits().getItems();
                // The refresh control appears only when there is more than one page, that is, more
                // than four suits.
                ll_refresh_data.setVisibility(pinchFacePartBeanList.size() > 4 ? View.VISIBLE : View.GONE);
            } else {
                showEmpty("内容正在加速生成中", R.drawable.ic_no_data, true);
            }

            // Preselecting the first suit means confirm works without a tap. Only the first four
            // suits are shown until refresh is tapped.
            if (!pinchFacePartBeanList.isEmpty()) {
                choiceSuitId = pinchFacePartBeanList.get(0).getSuitid();
                pinchFacePartBeanList.get(0).setHasChoice(true);

                List<PinchFacePartBean> pinchFacePartBeanList1 = new ArrayList<>();
                int minSize = Math.min(pinchFacePartBeanList.size(), 4);
                for (int i = 0; i < minSize; i++) {
                    pinchFacePartBeanList1.add(pinchFacePartBeanList.get(i));
                }

                adapter.resetData(pinchFacePartBeanList1);
            }
        } else {
            showEmpty("内容正在加速生成中", R.drawable.ic_no_data, true);
        }
    }

    /**
     * Data errors and network errors show the same error view.
     */
    @Override
    public void getPinchFaceBasicDataError() {
        showPinchFaceNewError();
    }

    @Override
    public void showNetError() {
        showPinchFaceNewError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events arrive on the main thread, but no tag triggers any action here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        String eventTag = event.getmTag();

        switch (eventTag) {
            case "":
                break;
            default:

                break;
        }
    }

    /**
     * Reloading resets the selection and shows page 0, but refreshNum keeps its count. The next
     * refresh tap therefore shows page (refreshNum+1) % pageSize, not necessarily page 1.
     */
    @Override
    public void refreshClick() {
        mvpPresenter.getPinchFaceBasicData();
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        mvpPresenter.getPinchFaceBasicData();
    }

    /**
     * Empty means nothing is selected. It is set by a successful load to the first suit and by
     * choiceSuit on taps.
     */
    private String choiceSuitId = "";

    //刷新
    private int refreshNum = 0;
    private int pageNum = 0;

    @Override
    public void choiceSuit(String suitId) {
        // Flags are updated across the full list, not just the visible page. Because the page
        // subsets hold the same bean objects, the selection stays correct when the user pages
        // back. suitId must be non-null, since equals is called on it.
        choiceSuitId = suitId;
        for (int i = 0; i < pinchFacePartBeanList.size(); i++) {
            PinchFacePartBean pinchFacePartBean = pinchFacePartBeanList.get(i);
            pinchFacePartBean.setHasChoice(suitId.equals(pinchFacePartBean.getSuitid()));
        }
        adapter.notifyDataSetChanged();
    }
}
