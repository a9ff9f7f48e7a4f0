package com.ixsatro.mobile.video.FirstModule.TopicPage;

import android.view.View;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYBigBannerItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBannerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBigBannerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBigVideoCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageKeyEventsCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageMoreProgramCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicSocialMediaCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.FeedTabClickInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.ITopicOperationADCallBack;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.InformalMatchUpdateInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicPageBannerItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicSocialMediaItem;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDPSAdCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDbZbCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHotGoalCell;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;

public class TYTopicPageTap extends RSBaseVPItem implements RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener, HFJJLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface, TYHomePlayer.OnFeedPlayerEventListener, RSNotificationCenter.RSNotificationListener, HomeFeedPlayerEndView.OnEndViewEventListener, FooterLoadingMoreListener, RSAdCallBack, RSDspAdCallBack, TYHomePlayer.OnFeedPlayerExtraListener, IVideoRecommendEventListener, NavVideViewCallBack, ILiveVideoAuthListener, IQYPlayerCallBack, IHomeHeaderListener, HomeFeedPlayerEndView.OnDspEndViewEventListener, FeedTabClickInterfaces, TYRecTaskUtils.SecListener, InformalMatchUpdateInterfaces, ITopicOperationADCallBack {
    private RefTableBaseItem playingItem = null;

    private void resetImgCardState(View view) {
        if (view == null) {
            return;
        }
        // The view is cast without a type check, so callers must pass a table item view; any other
        // view throws ClassCastException. A view that matches none of the branches below is left
        // untouched.
        RefTableBaseItem conmentItem = (RefTableBaseItem) view;
        // Each branch returns its cell to the idle state. The cover image shows with its spinner
        // stopped, and the video container is hidden so the next play starts from the cover.
        if (conmentItem instanceof TYTopicPageBigVideoCell) {
            TYTopicPageBigVideoCell cell = (TYTopicPageBigVideoCell) conmentItem;
            cell.imgCard.setVisibility(View.VISIBLE);
            cell.imgCard.startLoadingState(false);
            cell.videoRoot.setVisibility(View.GONE);
        } else if (conmentItem instanceof TYNewHomeDbZbCell) {
            TYNewHomeDbZbCell cell = (TYNewHomeDbZbCell) conmentItem;
            cell.imgCard.setVisibility(View.VISIBLE);
            cell.imgCard.startLoadingState(false);
            cell.videoRoot.setVisibility(View.GONE);
        } else if (conmentItem instanceof TYNewHomeDPSAdCell) {
            TYNewHomeDPSAdCell cell = (TYNewHomeDPSAdCell) conmentItem;
            cell.imgCard.setVisibility(View.VISIBLE);
            cell.imgCard.startLoadingState(false);
            cell.videoRoot.setVisibility(View.GONE);
        } else if (conmentItem instanceof TYNewHomeBigCell) {
            TYNewHomeBigCell cell = (TYNewHomeBigCell) conmentItem;
            cell.imgCard.setVisibility(View.VISIBLE);
            cell.imgCard.startLoadingState(false);
            cell.videoRoot.setVisibility(View.GONE);
        } else if (conmentItem instanceof TYNewHomeHotGoalCell) {
            TYNewHomeHotGoalCell cell = (TYNewHomeHotGoalCell) conmentItem;
            cell.imgCard.setVisibility(View.VISIBLE);
            cell.imgCard.startLoadingState(false);
            cell.videoRoot.setVisibility(View.GONE);
        } else if (conmentItem instanceof TYTopicPageMoreProgramCell) {
            // These composite cells reset their own inner views, because the cover lives in a
            // child item view and not on the cell itself.
            TYTopicPageMoreProgramCell cell = (TYTopicPageMoreProgramCell) conmentItem;
            cell.resetImgCardState();
        } else if (conmentItem instanceof TYTopicSocialMediaCell) {
            if (((TYTopicSocialMediaCell) playingItem).isAuto()) {
                TYTopicSocialMediaCell cell = (TYTopicSocialMediaCell) conmentItem;
                cell.resetImgCardState();
            }
        } else if (conmentItem instanceof TYTopicPageBannerCell) {
            TYTopicPageBannerCell cell = (TYTopicPageBannerCell) conmentItem;
            cell.resetImgCardState();
        } else if (conmentItem instanceof TYTopicPageBigBannerCell) {
            TYTopicPageBigBannerCell cell = (TYTopicPageBigBannerCell) conmentItem;
            cell.resetImgCardState();
        } else if (conmentItem instanceof TYTopicPageKeyEventsCell) {
            TYTopicPageKeyEventsCell cell = (TYTopicPageKeyEventsCell) conmentItem;
            cell.imgCard.setVisibility(View.VISIBLE);
            cell.imgCard.startLoadingState(false);
            cell.videoRoot.setVisibility(View.GONE);
        }
    }

