/*
 * One tile of the personal-center grid: an icon, a small title under it and a red dot beside the
 * icon, all created in init and positioned inside a RelativeLayout with RSScreenUtils.SCREEN_VALUE
 * sizes. setCenterData then fills these three views from a DataBean. It also wires the icon's
 * click to open that entry's jump link and send a report event. The tile stays blank until data is
 * set.
 */
package com.ixsatro.mobile.video.usermodule.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.ixsatro.mobile.common.entity.UserModuleNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class UserPersonCenterItemView extends RelativeLayout {
    private Context mContext;
    private ImageView logoView;
    private TextView tvTitle;
    private View redView;

    public UserPersonCenterItemView(Context context) {
        super(context);
        init(context);
    }

    public UserPersonCenterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserPersonCenterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        logoView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(RSScreenUtils.SCREEN_VALUE(56), RSScreenUtils.SCREEN_VALUE(56));
        params.addRule(CENTER_HORIZONTAL);
        params.topMargin = RSScreenUtils.SCREEN_VALUE(6);
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        logoView.setLayoutParams(params);
        // The id is needed because the red dot is placed with RIGHT_OF relative to this image.
        logoView.setId(R.id.mine_person_center_item_img);
        addView(logoView);

        tvTitle = RSUIFactory.textView(getContext(), null, "AAA", Typeface.DEFAULT, 12, Color.parseColor("#FC212121"));
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The top margin of 64 is the icon's offset of 6 plus its height of 56 plus a gap of 2, so
        // the title sits below the icon without any rule tying the two together.
        params.topMargin = RSScreenUtils.SCREEN_VALUE(64);
        params.addRule(CENTER_HORIZONTAL);
        tvTitle.setLayoutParams(params);
        // This overrides the size given to the factory, so the title renders at 10sp.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        addView(tvTitle);

        redView = new View(getContext());
        params = new LayoutParams(RSScreenUtils.SCREEN_VALUE(12), RSScreenUtils.SCREEN_VALUE(12));
        // With only RIGHT_OF and no vertical rule, the dot sits at the top edge, just past the
        // icon's right side.
        params.addRule(RIGHT_OF, R.id.mine_person_center_item_img);
        redView.setLayoutParams(params);

        redView.setBackgroundResource(R.drawable.mine_red_hot);
        addView(redView);
    }

    public void setCenterData(UserModuleNewEntity.RetDataBean.MemberBean.DataBean dataBean) {
        // A null bean leaves the tile showing whatever it had before.
        if(dataBean != null){
            GlideUtils.loadImage(mContext,Utils.parseNull(dataBean.iconUrl),logoView);
            tvTitle.setText(dataBean.title);
            // UserPersonCenterViewPager computes hasRedHot before the bean reaches this view.
            redView.setVisibility(dataBean.hasRedHot ? VISIBLE : GONE);
            // The listener is replaced on each call and captures this bean, so a reused tile
            // always opens its latest entry. Only the icon is clickable, not the title.
            logoView.setOnClickListener(view -> {
                // With no jump link, a click does nothing and sends no report.
                if (!TextUtils.isEmpty(dataBean.jumpUrl)) {
                    String jumpUri = IxsaTroReportParamUtils.addJumpUriParams(dataBean.jumpUrl,
                            "my.home",
                            "personal");
                    BaseViewUtils.intentToJumpUri(getContext(), jumpUri);
                    // The sort value and the title identify which tile was tapped in the report.
                    IxsaTroReportUtils.reportCommonEventWithCont("my.home",
                            "personal", String.valueOf(dataBean.sort), dataBean.title);
                }
            });
        }
    }
}
