/*
 * Builds a home-feed list row for a live match, with an image card on top and a bottom strip
 * holding a headline, a row of home and guest names, icons and scores, a league title and a "看直播"
 * (watch live) button. The table calls setData with a TYNewHomeLiveModel and a row position. These
 * fill the views and are kept in mModel and mInd for later taps. Row, play-button and image taps
 * reach itemClickListener as JSONObjects carrying action, vid and ind, while the watch-live button
 * routes straight to the model's jumpUri. The cell registers with RSNotificationCenter in init and
 * removes itself in onDetachedFromWindow.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYNewHomeImageCard;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeLiveModel;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Acts as its own notification listener and click callback, so the RSClickInterface taps and the
 * row tap all pass through this class.
 */
public class TYNewHomeDbZbCell extends RefTableBaseItem implements RSNotificationCenter.RSNotificationListener, RSClickInterface {

    public static final int viewType = 99989;

    public TYNewHomeImageCard imgCard = null;
    /**
     * Set only by setData and read by the watch-live handler for its jump target, so it always
     * holds the last match bound to this cell.
     */
    public TYNewHomeLiveModel mModel = null;
    /**
     * Row position from setData, sent as ind in every click payload; it stays at -1 until data
     * arrives.
     */
    private int mInd = -1;
    /**
     * Sent as vid in every click payload.
     */
    private String mVid = "";

    public FrameLayout videoRoot;
    public FrameLayout bottomRoot;
    public TextView msgText = null;
    public TextView titleText = null;
    public TextView hName = null;
    public TextView gName = null;
    public TextView hScore = null;
    public TextView gScore = null;
    public RSImage hIcon = null;
    public RSImage gIcon = null;
    public RSImage zbIcon = null;
    public TextView zbText = null;
    public RSImage rightIcon = null;

    /**
     * 初始化
     * @param context
     */
    public TYNewHomeDbZbCell(Context context) {
        super(context);
        // Every constructor ends in init, so the view tree and the notification registration exist
        // however the cell is created.
        init(context);
    }

