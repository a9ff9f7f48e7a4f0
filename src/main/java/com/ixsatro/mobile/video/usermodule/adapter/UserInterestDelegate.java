/*
 * Builds the interest-management card for items of type 6: a header with a "more" link, then a
 * bordered table that is rebuilt from scratch on every bind. The first interest group decides the
 * rows. One title row lists every group's templateName. Each of the first group's categories adds
 * a name row, and each interest in that category adds a content row. A content row has one cell
 * per group: the first cell comes from the first group's interest, and each other cell comes from
 * the interest with the same id in that group's category at the same position. A cell shows "无"
 * when its interest is not checked.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsatro.mobile.common.entity.UserModuleNewEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.usermodule.adapter.view.UserInterestContentRow;
import com.ixsatro.mobile.video.usermodule.adapter.view.UserInterestNameRow;
import com.ixsatro.mobile.video.usermodule.adapter.view.UserInterestTitleRow;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered by UserModuleAdapter for its interest section; it keeps the context and report params
 * it needs while binding.
 */
public class UserInterestDelegate implements ItemViewDelegate<UserModuleBean> {
    private Context mContext;

    private ParamUtils.Params mParams;

    public UserInterestDelegate(Context context, ParamUtils.Params params)
    {
        mContext = context;
        mParams = params;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_user_interest;
    }

    @Override
    public boolean isForViewType(UserModuleBean item, int position) {
        return 6 == item.type;
    }

    @Override
    public void convert(ViewHolder holder, UserModuleBean t, int position) {
        if(t == null)
        {
            return;
        }

        // Reports a section show event on every bind, so rebinding the same item reports again;
        // the second call below reports the "more" link.
        IxsaTroReportUtils.pageTabShow(mParams,"my.home","notice","");
        Logcat.d("yzj","UserInterestDelegate convert position=" + position);

        // Overwrites the item's moreText with the localized string on each bind, so any value set
        // earlier is replaced.
        t.moreText = mContext.getString(R.string.user_module6);
        holder.setText(R.id.tv_user_title_more,t.moreText);
        IxsaTroReportUtils.pageTabShow(mParams,"my.home","notice","more");

        //更多兴趣管理跳转
        holder.setVisible(R.id.v_user_model,true);
        holder.setBackgroundColor(R.id.v_user_model, Color.parseColor("#FFFFFFFF"));
        // A fresh listener replaces the old one on each bind; the jump passes null as its second
        // argument along with the page and section keys.
        holder.getView(R.id.tv_user_title_more).setOnClickListener(view -> {
            IntentUtils.startPrivilegeActivity(mContext,null,"my.home","notice");
        });

        holder.setText(R.id.tv_user_title, Utils.parseNull(t.title));
        LinearLayout llContent = (LinearLayout) holder.getView(R.id.ll_user_interest);
        // Clears the rows from the previous bind; the holder is recycled, so without this the
        // table would grow on every rebind.
        llContent.removeAllViews();
        // A 2dp inset on every side keeps the rows inside the 2dp border drawn by the background
        // set below.
        llContent.setPadding(ScreenUtils.dip2px(mContext,2),ScreenUtils.dip2px(mContext,2),ScreenUtils.dip2px(mContext,2),ScreenUtils.dip2px(mContext,2));
        String strokeColor = "#FFEAECEF";
        // White rounded background with a 2dp border and 6dp corners, converted to pixels for this
        // screen.
        setViewDrawable(llContent,getBorderGradient(strokeColor, ScreenUtils.dip2px(mContext, 2), ScreenUtils.dip2px(mContext, 6)));
        convertDataToDisplay(llContent,t.interests);

    }