    // Shows the loading cover of the playing item, or hides it once loading is over.
    public void changePlayState(boolean isLoading) {
        // Branch order matters only if one cell class extends another. The first matching
        // instanceof wins, so a subclass must be tested before its parent. If playingItem is null,
        // no branch matches and nothing happens.
        if (isLoading) {
            // While loading, the cover stays visible with its spinner running, so the user never
            // sees an empty video area before the first frame.
            if (playingItem instanceof TYTopicPageBigVideoCell) {
                ((TYTopicPageBigVideoCell) playingItem).imgCard.startLoadingState(true);
                ((TYTopicPageBigVideoCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            } else if (playingItem instanceof TYNewHomeDbZbCell) {
                ((TYNewHomeDbZbCell) playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeDbZbCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            } else if (playingItem instanceof TYNewHomeDPSAdCell) {
                ((TYNewHomeDPSAdCell) playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeDPSAdCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            } else if (playingItem instanceof TYNewHomeBigCell) {
                ((TYNewHomeBigCell) playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeBigCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            } else if (playingItem instanceof TYTopicPageKeyEventsCell) {
                ((TYTopicPageKeyEventsCell) playingItem).imgCard.startLoadingState(true);
                ((TYTopicPageKeyEventsCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            } else if (playingItem instanceof TYNewHomeHotGoalCell) {
                ((TYNewHomeHotGoalCell) playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeHotGoalCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            } else if (playingItem instanceof TYTopicPageMoreProgramCell) {
                // The inner item view can be null, for example before the cell has bound its data,
                // so both the start and the stop paths check it first.
                if (((TYTopicPageMoreProgramCell) playingItem).getBestGoalItemView() != null) {
                    ((TYTopicPageMoreProgramCell) playingItem).getBestGoalItemView().imgCard.startLoadingState(true);
                    ((TYTopicPageMoreProgramCell) playingItem).getBestGoalItemView().imgCard.setVisibility(View.VISIBLE);
                }
            } else if (playingItem instanceof TYTopicSocialMediaCell) {
                // For social media cells, the cover is driven only when the cell reports isAuto().
                // Otherwise this call leaves its cover alone in both directions.
                TYTopicSocialMediaItem socialMediaItemView = ((TYTopicSocialMediaCell) playingItem).getSocialMediaItemView();
                if (socialMediaItemView != null && ((TYTopicSocialMediaCell) playingItem).isAuto()) {
                    socialMediaItemView.imgCard.startLoadingState(true);
                    socialMediaItemView.imgCard.setVisibility(View.VISIBLE);
                }
            } else if (playingItem instanceof TYTopicPageBannerCell) {
                // The banner and big banner cells return different item view types,
                // TYTopicPageBannerItem and TYBigBannerItem. Each branch therefore keeps its own
                // local variable, even though the steps are the same.
                TYTopicPageBannerItem homeBannerItemView = ((TYTopicPageBannerCell) playingItem).getHomeBannerItemView();
                if (homeBannerItemView != null) {
                    homeBannerItemView.imgCard.startLoadingState(true);
                    homeBannerItemView.imgCard.setVisibility(View.VISIBLE);
                }
            } else if (playingItem instanceof TYTopicPageBigBannerCell) {
                TYBigBannerItem homeBannerItemView = ((TYTopicPageBigBannerCell) playingItem).getHomeBannerItemView();
                if (homeBannerItemView != null) {
                    homeBannerItemView.imgCard.startLoadingState(true);
                    homeBannerItemView.imgCard.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // When loading ends, the spinner stops and the cover is removed (GONE, not INVISIBLE),
            // so the video view underneath takes its space and shows.
            if (playingItem instanceof TYTopicPageBigVideoCell) {
                ((TYTopicPageBigVideoCell) playingItem).imgCard.startLoadingState(false);
                ((TYTopicPageBigVideoCell) playingItem).imgCard.setVisibility(View.GONE);
            } else if (playingItem instanceof TYNewHomeDbZbCell) {
                ((TYNewHomeDbZbCell) playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeDbZbCell) playingItem).imgCard.setVisibility(View.GONE);
            } else if (playingItem instanceof TYNewHomeDPSAdCell) {
                ((TYNewHomeDPSAdCell) playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeDPSAdCell) playingItem).imgCard.setVisibility(View.GONE);
            } else if (playingItem instanceof TYNewHomeBigCell) {
                ((TYNewHomeBigCell) playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeBigCell) playingItem).imgCard.setVisibility(View.GONE);
            } else if (playingItem instanceof TYTopicPageKeyEventsCell) {
                ((TYTopicPageKeyEventsCell) playingItem).imgCard.startLoadingState(false);
                ((TYTopicPageKeyEventsCell) playingItem).imgCard.setVisibility(View.GONE);
            } else if (playingItem instanceof TYNewHomeHotGoalCell) {
                ((TYNewHomeHotGoalCell) playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeHotGoalCell) playingItem).imgCard.setVisibility(View.GONE);
            } else if (playingItem instanceof TYTopicPageMoreProgramCell) {
                if (((TYTopicPageMoreProgramCell) playingItem).getBestGoalItemView() != null) {
                    ((TYTopicPageMoreProgramCell) playingItem).getBestGoalItemView().imgCard.startLoadingState(false);
                    ((TYTopicPageMoreProgramCell) playingItem).getBestGoalItemView().imgCard.setVisibility(View.GONE);
                }
            } else if (playingItem instanceof TYTopicSocialMediaCell) {
                TYTopicSocialMediaItem socialMediaItemView = ((TYTopicSocialMediaCell) playingItem).getSocialMediaItemView();
                // Unlike the loading path, this path also checks imgCard for null before it stops
                // the spinner on the social media item.
                if (socialMediaItemView != null && socialMediaItemView.imgCard != null && ((TYTopicSocialMediaCell) playingItem).isAuto()) {
                    socialMediaItemView.imgCard.startLoadingState(false);
                    socialMediaItemView.imgCard.setVisibility(View.GONE);
                }
            } else if (playingItem instanceof TYTopicPageBannerCell) {
                TYTopicPageBannerItem homeBannerItemView = ((TYTopicPageBannerCell) playingItem).getHomeBannerItemView();
                if (homeBannerItemView != null) {
                    homeBannerItemView.imgCard.startLoadingState(false);
                    homeBannerItemView.imgCard.setVisibility(View.GONE);
                }
            } else if (playingItem instanceof TYTopicPageBigBannerCell) {
                TYBigBannerItem homeBannerItemView = ((TYTopicPageBigBannerCell) playingItem).getHomeBannerItemView();
                if (homeBannerItemView != null) {
                    homeBannerItemView.imgCard.startLoadingState(false);
                    homeBannerItemView.imgCard.setVisibility(View.GONE);
                }
            }
        }
    }

    public void stopScrool() {
        // Only the hot goal cell has scroll-related state to undo here. For any other playing
        // item, or for none, this does nothing.
        if (playingItem != null && playingItem instanceof TYNewHomeHotGoalCell) {
            ((TYNewHomeHotGoalCell) playingItem).resetZanImg();
        }
    }

    public void checkPlayer(){
        // Convenience overload: it runs the full check with both flags false.
        checkPlayer(false, false);
    }
}
