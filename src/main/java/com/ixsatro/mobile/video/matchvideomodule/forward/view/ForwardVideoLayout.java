/*
 * Builds a horizontal strip of video cards from a list of RetDataBean entries, tracks which card
 * is current in mCurClassIndex, and asks a SwitchVideoListener to play the matching video. setData
 * fills the strip, and initPlayer wires the host activity's player callbacks for completion,
 * previous and next. Every switch follows the same steps: clear the old card (hide its GIF, trim
 * the padding from its title, restore the plain background), change the index, and highlight the
 * new card. Highlighting shows the GIF, pads the title with spaces so the GIF can sit over it, and
 * applies the selected background. The listener is then notified, the card is scrolled toward the
 * centre, and a click or completion logs an analytics event with the 1-based position.
 */
package com.ixsatro.mobile.video.matchvideomodule.forward.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.SwitchVideoListener;
import com.ixsatro.mobile.video.matchvideomodule.forward.module.ForwardVideoEntity;
import com.ixsatro.mobile.video.push.SSNotificaitonManager;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;

import java.util.ArrayList;
import java.util.List;

/**
 * 前瞻页视频列表
 */
public class ForwardVideoLayout extends FrameLayout {
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout video_rl, forward_video_rl;
    private View currentItem;
    /**
     * Indexes both videolists and the children of video_rl, so the two stay aligned only while the
     * list holds no null entries, because a null entry adds no card. Keeps its old value,
     * initially 0, when select_video_id matches nothing.
     */
    private int mCurClassIndex = 0;
    private Context context;
    private BackplayChargeVideoController player;
    /**
     * Replaced only by a non-empty list in setData, so after an empty call it keeps its previous
     * contents, initially empty.
     */
    private List<RetDataBean> videolists = new ArrayList<>();
    private String select_video_id;
    private SwitchVideoListener switchVideoListener;
    private String matchid;
    /**
     * Background for the selected card. It stays null until setSelectDrawable runs, so call that
     * before setData if the initial card should use it.
     */
    GradientDrawable drawable;
    private NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;
    private ImageView iv_theme_bg;//前瞻大片页面配置显示
    /**
     * When non-empty, the first card gets no left margin, presumably because the theme picture
     * takes that space.
     */
    private String forwardGreatVideoPic;

