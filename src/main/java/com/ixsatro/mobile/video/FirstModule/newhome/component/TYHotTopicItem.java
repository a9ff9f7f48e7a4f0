/*
 * Displays one hot topic card inflated from item_home_hot_topic_cell. setHotTopicInfo fills the
 * title, heat count, name, content and avatar from a TYNewHomeTopicModel. A click on the card
 * opens the topic's jumpUrl through RSRouter and posts the click event string supplied with the
 * data. setHotTopicInfo must run before any click, since the click handler reads mModel.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeTopicBean;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeTopicModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class TYHotTopicItem extends FrameLayout {
    public TYNewHomeTopicModel mModel = null;


    private TextView tv_title;
    private ImageView iv_hot_tag;
    private TextView tv_hot_num;
    private ImageView iv_pic;
    private TextView tv_name;
    private TextView tv_content;
    private View view;
    /**
     * Event string posted on click; it stays empty until setHotTopicInfo supplies one.
     */
    private String clickStr = "";

    public TYHotTopicItem(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context){
        view = LayoutInflater.from(context).inflate(R.layout.item_home_hot_topic_cell,null);
        addView(view);

        tv_title = view.findViewById(R.id.tv_title);
        iv_hot_tag = view.findViewById(R.id.iv_hot_tag);
        tv_hot_num = view.findViewById(R.id.tv_hot_num);
        iv_pic = view.findViewById(R.id.iv_pic);
        tv_name = view.findViewById(R.id.tv_name);
        tv_content = view.findViewById(R.id.tv_content);
        initListener();
    }

    public void initListener() {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TYNewHomeTopicBean item = mModel.tyNewHomeTopicBean;
                if (item == null) {
                    return;
                }
                // Clicks on a topic without a jumpUrl do nothing, and the event is posted only
                // when a jump is made.
                if (!TextUtils.isEmpty(item.jumpUrl)) {
                    RSRouter.shared().jumpToWithUri(getContext(), item.jumpUrl);
                    // 打点
                    RSDataPost.shared().addEvent(clickStr);
                }
            }
        });
    }

    public void setHotTopicInfo(TYNewHomeTopicModel modConfBean,String clickStr) {
        // The model and click string are stored before the bean check, so a model with no bean
        // still replaces the old one and turns later clicks into no-ops.
        mModel = modConfBean;
        this.clickStr = clickStr;
        TYNewHomeTopicBean item = modConfBean.tyNewHomeTopicBean;
        if (item == null){
            return;
        }
        // The title is wrapped in hash marks, so abc shows as #abc#.
        tv_title.setText("#"+item.title+"#");

        try {
            // score is parsed as a long and formatted with the 热度 suffix; a non-numeric score, or
            // an empty formatted string, hides the heat icon.
            String goandString = TYFMCountStrUtil.getCountForGoalString(Long.parseLong(item.score),"热度");
            tv_hot_num.setText(goandString);
            if (TextUtils.isEmpty(goandString)){
                iv_hot_tag.setVisibility(View.GONE);
            }else {
                iv_hot_tag.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
            iv_hot_tag.setVisibility(View.GONE);
        }
        tv_name.setText(item.focusName);
        tv_content.setText(item.content);
        GlideUtils.loadImage(getContext(),item.focusLogo,iv_pic, R.drawable.my_default_header,R.drawable.my_default_header);


    }
}
