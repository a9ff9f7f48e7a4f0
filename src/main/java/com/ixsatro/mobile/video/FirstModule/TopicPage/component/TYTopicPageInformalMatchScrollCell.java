package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.InformalMatchCellAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.InformalMatchUpdateBean;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYInformalMatchModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYInformalScrollMatchModel;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.Map;

/**
 * The schedule of matches outside the regular fixtures (非正式比赛) on a topic page: an optional head
 * picture over a sideways row of match cards that starts at the default match; the page's score
 * polling updates the cards in place (updateMatch).
 */
public class TYTopicPageInformalMatchScrollCell extends TopicBaseItem {

    public static final int viewType = 99727;

    public TYInformalScrollMatchModel mModel;
    private RSImage headImage;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private InformalMatchCellAdapter mAdapter;


    public TYTopicPageInformalMatchScrollCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageInformalMatchScrollCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Sizes are in 750-wide design units. setData later changes the height to fit the head.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 330)));
        headImage = RSUIFactory.image(context, new RSRect(24, 0, 702, 80), "", 0);
        headImage.setScaleType(ImageView.ScaleType.FIT_XY);
        headImage.setVisibility(GONE);
        headImage.setOnClickListener(v -> {
            if (mModel != null && !TextUtils.isEmpty(mModel.headImgJumpUri)) {
                // The click report is sent only when the head has somewhere to go.
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
                RSRouter.shared().jumpToWithUri(getContext(), mModel.headImgJumpUri);
            }
        });
        addView(headImage);

        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 310)));
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The theme's card colour is parsed with opaque white as the fallback.
        int color = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getRaceCardColor(), 0xFFFFFFFF);
        mAdapter = new InformalMatchCellAdapter(context, null, color);
        mRecyclerView.setAdapter(mAdapter);
        addView(mRecyclerView);
    }

    @Override
    public void setData(Object data, boolean isScrolling, int index) {
        super.setData(data, isScrolling, index);
        if (!(data instanceof TYInformalScrollMatchModel)) {
            return;
        }
        mModel = (TYInformalScrollMatchModel) data;
        boolean hasHead = !TextUtils.isEmpty(mModel.headImgUrl);
        headImage.setVisibility(hasHead ? VISIBLE : GONE);
        if (hasHead) {
            GlideUtils.loadImage(getContext(), mModel.headImgUrl, headImage);
        }
        // With a head, the list starts at 96, which is the 80-high head plus a 16 gap. The cell
        // grows to 96 + 330 = 426, and without a head it is 330.
        int top = hasHead ? 96 : 0;
        mRecyclerView.setLayoutParams(RSEngine.getFrame(new RSRect(0, top, 750, 310)));
        getLayoutParams().height = RSEngine.getFrame(new RSRect(0, 0, 750, top + 330)).height;
        mAdapter.setData(mModel);
        // Only positions 1 to size-1 scroll. 0 or an index out of range leave the scroll as it is.
        if (mModel.isDefaultPosition > 0 && mModel.isDefaultPosition < mModel.list.size()) {
            mLayoutManager.scrollToPositionWithOffset(mModel.isDefaultPosition, 0);
        }
    }

    @Override
    protected void onItemDetached() {
    }

    /** New scores and states from the page's polling, by match id. */
    public void updateMatch(Map<String, InformalMatchUpdateBean> games) {
        if (mModel == null || games == null) {
            return;
        }
        for (TYInformalMatchModel match : mModel.list) {
            // Matches missing from games keep their current data.
            InformalMatchUpdateBean bean = games.get(match.matchId);
            if (bean != null) {
                match.updateDataFromPolling(bean);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /** Show report of the shown match cards (their match ids and 1-based places). */
    public String getShowRepString() {
        if (mModel == null || TextUtils.isEmpty(mModel.showDataPostString)) {
            return "";
        }
        StringBuilder cont = new StringBuilder();
        StringBuilder rseat = new StringBuilder();
        int first = mLayoutManager.findFirstVisibleItemPosition();
        int last = mLayoutManager.findLastVisibleItemPosition();
        // With nothing laid out, first is -1 and the i >= 0 check gives empty lists. If cards 2 to
        // 4 show, cont holds their three ids and rseat is "3,4,5".
        for (int i = first; i >= 0 && i <= last && i < mModel.list.size(); i++) {
            if (cont.length() > 0) {
                cont.append(',');
                rseat.append(',');
            }
            cont.append(mModel.list.get(i).matchId);
            rseat.append(i + 1);
        }
        return mModel.showDataPostString + "&cont=" + cont + "&rseat=" + rseat;
    }

    /** Show report of the head picture, when it shows. */
    public String getShowImageRepString() {
        // There is no head report while the head is hidden.
        if (mModel == null || headImage.getVisibility() != View.VISIBLE) {
            return "";
        }
        return mModel.showTagDataPostString;
    }
}
