/*
 * Shows one channel tab as a vertical RecyclerView list: optional header rows (a full-width banner
 * image and a grid of sub-list images) come first, then text rows that are generated fifteen per
 * page. setTabIndex must run before onCreateView, because onCreateView reads the channel at
 * tabindex from ChannelManager into beanEntry, and both the headers and the row text depend on it.
 * Pull-down sets mPage to 0 and pull-up increments it. Both then call getData, which fills headers
 * and titles and notifies MyAdapter. lazyLoad schedules a first refresh on a Timer, and
 * onInvisible cancels it. MyAdapter turns positions below headers.size() into header view types
 * and all later positions into title rows.
 */
package com.ixsatro.mobile.video.fragment;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.entity.NewArticleMenuConfigEntry;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.channelmodule.ChannelManager;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主聊Tab下的Fragment页
 */
public class HomeSubFragment extends LazyLoadFragment {
    /**
     * Set to true in onCreateView once the view is inflated and wired; until then lazyLoad returns
     * without touching any views.
     */
    private boolean isPrepared;
    /**
     * Set to true by the first getData; lazyLoad uses it to avoid scheduling the first load twice
     * and to choose the empty-view text.
     */
    private boolean mHasLoadedOnce;
    /**
     * Kept so that a later onCreateView reuses the same inflated hierarchy and its already
     * computed state instead of inflating again.
     */
    private View mFragmentView;
    private int tabindex;

    RecyclerView recyclerView;
    SuperSwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout empty_rl;
    TextView empty_tv;
    Timer timer;
    MyAdapter adapter;
    /**
     * Zero-based page number; page n produces items n*15 through n*15+14.
     */
    private int mPage = 0;
    private String title;

    /**
     * Text of the body rows; adapter position p past the headers shows titles.get(p -
     * headers.size()).
     */
    private List<String> titles = new ArrayList<>();

    /**
     * Ordered "banner"/"sublist" markers, each taking one adapter position ahead of the titles.
     */
    private List<String> headers = new ArrayList<>();

    /**
     * Number of sub-list entries, recorded by initHeaderData and passed to bannerCreate to size
     * the image grid.
     */
    int count = 0;

    private NewArticleMenuConfigEntry.ChannelBean beanEntry;

    private static final int TYPE_ITEM = 1;

    private static final int TYPE_BALL_URL = 2;

    private static final int TYPE_FOCUS_PIC = 3;

    /**
     * One instance is shared by every grid row that bannerCreate adds; bannerCreate sets its top
     * margin to dividerWidth.
     */
    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    private LinearLayout.LayoutParams onePicParams;

    private LinearLayout.LayoutParams twoParams;

    private LinearLayout.LayoutParams threeParams;

    private LinearLayout.LayoutParams twoParamsLast;

    private LinearLayout.LayoutParams threeParamsLast;

    /**
     * Holds 10 in dp at first; initParams overwrites it with pixels, so initParams must run only
     * once, which the mFragmentView null check in onCreateView ensures.
     */
    private int dividerWidth = 10; //格子间的空隙

    /**
     * Height/width ratio of each cell in a two-column grid row.
     */
    private float twoRate = 0.33333334f;

    /**
     * Height/width ratio of each cell in a three-column grid row.
     */
    private float threeRate = 0.5f;

    /**
     * Height/width ratio of full-width images, both the banner and a lone sub-list picture.
     */
    private float onePicRate = 0.46666667f;


