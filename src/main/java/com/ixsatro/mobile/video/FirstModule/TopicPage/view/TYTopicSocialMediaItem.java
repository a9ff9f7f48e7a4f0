/*
 * Builds one rounded list item for a topic feed: a 298 by 398 frame holding a
 * TYTopicSocialMediaImageCard cover and a bottom title overlay of up to two lines. setData binds a
 * TYTopicSocialMediaItemModel and stores its article id and list index for later clicks. Taps on
 * the cover climb the view parents until they reach this item as an RSClickInterface. The item
 * then reports them to an optional IBestGoalListener and, as a JSON object, to the inherited table
 * click listener, and posts the model's click event. setData has to run before clicks so that
 * mModel, mVid and mInd describe the shown article.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicSocialMediaItemModel;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IBestGoalListener;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.Iterator;

import org.json.JSONObject;

public class TYTopicSocialMediaItem extends RefTableBaseItem implements RSNotificationCenter.RSNotificationListener, RSClickInterface {
    public FrameLayout videoRoot;
    public TYTopicSocialMediaImageCard imgCard = null;
    public TYTopicSocialMediaItemModel mModel = null;
    public FrameLayout titLabParent = null;
    public TextView titLab = null;
    /**
     * Stays -1, and mVid stays empty, until setData binds a model; a click before that reports ind
     * -1 and an empty vid.
     */
    private int mInd = -1;
    private String mVid = "";
    public View bottomLine = null;
    private FrameLayout viewRoot = null;

    public TYTopicSocialMediaItem(Context context) {
        super(context);
        init(context);
    }

    public TYTopicSocialMediaItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicSocialMediaItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Optional; when null, onPlayBtnClick reaches only the table click listener.
     */
    private IBestGoalListener iBestGoalListener;

    public void setIBestGoalListener(IBestGoalListener iBestGoalListener) {
        this.iBestGoalListener = iBestGoalListener;
    }


    /**
     * The CardView gives the item 6dp rounded corners and viewRoot supplies the dark background.
     * titLabParent is added to the CardView after viewRoot, so the title overlay draws above the
     * cover.
     */
    public void init(Context context) {
        setClickable(true);
        CardView cardView = new CardView(context);
        cardView.setRadius(ScreenUtils.dip2px(getContext(), 6));
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 298, 398)));
        this.addView(cardView);

        viewRoot = new FrameLayout(context);
        viewRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 298, 398)));
        viewRoot.setBackgroundColor(Color.parseColor("#323F45"));
        cardView.addView(viewRoot);

        videoRoot = new FrameLayout(context);
        // videoRoot and imgCard share this one LayoutParams object, so a later change to it
        // affects both; imgCard is added after videoRoot and sits on top of it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(398));
        videoRoot.setLayoutParams(lp);
        viewRoot.addView(videoRoot);

        imgCard = new TYTopicSocialMediaImageCard(context, new RSRect(0, 0, 298, 398));
        imgCard.setLayoutParams(lp);
        viewRoot.addView(imgCard);

        int labelMargin = RSScreenUtils.SCREEN_VALUE(16);
        titLabParent = new FrameLayout(getContext());
        // A fixed height with BOTTOM gravity pins the overlay to the card's lower edge. The title
        // inside is bottom-aligned with scaled 24 bottom and 16 side margins, and is cut with an
        // ellipsis after two lines.
        FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(132));
        tlp.gravity = Gravity.BOTTOM;
        titLabParent.setLayoutParams(tlp);
        cardView.addView(titLabParent);


        titLab = RSUIFactory.textView(context, null, "", TYFont.shared().light, 24, Color.WHITE);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp1.leftMargin = labelMargin;
        lp1.rightMargin = labelMargin;
        lp1.bottomMargin = RSScreenUtils.SCREEN_VALUE(24);
        lp1.gravity = Gravity.BOTTOM;
        titLab.setLayoutParams(lp1);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        titLab.setMaxLines(2);
        titLabParent.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_social_media_title_bg));

        titLabParent.addView(titLab);



    }

    /**
     * Overload that binds without calling super.setData and shows no duration; like the
     * three-argument setData it records articleId as mVid for click events. A model of any other
     * type is ignored and the previous state stays in place.
     */
    public void setData(Object data, int ind) {
        try {
            if (data instanceof TYTopicSocialMediaItemModel) {
                mModel = (TYTopicSocialMediaItemModel) data;
                mInd = ind;
                mVid = mModel.articleId;
                // canPlay true shows the play icon, the empty typeTagUrl hides any tag left from
                // an earlier bind, and picUrl becomes the cover.
                imgCard.setCardInfo(mModel.articleTitle, true, false, "", "", "", "", mModel.picUrl, "");
                if (mModel != null) {
                    titLab.setText(mModel.articleTitle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setData(Object data, boolean refresh, int ind) {
        // Runs the base setData first, then binds like the two-argument form but passes timeLen to
        // the card.
        super.setData(data, refresh, ind);
        try {
            if (data instanceof TYTopicSocialMediaItemModel) {
                mModel = (TYTopicSocialMediaItemModel) data;
                mInd = ind;
                mVid = mModel.articleId;
                imgCard.setCardInfo(mModel.articleTitle, true, false, "", "", "", mModel.timeLen, mModel.picUrl, "");
                if (mModel != null) {
                    titLab.setText(mModel.articleTitle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches this item's subtree for a view tagged 66882 and removes it from imgCard only if it
     * is an HFJJPlayerEndView.
     */
    @Override
    public void onItemDetached() {
        try {
            View endView = findViewWithTag(66882);
            if (endView != null) {
                if (endView instanceof HFJJPlayerEndView) {
                    imgCard.removeView(endView);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //收到监听
    @Override
    public void onReceiveNotification(Object obj) {
        // Notifications are dropped until a model is bound, and payloads that are not JSONObjects,
        // including null, are ignored.
        if (mModel == null) {
            return;
        }
        if (obj != null && obj instanceof JSONObject) {
            try {
                JSONObject jObj = (JSONObject) obj;
                Iterator<String> keys = jObj.keys();
                while (keys.hasNext()) {
                    String temKey = keys.next();
                    String temVal = jObj.getString(temKey);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters this item from the shared notification center under that name each time it
        // leaves the window.
        super.onDetachedFromWindow();
        //移除监听
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    @Override
    public void onPlayBtnClick(View itemView) {
        // The IBestGoalListener gets only the index. The table listener then gets action play with
        // vid and ind; after setData with index 3, it receives ind 3. Any exception is swallowed,
        // including one from a missing model while posting the click event, and by then
        // onTableItemClick has already run.
        if (iBestGoalListener != null) {
            iBestGoalListener.playImageClick(mInd);
        }
        if (itemClickListener != null) {
            try {
                JSONObject jObj = new JSONObject();
                jObj.put("action", "play");
                jObj.put("vid", mVid);
                jObj.put("ind", mInd);
                itemClickListener.onTableItemClick(jObj);
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onImageClick() {

        // Sends the same play action to the table listener as onPlayBtnClick but skips the
        // IBestGoalListener.
        if (itemClickListener != null) {
            try {
                JSONObject jObj = new JSONObject();
                jObj.put("action", "play");
                jObj.put("vid", mVid);
                jObj.put("ind", mInd);
                itemClickListener.onTableItemClick(jObj);
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
            } catch (Exception ex) {
            }
        }

    }

    public void setEndViewStyle() {

    }

    public void onItemClick(View v) {

    }
}
