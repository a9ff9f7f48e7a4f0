/*
 * Shows a horizontal strip of studio cards for a live match, built from a LiveUrlEntity, with an
 * optional row of recommended experts under it. Tapping a card works out a stream URL and reports
 * the choice to a listener. setNarratorDatas flattens the entity's languages into languageList,
 * can move the delayed-studio card to its requested slot, and selects the card whose room matches
 * the current room. NarratorAdapter binds languageList and styles each card with the drawables and
 * colors that setNarratorViewTheme prepares, so the theme should be set before cards bind.
 * selected_position, where -1 means no card, is shared by the adapter, the marquee logic and the
 * public getters; choosing a card clears the expert selection and choosing an expert clears the
 * card selection.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IClickDelayedNarratorListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IClickNarratorListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IStudioSwitchCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiLiveRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ExpertRecommendListView;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DrawableFactoryUtil;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveNarratorView extends FrameLayout {
    private static final String TAG = "LiveNarratorView";
    private ImageView iv_narrator_bg;
    private RecyclerView narrator_recycl;
    private NarratorAdapter narratorAdapter;
    private CenterLayoutManager layoutManager;
    /**
     * Entity passed to the last setNarratorDatas call; the URL resolvers read its default line and
     * default format.
     */
    LiveUrlEntity liveUrlEntity;
    /**
     * Current playback choice. The URL resolvers read line and rate and overwrite them, and
     * clickNarratorItem overwrites language, room and videoUrl before handing them all to the
     * listener.
     */
    private String videoUrl, language, room, line, rate;
    /**
     * Written by the URL resolvers with the title of the line they used, then passed on in
     * onSwitchNarrator.
     */
    String lineTitle;
    private Context context;
    /**
     * Flattened card list: each entry is one card, and its index is the adapter position. Rebuilt
     * on every setNarratorDatas call and reordered by updatePosition.
     */
    List<LiveUrlEntity.LiveLanguage> languageList = new ArrayList<>();
    private View ll_expert_section;
    private ExpertRecommendListView expertRecommendListView;
    /**
     * Index of the selected card in languageList, or -1 when no card is selected, for example
     * after an expert is chosen or when no room matches.
     */
    private int selected_position = 0;
    /**
     * Last selected index that was actually bound as selected; updatePosition shifts it together
     * with selected_position.
     */
    private int old_selected_position = -1;
    IClickNarratorListener clickNarratorListener;
    IClickDelayedNarratorListener clickDelayedNarratorListener;
    IStudioSwitchCallback studioSwitchCallback;
    /**
     * Theme given to setNarratorViewTheme, kept so the expert section can be restyled when expert
     * data arrives later.
     */
    private NewChatroomCfgDTO.ChatroomInfoItemDTO narratorThemeCfg;
    /**
     * Card styling: s* is for the selected card and us* for the others, and the *Delay* variants
     * are for the delayed-studio card. They stay null and zero until setNarratorViewTheme runs.
     */
    private Drawable sDrawable;
    private Drawable usDrawable;
    private int sColor;
    private int usColor;
    private Drawable sDelayDrawable;
    private Drawable usDelayDrawable;
    private int sDelayColor;
    private int usDelayColor;

    /**
     * Text color for the title row of the delayed-studio card; other cards use a fixed resource
     * color.
     */
    private int delayTextColor;

    public LiveNarratorView(Context context) {
        this(context,null);
    }

    public LiveNarratorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private boolean isFree;
    /**
     * While true, taps on cards are ignored, including taps simulated by clickNarratorItem and
     * clickDelayedNarratorItem.
     */
    private boolean isShowKickLayout = false;

    /**
     * Plain setter despite the name; it only records the flag that clickNarratorItem checks.
     */
    public void isShowKickLayout(boolean isShowKickLayout) {
        this.isShowKickLayout = isShowKickLayout;
    }

    /**
     * True only when a card is selected and its pay type string equals "1"; no selection, an index
     * out of range or a null entry all give false.
     */
    public boolean getIsVipRoom() {
        if (!CommonUtils.isListEmpty(languageList)) {
            if (selected_position >= 0 && selected_position < languageList.size()) {
                LiveUrlEntity.LiveLanguage item = languageList.get(selected_position);
                if (item != null) {
                    if ("1".equals(item.getMatchRoomPayType())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the entry behind the selected card, or null when nothing is selected or the list is
     * empty.
     */
    public LiveUrlEntity.LiveLanguage getChoiceItemData() {
        if (!CommonUtils.isListEmpty(languageList)) {
            if (selected_position >= 0 && selected_position < languageList.size()) {
                return languageList.get(selected_position);
            }
        }
        return null;
    }

    /**
     * Inflates the layout into this FrameLayout and connects the card strip and the expert row.
     * The adapter reads languageList and the theme fields of this view directly.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_narrate_view, this);
        iv_narrator_bg =  view.findViewById(R.id.iv_narrator_bg);
        narrator_recycl =  view.findViewById(R.id.recyclerView);
        ll_expert_section = view.findViewById(R.id.ll_expert_section);
        expertRecommendListView = view.findViewById(R.id.expert_recommend_list);


        // Horizontal and not reversed, so adapter position 0 is the leftmost card.
        layoutManager = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        narrator_recycl.setLayoutManager(layoutManager);
        narratorAdapter = new NarratorAdapter();
        narrator_recycl.setAdapter(narratorAdapter);




        // Choosing an expert drops the card selection first, so the two rows never both show a
        // selection made here, and then reports the expert.
        if (expertRecommendListView != null) {
            expertRecommendListView.setListOrientation(RecyclerView.HORIZONTAL);
            expertRecommendListView.setOnExpertSelectListener(new ExpertRecommendListView.OnExpertSelectListener() {
                @Override
                public void onExpertSelected(NamiLiveRoomEntity.NamiStreamer streamer) {
                    clearProSelection();
                    if (studioSwitchCallback != null) {
                        studioSwitchCallback.onSwitchExpert(streamer);
                    }
                }
            });
        }


    }

    /**
     * Builds all card drawables and colors from the theme. Each value has its own try block, so
     * one bad color only sends that value to its resource default. Range strings must split on ";"
     * into exactly two colors, a start and an end. A string like "a;b;c" gives three parts and
     * falls back to the default. An unparsable or null color makes Color.parseColor throw, which
     * is caught.
     */
    public void setNarratorViewTheme(NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO) {
        narratorThemeCfg = chatroomInfoItemDTO;
        if (chatroomInfoItemDTO != null) {
            GlideUtils.loadImage(context,chatroomInfoItemDTO.getStudioBgPic(),iv_narrator_bg,
                    R.mipmap.ic_narrate_bg,R.mipmap.ic_narrate_bg);
            try {
                // The themed selected drawable needs both a two-color range and a border color.
                // Without the border color it falls back to the resource, even when the range is
                // valid.
                String bg = chatroomInfoItemDTO.getStudioResultSlcBgRange();
                if(!TextUtils.isEmpty(bg) && !TextUtils.isEmpty(chatroomInfoItemDTO.getStudioSlcBorderColor())){
                    String[] bgStr = bg.split(";");
                    if(bgStr.length == 2){
                        sDrawable = DrawableFactoryUtil.getBorderAndGradient(
                                chatroomInfoItemDTO.getStudioSlcBorderColor(), RSScreenUtils.SCREEN_VALUE(2), GradientDrawable.Orientation.BL_TR, Color.parseColor(bgStr[0]), Color.parseColor(bgStr[1]),8f);
                    }else{
                        sDrawable = getResources().getDrawable(R.drawable.shap_narrate_select);
                    }
                }else{
                    sDrawable = getResources().getDrawable(R.drawable.shap_narrate_select);
                }
            } catch (Exception e) {
                e.printStackTrace();
                sDrawable = getResources().getDrawable(R.drawable.shap_narrate_select);
            }
            try {
                // Same rule as the normal selected drawable, using the delayed-studio range and
                // border color.
                String bg = chatroomInfoItemDTO.getDelayStudioResultSlcBgRange();
                if(!TextUtils.isEmpty(bg) && !TextUtils.isEmpty(chatroomInfoItemDTO.getDelayStudioSlcBorderColor())){
                    String[] bgStr = bg.split(";");
                    if(bgStr.length == 2){
                        sDelayDrawable = DrawableFactoryUtil.getBorderAndGradient(
                                chatroomInfoItemDTO.getDelayStudioSlcBorderColor(), RSScreenUtils.SCREEN_VALUE(2), GradientDrawable.Orientation.BL_TR, Color.parseColor(bgStr[0]), Color.parseColor(bgStr[1]),8f);
                    }else{
                        sDelayDrawable = getResources().getDrawable(R.drawable.shap_narrate_select);
                    }
                }else{
                    sDelayDrawable = getResources().getDrawable(R.drawable.shap_narrate_select);
                }
            } catch (Exception e) {
                e.printStackTrace();
                sDelayDrawable = getResources().getDrawable(R.drawable.shap_narrate_select);
            }

            try {
                // Unselected cards have no border, so only the range is needed; the gradient gets
                // a 10f radius, while the bordered variants get 8f.
                String bg = chatroomInfoItemDTO.getStudioResultUnslcBgRange();
                if(!TextUtils.isEmpty(bg)){
                    String[] bgStr = bg.split(";");
                    if(bgStr.length == 2){
                        usDrawable = DrawableFactoryUtil.getGradient(GradientDrawable.Orientation.BL_TR, Color.parseColor(bgStr[0]), Color.parseColor(bgStr[1]), 10f);
                    }else{
                        usDrawable = getResources().getDrawable(R.drawable.shap_narrate_un_select);
                    }
                }else{
                    usDrawable = getResources().getDrawable(R.drawable.shap_narrate_un_select);
                }
            } catch (Exception e) {
                e.printStackTrace();
                usDrawable = getResources().getDrawable(R.drawable.shap_narrate_un_select);
            }

            try {
                String bg = chatroomInfoItemDTO.getDelayStudioResultSlcBgRange();
                if(!TextUtils.isEmpty(bg)){
                    String[] bgStr = bg.split(";");
                    if(bgStr.length == 2){
                        usDelayDrawable = DrawableFactoryUtil.getGradient(GradientDrawable.Orientation.BL_TR, Color.parseColor(bgStr[0]), Color.parseColor(bgStr[1]), 10f);
                    }else{
                        usDelayDrawable = getResources().getDrawable(R.drawable.shap_narrate_un_select);
                    }
                }else{
                    usDelayDrawable = getResources().getDrawable(R.drawable.shap_narrate_un_select);
                }
            } catch (Exception e) {
                e.printStackTrace();
                usDelayDrawable = getResources().getDrawable(R.drawable.shap_narrate_un_select);
            }

            // Plain colors used behind the title row of each card through getBgDrawable.
            try {
                sColor = Color.parseColor(chatroomInfoItemDTO.getStudioSlcBgColor());
            } catch (Exception e) {
                e.printStackTrace();
                sColor = getResources().getColor(R.color.color_213c58);
            }

            try {
                sDelayColor = Color.parseColor(chatroomInfoItemDTO.getDelayStudioSlcBgColor());
            } catch (Exception e) {
                e.printStackTrace();
                sDelayColor = getResources().getColor(R.color.color_213c58);
            }

            try {
                usColor = Color.parseColor(chatroomInfoItemDTO.getStudioUnslcBgColor());
            } catch (Exception e) {
                e.printStackTrace();
                usColor = getResources().getColor(R.color.color_1b2c3f);
            }

            try {
                usDelayColor = Color.parseColor(chatroomInfoItemDTO.getDelayStudioSlcBgColor());
            } catch (Exception e) {
                e.printStackTrace();
                usDelayColor = getResources().getColor(R.color.color_1b2c3f);
            }
            // Applied to the delayed card's title text in setNarratorStyle, whether or not that
            // card is selected.
            try {
                delayTextColor = Color.parseColor(chatroomInfoItemDTO.getDelayStudioEnjoyingTextColor());
            } catch (Exception e) {
                e.printStackTrace();
                delayTextColor = getResources().getColor(R.color.color_99ffffff);
            }
        }else{
            iv_narrator_bg.setBackgroundResource(R.mipmap.ic_narrate_bg);
            sDrawable = getResources().getDrawable(R.drawable.shap_narrate_select);
            usDrawable = getResources().getDrawable(R.drawable.shap_narrate_un_select);
            sColor = getResources().getColor(R.color.color_213c58);
            usColor = getResources().getColor(R.color.color_1b2c3f);
            sDelayDrawable = getResources().getDrawable(R.drawable.shap_narrate_select);
            usDelayDrawable = getResources().getDrawable(R.drawable.shap_narrate_un_select);
            sDelayColor = getResources().getColor(R.color.color_213c58);
            usDelayColor = getResources().getColor(R.color.color_1b2c3f);
            delayTextColor = getResources().getColor(R.color.color_99ffffff);
        }
        // Runs on both branches so the expert row always picks up the drawables chosen above.
        applyExpertTheme(narratorThemeCfg);
    }

    /**
     * Passes the card drawables to the expert list and gives the expert section its own
     * background. It is called again from setExpertDatas because that section can become visible
     * after the theme was set.
     */
    private void applyExpertTheme(NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO) {
        if (expertRecommendListView != null) {
            expertRecommendListView.setItemBackground(sDrawable, usDrawable);
        }
        if (ll_expert_section != null) {
            ll_expert_section.setBackground(buildExpertSectionBackground(chatroomInfoItemDTO));
        }
    }

    /**
     * Prefers a bottom-to-top gradient made from the selected range. If the range is missing or
     * unparsable, it falls back to a copy of sDrawable and then to the resource.
     */
    private Drawable buildExpertSectionBackground(NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO) {
        if (chatroomInfoItemDTO != null) {
            try {
                String bg = chatroomInfoItemDTO.getStudioResultSlcBgRange();
                if (!TextUtils.isEmpty(bg)) {
                    String[] bgStr = bg.split(";");
                    if (bgStr.length == 2) {
                        return DrawableFactoryUtil.getGradient(GradientDrawable.Orientation.BOTTOM_TOP, Color.parseColor(bgStr[0]), Color.parseColor(bgStr[1]));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // newDrawable().mutate() gives the section its own state, so sDrawable, which is also set
        // on cards and passed to the expert list, is not shared with another view.
        if (sDrawable != null && sDrawable.getConstantState() != null) {
            return sDrawable.getConstantState().newDrawable().mutate();
        }
        return getResources().getDrawable(R.drawable.shap_narrate_select);
    }

    /**
     * Builds the solid title-row background. GradientDrawable radii go in pairs for top-left,
     * top-right, bottom-right and bottom-left, so only the two left corners get a 12 radius scaled
     * by RSScreenUtils.
     */
    public Drawable getBgDrawable(int color) {
        try {
            float[] corners = {RSScreenUtils.SCREEN_VALUE(12), RSScreenUtils.SCREEN_VALUE(12), 0, 0, 0, 0, RSScreenUtils.SCREEN_VALUE(12), RSScreenUtils.SCREEN_VALUE(12)};
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadii(corners);
            return gradientDrawable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces the card list and restores the selection. A null entity is ignored and leaves all
     * previous state in place. isNeedUpdate decides whether the delayed card is moved to its
     * insertPos before the selection is matched by room name.
     */
    public void setNarratorDatas(LiveUrlEntity liveUrlEntity, String language, String room, String line, String rate, String videoUrl, boolean isFree, boolean isNeedUpdate) {
        if (liveUrlEntity == null) return;
        this.isFree = isFree;
        this.language = language;
        this.room = room;
        this.line = line;
        this.rate = rate;
        this.videoUrl = videoUrl;
        this.liveUrlEntity = liveUrlEntity;
        // The adapter is told about the cleared list right away, before the list is rebuilt below.
        this.languageList.clear();
        notifyDataSetChanged();
        if (liveUrlEntity.getLanguageList() != null) {
            List<LiveUrlEntity.LiveLanguage> tepLanguag = liveUrlEntity.getLanguageList();
            if (tepLanguag != null && tepLanguag.size() > 0) {
                for (int i = 0; i < tepLanguag.size(); i++) {
                    // A language with several rooms becomes one card per room. Each new entry
                    // copies only the language name, title and that single room. Example: A with
                    // rooms r1 and r2 plus B with room r3 gives three cards: A(r1), A(r2), B.
                    if (tepLanguag.get(i).getLiveRooms().size() > 1) {
                        for (int j = 0; j < tepLanguag.get(i).getLiveRooms().size(); j++) {
                            LiveUrlEntity.LiveLanguage liveLanguage = new LiveUrlEntity.LiveLanguage();
                            liveLanguage.setLanguagename(tepLanguag.get(i).getLanguagename());
                            liveLanguage.setTitle(tepLanguag.get(i).getTitle());
                            List<LiveUrlEntity.LiveRoom> liveRooms = new ArrayList<>();
                            liveRooms.add(tepLanguag.get(i).getLiveRooms().get(j));
                            liveLanguage.setLiveRooms(liveRooms);
                            languageList.add(liveLanguage);
                        }
                    } else {
                        // A language with one room, or none, is added as it is, as the same
                        // object.
                        languageList.add(tepLanguag.get(i));
                    }
                }
            }
            // The move has to happen before setSelectNarrator, so the selected index refers to the
            // final order.
            if (isNeedUpdate) {
                updatePosition();
            }
            setSelectNarrator(liveUrlEntity, room, videoUrl);
        }
    }

    /**
     * Selects the first card, in list order, that has a room whose name equals room, and returns
     * at once. If no room matches, or room is empty, or the entity is null, selected_position ends
     * at -1. With the cards A(r1), A(r2), B(r3) and room r2, the result is 1. vidCurrent is not
     * read.
     */
    private void setSelectNarrator(LiveUrlEntity liveUrlEntity, String room, String vidCurrent) {
        if (languageList != null && languageList.size() > 0) {
            for (int i = 0; i < languageList.size(); i++) {
                for (int j = 0; j < languageList.get(i).getLiveRooms().size(); j++) {
                    boolean isSelect = (!TextUtils.isEmpty(room) && liveUrlEntity != null && TextUtils.equals(room, languageList.get(i).getLiveRooms().get(j).getRoomname()));
                    if (isSelect) {
                        selected_position = i;
                        notifyDataSetChanged();
                        return;
                    } else {
                        // Set on each room that does not match, so a full scan with no match
                        // leaves -1; a later match still overrides it and returns.
                        this.selected_position = -1;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Rebinds every card, which also restyles the selected card and restarts its marquee.
     */
    public void notifyDataSetChanged() {
        if (narratorAdapter != null) {
            narratorAdapter.notifyDataSetChanged();
        }
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * A listener that also implements IStudioSwitchCallback is stored as the studio callback too,
     * so expert selections reach it as well.
     */
    public void setClickNarratorListener(IClickNarratorListener listener) {
        this.clickNarratorListener = listener;
        if (listener instanceof IStudioSwitchCallback) {
            this.studioSwitchCallback = (IStudioSwitchCallback) listener;
        }
    }

    /**
     * The second assignment compiles because IStudioSwitchCallback is a subtype of
     * IClickNarratorListener, so one object serves both card taps and expert switches.
     */
    public void setStudioSwitchCallback(IStudioSwitchCallback studioSwitchCallback) {
        this.studioSwitchCallback = studioSwitchCallback;
        this.clickNarratorListener = studioSwitchCallback;
    }

    /**
     * An empty or null list hides the expert section and clears its data. Otherwise the section is
     * shown, restyled and filled. With autoSelectFirst the card selection is cleared before the
     * expert list picks its default, so the card strip does not also show a selection.
     */
    public void setExpertDatas(List<NamiLiveRoomEntity.NamiStreamer> streamers, boolean autoSelectFirst) {
        if (expertRecommendListView == null || ll_expert_section == null) return;
        if (CommonUtils.isListEmpty(streamers)) {
            expertRecommendListView.setData(null);
            ll_expert_section.setVisibility(GONE);
            return;
        }
        ll_expert_section.setVisibility(VISIBLE);
        applyExpertTheme(narratorThemeCfg);
        expertRecommendListView.setData(streamers);
        if (autoSelectFirst) {
            clearProSelection();
            expertRecommendListView.selectByDefault();
        } else {
            expertRecommendListView.clearSelection();
        }
    }

    /**
     * Only rebinds when a card was actually selected, which avoids a full rebind when nothing
     * changes.
     */
    public void clearProSelection() {
        if (selected_position >= 0) {
            selected_position = -1;
            notifyDataSetChanged();
        }
    }

    public void clearExpertSelection() {
        if (expertRecommendListView != null) {
            expertRecommendListView.clearSelection();
        }
    }

    public ExpertRecommendListView getExpertRecommendListView() {
        return expertRecommendListView;
    }

    public void setClickDelayedNarratorListener(IClickDelayedNarratorListener listener) {
        this.clickDelayedNarratorListener = listener;
    }

    /**
     * Refreshes the countdown text on the cards that are currently visible. Cards off screen are
     * refreshed when they are next bound, since setData recomputes the remaining time.
     */
    public void updateNarratorDelayedTime() {
        if (layoutManager != null) {
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            for (int i = firstVisible; i <= lastVisible; i++) {
                RecyclerView.ViewHolder holder = narrator_recycl.findViewHolderForAdapterPosition(i);
                if (holder instanceof NarratorAdapter.NarratorViewHolder) {
                    NarratorAdapter.NarratorViewHolder narrHolder = (NarratorAdapter.NarratorViewHolder) holder;
                    narrHolder.updateDelayedTime();
                }
            }
        }
    }

    /**
     * Replays a tap on the selected card. It goes through the last bound holder, but
     * clickNarratorItem reads only languageList and this view's fields, so which holder is used
     * does not matter.
     */
    public void clickNarratorItem() {
        if (narratorAdapter != null && narratorAdapter.holder != null
                && selected_position >= 0 && selected_position < languageList.size()) {
            narratorAdapter.holder.clickNarratorItem(selected_position);
        }
    }

    /**
     * Taps the first delayed-studio card. Nothing happens when there is no such card or when its
     * holder is not currently laid out, because findViewHolderForAdapterPosition then returns
     * null.
     */
    public void clickDelayedNarratorItem() {
        if (narratorAdapter != null && CommonUtils.isListNotEmpty(languageList)) {
            int position = -1;
            for (int i = 0; i < languageList.size(); i++) {
                LiveUrlEntity.LiveLanguage liveLanguage = languageList.get(i);
                if (liveLanguage != null) {
                    if (liveLanguage.isDelayedLive) {
                        position = i;
                        break;
                    }
                }
            }
            if (position >= 0) {
                RecyclerView.ViewHolder holder = narrator_recycl.findViewHolderForAdapterPosition(position);
                if (holder instanceof NarratorAdapter.NarratorViewHolder) {
                    NarratorAdapter.NarratorViewHolder narHolder = (NarratorAdapter.NarratorViewHolder) holder;
                    narHolder.clickNarratorItem(position);
                }
            }
        }
    }

    /**
     * Moves the first delayed-studio card to the slot given by its insertPos and keeps both
     * selection indexes on the same cards. insertPos is read as one-based, so 0 gives -1 and no
     * move.
     */
    public void updatePosition() {
        if (CommonUtils.isListNotEmpty(languageList)) {
            int delayedLivePosition = -1;
            int insertPos = -1;
            for (int i = 0; i < languageList.size(); i++) {
                LiveUrlEntity.LiveLanguage language = languageList.get(i);
                if (language != null) {
                    if (language.isDelayedLive) {
                        delayedLivePosition = i;
                        insertPos = language.insertPos - 1;
                        break;
                    }
                }
            }
            // A move happens only when there is a delayed card, a target index is set and differs
            // from the card's current index, and the target is not the last index.
            if (delayedLivePosition != -1 && insertPos != -1 && (delayedLivePosition != insertPos) && insertPos < languageList.size() - 1) {
                // Cards between the target and the old slot shift right by one. Example: five
                // cards, the delayed one at 3 and insertPos 2, so the target is 1; a selection at
                // 2 becomes 3.
                if (selected_position < delayedLivePosition && selected_position > insertPos) {
                    selected_position += 1;
                }
                if (old_selected_position < delayedLivePosition && old_selected_position > insertPos) {
                    old_selected_position += 1;
                }
                LiveUrlEntity.LiveLanguage liveLanguage = languageList.get(delayedLivePosition);
                // Removing before inserting is correct here because the target lies before the
                // removed index, so it does not change.
                languageList.remove(delayedLivePosition);
                languageList.add(insertPos, liveLanguage);
                // notifyItemMoved animates the move; the delayed full rebind then refreshes the
                // position tags and the last-card divider, which a move alone does not rebind.
                narratorAdapter.notifyItemMoved(delayedLivePosition, insertPos);
                narrator_recycl.scrollToPosition(insertPos);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        narratorAdapter.notifyDataSetChanged();
                    }
                }, 300);
            }
        }
    }

    /**
     * Binds languageList to card views. It keeps the most recently bound holder in holder, and
     * setNarratorStyle styles that holder, so styling is correct only while a holder is being
     * bound.
     */
    private class NarratorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        NarratorViewHolder holder;

        public NarratorAdapter() {
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout_* attributes on the item's root are not applied
            // by the inflater.
            View view = LayoutInflater.from(context).inflate(R.layout.live_narrator_item_layout, null);
            return new NarratorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // Has to be set before setData, which calls setNarratorStyle, and setNarratorStyle
            // styles this field rather than a holder passed to it.
            holder = (NarratorViewHolder) viewHolder;
            LiveUrlEntity.LiveLanguage liveLanguage = languageList.get(position);
            // The click listener reads this tag, so a card reports the position from its latest
            // bind.
            holder.itemView.setTag(position);
            holder.setData(liveLanguage, position);
        }

        @Override
        public int getItemCount() {
            return languageList.size();
        }

        /**
         * Picks the background, title-row color and marquee state for the holder being bound.
         * isDelayed switches to the delayed-studio set of drawables and colors.
         */
        public void setNarratorStyle(boolean isSelect, boolean isDelayed) {
            Logcat.d(TAG, "isSelected-------" + isSelect);
            if (isSelect) {
                holder.iv_jd.setVisibility(VISIBLE);
                holder.narrator_rl.setBackground(isDelayed ? sDelayDrawable : sDrawable);
                holder.ll_room_name.setBackground(getBgDrawable(isDelayed ? sDelayColor : sColor));
                applyNarratorNameMarquee(holder.narrator_tv1, true);
                applyNarratorNameMarquee(holder.narrator_tv2, true);
                applyNarratorNameMarquee(holder.narrator_tv3, true);
            } else {
                holder.iv_jd.setVisibility(GONE);
                holder.narrator_rl.setBackground(isDelayed ? usDelayDrawable : usDrawable);
                holder.ll_room_name.setBackground(getBgDrawable(isDelayed ? usDelayColor : usColor));
                applyNarratorNameMarquee(holder.narrator_tv1, false);
                applyNarratorNameMarquee(holder.narrator_tv2, false);
                applyNarratorNameMarquee(holder.narrator_tv3, false);
            }
            // The title text color depends only on whether the card is delayed, not on whether it
            // is selected.
            if (isDelayed) {
                holder.room_name_tv.setTextColor(delayTextColor);
            } else {
                holder.room_name_tv.setTextColor(getResources().getColor(R.color.color_99ffffff));
            }
        }

        /**
         * 主播区文案滚动：选中项在 post 后开始滚动（选中项未变时）；非选中项直接停止。
         */
        private void applyNarratorNameMarquee(final StudioMarqueeTextView tv, final boolean selected) {
            // A hidden text view is only stopped, because there is no visible text to scroll.
            if (tv == null || tv.getVisibility() != View.VISIBLE) {
                if (tv != null) {
                    tv.stopScroll();
                }
                return;
            }
            // Stopping first resets scrolling, because recycled holders may still be scrolling
            // from an earlier bind.
            tv.stopScroll();
            if (!selected) {
                return;
            }
            tv.setMarqueeSpeed(-1f);
            // The selected index at bind time is captured so that the posted start can be dropped
            // if the selection changes before it runs.
            final int bindSelected = selected_position;
            tv.post(new Runnable() {
                @Override
                public void run() {
                    // Example: a card bound as selected at index 2, then an expert chosen before
                    // layout, sets selected_position to -1, so this card never starts scrolling.
                    if (selected_position != bindSelected) {
                        return;
                    }
                    tv.startMarquee(-1);
                }
            });
        }

        /**
         * Views of one card. mLanguage and mDelayedLiveTime keep the bound entry and its countdown
         * between binds, so updateDelayedTime can refresh the text without a full rebind.
         */
        class NarratorViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout narrator_rl;
            private LinearLayout ll_room_name;
            private TextView room_name_tv;
            private ImageView iv_jd;
            private StudioMarqueeTextView narrator_tv1;
            private StudioMarqueeTextView narrator_tv2;
            private StudioMarqueeTextView narrator_tv3;
            private View right_line;
            private ImageView img_narraw_vip;
            private LiveUrlEntity.LiveLanguage mLanguage;
            /**
             * Seconds until the delayed stream may play: delayPlayTimestamp minus the current
             * epoch seconds. -1 until a delayed entry is bound or tapped.
             */
            private int mDelayedLiveTime = -1;

            public NarratorViewHolder(View itemView) {
                super(itemView);
                narrator_rl = itemView.findViewById(R.id.narrator_rl);
                ll_room_name = itemView.findViewById(R.id.ll_room_name);
                room_name_tv = itemView.findViewById(R.id.room_name_tv);
                iv_jd = itemView.findViewById(R.id.iv_jd);
                // The animated indicator is loaded once per holder; setNarratorStyle only shows it
                // on the selected card.
                if (GlideImageUtils.isContextValid(context))
                    Glide.with(context)
                            .asGif()
                            .load(R.mipmap.ic_narrator_js)
                            .into(iv_jd);
                narrator_tv1 = itemView.findViewById(R.id.narrator_name_tv1);
                narrator_tv2 = itemView.findViewById(R.id.narrator_name_tv2);
                narrator_tv3 = itemView.findViewById(R.id.narrator_name_tv3);
                right_line = itemView.findViewById(R.id.right_line);
                img_narraw_vip = itemView.findViewById(R.id.img_narraw_vip);
                // Wrap-content width with adjustViewBounds lets the marker image take its width
                // from its aspect ratio.
                ViewGroup.LayoutParams layoutParams = img_narraw_vip.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                img_narraw_vip.setLayoutParams(layoutParams);
                img_narraw_vip.setAdjustViewBounds(true);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the tag from the latest bind, not a position captured when the
                        // holder was created.
                        int position = (int) itemView.getTag();
                        clickNarratorItem(position);
                    }
                });
            }

            /**
             * Handles a card tap. A delayed card can be blocked by its countdown or by a login
             * requirement. Otherwise it takes the card's first room, resolves a URL, makes the
             * card the selection and reports it with the current language, room, line, rate and
             * lineTitle.
             */
            public void clickNarratorItem(int position) {
                if (isShowKickLayout) return;
                boolean isDelayedLive = languageList.get(position).isDelayedLive;
                if (isDelayedLive) {
                    // The countdown only blocks the tap when the delayed listener exists and
                    // reports isDlna; the toast shows the entry's screenText.
                    if (clickDelayedNarratorListener != null && clickDelayedNarratorListener.isDlna()) {
                        // Example: delayPlayTimestamp 1200 and a current time of 1080 seconds
                        // leave 120, so the toast is shown and nothing else happens.
                        mDelayedLiveTime = languageList.get(position).delayPlayTimestamp - (int) (System.currentTimeMillis() / 1000);
                        if (mDelayedLiveTime > 0) {
                            ToastUtil.showShortToast(languageList.get(position).screenText);
                            return;
                        }
                    }
                    // A delayed entry with isLogin "1" sends a logged-out user to login instead of
                    // switching.
                    if ("1".equals(languageList.get(position).isLogin) && !LoginUtils.isLogin()) {
                        if (clickDelayedNarratorListener != null) {
                            clickDelayedNarratorListener.toOpenLogin();
                        }
                        return;
                    }
                }
                language = languageList.get(position).getLanguagename();
                // Expanded entries hold exactly one room, so index 0 is the room this card stands
                // for.
                LiveUrlEntity.LiveRoom liveRoom = languageList.get(position).getLiveRooms().get(0);
                room = liveRoom.getRoomname();
                // isMul tells the listener whether the room offers more than one line to choose
                // from.
                boolean isMul = false;
                if(liveRoom.getLiveRoomLines() != null){
                    isMul = liveRoom.getLiveRoomLines().size() > 1;
                }
                // First tries the current rate. If that gives nothing, or gives "notplay", it
                // tries the room's canSeeFormat. Both attempts may overwrite line, rate and
                // lineTitle.
                videoUrl = getVideoUrlForRoomFormat(false);
                if (TextUtils.isEmpty(videoUrl) || TextUtils.equals("notplay", videoUrl)) {
                    videoUrl = getVideoUrlForRoomFormat(true);
                }
                // Delayed cards get a third attempt that puts the default format before
                // canSeeFormat.
                if (isDelayedLive && (TextUtils.isEmpty(videoUrl) || TextUtils.equals("notplay", videoUrl))) {
                    videoUrl = getDelayedVideoUrlForRoomFormat(true);
                    Logcat.e("延时演播室地址=", "videoUrl=" + videoUrl + ",rate=" + rate + ",lineTitle=" + lineTitle);
                }
                // Clears the expert row so only this card appears selected.
                clearExpertSelection();
                selected_position = position;
                // The first argument is always 1 here.
                clickNarratorListener.onSwitchNarrator(1, language, room, line, rate, videoUrl, lineTitle, isMul, liveRoom, languageList.get(position));
                // Recomputes the index by room name, so if the same room name appears on an
                // earlier card, that earlier card becomes the selection.
                setSelectNarrator(liveUrlEntity, room, videoUrl);
                narratorAdapter.notifyDataSetChanged();
            }

            /**
             * Fills one card. The first text line is either the delayed countdown or the
             * commentary; the divider appears only on the last card; the selected card is styled,
             * scrolled to and recorded in old_selected_position.
             */
            public void setData(LiveUrlEntity.LiveLanguage liveLanguage, int position) {
                mLanguage = liveLanguage;
                if (!TextUtils.isEmpty(liveLanguage.getTitle())) {
                    room_name_tv.setText(liveLanguage.getTitle());
                    room_name_tv.setVisibility(VISIBLE);
                } else {
                    room_name_tv.setVisibility(GONE);
                }
                // Delayed card: the first line shows the countdown while time remains, otherwise
                // cardText2; the second line shows cardText1; the third is hidden.
                if (liveLanguage.isDelayedLive) {
                    mDelayedLiveTime = (liveLanguage.delayPlayTimestamp) - (int) (System.currentTimeMillis() / 1000);
                    Logcat.e("updateDelayedTime===", "又来了=" + mDelayedLiveTime);
                    if (mDelayedLiveTime > 0) {
                        String delayTimeStr = TimeUtils.convertSecondsToDuration2(mDelayedLiveTime);
                        narrator_tv1.setText(delayTimeStr);
                    } else {
                        narrator_tv1.setText(liveLanguage.cardText2);
                    }
                    narrator_tv1.setVisibility(VISIBLE);
                    narrator_tv2.setText(liveLanguage.cardText1);
                    narrator_tv2.setVisibility(VISIBLE);
                    narrator_tv3.setVisibility(GONE);
                } else {
                    // The commentary of each room is split on "&" into up to three lines. With
                    // several rooms, the last non-empty commentary wins. Example: "A&B" shows A
                    // and B and hides the third line.
                    for (int i = 0; i < liveLanguage.getLiveRooms().size(); i++) {
                        String commentary = liveLanguage.getLiveRooms().get(i).getCommentary();
                        if (!TextUtils.isEmpty(commentary)) {
                            String[] tmp = commentary.split("&");
                            if (tmp != null && tmp.length >= 1) {
                                narrator_tv1.setText(tmp[0]);
                                narrator_tv1.setVisibility(VISIBLE);
                            } else {
                                narrator_tv1.setVisibility(GONE);
                            }

                            if (tmp != null && tmp.length >= 2) {
                                narrator_tv2.setText(tmp[1]);
                                narrator_tv2.setVisibility(VISIBLE);
                            } else {
                                narrator_tv2.setVisibility(GONE);
                            }

                            if (tmp != null && tmp.length >= 3) {
                                narrator_tv3.setText(tmp[2]);
                                narrator_tv3.setVisibility(VISIBLE);
                            } else {
                                narrator_tv3.setVisibility(GONE);
                            }
                        }
                    }
                }

                // Only the last card shows the right-hand divider.
                if (position == languageList.size() - 1) {
                    right_line.setVisibility(VISIBLE);
                } else {
                    right_line.setVisibility(GONE);
                }

                // Checked on every bind, so after a selection change the full rebind restyles both
                // the old and the new card.
                if (selected_position == position) {
                    setNarratorStyle(true, liveLanguage.isDelayedLive);
                    layoutManager.smoothScrollToPosition(narrator_recycl, new RecyclerView.State(), selected_position);
                    Logcat.d(TAG, "setSelectNarrator selected_position--------  " + selected_position);
                    Logcat.d(TAG, "setSelectNarrator old_selected_position--------  " + old_selected_position);
                    old_selected_position = selected_position;
                } else {
                    setNarratorStyle(false, liveLanguage.isDelayedLive);
                }
                // Loads the entry's marker picture, such as a pay badge, into the corner image on
                // every bind.
                GlideUtils.loadImage(getContext(), liveLanguage.getAppMarkerPic(), img_narraw_vip);
            }

            /**
             * Recomputes the remaining time from the clock instead of counting down the stored
             * value, so missed ticks do not add up. Non-delayed cards are left alone.
             */
            public void updateDelayedTime() {
                if (mLanguage != null && mLanguage.isDelayedLive) {
                    Logcat.e("updateDelayedTime===", "updateDelayedTime=" + mDelayedLiveTime);
                    mDelayedLiveTime = (mLanguage.delayPlayTimestamp) - (int) (System.currentTimeMillis() / 1000);
                    if (mDelayedLiveTime > 0) {
                        String delayTimeStr = TimeUtils.convertSecondsToDuration2(--mDelayedLiveTime);
                        Logcat.e("updateDelayedTime===", "delayTimeStr=" + delayTimeStr);
                        narrator_tv1.setText(delayTimeStr);
                    } else {
                        narrator_tv1.setText(mLanguage.cardText2);
                    }
                    narrator_tv1.setVisibility(VISIBLE);
                    narrator_tv2.setText(mLanguage.cardText1);
                    narrator_tv2.setVisibility(VISIBLE);
                    narrator_tv3.setVisibility(GONE);
                }
            }

        }

    }

    /**
     * Finds the stream URL for the current language, room, line and rate, and returns null if
     * nothing matches. As a side effect it can reset line to the default line, set rate to the
     * matched or default format, and set lineTitle. With isCanSeeFormatType true, formats are
     * compared with the room's canSeeFormat number instead of rate.
     */
    private String getVideoUrlForRoomFormat(boolean isCanSeeFormatType) {
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getLanguagename().equals(language)) {
                List<LiveUrlEntity.LiveRoom> tmp = languageList.get(i).getLiveRooms();
                for (int j = 0; j < tmp.size(); j++) {
                    String roomtmp = tmp.get(j).getRoomname();
                    int canSeeFormat = tmp.get(j).getCanSeeFormat();
                    if (roomtmp.equals(room)) {
                        List<LiveUrlEntity.LiveRoomLine> tmpline = tmp.get(j).getLiveRoomLines();
                        // A matching room that has no lines is skipped and the search goes on to
                        // later rooms.
                        if (tmpline == null || tmpline.isEmpty()) continue;
                        for (int k = 0; k < tmpline.size(); k++) {
                            String linename = tmpline.get(k).getLinename();
                            boolean isEqualsLine = linename.equals(line);
                            // On reaching the last line without any line name matching, line is
                            // reset to the entity default (or, when that is empty, the room
                            // default), and the formats of the first line are searched.
                            if (k == tmpline.size() - 1 && !isEqualsLine) {
                                if (TextUtils.isEmpty(liveUrlEntity.getDefaultLine())) {
                                    line = tmp.get(j).getDefaultLine();
                                } else {
                                    line = liveUrlEntity.getDefaultLine();
                                }

                                lineTitle = tmpline.get(0).getLineTitle();
                                boolean isEuqalsRatet = false;
                                for (int s = 0; s < tmpline.get(0).getLiveLine().size(); s++) {
                                    String fromat = tmpline.get(0).getLiveLine().get(s).getFromate();
                                    // A canSeeFormat of 0 means this branch always compares with
                                    // rate, whatever isCanSeeFormatType is.
                                    if (canSeeFormat == 0) {
                                        isEuqalsRatet = fromat.equals(rate);
                                    } else {
                                        isEuqalsRatet = fromat.equals(isCanSeeFormatType ? String.valueOf(canSeeFormat) : rate);
                                    }

                                    if (isCanSeeFormatType && isEuqalsRatet) {
                                        rate = String.valueOf(fromat);
                                    }

                                    // When the last format still has not matched, rate becomes the
                                    // entity default format. Only that last format is compared
                                    // with the new rate before the loop ends.
                                    if (s == tmpline.get(0).getLiveLine().size() - 1 && !isEuqalsRatet) {
                                        rate = liveUrlEntity.getDefaultFormat();
                                    }

                                    // Returns the URL of the first format equal to the current
                                    // rate. The URL may itself be empty or "notplay", which
                                    // callers check for.
                                    if (fromat.equals(rate)) {
                                        return tmpline.get(0).getLiveLine().get(s).getUrl();
                                    }
                                }
                            } else if (linename.equals(line)) {
                                // Example: line L2, rate hd, and L2 has formats sd then hd. sd
                                // does not match, hd does, so the hd URL is returned and lineTitle
                                // becomes L2's title.
                                lineTitle = tmpline.get(k).getLineTitle();
                                boolean isEuqalsRatet = false;
                                for (int s = 0; s < tmpline.get(k).getLiveLine().size(); s++) {
                                    String fromat = tmpline.get(k).getLiveLine().get(s).getFromate();
                                    // With isCanSeeFormatType true and canSeeFormat 3, the search
                                    // looks for format "3" and, when it finds it, sets rate to
                                    // "3".
                                    isEuqalsRatet = fromat.equals(isCanSeeFormatType ? String.valueOf(canSeeFormat) : rate);

                                    if (isCanSeeFormatType && isEuqalsRatet) {
                                        rate = String.valueOf(canSeeFormat);
                                    }

                                    if (s == tmpline.get(k).getLiveLine().size() - 1 && !isEuqalsRatet) {
                                        rate = liveUrlEntity.getDefaultFormat();
                                    }

                                    if (fromat.equals(rate)) {
                                        return tmpline.get(k).getLiveLine().get(s).getUrl();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Delayed-studio version of getVideoUrlForRoomFormat. The fallback branch works the same way.
     * On a matching line it ignores the current rate, tries the entity default format first, and
     * then tries canSeeFormat.
     */
    private String getDelayedVideoUrlForRoomFormat(boolean isCanSeeFormatType) {
        String url = null;
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getLanguagename().equals(language)) {
                List<LiveUrlEntity.LiveRoom> tmp = languageList.get(i).getLiveRooms();
                for (int j = 0; j < tmp.size(); j++) {
                    String roomtmp = tmp.get(j).getRoomname();
                    int canSeeFormat = tmp.get(j).getCanSeeFormat();
                    if (roomtmp.equals(room)) {
                        List<LiveUrlEntity.LiveRoomLine> tmpline = tmp.get(j).getLiveRoomLines();
                        if (tmpline == null || tmpline.isEmpty()) continue;
                        for (int k = 0; k < tmpline.size(); k++) {
                            String linename = tmpline.get(k).getLinename();
                            boolean isEqualsLine = linename.equals(line);
                            // Same fallback as the non-delayed resolver: reset line to a default
                            // and search the first line's formats.
                            if (k == tmpline.size() - 1 && !isEqualsLine) {
                                if (TextUtils.isEmpty(liveUrlEntity.getDefaultLine())) {
                                    line = tmp.get(j).getDefaultLine();
                                } else {
                                    line = liveUrlEntity.getDefaultLine();
                                }

                                lineTitle = tmpline.get(0).getLineTitle();
                                boolean isEuqalsRatet = false;
                                for (int s = 0; s < tmpline.get(0).getLiveLine().size(); s++) {
                                    String fromat = tmpline.get(0).getLiveLine().get(s).getFromate();
                                    if (canSeeFormat == 0) {
                                        isEuqalsRatet = fromat.equals(rate);
                                    } else {
                                        isEuqalsRatet = fromat.equals(isCanSeeFormatType ? String.valueOf(canSeeFormat) : rate);
                                    }

                                    if (isCanSeeFormatType && isEuqalsRatet) {
                                        rate = String.valueOf(fromat);
                                    }

                                    if (s == tmpline.get(0).getLiveLine().size() - 1 && !isEuqalsRatet) {
                                        rate = liveUrlEntity.getDefaultFormat();
                                    }

                                    if (fromat.equals(rate)) {
                                        return tmpline.get(0).getLiveLine().get(s).getUrl();
                                    }
                                }
                            } else if (linename.equals(line)) {
                                lineTitle = tmpline.get(k).getLineTitle();
                                // rate is overwritten before the search, so the reported rate is
                                // the default format whether or not a URL is found.
                                rate = liveUrlEntity.getDefaultFormat();
                                //默认清晰度格式匹配
                                for (int s = 0; s < tmpline.get(k).getLiveLine().size(); s++) {
                                    String defaultFormatUrl = tmpline.get(k).getLiveLine().get(s).getFromate();
                                    if (defaultFormatUrl.equals(rate)) {
                                        url = tmpline.get(k).getLiveLine().get(s).getUrl();

                                        break;
                                    }

                                }

                                // Empty URLs and URLs equal to "notplay" count as unplayable and
                                // lead to the canSeeFormat attempt.
                                if(!TextUtils.isEmpty(url) && !TextUtils.equals("notplay",url)){
                                    return url;
                                } else {//匹配原画
                                    // On this path rate ends as canSeeFormat, even when no format
                                    // matches and the search goes on to other rooms.
                                    rate = String.valueOf(canSeeFormat);
                                    for (int s = 0; s < tmpline.get(k).getLiveLine().size(); s++) {
                                        String defaultFormatUrl = tmpline.get(k).getLiveLine().get(s).getFromate();
                                        if (defaultFormatUrl.equals(rate)) {
                                            url = tmpline.get(k).getLiveLine().get(s).getUrl();

                                            break;
                                        }

                                    }
                                    if (!TextUtils.isEmpty(url) && !TextUtils.equals("notplay", url)) {
                                        return url;
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        return null;
    }


}
