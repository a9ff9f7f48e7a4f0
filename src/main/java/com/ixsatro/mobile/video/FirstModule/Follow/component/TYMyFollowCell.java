/*
 * Renders a "my follows" row for a table, with a title, a view-all link and a horizontal strip of
 * followed-account items. init builds the fixed frame once. setData clears the strip and rebuilds
 * one TYMyFollowedItem per JSON entry, up to 20 of them. Each item gets a report string that
 * combines its 1-based position, the channel id from the cell data, and the account number set by
 * setUserInfo.
 */
package com.ixsatro.mobile.video.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的关注
 */

public class TYMyFollowCell extends RefTableBaseItem {
    /**
     * View type constant for this cell; nothing inside this class reads it.
     */
    public static final int viewType=99914;
    public HorizontalScrollView mScroll=null;
    public LinearLayout scrollRoot=null;
    /**
     * Cap on items built per setData; entries past the 20th are skipped.
     */
    public final int max_count=20;
    /**
     * Set from the cell data in setData and used in both the view-all and the per-item report
     * strings. It stays empty until then.
     */
    public String channelId="";
    public TYMyFollowCell(Context context) {
        super(context);
        init(context);
    }

    public TYMyFollowCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYMyFollowCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        setClickable(true);
        // The cell is 244 units tall but the white content is only 232, so a 12-unit strip of the
        // grey background shows below it.
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,244)));
        this.setBackgroundColor(Color.parseColor("#EDEFEF"));
        FrameLayout content_root=new FrameLayout(context);
        content_root.setBackgroundColor(Color.WHITE);
        content_root.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,232)));
        this.addView(content_root);

        TextView txtLab=RSUIFactory.textView(context,new RSRect(22,20,150,40),"我的关注", TYFont.shared().semibold,28, Color.parseColor("#282828"));
        txtLab.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(txtLab);

        TextView viewTxtLab=RSUIFactory.textView(context,new RSRect(612,24,100,34),"查看全部", TYFont.shared().medium,24, Color.parseColor("#999999"));
        viewTxtLab.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        this.addView(viewTxtLab);

        // Posts the view-all event, then opens the followed page through a URI that carries a
        // login-required flag.
        viewTxtLab.setOnClickListener(v -> {
            RSDataPost.shared().addEvent("&page=home&block=top&rseat=more&act=3030&cont="+"&chid="+channelId+"&bty=5");
            BaseViewUtils.intentToJumpUri(context,"xytynew://event?page_key=followed_page&need_login=1");
        });

        RSImage jumpBtn=RSUIFactory.image(context,new RSRect(716,32,12,20),"",R.drawable.ty_f_arrow);
        this.addView(jumpBtn);


        mScroll=new HorizontalScrollView(context);
        // The strip starts at y 80 and fills the remaining 152 units of the white area (80 + 152 =
        // 232).
        mScroll.setLayoutParams(RSEngine.getFrame(0,80,750,152,true));
        mScroll.setHorizontalScrollBarEnabled(false);
        this.addView(mScroll);

        scrollRoot=new LinearLayout(context);
        scrollRoot.setLayoutParams(RSEngine.getContentSize());
        mScroll.addView(scrollRoot);
    }

    @Override
    public void onItemDetached() {

    }

    @Override
    public void setData(Object obj, JSONObject dts, boolean isscroll, int position){
        // The base setData runs before the null check, so it sees every call.
        super.setData(obj,isscroll,position);
        if(obj==null){
            return;
        }
        // Only a JSONArray payload is handled; any other type leaves the strip as it was.
        if(obj instanceof JSONArray){
            channelId=RSEngine.getString(dts,"channelId");
            try {
                JSONArray array=(JSONArray)obj;
                // Old items are removed first, so repeated setData calls replace the strip instead
                // of appending to it.
                scrollRoot.removeAllViews();
                TYMyFollowedItem itm;
                for (int index=0;index<array.length();index++){
                    if(index>=max_count){
                        break;
                    }
                    itm=new TYMyFollowedItem(this.getContext());
                    LinearLayout.LayoutParams lys=RSEngine.getLinearSize(172,152);
                    // Only the first item gets a 10-unit left margin. Items are 172 wide with no
                    // gaps between them.
                    if(index==0){
                        lys.leftMargin=RSScreenUtils.SCREEN_VALUE(10);
                    }
                    itm.setLayoutParams(lys);
                    JSONObject obj1=array.getJSONObject(index);
                    // setUserInfo must run before repStr is built, because it sets the accountId
                    // that the next line reads.
                    itm.setUserInfo(obj1);
                    // rseat is 1-based, so the third item reports rseat=3.
                    itm.repStr="&page=home&block=top&rseat="+(index+1)+"&act=3030&chid="+channelId+"&bty=5&cont="+itm.accountId;
                    scrollRoot.addView(itm);
                }
            } catch (Exception e) {
                //数据格式解析错误暂不处理
            }

        }

    }
}