    public TYNewHomeDbZbCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeDbZbCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // 初始化
    public void init(Context context) {
        setClickable(true);
        // The cell is 586 tall but the white panel is 570, so a 16-unit band of this grey
        // background shows below the panel.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 586)));
        setBackgroundColor(Color.parseColor("#F4F5F6"));
        setOnClickListener(v -> onItemClick(v));

        FrameLayout mainView = new FrameLayout(context);
        mainView.setBackgroundColor(Color.WHITE);
        mainView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 570)));
        addView(mainView);

        CardView contentV = new CardView(context);
        // A 24 inset plus 702 width leaves 24 on the right of the 750-wide cell; added to the cell
        // after mainView, the card draws above the white panel.
        contentV.setLayoutParams(RSEngine.getFrame(new RSRect(24, 24, 702, 530)));
        contentV.setRadius(RSScreenUtils.SCREEN_VALUE(8));
        addView(contentV);

        // 顶部视频
        videoRoot = new FrameLayout(context);
        // Shared by videoRoot and imgCard, so the image card covers the video container exactly
        // and, being added later, draws on top of it.
        FrameLayout.LayoutParams lp63 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                RSScreenUtils.SCREEN_VALUE(395));
        videoRoot.setLayoutParams(lp63);
        contentV.addView(videoRoot);

        imgCard = new TYNewHomeImageCard(context, new RSRect(24, 24, 702, 395));
        imgCard.setLayoutParams(lp63);
        contentV.addView(imgCard);

        // 底部
        bottomRoot = new FrameLayout(context);
        // Starts at 395, directly under the 395-tall image area.
        bottomRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 395, 702, 136)));
        bottomRoot.setBackgroundResource(R.drawable.shap_new_home_dbzb);
        contentV.addView(bottomRoot);
        // 单条信息
        msgText = RSUIFactory.textView(context, new RSRect(20, 26, 508, 36), "", TYFont.shared().regular, 28, Color.parseColor("#FFFFFF"));
        msgText.setSingleLine();
        msgText.setGravity(Gravity.CENTER_VERTICAL);
        msgText.setEllipsize(TextUtils.TruncateAt.END);
        bottomRoot.addView(msgText);
        // 比分
        LinearLayout infoRoot = new LinearLayout(context);
        // Children go left to right as home name, home icon, home score, guest score, guest icon
        // and guest name, so the two scores meet in the middle.
        infoRoot.setLayoutParams(RSEngine.getFrame(new RSRect(24, 78, 428, 32)));
        infoRoot.setOrientation(LinearLayout.HORIZONTAL);
        bottomRoot.addView(infoRoot);
        hName = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 24, Color.parseColor("#CCFFFFFF"));
        // One wrap-content params object is reused by every text view in the score row and by the
        // button label.
        LinearLayout.LayoutParams lp15 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hName.setLayoutParams(lp15);
        hName.setGravity(Gravity.CENTER_VERTICAL);
        infoRoot.addView(hName);
        hIcon = RSUIFactory.image(context, null, "", R.drawable.def_team);
        // A 32 by 32 icon with 6 on each side; both team icons share it, so they get identical
        // spacing.
        LinearLayout.LayoutParams lp29 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(32),
                RSScreenUtils.SCREEN_VALUE(32));
        lp29.leftMargin = RSScreenUtils.SCREEN_VALUE(6);
        lp29.rightMargin = RSScreenUtils.SCREEN_VALUE(6);
        hIcon.setLayoutParams(lp29);
        infoRoot.addView(hIcon);
        hScore = RSUIFactory.textView(context, null, "", TYFont.shared().semibold, 24, Color.parseColor("#FFFFFF"));
        hScore.setGravity(Gravity.CENTER_VERTICAL);
        hScore.setLayoutParams(lp15);
        infoRoot.addView(hScore);
        gScore = RSUIFactory.textView(context, null, "", TYFont.shared().semibold, 24, Color.parseColor("#FFFFFF"));
        gScore.setGravity(Gravity.CENTER_VERTICAL);
        gScore.setLayoutParams(lp15);
        infoRoot.addView(gScore);
        gIcon = RSUIFactory.image(context, null, "", R.drawable.def_team);
        gIcon.setLayoutParams(lp29);
        infoRoot.addView(gIcon);
        gName = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 24, Color.parseColor("#CCFFFFFF"));
        gName.setGravity(Gravity.CENTER_VERTICAL);
        gName.setLayoutParams(lp15);
        infoRoot.addView(gName);
        // 右边直播
        LinearLayout zbRoot = new LinearLayout(context);
        // A 130 by 44 button pinned to the end of bottomRoot, 22 down and 24 in from the right,
        // with its icon, label and arrow centered inside.
        FrameLayout.LayoutParams lp22 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(130),
                RSScreenUtils.SCREEN_VALUE(44));
        lp22.topMargin = RSScreenUtils.SCREEN_VALUE(22);
        lp22.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        lp22.gravity = Gravity.END;
        zbRoot.setLayoutParams(lp22);
        zbRoot.setOrientation(LinearLayout.HORIZONTAL);
        zbRoot.setGravity(Gravity.CENTER);
        zbRoot.setBackgroundResource(R.drawable.shap_ffffff);
        bottomRoot.addView(zbRoot);
        zbIcon = RSUIFactory.image(context, null, "", R.mipmap.ic_new_home_hot_match_zb);
        LinearLayout.LayoutParams lp20 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(20),
                RSScreenUtils.SCREEN_VALUE(20));
        zbIcon.setLayoutParams(lp20);
        zbRoot.addView(zbIcon);
        zbText = RSUIFactory.textView(context, null, "看直播", TYFont.shared().regular, 22, Color.parseColor("#FFFFFF"));
        zbText.setGravity(Gravity.CENTER_VERTICAL);
        zbText.setLayoutParams(lp15);
        zbRoot.addView(zbText);
        rightIcon = RSUIFactory.image(context, null, "", R.mipmap.ic_right);
        LinearLayout.LayoutParams lp36 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(20),
                RSScreenUtils.SCREEN_VALUE(20));
        rightIcon.setLayoutParams(lp36);
        zbRoot.addView(rightIcon);

        // Navigates directly through RSRouter with the bound model's jumpUri instead of going
        // through itemClickListener. Because this view now handles the click itself, the tap does
        // not also reach the row's onItemClick.
        zbRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()),
                        mModel.jumpUri);
            }
        });
        // 详细title
        titleText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 20, Color.parseColor("#FFFFFF"));
        // Right-aligned at top 82, level with the score row that starts at 78 on the left.
        FrameLayout.LayoutParams lp20_2 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp20_2.topMargin = RSScreenUtils.SCREEN_VALUE(82);
        lp20_2.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        lp20_2.gravity = Gravity.END;
        titleText.setLayoutParams(lp20_2);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        bottomRoot.addView(titleText);

        // 注册通知监听
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    /* 判断是否已关注 */
    private boolean isGZState(TYRecModel model) {
        TYRFactory.create();
        return TYRFactory.mCacheFlowArray.containsKey(model.accountId) && TextUtils.equals(TYRFactory.mCacheFlowArray.get(model.accountId), "1");
    }

    @Override
    public void setData(Object data, boolean isScrolling, int pos) {
        // The base class sees the data first. A null or non-live item returns early and leaves the
        // previous match's views and mModel in place.
        super.setData(data, isScrolling, pos);
        if (data == null) {
            return;
        }
        if (data instanceof TYNewHomeLiveModel) {
            mModel = (TYNewHomeLiveModel) data;
            mInd = pos;

            // Only the image URL reaches the card; every text slot gets an empty string.
            imgCard.setCardInfo("", true, false, "", "", "", "", mModel.artIcon);
            titleText.setText(mModel.leagueTitle);
            msgText.setText(mModel.artTitle);
            hName.setText(mModel.homeName);
            gName.setText(mModel.guestName);
            hIcon.setImageUrl(mModel.homeIcon);
            gIcon.setImageUrl(mModel.guestIcon);
            // The home score carries the colon and the guest score stands alone, so 2 and 1 render
            // side by side as "2:" "1".
            hScore.setText(mModel.homeScore + ":");
            gScore.setText(mModel.guestScore);
        }
    }

    @Override
    public void onItemDetached() {
        try {
            // Searches this cell's tree for a view tagged 66882 and removes it from imgCard if it
            // is an HFJJPlayerEndView. Exceptions are only printed, so detaching never throws.
            View endView = findViewWithTag(66882);
            if (endView != null && endView instanceof HFJJPlayerEndView) {
                imgCard.removeView(endView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onReceiveNotification(Object obj) {
        // Acts only when a model is bound and the payload is a JSONObject.
        if (mModel != null && obj != null && obj instanceof JSONObject) {
            try {
                JSONObject model = (JSONObject) obj;
                Iterator<String> iterator = model.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = model.getString(key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters once the cell leaves the window, so the shared center stops delivering to a
        // detached cell.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }


    public void setEndViewStyle() {

    }

    public void onItemClick(View v) {
        // Sends action itemclick_dbzb with vid and ind. Errors from building or dispatching the
        // payload are swallowed, so a failing listener just leaves the tap without effect.
        if (itemClickListener != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("action", "itemclick_dbzb");
                object.put("vid", mVid);
                object.put("ind", mInd);
                itemClickListener.onTableItemClick(object);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPlayBtnClick(View v) {
        // Sends the same itemclick_dbzb payload as onItemClick, so the listener cannot tell a
        // play-button tap from a row tap.
        if (itemClickListener != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("action", "itemclick_dbzb");
                object.put("vid", mVid);
                object.put("ind", mInd);
                itemClickListener.onTableItemClick(object);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onImageClick() {
        // Differs from the row tap only in action "play", which lets the listener tell image taps
        // apart; with no listener set, nothing happens.
        if (itemClickListener != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("action", "play");
                object.put("vid", mVid);
                object.put("ind", mInd);
                itemClickListener.onTableItemClick(object);
            } catch (Exception e) {
            }
        }
    }
}
