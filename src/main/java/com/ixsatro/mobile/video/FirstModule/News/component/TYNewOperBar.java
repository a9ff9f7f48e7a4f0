/*
 * Builds a horizontal footer bar for a news item with two icon buttons that show counts, plus a
 * close image that starts hidden. setOperInfo must bind a TYNewsModel and list index before any
 * button is tapped, because every click handler reads that model. Tapping the first button marks
 * the model with isZan and bumps dzCount, then updates the button, calls good_api, plays an
 * animation and posts a "likes" event. The second button routes to the model's jumpUri with
 * comment focus, and the close image opens a ReasonPopupWindow whose choices post a notification
 * and an event.
 */
package com.ixsatro.mobile.video.FirstModule.News.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Common.TYIconButton;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.reason.ReasonPopupWindow;
import com.ixsatro.mobile.video.FirstModule.News.model.TYNewsModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.UIHelper;
import com.ixsatro.mobile.video.utils.Utils;

public class TYNewOperBar extends LinearLayout {

    /**
     * Fills the width the buttons leave and pushes its one image to the end. It is set to GONE in
     * init and nothing in this class makes it visible.
     */
    private LinearLayout ffkLayout;
    /**
     * List position from setOperInfo, sent as the notification payload when the popup's bottom
     * button is pressed.
     */
    private int mInd;
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;

    public TYIconButton dzBtn = null;
    private TYIconButton plBtn = null;

    private TYNewsModel mTyNewsModel;
    /**
     * Set by the owning cell apart from setOperInfo and put into every event string as "cont". It
     * stays empty until a cell assigns it.
     */
    public String contId = "";
    private ReasonPopupWindow reasonPopupWindow;

    public TYNewOperBar(Context context) {
        super(context);
        init(context);
    }

