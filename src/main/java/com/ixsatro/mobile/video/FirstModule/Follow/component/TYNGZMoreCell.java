/*
 * A row that links to a recommended account's homepage: a round avatar with a level badge, a
 * prompt and an arrow on a white strip. setData loads the avatar from a TYNGZUpInfoModel, builds
 * jumpUri from its accountId and picks the badge from sportNoLevel. A tap opens jumpUri and posts
 * an event with the fixed parameters home, top and more.
 */
package com.ixsatro.mobile.video.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Follow.model.TYNGZUpInfoModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;

public class TYNGZMoreCell extends RefTableBaseItem {

    public static final int viewType = 99962;

    private RSImage acHead = null;//头像
    private RSImage acHeadTag = null;

    /**
     * Built in setData, and null until a model is bound.
     */
    private String jumpUri;

    public TYNGZMoreCell(Context context) {
        super(context);
        init(context);
    }

    public TYNGZMoreCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNGZMoreCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        setClickable(true);
        // The cell is 112 high over a 100-high white bg, leaving a 12-unit strip of the grey
        // backing below.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 112)));

        setBackgroundColor(Color.parseColor("#EDEFEF"));

        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event uses the same fixed parameters whichever account is bound.
                BaseViewUtils.intentToJumpUri(context, jumpUri);
                String dpString = IxsaTroReportParamUtils.getDataPostCommonParam("home",
                        "top", "more");
                RSDataPost.shared().addEvent(dpString);
            }
        });

        FrameLayout bg = new FrameLayout(context);
        bg.setBackgroundColor(Color.parseColor("#ffffff"));
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 100)));
        addView(bg);


        acHead = RSUIFactory.image(context, new RSRect(230,20,60, 60), "", R.drawable.my_default_header);
        acHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // radio is set to 30, half of the 60-unit side.
        acHead.radio = RSScreenUtils.SCREEN_VALUE(30);
        bg.addView(acHead);

        // The badge spans 270–298 by 60–88 and overlaps the avatar's lower-right corner (the
        // avatar ends at 290, 80). It is added to the cell rather than bg; both start at 0,0, so
        // the coordinates match.
        acHeadTag = RSUIFactory.image(context, new RSRect(270,60,28, 28), "", R.color.transparent);
        acHeadTag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(acHeadTag);
        acHeadTag.radio = RSScreenUtils.SCREEN_VALUE(14);

        TextView titleLab = RSUIFactory.textView(context, new RSRect(298,34, 250, 34), "去Ta的主页看更多", TYFont.shared().regular, 24, Color.parseColor("#282828"));
        bg.addView(titleLab);

        RSImage arrowHead = RSUIFactory.image(context,new RSRect(508,40,11, 22), "", R.drawable.ic_gz_jt);
        arrowHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        arrowHead.setVisibility(View.VISIBLE);
        bg.addView(arrowHead);
    }

    @Override
    public void setData(Object obj, boolean isScrolling, int ind) {
        super.setData(obj, isScrolling, ind);

        // Null or any other type is ignored, and the previous binding stays.
        if((obj == null) || !(obj instanceof TYNGZUpInfoModel)){

        }else{
            TYNGZUpInfoModel mod = (TYNGZUpInfoModel) obj;
            acHead.setImageUrl(mod.accountHead);
            // The placeholder is replaced with accountId, so accountId "123" gives a URI ending in
            // sportNo=123.
            jumpUri = "xytynew://event?page_key=personal_homepage&sportNo={sportNo}";
            jumpUri = jumpUri.replace("{sportNo}", mod.accountId);

            // Levels "1", "2" and "4" show their own icon and "3" hides the badge. Any other value
            // changes nothing, so the badge keeps what the cell showed before.
            switch (mod.sportNoLevel){
                case "1":
                    acHeadTag.setVisibility(View.VISIBLE);
                    acHeadTag.setImageResource(R.drawable.is_sports_number_icon);
                    break;
                case "2":
                    acHeadTag.setVisibility(View.VISIBLE);
                    acHeadTag.setImageResource(R.drawable.is_sports_numbersecond_icon);
                    break;
                case "3":
                    acHeadTag.setVisibility( View.GONE);
                    break;
                case "4":
                    acHeadTag.setVisibility( View.VISIBLE);
                    acHeadTag.setImageResource(R.drawable.is_sports_numberthree_icon);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemDetached(){

    }

}
