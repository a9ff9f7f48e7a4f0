/*
 * Renders the three-narrator variant of the room card from
 * games_fragment_narrator_three_item_layout: a room name, three narrator rows with a name and a
 * Fresco-loaded avatar, and a VIP tag. Unlike the big card, every row has its own visibility
 * setter. The name and avatar setters also make their view visible before filling it, so content
 * hidden earlier reappears when set again. A row set to GONE still hides its name and avatar,
 * because Android does not draw children of a gone parent.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;

public class GamesNarratorSmallView extends RelativeLayout {
    private TextView room_name_tv,narrator_tv1,narrator_tv2,narrator_tv3;
    private ImageView vip_tag;
    private SimpleDraweeView narrator_img1,narrator_img2,narrator_img3;

    private LinearLayout narrator_rl1,narrator_rl2,narrator_rl3;
    public GamesNarratorSmallView(Context context) {
        this(context, null);
    }

    public GamesNarratorSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        // Logged on every construction, using the class name as the tag.
        Logcat.d("GamesNarratorSmallView","初始化-------");
        LayoutInflater.from(context).inflate(R.layout.games_fragment_narrator_three_item_layout, this);
        room_name_tv = (TextView) findViewById(R.id.room_name_tv);
        narrator_rl1 = (LinearLayout) findViewById(R.id.narrator_rl1);
        narrator_rl2 = (LinearLayout) findViewById(R.id.narrator_rl2);
        narrator_rl3 = (LinearLayout) findViewById(R.id.narrator_rl3);
        narrator_tv1 = (TextView) findViewById(R.id.narrator_name_tv1);
        narrator_tv2 = (TextView) findViewById(R.id.narrator_name_tv2);
        narrator_tv3 = (TextView) findViewById(R.id.narrator_name_tv3);
        narrator_img1 = (SimpleDraweeView) findViewById(R.id.narrator_img1);
        narrator_img2 = (SimpleDraweeView) findViewById(R.id.narrator_img2);
        narrator_img3 = (SimpleDraweeView) findViewById(R.id.narrator_img3);
        vip_tag = (ImageView) findViewById(R.id.vip_tag);
    }

    public void setRoomName(String roomName){
        if(room_name_tv!=null){
            room_name_tv.setText(roomName);
        }
    }
    /**
     * Takes Android visibility constants: 0 (View.VISIBLE) shows the first row and 8 (View.GONE)
     * hides it. Other values such as 4 (View.INVISIBLE) change nothing, so setNarrator_rl1(4) is a
     * no-op.
     */
    public void setNarrator_rl1(int type){
        if(type==0){
            narrator_rl1.setVisibility(VISIBLE);
        }else if(type==8){
            narrator_rl1.setVisibility(GONE);
        }else if(type==0){
            narrator_rl1.setVisibility(VISIBLE);
        }
    }
    /**
     * Same 0/8 mapping as setNarrator_rl1, for the second row.
     */
    public void setNarrator_rl2(int type){
        if(type==0){
            narrator_rl2.setVisibility(VISIBLE);
        }else if(type==8){
            narrator_rl2.setVisibility(GONE);
        }else if(type==0){
            narrator_rl2.setVisibility(VISIBLE);
        }
    }
    /**
     * Same 0/8 mapping as setNarrator_rl1, for the third row.
     */
    public void setNarrator_rl3(int type){
        if(type==0){
            narrator_rl3.setVisibility(VISIBLE);
        }else if(type==8){
            narrator_rl3.setVisibility(GONE);
        }else if(type==0){
            narrator_rl3.setVisibility(VISIBLE);
        }
    }
    /**
     * Visibility is set before the text, so a name view left hidden by earlier state shows again
     * with the new name.
     */
    public void setNarratorNmae1(String name){
        if(narrator_tv1!=null){
            narrator_tv1.setVisibility(VISIBLE);
            narrator_tv1.setText(name);
        }else {
            narrator_tv1.setVisibility(GONE);
        }
    }
    /**
     * Same show-then-set order as setNarratorNmae1, for the second narrator's name.
     */
    public void setNarratorNmae2(String name){
        if(narrator_tv2!=null){
            narrator_tv2.setVisibility(VISIBLE);
            narrator_tv2.setText(name);
        }else{
            narrator_tv2.setVisibility(GONE);
        }
    }
    public void setNarratorNmae3(String name){
        if(narrator_tv3!=null){
            narrator_tv3.setVisibility(VISIBLE);
            narrator_tv3.setText(name);
        }else{
            narrator_tv3.setVisibility(GONE);
        }
    }
    /**
     * The avatar is made visible and then given the URI, which Fresco parses and loads
     * asynchronously.
     */
    public void setNarratorImage1(String url){
        if(narrator_img1!=null){
            narrator_img1.setVisibility(VISIBLE);
            narrator_img1.setImageURI(url);
        }else{
            narrator_img1.setVisibility(GONE);
        }
    }
    /**
     * Same show-then-load order as setNarratorImage1, for the second avatar.
     */
    public void setNarratorImage2(String url){
        if(narrator_img2!=null){
            narrator_img2.setVisibility(VISIBLE);
            narrator_img2.setImageURI(url);
        }else{
            narrator_img2.setVisibility(GONE);
        }
    }
    public void setNarratorImage3(String url){
        if(narrator_img3!=null){
            narrator_img3.setVisibility(VISIBLE);
            narrator_img3.setImageURI(url);
        }else{
            narrator_img3.setVisibility(GONE);
        }
    }
    /**
     * The tag is visible only when the view exists and the flag is true; a false flag hides it.
     */
    public void setVipTagVisiable(boolean isVisibale){
        if(vip_tag!=null&&isVisibale){
            vip_tag.setVisibility(VISIBLE);
        }else{
            vip_tag.setVisibility(GONE);
        }
    }
}
