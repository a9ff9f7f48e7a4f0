/*
 * Shows six content items at a time with the same grouping as the four-item grid. setDataList
 * records the page parameters, has the base class cut the list into groups of six, and binds the
 * selected group. The base class's change button moves to the next group and calls
 * setCurrentListData again. findView has to be called before setDataList, because it fills the
 * item view fields and the change button that setChangeButton dereferences.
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

public class UserContent6ViewGroup extends UserContentBaseViewGroup {

    //埋点
    private final String BLOCK = "6_grid_op";

    public UserContent6ViewGroup(Context context) {
        super(context);
        init(context);
    }

    public UserContent6ViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserContent6ViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private UserContentItemView user_item_1,user_item_2,user_item_3,user_item_4,user_item_5,user_item_6;//条目集合

    public void findView() {
        user_item_1 = (UserContentItemView) findViewById(R.id.user_item_1);
        user_item_2 = (UserContentItemView) findViewById(R.id.user_item_2);
        user_item_3 = (UserContentItemView) findViewById(R.id.user_item_3);
        user_item_4 = (UserContentItemView) findViewById(R.id.user_item_4);
        user_item_5 = (UserContentItemView) findViewById(R.id.user_item_5);
        user_item_6 = (UserContentItemView) findViewById(R.id.user_item_6);
        tv_user_content_change = (TextView) findViewById(R.id.tv_user_content_change);

        user_item_1.setBlock(BLOCK);
        user_item_2.setBlock(BLOCK);
        user_item_3.setBlock(BLOCK);
        user_item_4.setBlock(BLOCK);
        user_item_5.setBlock(BLOCK);
        user_item_6.setBlock(BLOCK);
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
        // With six as the group size, fourteen items yield two groups (items 0 to 5 and 6 to 11)
        // and the last two are never shown; fewer than six items leaves any earlier groups in
        // place.
        genGroupList(listBeans,6);
        setCurrentListData();
    }

    /**
     * 设置当前要显示的数据
     */
    @Override
    void setCurrentListData(){
        // Binding only happens when every item view exists and the chosen group has at least six
        // entries; positions 0 to 5 are passed so each item reports a 1-based slot.
        if(user_item_1 == null || user_item_2 == null || user_item_3 == null || user_item_4 == null
            || user_item_5 == null || user_item_6 == null || CommonUtils.isListEmpty(groupList) || groupIndex < 0
            || groupIndex >= groupList.size() || groupList.get(groupIndex) == null || groupList.get(groupIndex).size() <= 5){
            return;
        }
        user_item_1.setData(groupList.get(groupIndex).get(0), 0);
        user_item_2.setData(groupList.get(groupIndex).get(1), 1);
        user_item_3.setData(groupList.get(groupIndex).get(2), 2);
        user_item_4.setData(groupList.get(groupIndex).get(3), 3);
        user_item_5.setData(groupList.get(groupIndex).get(4), 4);
        user_item_6.setData(groupList.get(groupIndex).get(5), 5);
        reportPageTabShow(groupList.get(groupIndex));
    }

    @Override
    String getBlock() {
        return BLOCK;
    }
}
