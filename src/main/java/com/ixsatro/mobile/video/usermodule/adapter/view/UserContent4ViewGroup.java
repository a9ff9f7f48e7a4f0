/*
 * Shows one group of four content items at a time in four item views, with a "换一批" control that
 * cycles through the groups. setDataList stores the page parameters, lets the base class split the
 * list into groups of four, then binds the current group. findView must run first, since it looks
 * up the four item views and the change button that the base class uses.
 */
package com.ixsatro.mobile.video.usermodule.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.UserModuleNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.List;

public class UserContent4ViewGroup extends UserContentBaseViewGroup{

    //埋点
    private final String BLOCK = "4_grid_op";

    public UserContent4ViewGroup(Context context) {
        super(context);
        init(context);
    }

    public UserContent4ViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserContent4ViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private UserContentItemView user_item_1,user_item_2,user_item_3,user_item_4;//条目集合

    public void findView() {
        user_item_1 = (UserContentItemView) findViewById(R.id.user_item_1);
        user_item_2 = (UserContentItemView) findViewById(R.id.user_item_2);
        user_item_3 = (UserContentItemView) findViewById(R.id.user_item_3);
        user_item_4 = (UserContentItemView) findViewById(R.id.user_item_4);
        tv_user_content_change = (TextView) findViewById(R.id.tv_user_content_change);

        user_item_1.setBlock(BLOCK);
        user_item_2.setBlock(BLOCK);
        user_item_3.setBlock(BLOCK);
        user_item_4.setBlock(BLOCK);
    }

    private void init(Context context) {

    }

    /**
     * 设置数据
     * @param listBeans
     * @param params
     */
    public void setDataList(List<UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean> listBeans, ParamUtils.Params params){
        mParams = params;
        // Items past the last full group of four are dropped, so seven items give a single group
        // holding items 0 to 3.
        genGroupList(listBeans,4);
        setCurrentListData();
    }

    /**
     * 设置当前要显示的数据
     */
    @Override
    void setCurrentListData(){
        // Binding needs all four item views and at least four entries in the selected group;
        // otherwise nothing is bound and no exposure is reported.
        if(user_item_1 == null || user_item_2 == null || user_item_3 == null || user_item_4 == null ||
            CommonUtils.isListEmpty(groupList) || groupIndex < 0 || groupIndex >= groupList.size()
            || groupList.get(groupIndex) == null || groupList.get(groupIndex).size() <= 3){
            return;
        }
        user_item_1.setData(groupList.get(groupIndex).get(0),0);
        user_item_2.setData(groupList.get(groupIndex).get(1),1);
        user_item_3.setData(groupList.get(groupIndex).get(2),2);
        user_item_4.setData(groupList.get(groupIndex).get(3),3);
        reportPageTabShow(groupList.get(groupIndex));
    }

    @Override
    String getBlock() {
        return BLOCK;
    }
}
