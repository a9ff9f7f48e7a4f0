/*
 * Shows a medal ranking list inside a rounded, theme-tinted card and reports clicks on its rows.
 * init builds a vertical RecyclerView with OlympicMedalAdapter and registers this cell as the
 * adapter's IOnItemClickListener. setData passes the model's medalInfos to the adapter. A row
 * click routes to the model's jumpUri and posts an act=3030 event with the row position, while
 * uploadList posts the act=2011 event for the block.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.OlympicMedalAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicOlympicMedalModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.DrawableUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

public class TYTopicOlympicMedalCell extends TopicBaseItem implements IOnItemClickListener {

    public static final int viewType = 99723;

    private Context mContext;
    private View mRootView;

    /**
     * Set to true at the end of every setData call, whatever the argument was.
     */
    private boolean mIsInitData;

    private RecyclerView mRvOlympicMedalRankContents;
    private LinearLayoutManager mLinearLayoutManager;
    private OlympicMedalAdapter mOlympicMedalAdapter;
    private TYTopicOlympicMedalModel mModel;

    /**
     * Copied from the model in setData and used as chid in both analytics strings. Before the
     * first bind it is null.
     */
    private String channelId;

    public TYTopicOlympicMedalCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicOlympicMedalCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicOlympicMedalCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // mRootView is the cv_root child, not the cell itself, so the margin and the themed
        // background go on that inner card.
        mRootView = LayoutInflater.from(context).inflate(R.layout.item_topic_olympic_medal_rank, this).findViewById(R.id.cv_root);
        mRvOlympicMedalRankContents = findViewById(R.id.rv_topic_olympic_medal_rank);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvOlympicMedalRankContents.setLayoutManager(mLinearLayoutManager);
        if (mOlympicMedalAdapter == null) {
            mOlympicMedalAdapter = new OlympicMedalAdapter();
        }
        mRvOlympicMedalRankContents.setAdapter(mOlympicMedalAdapter);
        mOlympicMedalAdapter.setIOnItemClickListener(this);
        setBottomMargin(mRootView);
        setThemeColors();
    }

    private void setThemeColors() {
        // The card is tinted only once the theme singleton has data. Otherwise it keeps the
        // background from the layout.
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                // The theme's main head colour at 10% alpha, falling back to white when the theme
                // value cannot be parsed.
                int color = ColorUtils.getColorWithAlpha(0.1f, ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(mContext, R.color.white)));
                int dp_6 = ScreenUtils.dip2px(mContext,6);
                int widthPx = ScreenUtils.dip2px(mContext,1);
                // The same 6dp radius is passed eight times, one x and one y radius for each
                // corner. Failures are caught and the card keeps its layout background.
                GradientDrawable dotDrawable = DrawableUtil.getRoundRectDrawable(new float[]{dp_6, dp_6, dp_6, dp_6, dp_6, dp_6, dp_6, dp_6}, color, 3, widthPx);
                mRootView.setBackground(dotDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setData(Object t, boolean b, int index) {
        super.setData(t, b, index);
        if (t != null && t instanceof TYTopicOlympicMedalModel) {
            mModel = (TYTopicOlympicMedalModel) t;
            channelId = mModel.getChannelId();
            // With null medalInfos the adapter keeps the rows from the previous bind.
            if (mModel.medalInfos != null) {
                mOlympicMedalAdapter.setDataList(mModel.medalInfos);
            }
        }
        this.mIsInitData = true;
    }

    /**
     * Posts the block's act=2011 event with empty rseat and cont. The cell itself never calls it.
     */
    public void uploadList() {
        String stringBuffer = "&" + "chid=" + channelId
                + "&" + "page=" + "home"
                + "&" + "act=" + "2011"
                + "&" + "block=" + "ztmb033"
                + "&" + "rseat=" + ""
                + "&" + "cont=" + "";
        RSDataPost.shared().addEvent(stringBuffer);
    }

    @Override
    public void onItemClickListener(String tag, int position, Object obj) {
        // Only clicks the adapter tags as OlympicMedalContentHolder are handled, compared without
        // regard to case.
        if ("OlympicMedalContentHolder".equalsIgnoreCase(tag)) {
            //话题页点击
            if (mModel != null && StringUtils.isNotEmpty(mModel.jumpUri)) {
                // Every row leads to the same place, the model's jumpUri. The event below is
                // posted even when there is no URI to jump to.
                RSRouter.shared().jumpToWithUri(getContext(), (mModel).jumpUri);
            }
            //&chid=首页频道id&page=home&act=3030&block=ztmb033
            String pos = String.valueOf(position);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("&")
                    .append("chid=").append(channelId)
                    .append("&")
                    .append("page=").append("home")
                    .append("&")
                    .append("act=").append("3030")
                    .append("&")
                    .append("block=").append("ztmb033")
                    .append("&")
                    .append("rseat=").append(pos)
                    .append("&")
                    .append("cont")
                    .append("&");
            String repBack = stringBuffer.toString();
            RSDataPost.shared().addEvent(repBack);
        }
    }
}
