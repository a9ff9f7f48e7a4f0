/*
 * Binds each member-asset entry to a card showing a title, a remote icon, a red-dot marker, a
 * capped count badge, an expiring-amount line, and a click handler. For each item, convert sets
 * the RecyclerView margins from the item's position in the data list, paints a rounded translucent
 * gradient background, then fills the views. Clicks go through jumpWithIdOrUri, which picks the
 * target from the entity id, and every click is reported whether or not a jump happened.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.entity.UserMemberAssetsEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.DrawableFactoryUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.math.BigDecimal;
import java.util.List;

public class UserModuleLNewAdapter extends CommonAdapter<UserMemberAssetsEntity> {

    private UserModuleBean moduleBean;
    public UserModuleLNewAdapter(Context context, List<UserMemberAssetsEntity> datas, UserModuleBean moduleBean) {
        super(context, R.layout.item_user_module_l_new, datas);
        this.moduleBean = moduleBean;
    }

    @Override
    public void convert(ViewHolder holder, final UserMemberAssetsEntity t, int position) {
        if (t == null) {
            return;
        }

        if (getDatas() != null && getDatas().size() > 0) {
            // Margins depend on the list size, so they are set only when the data list is
            // non-empty.
            setCurrentMargin(position, getDatas().size(), holder.getConvertView());

        }

        // The color strings are #AARRGGBB, so both gradient ends carry alpha 0x33; the corner
        // radius is 3 dp.
        setBgColor(holder.getConvertView(), GradientDrawable.Orientation.TOP_BOTTOM, "#33FCC9A9", "#33FDE29F", 3);

        holder.setText(R.id.tv_user_module_title, Utils.parseNull(t.name));
        ImageView ivModuleIcon = (ImageView) holder.getView(R.id.iv_user_module);
        GlideUtils.loadImage(mContext, Utils.parseNull(t.iconUrl), ivModuleIcon);

        holder.setVisible(R.id.tv_user_module_point, t.isRedMark == 1);

        if (t.availableNum > 0) {
            // Counts from 1 to 99 show as is; 100 or more shows "99" with the plus view beside it,
            // so 150 displays as 99 plus the mark.
            holder.setText(R.id.tv_user_module_count, t.availableNum < 100 ? String.valueOf(t.availableNum) : "99");
            holder.setVisible(R.id.tv_user_module_count, true);
            holder.setVisible(R.id.tv_user_module_plus, t.availableNum >= 100 ? true : false);

        } else {
            holder.setVisible(R.id.tv_user_module_count, false);
            holder.setVisible(R.id.tv_user_module_plus, false);
        }

        setModuleDes(holder, t);

        // The jump needs a non-empty url, but the report runs on every click, sending the 1-based
        // position (index 0 reports "1") and the entity id.
        holder.setOnClickListener(R.id.ll_user_module, (View.OnClickListener) v -> {
            if (!TextUtils.isEmpty(t.url)) {
                jumpWithIdOrUri(t.id, t.url, "property");
            }
            IxsaTroReportUtils.reportCommonEventWithCont("my.home", "property", String.valueOf(position + 1), String.valueOf(t.id));

        });

    }

    /**
     * Does nothing when Utils.jumpLogin returns true. Otherwise id 2 opens the watch activity and
     * ignores url, id 4 first swaps the "{app_token}" placeholder for the current user token, and
     * all other ids open url with the my.home page and block report parameters added.
     */
    private void jumpWithIdOrUri(int id, String url, String block) {
        if (!Utils.jumpLogin(mContext)) {
            if (id == 2) {
                // Repeats the login check before opening the watch screen; id 3 repeats it the
                // same way.
                if (!Utils.jumpLogin(mContext)) {
                    IntentUtils.startMyWatchActivity2(mContext, "my.home", "property");
                }
            } else if (id == 3) {
                // h5 上报
                if (!Utils.jumpLogin(mContext)) {
                    String uri = IxsaTroReportParamUtils.addJumpUriParams(url, "my.home", block);
                    BaseViewUtils.intentToJumpUri(mContext, uri);
                }
            } else if (id == 4) {
                // h5上报
                url = url.replace("{app_token}", SSApp.getInstance().getUserToken());
                String uri = IxsaTroReportParamUtils.addJumpUriParams(url, "my.home", block);
                BaseViewUtils.intentToJumpUri(mContext, uri);
            } else {
                String uri = IxsaTroReportParamUtils.addJumpUriParams(url, "my.home", block);
                BaseViewUtils.intentToJumpUri(mContext, uri);
            }
        }
    }

    private void setModuleDes(ViewHolder holder, UserMemberAssetsEntity t) {
        // The expiring number and the subtitle variant that includes it are shown only when
        // expiringNum is present and above zero; null or zero falls back to the plain subtitle
        // with the number hidden. The test uses floatValue, but the text uses BigDecimal.toString,
        // so 2.50 shows as "2.50" with its scale kept.
        if (t.expiringNum != null) {
            BigDecimal num = t.expiringNum;
            if (num.floatValue() > 0) {
                holder.setVisible(R.id.tv_expire_num, true);
                holder.setText(R.id.tv_expire_num, num.toString());
                String des = t.subTitleHasNum;
                holder.setText(R.id.tv_user_module_des, Utils.parseNull(des));
            } else {
                holder.setVisible(R.id.tv_expire_num, false);
                holder.setText(R.id.tv_user_module_des, Utils.parseNull(t.subTitle));
            }
        } else {
            holder.setVisible(R.id.tv_expire_num, false);
            holder.setText(R.id.tv_user_module_des, Utils.parseNull(t.subTitle));
        }
    }


    /**
     * The first item gets 12 dp on the left and no right margin, middle items get 6 dp on the
     * left, and the last item gets 6 dp left plus 12 dp right. A single item is both first and
     * last, and the first branch wins, so it gets no right margin.
     */
    private void setCurrentMargin(int curPos, int listSize, View convertView) {
        if (convertView != null && convertView.getLayoutParams() != null && convertView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) convertView.getLayoutParams();

            if (curPos == 0) {
                params.leftMargin = ScreenUtils.dip2px(mContext, 12);
                params.rightMargin = 0;
            } else if (curPos == listSize - 1) {
                params.leftMargin = ScreenUtils.dip2px(mContext, 6);
                params.rightMargin = ScreenUtils.dip2px(mContext, 12);
            } else {
                params.leftMargin = ScreenUtils.dip2px(mContext, 6);
                params.rightMargin = 0;
            }

        }
    }

    private void setBgColor(View view, GradientDrawable.Orientation orien, String fc, String tc, int radioDp) {
        if (view != null) {
            Drawable drawable = DrawableFactoryUtil.getGradient(orien, Color.parseColor(fc), Color.parseColor(tc), ScreenUtils.dip2px(mContext, radioDp));
            // setBackground exists from API 16; older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }
    }

}