    public TYNewOperBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewOperBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this. Children are added in order (first button, second button,
     * image layout), and that order is their left-to-right order in the horizontal bar.
     */
    public void init(Context context) {
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        setOrientation(HORIZONTAL);
        dzBtn = new TYIconButton(context, 28, 28, TYFont.shared().regular, 24, Color.parseColor("#999999"));
        LinearLayout.LayoutParams dzLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // This right margin is the only gap between the first and second buttons.
        dzLP.rightMargin = RSScreenUtils.SCREEN_VALUE(28);
        dzBtn.setLayoutParams(dzLP);
        dzBtn.setIconResource(R.drawable.ty_first_dz_icon);
        dzBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doGoodAPi();
            }
        });
        addView(dzBtn);

        plBtn = new TYIconButton(context, 28, 28, TYFont.shared().regular, 24, Color.parseColor("#999999"));
        plBtn.setIconResource(R.drawable.ty_first_pl_icon);
        LinearLayout.LayoutParams plLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        plBtn.setLayoutParams(plLp);
        plBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到评论面板
                if (mTyNewsModel != null) {
                    String str = UIHelper.getBlock(mTyNewsModel.blockStr);
                    // The parameter is joined with "&", so jumpUri is expected to already carry a
                    // query string.
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mTyNewsModel.jumpUri + "&comment_focus=1", "war_report", str));
                }
                RSDataPost.shared().addEvent("&page=" + "war_report" + mTyNewsModel.blockStr + "&rseat=" + "c_button&act=3030" + "&cont=" + contId);
            }
        });
        addView(plBtn);

        ffkLayout = new LinearLayout(context);
        // After the two wrap-content buttons, MATCH_PARENT takes whatever width is left, so with
        // END gravity the image sits at the bar's right edge.
        LinearLayout.LayoutParams lLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lLp.rightMargin = RSScreenUtils.SCREEN_VALUE(22);
        ffkLayout.setLayoutParams(lLp);
        ffkLayout.setOrientation(HORIZONTAL);
        ffkLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(ffkLayout);
        RSImage closeImg = RSUIFactory.image(context, new RSRect(0, 0, 34, 24), "", R.drawable.ic_main_ffk);
        closeImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ffkLayout.addView(closeImg);
        closeImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWithNegativeAction(v);
            }
        });
        //创建时先隐藏起来
        ffkLayout.setVisibility(GONE);
    }

    //处理点赞统计
    private void doGoodAPi() {
        // A second tap does nothing, so the count rises at most once per model. The flag lives on
        // the model, so it survives rebinding this bar to the same item.
        if (mTyNewsModel.isZan) {
            return;
        }
        mTyNewsModel.isZan = true;
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
        String objectId = "";
        String objectType = "";
        if (mTyNewsModel != null) {
            objectId = mTyNewsModel.contId;
            objectType = mTyNewsModel.contentType;
        }
        // Shows dzCount + 1 and then increments, so label and model agree. For example, dzCount 9
        // displays getCountString(10) and then becomes 10, and a later setOperInfo shows the same
        // value.
        dzBtn.setText(TYFMCountStrUtil.getCountString(mTyNewsModel.dzCount + 1));
        mTyNewsModel.dzCount++;
        dzBtn.setIconResource(R.drawable.ty_first_dz_icon_sel);
        // The count and icon are already updated before this request, and this method reads no
        // result from it.
        goodCollectAttentionNetUtils.good_api(userId, objectId, "app", objectType, GoodCollectAttentionNetUtils.STATE.UNKHONE);
        GDSAnimUtil.showGoodAnim(getContext(), GDSAnimUtil.getRSRect(dzBtn), GDSAnimUtil.getViewGroup(getContext()));
        // Exceptions from building or posting the event are dropped, so reporting cannot interrupt
        // the tap.
        try {
            RSDataPost.shared().addEvent("&page=" + "war_report" + mTyNewsModel.blockStr + "&rseat=" + "likes" + "&act=2020" + "&cont=" + contId + "&atype=1&suba=1");
        } catch (Exception e) {

        }
    }

    /**
     * The count label is formatted from model.dzCount, while plStr is shown as given.
     */
    public void setOperInfo(TYNewsModel model, String dzStr, String plStr, int ind) {
        mTyNewsModel = model;
        mInd = ind;// 记录当前的序列索引
        Logcat.d("点赞", "内容=" + mTyNewsModel.isZan);
        dzBtn.setText(TYFMCountStrUtil.getCountString(mTyNewsModel.dzCount));
        plBtn.setText(plStr);
        // Both branches set the icon explicitly so a rebound bar never keeps the icon of the
        // previous item.
        if (mTyNewsModel.isZan) {
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon_sel);
        } else {
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon);
        }
    }


    private void dealWithNegativeAction(View view) {
        // A new popup is built on each tap and kept in the field so the listener below can dismiss
        // it.
        reasonPopupWindow = new ReasonPopupWindow(view.getContext(), ShareUtils.buildNegativeDatas(), "不感兴趣");
        reasonPopupWindow.setOnItemClickListener(new ReasonPopupWindow.OnItemClickListener() {
            @Override
            public void onReasonListItemClick(int position) {
                reasonPopupWindow.dismiss();
                // The payload here is the parent view, while the bottom button posts the Integer
                // index. Observers of this name must accept both kinds.
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.hot", getParent());
                //此处是负反馈点击事件
                String cont = mTyNewsModel.contId;
                // position is zero-based and is reported one-based, so the first reason sends
                // resid=1 and reason=1.
                RSDataPost.shared().addEvent("&page=" + "war_report" + mTyNewsModel.blockStr + "&rseat=" + "negative" + "&act=" + "3031" + "&bty=" + 4 + "&cont=" + cont + "&resid=" + (position + 1) + "&reason=" + (position + 1));
            }

            @Override
            public void onBottomButtonClick() {
                reasonPopupWindow.dismiss();
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.hot", mInd);
            }
        });
        // The popup is anchored to this bar.
        reasonPopupWindow.showWindow(this);
    }
}
