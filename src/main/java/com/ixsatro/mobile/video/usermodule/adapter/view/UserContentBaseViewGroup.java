/*
 * Base for the grid views: it splits a flat item list into equal-size groups, tracks which group
 * is on screen, and drives the "换一批" button that moves to the next group. Subclasses call
 * genGroupList from setDataList and then bind through setCurrentListData. Button clicks run
 * doChange, which advances groupIndex with wrap-around and calls setCurrentListData again. Reports
 * use getBlock, so each subclass tags its own events, and mParams supplies the page parameters.
 */
package com.ixsatro.mobile.video.usermodule.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.UserModuleNewEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DrawableFactoryUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class UserContentBaseViewGroup extends LinearLayout{

    protected ParamUtils.Params mParams;//页面参数
    protected TextView tv_user_content_change;//换一批
    /**
     * Reset to 0 on each new list and wrapped back to 0 by doChange, so this class keeps it inside
     * groupList.
     */
    protected int groupIndex = 0;//组的index 默认第一组 可以 点击换一批改变此字段
    protected List<List<UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean>> groupList;//组的集合

    public UserContentBaseViewGroup(Context context) {
        super(context);
    }

    public UserContentBaseViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserContentBaseViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 组[分等分]数据集合
     * @param listBeans 大list集合
     * @param divide 每组个数
     */
    protected void genGroupList(List<UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean> listBeans,
        int divide){
        // When the list is null or shorter than one group, groupList and groupIndex keep their
        // earlier values, so the next setCurrentListData shows the old group, or returns if there
        // is none.
        if(listBeans != null && listBeans.size() >= divide){
            Logcat.d("UserContent","新列表长度="+listBeans.size());
            groupIndex = 0;
            groupList = new ArrayList<>();

            // Integer division keeps only full groups: 10 items with divide 4 give size 2, holding
            // items 0 to 3 and 4 to 7, and items 8 and 9 are left out.
            int size = listBeans.size()/divide;
            for(int i = 0; i < size; ++i){
                List<UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean> beanList = new ArrayList<>();
                for(int index = i*divide; index < listBeans.size() && index < (i+1) * divide; index++){
                    beanList.add(listBeans.get(index));
                }
                groupList.add(beanList);
            }
        }
        // 设置“换一批”按钮的展示
        setChangeButton(listBeans,divide);
    }

    /**
     * 设置“换一批”按钮的展示
     * @param listBeans
     */
    private void setChangeButton(List<UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean> listBeans,int divide) {
        // Shown only when there are at least two full groups, e.g. 8 or more items for a group of
        // four. tv_user_content_change must already be set by the subclass, as it is used without
        // a null check.
        if(listBeans != null && listBeans.size() >= 2 * divide){
            reportPageTabShow("change");
            tv_user_content_change.setVisibility(VISIBLE);
            tv_user_content_change.setText("换一批");
            //设置背景色
            int round = ScreenUtils.dip2px(getContext(),6);
            Drawable drawable = DrawableFactoryUtil.getColorGradient(Color.parseColor("#80E2EEF4"),round);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                tv_user_content_change.setBackground(drawable);
            }else{
                tv_user_content_change.setBackgroundDrawable(drawable);
            }
            //处理点击
            tv_user_content_change.setOnClickListener(view -> {
                doChange();
                //埋点
                IxsaTroReportUtils.reportCommonEvent("my.home",
                    getBlock(),"change");
            });

        }else{
            tv_user_content_change.setVisibility(GONE);
        }
    }

    /**
     * 处理换一批
     */
    private void doChange(){
        if(groupList!= null && groupList.size() > 1){
            Logcat.d("UserContent","doChange groupList.size()="+groupList.size());
            groupIndex++;
            // Wraps after the last group: with 3 groups, index 2 becomes 3, which exceeds 2, so it
            // returns to 0.
            if(groupIndex > groupList.size()-1){
                groupIndex = 0;
            }
            setCurrentListData();
        }
    }

    /**
     *  设置当前要显示的数据
     */
    abstract void setCurrentListData();

    //获取Block 用于各自页面的不同
    abstract String getBlock();

    /**
     * 当前列表数据的曝光
     * @param dataList
     */
    protected void reportPageTabShow(List<UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean> dataList){
        if(CommonUtils.isListEmpty(dataList)){
            return;
        }
        // The reported position is i + 1 from the list itself, so a skipped null item leaves a gap
        // in the numbering.
        for(int i= 0; i < dataList.size(); ++i){
            if(dataList.get(i) != null && dataList.get(i).commonBaseInfo != null) {
                IxsaTroReportUtils.pageTabShow(mParams, "my.home",
                        getBlock(), String.valueOf(i + 1), dataList.get(i).commonBaseInfo.value);
            }
        }
    }

    /**
     * 曝光
     */
    protected void reportPageTabShow(String rseat){
        // Reports a single named seat, such as "change" when the button is shown, rather than one
        // entry per item.
        IxsaTroReportUtils.pageTabShow(mParams, "my.home",
            getBlock(),rseat);
    }

}
