/*
 * Drives an avatar editor screen that combines three presenter responses: a catalog of parts and
 * suits, the user's owned item ids, and a coin balance. Once both catalog and owned data are
 * present, handleData filters the catalog by the app's local version, builds one tab per part plus
 * an optional suit tab, and restores a selection. Selections are turned into DTOs and pushed
 * through a FaceItemProvider that draws onto a FaceCanvasView. Preference-backed caches of
 * per-item updateids decide which items and tabs carry a "new" red dot. Saving prices unowned
 * items, asks for confirmation, then chains pinchFaceCheck, a bitmap upload and creation through
 * the presenter.
 */
package com.ixsatro.mobile.video.PinchFace.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabProLayout;
import com.google.gson.Gson;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.PinchFace.adapter.PinchFaceMainTabPageAdapter;
import com.ixsatro.mobile.video.PinchFace.entity.ColorBean;
import com.ixsatro.mobile.video.PinchFace.entity.KitsData;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceBasicEntity;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceCacheBean;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceCreatEntity;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceOwnedEntity;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFacePartBean;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFacePartEntity;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceTabCacheBean;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceTagsEntity;
import com.ixsatro.mobile.video.PinchFace.entity.VerCacheBean;
import com.ixsatro.mobile.video.PinchFace.lib.FaceCanvasView;
import com.ixsatro.mobile.video.PinchFace.lib.entity.FaceData;
import com.ixsatro.mobile.video.PinchFace.lib.entity.FaceEntityDTO;
import com.ixsatro.mobile.video.PinchFace.lib.provider.FaceItemProvider;
import com.ixsatro.mobile.video.PinchFace.lib.provider.IFaceItemProviderCallback;
import com.ixsatro.mobile.video.PinchFace.present.PinchFaceMainPresenter;
import com.ixsatro.mobile.video.PinchFace.utils.PinchFaceHomePopUtils;
import com.ixsatro.mobile.video.PinchFace.utils.PinchFaceVerCacheUtils;
import com.ixsatro.mobile.video.PinchFace.view.iView.IPinchFaceMainView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.searchmodule.presenter.IErrorViewListener;
import com.ixsatro.mobile.video.sportAd.SportAdConfig;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.LoadingView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 首页页面（捏脸）
 */
public class PinchFaceHomeActivity extends BaseMvpActivity<PinchFaceMainPresenter> implements IPinchFaceMainView, IErrorViewListener, View.OnClickListener,IFaceItemProviderCallback {

    /**
     * Tab model built by handleData: version-filtered parts with the suit entry inserted at its
     * index. Positions here match titles, the ViewPager pages and mCurIndex, so the page listener
     * can index all three with the same position.
     */
    public List<PinchFacePartEntity> parts = new ArrayList<>();
    /**
     * Per-partid sum of item updateids computed by handleHotData. updateCacheTabHotDate copies a
     * part's sum into the tab cache when its tab is selected, so a later handleHotData finds the
     * stored sum not smaller and leaves that tab unmarked.
     */
    public Map<String, Integer> updateIdSum = new HashMap<>();
    /**
     * Owned item ids as strings, replaced in full by both the owned-data response and the create
     * response.
     */
    public List<String> owned = new ArrayList<>();
    /**
     * Created in initView and shared with the canvas; part and suit changes go through
     * handlePartChanged and handleSuitChanged, and load progress comes back through the
     * IFaceItemProviderCallback methods below.
     */
    private FaceItemProvider mIFaceItemProvider;
    private LoadingView news_loading;//FaceItemProvider 切换时loading
    private TextView tv_aidou_num;//爱豆数量
    private ImageView iv_setting;//捏脸设置
    private LinearLayout ll_aidou;//爱豆布局
    private ImageView iv_bg;//底部背景
    private FaceCanvasView mIvFaceCanvasView;//捏脸核心库画布
    private PinchFaceMainTabPageAdapter tabPageAdapter;
    private SlidingTabProLayout tabLayout;
    private ViewPager view_page;
    private ImageView img_back;//返回按钮
    /**
     * Selected tab position, written by onPageSelected and reapplied by bindAdapter after the
     * adapter is rebuilt, so a data refresh keeps the user on the same tab.
     */
    private int mCurIndex = 0;
    private List<PinchFaceTagsEntity> titles = new ArrayList<>();
    /**
     * Query fragment built once by parseIntentData and handed to the tab adapter in bindAdapter;
     * it stays empty if the intent carried no parsable params.
     */
    private String s2s3Str = "";
    /**
     * Suit id sent with pinchFaceCheck. Starts as the intent's suitid and is overwritten by
     * updateView for suit changes and by updateSuitViewForFirst when the last owned suit is
     * restored.
     */
    private String mSuitid = "";//套装id
    private TextView tv_save;//保存
    /**
     * Fragment of the selected page, looked up by tab type through getCurrentFragment; it is null
     * until the adapter has fragments.
     */
    private BaseFragment baseFragment;
    /**
     * Besides holding owned ids, a non-null value is one of the two conditions handleData needs
     * before it builds tabs, and the save flow only prices or clears items once it is set.
     */
    public PinchFaceOwnedEntity.PinchFaceOwnedBean pinchFaceOwnedBean;
    private PinchFaceBasicEntity pinchFaceBasicEntity;
    private PinchFaceCacheBean pinchFaceCacheBean;
    /**
     * Copy of the catalog in the canvas library's FaceData types, made by a JSON round trip in
     * getPinchFaceMainDataSuccess. Being a separate object graph, it is not affected by the
     * in-place version filtering that handleData later applies to pinchFaceBasicEntity.
     */
    private FaceData.RetDataDTO retDataDTO;
    /**
     * Baseline selection for the leave-without-saving check in compareDiff. It is captured when
     * the first face load finishes and replaced after a successful create, so only changes made
     * since then trigger the dialog.
     */
    private List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> oldItemsDTOS = new ArrayList<>();//记录进入页面默认捏的信息

    /**
     * Position of the suit tab inside parts, taken from the suit's index in handleData;
     * handleChoiceData reads parts.get(index) to mark the chosen suit.
     */
    int index = 0;
    /**
     * onResume requests owned data on every resume, but only the first response runs handleData;
     * later responses just refresh owned and pinchFaceOwnedBean without rebuilding the tabs.
     */
    private boolean isFirstLoad = true;
    /**
     * Set to false once a check request is actually sent, and set back to true by
     * pinchFaceCheckError, pinchFaceCreatSuccess and pinchFaceCreatError, so a second tap cannot
     * start a parallel save.
     */
    private Boolean canSave = true;//防止多次点击保存按钮

    /**
     * Per-partid cache of the updateids last recorded for each item (keyed by suitid for the suit
     * part, by itemid otherwise), with nested subitem maps; persisted through
     * PinchFaceVerCacheUtils.saveFooterMenuMap.
     */
    private Map<String, VerCacheBean> pinchFaceCacheData = new HashMap<>();
    /**
     * Per-partid summed updateid last acknowledged for a tab; a tab is marked new when the current
     * sum in updateIdSum exceeds this stored value.
     */
    private Map<String, Integer> tabUpdateMap = new HashMap<>();
    /**
     * Coin balance parsed in getAiDouTotal; the save flow compares it with the total price of
     * unowned items before asking the user to confirm.
     */
    private int my_gold;
    private PinchFaceTabCacheBean pinchFaceTabCacheBean;

    /**
     * 跳转方法
     *
     * @param ctx
     */
    public static void startActivity(Context ctx, String suitid, String s2, String s3) {
        // Only suitid is read back by this class directly; an empty suitid makes handleChoiceData
        // fall back to the user's last owned suit.
        Intent intent = new Intent(ctx, PinchFaceHomeActivity.class);
        intent.putExtra("suitid", suitid);//Uri带的参数
        intent.putExtra("s2", s2);//经过解析的s2参数
        intent.putExtra("s3", s3);//经过解析的s3参数

        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy; EventBus needs the @Subscribe
        // method onEvent to exist for this call to succeed.
        EventBus.getDefault().register(this);
        // The cache helper is set up before any response can reach handleHotData, which saves
        // caches through it.
        PinchFaceVerCacheUtils.init(this);
        setContentView(R.layout.activity_pinch_face_main);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // Must run before initView and bindAdapter because bindAdapter passes s2s3Str to the new
        // tab adapter.
        parseIntentData(getIntent());
        initView();
        bindListener();
        // The loading view shown here is hidden by handleData through hide() once a response
        // arrives.
        showLoading();
        mvpPresenter.getPinchFaceMainData();
        // Binds an empty tab list so the pager, tab strip and page listener are wired before data
        // arrives; the later call from handleData then only updates the existing adapter.
        bindAdapter(titles);
        // page is a field of the base activity, set to the report page key used by this screen's
        // events.
        page = "nielian2";

    }

    @Override
    protected void onResume() {
        // Runs on first launch too, so the initial owned-data response is the one that triggers
        // handleData. On later resumes, for example after returning from the coin shop, it
        // refreshes ownership and the balance shown in tv_aidou_num.
        super.onResume();
        mvpPresenter.getPinchFaceMainOwnedData();
        mvpPresenter.getAidouTotal();

    }