    /**
     * Inflates with this view as the root so the layout's children attach directly, and initView
     * can then find them.
     */
    public ForwardVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.include_forword_video_layout, this);
        initView();
    }

    private void initView() {
        forward_video_rl = (LinearLayout) findViewById(R.id.forward_video_rl);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.video_hScrollview);
        video_rl = (LinearLayout) findViewById(R.id.video_rl);
        iv_theme_bg = findViewById(R.id.iv_theme_bg);
    }

    /**
     * retDataBean must not be null because its subtitle is read unconditionally. The theme picture
     * is handled before addScrollView so that forwardGreatVideoPic is already set when the first
     * card's margin is chosen.
     */
    public void setData(String matchid, ForwardVideoEntity.ForwardVideoData retDataBean, List<RetDataBean> videolists, String select_video_id,
                        SwitchVideoListener switchVideoListener, NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO) {
        this.matchid = matchid;
        this.select_video_id = select_video_id;
        this.switchVideoListener = switchVideoListener;
        this.chatroomInfoItemDTO = chatroomInfoItemDTO;
        if (chatroomInfoItemDTO != null && !TextUtils.isEmpty(chatroomInfoItemDTO.getForwardGreatVideoPic())) {
            forwardGreatVideoPic = chatroomInfoItemDTO.getForwardGreatVideoPic();
            GlideUtils.loadAllImage(getContext(), forwardGreatVideoPic, iv_theme_bg);
            iv_theme_bg.setVisibility(VISIBLE);
        } else {
            iv_theme_bg.setVisibility(GONE);
        }
        String subTitle = retDataBean.getSubTitle();
        // A null or empty list still builds the strip: addScrollView then hides the container and
        // reports switchVideo(null, false).
        if (videolists != null && videolists.size() != 0) {
            this.videolists = videolists;
            addScrollView(subTitle, videolists);
        } else {
            addScrollView(subTitle, null);
        }
    }

    /**
     * Callbacks are registered only when the context is a BaseBackVideoActivity that returns a
     * player. While the player is in trial viewing (isTrySee), none of the three callbacks moves
     * the selection; they show the buy state instead.
     */
    public void initPlayer() {
        if (context instanceof BaseBackVideoActivity) {
            player = ((BaseBackVideoActivity) context).getGiraffePlayer();
        }
        if (player != null) {
            player.onComplete(new Runnable() {
                @Override
                public void run() {
                    // On completion the index advances and wraps around. With 3 videos, index 0
                    // becomes 1, and index 2 becomes 0. With a single video it stays 0 and the
                    // same video is switched to again.
                    if (!player.isTrySee()) {
                        currentItem = video_rl.getChildAt(mCurClassIndex);
                        if (currentItem != null) {
                            currentItem.findViewById(R.id.iv_play_anim).setVisibility(View.GONE);
                            setTextView((ImageView) currentItem.findViewById(R.id.iv_play_anim), (TextView) currentItem.findViewById(R.id.text), false);
                            currentItem.findViewById(R.id.fl_video_info).setBackgroundResource(R.drawable.shap_ffffff_2_forward);
                            if (videolists != null && videolists.size() > 1 && mCurClassIndex < videolists.size() - 1) {
                                mCurClassIndex++;
                            } else {
                                mCurClassIndex = 0;
                            }
                        }
                        // Fetched again because the index may have changed, so the card to
                        // highlight can differ from the one just cleared.
                        currentItem = video_rl.getChildAt(mCurClassIndex);
                        if (currentItem != null) {
                            // The resource background is the default, and it is replaced by
                            // drawable when setSelectDrawable has produced one.
                            currentItem.findViewById(R.id.fl_video_info).setBackgroundResource(R.drawable.shap_cc545488_2);
                            if (drawable != null) {
                                currentItem.findViewById(R.id.fl_video_info).setBackground(drawable);
                            }
                            currentItem.findViewById(R.id.iv_play_anim).setVisibility(View.VISIBLE);
                            setTextView((ImageView) currentItem.findViewById(R.id.iv_play_anim), (TextView) currentItem.findViewById(R.id.text), true);
                            if (videolists != null && videolists.size() > mCurClassIndex) {
                                switchVideoListener.switchVideo(videolists.get(mCurClassIndex), false);
                            } else {
                                switchVideoListener.switchVideo(null, false);
                            }
                            // 将当前条目滚动到屏幕中间
                            int[] locations = new int[2];
                            currentItem.getLocationInWindow(locations);
                            int locationX = locations[0];
                            // Shifts the card's left edge to (screenWidth − 135dp) / 2. For
                            // example, on a 1080px screen at density 3, 135dp is 405px and the
                            // target is 337px, so a card at x = 900 scrolls the strip by 563px.
                            horizontalScrollView.scrollBy(locationX - (ScreenUtils.getScreenWidth(context) -
                                    ScreenUtils.dip2px(context, 135)) / 2, 0);
                        }
                        SSNotificaitonManager.handleNotification(context);
                    } else {
                        player.onShowBuyState();
                    }
                    // Sent after every completion, including the trial-viewing branch, with rseat
                    // as the 1-based index. For example, index 2 is sent as rseat=3.
                    String line = "&page=pre_live&block=video_list&cont=" + matchid + "&act=3030&rseat=" + (mCurClassIndex + 1);
                    RSDataPost.shared().addEvent(line);
                }
            }).onPrevious(() -> {
                if (!player.isTrySee()) {
                    onVideoPrevious();
                } else {
                    player.onShowBuyState();
                }
            }).onNext(() -> {
                if (!player.isTrySee()) {
                    onVideoNext();
                } else {
                    player.onShowBuyState();
                }
            });
        }

    }

    /**
     * The index is raised before the bounds check. With 3 videos at index 2 it becomes 3, fails
     * the check, is set back to 2 and a toast is shown. With one video the index stays 0 and that
     * video is switched to again.
     */
    public void onVideoNext() {
        currentItem = video_rl.getChildAt(mCurClassIndex);
        if (currentItem != null) {
            setTextView((ImageView) currentItem.findViewById(R.id.iv_play_anim), (TextView) currentItem.findViewById(R.id.text), false);
            currentItem.findViewById(R.id.iv_play_anim).setVisibility(View.GONE);
            currentItem.findViewById(R.id.fl_video_info).setBackgroundResource(R.drawable.shap_ffffff_2_forward);
            if (videolists != null && videolists.size() > 1) {
                mCurClassIndex++;
            }
        }
        if (videolists != null && mCurClassIndex <= videolists.size() - 1) {
            switchVideo();
        } else {
            mCurClassIndex = videolists != null ? videolists.size() - 1 : 0;
            ToastUtil.showToast("当前为最后一个视频");
        }
    }

    /**
     * Expects mCurClassIndex to be updated and the previous card already cleared by the caller. It
     * highlights the card, notifies the listener with false (not a click), and scrolls the card
     * toward the centre.
     */
    private void switchVideo() {
        currentItem = video_rl.getChildAt(mCurClassIndex);
        if (currentItem != null) {
            currentItem.findViewById(R.id.fl_video_info).setBackgroundResource(R.drawable.shap_cc545488_2);
            if (drawable != null) {
                currentItem.findViewById(R.id.fl_video_info).setBackground(drawable);
            }
            setTextView((ImageView) currentItem.findViewById(R.id.iv_play_anim), (TextView) currentItem.findViewById(R.id.text), true);
            currentItem.findViewById(R.id.iv_play_anim).setVisibility(View.VISIBLE);
            if (videolists != null && videolists.size() > mCurClassIndex) {
                switchVideoListener.switchVideo(videolists.get(mCurClassIndex), false);
            } else {
                switchVideoListener.switchVideo(null, false);
            }
            // 将当前条目滚动到屏幕中间
            int[] locations = new int[2];
            currentItem.getLocationInWindow(locations);
            int locationX = locations[0];
            horizontalScrollView.scrollBy(locationX - (ScreenUtils.getScreenWidth(context) -
                    ScreenUtils.dip2px(context, 135)) / 2, 0);
        }
        SSNotificaitonManager.handleNotification(context);
    }

    /**
     * Mirrors onVideoNext. At index 0 with several videos the index drops to -1, then is reset to
     * 0 with a toast.
     */
    public void onVideoPrevious() {
        currentItem = video_rl.getChildAt(mCurClassIndex);
        if (currentItem != null) {
            setTextView((ImageView) currentItem.findViewById(R.id.iv_play_anim), (TextView) currentItem.findViewById(R.id.text), false);
            currentItem.findViewById(R.id.iv_play_anim).setVisibility(View.GONE);
            currentItem.findViewById(R.id.fl_video_info).setBackgroundResource(R.drawable.shap_ffffff_2_forward);
            if (videolists != null && videolists.size() > 1) {
                mCurClassIndex--;
            }
        }
        if (videolists != null && mCurClassIndex > -1) {
            switchVideo();
        } else {
            mCurClassIndex = 0;
            ToastUtil.showToast("当前为第1个视频");
        }
    }

    /**
     * Works in two passes. The first finds the card matching select_video_id, and the last match
     * wins. It must finish before the second pass inflates cards, so that the selected card is
     * styled as it is built. Cards are appended to video_rl.
     */
    private void addScrollView(String video_title, List<RetDataBean> videoInfoList) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int videoInfoList_size = 0;
        if (videoInfoList != null && videoInfoList.size() > 0) {
            videoInfoList_size = videoInfoList.size();
            forward_video_rl.setVisibility(View.VISIBLE);
        } else {
            forward_video_rl.setVisibility(View.GONE);
        }
        for (int i = 0; i < videoInfoList_size; i++) {
            RetDataBean videoInfo = videoInfoList.get(i);
            if (videoInfo != null && !TextUtils.isEmpty(select_video_id)) {
                // Each non-null entry must have a non-null common base info, since its value is
                // compared here.
                if (select_video_id.equals(videoInfo.getCommonBaseInfo().getValue())) {
                    mCurClassIndex = i;
                }
            }
        }
        for (int i = 0; i < videoInfoList_size; i++) {
            RetDataBean videoInfo = videoInfoList.get(i);
            if (videoInfo != null) {
                PicInfoBean picInfoBean = videoInfo.getPicInfo();
                SpecialBaseInfoBean specialBaseInfoBean = videoInfo.getSpecialBaseInfo();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                );
                View view = inflater.inflate(R.layout.item_forward_page_video_layout, null, false);
                if (i == 0) {
                    // The first card gets 12dp on the left (0 when a theme picture is shown) and
                    // 5dp on the right, the last card 5dp/12dp, and middle cards 5dp on both
                    // sides. A single card is handled as the first card because i == 0 is checked
                    // first.
                    layoutParams.setMargins(TextUtils.isEmpty(forwardGreatVideoPic) ? ScreenUtils.dip2px(context, 12) : 0, 0, ScreenUtils.dip2px(context, 5), 0);
                } else if (i == videoInfoList_size - 1) {
                    layoutParams.setMargins(ScreenUtils.dip2px(context, 5), 0, ScreenUtils.dip2px(context, 12), 0);
                } else {
                    layoutParams.setMargins(ScreenUtils.dip2px(context, 5), 0, ScreenUtils.dip2px(context, 5), 0);
                }
                TextView type_name = (TextView) view.findViewById(R.id.text);
                FrameLayout fl_video_info = (FrameLayout) view.findViewById(R.id.fl_video_info);
                ImageView iv_play_anim = (ImageView) view.findViewById(R.id.iv_play_anim);
                // The GIF is loaded only when GlideImageUtils reports the context as usable, for
                // example an activity that is still alive.
                if (GlideImageUtils.isContextValid(context))
                    Glide.with(context).asGif().load(R.mipmap.ic_narrator_js).into(iv_play_anim);
                view.setLayoutParams(layoutParams);
                if (i == mCurClassIndex) {
                    iv_play_anim.setVisibility(View.VISIBLE);
                    // The new card is not yet measured, so getStr sees width 0 and returns its
                    // four-space fallback. The returned value is not kept, and the next line pads
                    // with four literal spaces instead.
                    getStr(iv_play_anim, type_name);
                    type_name.setText("    " + specialBaseInfoBean.getTitle());
                    type_name.setSelected(true);
                    if (drawable != null) {
                        fl_video_info.setBackground(drawable);
                    }
                } else {
                    iv_play_anim.setVisibility(View.GONE);
                    type_name.setText(specialBaseInfoBean.getTitle());
                    type_name.setSelected(false);
                    fl_video_info.setBackgroundResource(R.drawable.shap_ffffff_2_forward);
                }
                if (!TextUtils.isEmpty(picInfoBean.getPayTypeMarker())) {
                    String payTypeMarker = picInfoBean.getPayTypeMarker();
                } else {
                    String payTypeMarker = picInfoBean.getCustomTypeMarker();
                }
                // Copies the loop index so each click listener keeps its own card position.
                int index = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index moves to the clicked card only when the old card exists. The
                        // listener then receives true to mark a user click.
                        currentItem = video_rl.getChildAt(mCurClassIndex);
                        if (currentItem != null) {
                            currentItem.findViewById(R.id.iv_play_anim).setVisibility(View.GONE);
                            setTextView((ImageView) currentItem.findViewById(R.id.iv_play_anim), (TextView) currentItem.findViewById(R.id.text), false);
                            currentItem.findViewById(R.id.fl_video_info).setBackgroundResource(R.drawable.shap_ffffff_2_forward);
                            mCurClassIndex = index;
                        }
                        currentItem = video_rl.getChildAt(mCurClassIndex);
                        if (currentItem != null) {
                            if (drawable != null) {
                                currentItem.findViewById(R.id.fl_video_info).setBackground(drawable);
                            }
                            // By click time the clicked card's GIF has been laid out, so the
                            // padding is measured from its real width instead of the four-space
                            // fallback.
                            String str = getStr(iv_play_anim, type_name);

                            ((TextView) currentItem.findViewById(R.id.text)).setText(str + type_name.getText().toString());
                            ((TextView) currentItem.findViewById(R.id.text)).setSelected(true);
                            currentItem.findViewById(R.id.iv_play_anim).setVisibility(View.VISIBLE);
                            if (videoInfoList != null && videoInfoList.size() > mCurClassIndex) {
                                switchVideoListener.switchVideo(videoInfoList.get(mCurClassIndex), true);
                            } else {
                                switchVideoListener.switchVideo(null, false);
                            }
                            // 将当前条目滚动到屏幕中间
                            int[] locations = new int[2];
                            currentItem.getLocationInWindow(locations);
                            int locationX = locations[0];
                            horizontalScrollView.scrollBy(locationX - (ScreenUtils.getScreenWidth(context) -
                                    ScreenUtils.dip2px(context, 135)) / 2, 0);

                        }
                        String line = "&page=pre_live&block=video_list&cont=" + matchid + "&act=3030&rseat=" + (mCurClassIndex + 1);
                        RSDataPost.shared().addEvent(line);
                    }
                });
                video_rl.addView(view);
            }
        }
        // The first card needs no scroll because the strip starts at the left. For any other card,
        // the scroll is posted so it runs after layout, when the card's window position is known.
        if (mCurClassIndex != 0) {
            currentItem = video_rl.getChildAt(mCurClassIndex);
            currentItem.post(new Runnable() {
                @Override
                public void run() {
                    int[] locations = new int[2];
                    currentItem.getLocationInWindow(locations);
                    int locationX = locations[0];
                    horizontalScrollView.scrollBy(locationX - (ScreenUtils.getScreenWidth(context) -
                            ScreenUtils.dip2px(context, 135)) / 2, 0);
                }
            });
        }
        // Reports the initial selection once, with false, after all cards are built.
        if (videoInfoList != null && videoInfoList.size() > mCurClassIndex) {
            switchVideoListener.switchVideo(videoInfoList.get(mCurClassIndex), false);
        } else {
            switchVideoListener.switchVideo(null, false);
        }
        String line = "&page=pre_live&block=video_list&cont=" + matchid + "&act=3030&rseat=" + (mCurClassIndex + 1);
        RSDataPost.shared().addEvent(line);
    }

    /**
     * Builds the title from trimmed text, so padding never piles up over repeated calls. For
     * example, "    Goal" with false becomes "Goal". With true, a 48px GIF and a 12px space give 4
     * + 1 = 5 spaces followed by "Goal".
     */
    public void setTextView(ImageView view, TextView textView, boolean isPlayVideo) {
        String str = getStr(view, textView);
        textView.setText(str = (isPlayVideo ? str : "") + textView.getText().toString().trim());
        textView.setSelected(isPlayVideo);
    }

    /**
     * The number of spaces is floor(GIF width / width of one space) + 1, so the text clears the
     * GIF. A 50px GIF with 12px spaces gives 4 + 1 = 5 spaces. It falls back to four spaces when
     * either width is 0, the quotient is 0, or an exception is thrown.
     */
    public String getStr(ImageView view, TextView textView) {
        try {
            String str = "";
            if (view != null) {
                float chartWidth = view.getWidth();
                float spaceWidth = textView.getPaint().measureText(" ");
                if (chartWidth > 0 && spaceWidth > 0) {
                    int index = (int) (chartWidth / spaceWidth);
                    if (index > 0) {
                        for (int i = 0; i < index + 1; i++) {
                            str += " ";
                        }
                        return str;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "    ";
    }

    /**
     * Only the container is hidden; the cards and the current index remain.
     */
    public void hideVideo() {
        forward_video_rl.setVisibility(View.GONE);
    }

    /**
     * drawable is assigned before the colour is parsed. If chooseIconColor is null or not a format
     * Color.parseColor accepts (such as #RRGGBB or #AARRGGBB), the exception is caught and
     * drawable remains a rounded shape with no colour set, which is still used as the selected
     * background.
     */
    public void setSelectDrawable(String chooseIconColor) {
        try {
            drawable = new GradientDrawable();
            drawable.setCornerRadius(RSScreenUtils.SCREEN_VALUE(4));
            StringBuilder sb = new StringBuilder(chooseIconColor);
            drawable.setColor(Color.parseColor(sb.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