    /**
     * Reads interests.get(0) unconditionally, so callers must pass at least one group; only the
     * first group decides which categories and interests become rows, and the other groups only
     * fill columns.
     */
    private void convertDataToDisplay(LinearLayout llContent, List<UserModuleNewEntity.RetDataBean.InterestsListBeanX> interests) {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        List<String> templateNames = new ArrayList<>();
        // One column per group, in list order, which matches the titles added next.
        int interestsSize = interests.size();
        for (int i = 0; i < interests.size(); i++) {
            templateNames.add(interests.get(i).templateName);
        }
        //添加标题行
        addTitleRow(llContent,lp,templateNames);

        List<String> checkeds= new ArrayList<>() ;
        //第二级
        if (!CommonUtils.isListEmpty(interests.get(0).categoryList)){
            for (int i = 0; i < interests.get(0).categoryList.size(); i++) {
                UserModuleNewEntity.RetDataBean.InterestsListBeanX.CategoryListBean categoryListBean = interests.get(0).categoryList.get(i);
                 checkeds.add(categoryListBean.categoryName);
                //添加二级标题
                addNameRow(llContent,lp,categoryListBean.categoryName);
                //第三级
                if (!CommonUtils.isListEmpty(categoryListBean.interestsList)){
                    for (int j = 0; j < categoryListBean.interestsList.size(); j++) {
                        UserModuleNewEntity.RetDataBean.InterestsListBeanX.CategoryListBean.InterestsListBean interestsListBean = categoryListBean.interestsList.get(j);
                        List<String> contents = new ArrayList<>();
                        // Column 0 always comes from the first group's own interest.
                        String content = checkContent(interestsListBean.content, interestsListBean.checked);
                        contents.add(content);
                        //其他orientation 的数据
                        if (interestsSize > 1){
                            for (int j1 = 1; j1 < interestsSize; j1++) {
                                UserModuleNewEntity.RetDataBean.InterestsListBeanX interestsListBeanX = interests.get(j1);
                                // Categories are matched by position i, not by name, so other
                                // groups should list them in the same order. A group with a null
                                // categoryList or no category at i leaves this column empty.
                                UserModuleNewEntity.RetDataBean.InterestsListBeanX.CategoryListBean categoryListBean1 = (interestsListBeanX.categoryList != null && i < interestsListBeanX.categoryList.size()) ? interestsListBeanX.categoryList.get(i) : null;
                                 UserModuleNewEntity.RetDataBean.InterestsListBeanX.CategoryListBean.InterestsListBean bean = categoryListBean1 == null ? null : findSameInterest(interestsListBean.id, categoryListBean1.interestsList);
                                if (bean != null){
                                    String content1 = checkContent(bean.content, bean.checked);
                                    contents.add(content1);
                                }else {
                                    contents.add("");
                                }
                            }
                        }
                        // Only the last interest of the last category gets a bottom border; every
                        // other row uses the overload that passes false.
                        if (i ==  interests.get(0).categoryList.size() - 1 && j == categoryListBean.interestsList.size() - 1){
                            //添加第三级内容
                            addContentRow(llContent,lp,interestsListBean.name,interestsListBean.androidIosUrl,contents,true);
                        }else {
                            //添加第三级内容
                            addContentRow(llContent,lp,interestsListBean.name,interestsListBean.androidIosUrl,contents);
                        }
                    }
                }

            }

        }

    }

    /**
     * 在其他orientation的所有数据中查找相同的 id的数据返回
     */
    private UserModuleNewEntity.RetDataBean.InterestsListBeanX.CategoryListBean.InterestsListBean findSameInterest(int id, List<UserModuleNewEntity.RetDataBean.InterestsListBeanX.CategoryListBean.InterestsListBean> interestsList) {
        // Linear scan that returns the first bean with a matching id, or null for a null or empty
        // list or when nothing matches.
        if (!CommonUtils.isListEmpty(interestsList)){
            for (UserModuleNewEntity.RetDataBean.InterestsListBeanX.CategoryListBean.InterestsListBean bean : interestsList) {
                if (id == bean.id){
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * checked 不为 1 的时候返回 无
     */
    private String checkContent(String content, int checked) {
        // Only checked == 1 shows the content, with null or empty turned into ""; any other value,
        // including 0, gives "无" whatever the content holds.
        if (checked == 1){
            if (TextUtils.isEmpty(content)){
                content = "";
            }
        }else {
            content = "无";
        }
        return content;
    }

    /**
     * The left cell text comes from a string resource; the remaining cells are the group template
     * names in order.
     */
    private void addTitleRow(LinearLayout linearLayout, LinearLayout.LayoutParams lp, List<String> templates) {
        UserInterestTitleRow interestTitleRow = new UserInterestTitleRow(mContext);
        String leftContent = mContext.getString(R.string.user_module8);
        interestTitleRow.setContent(leftContent,templates);
        interestTitleRow.setLayoutParams(lp);
        linearLayout.addView(interestTitleRow);
    }

    private void addNameRow(LinearLayout linearLayout, LinearLayout.LayoutParams lp, String categoryName) {
        UserInterestNameRow interestNameRow = new UserInterestNameRow(mContext);
        interestNameRow.setLayoutParams(lp);
        interestNameRow.setContent(categoryName);
        linearLayout.addView(interestNameRow);
    }

    /**
     * Default overload used for every row except the last one, drawing no bottom border.
     */
    private void addContentRow(LinearLayout linearLayout, LinearLayout.LayoutParams lp, String name, String androidIosUrl, List<String> contents) {
        addContentRow(linearLayout,lp,name,androidIosUrl,contents,false);
    }

    private void addContentRow(LinearLayout linearLayout, LinearLayout.LayoutParams lp, String name, String androidIosUrl, List<String> contents, boolean isBottomBorder) {
        UserInterestContentRow interestContentRow = new UserInterestContentRow(mContext);
        interestContentRow.setLayoutParams(lp);
        interestContentRow.setContent(name,androidIosUrl,contents,isBottomBorder);
        linearLayout.addView(interestContentRow);
    }

    /**
     * The fill is always opaque white; only the stroke color, stroke width and corner radius
     * change. Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    private Drawable getBorderGradient(String color, int borderWidth, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        int fillColor = Color.parseColor("#FFFFFFFF");
        gradientDrawable.setColor(fillColor);
        int strokeColor = Color.parseColor(color);
        gradientDrawable.setStroke(borderWidth, strokeColor);
        return gradientDrawable;
    }
    /**
     * View.setBackground exists from API 16 (Jelly Bean); older versions use setBackgroundDrawable
     * instead.
     */
    private void setViewDrawable(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