    /**
     * Runs only while s2s3Str is empty. mSuitid is read before the try block, so it is set even
     * when the params JSON is missing or malformed; in that case the exception is printed and
     * s2s3Str stays empty. A missing key is concatenated as the text null, e.g. s2 absent and s3 =
     * x gives "&s2=null&s3=x".
     */
    public void parseIntentData(Intent intent) {
        if (StringUtils.isEmpty(s2s3Str)) {
            String intentData = intent.getStringExtra("params");

            mSuitid = intent.getStringExtra("suitid");//获取UrI上的suitid
            try {
                JSONObject json = JSONObject.parseObject(intentData);
                String s2 = json.getString("s2");
                String s3 = json.getString("s3");

                s2s3Str = "&s2=" + s2 + "&s3=" + s3;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected PinchFaceMainPresenter createPresenter() {
        return new PinchFaceMainPresenter(this);
    }

    protected void initView() {
        // initRefreshView from the base class wires the empty/error layout used by showEmpty and
        // showPinchFaceNewError.
        initRefreshView((EmptyLayout) this.findViewById(R.id.empty_view));
        news_loading = (LoadingView) findViewById(R.id.news_loading);
        view_page = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SlidingTabProLayout) findViewById(R.id.tabLayout);
        tv_aidou_num = (TextView) findViewById(R.id.tv_aidou_num);
        tv_save = (TextView) findViewById(R.id.tv_save);
        ll_aidou = (LinearLayout) findViewById(R.id.ll_aidou);
        iv_setting = (ImageView) findViewById(R.id.iv_setting);
        img_back = (ImageView) findViewById(R.id.img_back);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        mIvFaceCanvasView = (FaceCanvasView) findViewById(R.id.iv_face_canvas);

        // The provider callback is set and the provider attached to the canvas here, before any
        // selection is pushed, so onFaceItemLoadStart and onFaceItemLoadFinished fire for the
        // first suit restored by handleChoiceData.
        mIFaceItemProvider = FaceItemProvider.create(this);
        mIFaceItemProvider.setProviderCallback(this);
        mIvFaceCanvasView.setIFaceItemProvider(mIFaceItemProvider);
    }

    private void bindListener() {
        ll_aidou.setOnClickListener(this);
        img_back.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        news_loading.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // The on-screen back button uses the same unsaved-changes check as the hardware
                // back key in onKeyDown.
                compareDiff();
                break;
            case R.id.iv_setting://设置
                // The account screen opens only when Utils.jumpLogin returns false; the report
                // event is sent either way.
                if (!Utils.jumpLogin(this)) {
                    IntentUtils.startMyAccountActivity(this);
                }
                IxsaTroReportUtils.reportCommonEvent(mParams, "nielian2", "shezhi");
                break;
            case R.id.ll_aidou://爱豆
                // Opens the coin shop through a jump uri with this page's report parameters
                // appended, then records a click event.
                BaseViewUtils.intentToJumpUri(this, IxsaTroReportParamUtils.addJumpUriParams("xytynew://event?page_key=aiDouShop&need_login=1", "nielian2", "top"));
                RSDataPost.shared().addEvent("&act=3030&page=nielian2&block=top&chid=&rseat=1&cont=");


                break;
            case R.id.tv_save://保存
                // Returning here also skips the click report at the end of this case, so a tap
                // ignored during an in-flight save is not reported.
                if (!canSave) {
                    return;
                }
                if (mIvFaceCanvasView != null) {
                    // partsStr is built as comma-separated partid-colorid-itemid triples from
                    // top-level items, e.g. items (3,7,101) and (5,0,202) give "3-7-101,5-0-202".
                    // The comma choice depends on the item's position in the whole list, not among
                    // top-level items only.
                    List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> currentSuits = mIvFaceCanvasView.getCurrentSuits();
                    if (currentSuits != null && currentSuits.size() > 0) {
                        Map<String, Integer> partMap = new HashMap<>();
                        String partsStr = "";
                        int all_price = 0;//计算未拥有商品总价格
                        int count = 0;
                        for (int i = 0; i < currentSuits.size(); i++) {
                            FaceData.RetDataDTO.PartsDTO.ItemsDTO item = currentSuits.get(i);
                            // Only items with parentid 0 are priced and sent; sub-items attached
                            // to a parent are skipped here.
                            if (item != null && item.getParentid() == 0) {
                                if (i < currentSuits.size() - 1) {
                                    //部位Id-颜色Id-商品Id
                                    partsStr += item.getPartid() + "-" + item.getColorid() + "-" + item.getItemid() + ",";
                                } else {
                                    partsStr += item.getPartid() + "-" + item.getColorid() + "-" + item.getItemid();
                                }
                                // partMap gathers paid items keyed by partid: pay 2 only for
                                // non-members, pay 3 always. Entries whose item is owned are
                                // removed below, so what remains blocks the save.
                                if (item.getPay() == 2) {//VIP权益 非vip需要购买
                                    if (!SSPreference.getInstance().isMemberUser()) {
                                        partMap.put(item.getPartid() + "", item.getItemid());
                                    }
                                } else if (item.getPay() == 3) {//完全付费
                                    partMap.put(item.getPartid() + "", item.getItemid());
                                }

                                // Without owned data nothing is priced or removed from partMap, so
                                // any paid item blocks the save and all_price stays 0.
                                if (pinchFaceOwnedBean != null) {
                                    // Ownership is checked against the item id as a string because
                                    // the owned list holds strings.
                                    if (!pinchFaceOwnedBean.getOwned().contains(item.getItemid() + "")) {
                                        all_price = all_price + item.getPrice();
                                        if (item.getPrice() > 0) {
                                            count++;
                                        }
                                    } else {
                                        partMap.remove(item.getPartid() + "");
                                    }
                                }
                            }
                        }


                        // Example: an unowned pay-3 item on part 5 leaves {"5": itemid} here, so a
                        // toast is shown and jumpToTab selects part 5's tab instead of saving.
                        if (partMap.size() > 0) {
                            ToastUtil.showToast("当前形象包含您未拥有的贴纸，暂无法保存哦");
                            jumpToTab(partMap);
                        } else {

                            // Insufficient balance only offers a recharge jump; canSave is not
                            // changed, so the user can retry after topping up.
                            if (my_gold < all_price) {

                                DialogUtil.pinchFaceBuyAidouDialog(PinchFaceHomeActivity.this, all_price, "爱豆数量不足，是否去充值？", "充值", new Runnable() {
                                    @Override
                                    public void run() {
                                        String uri = IxsaTroReportParamUtils.addJumpUriParams("xytynew://event?page_key=aiDouShop&need_login=1", "nielian2", "quchongzhi");
                                        BaseViewUtils.intentToJumpUri(PinchFaceHomeActivity.this, uri);

                                    }
                                });
                            } else {
                                // count covers unowned items with a price above zero, e.g. unowned
                                // prices 10 and 0 give all_price 10 and count 1 in the
                                // confirmation text.
                                if (all_price > 0) {
                                    // Copied into an effectively final local so the anonymous
                                    // Runnable can capture it.
                                    String finalPartsStr = partsStr;
                                    DialogUtil.pinchFaceBuyAidouDialog(PinchFaceHomeActivity.this, all_price, "共计购买" + count + "件商品", "确定", new Runnable() {
                                        @Override
                                        public void run() {
                                            // The lock is taken only when the user confirms, so
                                            // cancelling the dialog leaves saving available.
                                            canSave = false;
                                            mvpPresenter.pinchFaceCheck(finalPartsStr, mSuitid);
                                        }
                                    });
                                } else {
                                    canSave = false;
                                    mvpPresenter.pinchFaceCheck(partsStr, mSuitid);

                                }
                            }
                        }
                    }
                }
                // The save click is reported once per tap that passed the canSave guard, whatever
                // the outcome above.
                RSDataPost.shared().addEvent("&act=3030&page=nielian2&block=top&chid=&rseat=2&cont=");
                break;
            default:
                break;
        }
    }

    /**
     * Selects the first tab, in tab order, whose type (the partid string set in handleData) is a
     * key of partMap. If tabLayout is null the loop runs on but selects nothing.
     */
    public void jumpToTab(Map<String, Integer> partMap) {

        if (titles != null && titles.size() > 0) {
            for (int i = 0; i < titles.size(); i++) {
                if (partMap.containsKey(titles.get(i).type)) {
                    if (tabLayout != null) {
                        tabLayout.setCurrentTab(i);
                        return;
                    }
                }
            }
        }


    }

    /**
     * 绑定适配器
     */
    private void bindAdapter(List<PinchFaceTagsEntity> titles) {
        // The first call creates the adapter, tab image loader and page listener; later calls only
        // push new titles and the query fragment into the existing adapter, so listeners are not
        // added twice.
        if (tabPageAdapter == null) {
            tabPageAdapter = new PinchFaceMainTabPageAdapter(getSupportFragmentManager(), titles, s2s3Str);

            // Tab icons load through Glide with the same drawable as placeholder and error image.
            tabLayout.setISlidingTabImageLoader((view, url) -> {

                GlideUtils.loadImage(PinchFaceHomeActivity.this, url, view, R.mipmap.ic_exclusive_activity_tab_bg, R.mipmap.ic_exclusive_activity_tab_bg);
            });

            view_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Selecting a tab clears its red dot, marks the tab and its part not new, and
                    // stores the part's current updateid sum so the next launch does not flag the
                    // tab again.
                    mCurIndex = position;
                    baseFragment = getCurrentFragment();

                    // titles and parts share positions because handleData builds titles from parts
                    // in order.
                    if (titles != null && parts != null) {
                        tabLayout.removeHDIcon(position);
                        titles.get(position).isNew = false;
                        parts.get(position).isNew = false;
                        updateCacheTabHotDate(parts.get(position).getPartid());
                    }

                    // Reports the tab click with the tab's partid as the seat value.
                    RSDataPost.shared().addEvent("&act=3030&page=nielian2&block=tab&chid=&rseat=" + titles.get(position).type + "&cont=");
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            tabPageAdapter.setTabPageData(titles, s2s3Str);
        }


        tabLayout.setVisibility(View.VISIBLE);

        view_page.setAdapter(tabPageAdapter);
        // Keeps one page on each side of the current one alive in the adapter.
        view_page.setOffscreenPageLimit(1);

        tabLayout.setViewPager(view_page);
        // Both calls are needed: setCurrentTab moves the pager to the restored index, and
        // onPageSelected updates the tab strip's own selected state for it.
        tabLayout.setCurrentTab(mCurIndex);
        tabLayout.onPageSelected(mCurIndex);

        // Refreshed here because the page listener does not fire when the adapter is replaced.
        baseFragment = getCurrentFragment();
    }

    /**
     * Fragments are keyed by tab type (partid string), not by position, so the index is checked
     * against the fragment count and then translated through titles.
     */
    private BaseFragment getCurrentFragment() {

        if (tabPageAdapter != null && tabPageAdapter.mFragments != null && tabPageAdapter.mFragments.size() > 0 && mCurIndex < tabPageAdapter.mFragments.size()) {
            return tabPageAdapter.mFragments.get(titles.get(mCurIndex).type);
        }

        return null;
    }

    /**
     * handleHotData runs first so the isNew flags are already set on the catalog objects when
     * handleData copies them into titles.
     */
    @Override
    public void getPinchFaceMainDataSuccess(PinchFaceBasicEntity pinchFaceBasicEntity) {

        PinchFaceBasicEntity temp = handleHotData(pinchFaceBasicEntity);
        this.pinchFaceBasicEntity = temp;


        try {
            // Gson serializes the catalog and fastjson parses it back into the canvas library's
            // types. On failure retDataDTO keeps its previous value, possibly null, and
            // updateSuitView then sends an empty suit.
            retDataDTO = JSON.parseObject(new Gson().toJson(temp.getRetData()), FaceData.RetDataDTO.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Builds tabs only if owned data has already arrived; otherwise the owned-data callback
        // builds them.
        handleData();
    }


    /**
     * Hides the coin and save controls so no save can start against a missing catalog.
     */
    @Override
    public void getPinchFaceMainDataError() {
        ll_aidou.setVisibility(View.GONE);
        tv_save.setVisibility(View.GONE);
        showPinchFaceNewError();
    }

    @Override
    public void showNetError() {
        showPinchFaceNewError();
    }

    @Override
    public void getPinchFaceMainOwnedDataSuccess(PinchFaceOwnedEntity.PinchFaceOwnedBean pinchFaceOwnedBean) {
        // Whichever of the catalog and owned responses arrives second is the one whose handleData
        // call actually builds the tabs, because handleData returns early while either is null.
        this.pinchFaceOwnedBean = pinchFaceOwnedBean;
        owned.clear();
        owned.addAll(pinchFaceOwnedBean.getOwned());
        if (isFirstLoad) {
            handleData();
            isFirstLoad = false;
        }
    }

    /**
     * With a non-empty cache, compares each item's updateid with the cached one and flags new
     * items, sums item updateids per part into updateIdSum, and flags a tab when that sum exceeds
     * the stored tab sum. With no cache, it seeds both caches from the current data and saves
     * them. The catalog object is changed in place and returned.
     */
    public PinchFaceBasicEntity handleHotData(PinchFaceBasicEntity pinchFaceBasicEntity) {

        String localFooter = SSPreference.getInstance().getString(SSPreference.PrefID.PINCH_FACE_CACHE);
        // Gson returns null for an empty or missing preference string, which sends the method into
        // the seeding branch.
        pinchFaceCacheBean = new Gson().fromJson(localFooter, PinchFaceCacheBean.class);

        String tabMap = SSPreference.getInstance().getString(SSPreference.PrefID.PINCH_FACE_TAB_CACHE);
        pinchFaceTabCacheBean = new Gson().fromJson(tabMap, PinchFaceTabCacheBean.class);

        PinchFaceBasicEntity.PinchFaceInfoData pinchFaceInfoData = pinchFaceBasicEntity.getRetData();


        if (pinchFaceCacheBean != null && !pinchFaceCacheBean.getPinchFaceCacheData().isEmpty()) {

            pinchFaceCacheData = pinchFaceCacheBean.getPinchFaceCacheData();
            tabUpdateMap = pinchFaceTabCacheBean.getPinchFaceTabCacheData();
            if (pinchFaceInfoData.getSuits() != null) {
                PinchFacePartEntity suitsBean = pinchFaceInfoData.getSuits();
                VerCacheBean verCacheBean = pinchFaceCacheData.get(suitsBean.getPartid());

                // verSum stays 0 when no tab sum is stored, so any positive item sum marks the tab
                // new, e.g. updateids 3 and 4 sum to 7, which exceeds 0.
                int verSum = 0;
                if (!tabUpdateMap.isEmpty() && suitsBean.getPartid() != null && tabUpdateMap.get(suitsBean.getPartid()) != null) {
                    verSum = tabUpdateMap.get(suitsBean.getPartid());
                }
                if (verCacheBean != null) {

                    if (suitsBean.getItems() != null && suitsBean.getItems().size() > 0) {
                        List<PinchFacePartBean> items = suitsBean.getItems();

                        int updateIdSums = 0;
                        for (int i = 0; i < items.size(); i++) {
                            PinchFacePartBean pinchFacePartBean = items.get(i);

                            // Suit items are keyed by suitid in the cache, while part items below
                            // are keyed by itemid.
                            VerCacheBean.PartCacheItemBean partCacheItemBean = verCacheBean.partItemMaps.get(pinchFacePartBean.getSuitid());
                            updateIdSums += pinchFacePartBean.getUpdateid();
                            if (partCacheItemBean != null) {
                                // An item is new only when its updateid is strictly greater than
                                // the cached one; an equal value means it was already seen.
                                if (pinchFacePartBean.getUpdateid() > partCacheItemBean.updateid) {
                                    pinchFacePartBean.isNew = true;
                                } else {
                                    pinchFacePartBean.isNew = false;
                                }

                            } else {
                                pinchFacePartBean.isNew = true;
                            }
                        }
                        updateIdSum.put(suitsBean.getPartid() + "", updateIdSums);

                        if (verSum < updateIdSums) {
                            suitsBean.isNew = true;
                        }
                    }
                } else {
                    // When the suit part has no cache entry, every suit item is flagged and its
                    // sum recorded; the suit tab's own flag is not set in this branch.
                    if (suitsBean.getItems() != null && suitsBean.getItems().size() > 0) {
                        List<PinchFacePartBean> items = suitsBean.getItems();

                        int updateIdSums = 0;
                        for (int i = 0; i < items.size(); i++) {
                            PinchFacePartBean pinchFacePartBean = items.get(i);
                            pinchFacePartBean.isNew = true;
                            updateIdSums += pinchFacePartBean.getUpdateid();
                        }
                        updateIdSum.put(suitsBean.getPartid() + "", updateIdSums);

                    }
                }

            }
            if (pinchFaceInfoData.getParts() != null) {
                List<PinchFacePartEntity> mparts = pinchFaceInfoData.getParts();

                for (int i = 0; i < mparts.size(); i++) {
                    PinchFacePartEntity partsBean = mparts.get(i);

                    // Every part is looked up by partid; a part added since the cache was written
                    // has no entry and falls to the branch at the end of the loop.
                    VerCacheBean verCacheBean = pinchFaceCacheData.get(partsBean.getPartid());
                    int verSum = 0;
                    if (!tabUpdateMap.isEmpty() && partsBean.getPartid() != null && tabUpdateMap.get(partsBean.getPartid()) != null) {
                        verSum = tabUpdateMap.get(partsBean.getPartid());
                    }
                    int updateIdSums = 0;
                    if (verCacheBean != null) {
                        if (partsBean.getItems() != null && partsBean.getItems().size() > 0) {
                            List<PinchFacePartBean> items = partsBean.getItems();
                            for (int j = 0; j < items.size(); j++) {
                                PinchFacePartBean pinchFacePartBean = items.get(j);

                                VerCacheBean.PartCacheItemBean partCacheItemBean = verCacheBean.partItemMaps.get(pinchFacePartBean.getItemid());
                                updateIdSums += pinchFacePartBean.getUpdateid();

                                if (partCacheItemBean != null) {
                                    if (pinchFacePartBean.getUpdateid() > partCacheItemBean.updateid) {
                                        pinchFacePartBean.isNew = true;
                                    } else {
                                        pinchFacePartBean.isNew = false;
                                    }
                                } else {
                                    pinchFacePartBean.isNew = true;
                                }

                                // Subitems are compared only when the parent item has a cache
                                // entry. An empty subitem map flags every subitem; otherwise a
                                // subitem is new when missing from the map or when its cached
                                // updateid is lower.
                                if (partCacheItemBean != null) {
                                    if (pinchFacePartBean.getSubitems() != null && pinchFacePartBean.getSubitems().size() > 0) {
                                        Map<String, VerCacheBean.PartCacheItemBean> subMap = partCacheItemBean.subitemMaps;
                                        for (int k = 0; k < pinchFacePartBean.getSubitems().size(); k++) {
                                            FaceData.RetDataDTO.PartsDTO.ItemsDTO itemsDTO = pinchFacePartBean.getSubitems().get(k);

                                            if (subMap.isEmpty()) {
                                                itemsDTO.isNew = true;
                                            } else {
                                                VerCacheBean.PartCacheItemBean partCacheItemBean1 = subMap.get(itemsDTO.getItemid() + "");
                                                //未缓存的子项视为新
                                                if (partCacheItemBean1 == null || partCacheItemBean1.updateid < itemsDTO.getUpdateid()) {
                                                    itemsDTO.isNew = true;
                                                } else {
                                                    itemsDTO.isNew = false;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Recorded only when the part has items, so a cached part without
                            // items gets no updateIdSum entry and selecting its tab stores
                            // nothing.
                            updateIdSum.put(partsBean.getPartid() + "", updateIdSums);

                            if (verSum < updateIdSums) {
                                partsBean.isNew = true;
                            }
                        }
                    } else {
                        // A part missing from the cache is marked new at tab level and on every
                        // item, and its item updateid sum is still recorded.
                        partsBean.isNew = true;
                        if (partsBean.getItems() != null && partsBean.getItems().size() > 0) {

                            List<PinchFacePartBean> items = partsBean.getItems();
                            for (int j = 0; j < items.size(); j++) {
                                PinchFacePartBean pinchFacePartBean = items.get(j);
                                pinchFacePartBean.isNew = true;
                                updateIdSums += pinchFacePartBean.getUpdateid();
                            }

                        }

                        updateIdSum.put(partsBean.getPartid() + "", updateIdSums);

                    }
                }
            }
        } else {

            if (pinchFaceInfoData.getSuits() != null) {
                PinchFacePartEntity suitsBean = pinchFaceInfoData.getSuits();
                VerCacheBean verCacheBean = new VerCacheBean();
                verCacheBean.partid = suitsBean.getPartid();
                // The ver fields must hold integer strings; Integer.parseInt throws
                // NumberFormatException otherwise, and nothing in this method catches it.
                verCacheBean.ver = Integer.parseInt(suitsBean.getVer());
                int updateIdsums = 0;
                if (suitsBean.getItems() != null && suitsBean.getItems().size() > 0) {
                    List<PinchFacePartBean> items = suitsBean.getItems();

                    for (int i = 0; i < items.size(); i++) {
                        PinchFacePartBean pinchFacePartBean = items.get(i);
                        VerCacheBean.PartCacheItemBean partCacheItemBean = new VerCacheBean.PartCacheItemBean();
                        partCacheItemBean.itemid = pinchFacePartBean.getSuitid();
                        partCacheItemBean.ver = Integer.parseInt(pinchFacePartBean.getVer());
                        partCacheItemBean.updateid = pinchFacePartBean.getUpdateid();
                        updateIdsums += pinchFacePartBean.getUpdateid();
                        verCacheBean.partItemMaps.put(pinchFacePartBean.getSuitid(), partCacheItemBean);
                    }

                }

                // The suit's cache entry and tab sum are keyed by the suit part's partid, the same
                // key used by the lookup at the top of the method.
                pinchFaceCacheData.put(suitsBean.getPartid(), verCacheBean);
                tabUpdateMap.put(suitsBean.getPartid(), updateIdsums);
            }

            if (pinchFaceInfoData.getParts() != null) {
                List<PinchFacePartEntity> mparts = pinchFaceInfoData.getParts();

                for (int i = 0; i < mparts.size(); i++) {
                    PinchFacePartEntity partsBean = mparts.get(i);
                    VerCacheBean verCacheBean = new VerCacheBean();
                    verCacheBean.partid = partsBean.getPartid();
                    verCacheBean.ver = Integer.parseInt(partsBean.getVer());
                    int updateIdsums = 0;
                    if (partsBean.getItems() != null && partsBean.getItems().size() > 0) {

                        List<PinchFacePartBean> items = partsBean.getItems();
                        for (int j = 0; j < items.size(); j++) {
                            PinchFacePartBean pinchFacePartBean = items.get(j);
                            VerCacheBean.PartCacheItemBean partCacheItemBean = new VerCacheBean.PartCacheItemBean();
                            partCacheItemBean.itemid = pinchFacePartBean.getItemid();
                            partCacheItemBean.ver = Integer.parseInt(pinchFacePartBean.getVer());
                            partCacheItemBean.updateid = pinchFacePartBean.getUpdateid();

                            // In the seeding branch the tab sum adds both item and subitem
                            // updateids, e.g. one item with updateid 2 and subitems 1 and 1 store
                            // 4.
                            updateIdsums += pinchFacePartBean.getUpdateid();
                            if (pinchFacePartBean.getSubitems() != null && pinchFacePartBean.getSubitems().size() > 0) {

                                for (int k = 0; k < pinchFacePartBean.getSubitems().size(); k++) {
                                    VerCacheBean.PartCacheItemBean partCacheItemBean1 = new VerCacheBean.PartCacheItemBean();
                                    partCacheItemBean1.itemid = pinchFacePartBean.getSubitems().get(k).getItemid() + "";
                                    partCacheItemBean1.ver = Integer.parseInt(pinchFacePartBean.getSubitems().get(k).getVer());
                                    partCacheItemBean1.updateid = pinchFacePartBean.getSubitems().get(k).getUpdateid();

                                    partCacheItemBean.subitemMaps.put(partCacheItemBean1.itemid, partCacheItemBean1);
                                    updateIdsums+=pinchFacePartBean.getSubitems().get(k).getUpdateid();
                                }
                            }
                            verCacheBean.partItemMaps.put(pinchFacePartBean.getItemid(), partCacheItemBean);

                        }

                    }
                    pinchFaceCacheData.put(partsBean.getPartid(), verCacheBean);
                    tabUpdateMap.put(partsBean.getPartid(), updateIdsums);
                }
            }

            // Both caches are written to preferences right after seeding; no isNew flags are set
            // on this first pass.
            pinchFaceCacheBean = new PinchFaceCacheBean();
            pinchFaceCacheBean.setPinchFaceCacheData(pinchFaceCacheData);
            PinchFaceVerCacheUtils.saveFooterMenuMap(pinchFaceCacheBean);

            pinchFaceTabCacheBean = new PinchFaceTabCacheBean();
            pinchFaceTabCacheBean.setPinchFaceTabCacheData(tabUpdateMap);
            PinchFaceVerCacheUtils.saveMenuTabMap(pinchFaceTabCacheBean);

        }

        return pinchFaceBasicEntity;
    }

    /**
     * Lazily loads the tab cache, stores the given part's current sum and saves it. When no tab
     * cache exists in preferences, nothing is written; when the part has no sum in updateIdSum,
     * the map is saved unchanged.
     */
    public void updateCacheTabHotDate(String partid) {
        if (pinchFaceTabCacheBean == null) {
            String tabMap = SSPreference.getInstance().getString(SSPreference.PrefID.PINCH_FACE_TAB_CACHE);
            pinchFaceTabCacheBean = new Gson().fromJson(tabMap, PinchFaceTabCacheBean.class);
        }

        if (pinchFaceTabCacheBean != null) {
            tabUpdateMap = pinchFaceTabCacheBean.getPinchFaceTabCacheData();

            Integer partIdUpdateIdSums = updateIdSum.get(partid);
            if (partIdUpdateIdSums != null) {
                tabUpdateMap.put(partid, partIdUpdateIdSums);
            }

            pinchFaceTabCacheBean.setPinchFaceTabCacheData(tabUpdateMap);
            PinchFaceVerCacheUtils.saveMenuTabMap(pinchFaceTabCacheBean);
        }

    }

    /**
     * Records one item's current updateid under its part in the item cache so the next
     * handleHotData no longer treats it as new; suit items are keyed by suitid when isSuit is
     * true, others by itemid. Subitem entries receive the parent item's updateid.
     */
    public void updateCacheHotDate(PinchFacePartBean pinchFacePartBean, boolean isSuit, String partid) {


        if (pinchFaceCacheBean == null) {
            String localFooter = SSPreference.getInstance().getString(SSPreference.PrefID.PINCH_FACE_CACHE);
            pinchFaceCacheBean = new Gson().fromJson(localFooter, PinchFaceCacheBean.class);
        }

        if (pinchFaceCacheBean != null) {

            pinchFaceCacheData = pinchFaceCacheBean.getPinchFaceCacheData();

            // With an empty cache only a bare part entry without items is created, so the item
            // itself stays uncached.
            if (pinchFaceCacheData.isEmpty()) {

                VerCacheBean verCacheBean = new VerCacheBean();
                verCacheBean.ver = Integer.parseInt(pinchFacePartBean.getVer());
                verCacheBean.partid = partid;
                pinchFaceCacheData.put(partid, verCacheBean);

            } else {


                VerCacheBean verCacheBean = pinchFaceCacheData.get(partid);

                // If the cache has data but none for this partid, nothing is added and the
                // unchanged map is saved.
                if (verCacheBean != null) {
                    Map<String, VerCacheBean.PartCacheItemBean> partItemMaps = verCacheBean.partItemMaps;

                    if (partItemMaps.isEmpty()) {

                        VerCacheBean.PartCacheItemBean partCacheItemBean = new VerCacheBean.PartCacheItemBean();
                        partCacheItemBean.ver = Integer.parseInt(pinchFacePartBean.getVer());
                        partCacheItemBean.itemid = isSuit ? pinchFacePartBean.getSuitid() : pinchFacePartBean.getItemid();
                        partCacheItemBean.updateid = pinchFacePartBean.getUpdateid();

                        if (pinchFacePartBean.getSubitems() != null && pinchFacePartBean.getSubitems().size() > 0) {
                            for (int i = 0; i < pinchFacePartBean.getSubitems().size(); i++) {
                                FaceData.RetDataDTO.PartsDTO.ItemsDTO itemsDTO = pinchFacePartBean.getSubitems().get(i);
                                if (itemsDTO != null) {
                                    VerCacheBean.PartCacheItemBean subCache = new VerCacheBean.PartCacheItemBean();
                                    subCache.itemid = itemsDTO.getItemid() + "";
                                    subCache.updateid = pinchFacePartBean.getUpdateid();
                                    partCacheItemBean.subitemMaps.put(subCache.itemid, subCache);
                                }
                            }
                        }
                        partItemMaps.put(isSuit ? pinchFacePartBean.getSuitid() : pinchFacePartBean.getItemid(), partCacheItemBean);
                    } else {

                        VerCacheBean.PartCacheItemBean partCacheItemBean = partItemMaps.get(isSuit ? pinchFacePartBean.getSuitid() : pinchFacePartBean.getItemid());
                        if (partCacheItemBean != null) {
                            partCacheItemBean.updateid = pinchFacePartBean.getUpdateid();
                            if (pinchFacePartBean.getSubitems() != null && pinchFacePartBean.getSubitems().size() > 0) {
                                for (int i = 0; i < pinchFacePartBean.getSubitems().size(); i++) {
                                    FaceData.RetDataDTO.PartsDTO.ItemsDTO itemsDTO = pinchFacePartBean.getSubitems().get(i);
                                    if (itemsDTO != null) {

                                        VerCacheBean.PartCacheItemBean partCacheItemBean1 = partCacheItemBean.subitemMaps.get(itemsDTO.getItemid()+"");
                                        // Only subitems already present in the cache are updated
                                        // in this branch; unknown subitems are not added.
                                        if (partCacheItemBean1 != null) {
                                            partCacheItemBean1.updateid = pinchFacePartBean.getUpdateid();
                                        }
                                    }
                                }
                            }
                        } else {
                            partCacheItemBean = new VerCacheBean.PartCacheItemBean();
                            partCacheItemBean.updateid = pinchFacePartBean.getUpdateid();
                            partCacheItemBean.ver = Integer.parseInt(pinchFacePartBean.getVer());
                            partCacheItemBean.itemid = isSuit ? pinchFacePartBean.getSuitid() : pinchFacePartBean.getItemid();
                            if (pinchFacePartBean.getSubitems() != null && pinchFacePartBean.getSubitems().size() > 0) {

                                for (int i = 0; i < pinchFacePartBean.getSubitems().size(); i++) {
                                    FaceData.RetDataDTO.PartsDTO.ItemsDTO itemsDTO = pinchFacePartBean.getSubitems().get(i);
                                    if (itemsDTO != null) {
                                        VerCacheBean.PartCacheItemBean subCache = new VerCacheBean.PartCacheItemBean();
                                        subCache.itemid = itemsDTO.getItemid() + "";
                                        subCache.updateid = pinchFacePartBean.getUpdateid();
                                        partCacheItemBean.subitemMaps.put(subCache.itemid, subCache);
                                    }
                                }
                            }

                            partItemMaps.put(isSuit ? pinchFacePartBean.getSuitid() : pinchFacePartBean.getItemid(), partCacheItemBean);
                        }
                    }
                }
            }

            pinchFaceCacheBean.setPinchFaceCacheData(pinchFaceCacheData);
            PinchFaceVerCacheUtils.saveFooterMenuMap(pinchFaceCacheBean);
        }
    }

    /**
     * Requires both the catalog and owned data. It removes every part, item and subitem whose ver
     * exceeds the app's local version, inserts the suit tab, rebuilds titles, restores the
     * selection, rebinds the adapter, loads the background and sets red dots. The filtering
     * changes pinchFaceBasicEntity's lists in place.
     */
    public void handleData() {
        // hide() clears the loading state on every call, even when the method then returns without
        // building anything.
        hide();
        if (pinchFaceOwnedBean != null && pinchFaceBasicEntity != null) {
            ll_aidou.setVisibility(View.VISIBLE);
            tv_save.setVisibility(View.VISIBLE);
            PinchFaceBasicEntity.PinchFaceInfoData pinchFaceInfoData = pinchFaceBasicEntity.getRetData();
            parts.clear();
            if (pinchFaceInfoData != null) {

                int localVersion = 0;
                try {
                    // If localVer is not an integer, localVersion stays 0 and every entry with a
                    // ver above 0 is filtered out.
                    localVersion = Integer.parseInt(SSApplication.getInstance().localVer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pinchFaceInfoData.getParts() != null && pinchFaceInfoData.getParts().size() > 0) {
                    List<PinchFacePartEntity> mparts = pinchFaceInfoData.getParts();

                    // Removing at i and stepping i and the cached size back keeps the next element
                    // from being skipped, e.g. with localVersion 5 and part vers 3, 7, 5 the
                    // middle part is removed and i revisits position 1, which now holds the ver-5
                    // part.
                    for (int i = 0, curSize = mparts.size(); i < curSize; i++) {
                        PinchFacePartEntity partsBean = mparts.get(i);
                        if (Integer.parseInt(partsBean.getVer()) > localVersion) {
                            mparts.remove(i);
                            curSize--;
                            i--;
                        } else {
                            List<PinchFacePartBean> items = partsBean.getItems();
                            // Parts that pass the version check must have a non-null items list,
                            // since its size is read without a check.
                            for (int j = 0, itemSize = items.size(); j < itemSize; j++) {
                                PinchFacePartBean pinchFacePartBean = items.get(j);
                                if (Integer.parseInt(pinchFacePartBean.getVer()) > localVersion) {
                                    items.remove(j);
                                    itemSize--;
                                    j--;
                                } else {
                                    List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> subitems = pinchFacePartBean.getSubitems();
                                    if (subitems != null && subitems.size() > 0) {
                                        for (int k = 0, subSize = subitems.size(); k < subSize; k++) {

                                            if (Integer.parseInt(subitems.get(k).getVer()) > localVersion) {
                                                subitems.remove(k);
                                                subSize--;
                                                k--;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    parts.addAll(pinchFaceInfoData.getParts());

                }
                if (pinchFaceInfoData.getSuits() != null) {
                    PinchFacePartEntity suitsBean = pinchFaceInfoData.getSuits();
                    // The suit tab is added only when the suit itself passes the version check and
                    // at least one of its items survives filtering.
                    if (Integer.parseInt(suitsBean.getVer()) <= localVersion) {
                        List<PinchFacePartBean> items = suitsBean.getItems();
                        if (items != null && items.size() > 0) {
                            for (int i = 0, size = suitsBean.getItems().size(); i < size; i++) {
                                if (Integer.parseInt(suitsBean.getItems().get(i).getVer()) > localVersion) {
                                    items.remove(i);
                                    size--;
                                    i--;
                                }
                            }
                            if (items.size() > 0) {

                                index = suitsBean.getIndex();
                                suitsBean.isSuit = true;
                                // An index past the end appends the suit, e.g. with three parts
                                // and index 5 the suit becomes position 3.
                                if (index >= parts.size()) {
                                    parts.add(suitsBean);
                                } else {
                                    parts.add(index, suitsBean);
                                }

                            }

                        }
                    }
                }


                // titles are rebuilt only when at least one tab exists; otherwise the previous
                // titles and pager content are left in place.
                if (parts.size() > 0) {
                    titles.clear();
                    for (int i = 0; i < parts.size(); i++) {
                        PinchFacePartEntity pinchFacePartEntity = parts.get(i);
                        PinchFaceTagsEntity pinchFaceTagsEntity = new PinchFaceTagsEntity();
                        pinchFaceTagsEntity.name = pinchFacePartEntity.getName() + "";
                        // The partid string becomes the tab type, which keys the adapter's
                        // fragments and is what jumpToTab matches against partMap.
                        pinchFaceTagsEntity.type = pinchFacePartEntity.getPartid() + "";
                        pinchFaceTagsEntity.isNew = pinchFacePartEntity.isNew;
                        titles.add(pinchFaceTagsEntity);
                    }


                    // Caught so a failure while restoring the selection still lets bindAdapter
                    // build the tabs.
                    try {

                        handleChoiceData(mSuitid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bindAdapter(titles);
                }


                if (pinchFaceInfoData.getConfig() != null) {
                    GlideUtils.loadImage(PinchFaceHomeActivity.this, pinchFaceInfoData.getConfig().getBackground(), iv_bg);
                }

                // Each tab with isNew gets a red dot view; others have any previous dot removed,
                // so refreshed data also clears stale marks.
                if (titles != null && titles.size() > 0) {
                    for (int i = 0; i < titles.size(); i++) {
                        if (titles.get(i).isNew) {
                            View hdView = getHdView();
                            if (hdView != null) {
                                // The dot's size is scaled through RSScreenUtils, while the 46 and
                                // 30 margins are raw pixels.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(12), RSScreenUtils.SCREEN_VALUE(12));
                                layoutParams.rightMargin = 46;
                                layoutParams.topMargin = 30;
                                tabLayout.addRedMarkView(i, hdView, layoutParams);
                            }
                        } else {
                            tabLayout.removeHDIcon(i);
                        }
                    }
                }
            }
        } else {
            // The empty state is shown only when both responses are missing; with just one of them
            // the screen stays as it is until the other arrives.
            if ((pinchFaceOwnedBean == null && pinchFaceBasicEntity == null)) {
                showEmpty("内容正在加速生成中", R.drawable.ic_no_data, true);
            }
        }
    }

    /*
     * 生成红点视图
     * **/
    public View getHdView() {
        // Builds the red dot used by handleData, a plain View whose background comes from
        // RSDrawableFactory.getColorGradient with the given colour and 6.
        View view = new View(this);
        view.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#FF4B55"), 6));
        return view;
    }

    /**
     * Chooses the suit to show: with no suitid, the user's last owned suit is applied through
     * updateSuitViewForFirst; otherwise the catalog suit with that id is looked up and applied
     * through updateView. If the chosen suit has kits, it then marks the matching suit item, plus
     * each kit's item and colour in the other tabs, as chosen.
     */
    public void handleChoiceData(String suitid) {
        //未指定套装时使用上次的套装
        PinchFacePartBean needChoiceItem = null;
        if (TextUtils.isEmpty(suitid)) {
            // getLast may be null; updateSuitViewForFirst then throws before its try block, and
            // handleData's catch swallows it, so no selection is marked.
            needChoiceItem = pinchFaceOwnedBean.getLast();
            updateSuitViewForFirst(needChoiceItem);

        } else {

            if (pinchFaceBasicEntity != null && pinchFaceBasicEntity.getRetData() != null) {
                PinchFaceBasicEntity.PinchFaceInfoData pinchFaceInfoData = pinchFaceBasicEntity.getRetData();
                if (pinchFaceInfoData.getSuits() != null) {
                    List<PinchFacePartBean> items = pinchFaceInfoData.getSuits().getItems();
                    if (items != null) {
                        for (int i = 0, size = items.size(); i < size; i++) {
                            PinchFacePartBean pinchFacePartBean = items.get(i);
                            // The loop continues after a match, so with duplicate suit ids the
                            // last matching item wins.
                            if (suitid.equals(pinchFacePartBean.getSuitid())) {
                                needChoiceItem = pinchFacePartBean;
                            }
                        }
                    }
                    // Runs whenever the suits part exists, even if no item matched suitid;
                    // updateSuitView then sends an empty suit to the provider.
                    updateView("", suitid, true);
                }


            }

        }

        if (needChoiceItem != null && needChoiceItem.getKits() != null && needChoiceItem.getKits().size() > 0) {
            String needChoiceSuitid = needChoiceItem.getSuitid();//套装id
            //设置套装choice
            PinchFacePartEntity pinchFacePartEntity = parts.get(index);

            if (pinchFacePartEntity != null && pinchFacePartEntity.getItems() != null) {
                boolean isHasChoice = false;
                for (int m = 0; m < pinchFacePartEntity.getItems().size(); m++) {
                    PinchFacePartBean pinchFacePartBean = pinchFacePartEntity.getItems().get(m);
                    if (needChoiceSuitid.equals(pinchFacePartBean.getSuitid())) {
                        pinchFacePartBean.setHasChoice(true);
                        isHasChoice = true;
                    } else {
                        pinchFacePartBean.setHasChoice(false);
                    }

                    // At the last item, if nothing matched, the first item is chosen instead, e.g.
                    // items A, B, C with no matching suitid leave A chosen.
                    if (m == pinchFacePartEntity.getItems().size() - 1) {
                        if (!isHasChoice) {
                            PinchFacePartBean pinchFacePartBean1 = pinchFacePartEntity.getItems().get(0);
                            pinchFacePartBean1.setHasChoice(true);
                        }
                    }
                }
            }

            // Clears every non-suit item and colour first so parts not covered by the suit's kits
            // end up with nothing chosen.
            resetChoiceStatus();
            List<KitsData> kits = needChoiceItem.getKits();
            for (int i = 0; i < kits.size(); i++) {
                KitsData kit = kits.get(i);
                for (int j = 0; j < parts.size(); j++) {
                    PinchFacePartEntity pinchFacePartEntity1 = parts.get(j);
                    // Each kit marks only the first part with its partid, then the break moves on
                    // to the next kit.
                    if (kit.getPartid().equals(pinchFacePartEntity1.getPartid())) {

                        boolean isHasChoice = false;
                        for (int m = 0; m < pinchFacePartEntity1.getItems().size(); m++) {
                            PinchFacePartBean pinchFacePartBean = pinchFacePartEntity1.getItems().get(m);
                            if (kit.getItemid().equals(pinchFacePartBean.getItemid())) {
                                pinchFacePartBean.setHasChoice(true);
                                isHasChoice = true;
                            } else {
                                pinchFacePartBean.setHasChoice(false);
                            }

                            if (m == pinchFacePartEntity1.getItems().size() - 1) {
                                if (!isHasChoice) {
                                    PinchFacePartBean pinchFacePartBean1 = pinchFacePartEntity1.getItems().get(0);
                                    pinchFacePartBean1.setHasChoice(true);
                                }
                            }
                        }

                        List<ColorBean> colorsBeans = pinchFacePartEntity1.getColors();
                        if (colorsBeans != null && colorsBeans.size() > 0) {
                            for (int k = 0; k < pinchFacePartEntity1.getColors().size(); k++) {
                                ColorBean color = pinchFacePartEntity1.getColors().get(k);
                                // Colour ids are compared as strings because the kit stores them
                                // as strings and ColorBean exposes a number.
                                color.setHasChoice(kit.getColorid().equals(color.getColorid() + ""));
                            }
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Clears chosen flags on items and colours of every part except the suit tab; every non-suit
     * part must have a non-null items list.
     */
    public void resetChoiceStatus() {
        for (int j = 0; j < parts.size(); j++) {
            PinchFacePartEntity pinchFacePartEntity1 = parts.get(j);
            if (!pinchFacePartEntity1.isSuit) {
                for (int m = 0; m < pinchFacePartEntity1.getItems().size(); m++) {
                    PinchFacePartBean pinchFacePartBean = pinchFacePartEntity1.getItems().get(m);
                    pinchFacePartBean.setHasChoice(false);
                }

                List<ColorBean> colorsBeans = pinchFacePartEntity1.getColors();
                if (colorsBeans != null && colorsBeans.size() > 0) {
                    for (int k = 0; k < pinchFacePartEntity1.getColors().size(); k++) {
                        ColorBean color = pinchFacePartEntity1.getColors().get(k);
                        color.setHasChoice(false);
                    }
                }
            }
        }
    }

    @Override
    public void getPinchFaceMainOwnedDataError() {
        // Same handling as the catalog error: coin and save controls are hidden so saving cannot
        // proceed without ownership data.
        ll_aidou.setVisibility(View.GONE);
        tv_save.setVisibility(View.GONE);
        showPinchFaceNewError();
    }

    /**
     * A null retData leaves the previous balance and label untouched; an empty total sets the
     * balance to 0. Otherwise the total string goes through Utils.splitTo and RSEngine.getInt
     * before being shown.
     */
    @Override
    public void getAiDouTotal(PayGoldTotalEntity payGoldTotalEntity) {
        if (payGoldTotalEntity.getRetData() == null) { //数据返回异常
            return;
        }


        if (!TextUtils.isEmpty(payGoldTotalEntity.getRetData().getTotal())) {

            my_gold = RSEngine.getInt(Utils.splitTo(payGoldTotalEntity.getRetData().getTotal()));

        } else {
            my_gold = 0;
        }
        tv_aidou_num.setText(my_gold + "");

    }

    @Override
    public void getAiDouTotalError() {
    }

    /**
     * After the server accepts the selection, the canvas is rendered to a bitmap, written to a
     * file and uploaded with the returned key through pinchFaceCreate. If the canvas is null
     * nothing is sent, and canSave is only restored by the create callbacks.
     */
    @Override
    public void pinchFaceCheckSuccess(String uploadKey) {

        if (mIvFaceCanvasView != null) {
            Bitmap bitmap = mIvFaceCanvasView.generateFaceBitmap();
            File bitmapFile = saveBitmapFile(bitmap);//将图片存入本地

            mvpPresenter.pinchFaceCreate(bitmapFile, uploadKey);
        }

    }

    /**
     * 保存bitmap到本地
     *
     * @param bitmap
     * @return
     */
    public File saveBitmapFile(Bitmap bitmap) {
        // Returns the File even when writing failed, since exceptions are only printed, so the
        // caller cannot tell a written file from an empty one.
        File file = null;
        try {
            // The name uses whole seconds, e.g. 12345678 ms gives 12345.png; two saves in the same
            // second reuse the same file, which is then overwritten.
            file = new File(SportAdConfig.PathConfig.PINCH_FACE_ROOT_PATH + "/" + System.currentTimeMillis() / 1000 + ".png");
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 is passed, though Android ignores the quality value for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    @Override
    public void pinchFaceCheckError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
        // Re-enables the save button so the user can retry after reading the server message.
        canSave = true;
    }

    @Override
    public void pinchFaceCreatSuccess(PinchFaceCreatEntity.PinchFaceCreatBean pinchFaceCreatBean) {
        // Ownership comes back with the create result, so owned is replaced here instead of
        // waiting for the next onResume fetch.
        canSave = true;
        owned.clear();
        owned.addAll(pinchFaceCreatBean.getOwned());
        if (mIvFaceCanvasView != null) {
            //同步一份saveCurrentSuits到oldItemsDTOS
            oldItemsDTOS = mIvFaceCanvasView.getCurrentSuits();
        }

        // Writes the new avatar into the app-wide info object; unlike syncSwitch, this line has no
        // null checks.
        SSApplication.pinchFaceInfoEntity.getRetData().getInfo().setVirtualAvatar(pinchFaceCreatBean.getVirtualAvatar());

        // Status 1 shows a dialog with the newly rendered face; its confirm action calls
        // pinchFaceSet, and the screen closes in pinchFaceSetSuccess. Any other status closes the
        // screen right away.
        if (pinchFaceCreatBean.getStatus() == 1) {
            DialogUtil.pinchFaceUpdateDialog(PinchFaceHomeActivity.this, mIvFaceCanvasView.generateFaceBitmap(), pinchFaceCreatBean.getVirtualAvatar(), new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                    mvpPresenter.pinchFaceSet(-1, "virtual");
                    PinchFaceHomePopUtils.shared().updatePinchFaceInfo();
                }
            });
        } else {
            //同步本地PinchFaceInfoEntity
            ToastUtil.showToast("保存设置成功");
            syncSwitch("virtual");
            finish();
        }
    }

    /**
     * Updates the provider field on the app-wide info object when it and its retData exist;
     * getInfo must not be null at that point.
     */
    public void syncSwitch(String provider) {
        if (SSApplication.pinchFaceInfoEntity != null) {
            if (SSApplication.pinchFaceInfoEntity.getRetData() != null) {
                SSApplication.pinchFaceInfoEntity.getRetData().getInfo().setProvider(provider);
            }
        }
    }

    @Override
    public void pinchFaceCreatError() {
        // Only the save lock is released; no message is shown here.
        canSave = true;
    }

    @Override
    public void pinchFaceSetSuccess() {
        // Completes the status-1 path from pinchFaceCreatSuccess: the local info is synced before
        // the screen closes.
        syncSwitch("virtual");
        ToastUtil.showToast("保存设置成功");
        finish();
    }

    @Override
    public void pinchFaceSetError() {
    }


    @Override
    protected void onDestroy() {
        // The shared DialogUtil dialog is dismissed if still showing so it does not outlive this
        // activity's window.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (DialogUtil.dialog != null && DialogUtil.dialog.isShowing()) {
            DialogUtil.dialog.dismiss();
        }
    }

    /**
     * Receives MessageEvent posts on the main thread; no tag currently leads to any action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        String tag = event.getmTag();
        switch (tag) {
            case "":

                break;
            default:
                break;
        }
    }

    /**
     * Re-requests all three data sets. isFirstLoad is false after the first owned response, so
     * later refreshes are rebuilt through the catalog callback.
     */
    @Override
    public void refreshClick() {
        mvpPresenter.getPinchFaceMainData();
        mvpPresenter.getPinchFaceMainOwnedData();
        mvpPresenter.getAidouTotal();
    }

    @Override
    protected void retryLoading() {
        // Same three requests as refreshClick, after the base class's retry handling.
        super.retryLoading();
        mvpPresenter.getPinchFaceMainData();
        mvpPresenter.getPinchFaceMainOwnedData();
        mvpPresenter.getAidouTotal();
    }

    @Override
    public void onFaceItemLoadStart() {
        Logcat.e("onFaceItemLoad","开始");
        // Shows the overlay while the provider loads the assets for a part or suit change.
        news_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFaceItemLoadFinished(boolean isSuit, FaceEntityDTO currentChangeDTO) {
        Logcat.e("onFaceItemLoad","结束");
        // The first completed load sets the baseline compareDiff uses, so the initially restored
        // suit is not reported as an unsaved change.
        if (oldItemsDTOS == null || oldItemsDTOS.isEmpty()){
            if (mIvFaceCanvasView != null) {
                oldItemsDTOS = mIvFaceCanvasView.getCurrentSuits();
            }
        }

        // The label is recomputed after each load so it reflects the price of the new selection.
        setSaveButton();


        news_loading.setVisibility(View.GONE);
    }

    @Override
    public void onFaceItemLoadFailed(boolean isSuit) {
        Logcat.e("onFaceItemLoad","失败");

        // The overlay is hidden before the retry dialog; confirming asks the provider to reload
        // the current suit.
        news_loading.setVisibility(View.GONE);
        DialogUtil.pinchFaceLoadErrorDialog(PinchFaceHomeActivity.this, new Runnable() {
            @Override
            public void run() {
                mIFaceItemProvider.retryLoadCurrentSuit();
            }
        });
    }


    /**
     * Switches the save label between buy-and-save and plain save. Unlike the save click, this sum
     * includes sub-items and ignores pay type; without owned data the sum stays 0 and the plain
     * label is shown. getCurrentSuits must not return null here.
     */
    public void setSaveButton(){
        if (mIvFaceCanvasView != null) {
            int all_price = 0;
            List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> currentSuits = mIvFaceCanvasView.getCurrentSuits();
            for (int i = 0; i < currentSuits.size(); i++) {
                FaceData.RetDataDTO.PartsDTO.ItemsDTO item = currentSuits.get(i);
                if (item != null) {
                    if(pinchFaceOwnedBean != null){
                        if (!pinchFaceOwnedBean.getOwned().contains(item.getItemid() + "")) {
                            all_price = all_price + item.getPrice();
                        }
                    }

                }
            }
            tv_save.setText(all_price > 0 ? "购买并保存" : "保存");
        }
    }
    /**
     * Builds a FaceEntityDTO for one part from its chosen colour and chosen item and hands it to
     * the provider. partid must match a tab; otherwise the empty fallback entity has no partid and
     * Integer.parseInt throws.
     */
    public void updatePartView(String partid, String suitId) {
        FaceEntityDTO FaceEntityDTO = new FaceEntityDTO();
        PinchFacePartEntity pinchFacePartEntity = new PinchFacePartEntity();
        for (int i = 0; i < parts.size(); i++) {
            if (partid.equals(parts.get(i).getPartid())) {
                pinchFacePartEntity = parts.get(i);
                break;
            }
        }

        FaceEntityDTO.setPartid(Integer.parseInt(pinchFacePartEntity.getPartid()));
        FaceEntityDTO.setName(pinchFacePartEntity.getName());
        FaceEntityDTO.setType(pinchFacePartEntity.getType());
        FaceEntityDTO.setVer(pinchFacePartEntity.getVer());
        FaceEntityDTO.setLevel(Integer.parseInt(pinchFacePartEntity.getLevel()));
        ColorBean mcolorBean = new ColorBean();
        // The first colour flagged as chosen is used; with none, an empty ColorBean supplies the
        // colour fields.
        if (pinchFacePartEntity.getColors() != null && pinchFacePartEntity.getColors().size() > 0) {
            for (int j = 0; j < pinchFacePartEntity.getColors().size(); j++) {
                if (pinchFacePartEntity.getColors().get(j).isHasChoice()) {
                    mcolorBean = pinchFacePartEntity.getColors().get(j);
                    break;
                }
            }
        }
        FaceData.RetDataDTO.PartsDTO.ColorsDTO colorsDTO = new FaceData.RetDataDTO.PartsDTO.ColorsDTO();
        colorsDTO.setColorid(mcolorBean.getColorid());
        colorsDTO.setHex(mcolorBean.getHex());
        colorsDTO.setName(mcolorBean.getName());
        colorsDTO.setVer(mcolorBean.getVer());
        FaceEntityDTO.setColor(colorsDTO);

        PinchFacePartBean pinchFacePartBean = new PinchFacePartBean();
        // The first item flagged as chosen is used; with none, an empty PinchFacePartBean fills
        // the DTO.
        if (pinchFacePartEntity.getItems() != null && pinchFacePartEntity.getItems().size() > 0) {
            for (int j = 0; j < pinchFacePartEntity.getItems().size(); j++) {
                if (pinchFacePartEntity.getItems().get(j).isHasChoice()) {
                    pinchFacePartBean = pinchFacePartEntity.getItems().get(j);
                    break;
                }
            }
        }

        FaceData.RetDataDTO.PartsDTO.ItemsDTO itemsDTO = new FaceData.RetDataDTO.PartsDTO.ItemsDTO();
        // itemid and price are parsed only when non-empty, otherwise the DTO keeps its default
        // values.
        if (!TextUtils.isEmpty(pinchFacePartBean.getItemid())) {
            itemsDTO.setItemid(Integer.parseInt(pinchFacePartBean.getItemid()));
        }
        itemsDTO.setName(pinchFacePartBean.getName());
        itemsDTO.setVer(pinchFacePartBean.getVer());
        itemsDTO.setPay(pinchFacePartBean.getPay());
        if (!TextUtils.isEmpty(pinchFacePartBean.getPrice())) {
            itemsDTO.setPrice(Integer.parseInt(pinchFacePartBean.getPrice()));
        }
        itemsDTO.setPic(pinchFacePartBean.getPic());
        itemsDTO.setAlpha(pinchFacePartBean.getAlpha());
        itemsDTO.setWidth(pinchFacePartBean.getWidth());
        itemsDTO.setHeight(pinchFacePartBean.getHeight());
        itemsDTO.setRelativeX(pinchFacePartBean.getRelativeX());
        itemsDTO.setRelativeY(pinchFacePartBean.getRelativeY());
        itemsDTO.setUpdateid(pinchFacePartBean.getUpdateid());
        itemsDTO.setHint(pinchFacePartBean.getHint());
        itemsDTO.setDesc(pinchFacePartBean.getDesc());
        itemsDTO.setUri(pinchFacePartBean.getUri());
        itemsDTO.setColor(pinchFacePartBean.getColor());
        itemsDTO.setColorid(mcolorBean.getColorid());
        itemsDTO.setStatus(pinchFacePartBean.getStatus());
        itemsDTO.setLevel(pinchFacePartBean.getLevel());
        itemsDTO.setParentid(pinchFacePartBean.getParentid());
        itemsDTO.setHex(mcolorBean.getHex());
        List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> subitems = pinchFacePartBean.getSubitems();
        // The chosen colour's hex is written onto the subitem objects themselves, which are shared
        // with the tab's catalog data, before the list is attached.
        if (subitems != null && subitems.size() > 0) {
            for (int k = 0; k < subitems.size(); k++) {
                subitems.get(k).setHex(mcolorBean.getHex());
            }
            itemsDTO.setSubitems(subitems);
        }
        FaceEntityDTO.setItems(itemsDTO);
        mIFaceItemProvider.handlePartChanged(FaceEntityDTO);
    }


    /**
     * Looks up the suit by id in retDataDTO and collects the catalog part for each kit by partid,
     * then passes both to the provider. Any exception, such as a null list, is printed and
     * whatever was gathered so far is still sent.
     */
    public void updateSuitView(String suitid) {

        //根据选中的suitid
        FaceData.RetDataDTO.SuitsDTO.ItemsDTO mainItemsDTO = new FaceData.RetDataDTO.SuitsDTO.ItemsDTO();
        List<FaceData.RetDataDTO.PartsDTO> partsDTOS = new ArrayList<>();
        try {
            if (retDataDTO != null) {
                for (int i = 0; i < retDataDTO.getSuits().getItems().size(); i++) {
                    FaceData.RetDataDTO.SuitsDTO.ItemsDTO itemsDTO = retDataDTO.getSuits().getItems().get(i);
                    if (suitid.equals(itemsDTO.getSuitid() + "")) {
                        mainItemsDTO = itemsDTO;
                        break;
                    }
                }

                List<FaceData.RetDataDTO.SuitsDTO.ItemsDTO.KitsDTO> kits = mainItemsDTO.getKits();
                for (int i = 0; i < kits.size(); i++) {
                    FaceData.RetDataDTO.SuitsDTO.ItemsDTO.KitsDTO kitsDTO = kits.get(i);

                    List<FaceData.RetDataDTO.PartsDTO> mparts = retDataDTO.getParts();
                    for (int j = 0; j < mparts.size(); j++) {
                        FaceData.RetDataDTO.PartsDTO partsDTO = mparts.get(j);
                        // Partids are compared as ints here because the FaceData types hold
                        // numbers, unlike the string ids in parts.
                        if (kitsDTO.getPartid() == partsDTO.getPartid()) {
                            partsDTOS.add(partsDTO);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mIFaceItemProvider.handleSuitChanged(mainItemsDTO, partsDTOS);

    }

    /**
     * Single entry point for selection changes: suits refresh the pager pages, record the new suit
     * id and rebuild the suit; parts build one part DTO.
     */
    public void updateView(String partid, String suitId, boolean isSuit) {
        if (isSuit) {
            if (tabPageAdapter != null) {
                tabPageAdapter.notifyDataSetChanged();
            }
            mSuitid = suitId;
            updateSuitView(suitId);
        } else {
            updatePartView(partid, suitId);
        }
    }

    /**
     * Used on first load to restore the user's last suit from the owned data instead of the
     * catalog. Kits become KitsDTOs with ids parsed to int and hex taken from the matching colour
     * in parts, then the catalog parts for those kits are collected from retDataDTO.
     */
    public void updateSuitViewForFirst(PinchFacePartBean pinchFacePartBean) {


        //根据选中的suitid
        FaceData.RetDataDTO.SuitsDTO.ItemsDTO mainItemsDTO = new FaceData.RetDataDTO.SuitsDTO.ItemsDTO();
        List<FaceData.RetDataDTO.PartsDTO> partsDTOS = new ArrayList<>();
        // Runs before the try, so a null bean throws to the caller instead of being caught here.
        mSuitid = pinchFacePartBean.getSuitid();
        try {
            if (retDataDTO != null) {


                mainItemsDTO.setSuitid(Integer.parseInt(pinchFacePartBean.getSuitid()));
                List<FaceData.RetDataDTO.SuitsDTO.ItemsDTO.KitsDTO> kitsDTOS = new ArrayList<>();
                if (pinchFacePartBean.getKits() != null && pinchFacePartBean.getKits().size() > 0) {
                    for (int i = 0; i < pinchFacePartBean.getKits().size(); i++) {
                        FaceData.RetDataDTO.SuitsDTO.ItemsDTO.KitsDTO kitsDTO = new FaceData.RetDataDTO.SuitsDTO.ItemsDTO.KitsDTO();
                        KitsData kit = pinchFacePartBean.getKits().get(i);
                        kitsDTO.setItemid(Integer.parseInt(kit.getItemid()));

                        if (parts != null && parts.size() > 0) {
                            for (int j = 0; j < parts.size(); j++) {
                                PinchFacePartEntity pinchFacePartEntity = parts.get(j);
                                if (pinchFacePartEntity != null) {
                                    if (pinchFacePartEntity.getPartid().equals(kit.getPartid())) {
                                        List<ColorBean> colors = pinchFacePartEntity.getColors();
                                        // colors must be non-null for every part whose partid
                                        // matches a kit.
                                        for (int k = 0; k < colors.size(); k++) {
                                            ColorBean colorBean = colors.get(k);
                                            if (colorBean != null) {
                                                if (kit.getColorid().equals(colorBean.getColorid() + "")) {
                                                    kitsDTO.setHex(colorBean.getHex());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        kitsDTO.setPartid(Integer.parseInt(kit.getPartid()));
                        kitsDTO.setColorid(Integer.parseInt(kit.getColorid()));
                        kitsDTOS.add(kitsDTO);
                    }
                }

                mainItemsDTO.setKits(kitsDTOS);


                List<KitsData> kits = pinchFacePartBean.getKits();
                for (int i = 0; i < kits.size(); i++) {
                    KitsData kitsData = kits.get(i);

                    List<FaceData.RetDataDTO.PartsDTO> mparts = retDataDTO.getParts();
                    for (int j = 0; j < mparts.size(); j++) {
                        FaceData.RetDataDTO.PartsDTO partsDTO = mparts.get(j);
                        if (kitsData.getPartid().equals(partsDTO.getPartid() + "")) {
                            partsDTOS.add(partsDTO);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mIFaceItemProvider.handleSuitChanged(mainItemsDTO, partsDTOS);


    }

    /**
     * 监听返回键，有未保存的修改时弹出确认
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here; compareDiff decides whether to close or ask first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            compareDiff();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes right away when there is no canvas, no current selection or no baseline. A different
     * item count or a changed item or colour shows the leave dialog; otherwise it closes.
     */
    public void compareDiff() {
        if (mIvFaceCanvasView != null) {
            List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> currentSuits = mIvFaceCanvasView.getCurrentSuits();
            if (currentSuits == null || currentSuits.size() <= 0) {
                finish();
            } else {
                if (oldItemsDTOS == null || oldItemsDTOS.size() <= 0) {
                    finish();
                } else {
                    if (currentSuits.size() != oldItemsDTOS.size()) {
                        showLeaveDialog();
                    }else{
                        if(compareDiffData(currentSuits,oldItemsDTOS)){
                            showLeaveDialog();
                        }else{
                            finish();
                        }
                    }
                }
            }
        }else{
            finish();
        }
    }

    /**
     * For each current item, searches the baseline for the same itemid: a different colorid, or
     * reaching the last baseline entry without a match, counts as a change. Example: current
     * (101,7) against baseline (101,8) or against (202,7) both return true.
     */
    public boolean compareDiffData(List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> currentSuits ,List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> oldItemsDTOS){
        for (int i = 0; i < currentSuits.size(); i++) {
            FaceData.RetDataDTO.PartsDTO.ItemsDTO currentSuitDTO = currentSuits.get(i);
            int currentSuitDTOItemId = currentSuitDTO.getItemid();
            int currentSuitDTOColorId = currentSuitDTO.getColorid();

            for (int j = 0; j < oldItemsDTOS.size(); j++) {
                FaceData.RetDataDTO.PartsDTO.ItemsDTO oldItemsDTO = oldItemsDTOS.get(j);
                int oldItemsDTOItemId = oldItemsDTO.getItemid();
                int oldItemsDTOColorId = oldItemsDTO.getColorid();

                if(currentSuitDTOItemId == oldItemsDTOItemId){
                    if(currentSuitDTOColorId != oldItemsDTOColorId){
                        return true;
                    }
                    // The first baseline entry with a matching itemid decides for that item; later
                    // entries are not checked.
                    break;
                }else{
                    if(j == oldItemsDTOS.size()-1){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void showLeaveDialog() {
        // Closing happens only through the dialog's confirm action; dismissing the dialog keeps
        // the editor open.
        DialogUtil.pinchFaceLeaveDialog(PinchFaceHomeActivity.this,new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}
