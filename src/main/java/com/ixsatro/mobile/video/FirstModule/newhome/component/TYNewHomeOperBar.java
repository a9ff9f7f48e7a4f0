/*
 * A horizontal action bar showing a comment count, a like count and a right-aligned "not
 * interested" icon. setOperInfo fills both texts and stores the model and list position. The icon
 * stays GONE until setOperInfo shows it for a model whose isYYW is false. Tapping it opens a
 * ReasonPopupWindow built from ShareUtils.buildNegativeDatas. Either popup action dismisses the
 * popup and posts a notification on the "com.ixsatro.mobile.video.FirstModule.newhome" channel.
 * Choosing a reason also records a negative-feedback event from the stored model, so setOperInfo
 * must run before the popup is used.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.reason.ReasonPopupWindow;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.utils.ShareUtils;

public class TYNewHomeOperBar extends LinearLayout {

    private TextView dzText = null;
    private TextView plText = null;
    public String contId = "";
    private LinearLayout ffkLayout;

    private TYNewHomeModel mTyHotModole;
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;
    private ReasonPopupWindow reasonPopupWindow;
    /**
     * The list position from setOperInfo; the popup's bottom button posts it as the notification
     * payload.
     */
    private int mInd;

    public TYNewHomeOperBar(Context context) {
        super(context);

        init(context);
    }

    public TYNewHomeOperBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public TYNewHomeOperBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public void init(Context context){
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        setOrientation(LinearLayout.HORIZONTAL);
        plText = RSUIFactory.textView(context, null,"",
                TYFont.shared().regular,
                22, Color.parseColor("#A6A7A9"));
        // The comment text is added before the like text, so comments appear to the left of likes.
        plText.setLayoutParams(RSEngine.getLinearContentSize(0,0,true));
        addView(plText);

        dzText = RSUIFactory.textView(context, null,"",
                TYFont.shared().regular,
                22, Color.parseColor("#A6A7A9"));
        dzText.setLayoutParams(RSEngine.getLinearContentSize(0,0,true));
        addView(dzText);

        ffkLayout = new LinearLayout(context);
        // MATCH_PARENT takes the width left after both texts, and END gravity pins the icon 22
        // units from the right edge.
        LayoutParams ffkLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        ffkLayoutParams.rightMargin= RSScreenUtils.SCREEN_VALUE(22);
        ffkLayout.setLayoutParams(ffkLayoutParams);
        ffkLayout.setOrientation(LinearLayout.HORIZONTAL);
        ffkLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(ffkLayout);

        RSImage ffkImg = RSUIFactory.image(context, new RSRect(0, 0, 24, 24), "", R.mipmap.ic_new_main_ffk);
        ffkImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ffkLayout.addView(ffkImg);
        ffkImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWithNegativeAction(v);
            }
        });

        // Hidden until setOperInfo decides whether this model allows negative feedback.
        ffkLayout.setVisibility(View.GONE);
    }

    /**
     * model and plStr must be non-null, because model fields are read and plStr.equals is called
     * directly.
     */
    public void setOperInfo(final TYNewHomeModel model, String dzStr, String plStr, final int ind) {
        mTyHotModole = model;
        mInd = ind;

        Logcat.d("点赞", "内容=" + model.isZan);

        // The like count is formatted by TYFMCountStrUtil.getCountString, while the comment text
        // uses plStr as given, followed by two spaces that separate it from the like text.
        dzText.setText(TYFMCountStrUtil.getCountString(model.dzCount) + "赞");
        plText.setText(plStr + "评  ");

        // A like count of 0 hides the like text, and an empty plStr hides the comment text.
        dzText.setVisibility(model.dzCount == 0 ? GONE : VISIBLE);
        plText.setVisibility(plStr.equals("") ? GONE : VISIBLE);
        // Only models with isYYW false get the "not interested" icon.
        if (!model.isYYW) {
            ffkLayout.setVisibility(View.VISIBLE);
        } else {
            ffkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each tap builds a new popup and replaces the field reference, so the listeners always
     * dismiss the popup that was just shown.
     */
    private void dealWithNegativeAction(final View view) {
        reasonPopupWindow = new ReasonPopupWindow(view.getContext(), ShareUtils.buildNegativeDatas(), "不感兴趣");
        reasonPopupWindow.setOnItemClickListener(new ReasonPopupWindow.OnItemClickListener() {
            @Override
            public void onReasonListItemClick(int position) {
                reasonPopupWindow.dismiss();

                // The notification payload here is this bar's parent view, whereas the bottom
                // button sends the stored position instead.
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.newhome",getParent());
                // resid and reason both carry the 1-based reason index: choosing the second reason
                // (position 1) sends resid=2&reason=2. Block and content ids come from the model
                // stored by setOperInfo.
                RSDataPost.shared().addEvent("&page=home&block=" + mTyHotModole.blockStr + "&rseat=negative&act=3031&bty=4&cont=" + mTyHotModole.contId + "&resid=" + (position + 1) + "&reason=" + (position + 1));
            }

            @Override
            public void onBottomButtonClick() {
                reasonPopupWindow.dismiss();

                // This path posts the stored position but records no data event.
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.newhome", mInd);
            }
        });
        // Passes this bar to showWindow as the view the popup is shown for.
        reasonPopupWindow.showWindow(this);
    }

}
