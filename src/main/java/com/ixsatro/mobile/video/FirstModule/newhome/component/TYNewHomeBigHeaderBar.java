/*
 * Lays out a horizontal header row: a rounded avatar, a grey name label, and a right-aligned group
 * holding a green, framed follow text. init builds the row and the network helper, and a tap on
 * the follow text only shows a toast. setHeaderBarInfo stores the model and row index and logs the
 * model's like flag. It writes like and comment counts only when dzText and plText both exist.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.reason.ReasonPopupWindow;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

/**********************************************
 * 海报的操作区域，头像，昵称，是否可以点赞 是否可以评论
 ************************************************/
public class TYNewHomeBigHeaderBar extends LinearLayout {

    public TYNewHomeBigHeaderBar(Context context) {
        super(context);

        init(context);
    }

    public TYNewHomeBigHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public TYNewHomeBigHeaderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private LinearLayout gzLayout;


    private TextView dzText = null;
    private TextView plText = null;

    private int mInd;
    public String contId = "";
    private boolean isCollect = false;
    private RSImage acHead = null;
    private TextView acName = null;

    private TextView gzText = null;

    private TYNewHomeModel mTyHotModole;
    private SharePopupWindow sharePopupWindow;
    private ReasonPopupWindow reasonPopupWindow;
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils ;
    private SharePopupWindow.MenuItemVIew menuItemVIew;
    public void init(Context context){

        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        setOrientation(HORIZONTAL);

        // The avatar sits at 24,24 with a 48×48 design size and shows the default header drawable.
        acHead = RSUIFactory.image(context, new RSRect(24, 24, 48, 48), "", R.drawable.my_default_header);
        acHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        acHead.radio = RSScreenUtils.SCREEN_VALUE(15 * 2);
        addView(acHead);

        acName = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 24, Color.parseColor("#666666"));
        LinearLayout.LayoutParams acNameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This is the spacing after the avatar, in design units scaled by SCREEN_VALUE.
        acNameParams.leftMargin = RSScreenUtils.SCREEN_VALUE(80);
        acName.setLayoutParams(acNameParams);
        acName.setGravity(Gravity.CENTER_VERTICAL);
        addView(acName);

        gzLayout = new LinearLayout(context);
        // The group fills the rest of the row, and END gravity pushes the follow text to the right
        // edge, 24 units in.
        LayoutParams gzParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        gzParams.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        gzLayout.setLayoutParams(gzParams);
        gzLayout.setOrientation(HORIZONTAL);
        gzLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(gzLayout);

        gzText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 24, Color.parseColor("#04B910"));
        LinearLayout.LayoutParams dzParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        gzText.setLayoutParams(dzParams);
        gzText.setGravity(Gravity.CENTER_VERTICAL);
        gzText.setBackground(getResources().getDrawable(R.drawable.shap_new_home_image_cell));
        // The padding is 10 raw pixels, not scaled through SCREEN_VALUE like the other sizes, so
        // it looks different on screens of different density.
        gzText.setPadding(10, 10, 10, 10);
        gzLayout.addView(gzText);
        gzText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only shows a toast; no follow request is sent from here.
                ToastUtil.showToast("点击关注了");
            }
        });
    }

    /**
     * The model and index are stored before any view check, so they are kept even when the count
     * views are absent; tyHotModole must be non-null because the log line reads it.
     */
    public void setHeaderBarInfo(TYNewHomeModel tyHotModole, String dz, String pl, int ind) {

        mTyHotModole = tyHotModole;
        mInd = ind;
        //数据填充

        Logcat.d("点赞", "内容=" + mTyHotModole.isZan);

        if (dzText != null && plText != null) {
            // The like text is formatted from the model's dzCount through TYFMCountStrUtil, while
            // the comment text uses the pl argument as passed.
            dzText.setText(TYFMCountStrUtil.getCountString(mTyHotModole.dzCount) + "赞");
            plText.setText(pl + "评  ");

            // Zero likes hide the like text and an empty pl hides the comment text; pl must be
            // non-null because equals is called on it.
            dzText.setVisibility(mTyHotModole.dzCount == 0 ? GONE : VISIBLE);
            plText.setVisibility(pl.equals("") ? GONE : VISIBLE);
        }
    }

}
