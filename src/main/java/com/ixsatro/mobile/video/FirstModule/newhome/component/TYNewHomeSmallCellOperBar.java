/*
 * Builds the strip under a feed row's title: a comment count, a like count, a flexible area of tag
 * chips, and a fixed-width negative-feedback icon at the right end. setOperInfo fills these from a
 * TYNewHomeModel and stores the model with the row index for the feedback popup to use later.
 * Picking a reason in the popup logs an event and posts the home-feed notification with the parent
 * view, while the popup's bottom button posts the row index instead. Tapping a tag logs an event
 * and routes to a search for that tag.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.reason.ReasonPopupWindow;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.FirstModule.newhome.adapter.FeedTagAdapter;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.view.SearchHistoryFoldLayout;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class TYNewHomeSmallCellOperBar extends LinearLayout implements FeedTagAdapter.IOnTagItemClick{

    private TextView dzText = null;
    private TextView plText = null;
    public String contId = "";
    private SearchHistoryFoldLayout tagFoldLayout;

    private ReasonPopupWindow reasonPopupWindow;
    private LinearLayout ffkLayout;
    private FeedTagAdapter feedTagAdapter;
    private int mInd;
    /**
     * Set only by setOperInfo. The feedback icon stays hidden until that call, so the popup
     * listener can read this model.
     */
    private TYNewHomeModel mTyHotModole;
    /**
     * Optional target for the dismissal notification; when it is unset, the immediate parent is
     * posted instead.
     */
    private View mParentView;
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;

    public TYNewHomeSmallCellOperBar(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeSmallCellOperBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeSmallCellOperBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initTagFoldLayout(Context mContext){
        // Inflated against the root view for its layout params but not attached to it. It is added
        // to this bar with weight 1, so the tags take whatever width the counts and the feedback
        // icon leave.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_feed_tag_list,(ViewGroup)getRootView(),false);
        addView(layout);
        LinearLayout.LayoutParams params = RSEngine.getLinearContentSize(0, 24, true);
        params.weight = 1;
        layout.setLayoutParams(params);

        tagFoldLayout = layout.findViewById(R.id.feed_tags);
        feedTagAdapter = new FeedTagAdapter();
        feedTagAdapter.setIOnTagItemClick(this);
        // Starts empty; setOperInfo replaces the list on every bind.
        ArrayList<String> tags = new ArrayList<>();
        feedTagAdapter.setNewData(tags);
        tagFoldLayout.setAdapter(feedTagAdapter);
    }

    public void setParentView(View view) {
        mParentView = view;
    }
    public void init(Context context){
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        setOrientation(HORIZONTAL);

        // The comment count is added before the like count, so it comes first in the row.
        plText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 22, Color.parseColor("#A6A7A9"));
        plText.setLayoutParams(RSEngine.getLinearContentSize(0, 0, true));
        addView(plText);

        dzText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 22, Color.parseColor("#A6A7A9"));
        dzText.setLayoutParams(RSEngine.getLinearContentSize(0, 0, true));
        addView(dzText);

        // Called between the counts and the feedback box so the tag area sits between them.
        initTagFoldLayout(context);

        ffkLayout = new LinearLayout(context);
        LinearLayout.LayoutParams ffkParam = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(30), LayoutParams.MATCH_PARENT);
        ffkParam.rightMargin = RSScreenUtils.SCREEN_VALUE(22);
        ffkLayout.setLayoutParams(ffkParam);
        ffkLayout.setOrientation(HORIZONTAL);
        ffkLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(ffkLayout);
        RSImage reasonImageView = RSUIFactory.image(context, new RSRect(0,0,24,24), "", R.mipmap.ic_new_main_ffk);
        reasonImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ffkLayout.addView(reasonImageView);
        reasonImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dealWithNegativeAction(view);
            }
        });
        // Stays hidden until setOperInfo decides, per model, whether to show it.
        ffkLayout.setVisibility(GONE);
    }

    public void setOperInfo(TYNewHomeModel tyNewHomeModel,String dzStr,String plStr, int ind){
        mTyHotModole = tyNewHomeModel;
        mInd = ind;
        Logcat.d("点赞","内容="+mTyHotModole.isZan);
        // The like text is the formatted dzCount with 赞 appended and is hidden when the count is
        // 0. The comment text is plStr followed by 评 and two spaces, hidden when plStr is empty;
        // plStr must not be null.
        dzText.setText(TYFMCountStrUtil.getCountString(mTyHotModole.dzCount)+"赞");
        plText.setText(plStr+""+"评"+"  ");
        dzText.setVisibility(mTyHotModole.dzCount == 0 ? GONE : VISIBLE);
        plText.setVisibility(plStr.equals("") ? GONE : VISIBLE);
        if (tyNewHomeModel.isYYW){
            ffkLayout.setVisibility(GONE);
        }else {
            ffkLayout.setVisibility(VISIBLE);
        }
        String feedTag = tyNewHomeModel.smartTag;
        // Tags are comma-separated, so "a,b" gives two chips. String.split drops trailing empty
        // strings, so "a,b," also gives two, while "a,,b" keeps an empty middle entry. A null or
        // empty smartTag clears the chips left from an earlier bind.
        if (!TextUtils.isEmpty(feedTag)) {
            String[] tagArray = feedTag.split(",");
            ArrayList<String> tags = new ArrayList<>(Arrays.asList(tagArray));
            feedTagAdapter.setNewData(tags);
        } else {
            ArrayList<String> tags = new ArrayList<>();
            feedTagAdapter.setNewData(tags);
        }
    }

    private void dealWithNegativeAction(View view) {
        // A new popup is built on each tap and kept in the field so its listener can dismiss it.
        reasonPopupWindow = new ReasonPopupWindow(view.getContext(), ShareUtils.buildNegativeDatas(), "不感兴趣");
        reasonPopupWindow.setOnItemClickListener(new ReasonPopupWindow.OnItemClickListener() {
            @Override
            public void onReasonListItemClick(int id) {
                reasonPopupWindow.dismiss();
                if (mParentView != null) {
                    RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.newhome", mParentView);
                } else {
                    RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.newhome", getParent());
                }
                String cont = mTyHotModole.contId;
                // Reason ids are zero-based, so id 0 is logged as resid=1 and reason=1, together
                // with the model's blockStr and contId.
                RSDataPost.shared().addEvent("&page=home&block=" + mTyHotModole.blockStr + "&rseat=negative&act=3031&bty=4&cont=" + cont + "&resid=" + (id + 1) + "&reason=" + (id + 1));
            }

            @Override
            public void onBottomButtonClick() {
                reasonPopupWindow.dismiss();
                // Posts the row index, boxed as an Integer, under the same notification name used
                // for reason picks.
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.newhome", mInd);
            }
        });
        reasonPopupWindow.showWindow(TYNewHomeSmallCellOperBar.this);
    }

    @Override
    public void onTagItemClick(int position, String tag) {
        // Position is zero-based, so the first tag is logged as rseat=1. The tag text is used both
        // as cont and as the search text in the route below.
        String s = "&act=3030&s2=&s3=&page=home&rseat="+(position+1)+"&block=feeds&bkid=&bty=2&cttp=&cont="+tag;
        RSDataPost.shared().addEvent(s);
        String uri = "xytynew://event?page_key=searchResult&text="+tag+"&text_uri=&show_result=0";
        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(uri,"home","")
        );
    }
}
