/*
 * Hosts the user's exclusive-content tabs. It asks the presenter for the tab list, and once a
 * non-empty list with a first item id arrives it fills a ViewPager through
 * MyExclusiveTabPageAdapter and links the SlidingTabLayout to it. Page changes and EventBus colour
 * events share resData and poTab, which drive analytics posts via RSDataPost and the title bar
 * background colour. init must run first, since it registers with EventBus (undone in onDestroy),
 * binds the views and starts the first load. The header buttons open the add or manage screens, or
 * finish the activity.
 */
package com.ixsatro.mobile.video.exclusive.view;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.exclusive.adapter.MyExclusiveTabPageAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveEventMessageEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.presenter.MyExclusivePresenter;
import com.ixsatro.mobile.video.exclusive.view.iview.IMyExclusiveView;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.widget.AspectFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyExclusiveFragment extends BaseMvpFragment<MyExclusivePresenter> implements IMyExclusiveView {
    private ViewPager view_page;
    private LinearLayout ll_content;
    private SlidingTabLayout tabLayout;
    private AspectFrameLayout fl_title;
    private ImageView iv_add;
    private ImageView iv_manage;
    private ImageView iv_back;
    private String s23Str;
    /**
     * Only onHiddenChanged changes it, so it stays false until the fragment is first shown or
     * hidden through a fragment transaction.
     */
    private boolean isShow;//是否被展示了

    @Override
    protected MyExclusivePresenter createPresenter() {
        return new MyExclusivePresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        // This registration pairs with the unregister in onDestroy; the colour events handled by
        // onEvent arrive only while it is registered.
        EventBus.getDefault().register(this);
        initView();
        getExclusiveTabData();
    }

    @Override
    protected void initView() {
        super.initView();
        EmptyLayout mEmptyLay = view.findViewById(R.id.empty_view);
        initRefreshView(mEmptyLay);
        view_page = view.findViewById(R.id.view_page);
        ll_content = view.findViewById(R.id.ll_content);
        tabLayout = view.findViewById(R.id.tabLayout);
        fl_title = view.findViewById(R.id.fl_title);
        iv_add = view.findViewById(R.id.iv_add);
        iv_manage = view.findViewById(R.id.iv_manage);
        iv_back = view.findViewById(R.id.iv_back);
        // The back button and the status bar padding depend on the parent, which must be an
        // ExclusiveFragment because of the casts. Without a parent, both keep their layout
        // defaults.
        if (getParentFragment() != null) {
            boolean isSecondPage = ((ExclusiveFragment) getParentFragment()).isSecondPage();
            iv_back.setVisibility(isSecondPage ? View.VISIBLE : View.GONE);
            boolean isFromHome = ((ExclusiveFragment) getParentFragment()).isFromHome();
            // Status bar padding is applied only when the page was not opened from home.
            boolean setPadding = !isFromHome;
            fl_title.setStatusHeightPadding(setPadding);
        }

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RSDataPost.shared().addEvent("&page=" + "zhuanshu" + "&block="+ "add" + "&rseat=1" + "&act=3030" + "&cont=");
                ExclusiveClassifyActivity.startActivity(getActivity(),"2","zhuanshu","add");
            }
        });

        iv_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RSDataPost.shared().addEvent("&page=" + "zhuanshu" + "&block="+ "manage" + "&rseat=1" + "&act=3030" + "&cont=");
                ManageExclusivesActivity.startActivity(getActivity(),"zhuanshu","manage");
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public ViewModelStoreOwner getViewModelStoreOwner() {
        return getActivity();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return getViewLifecycleOwner();
    }

    private MyExclusiveTabPageAdapter tabPageAdapter;
    /**
     * Holds the tab list from the latest successful response. It is set to a fresh empty list
     * before the response is checked, so a rejected response leaves it empty rather than stale.
     * Every reader checks it for null and empty first.
     */
    List<ExclusiveItemEntity> resData;

    /**
     * The adapter and page listener are created on the first call only, so the listener is never
     * added twice; later calls hand the new list to the existing adapter. Either way the adapter
     * is set on the pager again, the tab strip is re-linked and the first tab is highlighted.
     */
    private void bindAdapter(List<ExclusiveItemEntity> resData) {
        if (tabPageAdapter == null) {
            tabPageAdapter = new MyExclusiveTabPageAdapter(getChildFragmentManager(), resData, s23Str);
            view_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The report and the colour both use the new position, and poTab keeps it so
                    // onVisible can repeat the report for the current tab.
                    uploadTabClick(position);
                    poTab = position;
                    updateBg(position);
                    EventBus.getDefault().post(new MessageEvent("update_exclusive_video_play_status", 0));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            tabPageAdapter.setTabPageData(resData, s23Str);
        }

        tabLayout.setVisibility(View.VISIBLE);
        view_page.setAdapter(tabPageAdapter);
        view_page.setOffscreenPageLimit(1);
        tabLayout.setViewPager(view_page);
        tabLayout.onPageSelected(0);
    }

    /**
     * Position of the last selected page, starting at 0; it is reported again each time the
     * fragment becomes visible.
     */
    private int poTab = 0;

    @Override
    protected void onVisible() {
        super.onVisible();
        uploadTabClick(poTab);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent msgEvent) {
        switch (msgEvent.getmTag()) {
            // Expects obj to be an ExclusiveEventMessageEntity, with the tab id and the
            // colour. A wrong type, a null id or an unparseable colour lands in the catch.
            case "update_tab_color":
                try {
                    ExclusiveEventMessageEntity messageEntity = (ExclusiveEventMessageEntity) msgEvent.getObj();
                    if (messageEntity == null) {
                        return;
                    }
                    String color = messageEntity.tabColor;
                    String id = messageEntity.tabId;
                    fl_title.setBackgroundColor(Color.parseColor(color));
                    // Only the first tab's colour becomes the shared tab background. For a #RRGGBB
                    // value, the insert at index 1 yields an #AARRGGBB string with 4D as alpha,
                    // e.g. #FF0000 becomes #4DFF0000.
                    if (resData != null && !resData.isEmpty() && id.equals(resData.get(0).getId()) && color.startsWith("#")) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(color).insert(1, "4D");
                        // The event is posted again only when the stored value changes, so a
                        // repeat of the same colour posts nothing.
                        if (!SSApplication.exclusiveTabBg.equals(sb.toString())) {
                            SSApplication.exclusiveTabBg = sb.toString();
                            EventBus.getDefault().post(new MessageEvent("update_tab_color", 0));
                        }
                    }
                    if (resData != null && !resData.isEmpty()) {
                        // Stores the colour on every entity with a matching id, so updateBg
                        // restores it when that page is selected again.
                        for (int i = 0; i < resData.size(); i++) {
                            ExclusiveItemEntity entity = resData.get(i);
                            if (entity != null && id.equals(entity.getId())) {
                                entity.setBgColor(color);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            default:
                break;
        }

    }

    private void uploadTabClick(int position) {
        // A position at or past the list size, or a null entity, sends nothing; the tab id is sent
        // with a first_ prefix.
        if (resData != null && !resData.isEmpty() && position < resData.size()) {
            if (resData.get(position) != null) {
                String id = resData.get(position).getId();
                RSDataPost.shared().addEvent("&page=" + "zhuanshu" + "&block=" + "" + "&chid=" + ("first_" + id) + "&rseat=" + "" + "&act=3030" + "&cont=");
            }
        }
    }

    /**
     * Tells listeners the selected page's colour and then paints the title bar. A null or
     * malformed colour makes parseColor throw after the event is already posted, and the catch
     * swallows it.
     */
    private void updateBg(int position) {
        try {
            if (fl_title != null && resData != null && !resData.isEmpty() && position < resData.size()) {
                String bgColor = resData.get(position).getBgColor();
                EventBus.getDefault().post(new MessageEvent("update_tab_color_s", 0, bgColor));
                fl_title.setBackgroundColor(Color.parseColor(bgColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_exlcusive;
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        getExclusiveTabData();
    }

    /**
     * The presenter calls back with each result, and responses that are not OK are ignored. A list
     * that is empty, or whose first item or its id is null, shows the error state; otherwise the
     * error view is hidden and the tabs are bound.
     */
    public void getExclusiveTabData() {
        if (mvpPresenter != null) {
            mvpPresenter.observeMyExclusiveViewModel(entity -> {
                if (entity.isOK()) {
                    resData = new ArrayList<>();
                    if (CommonUtils.isListEmpty(entity.getResData()) || entity.getResData().get(0) == null || entity.getResData().get(0).getId() == null) {
                        showNewError();
                    } else {
                        hide();
                        resData.addAll(entity.getResData());
                        bindAdapter(resData);
                    }
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isShow = !hidden;
    }

    public boolean isShow() {
        return isShow;
    }

}
