/*
 * Shared base for the user-page module delegates. It keeps the context and report params, renders
 * a module's title row with an optional "more" link, and sends exposure reports tagged with the
 * subclass's block name. Subclasses supply getBlock, and every report and jump URI here reads it,
 * so a module's title clicks and reports all carry the same block.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.UserModuleNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

abstract class UserContentBaseDelegate implements ItemViewDelegate<UserModuleBean> {

    protected Context mContext;
    /**
     * Report parameters passed into every pageTabShow call; subclasses also hand them to their
     * view groups.
     */
    protected ParamUtils.Params mParams;

    public UserContentBaseDelegate(Context context, ParamUtils.Params params) {
        mContext = context;
        mParams = params;
    }

    abstract String getBlock();

    /**
     * 设置模块标题
     *
     * @param holder
     * @param retDataBean
     */
    protected void setTitleUI(ViewHolder holder, UserModuleNewEntity.RetDataBean.ModuleListBean retDataBean) {
        // Shows the title from resShowTitle. The "more" link is shown only when moreObject, its
        // specialBaseInfo and a non-empty title all exist; otherwise it is hidden.
        holder.setVisible(R.id.ll_user_title, true);
        holder.setText(R.id.tv_user_title, Utils.parseNull(retDataBean.resShowTitle));
        if (retDataBean.moreObject == null || retDataBean.moreObject.specialBaseInfo == null || TextUtils.isEmpty(retDataBean.moreObject.specialBaseInfo.title)) {
            holder.setVisible(R.id.tv_user_title_more, false);
        } else {
            // The "more" exposure is reported on every call, so each bind of a module that has a
            // more link reports it again.
            reportPageTabShow("more");
            holder.setVisible(R.id.tv_user_title_more, true);
            holder.setText(R.id.tv_user_title_more, retDataBean.moreObject.specialBaseInfo.title);
            // A new listener replaces any earlier one on the recycled view. A click always reports
            // "more", but it only jumps when jumpInfo is present.
            holder.getView(R.id.tv_user_title_more).setOnClickListener(v -> {
                IxsaTroReportUtils.reportCommonEvent("my.home", getBlock(), "more");

                if (retDataBean.moreObject.jumpInfo != null) {
                    String parm1 = IxsaTroReportParamUtils.addJumpUriParams(retDataBean.moreObject.jumpInfo.ixsatroAndroidUri, "my.home", getBlock());
                    BaseViewUtils.intentToJumpUri(mContext, parm1);
                }
            });
        }
    }

    /**
     * 设置模块标题，数据被广告替换时显示广告标题
     *
     * @param holder
     * @param retDataBean
     */
    protected void setTitleUI(ViewHolder holder, UserModuleNewEntity.RetDataBean.ModuleListBean retDataBean, UserModuleBean userModuleBean) {
        // When the module's data has been replaced by an ad, the ad title is shown and the "more"
        // link is hidden with no exposure report. Otherwise this behaves like the two-argument
        // overload.
        if(userModuleBean.isReplaceADData()){
            // 广告标题
            holder.setVisible(R.id.ll_user_title, true);
            holder.setVisible(R.id.tv_user_title_more, false);
            holder.setText(R.id.tv_user_title, Utils.parseNull(userModuleBean.getaDTitle()));
        }else {
            // 非广告标题
            holder.setVisible(R.id.ll_user_title, true);
            holder.setText(R.id.tv_user_title, Utils.parseNull(retDataBean.resShowTitle));
            if (retDataBean.moreObject == null || retDataBean.moreObject.specialBaseInfo == null || TextUtils.isEmpty(retDataBean.moreObject.specialBaseInfo.title)) {
                holder.setVisible(R.id.tv_user_title_more, false);
            } else {
                reportPageTabShow("more");
                holder.setVisible(R.id.tv_user_title_more, true);
                holder.setText(R.id.tv_user_title_more, retDataBean.moreObject.specialBaseInfo.title);
                holder.getView(R.id.tv_user_title_more).setOnClickListener(v -> {
                    IxsaTroReportUtils.reportCommonEvent("my.home", getBlock(), "more");

                    if (retDataBean.moreObject.jumpInfo != null) {
                        String parm1 = IxsaTroReportParamUtils.addJumpUriParams(retDataBean.moreObject.jumpInfo.ixsatroAndroidUri, "my.home", getBlock());
                        BaseViewUtils.intentToJumpUri(mContext, parm1);
                    }
                });
            }
        }
    }

    protected void reportPageTabShow(List<UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean> subListBeans) {
        if (!CommonUtils.isListEmpty(subListBeans)) {
            // Positions are 1-based and follow the list index, so null entries or entries without
            // commonBaseInfo leave gaps: for [a, null, c], positions 1 and 3 are reported.
            for (int i = 0; i < subListBeans.size(); i++) {
                UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean item = subListBeans.get(i);
                if (item != null && item.commonBaseInfo != null) {
                    IxsaTroReportUtils.pageTabShow(mParams, "my.home", getBlock(), String.valueOf(i + 1), item.commonBaseInfo.value);
                }
            }
        }
    }

    /**
     * Reports the exposure of one named seat, such as "more", with no content value.
     */
    protected void reportPageTabShow(String rseat) {
        IxsaTroReportUtils.pageTabShow(mParams, "my.home", getBlock(), rseat);
    }

}