    public void setTabIndex(int tabindex){
        this.tabindex = tabindex;
        // title becomes the prefix of every generated row, so it must be set before the first
        // getData.
        title = ChannelManager.getMyChannelitems().get(tabindex).getName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: sizes and beanEntry must exist before the adapter creates header holders,
        // and isPrepared must be true before lazyLoad, or lazyLoad returns early.
        if(mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_home_sub, container, false);
            initParams();
            beanEntry = ChannelManager.getMyChannelitems().get(tabindex);
            initView(mFragmentView);
            isPrepared = true;
            lazyLoad();
        }
        // A cached view can still be attached to the previous container; detaching it avoids the
        // IllegalStateException Android throws when a child that already has a parent is added
        // again.
        ViewGroup parent = (ViewGroup)mFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mFragmentView);
        }

        return mFragmentView;
    }

    /**
     * 判断Header数据类型
     */
    private void initHeaderData(){
        // The banner marker is added first, so when it exists it takes position 0 and the sub-list
        // grid takes position 1.
        if(!TextUtils.isEmpty(beanEntry.getBanner())){
            headers.add("banner");
        }

        if(beanEntry.getSubList() != null && beanEntry.getSubList().size() > 0){
            count = beanEntry.getSubList().size();
            headers.add("sublist");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initParams(){
        // Worked example with a 1080 px screen and dividerWidth of 30 px: two columns give
        // (1080-90)/2 = 495 wide by 165 high, three columns give (1080-120)/3 = 320 wide by 160
        // high, and a full-width image is 1080 by 504.
        int screenwidth = ScreenUtils.getScreenWidth(getActivity());
        dividerWidth = ScreenUtils.dip2px(getActivity(), dividerWidth);

        //两列
        float itemWidth = (screenwidth - dividerWidth * 3) / 2;
        float itemHeight = itemWidth * twoRate;
        // Adding 0.5 before the int cast rounds these positive sizes to the nearest pixel.
        twoParams = new LinearLayout.LayoutParams( (int)(itemWidth + 0.5f), (int)(itemHeight + 0.5d));
        // Every cell has a left gap and the last cell also has a right gap, which gives the three
        // gaps subtracted in the width formula; the three-column layout follows the same pattern
        // with four gaps.
        twoParams.setMargins(dividerWidth, 0, 0, 0);
        twoParamsLast = new LinearLayout.LayoutParams( (int)(itemWidth + 0.5f), (int)(itemHeight + 0.5d));
        twoParamsLast.setMargins(dividerWidth, 0, dividerWidth, 0);


        //三列
        float itemWidth1 = (screenwidth - dividerWidth * 4) / 3;
        float itemHeight1 = itemWidth1 * threeRate;
        threeParams = new LinearLayout.LayoutParams( (int)(itemWidth1 + 0.5f), (int)(itemHeight1 + 0.5d));
        threeParams.setMargins(dividerWidth, 0, 0, 0);
        threeParamsLast = new LinearLayout.LayoutParams( (int)(itemWidth1 + 0.5f), (int)(itemHeight1 + 0.5d));
        threeParamsLast.setMargins(dividerWidth, 0, dividerWidth, 0);


        //球
        float imageheight = screenwidth * onePicRate;
        onePicParams = new LinearLayout.LayoutParams(screenwidth, (int)(imageheight + 0.5f));
    }

    /**
     * 初始化View
     * @param view
     */
    private void initView(View view){
        swipeRefreshLayout = (SuperSwipeRefreshLayout)view.findViewById(R.id.sub_list_view_frame);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        empty_rl = (RelativeLayout)view.findViewById(R.id.empty_rl);
        empty_tv = (TextView)view.findViewById(R.id.empty_tv);
        empty_rl.setOnClickListener(onClickListener);

        adapter = new MyAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Pauses Fresco's image pipeline while the list is dragged or settling, and resumes it
        // once scrolling goes idle, so image loads are held back during scrolling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: // 停止滚动
                        if (Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().resume();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: // 拖动 或者说是手指没有离开屏幕
                    case RecyclerView.SCROLL_STATE_SETTLING: // 滚动
                        if (!Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().pause();
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // 设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setFooterView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);

        // 设置下拉刷新监听器
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // 延迟100毫秒后重新加载第一页
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage=0;
                        getData();
                    }
                }, 100);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            @TargetApi(11)
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefreshComplete() {
            }
        });

        // 设置上拉加载更多监听器
        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 延迟100毫秒后加载下一页
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves on to the next page; getData then appends fifteen more rows.
                        mPage++;
                        getData();
                    }
                }, 100);
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            @TargetApi(11)
            public void onPushEnable(boolean enable) {

            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void getData(){
        // An UNKNOWN network type counts as offline: if rows are already shown they stay and a
        // toast appears, otherwise the empty view shows the no-network text.
        if(SSDevice.Network.getType(getActivity())==SSDevice.Network.Type.UNKNOWN) {
            //无网络
            swipeRefreshLayout.clearHeaderView();
            if(adapter!=null&&adapter.getItemCount()>0){
                empty_rl.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "请检查网络连接后，刷新重试", 1500).show();
            }else {
                empty_rl.setVisibility(View.VISIBLE);
                empty_tv.setText(R.string.tip_no_net_refresh);
            }
        }else {
            if(adapter!=null&&adapter.getItemCount()>0){
                empty_rl.setVisibility(View.GONE);
            }else {
                empty_rl.setVisibility(View.VISIBLE);
                empty_tv.setText("数据加载中...");
            }

            try {
                if (!mHasLoadedOnce) {
                    mHasLoadedOnce = true;
                }

                swipeRefreshLayout.clearFooterView();
                swipeRefreshLayout.clearHeaderView();
                // Headers are built only while the list is empty, because initHeaderData appends
                // markers and would add them twice on every refresh.
                if (mPage == 0) {
                    if(headers.size() == 0){
                        initHeaderData();
                    }
                    // Removing every element of the list from itself leaves titles empty before
                    // page 0 is added again.
                    titles.removeAll(titles);
                    titles.addAll(generalData());
                }else{
                    titles.addAll(generalData());
                }
                // The adapter is notified only when rows exist; otherwise the empty view stays as
                // getData just set it.
                if (titles.size() > 0) {
                    empty_rl.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                if(mPage==0){}
                swipeRefreshLayout.clearFooterView();
                swipeRefreshLayout.clearHeaderView();
            }
        }
    }

    /**
     * Builds one page of row text; for example, mPage 2 yields items 30 through 44, each formatted
     * as title + " list item ==== " + i.
     */
    private List<String> generalData(){
        List<String> lists = new ArrayList<>();
        for(int i=(mPage*15); i<((mPage+1)*15); i++){
            lists.add(title + " list item ==== " + i);
        }
        return lists;
    }

    /**
     * 懒加载事件，在LazyLoadFragment调用
     */
    @Override
    protected void lazyLoad() {
        // Returns early unless the view is ready, visible and not yet loaded. In that case, once
        // the view is ready, an already loaded list whose top is below zero offset shows the
        // refresh indicator, and an empty list with a hidden empty view shows it with retry or
        // loading text.
        if(!isPrepared || !isVisible || mHasLoadedOnce){
            if(isPrepared) {
                if (mHasLoadedOnce && recyclerView.getTop() > 0) {
                    swipeRefreshLayout.setRefreshing(true);
                    swipeRefreshLayout.clearHeaderView();
                }
                if((adapter == null || adapter.getItemCount() == 0) && empty_rl.getVisibility() != View.VISIBLE){
                    empty_rl.setVisibility(View.VISIBLE);
                    if(mHasLoadedOnce) {
                        empty_tv.setText("点击重新获取数据");
                    }else{
                        empty_tv.setText("数据加载中...");
                    }
                }
            }
            return;
        }
        /*如果有初始化数据调用的方法执行即可，没有跳过即可*/
        if(!mHasLoadedOnce) {
                    /*加载Demo列表*/
            timer=new Timer();
            timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   swipeRefreshLayout.post(new Runnable() {
                                       @Override
                                       public void run() {
                                           swipeRefreshLayout.setRefreshing(false);
                                           swipeRefreshLayout.setFirstRefreshing(true, true);
                                       }
                                   });
                               }
                           },500
            );
        }
    }

    @Override
    protected void onInvisible() {
        // Stops a pending first-load task when the fragment is hidden; clearing the field lets a
        // later lazyLoad create a new Timer.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }


    private static class ScrollViewHolder extends RecyclerView.ViewHolder {

        public ScrollViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Holder for the sub-list image grid; content receives the rows built by bannerCreate.
     */
    private static class FouceBannereViewHolder extends RecyclerView.ViewHolder {
        LinearLayout content;
        public FouceBannereViewHolder(View itemView) {
            super(itemView);
            content = (LinearLayout)itemView.findViewById(R.id.content);
        }

    }

    /**
     * Holder for the single full-width banner image sized with onePicParams.
     */
    private static class BallBannerViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView big_image;
        public BallBannerViewHolder(View itemView) {
            super(itemView);
            big_image = (SimpleDraweeView)itemView.findViewById(R.id.big_image);
        }

    }

    /**
     * Header holders get their images when they are created rather than when they are bound, so
     * onBindViewHolder only has to fill text rows.
     */
    private  class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;

            if(viewType == TYPE_BALL_URL){
                viewHolder = new BallBannerViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_home_sub_fragment_ball_pic, parent, false));
                ((BallBannerViewHolder) viewHolder).big_image.setLayoutParams(onePicParams);
                ((BallBannerViewHolder) viewHolder).big_image.setImageURI(beanEntry.getBanner());
            }else if(viewType == TYPE_FOCUS_PIC){
                viewHolder = new FouceBannereViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_home_sub_fragment_focus_banner, parent, false));
                // The grid is built from sub-list entry 0 across all count entries when the holder
                // is created.
                bannerCreate(((FouceBannereViewHolder) viewHolder).content, 0, count);
            }else{
                viewHolder = new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_sub_item, parent, false));
            }

            return viewHolder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header holders are skipped here; for text rows the header count is subtracted to get
            // the titles index.
            if (holder instanceof MyViewHolder) {
                ((MyViewHolder) holder).bind(titles.get(position - headers.size()));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Example: headers ["banner","sublist"] with 15 titles maps position 0 to
            // TYPE_BALL_URL, 1 to TYPE_FOCUS_PIC, and 2 through 16 to TYPE_ITEM.
            if (headers.size() == 0 ||  position >= headers.size()) {
                return TYPE_ITEM;
            } else{
                if(headers.get(position).equals("banner")){
                    return TYPE_BALL_URL;
                }else if(headers.get(position).equals("sublist")){
                    return TYPE_FOCUS_PIC;
                }

                // A marker that matches neither name falls back to the banner type.
                return TYPE_BALL_URL;
            }
        }

        @Override
        public int getItemCount() {
            // Both branches give headers.size() + titles.size(), since the header size is zero in
            // the first branch.
            return headers.size() == 0 ? titles.size() : headers.size() + titles.size();
        }

    }

    private static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_txt);
        }

        public void bind(String data) {
            textView.setText(data);
        }
    }


    /**
     * Builds a horizontal row from sub-list entries index and index+1, so both entries must exist.
     * Each image shows the default drawable and loads its URL only when the URL is non-empty. A
     * click logs its absolute entry number and reports the view to the analytics helper.
     */
    private LinearLayout createTwoBanner(final int index){
        LinearLayout tableLayout = new LinearLayout(getActivity());
        tableLayout.setOrientation(LinearLayout.HORIZONTAL);
        for(int i=0;i<2;i++){
            SimpleDraweeView imageView = new SimpleDraweeView(getActivity());
            final int innerIndex = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Logcat.i("king", "第" + (index + innerIndex) + "ge");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            imageView.setActualImageResource(R.drawable.default_big_img);
            if(!TextUtils.isEmpty(beanEntry.getSubList().get(index + i).getPicUrl()))
                imageView.setImageURI(beanEntry.getSubList().get(index + i).getPicUrl());
            if(i == 1){
                tableLayout.addView(imageView, twoParamsLast);
            }else{
                tableLayout.addView(imageView, twoParams);
            }
        }

        return tableLayout;
    }

    /**
     * Same as createTwoBanner but with entries index through index+2; the third cell takes
     * threeParamsLast to get the trailing right gap.
     */
    private LinearLayout createThreeBanner(final int index){
        LinearLayout tableLayout = new LinearLayout(getActivity());
        tableLayout.setOrientation(LinearLayout.HORIZONTAL);
        for(int i=0;i<3;i++){
            SimpleDraweeView imageView = new SimpleDraweeView(getActivity());
            final int innerIndex = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Logcat.i("king", "第" + (index + innerIndex) + "ge");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            imageView.setActualImageResource(R.drawable.default_big_img);
            if(!TextUtils.isEmpty(beanEntry.getSubList().get(index + i).getPicUrl()))
                imageView.setImageURI(beanEntry.getSubList().get(index + i).getPicUrl());
            if(i == 2){
                tableLayout.addView(imageView, threeParamsLast);
            }else{
                tableLayout.addView(imageView, threeParams);
            }
        }

        return tableLayout;
    }

    /**
     * 按图片数量分行生成焦点图，能整除3时每行3个，能整除2时每行2个，只有1个时单独一张大图，否则先放一行2个再递归处理剩余部分
     */
    private void bannerCreate(LinearLayout container, int index, int count){
        // Every row added below shares rowParams and so gets the same top gap.
        rowParams.setMargins(0, dividerWidth, 0, 0);
        //判断行列
        if(count%3 == 0){//每行 3个
            for(int i=0;i<count/3; i ++){
                container.addView(createThreeBanner(index + i * 3), rowParams);
            }

        }else if(count%2 == 0){//每行两个
            for(int i=0;i<count/2; i ++){
                container.addView(createTwoBanner(index + i * 2), rowParams);
            }

        }else if(count == 1){
            SimpleDraweeView imageView = new SimpleDraweeView(getActivity());
            imageView.setActualImageResource(R.drawable.default_big_img);
            if(!TextUtils.isEmpty(beanEntry.getSubList().get(index).getPicUrl()))
                imageView.setImageURI(beanEntry.getSubList().get(index).getPicUrl());
            container.addView(imageView, onePicParams);
        }else{
            //先 2个 再3个
            container.addView(createTwoBanner(index), rowParams);
            bannerCreate(container, index + 2, count-2);
        }
    }



    /**
     * Tapping the empty view starts the swipe layout's first refresh; each click is also reported
     * to the analytics helper.
     */
    View.OnClickListener onClickListener = new View.OnClickListener(){

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.empty_rl:
                    swipeRefreshLayout.setFirstRefreshing(true, true);
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    };

}
