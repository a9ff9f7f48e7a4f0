/*
 * Shows a vertical menu of commentary cards, with a second list of expert streamers below it, and
 * tells a listener which stream to play when the user picks one. setNarratorDatas flattens the
 * LiveUrlEntity into one card per room and works out which card is highlighted.
 * setNarratorViewTheme supplies the card backgrounds and colors, so it should run before cards are
 * bound. A tap on a card resolves a play URL from the shared language, room, line and rate fields,
 * rewriting line, rate and lineTitle along the way, and then reports them through
 * IClickNarratorListener. Picking a card clears the expert selection and picking an expert clears
 * the card selection, so at most one of the two lists shows a selection at a time.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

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
import androidx.annotation.Nullable;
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
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DrawableFactoryUtil;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.CenterLayoutManager;
import com.ixsatro.mobile.video.view.MarqueeViewText;

import java.util.ArrayList;
import java.util.List;

/**
 * 横屏解说菜单：解说列表 + 专家推荐列表
 */
public class LiveNarrateMenuLanLayout extends FrameLayout {
    private RecyclerView narrator_recycl;
    private View ll_expert_section;
    private ExpertRecommendListView expertRecommendListView;
    /**
     * rate, language, room and line describe the current selection. setNarratorDatas fills them,
     * and the two URL resolvers below overwrite line and rate when the requested values are not
     * found. clickNarratorItem then passes the rewritten values to the listener.
     */
    private String rate;
    private String language;
    private String room;
    private String line;
    /**
     * Only the two URL resolvers assign this, so it keeps the title of the last line they matched
     * or fell back to.
     */
    String lineTitle;
    private static final String TAG = "LiveNarrateMenuLanLayout";
    /**
     * Flattened card list that the adapter reads directly. Every structural change to it must be
     * followed by a notify call, or the RecyclerView goes out of step with it.
     */
    private List<LiveUrlEntity.LiveLanguage> languageList = new ArrayList();
    private NarratorAdapter narratorAdapter;
    /**
     * Index into languageList of the highlighted card, or -1 when none is highlighted. It starts
     * at 0, so the first card counts as selected until setSelectNarrator recomputes it.
     */
    private int selected_position = 0;
    /**
     * Index that was last bound as selected. setNarratorStyle restarts the marquee text only when
     * this differs from selected_position, so repeated rebinds of the same selection do not
     * restart the scroll.
     */
    private int old_selected_position = -1;
    private CenterLayoutManager layoutManager;
    /**
     * setNarratorStyle uses the s* drawables and colors for the selected card and the us* ones for
     * the others. The *Delay* variants are used instead when the entry's isDelayedLive flag is
     * set. All of them stay null or 0 until setNarratorViewTheme runs, which leaves cards with no
     * background and a transparent color.
     */
    private Drawable sDrawable;
    private Drawable usDrawable;
    private int sColor;
    private int usColor;
    private Drawable sDelayDrawable;
    private Drawable usDelayDrawable;
    private int sDelayColor;
    private int usDelayColor;
    private IClickNarratorListener clickNarratorListener;
    private IStudioSwitchCallback studioSwitchCallback;
    private IClickDelayedNarratorListener clickDelayedNarratorListener;
    /**
     * Text color for the room title on delayed-live cards. Other cards always use color_99ffffff.
     */
    private int delayTextColor;
    private String videoUrl;
    private LiveUrlEntity liveUrlEntity;
    /**
     * While true, the holder's clickNarratorItem returns at once, so taps and the programmatic
     * clicks both do nothing.
     */
    private boolean isShowKickLayout = false;

    /**
     * All three constructors call init, so the inflated layout, layout manager and adapter exist
     * as soon as the view is constructed.
     */
    public LiveNarrateMenuLanLayout(Context context) {
        super(context);
        init(context, null);
    }

    public LiveNarrateMenuLanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LiveNarrateMenuLanLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Stores the flag that makes clickNarratorItem ignore every card click while it is true.
     */
    public void isShowKickLayout(boolean isShowKickLayout) {
        this.isShowKickLayout = isShowKickLayout;
    }


