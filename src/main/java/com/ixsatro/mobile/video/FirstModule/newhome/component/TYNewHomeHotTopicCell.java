/*
 * Builds a home-feed row that lists hot topics under a tappable title banner. init inflates
 * item_home_hot_topic and wires the banner click, which opens the model's titleJumpValue (going
 * through login when the link asks for it) and reports the tap through uploadData. setData stores
 * a TYNewHomeTopicListModel, sizes and loads the banner, and rebuilds one TYHotTopicItem per topic
 * inside ll_hot_topic. getShowRepString builds the exposure report string from the same model.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeTopicListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeTopicModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class TYNewHomeHotTopicCell extends RefTableBaseItem {

    public final static int viewType = 99979;
    public TYNewHomeTopicListModel mModel = null;
    private ImageView iv_sub_bg,iv_bg;
    private LinearLayout mViewParent;

    /**
     * Copy of the model's topic list, refreshed by each addHotTopicView call.
     */
    private List<TYNewHomeTopicModel> list = new ArrayList<>();
    private boolean isAdd = false;

    public TYNewHomeHotTopicCell(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeHotTopicCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeHotTopicCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_hot_topic, null);
        addView(view);
        mViewParent = (LinearLayout)view.findViewById(R.id.ll_hot_topic);
        iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        iv_sub_bg = (ImageView) view.findViewById(R.id.iv_sub_bg);
        iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mModel != null && !TextUtils.isEmpty(mModel.titleJumpValue)){

                    // A link containing need_login= opens only for logged-in users, with
                    // need_login=1 rewritten to 0 and the home and hot_info report parameters
                    // added. Logged-out users are sent to login instead and nothing opens. Links
                    // without that marker open unchanged.
                    if(mModel.titleJumpValue.contains("need_login=")){
                        if(LoginUtils.isLogin()){
                            String tempUrl = mModel.titleJumpValue.replace("need_login=1", "need_login=0");
                            RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(tempUrl,"home","hot_info"));
                        } else {
                            LoginUtils.login(getContext());
                        }
                    }else{
                        RSRouter.shared().jumpToWithUri(getContext(), mModel.titleJumpValue);
                    }

                    // Runs on every banner tap with a non-empty link, including taps that sent the
                    // user to login.
                    uploadData(mModel.titleJumpValue);
                }

            }
        });


    }

    /**
     * Builds a fixed query string (act 3030, page home, block hot_info, bkid and resid 19, bty 3,
     * rseat topic) with the jump link placed in cont exactly as given, for example
     * "&act=3030&s2=&s3=&page=home&...&cont=X&...&rseat=topic" for a link X, and queues it with
     * RSDataPost.
     */
    public void uploadData(String jumpUrl) {
        String block = "hot_info";
        String bkid = "19";
        String resid = "19";
        String bty = "3";
        String cttp = "";
        String abtest = "";
        String aid = "";
        String origin = "";
        String s2 = "";
        String s3 = "";
        String act = "3030";
        String chid = "";
        String page = "home";
        String rseat = "topic";

        StringBuilder sb = new StringBuilder();
        sb.append("&act=" + act + "&");
        sb.append("s2=" + s2 + "&s3=" + s3 + "&");
        sb.append("page=" + page + "&");
        sb.append("chid=" + chid + "&");
        sb.append("block=" + block + "&");
        sb.append("bkid=" + bkid + "&");
        sb.append("bty=" + bty + "&");
        sb.append("cttp=" + cttp+ "&");
        sb.append("cont=" + jumpUrl+ "&");
        sb.append("aid=" + aid+ "&");
        sb.append("resid=" + resid+ "&");
        sb.append("origin=" + origin+ "&");
        sb.append("abtest=" + abtest+ "&");
        sb.append("rseat=" + rseat);
        String tempDataPost = sb.toString();
        //埋点上报
        RSDataPost.shared().addEvent(tempDataPost);


    }

    @Override
    public void setData(Object item, boolean isMove, int ind) {
        super.setData(item, isMove, ind);
        if (item instanceof TYNewHomeTopicListModel) {
            mModel = (TYNewHomeTopicListModel) item;
            try {
                // The banner spans the full screen width and is (width - 48) / 8.16 tall,
                // truncated: a 1080-pixel screen gives 1032 / 8.16 ≈ 126.5, so 126 pixels.
                int device_width = getContext().getResources().getDisplayMetrics().widthPixels;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(device_width,
                        (int) ((device_width - 48) / 8.16f));
                iv_bg.setLayoutParams(layoutParams);
                // With no title image URL, the default drawable becomes the background; otherwise
                // GlideUtils loads the URL, with that default resource passed along.
                if(TextUtils.isEmpty(mModel.resTitlePic))
                    iv_bg.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_home_topic_default));
                else
                    GlideUtils.loadImage(getContext(),mModel.resTitlePic,iv_bg,R.mipmap.ic_home_topic_default);
            } catch (Exception e) {
                e.printStackTrace();
            }
            addHotTopicView();
        }
    }

    @Override
    public void onItemDetached() {

    }

    private void addHotTopicView() {
        try {
            list.clear();
            list.addAll(mModel.list);
            // An empty topic list returns before removeAllViews, so whatever rows mViewParent
            // already holds stay in place.
            if(CommonUtils.isListEmpty(list)){
                return;
            }
            if (mViewParent != null) {
                mViewParent.removeAllViews();
            }
            for (int i = 0; i < list.size(); i++) {
                TYHotTopicItem item = new TYHotTopicItem(getContext());
                item.setClickable(true);
                // Each tag is 35700 plus the position, so the third topic gets 35702.
                item.setTag(35700 + i);
                String clickStr = list.get(i).clickDataPostString;
                item.setHotTopicInfo(list.get(i), clickStr);
                mViewParent.addView(item);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Joins the article ids of all non-null topics with commas, so ids 7 and 9 give "7,9". It
     * appends them to showDataPostString as cont, with an empty cttp and rseat=topic. Any
     * exception, such as a call before a model is bound, returns an empty string.
     */
    public String getShowRepString() {
        try {
            String articleId = "";
            for (int i = 0; i < mModel.list.size(); i++) {
                TYNewHomeTopicModel model = mModel.list.get(i);
                if (model != null) {
                    if (articleId.length() == 0) {
                        articleId = articleId + model.tyNewHomeTopicBean.articleId;
                    } else {
                        articleId = articleId + "," + model.tyNewHomeTopicBean.articleId;
                    }
                }
            }
            String showRepString = mModel.showDataPostString + "&cttp=&cont=" + articleId + "&rseat=topic";
            return showRepString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
