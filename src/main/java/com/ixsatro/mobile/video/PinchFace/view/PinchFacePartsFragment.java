/*
 * Shows one face part in the pinch-face editor as a horizontal row of colors and a three-column
 * grid of items, both filled from the hosting PinchFaceHomeActivity's parts list for the part id
 * passed in the arguments. The adapters report taps back through choiceParts and choiceHColor.
 * These update the selection flags on the shared lists, post click events, and forward the choice
 * to the activity. Selecting a task or member item can open a panel whose unlock button routes to
 * that item's uri. bindAdapter casts the activity without checking its type, so the fragment
 * expects PinchFaceHomeActivity as its host.
 */
package com.ixsatro.mobile.video.PinchFace.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.PinchFace.adapter.PinchFaceMainPartsGridAdapter;
import com.ixsatro.mobile.video.PinchFace.adapter.PinchFaceMainPartsHAdapter;
import com.ixsatro.mobile.video.PinchFace.entity.ColorBean;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceOwnedEntity;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFacePartBean;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFacePartEntity;
import com.ixsatro.mobile.video.PinchFace.listener.PinchFaceMainGridListener;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.listener.CommonScroolListener;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.presenter.IErrorViewListener;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class PinchFacePartsFragment extends BaseMvpFragment implements IErrorViewListener, PinchFaceMainGridListener {
    /**
     * The part whose id equals partid, set by bindAdapter. It stays null until a match is found,
     * and lazyLoad and the choice handlers read it.
     */
    PinchFacePartEntity partEntity;
    private RecyclerView h_recyclerView,g_recyclerView;
    private LinearLayout ll_task;
    private TextView tv_to_unlock,tv_title,tv_sub_title;
    /**
     * Grid items after filtering in bindAdapter. The grid adapter holds this same list, so
     * selection flags set here show after notifyDataSetChanged.
     */
    private List<PinchFacePartBean> gList = new ArrayList<>();
    /**
     * Colors of the current part, shared with the horizontal adapter the same way as gList.
     */
    private List<ColorBean> hList = new ArrayList<>();
    private PinchFaceMainPartsGridAdapter pinchFaceMainPartsGridAdapter;
    private PinchFaceMainPartsHAdapter pinchFaceMainPartsHAdapter;
    private boolean isFirstUploadData = true;//设置上报数据是否为首次进入页面
    public CommonScroolListener listener;
    public String mStrategy = "";
    public String s23Str = "";
    public String partid = "";
    private boolean isFirst = true;


    /**
     * Without a non-empty partid, bindAdapter matches no part and both lists stay empty.
     */
    private void initParam() {
        if(getArguments()!=null){
            partid = getArguments().getString("partid");
            s23Str = getArguments().getString("s23Str");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration lasts until onDestroy. EventBus refuses to register a class that has no
        // @Subscribe method, so event() must stay even with an empty switch.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pinch_face_parts;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void init() {
        super.init();
        // Order matters: bindAdapter needs the views from initView and the partid from initParam.
        initView();
        initParam();
        bindAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isFirst){
            // Runs bindAdapter once more on the first resume, rebuilding both lists and adapters
            // from the activity's current parts and owned data.
            bindAdapter();
            isFirst = false;
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if(partEntity!=null){
            // The content stays shown if the part has at least one color or one item; otherwise
            // the empty layout takes over.
            if((partEntity.getColors()!=null&&partEntity.getColors().size()>0)||(partEntity.getItems()!=null&&partEntity.getItems().size()>0)){
                hide();
            }else {
                showEmpty("暂无任何素材道具可使用", R.mipmap.ic_pinch_face_no_part, true);
            }
        }else {
            showEmpty("暂无任何素材道具可使用", R.mipmap.ic_pinch_face_no_part, true);
        }
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void refreshClick() {

    }

    @Override
    public void initView() {
        initRefreshView((EmptyLayout)view.findViewById(R.id.empty_view));
        h_recyclerView = view.findViewById(R.id.h_recyclerView);
        g_recyclerView = view.findViewById(R.id.g_recyclerView);
        ll_task = view.findViewById(R.id.ll_task);
        tv_title = view.findViewById(R.id.tv_title);
        tv_sub_title = view.findViewById(R.id.tv_sub_title);
        tv_to_unlock = view.findViewById(R.id.tv_to_unlock);
        tv_to_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty taskJumpUri the button does nothing; showTaskDialog resets the uri
                // before each selection.
                if(!TextUtils.isEmpty(taskJumpUri)){
                    if (LoginUtils.isLogin()) {
                        // The user is already logged in here, so the need_login flag in the uri is
                        // turned off before routing with the report parameters added.
                        String uri = taskJumpUri.replace("need_login=1", "need_login=0");
                        RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(uri,"nielian2","bottom"));
                    } else {
                        LoginUtils.login(getContext());
                    }
                }
            }
        });

    }

    String taskJumpUri;
    private JSONArray uploadDataList;


    /**
     * Finds the part whose id equals partid in the activity's parts list. It copies that part's
     * colors and filtered items into hList and gList, then builds fresh adapters for both
     * RecyclerViews. With no activity or no partid, the lists keep their old contents and only the
     * adapters are rebuilt.
     */
    private void bindAdapter() {
        FragmentActivity mActivity=getActivity();
        if(mActivity!=null&&!TextUtils.isEmpty(partid)){
            PinchFaceOwnedEntity.PinchFaceOwnedBean pinchFaceOwnedBean = ((PinchFaceHomeActivity)getActivity()).pinchFaceOwnedBean;
            List<PinchFacePartEntity> parts = ((PinchFaceHomeActivity)getActivity()).parts;
            if(parts!=null&&parts.size()>0){
                for(int i=0;i<parts.size();i++){
                    PinchFacePartEntity pinchFacePartEntity = parts.get(i);
                    if(partid.equals(pinchFacePartEntity.getPartid())){
                        partEntity = pinchFacePartEntity;
                        hList.clear();
                        gList.clear();
                        if(pinchFacePartEntity.getColors()!=null&&pinchFacePartEntity.getColors().size()>0){
                            hList.addAll(pinchFacePartEntity.getColors());
                        }
                        if(pinchFacePartEntity.getItems()!=null&&pinchFacePartEntity.getItems().size()>0){
                            // Suit parts keep every item with no filtering.
                            if(pinchFacePartEntity.isSuit){
                                gList.addAll(pinchFacePartEntity.getItems());
                            }else {
                                //被过滤掉的素材处于选中状态时，改为高亮第一个素材
                                boolean hasChoiceVIP = false;
                                for(int j=0;j<pinchFacePartEntity.getItems().size();j++){
                                    PinchFacePartBean pinchFacePartBean = pinchFacePartEntity.getItems().get(j);
                                    int status = pinchFacePartBean.getStatus();
                                    // Items with status 0 are filtered; any other status is always
                                    // kept.
                                    if(status==0) {
                                        String itemid = pinchFacePartBean.getItemid();
                                        // A status-0 item is kept when it is not pay type 1 and
                                        // either no owned data exists or the item is owned.
                                        // Example: an item with pay 1 that was selected is dropped
                                        // and sets hasChoiceVIP.
                                        if(pinchFacePartBean.getPay()!=1&&(pinchFaceOwnedBean==null||pinchFaceOwnedBean.getOwned().contains(itemid))){
                                            gList.add(pinchFacePartBean);
                                        }else {
                                            // The flag is overwritten by every dropped item, so
                                            // only the last dropped item's selection counts.
                                            hasChoiceVIP = pinchFacePartBean.isHasChoice();
                                        }
                                    }else {
                                        gList.add(pinchFacePartBean);
                                    }
                                }
                                // Example: items A (status 0, pay 1, selected) and B (status 1)
                                // give gList [B], and B becomes the highlighted item.
                                if(hasChoiceVIP&&!gList.isEmpty()){
                                    gList.get(0).setHasChoice(true);
                                }
                            }
                        }
                    }
                }
            }
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        h_recyclerView.setLayoutManager(manager);
        pinchFaceMainPartsHAdapter = new PinchFaceMainPartsHAdapter(hList,getContext(), this);
        h_recyclerView.setAdapter(pinchFaceMainPartsHAdapter);
        //判断是否隐藏 h_recycler
        if(hList.size()>0){
            if(gList.size()>0){
                for(int j=0;j<gList.size();j++) {
                    PinchFacePartBean pinchFacePartBean = gList.get(j);
                    if(pinchFacePartBean!=null&&pinchFacePartBean.isHasChoice()){
                        int color = pinchFacePartBean.getColor();
                        h_recyclerView.setVisibility(color==0?View.GONE:View.VISIBLE);
                        break;
                    }
                }
            }
        }else {
            h_recyclerView.setVisibility(View.GONE);
        }



        GridLayoutManager gridManager = new GridLayoutManager(getContext(),3);
        g_recyclerView.setLayoutManager(gridManager);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Without a color row, the grid gets an 18-unit top margin scaled by SCREEN_VALUE; with
        // colors the margin is 0.
        params.topMargin = RSScreenUtils.SCREEN_VALUE(hList.size()<=0?18:0);
        g_recyclerView.setLayoutParams(params);


        pinchFaceMainPartsGridAdapter = new PinchFaceMainPartsGridAdapter(gList,getContext(), this);
        if(getActivity()!=null){
            PinchFaceOwnedEntity.PinchFaceOwnedBean pinchFaceOwnedBean = ((PinchFaceHomeActivity)getActivity()).pinchFaceOwnedBean;
            if(pinchFaceOwnedBean!=null&&pinchFaceOwnedBean.getOwned()!=null&&pinchFaceOwnedBean.getOwned().size()>0){
                // Owned ids reach the grid adapter only when the list is non-empty.
                pinchFaceMainPartsGridAdapter.setOwnedData(pinchFaceOwnedBean.getOwned());
            }
        }
        g_recyclerView.setAdapter(pinchFaceMainPartsGridAdapter);

    }

    /**
     * Reserves bottom padding so the task panel does not cover the last grid row. The padding is
     * 110 scaled units on large screens and 190 otherwise, and 0 when the panel is hidden.
     */
    public void setGLayout(boolean showTask){
        if(g_recyclerView!=null){
            int padding = 0;
            if(RSDeviceUtil.isLargeScreenDevice(mActivity)){
                padding = showTask?110:0;
            }else {
                padding = showTask?190:0;
            }

            g_recyclerView.setPadding(0,0,0,RSScreenUtils.SCREEN_VALUE(padding));
        }
    }

    public void setPartsData(){

    }

    /**
     * Reports only while the fragment is visible to the user; uploadSearchData gets the externally
     * set scroll listener.
     */
    public void uploadFirstDataForNews(){
        if(getUserVisibleHint()){
            uploadSearchData(listener);
        }
    }

    @Override
    public void uploadFirstData() {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if(getUserVisibleHint()){
            // The report runs only after isFirstUploadData has been cleared.
            if(!isFirstUploadData){
                uploadFirstDataForNews();
            }
        }
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void event(MessageEvent event){
        String mTag = event.getmTag();
        switch (mTag){

        }
    }

    /**
     * Marks the grid item whose id equals the given id as the single selection and clears all
     * others. For suit parts the suitid is compared; otherwise the itemid is compared. partEntity
     * must already be set by bindAdapter, since isSuit is read on every pass.
     */
    @Override
    public void choiceParts(String id) {
        for(int m=0;m<gList.size();m++) {
            PinchFacePartBean pinchFacePartBean = gList.get(m);
            String itemid = "";
            if(partEntity.isSuit){
                itemid = pinchFacePartBean.getSuitid();
            }else {
                itemid = pinchFacePartBean.getItemid();
                // For non-suit items, a match also syncs the color row to this item's color and
                // shows or hides the task panel for its pay type.
                if(id.equals(itemid)){
                    boolean hide = pinchFacePartBean.getColor() == 0;
                    hideColorRecy(hide,pinchFacePartBean.getColorid());
                    showTaskDialog(pinchFacePartBean);
                }
            }
            if(id.equals(itemid)){
                pinchFacePartBean.isNew = false;
                // The click event uses the 1-based grid position as rseat; cont is the itemid even
                // for suit parts. Example: the third item gives rseat=3.
                RSDataPost.shared().addEvent("&act=3030&page=nielian2&block=tab&chid=&rseat="+(m+1)+"&cont="+pinchFacePartBean.getItemid());
            }
            pinchFacePartBean.setHasChoice(id.equals(itemid));
            pinchFaceMainPartsGridAdapter.notifyDataSetChanged();
            // Only the matching item is pushed into the activity's cache, together with the part
            // id and suit flag.
            if(getActivity()!=null&&getActivity() instanceof PinchFaceHomeActivity){
                if(id.equals(itemid)){
                    ((PinchFaceHomeActivity)getActivity()).updateCacheHotDate(pinchFacePartBean,partEntity.isSuit,partEntity.getPartid());
                }
            }

        }

        // A non-suit choice redraws through updateView. A suit choice, or any host that is not
        // PinchFaceHomeActivity, goes to syncOtherTabData, which again does nothing without that
        // host.
        if(getActivity()!=null&&getActivity() instanceof PinchFaceHomeActivity&&!partEntity.isSuit){
            ((PinchFaceHomeActivity) getActivity()).updateView(partEntity.getPartid(), id, partEntity.isSuit);
        }else {
            syncOtherTabData(id);
        }
    }


    public void syncOtherTabData(String id) {
        if(getActivity()!=null&&getActivity() instanceof PinchFaceHomeActivity){
            ((PinchFaceHomeActivity) getActivity()).handleChoiceData(id);
        }
    }


    /**
     * Selects the color whose colorid, as text, equals id. It then applies that color to the
     * currently selected grid item through the activity. The color flags change even when no item
     * is selected and only the toast appears.
     */
    @Override
    public void choiceHColor(String id) {
        String itemid = "";
        for(int m=0;m<hList.size();m++) {
            ColorBean colorBean = hList.get(m);
            String colorStr = colorBean.getColorid() + "";
            colorBean.setHasChoice(id.equals(colorStr));
            pinchFaceMainPartsHAdapter.notifyDataSetChanged();
            if(id.equals(colorStr)){
                // Takes the itemid of the first selected grid item; it stays empty when none is
                // selected.
                for(int n=0;n<gList.size();n++) {
                    PinchFacePartBean pinchFacePartBean = gList.get(n);
                    if(pinchFacePartBean.isHasChoice()){
                        //取到正在选择的元素
                        itemid = pinchFacePartBean.getItemid();
                        break;
                    }
                }
                // cont joins the color id and the item id with an underscore. Example: color 5 on
                // item a1 gives cont=5_a1.
                RSDataPost.shared().addEvent("&act=3030&page=nielian2&block=tab&chid=&rseat="+(m+1)+"&cont="+colorBean.getColorid()+"_"+itemid);
            }
        }
        //判断当前是否有选择元素 没有选择元素时不生效，弹toast提示“请选择元素”
        if(TextUtils.isEmpty(itemid)){
            ToastUtil.showToast("请选择元素");
        }else {
            ((PinchFaceHomeActivity) getActivity()).updateView(partEntity.getPartid(), id, partEntity.isSuit);
        }

    }

    /**
     * Shows or hides the color row, and marks as chosen only the color whose id equals colorid. A
     * colorid that matches nothing leaves all colors unchosen.
     */
    public void hideColorRecy(boolean state,int colorid) {
        if(h_recyclerView!=null) {
            h_recyclerView.setVisibility(state ? View.GONE : View.VISIBLE);
            for(int m=0;m<hList.size();m++) {
                ColorBean colorBean = hList.get(m);
                colorBean.setHasChoice(colorid==colorBean.getColorid());
                pinchFaceMainPartsHAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void showTaskDialog(PinchFacePartBean pinchFacePartBean) {
        if(getActivity()!=null&&getActivity() instanceof PinchFaceHomeActivity){
            List<String> owned =((PinchFaceHomeActivity)getActivity()).owned;
            int pay = pinchFacePartBean.getPay();
            String itemid = pinchFacePartBean.getItemid();
            // Cleared first so an item without a task leaves no stale uri for the unlock button.
            taskJumpUri = "";
            if(pay==3){//做任务
                if(!owned.contains(itemid)){
                    ll_task.setVisibility(View.VISIBLE);
                    setGLayout(true);
                    tv_title.setText(pinchFacePartBean.getHint());
                    tv_sub_title.setText(pinchFacePartBean.getDesc());
                    taskJumpUri = pinchFacePartBean.getUri();
                    // The unlock button appears only when the item has a uri to jump to.
                    tv_to_unlock.setVisibility(TextUtils.isEmpty(taskJumpUri)?View.GONE:View.VISIBLE);
                }else {//隐藏
                    ll_task.setVisibility(View.GONE);
                    setGLayout(false);
                }
            }else if(pay==2){//会员
                if(!SSPreference.getInstance().isMemberUser()){
                    if(!owned.contains(itemid)){
                        ll_task.setVisibility(View.VISIBLE);
                        setGLayout(true);
                        tv_title.setText(pinchFacePartBean.getHint());
                        tv_sub_title.setText(pinchFacePartBean.getDesc());
                        taskJumpUri = pinchFacePartBean.getUri();
                        tv_to_unlock.setVisibility(TextUtils.isEmpty(taskJumpUri)?View.GONE:View.VISIBLE);
                    }else {//隐藏
                        ll_task.setVisibility(View.GONE);
                        setGLayout(false);
                    }
                }else {
                    ll_task.setVisibility(View.GONE);
                    setGLayout(false);
                }
            }else {//普通
                ll_task.setVisibility(View.GONE);
                setGLayout(false);
            }
        }


    }

}
