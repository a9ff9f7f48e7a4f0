/*
 * Lays out one page of the grid as two rows of four UserPersonCenterItemView tiles. All eight
 * tiles are built once in init and kept in itemViews by slot order: top row 0–3, bottom row 4–7.
 * setDataList fills the slots in order from a list of up to eight beans and hides the unused ones,
 * so the page can be re-bound to new data without rebuilding views.
 */
package com.ixsatro.mobile.video.usermodule.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.UserModuleNewEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.List;

public class UserPersonCenterViewPagerItem extends FrameLayout {
    private Context mContext;
    private UserPersonCenterItemView[] itemViews = null;
    public UserPersonCenterViewPagerItem(@NonNull Context context) {
        super(context);
        init(context);
    }

    public UserPersonCenterViewPagerItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserPersonCenterViewPagerItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context){
        mContext = context;
        LinearLayout linearLayoutTop = new LinearLayout(getContext());
        linearLayoutTop.setOrientation(LinearLayout.HORIZONTAL);
        // Each row is 116 high, and the bottom row is pushed down by the same 116 inside the
        // FrameLayout. The page totals 232, the height of the pager.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(116));
        linearLayoutTop.setLayoutParams(params);
        addView(linearLayoutTop);

        LinearLayout linearLayoutBottom = new LinearLayout(getContext());
        linearLayoutBottom.setOrientation(LinearLayout.HORIZONTAL);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(116));
        params.topMargin = RSScreenUtils.SCREEN_VALUE(116);
        linearLayoutBottom.setLayoutParams(params);
        addView(linearLayoutBottom);
        itemViews = new UserPersonCenterItemView[8];

        // One weighted params object is shared by all eight tiles, which splits each row into four
        // equal columns.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        for (int i = 0; i < 4; i++) {
            UserPersonCenterItemView itemView = new UserPersonCenterItemView(getContext());
            itemView.setLayoutParams(layoutParams);
            // Tiles start INVISIBLE rather than GONE, so an empty slot still takes its quarter of
            // the row and the filled tiles don't stretch.
            itemView.setVisibility(INVISIBLE);
            linearLayoutTop.addView(itemView);
            itemViews[i] = itemView;
        }
        for (int i = 4; i < 8; i++) {
            UserPersonCenterItemView itemView = new UserPersonCenterItemView(getContext());
            itemView.setLayoutParams(layoutParams);
            itemView.setVisibility(INVISIBLE);
            linearLayoutBottom.addView(itemView);
            itemViews[i] = itemView;
        }
    }
    public void setDataList(List<UserModuleNewEntity.RetDataBean.MemberBean.DataBean> dataList){
        // A null or empty list leaves every slot as it was.
        if(!CommonUtils.isListEmpty(dataList)){
            int i;
            // Entries past the eighth are ignored, since there are only eight slots.
            for (i = 0; i < dataList.size() && i < 8; i++) {
                if(dataList.get(i) instanceof UserModuleNewEntity.RetDataBean.MemberBean.DataBean){
                    // A null entry is skipped, leaving that slot as it was.
                    if(dataList.get(i) != null){
                        itemViews[i].setCenterData(dataList.get(i));
                        itemViews[i].setVisibility(VISIBLE);
                    }
                }
            }
            // The remaining slots are hidden but keep their space. With 5 entries, slots 0–4 show,
            // the bottom row has one tile at its left, and slots 5–7 stay blank.
            if(i < 8){
                for (; i < 8; i++) {
                    itemViews[i].setVisibility(INVISIBLE);
                }
            }
        }
    }
}
