/*
 * A single carousel card for a best-goal video: a cover image over a video container, the match
 * title, a vote button, and a badge with rank and vote count. init builds a fixed 464x348 layout.
 * Either setData overload binds a TYNewHomeHotGoalVideoModel and stores its index in mInd, which
 * later tags the vote jump, the play callback and the click events. When called, onPlayBtnClick
 * notifies the IBestGoalListener and then the table item-click listener, while onImageClick
 * notifies only the latter. Both also post the model's click report string. The vote button posts
 * "jump_best_goal_tab", stores mInd in SSApplication.bestGoalIndex and reports a vote event.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.SecondBestGoal.component.TYSecondOtherBestGoalImageCard;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IBestGoalListener;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeHotGoalVideoModel;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TYNewHomeBestGoalItem extends RefTableBaseItem implements RSNotificationCenter.RSNotificationListener, RSClickInterface {

    /**
     * Container for the playing video, hidden again by the cell's resetImgCardState.
     */
    public FrameLayout videoRoot;

    public TYSecondOtherBestGoalImageCard imgCard = null;

    public TYNewHomeHotGoalVideoModel mModel = null;

    /**
     * Index passed to setData; it stays -1 until a model is bound.
     */
    private int mInd = -1;
    private String mVid = "";

    public View bottomLine = null;

    public RSImage headerIcon = null;
    public RSImage toVoteIcon = null;

    public TextView rankText = null;
    public TextView voteNumText = null;
    public RSImage teamIcon = null;
    public TextView matchInfoText = null;
    public TextView voteText = null;

    private IBestGoalListener iBestGoalListener;

    public void setIBestGoalListener(IBestGoalListener iBestGoalListener) {
        this.iBestGoalListener = iBestGoalListener;
    }

    public void setEndViewStyle(){

    }

    private FrameLayout viewRoot = null;

    public TYNewHomeBestGoalItem(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeBestGoalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeBestGoalItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        // Fixed width in screen units; the height is WRAP_CONTENT.
        setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(464), FrameLayout.LayoutParams.WRAP_CONTENT));

        // The card frame and viewRoot share the same 464x348 design rect, and the card uses a
        // 12-unit corner radius.
        CardView cardView = new CardView(context);
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 464, 348)));
        cardView.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        addView(cardView);

        viewRoot = new FrameLayout(context);
        viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 464, 348)));
        viewRoot.setBackgroundColor(Color.parseColor("#323F45"));
        cardView.addView(viewRoot);

        videoRoot = new FrameLayout(context);
        // This single LayoutParams instance is used for both videoRoot and imgCard. Changing it
        // resizes both, which keeps the cover exactly over the 262-unit video area.
        FrameLayout.LayoutParams rvItemLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(262));

        videoRoot.setLayoutParams(rvItemLp);
        viewRoot.addView(videoRoot);

        //创建图片封面的View层
        imgCard = new TYSecondOtherBestGoalImageCard(context, new RSRect(0, 0, 464, 262));
        imgCard.setLayoutParams(rvItemLp);
        viewRoot.addView(imgCard);

        // The title starts at y 272, just below the 262-unit media area, and is cut to one line
        // with a trailing ellipsis.
        matchInfoText = RSUIFactory.textView(context, new RSRect(20, 272, 320, 28), "", TYFont.shared().regular, 20, Color.parseColor("#FCffffff"));
        matchInfoText.setSingleLine();
        matchInfoText.setGravity(Gravity.CENTER_VERTICAL);
        matchInfoText.setEllipsize(TextUtils.TruncateAt.END);
        matchInfoText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        viewRoot.addView(matchInfoText);

        // x 352 leaves a 12-unit gap after the title, which ends at 20 + 320 = 340. The button
        // ends at 444, which is 20 units inside the 464-unit card.
        voteText = RSUIFactory.textView(context, new RSRect(352, 286, 92, 38), "投票", TYFont.shared().regular, 20, Color.parseColor("#ffffff"));
        voteText.setGravity(Gravity.CENTER);
        voteText.setBackground(context.getResources().getDrawable(R.drawable.shap_00bf50_00c2ec_3));

        viewRoot.addView(voteText);

        // Badge row placed with margins of 20 left and 308 top. It holds the rank text followed by
        // the vote count, side by side in the LinearLayout's default horizontal orientation.
        LinearLayout linearLayout = new LinearLayout(context);
        FrameLayout.LayoutParams linearLayoutLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutLp.leftMargin = RSScreenUtils.SCREEN_VALUE(20);
        linearLayoutLp.topMargin = RSScreenUtils.SCREEN_VALUE(308);
        linearLayout.setLayoutParams(linearLayoutLp);
        linearLayout.setBackground(context.getResources().getDrawable(R.drawable.shap_1affffff_3));
        viewRoot.addView(linearLayout);

//        Top1
        rankText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 20, Color.parseColor("#FFC83B"));
        FrameLayout.LayoutParams rankLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rankLayoutParams.leftMargin= RSScreenUtils.SCREEN_VALUE(10);
        rankText.setLayoutParams(rankLayoutParams);
        rankText.setSingleLine();
        rankText.setGravity(Gravity.CENTER_VERTICAL);
        rankText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        linearLayout.addView(rankText);
