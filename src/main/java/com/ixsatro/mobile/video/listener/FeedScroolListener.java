/*
 * Drives feed video autoplay from RecyclerView scroll events. Each scroll callback caches the
 * linear layout manager and the visible positions, then calls the fragment's uploadFirstData. When
 * scrolling settles, the children are walked in layout order, and the first video card whose
 * container is fully on screen gets the player through the shared VideoHelper. A partly visible
 * container that holds the current player has it removed. Autoplay runs only when the auto-play
 * preference is on and Wi-Fi is available.
 */
package com.ixsatro.mobile.video.listener;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.video.cardgroups.viewholder.ArticleViewHolder;
import com.ixsatro.mobile.video.cardgroups.viewholder.VFreeItemHolder;
import com.ixsatro.mobile.video.fragment.MainSubNewsFragment;
import com.ixsatro.mobile.video.utils.NetWorkUtils;
import com.ixsatro.mobile.video.videoview.VideoHelper;

public class FeedScroolListener extends RecyclerView.OnScrollListener {

    /**
     * Set only in onScrolled, so checkAutoPlay does nothing until the list has scrolled at least
     * once; the cast there assumes a LinearLayoutManager.
     */
    private LinearLayoutManager layoutManager;
    public int firstVisibleItem;
    public int lastVisibleItem;
    public int visibleCount;
    private final VideoHelper mVideoHelper;
    private Context mContext;

    private MainSubNewsFragment instance;

    public FeedScroolListener(Context context, MainSubNewsFragment mainSubNewsFragment,VideoHelper mVideoHelper) {
        this.mVideoHelper = mVideoHelper;
        this.mContext = context;
        this.instance = mainSubNewsFragment;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // This is a difference of positions, not a count: first 3 and last 7 give 4 while five
        // items are on screen.
        visibleCount = lastVisibleItem - firstVisibleItem;

        // Runs on every scroll callback, however small the step, so the fragment's method is
        // called often.
        instance.uploadFirstData();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                checkAutoPlay(recyclerView);
                break;

        }
    }

    public void checkAutoPlay(RecyclerView recyclerView) {
        // Read on each idle check, so a changed setting takes effect at the next stop.
        boolean IS_AUTO_PLAY = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);

        View child = null;
        RecyclerView.ViewHolder viewHolder = null;
        if (layoutManager != null) {
            int childCount = layoutManager.getChildCount();

            if (IS_AUTO_PLAY && NetWorkUtils.hasWifi(mContext)) {
                for (int i = 0; i < childCount; i++) {
                    child = layoutManager.getChildAt(i);
                    // A missing child ends the whole scan, not just this slot.
                    if (child == null) {
                        return;
                    }
                    viewHolder = recyclerView.getChildViewHolder(child);
                    if (viewHolder != null && viewHolder instanceof VFreeItemHolder) {
                        VFreeItemHolder mVFreeItemHolder = (VFreeItemHolder) viewHolder;
                        ViewGroup viewParent = mVFreeItemHolder.mVideoLayout;
                        //自动播放视频
                        if (autoPlayerVideo(viewParent)) {
                            // Stop at the first card reported fully visible, so at most one player
                            // is attached per scan.
                            return;
                        }
                    } else if (viewHolder != null && viewHolder instanceof ArticleViewHolder) {
                        ArticleViewHolder mVArticleViewHolder = (ArticleViewHolder) viewHolder;
                        ViewGroup viewParent = mVArticleViewHolder.getmVideoLayout();
                        if (autoPlayerVideo(viewParent)) {
                            return;
                        }
                    }
                }
            }
        }
    }

    private boolean autoPlayerVideo(ViewGroup viewParent) {
        if (mVideoHelper.getVideoController_View() != null) {

            if (viewParent != null) {
                Rect rect = new Rect();
                viewParent.getLocalVisibleRect(rect);
                // Fully visible means the local visible rect spans the whole height: for a
                // 300-pixel container, top 0 and bottom 300 pass, but top 40 and bottom 300 do
                // not.
                if (rect.top == 0 && rect.bottom == viewParent.getHeight()) {
                    // Already playing here, so keep the player and just report success.
                    if (viewParent != mVideoHelper.getVideoController_View()) {
                        removePlayVideo();
                        autoPlayVideo(viewParent);
                    }
                    return true;
                }
                //当前view未完全显示，且正在播放的视频与该View关联，则释放它
                else if (viewParent == mVideoHelper.getVideoController_View()) {
                    // Partly visible and holding the player, so the player is detached; returning
                    // false lets the scan go on.
                    removePlayVideo();
                }
            }
        } else {
            //判断是否view完全进入显示范围
            if (viewParent != null) {
                // No player is attached in this branch, so a fully visible container always gets a
                // new one.
                Rect rect = new Rect();
                viewParent.getLocalVisibleRect(rect);
                if (rect.top == 0 && rect.bottom == viewParent.getHeight()) {
                    if (viewParent != mVideoHelper.getVideoController_View()) {
                        removePlayVideo();
                        autoPlayVideo(viewParent);
                    }
                    return true;
                }
            }
        }

        return false;

    }

    private void removePlayVideo() {
        mVideoHelper.removeVideo();
    }

    private void autoPlayVideo(ViewGroup viewParent) {
        // The container's tag must be a Content, or the cast throws.
        mVideoHelper.addVideoView(viewParent, (Content)viewParent.getTag());
    }

    public int getFirstVisibleItem() {
        return firstVisibleItem;
    }

    public int getLastVisibleItem() {
        return lastVisibleItem;
    }

    public int getVisibleCount() {
        return visibleCount;
    }



}
