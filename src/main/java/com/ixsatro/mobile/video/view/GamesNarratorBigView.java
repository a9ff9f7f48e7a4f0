/*
 * Renders a narrator card: a room name, up to three narrators each with a name and an avatar
 * loaded by URI through Fresco's SimpleDraweeView, and a VIP tag. The views come from
 * games_fragment_narrator_item_layout. Callers fill the card through separate setters in any
 * order. The name and avatar setters skip silently when their view is absent from the layout. Only
 * the second and third narrator rows have visibility setters, so the first row keeps whatever
 * visibility the layout gives it.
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
import com.ixsatro.mobile.video.R;

public class GamesNarratorBigView extends RelativeLayout {
    private TextView room_name_tv,narrator_tv1,narrator_tv2,narrator_tv3;
    private ImageView vip_tag;
    private SimpleDraweeView narrator_img1,narrator_img2,narrator_img3;
    private LinearLayout narrator_rl1,narrator_rl2,narrator_rl3;
    public GamesNarratorBigView(Context context) {
        this(context, null);
    }

    public GamesNarratorBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with this view as root attaches the layout's children to this RelativeLayout, so
     * findViewById on this finds them.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.games_fragment_narrator_item_layout, this);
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
     * The value is read as an Android visibility constant: 0 is View.VISIBLE and 8 is View.GONE.
     * Any other value, such as 4 (View.INVISIBLE), leaves the row as it was. For example,
     * setNarrator_rl2(View.GONE) hides the second narrator.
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
     * Same mapping as setNarrator_rl2, applied to the third narrator row.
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
    public void setNarratorNmae1(String name){
        if(narrator_tv1!=null){
            narrator_tv1.setText(name);
        }
    }
    public void setNarratorNmae2(String name){
        if(narrator_tv2!=null){
            narrator_tv2.setText(name);
        }
    }
    public void setNarratorNmae3(String name){
        if(narrator_tv3!=null){
            narrator_tv3.setText(name);
        }
    }
    /**
     * The string is handed to Fresco, which parses it as a URI and loads the avatar asynchronously
     * into the drawee.
     */
    public void setNarratorImage1(String url){
        if(narrator_img1!=null){
            narrator_img1.setImageURI(url);
        }
    }
    public void setNarratorImage2(String url){
        if(narrator_img2!=null){
            narrator_img2.setImageURI(url);
        }
    }
    public void setNarratorImage3(String url){
        if(narrator_img3!=null){
            narrator_img3.setImageURI(url);
        }
    }
    /**
     * The tag shows only when the flag is true and the view exists; a false flag hides it.
     */
    public void setVipTagVisiable(boolean isVisibale){
        if(vip_tag!=null&&isVisibale){
            vip_tag.setVisibility(VISIBLE);
        }else{
            vip_tag.setVisibility(GONE);
        }
    }
}