//        10万票
        voteNumText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 20, Color.parseColor("#80FFFFFF"));
        FrameLayout.LayoutParams voteNumLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        voteNumLayoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(10);
        voteNumLayoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(10);
        voteNumText.setLayoutParams(voteNumLayoutParams);
        voteNumText.setSingleLine();
        voteNumText.setGravity(Gravity.CENTER_VERTICAL);
        voteNumText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        linearLayout.addView(voteNumText);


        voteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转最佳进球tab页
                EventBus.getDefault().post(new MessageEvent("jump_best_goal_tab", 0));
                // Stores this card's index globally, for use after the tab jump.
                SSApplication.bestGoalIndex = mInd;

                // Vote report: act 3030, page home, block top_goal, rseat vote, and chid taken
                // from the bound model.
                String dataPostStr = "&act=3030&s2=&s3=&page=home&chid="+ mModel.channelId +"&block=top_goal&origin=&rseat=vote&cont=";
                RSDataPost.shared().addEvent(dataPostStr);
            }
        });
    }


    /**
     * Binds the model and index and also sets the rank badge, which the table overload leaves
     * untouched. The text is "Top" + (ind + 1). Indexes 0 to 2 get their own colors and every
     * later index gets #E7E7E7, so ind 4 shows "Top5" in #E7E7E7.
     */
    public void setData(Object data, int ind) {
        try {
            if (data instanceof TYNewHomeHotGoalVideoModel) {
                TYNewHomeHotGoalVideoModel model = (TYNewHomeHotGoalVideoModel)data;

                mModel = model;

                mInd = ind;

                imgCard.setCardInfo( model.articleTitle,true,false,"","","",model.timelen,model.picUrl,"");

                matchInfoText.setText(mModel.matchTitle);

                rankText.setText("Top" + (ind + 1));

                String cl = "";
                if (ind == 0){
                    cl = "#FFC83B";
                }else if (ind == 1){
                    cl = "#FF7E3B";
                }else if (ind == 2){
                    cl = "#CA9C83";
                }else {
                    cl = "#E7E7E7";
                }
                rankText.setTextColor(Color.parseColor(cl));

                try {
                    // A null, empty, non-numeric or out-of-int-range volume_count throws
                    // NumberFormatException, and the catch hides the count. "0" shows "0票", and
                    // any other value is formatted by TYFMCountStrUtil.
                    long voteNum = Integer.parseInt(mModel.volume_count);
                    if (voteNum == 0) {
                        voteNumText.setText("0票");
                    } else {
                        voteNumText.setText(TYFMCountStrUtil.getCountForGoalString(voteNum, "票"));
                    }

                    voteNumText.setVisibility(StringUtils.isEmpty(mModel.volume_count) ? View.GONE : View.VISIBLE);
                }catch (Exception e){
                    voteNumText.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called by the table. It binds the same fields as the two-argument overload except the rank
     * text and color, so the badge keeps whatever was last set.
     */
    @Override
    public void setData(Object data, boolean isSelect, int ind) {
        super.setData(data, isSelect, ind);

        try {
            if (data instanceof TYNewHomeHotGoalVideoModel) {
                TYNewHomeHotGoalVideoModel model = (TYNewHomeHotGoalVideoModel) data;
                mModel = model;

                mInd = ind;

                imgCard.setCardInfo( model.articleTitle,true,false,"","","",model.timelen,model.picUrl,"");

                matchInfoText.setText(mModel.matchTitle);

                try {
                    long voteNum = Integer.parseInt(mModel.volume_count);
                    if (voteNum == 0) {
                        voteNumText.setText("0票");
                    } else {
                        voteNumText.setText(TYFMCountStrUtil.getCountForGoalString(voteNum, "票"));
                    }

                    voteNumText.setVisibility(StringUtils.isEmpty(mModel.volume_count) ? View.GONE : View.VISIBLE);
                }catch (Exception e){
                    voteNumText.setVisibility(View.GONE);
                    e.printStackTrace();
                }


            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onItemDetached() {
        try {
            // The int is boxed, so the tag match is against Integer 66882 on this view or any
            // descendant. A match that is an HFJJPlayerEndView is removed through
            // imgCard.removeView.
            View onErrorView = findViewWithTag(66882);
            if (onErrorView != null && onErrorView instanceof HFJJPlayerEndView) {
                imgCard.removeView(onErrorView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveNotification(Object obj) {
        if (mModel != null && obj != null && obj instanceof JSONObject) {
            try {
                JSONObject jsonObj = (JSONObject)obj;
                Iterator<String> iter = jsonObj.keys();
                while(iter.hasNext()){
                    String key = iter.next();

                    jsonObj.getString(key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unregisters this card from that notification name when it leaves the window, so
        // onReceiveNotification is not called on it afterwards.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    /**
     * The listener runs first and gets mInd, so the cell can scroll to the card and post its
     * delayed event. The table listener then receives {"action":"play","vid":mVid,"ind":mInd}, and
     * the click report is posted. Any exception in that second block is swallowed.
     */
    @Override
    public void onPlayBtnClick(View view) {
        if (iBestGoalListener != null) {
            iBestGoalListener.playImageClick(mInd);
        }
        if (itemClickListener != null) {
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("action", "play");
                jsonObj.put("vid", mVid);
                jsonObj.put("ind", mInd);

                itemClickListener.onTableItemClick(jsonObj);

                RSDataPost.shared().addEvent(mModel.clickDataPostString);
            } catch (Exception e) {}
        }
    }

    public void onItemClick(View view) {

    }

    /**
     * Same event and report as onPlayBtnClick, but the IBestGoalListener is not called, so the
     * carousel does not scroll.
     */
    @Override
    public void onImageClick() {
        if (itemClickListener != null) {
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("action", "play");
                jsonObj.put("vid", mVid);
                jsonObj.put("ind", mInd);

                itemClickListener.onTableItemClick(jsonObj);

                RSDataPost.shared().addEvent(mModel.clickDataPostString);
            } catch (Exception e) {}
        }
    }
}
