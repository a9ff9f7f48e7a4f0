/*
 * Shows one followed account as a centered avatar with a level badge and a name, sized for a
 * 172-unit-wide slot. setUserInfo fills it from a JSON object and builds jumpUri from the account
 * number, and TYMyFollowCell sets repStr afterwards. A tap posts repStr when it is non-empty, then
 * opens jumpUri with home and top parameters added.
 */
package com.ixsatro.mobile.video.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;

import org.json.JSONObject;

public class TYMyFollowedItem extends FrameLayout {

    public RSImage headIcon=null,headTagIcon=null;
    public TextView nameLab=null;
    /**
     * accountId comes from the JSON sportNo field in setUserInfo. repStr is filled in by the
     * owning cell after that call.
     */
    public String repStr="",accountId="";
    public String jumpUri="";
    public TYMyFollowedItem(Context context) {
        super(context);
        init(context);
    }

    public TYMyFollowedItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYMyFollowedItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(final Context context){
        // The avatar is centered in the 172-unit width (42 + 88 + 42 = 172), and its radius is
        // half its 88-unit side.
        headIcon=RSUIFactory.image(context,new RSRect(42,0,88,88),"",R.drawable.my_default_header);
        headIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headIcon.radio=RSScreenUtils.SCREEN_VALUE(44);
        this.addView(headIcon);

        // The badge sits over the avatar's lower-right edge, since the avatar ends at x 130 and y
        // 88. It stays transparent until setUserInfo picks a level image.
        headTagIcon=RSUIFactory.image(context,new RSRect(106,64,28,28),"",R.color.transparent);
        headTagIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headTagIcon.radio=RSScreenUtils.SCREEN_VALUE(14);
        this.addView(headTagIcon);

        nameLab=RSUIFactory.textView(context,new RSRect(0,96,172,28),"",TYFont.shared().regular,20, Color.parseColor("#303030"));
        nameLab.setGravity(Gravity.CENTER);
        nameLab.setMaxLines(1);
        nameLab.setEllipsize(TextUtils.TruncateAt.END);
        this.addView(nameLab);


        this.setOnClickListener(v -> {
            // An empty repStr skips the report, but the jump still happens.
            if(repStr.length()>0){
                RSDataPost.shared().addEvent(repStr);
            }

            // jumpUri is read at tap time, so it reflects the last setUserInfo; before that it is
            // empty.
            BaseViewUtils.intentToJumpUri(context,IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "top")); // 跳转
        });
    }
    public void setUserInfo(JSONObject dts){
        // A null object leaves the view unchanged.
        if(dts!=null){
            headIcon.setImageUrl(RSEngine.getString(dts,"userHeadPic"));
            String name=RSEngine.getString(dts,"sportName");
            String val=RSEngine.getString(dts,"sportNoLevel");

            // An empty or missing name sets a blank label instead of keeping the earlier text.
            if(!TextUtils.isEmpty(name)){
                nameLab.setText(Utils.trimStr(name));
            }else{
                nameLab.setText("");
            }

            accountId=RSEngine.getString(dts,"sportNo");
            // The profile link is built from sportNo even when that value is empty.
            jumpUri="xytynew://event?page_key=personal_homepage&sportNo="+accountId;

           // Same level mapping as the hot card: 1, 2 and 4 show their badges and 3 hides it.
           // Other values leave the badge as it was.
           switch (val){
               case "1":
                   headTagIcon.setVisibility(VISIBLE);
                   headTagIcon.setImageResource(R.drawable.is_sports_number_icon);
                   break;
               case "2":
                   headTagIcon.setVisibility(VISIBLE);
                   headTagIcon.setImageResource(R.drawable.is_sports_numbersecond_icon);
                   break;
               case "3":
                   headTagIcon.setVisibility(GONE);
                   break;
               case "4":
                   headTagIcon.setVisibility(VISIBLE);
                   headTagIcon.setImageResource(R.drawable.is_sports_numberthree_icon);
                   break;
           }
        }
    }
}