    /**
     * Inflates the menu into this FrameLayout and wires the card RecyclerView to its adapter. It
     * also links expert selection back to this view, if the layout contains an expert list.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_live_narrate_menu_lan, this);
        narrator_recycl = findViewById(R.id.rv_narrate_menu_lan);
        ll_expert_section = findViewById(R.id.ll_expert_section_lan);
        expertRecommendListView = findViewById(R.id.expert_recommend_list_lan);
        // The layout manager is kept in a field because updateNarratorDelayedTime needs its
        // visible range and setData scrolls through it.
        layoutManager = new CenterLayoutManager(context, RecyclerView.VERTICAL, false);
        narrator_recycl.setLayoutManager(layoutManager);
        narratorAdapter = new NarratorAdapter();
        narrator_recycl.setAdapter(narratorAdapter);
        if (expertRecommendListView != null) {
            expertRecommendListView.setListOrientation(RecyclerView.VERTICAL);
            // Choosing an expert first drops the card highlight, so only one selection shows
            // across the two lists. It then forwards the expert to studioSwitchCallback, if one is
            // set.
            expertRecommendListView.setOnExpertSelectListener(new ExpertRecommendListView.OnExpertSelectListener() {
                @Override
                public void onExpertSelected(NamiLiveRoomEntity.NamiStreamer expert) {
                    clearProSelection();
                    if (studioSwitchCallback != null) {
                        studioSwitchCallback.onSwitchExpert(expert);
                    }
                }
            });
        }
        // Set last, so this menu background replaces any background given through the XML
        // attributes.
        setBackgroundResource(R.drawable.bg_live_player_menu_lan);
    }

    /**
     * Builds the eight backgrounds and colors used by setNarratorStyle from the server theme. Each
     * one is parsed inside its own try block, so one bad value resets only its own field to the
     * bundled default. A null argument selects every default at once. The expert list is re-themed
     * at the end.
     */
    public void setNarratorViewTheme(NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemBean) {
        if (chatroomInfoItemBean != null) {
            try {
                // The range holds two colors separated by ';', for example "#112233;#445566",
                // which split into the start and end colors of the BL_TR gradient. A selected
                // background also needs a border color; without one, the default resource is used.
                String studioResultSlcBgRange = chatroomInfoItemBean.getStudioResultSlcBgRange();
                if (!TextUtils.isEmpty(studioResultSlcBgRange)) {
                    String studioSlcBgColor = chatroomInfoItemBean.getStudioSlcBorderColor();
                    if (!TextUtils.isEmpty(studioSlcBgColor)) {
                        String[] split = studioResultSlcBgRange.split(";");
                        // Anything other than exactly two parts falls back to the default.
                        // "#112233" gives one part and "a;b;c" gives three.
                        if (split.length == 2) {
                            sDrawable = DrawableFactoryUtil.getBorderAndGradient(chatroomInfoItemBean.getStudioSlcBorderColor(),
                                    RSScreenUtils.SCREEN_VALUE(2),
                                    GradientDrawable.Orientation.BL_TR,
                                    Color.parseColor(split[0]),
                                    Color.parseColor(split[1]), 10);
                        } else {
                            sDrawable = getResources().getDrawable(R.drawable.shap_narrate_select);
                        }
                    } else {
                        sDrawable = getResources().getDrawable(R.drawable.shap_narrate_select);
                    }
                } else {
                    sDrawable = getResources().getDrawable(R.drawable.shap_narrate_select);
                }
            } catch (Exception e) {
                e.printStackTrace();
                sDrawable = getResources().getDrawable(R.drawable.shap_narrate_select);
            }
            try {
                String delayStudioResultSlcBgRange = chatroomInfoItemBean.getDelayStudioResultSlcBgRange();
                if (!TextUtils.isEmpty(delayStudioResultSlcBgRange)) {
                    String studioSlcBgColor = chatroomInfoItemBean.getDelayStudioSlcBorderColor();
                    if (!TextUtils.isEmpty(studioSlcBgColor)) {
                        String[] split = delayStudioResultSlcBgRange.split(";");
                        if (split.length == 2) {
                            sDelayDrawable = DrawableFactoryUtil.getBorderAndGradient(chatroomInfoItemBean.getDelayStudioSlcBorderColor(),
                                    RSScreenUtils.SCREEN_VALUE(2),
                                    GradientDrawable.Orientation.BL_TR,
                                    Color.parseColor(split[0]),
                                    Color.parseColor(split[1]), 10);
                        } else {
                            sDelayDrawable = getResources().getDrawable(R.drawable.shap_narrate_select);
                        }
                    } else {
                        sDelayDrawable = getResources().getDrawable(R.drawable.shap_narrate_select);
                    }
                } else {
                    sDelayDrawable = getResources().getDrawable(R.drawable.shap_narrate_select);
                }
            } catch (Exception e) {
                e.printStackTrace();
                sDelayDrawable = getResources().getDrawable(R.drawable.shap_narrate_select);
            }

            // Unselected backgrounds are only a two-color gradient with no border, so only the
            // range string is needed.
            try {
                String studioResultUnslcBgRange = chatroomInfoItemBean.getStudioResultUnslcBgRange();
                if (!TextUtils.isEmpty(studioResultUnslcBgRange)) {
                    String[] split = studioResultUnslcBgRange.split(";");
                    if (split.length == 2) {
                        usDrawable = DrawableFactoryUtil.getGradient(GradientDrawable.Orientation.BL_TR,
                                Color.parseColor(split[0]),
                                Color.parseColor(split[1]), 10);
                    } else {
                        usDrawable = getResources().getDrawable(R.drawable.shap_narrate_un_select);
                    }
                } else {
                    usDrawable = getResources().getDrawable(R.drawable.shap_narrate_un_select);
                }
            } catch (Exception e) {
                e.printStackTrace();
                usDrawable = getResources().getDrawable(R.drawable.shap_narrate_un_select);
            }

            // The delayed unselected gradient is built from getDelayStudioResultSlcBgRange, with
            // the same two-part rule and the same fallback.
            try {
                String delayStudioResultSlcBgRange = chatroomInfoItemBean.getDelayStudioResultSlcBgRange();
                if (!TextUtils.isEmpty(delayStudioResultSlcBgRange)) {
                    String[] split = delayStudioResultSlcBgRange.split(";");
                    if (split.length == 2) {
                        usDelayDrawable = DrawableFactoryUtil.getGradient(GradientDrawable.Orientation.BL_TR,
                                Color.parseColor(split[0]),
                                Color.parseColor(split[1]), 10);
                    } else {
                        usDelayDrawable = getResources().getDrawable(R.drawable.shap_narrate_un_select);
                    }
                } else {
                    usDelayDrawable = getResources().getDrawable(R.drawable.shap_narrate_un_select);
                }
            } catch (Exception e) {
                e.printStackTrace();
                usDelayDrawable = getResources().getDrawable(R.drawable.shap_narrate_un_select);
            }


            // Each plain color is parsed on its own. An empty, null or invalid value ends in the
            // catch and uses the color resource named there.
            try {
                String studioSlcBgColor = chatroomInfoItemBean.getStudioSlcBgColor();
                sColor = Color.parseColor(studioSlcBgColor);
            } catch (Exception e) {
                e.printStackTrace();
                sColor = getResources().getColor(R.color.color_213c58);
            }
            try {
                String studioUnslcBgColor = chatroomInfoItemBean.getDelayStudioSlcBgColor();
                sDelayColor = Color.parseColor(studioUnslcBgColor);
            } catch (Exception e) {
                e.printStackTrace();
                sDelayColor = getResources().getColor(R.color.color_213c58);
            }
            try {
                String studioUnslcBgColor = chatroomInfoItemBean.getStudioUnslcBgColor();
                usColor = Color.parseColor(studioUnslcBgColor);
            } catch (Exception e) {
                e.printStackTrace();
                usColor = getResources().getColor(R.color.color_1b2c3f);
            }
            try {
                String delayStudioSlcBgColor = chatroomInfoItemBean.getDelayStudioSlcBgColor();
                usDelayColor = Color.parseColor(delayStudioSlcBgColor);
            } catch (Exception e) {
                e.printStackTrace();
                usDelayColor = getResources().getColor(R.color.color_1b2c3f);
            }
            try {
                String delayStudioEnjoyingTextColor = chatroomInfoItemBean.getDelayStudioEnjoyingTextColor();
                delayTextColor = Color.parseColor(delayStudioEnjoyingTextColor);
            } catch (Exception e) {
                e.printStackTrace();
                delayTextColor = getResources().getColor(R.color.color_99ffffff);
            }

        } else {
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
        // Runs last, so the expert items get the sDrawable and usDrawable values just computed.
        applyExpertItemTheme();
    }

    /**
     * Pushes the current card drawables to the expert list, if it exists. It is also called from
     * setExpertDatas, so expert data that arrives after the theme is still styled.
     */
    private void applyExpertItemTheme() {
        if (expertRecommendListView != null) {
            expertRecommendListView.setItemBackground(sDrawable, usDrawable);
        }
    }


    /**
     * Replaces the card data and the current selection in one step. A null entity returns before
     * anything is touched. When the entity has no language list, the fields are updated and
     * languageList is emptied, but nothing is notified or reselected.
     */
    public void setNarratorDatas(LiveUrlEntity liveUrlEntity, String selectLanguage, String selectRoomName,
                                 String selectLine, String selectRate, String selectVideoUrl, boolean isRefreshPos) {
        if (liveUrlEntity == null) {
            return;
        }
        language = selectLanguage;
        room = selectRoomName;
        line = selectLine;
        rate = selectRate;
        videoUrl = selectVideoUrl;
        this.liveUrlEntity = liveUrlEntity;
        // The old cards are dropped first, so repeated calls never stack duplicates.
        languageList.clear();
        if (liveUrlEntity.getLanguageList() != null) {
            List<LiveUrlEntity.LiveLanguage> languageList1 = liveUrlEntity.getLanguageList();
            if (languageList1 != null && languageList1.size() > 0) {
                for (int i = 0; i < languageList1.size(); i++) {
                    // A language with several rooms becomes one card per room. For example,
                    // language X with rooms [r1, r2] and language Y with [r3] give three cards:
                    // X/r1, X/r2 and Y. Only the name, the title and the single room are copied
                    // onto each new X card. Every language must have a non-null room list.
                    if (languageList1.get(i).getLiveRooms().size() > 1) {
                        for (int j = 0; j < languageList1.get(i).getLiveRooms().size(); j++) {
                            LiveUrlEntity.LiveLanguage liveLanguage = new LiveUrlEntity.LiveLanguage();
                            liveLanguage.setLanguagename(languageList1.get(i).getLanguagename());
                            liveLanguage.setTitle(languageList1.get(i).getTitle());
                            List<LiveUrlEntity.LiveRoom> liveRooms = new ArrayList<>();
                            liveRooms.add(languageList1.get(i).getLiveRooms().get(j));
                            liveLanguage.setLiveRooms(liveRooms);
                            languageList.add(liveLanguage);
                        }
                    } else {
                        // Languages with zero or one room are added as the same object, so their
                        // delayed-live fields, marker picture and card texts reach the adapter
                        // unchanged.
                        languageList.add(languageList1.get(i));
                    }
                }
            }
            // Moves the delayed-live card to its requested slot before the selection is
            // recomputed, so setSelectNarrator looks at the final order.
            if (isRefreshPos) {
                updatePosition();
            }
            // Recomputes selected_position from the room name rather than keeping the old index,
            // because flattening and reordering can shift indices.
            setSelectNarrator(liveUrlEntity, room, videoUrl);
        }
    }

    /**
     * Refreshes the countdown text of delayed-live cards that are currently on screen. It
     * schedules nothing itself, so the countdown moves only as often as a caller invokes it.
     */
    public void updateNarratorDelayedTime() {
        if (layoutManager != null) {
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                // Positions that are not laid out return null, and instanceof is false for null,
                // so such positions are skipped without a check.
                RecyclerView.ViewHolder childViewHolder = narrator_recycl.findViewHolderForAdapterPosition(i);
                if (childViewHolder instanceof NarratorAdapter.NarratorViewHolder) {
                    NarratorAdapter.NarratorViewHolder holder = (NarratorAdapter.NarratorViewHolder) childViewHolder;
                    holder.updateDelayedTime();
                }
            }
        }
    }

