/*
 * Builds a list cell with a background picture, a fixed heading and a white panel holding a
 * RecyclerView of lottery questions. setData takes a TYLotteryModel, sizes the background to the
 * screen width, and gives the adapter at most six questions whose text is not empty. The adapter
 * reports taps through onExclusiveItemClicked, which sends a QA page request to the table's item
 * listener and logs a click event. getShowRepString builds the exposure event string from the rows
 * the layout manager currently shows.
 */
package com.ixsatro.mobile.video.FirstModule.LuckyLottery.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.adapter.QuestionAdapter;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.listener.OnQuestionItemClickListener;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.model.LotteryQuestionEntity;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.model.TYLotteryModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class TYLuckyLotteryQuestionCell extends RefTableBaseItem implements OnQuestionItemClickListener {

    /**
     * The table uses this id to choose this cell class. It differs from the 99681 used by
     * TYLuckyLotteryTimeCell.
     */
    public static final int viewType = 99683;
    public TYLotteryModel mModel = null;
    private int mInd = -1;
    private String mVid = "";
    private TextView titleView = null;
    public FrameLayout questionRoot;
    public RSImage bgIcon = null;
    private FrameLayout viewRoot = null;
    RecyclerView recyclerView;
    QuestionAdapter adapter;
    LinearLayoutManager layoutManager;

    public TYLuckyLotteryQuestionCell(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TYLuckyLotteryQuestionCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYLuckyLotteryQuestionCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {

        setClickable(true);

        // The cell is SCREEN_VALUE(750) wide. viewRoot below is 710 wide with a left margin of 20,
        // which centres the content with 20 on each side.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(32);
        setLayoutParams(layoutParams);
        // This placeholder size holds until setData resizes the image to the picture's aspect
        // ratio.
        bgIcon = RSUIFactory.image(context, new RSRect(0, 0, 710, 560), "", 0xffffffff);
        addView(bgIcon);

        viewRoot = new FrameLayout(context);
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(710), FrameLayout.LayoutParams.WRAP_CONTENT);
        viewParams.leftMargin = RSScreenUtils.SCREEN_VALUE(20);
        viewRoot.setLayoutParams(viewParams);
        addView(viewRoot);

        titleView = RSUIFactory.textView(context, new RSRect(0, 16, 702, 48), "福彩开奖热点问答", TYFont.shared().regular, 34, Color.parseColor("#ffffff"));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        viewRoot.addView(titleView);

        questionRoot = new FrameLayout(context);
        // The fixed-height panel starts 80 units down, below the heading, which ends at 16+48=64.
        FrameLayout.LayoutParams questionParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(710), RSScreenUtils.SCREEN_VALUE(530));
        questionParams.topMargin = RSScreenUtils.SCREEN_VALUE(80);
        questionParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(23);
        questionParams.gravity = Gravity.CENTER_HORIZONTAL;
        questionRoot.setLayoutParams(questionParams);
        questionRoot.setBackground(getContext().getResources().getDrawable(R.drawable.shap_ffffff_4));
        viewRoot.addView(questionRoot);

        recyclerView = new RecyclerView(getContext());
        FrameLayout.LayoutParams recyclerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(recyclerParams);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new QuestionAdapter(getContext());
        // Sends row taps back to this cell's onExclusiveItemClicked.
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        questionRoot.addView(recyclerView);
    }

    @Override
    public void setData(Object data, boolean endDragging, int ind) {
        super.setData(data, endDragging, ind);
        // Data of any other type is ignored, and the cell keeps showing its previous model.
        if (data != null && data instanceof TYLotteryModel) {

            TYLotteryModel model = (TYLotteryModel) data;
            mModel = model;
            mInd = ind;

            // 设置背景
            FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) bgIcon.getLayoutParams();
            if (bgLayoutParams != null && mModel.questionBgPicAppV2 != null) {
                // Keeps the picture's ratio at full screen width. For a 1500x1000 picture, scale
                // is 1.5, and a 1080-wide screen gives a height of 720.
                float scale = mModel.questionBgPicAppV2.getWidth() / (float) mModel.questionBgPicAppV2.getHeight();
                bgLayoutParams.width = RSScreenUtils.SCREEN_WIDTH();
                bgLayoutParams.height = (int) (bgLayoutParams.width / scale);
                bgLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                if (!TextUtils.isEmpty(mModel.questionBgPicAppV2.getUrl())) {
                    GlideUtils.loadImage(getContext(), mModel.questionBgPicAppV2.getUrl(), bgIcon);
                }
            }

            if (adapter != null) {
                List<LotteryQuestionEntity> questionEntities = new ArrayList<>();
                // Skips null entries and entries with empty question text, and stops once six are
                // kept. With ten entries where the second is empty, the kept list is entries 1 and
                // 3 to 7.
                for (int i = 0; i < model.questionEntityList.size(); i++) {
                    LotteryQuestionEntity questionEntity = model.questionEntityList.get(i);
                    if (questionEntity == null || TextUtils.isEmpty(questionEntity.getQuestion())) {
                        continue;
                    }
                    questionEntities.add(questionEntity);
                    if (questionEntities.size() == 6)
                        break;

                }
                // Replaces the adapter's list, so rows from a previous model do not remain.
                adapter.resetData(questionEntities);
            }
        }
    }

    @Override
    public void onItemDetached() {

    }

    @Override
    public void onExclusiveItemClicked(int position, String articleId) {
        // Reads mModel, so a click depends on setData having run first. Since the adapter only
        // gets rows in setData, that order holds whenever a row exists.
        JSONObject obj = new JSONObject();
        obj.put("type", "QA");
        obj.put("uri", mModel.questionH5UrlAppIxsatro + articleId);
        obj.put("title", getContext().getString(R.string.lottery_QA_detail));

        itemClickListener.onTableItemClick(obj);

        // Seat numbers are 1-based, so the first row is reported as rseat=1.
        RSDataPost.shared().addEvent(mModel.clickDataPostString
                + "&rseat=" + (position + 1)
                + "&cont=" + articleId);
    }

    /**
     * Joins the visible rows' article ids and 1-based seats. If rows 1 to 3 (0-based) are visible
     * with ids a, b and c, the string ends in "&cont=a,b,c&rseat=2,3,4".
     */
    public String getShowRepString() {
        try {
            // Positions come from the filtered adapter list, and the loop reads that same list at
            // each visible position. With nothing visible, both positions are -1 and the loop runs once with
            // get(-1), which the catch turns into "".
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            StringBuilder articleIds = new StringBuilder();
            StringBuilder seats = new StringBuilder();
            for (int i = firstItem; i <= lastItem; i++) {
                // With no model or no rows, no entries are added and both lists stay empty.
                if (mModel == null || adapter.getData().isEmpty()) {
                    continue;
                }
                LotteryQuestionEntity item = adapter.getData().get(i);
                if (articleIds.length() == 0) {
                    articleIds.append(item.getArticleId());
                    seats.append("");
                    seats.append((i + 1));
                } else {
                    articleIds.append(",");
                    articleIds.append(item.getArticleId());
                    seats.append(",");
                    seats.append((i + 1));
                }
            }

            // Without a model, only the bare parameter tail is returned.
            if (mModel != null) {
                return mModel.showDataPostString + "&cont=" + articleIds + "&rseat=" + seats;
            } else {
                return "&cont=" + articleIds + "&rseat=" + seats;
            }
        } catch (Exception e) {
            return "";
        }
    }
}
