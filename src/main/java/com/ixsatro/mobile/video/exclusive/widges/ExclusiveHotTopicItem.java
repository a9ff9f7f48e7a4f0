/*
 * Card view for one hot topic: it inflates a layout, fills the title, heat count, author name,
 * avatar and level badge from an InnerTopItemEntity, and opens the entity's url on tap.
 * setHotTopicInfo() stores the entity and the report string that the click handler later reads, so
 * it must be called before the card can be tapped.
 */
package com.ixsatro.mobile.video.exclusive.widges;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.InnerTopItemEntity;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeMatchModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.view.RoundImageView;

public class ExclusiveHotTopicItem  extends FrameLayout implements View.OnClickListener {
    TextView tv_title;
    TextView tv_hot_num;
    RoundImageView iv_pic;
    TextView tv_name;
    ImageView iv_level;
    InnerTopItemEntity info;
    View view;
    public TYNewHomeMatchModel mModel = null;
    /**
     * Event string passed to RSDataPost when the card is tapped; it starts empty until
     * setHotTopicInfo() sets it.
     */
    String clickStr="";
    public ExclusiveHotTopicItem(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context){
        // Inflated with no parent, so the root's XML layout params are ignored and addView gives
        // it FrameLayout's default match-parent params.
        view = LayoutInflater.from(context).inflate(R.layout.item_hot_topic, null);
        addView(view);

        tv_title = view.findViewById(R.id.tv_title);
        tv_hot_num = view.findViewById(R.id.tv_hot_num);
        iv_pic = view.findViewById(R.id.iv_pic);
        tv_name = view.findViewById(R.id.tv_name);
        iv_level = view.findViewById(R.id.iv_level);

        initListener();
    }
    public void initListener(){
        // Reads info.url, so a tap before setHotTopicInfo() finds info null; the jump runs before
        // the event is posted.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                RSRouter.shared().jumpToWithUri(getContext(), info.url);
                RSDataPost.shared().addEvent(clickStr);
            }
        });
    }

    public void setHotTopicInfo(InnerTopItemEntity info,String clickStr){
        this.info = info;
        this.clickStr=clickStr;
        // The title is wrapped in '#' on both sides, so a title of "abc" shows as "#abc#".
        tv_title.setText("#"+info.title+"#");
        // hotScore is parsed as a long; a null or non-numeric value is caught and logged, and
        // tv_hot_num keeps whatever text it had.
        try {
            String hot_num = TYFMCountStrUtil.getCountForGoalString(Long.parseLong(info.hotScore),"热度");
            tv_hot_num.setText(hot_num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_name.setText(info.nickName);
        // Both images use the same drawable as placeholder and error image.
        GlideUtils.loadImage(getContext(),info.avatarX,iv_pic, R.drawable.my_default_header, R.drawable.my_default_header);
        GlideUtils.loadImage(getContext(),info.levelPic,iv_level, R.mipmap.ic_level_default, R.mipmap.ic_level_default);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();

    }

}