    /**
     * Replays a tap on the selected card through the holder bound last. The holder's
     * clickNarratorItem works only from the position argument and the outer fields, so any bound
     * holder gives the same result.
     */
    public void clickNarratorItem() {
        if (narratorAdapter != null) {
            if (narratorAdapter.holder != null) {
                //点击当前选中的解说
                narratorAdapter.holder.clickNarratorItem(selected_position);
            }
        }
    }


    /**
     * Simulates a tap on the first delayed-live card. Any exception along the way is printed and
     * swallowed, so a failed lookup leaves the selection unchanged.
     */
    public void clickDelayedNarratorItem() {
        try {
            if (narratorAdapter != null) {
                if (CommonUtils.isListNotEmpty(languageList)) {
                    for (int i = 0; i < languageList.size(); i++) {
                        LiveUrlEntity.LiveLanguage liveLanguage = languageList.get(i);
                        if (liveLanguage != null && liveLanguage.isDelayedLive) {
                            // The child is looked up by the card's index among the RecyclerView's
                            // attached children, and that holder receives the click for position
                            // i.
                            View childAt = narrator_recycl.getChildAt(i);
                            RecyclerView.ViewHolder childViewHolder = narrator_recycl.getChildViewHolder(childAt);
                            if (childViewHolder instanceof NarratorAdapter.NarratorViewHolder) {
                                ((NarratorAdapter.NarratorViewHolder) childViewHolder).clickNarratorItem(i);
                            }
                            // Only the first delayed-live card is considered, even if the list
                            // contains more than one.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the first delayed-live card to the slot given by its insertPos and shifts the stored
     * selection indices to match. Nothing happens when there is no delayed card, when insertPos is
     * 0, when the card is already in place, or when the target is the last index or beyond.
     */
    public void updatePosition() {
        if (CommonUtils.isListNotEmpty(languageList)) {
            int delayedPos = -1;
            int insertPos = -1;

            for (int i = 0; i < languageList.size(); i++) {
                LiveUrlEntity.LiveLanguage item = languageList.get(i);
                if (item != null && item.isDelayedLive) {
                    delayedPos = i;
                    // insertPos on the item counts from 1, so 1 means the top slot. An item with
                    // insertPos 2 sitting at index 3 gives delayedPos 3 and insertPos 1.
                    insertPos = item.insertPos - 1;
                    break;
                }
            }

            // 只有当delayedPos和insertPos都有效时才更新
            if (delayedPos != -1 && insertPos != -1  && delayedPos != insertPos ) {
                // 确保insertPos不会超过列表大小
                if (insertPos >= languageList.size() - 1) {
                    // A target at the last index or beyond makes the method return with the list
                    // unchanged. In a five-card list, a computed insertPos of 4 or more never
                    // moves anything.
                    return; // 安全检查
                }

                // 更新选中位置
                if (selected_position < delayedPos && selected_position > insertPos) {
                    // Indices strictly between the target and the old slot move down by one. With
                    // delayedPos 3 and insertPos 1, a selection at 2 becomes 3, because the
                    // delayed card now sits above it.
                    selected_position = selected_position + 1;
                }
                if (old_selected_position < delayedPos && old_selected_position > insertPos) {
                    old_selected_position = old_selected_position + 1;
                }

                // 移动项目
                LiveUrlEntity.LiveLanguage delayedItem = languageList.get(delayedPos);
                // The card is removed before it is inserted, so insertPos refers to the shortened
                // list. Since insertPos is below size - 1 here, the add stays in range.
                languageList.remove(delayedPos);
                languageList.add(insertPos, delayedItem);

                // 通知适配器更新
                narratorAdapter.notifyItemMoved(delayedPos, insertPos);
                // Scrolls the moved card into view. The call above tells the adapter about the
                // move, which keeps the move animation.
                narrator_recycl.smoothScrollToPosition(insertPos);

                // 延迟刷新
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The move notification above does not rebind, so each card's position tag
                        // and top spacer would still reflect its old index. The full rebind 300 ms
                        // later refreshes them after the animation.
                        narratorAdapter.notifyDataSetChanged();
                    }
                }, 300);
            }
        }
    }

    /**
     * Highlights the first card that owns a room with the given name, and notifies the adapter in
     * every case where the list is not empty. When there is no match or the name is empty, the
     * index ends at -1 and nothing is highlighted.
     */
    private void setSelectNarrator(LiveUrlEntity liveUrlEntity, String roomName, String selectedVideoUrl) {
        if (languageList != null && languageList.size() > 0) {
            for (int i = 0; i < languageList.size(); i++) {
                for (int j = 0; j < languageList.get(i).getLiveRooms().size(); j++) {
                    if (!TextUtils.isEmpty(roomName) && liveUrlEntity != null && roomName.equals(languageList.get(i).getLiveRooms().get(j).getRoomname())) {
                        selected_position = i;
                        notifyDataSetChanged();
                        return;
                    } else {
                        // Reset on every mismatch, so a value left from a previous call can never
                        // survive a failed search.
                        selected_position = -1;
                    }
                }
            }
            // Reached only when no room matched, so the rebind clears any old highlight.
            notifyDataSetChanged();
        }
    }

    /**
     * Rebinds every card. It is public so callers can refresh the highlight or the theme after
     * changing state from outside.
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
     * A listener that also implements IStudioSwitchCallback receives expert switches as well, so
     * one object can serve both lists.
     */
    public void setClickNarratorListener(IClickNarratorListener clickNarratorListener) {
        this.clickNarratorListener = clickNarratorListener;
        if (clickNarratorListener instanceof IStudioSwitchCallback) {
            this.studioSwitchCallback = (IStudioSwitchCallback) clickNarratorListener;
        }
    }

    /**
     * The assignment to clickNarratorListener compiles only because IStudioSwitchCallback is a
     * subtype of IClickNarratorListener, so one callback then receives both card switches and
     * expert switches.
     */
    public void setStudioSwitchCallback(IStudioSwitchCallback callback) {
        this.studioSwitchCallback = callback;
        this.clickNarratorListener = callback;
    }

    /**
     * Fills the expert list. An empty or null list clears the data and hides the whole expert
     * section. The list is re-themed before the data is set. With selectFirstExpert, the card
     * highlight is dropped before a default expert is chosen, which keeps the two selections
     * exclusive.
     */
    public void setExpertDatas(List<NamiLiveRoomEntity.NamiStreamer> experts, boolean selectFirstExpert) {
        if (expertRecommendListView == null || ll_expert_section == null) {
            return;
        }
        if (CommonUtils.isListEmpty(experts)) {
            expertRecommendListView.setData(null);
            ll_expert_section.setVisibility(View.GONE);
            return;
        }
        ll_expert_section.setVisibility(View.VISIBLE);
        // Re-applied here because the theme may have been set before this section was ever shown.
        applyExpertItemTheme();
        expertRecommendListView.setData(experts);
        if (selectFirstExpert) {
            clearProSelection();
            expertRecommendListView.selectByDefault();
        } else {
            expertRecommendListView.clearSelection();
        }
    }

    /**
     * Notifies only when a card was actually highlighted, which avoids a needless full rebind.
     */
    public void clearProSelection() {
        if (selected_position >= 0) {
            selected_position = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * Called from a card click, so an earlier expert choice stops showing as selected.
     */
    public void clearExpertSelection() {
        if (expertRecommendListView != null) {
            expertRecommendListView.clearSelection();
        }
    }

    public ExpertRecommendListView getExpertRecommendListView() {
        return expertRecommendListView;
    }

    public void setClickDelayedNarratorListener(IClickDelayedNarratorListener callback) {
        this.clickDelayedNarratorListener = callback;
    }

    /**
     * Finds the play URL for the current language, room, line and rate by walking languages, then
     * rooms, then lines, then formats. When the requested line is missing, it falls back to a
     * default line but reads formats from the first line in the list. When the requested format is
     * missing, rate is reset to the entity's default format. Returns null when nothing matches;
     * line, rate and lineTitle may already have been changed by then.
     */
    private String getVideoUrlForRoomFormat(boolean isCanSee) {
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getLanguagename().equals(language)) {
                List<LiveUrlEntity.LiveRoom> liveRooms = languageList.get(i).getLiveRooms();
                for (int j = 0; j < liveRooms.size(); j++) {
                    String roomname = liveRooms.get(j).getRoomname();
                    //获取视频url品质
                    int canSeeFormatPos = liveRooms.get(j).getCanSeeFormat();
                    // The room is matched by name, and every matching room across all matching
                    // languages is searched until one returns.
                    boolean isEqulRoom = roomname.equals(room);
                    if (isEqulRoom) {
                        //获取视频url
                        List<LiveUrlEntity.LiveRoomLine> liveRoomLines = liveRooms.get(j).getLiveRoomLines();
                        if (liveRoomLines != null && !liveRoomLines.isEmpty()) {
                            for (int k = 0; k < liveRoomLines.size(); k++) {
                                String linename = liveRoomLines.get(k).getLinename();
                                boolean equals = linename.equals(line);
                                // The fallback runs only on the last line, and only when that line
                                // is not the requested one. For example, with lines [A, B] and
                                // line C, A is skipped, then B triggers the fallback. If A had
                                // been C but had no matching format, the search would also reach
                                // this branch.
                                if (k == liveRoomLines.size() - 1 && !equals) {//没有找到默认的线路
                                    if (TextUtils.isEmpty(liveUrlEntity.getDefaultLine())) {
                                        line = liveRooms.get(j).getDefaultLine();
                                    } else {
                                        line = liveUrlEntity.getDefaultLine();
                                    }
                                    // Formats are always read from index 0 here, whichever default
                                    // line name was just stored in line.
                                    lineTitle = liveRoomLines.get(0).getLineTitle();
                                    //找到对应的清晰度地址
                                    for (int l = 0; l < liveRoomLines.get(0).getLiveLine().size(); l++) {
                                        String formate = liveRoomLines.get(0).getLiveLine().get(l).getFromate();
                                        // With isCanSee set, the search compares against the
                                        // room's canSeeFormat instead of rate. For example,
                                        // canSeeFormat 3 with formats ["1", "3"] matches at the
                                        // second entry and rate becomes "3".
                                        boolean equals1 = formate.equals(isCanSee ? String.valueOf(canSeeFormatPos) : rate);
                                        if (isCanSee && equals1) {
                                            rate = String.valueOf(canSeeFormatPos);
                                        }
                                        // When the last format also differs, rate becomes the
                                        // default format. For formats ["1", "3"], rate "5" and
                                        // default "1", rate turns into "1" only at the last step.
                                        // "3" is not "1", so nothing is returned from this line.
                                        if (l == liveRoomLines.get(0).getLiveLine().size() - 1 && !equals1) {//没有找到默认的码率
                                            rate = liveUrlEntity.getDefaultFormat();
                                        }
                                        // Checked after rate may have changed above, so the URL
                                        // returned always belongs to the format now stored in
                                        // rate.
                                        if (formate.equals(rate)) {
                                            return liveRoomLines.get(0).getLiveLine().get(l).getUrl();
                                        }
                                    }

                                } else if (linename.equals(line)) {//默认线路还是找到了，正常获取对应的清晰度地址
                                    //更新播放器的线路
                                    lineTitle = liveRoomLines.get(k).getLineTitle();
                                    for (int l = 0; l < liveRoomLines.get(k).getLiveLine().size(); l++) {
                                        String formate = liveRoomLines.get(k).getLiveLine().get(l).getFromate();
                                        boolean equals1 = formate.equals(isCanSee ? String.valueOf(canSeeFormatPos) : rate);
                                        if (isCanSee && equals1) {
                                            rate = String.valueOf(canSeeFormatPos);
                                        }
                                        if (l == liveRoomLines.get(k).getLiveLine().size() - 1 && !equals1) {//没有找到默认的码率
                                            rate = liveUrlEntity.getDefaultFormat();
                                        }
                                        if (formate.equals(rate)) {
                                            return liveRoomLines.get(k).getLiveLine().get(l).getUrl();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Null tells clickNarratorItem to retry with isCanSee, and after that with the delayed
        // resolver.
        return null;
    }


    /**
     * Variant used for delayed-live cards after the normal resolver found nothing playable. In the
     * fallback branch it behaves like getVideoUrlForRoomFormat. On a matching line, it first tries
     * the default format, and then the room's canSeeFormat if that URL is empty or the literal
     * "notplay".
     */
    private String getDelayedVideoUrlForRoomFormat(boolean isCanSee) {
        String videoUrl = null;
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getLanguagename().equals(language)) {
                List<LiveUrlEntity.LiveRoom> liveRooms = languageList.get(i).getLiveRooms();
                for (int j = 0; j < liveRooms.size(); j++) {
                    String roomname = liveRooms.get(j).getRoomname();
                    //获取视频url品质
                    int canSeeFormatPos = liveRooms.get(j).getCanSeeFormat();

                    boolean isEqulRoom = roomname.equals(room);
                    if (isEqulRoom) {
                        //获取视频url
                        List<LiveUrlEntity.LiveRoomLine> liveRoomLines = liveRooms.get(j).getLiveRoomLines();
                        if (liveRoomLines != null && !liveRoomLines.isEmpty()) {
                            for (int k = 0; k < liveRoomLines.size(); k++) {
                                String linename = liveRoomLines.get(k).getLinename();
                                boolean equals = linename.equals(line);
                                if (k == liveRoomLines.size() - 1 && !equals) {//没有找到默认的线路
                                    if (TextUtils.isEmpty(liveUrlEntity.getDefaultLine())) {
                                        line = liveRooms.get(j).getDefaultLine();
                                    } else {
                                        line = liveUrlEntity.getDefaultLine();
                                    }
                                    lineTitle = liveRoomLines.get(0).getLineTitle();
                                    //找到对应的清晰度地址

                                    for (int l = 0; l < liveRoomLines.get(0).getLiveLine().size(); l++) {
                                        String formate = liveRoomLines.get(0).getLiveLine().get(l).getFromate();
                                        boolean equals1;
                                        // A canSeeFormat of 0 makes the search compare against
                                        // rate alone, even when isCanSee is true.
                                        if (canSeeFormatPos == 0) {
                                            equals1 = formate.equals(rate);
                                        } else {
                                            equals1 = formate.equals(isCanSee ? String.valueOf(canSeeFormatPos) : rate);
                                        }

                                        if (isCanSee && equals1) {
                                            // rate takes the matched format string itself, which
                                            // equals canSeeFormat or rate depending on which
                                            // comparison matched.
                                            rate = String.valueOf(formate);
                                        }
                                        if (l == liveRoomLines.get(0).getLiveLine().size() - 1 && !equals1) {//没有找到默认的码率
                                            rate = liveUrlEntity.getDefaultFormat();
                                        }
                                        if (formate.equals(rate)) {
                                            return liveRoomLines.get(0).getLiveLine().get(l).getUrl();
                                        }
                                    }

                                } else if (linename.equals(line)) {//默认线路还是找到了，正常获取对应的清晰度地址
                                    //更新播放器的线路
                                    lineTitle = liveRoomLines.get(k).getLineTitle();
                                    // On a matching line, the requested rate is dropped and the
                                    // default format is tried first.
                                    rate = liveUrlEntity.getDefaultFormat();
                                    for (int l = 0; l < liveRoomLines.get(k).getLiveLine().size(); l++) {
                                        String formate = liveRoomLines.get(k).getLiveLine().get(l).getFromate();
                                        if (formate.equals(rate)) {
                                            videoUrl = liveRoomLines.get(k).getLiveLine().get(l).getUrl();
                                            break;
                                        }
                                    }
                                    // An empty URL or the literal "notplay" means the default
                                    // format is not playable. The room's canSeeFormat is then used
                                    // as the rate and searched again. If that also fails, the loop
                                    // goes on to the next line.
                                    if (TextUtils.isEmpty(videoUrl) || TextUtils.equals("notplay", videoUrl)) {
                                        //选取链接
                                        rate = String.valueOf(canSeeFormatPos);
                                        for (int l = 0; l < liveRoomLines.get(k).getLiveLine().size(); l++) {
                                            String formate = liveRoomLines.get(k).getLiveLine().get(l).getFromate();
                                            if (formate.equals(rate)) {
                                                videoUrl = liveRoomLines.get(k).getLiveLine().get(l).getUrl();
                                                return videoUrl;
                                            }
                                        }
                                    } else {
                                        // A playable URL for the default format is returned as
                                        // soon as it is found.
                                        return videoUrl;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when no language, room, line or format produced a URL. The caller then passes
        // null as the URL.
        return null;
    }


    /**
     * Binds flattened cards from the outer languageList and reads the outer selection and theme
     * fields directly. It therefore holds no copy of the data, and every change must go through a
     * notify call.
     */
    private class NarratorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Width limit in pixels, taken from 80 dp. A name line wider than this scrolls as a
         * marquee on the selected card.
         */
        int marquee_width = ScreenUtils.dip2px(getContext(), 80);
        /**
         * The holder bound most recently. setNarratorStyle styles this holder, and the outer
         * clickNarratorItem uses it to replay a tap.
         */
        private NarratorViewHolder holder;

        public NarratorAdapter() {
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_live_lan_narrator, viewGroup, false);
            return new NarratorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // Stored before setData runs, because setData calls setNarratorStyle, which reads this
            // field.
            holder = (NarratorViewHolder) viewHolder;
            LiveUrlEntity.LiveLanguage liveLanguage = languageList.get(position);
            // The position is stored as the item view's tag, and the click listener reads it back,
            // so a stale tag would send the click to the wrong card.
            holder.itemView.setTag(position);
            holder.setData(liveLanguage, position);
        }

        @Override
        public int getItemCount() {

            return languageList.size();
        }

        /**
         * Applies the selected or unselected look to the holder field. Text is already set by this
         * point, so the measured widths reflect the current names.
         */
        public void setNarratorStyle(boolean flag, boolean isDelayedLive) {
            int tvX1 = holder.narrator_tv1.getTextWidth();
            int tvX2 = holder.narrator_tv2.getTextWidth();
            int tvX3 = holder.narrator_tv3.getTextWidth();
            Logcat.d(TAG, "isSelected-------" + flag);
            if (flag) {
                holder.iv_jd.setVisibility(VISIBLE);
                holder.narrator_rl.setBackground(isDelayedLive ? sDelayDrawable : sDrawable);
                holder.ll_room_name.setBackground(getBgDrawable(isDelayedLive ? sDelayColor : sColor));
                // Marquee scrolling starts only on the first bind after the selection changes.
                // setData updates old_selected_position right after this call, which stops later
                // rebinds from restarting it.
                if (old_selected_position != selected_position) {
                    if (tvX1 > marquee_width) {
                        holder.narrator_tv1.setCircleTimes(Integer.MAX_VALUE);
                        holder.narrator_tv1.setSpeed(5);
                        holder.narrator_tv1.setCircleTimes(3);
                        holder.narrator_tv1.startScrollShow();
                    } else {
                        holder.narrator_tv1.stopScroll();
                    }

                    if (tvX2 > marquee_width) {
                        holder.narrator_tv2.setCircleTimes(Integer.MAX_VALUE);
                        holder.narrator_tv2.setSpeed(5);
                        holder.narrator_tv2.setCircleTimes(3);
                        holder.narrator_tv2.startScrollShow();
                    } else {
                        holder.narrator_tv2.stopScroll();
                    }

                    if (tvX3 > marquee_width) {
                        holder.narrator_tv3.setCircleTimes(Integer.MAX_VALUE);
                        holder.narrator_tv3.setSpeed(5);
                        holder.narrator_tv3.setCircleTimes(3);
                        holder.narrator_tv3.startScrollShow();
                    } else {
                        holder.narrator_tv3.stopScroll();
                    }
                }
            } else {
                // Unselected cards hide the iv_jd image and always stop every marquee, so recycled
                // views never keep scrolling.
                holder.iv_jd.setVisibility(GONE);
                holder.narrator_rl.setBackground(isDelayedLive ? usDelayDrawable : usDrawable);
                holder.ll_room_name.setBackground(getBgDrawable(isDelayedLive ? usDelayColor : usColor));
                holder.narrator_tv1.stopScroll();
                holder.narrator_tv2.stopScroll();
                holder.narrator_tv3.stopScroll();
            }
            // Only delayed cards use the themed text color; all others keep the fixed
            // color_99ffffff.
            if (isDelayedLive) {
                holder.room_name_tv.setTextColor(delayTextColor);
            } else {
                holder.room_name_tv.setTextColor(getResources().getColor(R.color.color_99ffffff));
            }
        }

        /**
         * Builds a solid background for the room-name strip. The radii array holds x and y pairs
         * for the top-left, top-right, bottom-right and bottom-left corners, so {r, r, 0, 0, 0, 0,
         * r, r} rounds only the left side. Returns null if building fails, which leaves the strip
         * without a background.
         */
        public Drawable getBgDrawable(int color) {
            try {
                float r = RSScreenUtils.SCREEN_VALUE(10);
                float[] radius = new float[]{r, r, 0, 0, 0, 0, r, r};
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(color);
                gradientDrawable.setCornerRadii(radius);
                return gradientDrawable;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Holds one card's views and the countdown state of the delayed-live entry bound to it.
         */
        class NarratorViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout narrator_rl;
            private MarqueeViewText narrator_tv1;
            private MarqueeViewText narrator_tv2;
            private MarqueeViewText narrator_tv3;
            private View view_top;
            private View view_bottom;
            private ImageView iv_jd;
            private ImageView img_narraw_vip;
            private LinearLayout ll_room_name;
            private TextView room_name_tv;
            /**
             * Seconds left before the delayed stream may play. It is recomputed from
             * delayPlayTimestamp whenever it is used, so the stored value is only the most recent
             * result.
             */
            private int mDelayedLiveTime = -1;
            private LiveUrlEntity.LiveLanguage mLanguage;

            public NarratorViewHolder(@NonNull final View itemView) {
                super(itemView);
                narrator_rl = itemView.findViewById(R.id.narrator_rl);
                ll_room_name = itemView.findViewById(R.id.ll_room_name);
                room_name_tv = itemView.findViewById(R.id.room_name_tv);
                iv_jd = itemView.findViewById(R.id.iv_jd);
                // The animated image is loaded once per holder, when it is created, and only while
                // the context is still usable for Glide.
                if (GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext()).asGif()
                            .load(R.mipmap.ic_narrator_js)
                            .into(iv_jd);
                }
                narrator_tv1 = itemView.findViewById(R.id.narrator_name_tv1);
                narrator_tv2 = itemView.findViewById(R.id.narrator_name_tv2);
                narrator_tv3 = itemView.findViewById(R.id.narrator_name_tv3);
                view_top = itemView.findViewById(R.id.view_top);
                view_bottom = itemView.findViewById(R.id.view_bottom);
                img_narraw_vip = itemView.findViewById(R.id.img_narraw_vip);
                // The marker image gets a wrap-content width and adjusts its bounds, so pictures
                // of different widths keep their aspect ratio at the layout's height.
                ViewGroup.LayoutParams layoutParams = img_narraw_vip.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                img_narraw_vip.setLayoutParams(layoutParams);
                img_narraw_vip.setAdjustViewBounds(true);
                img_narraw_vip.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The position comes from the tag set in onBindViewHolder, not from the holder, so
                // it is only correct after a bind.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (int) itemView.getTag();
                        clickNarratorItem(position);
                    }
                });
            }

            /**
             * Handles a tap on the card at position. Delayed cards may first be blocked by a
             * countdown or a login check. Otherwise the URL is resolved through up to three
             * lookups, the expert selection is cleared, and the listener receives the chosen
             * values. The card highlight is then recomputed by room name.
             */
            public void clickNarratorItem(int position) {
                if (isShowKickLayout) {
                    return;
                }
                boolean isDelayedLive = languageList.get(position).isDelayedLive;
                if (isDelayedLive) {
                    if (clickDelayedNarratorListener != null && clickDelayedNarratorListener.isDlna()) {
                        // Both sides are in seconds. With delayPlayTimestamp 1000 and the current
                        // time 990 s, 10 seconds remain, so the toast is shown and the click
                        // stops. The countdown is enforced only when isDlna() returns true.
                        mDelayedLiveTime = languageList.get(position).delayPlayTimestamp - (int) (System.currentTimeMillis() / 1000);
                        //未到播放时间
                        if (mDelayedLiveTime > 0) {
                            ToastUtil.showShortToast(languageList.get(position).screenText);
                            return;
                        }
                    }
                    // The string "1" marks an entry that needs a login. Users who are not logged
                    // in are sent to the login screen, and the switch does not happen.
                    if ("1".equals(languageList.get(position).isLogin)) {
                        if (!LoginUtils.isLogin()) {
                            if (clickDelayedNarratorListener != null) {
                                clickDelayedNarratorListener.toOpenLogin();
                            }
                            return;
                        }
                    }
                }
                language = languageList.get(position).getLanguagename();
                // Flattened cards carry a single room, so the first room is the one the card
                // represents. The card must have at least one room.
                LiveUrlEntity.LiveRoom liveRoom = languageList.get(position).getLiveRooms().get(0);
                room = liveRoom.getRoomname();

                // Tells the listener whether more than one line exists, so line switching can be
                // offered.
                boolean isChangeLines = liveRoom.getLiveRoomLines() != null ? (liveRoom.getLiveRoomLines().size() > 1) : false;

                // Tries the stored rate first, then the room's canSeeFormat. Delayed cards also
                // try the delayed resolver. An empty URL or the literal "notplay" counts as a
                // failure at every step.
                videoUrl = getVideoUrlForRoomFormat(false);
                //解析链接失败时，重新解析可播放链接
                if (TextUtils.isEmpty(videoUrl) || TextUtils.equals("notplay", videoUrl)) {
                    videoUrl = getVideoUrlForRoomFormat(true);
                }

                if (isDelayedLive && (TextUtils.isEmpty(videoUrl) || TextUtils.equals("notplay", videoUrl))) {
                    videoUrl = getDelayedVideoUrlForRoomFormat(true);
                    Logcat.e("延时演播室地址=","videoUrl="+videoUrl+",rate="+rate+",lineTitle="+lineTitle);
                }
                //清空专家选中
                clearExpertSelection();
                // Set before the listener call, but setSelectNarrator recomputes it by room name
                // right afterwards. If two cards share a room name, the first one wins.
                selected_position = position;
                // The listener receives the line, rate and lineTitle as rewritten by the
                // resolvers, not as they were before the click.
                clickNarratorListener.onSwitchNarrator(1, language, room, line, rate, videoUrl, lineTitle, isChangeLines, liveRoom, languageList.get(position));
                // Besides recomputing the highlight, this already notifies the adapter, so the
                // call that follows rebinds a second time.
                setSelectNarrator(liveUrlEntity, room, videoUrl);
                notifyDataSetChanged();
            }


            /**
             * Fills a card from one flattened entry. Delayed entries show a countdown or their
             * second card text, with the first card text below. Other entries show up to three
             * names taken from the room's commentary. The selection style is applied at the end.
             */
            public void setData(LiveUrlEntity.LiveLanguage liveLanguage, int position) {
                mLanguage = liveLanguage;
                if (!TextUtils.isEmpty(liveLanguage.getTitle())) {
                    room_name_tv.setText(liveLanguage.getTitle());
                    room_name_tv.setVisibility(VISIBLE);
                } else {
                    room_name_tv.setVisibility(GONE);
                }
                if (liveLanguage.isDelayedLive) {
                    // delayPlayTimestamp is in epoch seconds. While the result is positive, the
                    // remaining time is shown; once it reaches 0 or below, cardText2 is shown
                    // instead.
                    mDelayedLiveTime = liveLanguage.delayPlayTimestamp - (int) (System.currentTimeMillis() / 1000);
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
                    // Each room with commentary overwrites the three views, so the last such room
                    // wins. A room with empty commentary leaves the views as they were, which on a
                    // recycled holder can be another card's text.
                    for (int i = 0; i < liveLanguage.getLiveRooms().size(); i++) {
                        String commentary = liveLanguage.getLiveRooms().get(i).getCommentary();
                        if (!TextUtils.isEmpty(commentary)) {
                            // Names are separated by '&'. "A&B" shows A and B and hides the third
                            // view. "&&" splits into an empty array, because trailing empty
                            // strings are dropped, so all three views are hidden.
                            String[] split = commentary.split("&");
                            if (split.length >= 1) {
                                narrator_tv1.setText(split[0]);
                                narrator_tv1.setVisibility(VISIBLE);
                            } else {
                                narrator_tv1.setVisibility(GONE);
                            }
                            if (split.length >= 2) {
                                narrator_tv2.setText(split[1]);
                                narrator_tv2.setVisibility(VISIBLE);
                            } else {
                                narrator_tv2.setVisibility(GONE);
                            }
                            if (split != null && split.length >= 3) {
                                narrator_tv3.setText(split[2]);
                                narrator_tv3.setVisibility(VISIBLE);
                            } else {
                                narrator_tv3.setVisibility(GONE);
                            }
                        }
                    }
                }
                // Only the first card has no top gap, so the spacing appears between cards and not
                // above the list.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_top.getLayoutParams();
                if (position == 0) {
                    layoutParams.height = 0;
                } else {
                    layoutParams.height = getResources().getDimensionPixelSize(R.dimen.size_6);
                }
                view_top.setLayoutParams(layoutParams);
                view_bottom.setVisibility(GONE);
                // The selected card is styled before old_selected_position is updated, because
                // setNarratorStyle compares the two values to decide whether to restart the
                // marquee.
                if (selected_position == position) {
                    setNarratorStyle(true, liveLanguage.isDelayedLive);
                    layoutManager.smoothScrollToPosition(narrator_recycl, new RecyclerView.State(), selected_position);
                    Logcat.d("LiveNarratorView", "setSelectNarrator selected_position--------  " + selected_position);
                    Logcat.d("LiveNarratorView", "setSelectNarrator old_selected_position--------  " + old_selected_position);
                    // Marks this index as already styled as selected, so the next rebind of the
                    // same selection keeps the marquee as it is.
                    old_selected_position = selected_position;
                } else {
                    setNarratorStyle(false, liveLanguage.isDelayedLive);
                }

                // Runs for every card, selected or not, so a recycled holder never keeps the
                // previous card's marker image.
                GlideUtils.loadImage(getContext(), liveLanguage.getAppMarkerPic(), img_narraw_vip);
            }

            /**
             * Recomputes the countdown from the timestamp for a delayed entry bound to this
             * holder, and does nothing for other entries. Because the value is derived from the
             * clock each time, calls that are late or skipped never let the countdown drift.
             */
            public void updateDelayedTime() {
                if (mLanguage != null && mLanguage.isDelayedLive) {
                    Logcat.e("updateDelayedTime===", "updateDelayedTime=" + mDelayedLiveTime);
                    mDelayedLiveTime = mLanguage.delayPlayTimestamp - (int) (System.currentTimeMillis() / 1000);
                    if (mDelayedLiveTime > 0) {
                        // One second is subtracted before formatting, so 10 seconds left shows as
                        // 9. At exactly 1 second the display reads 0, while clickNarratorItem
                        // still blocks the play.
                        mDelayedLiveTime--;
                        String delayTimeStr = TimeUtils.convertSecondsToDuration2(mDelayedLiveTime);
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
}
