/*
 * Base frame layout for home-feed cards: the host sets the block, row position (postion), channel,
 * place in row (ctNub) and title through setters, and the card's click-report methods read them
 * when sending through UploadUtil. The int fields start at 0 and the strings at empty or null, so
 * a report sent before the setters run carries those defaults. notifyItemChanged climbs to the
 * enclosing RecyclerView to rebind this row, and resizeVideoLayout sizes a video box to a 16:9
 * shape across the screen.
 */
package com.ixsatro.mobile.video.cardgroups.base;

import com.ixsatro.mobile.common.entity.MatchEntity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.cardgroups.entity.UploadNewsEntity;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;

public class BaseFrameLayout extends FrameLayout {
    public static final String STYLE_FREE = "free";
    public static final String STYLE_ARTICLE = "article";
    /**
     * Static, so one value is shared by every card, unlike the per-instance title field below.
     */
    public static String mTitle = "";
    public MainContentNewEntity.Block block;
    public int postion;
    public String mChannel;
    public String title = "";

    public BaseFrameLayout(Context context) {
        super(context);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setBlock(MainContentNewEntity.Block block) {
        this.block = block;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setmChannel(String mChannel) {
        this.mChannel = mChannel;
    }

    /**
     * Empty here; subclasses override it to report a click on their own content.
     */
    public void dataUpLoad(Content mContent) {

    }

    /** The card's place in its row, for click reports. */
    public int ctNub;

    public void setCtNub(int ctNub) {
        this.ctNub = ctNub;
    }

    /** Reports a tap on a recommended match card of the home feed: its row, its place and the match. */
    public void dataUpLoad(MatchEntity.Match match) {
        if (match == null) {
            return;
        }
        // postion and ctNub go out as decimal strings, so the fourth row's second card could send
        // "3" and "1" as set by the host; the other slots are fixed "400", "match" and empty
        // strings.
        UploadUtil.getInstance().homeContentClick("400", "", mChannel, String.valueOf(postion), "", "match",
                String.valueOf(ctNub), match.getMatchId(), "match", "", "");
    }

    /** Reports a click on the item's "not interested" menu, with the reason the user picked. */
    public void uploadNewsClickEvent(UploadNewsEntity entity) {
        // entity must not be null; its eleven getters fill the eleven slots in order, and
        // list_type, act, nfbtype and trackid are not sent.
        UploadUtil.getInstance().homeContentClick(entity.getPage(), entity.getResid(), entity.getChid(), entity.getBknum(),
                entity.getBkid(), entity.getBty(), entity.getCtnum(), entity.getCont(), entity.getCttp(), entity.getAbtest(), entity.getReason());
    }

    /** Binds this item again in its list (at postion), e.g. so that a title just read turns grey. */
    public void notifyItemChanged(Context context) {
        ViewParent parent = getParent();
        // Walks up past any wrapping layouts to the first RecyclerView ancestor, so the card works
        // at any nesting depth; a view not attached to a list ends with parent null and nothing
        // happens.
        while (parent != null && !(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        // The adapter index used is postion, so it must already hold the card's adapter position;
        // with no adapter nothing is rebound.
        if (parent != null && ((RecyclerView) parent).getAdapter() != null) {
            ((RecyclerView) parent).getAdapter().notifyItemChanged(postion);
        }
    }



    private String getResId() {
        return "";
    }

    private void dataSearchUpLoad(Content mContent) {
        UploadUtil.getInstance().uploadClickSearchItem(
                "425",
                "3030",
                "" + postion,
                mContent.getNumarticleid(),
                !TextUtils.isEmpty(mContent.getNew_version_type().getName()) ? mContent.getNew_version_type().getName().toLowerCase() : "",
                mChannel,
                getResId()
        );
    }

    /**
     * Width is the screen width minus a 24-dp margin and height is width * 9 / 16 with integer
     * division; if the margin comes to 72 pixels on a 1080-pixel screen the box is 1008 by 567. A
     * null view is ignored, and the view must already have layout params.
     */
    public static void resizeVideoLayout(View mVideoLl) {
        if(null == mVideoLl)
            return;
        ViewGroup.LayoutParams lp = mVideoLl.getLayoutParams();
        int pl = ScreenUtils.dip2px(mVideoLl.getContext(), 24);
        int videoWidth = ScreenUtils.getScreenWidth(mVideoLl.getContext()) - pl;
        int videoHeight = videoWidth * 9 / 16;
        lp.width = videoWidth;
        lp.height = videoHeight;
        mVideoLl.setLayoutParams(lp);
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
