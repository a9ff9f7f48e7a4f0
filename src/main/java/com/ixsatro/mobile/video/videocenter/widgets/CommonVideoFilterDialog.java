/*
 * Bottom-sheet dialog for picking a season or year, a team, a round and a video type from four
 * horizontal lists; it then builds the request URL and the summary text for that filter.
 * getDefaultSelectText picks the first selection from route parameters or items flagged as
 * default, and setData fills the lists and freezes that selection as both default and last
 * committed, so it must run after getDefaultSelectText. Each filter keeps three selections:
 * default (restored by reset), last committed (written on confirm, restored by show) and current
 * (changed by taps). getRequestUrl maps the current selection to a URL template and a filter mode,
 * which isRTChanged and isSameFilterMode compare with the committed mode.
 */
package com.ixsatro.mobile.video.videocenter.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixsatro.businessui.lib.pages.demand.component.CenterLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videocenter.adapter.CommonVideoFilterAdapter;
import com.ixsatro.mobile.video.videocenter.entity.IFilterEntity;
import com.ixsatro.mobile.video.videocenter.entity.VideoMenuEntity;
import com.ixsatro.mobile.video.videocenter.interfaces.IVideoCenterItemClick;
import com.ixsatro.mobile.video.videocenter.presenter.VideoHomePresenter;

import java.util.List;
import java.util.Locale;

/**
 * description：联赛视频列表 - 菜单
 */
public class CommonVideoFilterDialog extends Dialog implements View.OnClickListener, IVideoCenterItemClick {
    /**
     * The four horizontal lists in the layout: season or year, team, round, and type.
     */
    private RecyclerView mRvSeasons;
    private RecyclerView mRvTeams;
    private RecyclerView mRvRounds;
    private RecyclerView mRvTypes;

    /**
     * One adapter per list; each gets this dialog as its click listener, so every tap comes back
     * through onItemClick.
     */
    private CommonVideoFilterAdapter mSeasonAdapter;
    private CommonVideoFilterAdapter mTeamAdapter;
    private CommonVideoFilterAdapter mRoundAdapter;
    private CommonVideoFilterAdapter mTypeAdapter;

    /**
     * Menu whose select list and URL templates are read by refreshCurrentPositions and
     * getRequestUrl; nothing is built from it until setMenusDTO is called.
     */
    private VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO mMenusDTO;

    /**
     * Selection captured at the end of setData; reset() makes these current and committed again.
     */
    private IFilterEntity mDefaultSelectedSeasonOrYearDTO;
    private IFilterEntity mDefaultSelectedTeamDTO;
    private IFilterEntity mDefaultSelectedRoundDTO;
    private IFilterEntity mDefaultSelectTypeDTO;

    /**
     * Last committed selection, written by confirm, reset, setData and the route or default
     * pickers; show() copies these back into the current fields, so taps made without confirming
     * are dropped when the dialog is reopened.
     */
    private IFilterEntity mLastSelectedSeasonOrYearDTO;
    private IFilterEntity mLastSelectedTeamDTO;
    private IFilterEntity mLastSelectedRoundDTO;
    private IFilterEntity mLastSelectedTypeDTO;

    /**
     * Current selection, changed by taps and read by getRequestUrl, the summary text, the report
     * string and the adapter callbacks.
     */
    private IFilterEntity mSelectedSeasonOrYearDTO;
    private IFilterEntity mSelectedTeamDTO;
    private IFilterEntity mSelectedRoundDTO;
    private IFilterEntity mSelectTypeDTO;

    /**
     * Summary from the last getSelectedTextByCurrentItems call that found a season name; null
     * before that.
     */
    private String mCachedFilterTxt;

    /**
     * Mode recorded by the first getRequestUrl call that had a menu; -1 until then, and reset()
     * restores it as the current mode.
     */
    private int mDefaultFilterMode = -1;
    /**
     * Mode committed on confirm; compared with mFilterMode by isSameFilterMode and isRTChanged.
     */
    private int mLastFilterMode = 3; // 4 : 按队伍查看 | 1 : 按轮次查看
    /**
     * Set by getRequestUrl to 0 through 4 according to the template it used; see the branches
     * there.
     */
    private int mFilterMode = 3; // 1 : 按轮次查看 | 2 : 按队伍查看
    /**
     * Makes an unforced setData run only once.
     */
    private boolean mHasSetData;

    /**
     * Compared as strings with the route parameters' menu0 and menu1 in getDefaultSelectText.
     */
    private int mMenu0Id, mMenu1Id;

    /**
     * 四个视频列表 item 的当前位置
     * 0 : 赛季 | 年
     * 1 : 队伍
     * 2 : 轮次
     * 3 : 类型
     */
    private int[] mCurrentItemPos = new int[4];

    private Context mContext;

    /**
     * Receives every tap after the dialog has handled it, plus one code for reset and another for
     * confirm.
     */
    private IVideoCenterItemClick mIVideoCenterItemClick;

    public void setIVideoCenterItemClick(IVideoCenterItemClick IVideoCenterItemClick) {
        this.mIVideoCenterItemClick = IVideoCenterItemClick;
    }

    public void setMenu0Id(int menu0Id) {
        mMenu0Id = menu0Id;
    }

    public void setMenu1Id(int menu1Id) {
        mMenu1Id = menu1Id;
    }

    /**
     * Layout and lists are wired here, so the setters and setData can be called straight after
     * construction.
     */
    public CommonVideoFilterDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    private void init() {
        setCancelable(true); // 是否响应返回键
        setCanceledOnTouchOutside(true); // 是否响应外部点击
        setContentView(R.layout.dialog_common_video_filter);
        // Full width and bottom gravity make the dialog sit as a sheet along the bottom edge.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 配置布局的特征
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        mRvSeasons = findViewById(R.id.rv_seasons);
        mRvTeams = findViewById(R.id.rv_teams);
        mRvRounds = findViewById(R.id.rv_rounds);
        mRvTypes = findViewById(R.id.rv_types);
        // 重置
        findViewById(R.id.btn_reset).setOnClickListener(this);
        // 完成
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        // 赛季
        LinearLayoutManager lmSeason = new CenterLayoutManager(getContext());
        lmSeason.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSeasons.setLayoutManager(lmSeason);
        // 队伍
        LinearLayoutManager lmTeams = new CenterLayoutManager(getContext());
        lmTeams.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTeams.setLayoutManager(lmTeams);
        // 轮次
        LinearLayoutManager lmRounds = new CenterLayoutManager(getContext());
        lmRounds.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvRounds.setLayoutManager(lmRounds);
        // 集锦 | 全场
        LinearLayoutManager lmTypes = new CenterLayoutManager(getContext());
        lmTypes.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTypes.setLayoutManager(lmTypes);

        // Four separate adapters, so each list keeps its own data and marked position.
        mSeasonAdapter = new CommonVideoFilterAdapter();
        mTeamAdapter = new CommonVideoFilterAdapter();
        mRoundAdapter = new CommonVideoFilterAdapter();
        mTypeAdapter = new CommonVideoFilterAdapter();
        mSeasonAdapter.setIVideoCenterItemClick(this);
        // Each callback reads the field when called, not when created, and returns "" while that
        // filter has no selection.
        mSeasonAdapter.setICommonVideoFilterCallBack(() -> mSelectedSeasonOrYearDTO == null ? "" : mSelectedSeasonOrYearDTO.getId());
        mTeamAdapter.setIVideoCenterItemClick(this);
        mTeamAdapter.setICommonVideoFilterCallBack(() -> mSelectedTeamDTO == null ? "" : mSelectedTeamDTO.getId());
        mRoundAdapter.setIVideoCenterItemClick(this);
        mRoundAdapter.setICommonVideoFilterCallBack(() -> mSelectedRoundDTO == null ? "" : mSelectedRoundDTO.getId());
        mTypeAdapter.setIVideoCenterItemClick(this);
        mTypeAdapter.setICommonVideoFilterCallBack(() -> mSelectTypeDTO == null ? "" : mSelectTypeDTO.getId());

        mRvSeasons.setAdapter(mSeasonAdapter);
        mRvTeams.setAdapter(mTeamAdapter);
        mRvRounds.setAdapter(mRoundAdapter);
        mRvTypes.setAdapter(mTypeAdapter);
    }

    public void setMenusDTO(VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO menusDTO) {
        this.mMenusDTO = menusDTO;
    }

    /**
     * Lists are filled from the menu's select list: a type 1 or 3 group goes to the season list
     * and a type 2 group to the type list. Without isForce only the first call does anything. The
     * current selection is then copied into both the default and last fields, so if
     * getDefaultSelectText has not run first, the team and round lists stay hidden and the
     * defaults stay null.
     */
    public void setData(List<VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO> selectList, boolean isForce) {
        if (mHasSetData && !isForce) {
            return;
        }
        // Set before the empty check, so a call with an empty list still uses up the one unforced
        // call.
        mHasSetData = true;
        if (!CommonUtils.isListEmpty(selectList)) {
            // 赛季选中
            VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO current = null;
            // 集锦 | 全场
            VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO selectedType = null;
            // Later groups overwrite earlier ones of the same kind, so the last season-or-year
            // group and the last type group win.
            for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO selectListDTO : selectList) {
                if (selectListDTO.getType() == 3 || selectListDTO.getType() == 1) {
                    current = selectListDTO;
                } else if (selectListDTO.getType() == 2) {
                    selectedType = selectListDTO;
                }
            }
            // 赛季 同时滚动到当前 item
            if (current != null) {
                setSelectItemList(mRvSeasons, mSeasonAdapter, current.getList(), current.getType());
                // Team and round lists depend on the season already selected, so this must follow
                // the season list being filled.
                setTeamAndRoundsInner();
            } else {
                mRvSeasons.setVisibility(View.GONE);
            }
            // 集锦 | 全场
            if (selectedType != null) {
                setSelectItemList(mRvTypes, mTypeAdapter, selectedType.getList(), selectedType.getType());
            } else {
                mRvTypes.setVisibility(View.GONE);
            }
        }
        // Chained assignment: default, last and current start as the same objects, so reset and
        // show both return to this selection until a confirm changes the last one.
        this.mDefaultSelectedSeasonOrYearDTO = mLastSelectedSeasonOrYearDTO = mSelectedSeasonOrYearDTO;
        this.mDefaultSelectedTeamDTO = mLastSelectedTeamDTO = mSelectedTeamDTO;
        this.mDefaultSelectedRoundDTO = mLastSelectedRoundDTO = mSelectedRoundDTO;
        this.mDefaultSelectTypeDTO = mLastSelectedTypeDTO = mSelectTypeDTO;
        // 确保 Item 显示的时候的位置问题
        scrollToCurrentPosition();
    }

    /**
     * Scrolls each list to its slot in mCurrentItemPos: 0 season, 1 team, 2 round, 3 type.
     */
    private void scrollToCurrentPosition() {
        // 赛季
        scrollToCurrentPositionInner(mCurrentItemPos[0], mSeasonAdapter, mRvSeasons);
        // 队伍
        scrollToCurrentPositionInner(mCurrentItemPos[1], mTeamAdapter, mRvTeams);
        // 轮次
        scrollToCurrentPositionInner(mCurrentItemPos[2], mRoundAdapter, mRvRounds);
        // 集锦 | 全场
        scrollToCurrentPositionInner(mCurrentItemPos[3], mTypeAdapter, mRvTypes);
    }

    /**
     * 滚动到当前 item 位置
     */
    private void scrollToCurrentPositionInner(int itemCurrentPos, CommonVideoFilterAdapter adapter, RecyclerView recyclerView) {
        // A position past the end is skipped; e.g. team index 7 kept from an earlier season while
        // the current team list holds 5 items leaves the team list where it is.
        if (recyclerView == null || adapter == null || itemCurrentPos >= adapter.getItemCount()) {
            return;
        }
        recyclerView.smoothScrollToPosition(itemCurrentPos);
    }

    /**
     * description：使用默认（或路由参数指定）的赛季，年 | 队伍 | 轮次 | 全场或者集锦 生成筛选文本
     */
    public String getDefaultSelectText(List<VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO> selectList) {
        // Null for an empty list; otherwise the summary from getSelectedTextByCurrentItems, which
        // may be "".
        if (CommonUtils.isListEmpty(selectList)) {
            return null;
        }
        // 赛季选中
        VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO current = null;
        // 集锦 | 全场
        VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO selectedType = null;
        // Same grouping as setData: type 1 or 3 for season or year, type 2 for the video type,
        // last match wins.
        for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO selectListDTO : selectList) {
            if (selectListDTO.getType() == 3 || selectListDTO.getType() == 1) {
                current = selectListDTO;
            } else if (selectListDTO.getType() == 2) {
                selectedType = selectListDTO;
            }
        }
        String seasonId = "";
        String teamId = "";
        String roundId = "";
        String typeId = "";
        // 路由参数仅对当前菜单生效
        if (VideoHomePresenter.sVideoRouterParams != null && TextUtils.equals(String.valueOf(mMenu0Id), VideoHomePresenter.sVideoRouterParams.getMenu0()) &&
                TextUtils.equals(String.valueOf(mMenu1Id), VideoHomePresenter.sVideoRouterParams.getMenu1())) {
            // Route values apply only when both menu ids match, e.g. mMenu0Id 12 must equal the
            // string "12". All four ids are read together even if some are empty, and empty ones
            // fall through to the default items.
            seasonId = VideoHomePresenter.sVideoRouterParams.getSeason();
            teamId = VideoHomePresenter.sVideoRouterParams.getTeam();
            roundId = VideoHomePresenter.sVideoRouterParams.getRank();
            typeId = VideoHomePresenter.sVideoRouterParams.getType();
            // 使用后置空
            VideoHomePresenter.sVideoRouterParams = null;
        }
        // 赛季
        if (current != null) {
            getDefaultSeasonOrYear(seasonId, teamId, roundId, current.getList());
        }
        // 集锦 | 全场
        if (selectedType != null) {
            getDefaultType(typeId, selectedType.getList());
        }
        return getSelectedTextByCurrentItems();
    }

    /**
     * description：选出默认的赛季，年及其对应的 队伍 | 轮次
     */
    private void getDefaultSeasonOrYear(String seasonId,
                                        String teamId,
                                        String roundId,
                                        List<VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListItemDTO> items) {
        // The route season id is tried first and then the first item whose isDefault is "1".
        // Either way the chosen season's type 4 sub-list supplies the team and its type 5 sub-list
        // the round, still with the route team and round ids, so a route team can be chosen inside
        // the default season. With no match and no default, nothing is selected.
        if (CommonUtils.isListEmpty(items))
            return;
        // 按路径跳转
        if (!StringUtils.isEmpty(seasonId)) {
            // Index of the item being compared, stored as the season list position when it
            // matches.
            int i = 0;
            for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListItemDTO item : items) {
                if (TextUtils.equals(seasonId, item.getId())) {
                    // The route path writes both current and last; the default path below writes
                    // only current, and setData later copies it to last.
                    mLastSelectedSeasonOrYearDTO = mSelectedSeasonOrYearDTO = item;
                    mCurrentItemPos[0] = i;
                    if (!CommonUtils.isListEmpty(item.getSubList())) {
                        for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListSubItemDTO subItemDTO : item.getSubList()) {
                            // 队伍
                            if (subItemDTO.getType() == 4) {
                                getDefaultTeam(teamId, subItemDTO.getList());
                            } else if (subItemDTO.getType() == 5) {
                                getDefaultRound(roundId, subItemDTO.getList());
                            }
                        }
                    }
                    return;
                }
                i++;
            }
        }
        // 默认
        int i = 0;
        for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListItemDTO item : items) {
            if (TextUtils.equals("1", item.getIsDefault())) {
                mSelectedSeasonOrYearDTO = item;
                mCurrentItemPos[0] = i;
                if (!CommonUtils.isListEmpty(item.getSubList())) {
                    for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListSubItemDTO subItemDTO : item.getSubList()) {
                        // 队伍
                        if (subItemDTO.getType() == 4) {
                            getDefaultTeam(teamId, subItemDTO.getList());
                        }
                        // 轮次
                        else if (subItemDTO.getType() == 5) {
                            getDefaultRound(roundId, subItemDTO.getList());
                        }
                    }
                }
                return;
            }
            i++;
        }
    }

    /**
     * description：选出默认的 全场或者集锦
     */
    private void getDefaultType(String typeId,
                                List<VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListItemDTO> items) {
        // Same two-step choice for the type list, storing the index in slot 3; both paths write
        // current and last.
        if (CommonUtils.isListEmpty(items)) {
            return;
        }
        // 按路径跳转集锦
        if (!StringUtils.isEmpty(typeId)) {
            // TextUtils.equals treats two nulls as equal and one null as different, so an item
            // without an id never matches a non-empty typeId.
            int i = 0;
            for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListItemDTO item : items) {
                if (TextUtils.equals(item.getId(), typeId)) {
                    mLastSelectedTypeDTO = mSelectTypeDTO = item;
                    mCurrentItemPos[3] = i;
                    return;
                }
                i++;
            }
        }
        // 默认全场或集锦
        int i = 0;
        for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListItemDTO item : items) {
            if (TextUtils.equals("1", item.getIsDefault())) {
                mLastSelectedTypeDTO = mSelectTypeDTO = item;
                mCurrentItemPos[3] = i;
                break;
            }
            i++;
        }
    }

    /**
     * description：默认选项轮次，若存在路由参数 round 值 则取值
     */
    private void getDefaultRound(String roundId,
                                 List<VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListContentDTO> items) {
        // Route round id first, then the first item whose isDefault is "1"; the index goes to slot
        // 2. If neither matches, the round stays as it was.
        if (CommonUtils.isListEmpty(items))
            return;
        // 按路径跳转轮次
        if (!StringUtils.isEmpty(roundId)) {
            int i = 0;
            for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListContentDTO item : items) {
                if (TextUtils.equals(item.getId(), roundId)) {
                    mLastSelectedRoundDTO = mSelectedRoundDTO = item;
                    mCurrentItemPos[2] = i;
                    return;
                }
                i++;
            }
        }
        // 默认轮次
        int i = 0;
        for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListContentDTO item : items) {
            if (TextUtils.equals(item.getIsDefault(), "1")) {
                mLastSelectedRoundDTO = mSelectedRoundDTO = item;
                mCurrentItemPos[2] = i;
                return;
            }
            i++;
        }
    }

    /**
     * description：默认选项队伍，若存在路由参数 team 值 则取值
     */
    private void getDefaultTeam(String teamId,
                                List<VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListContentDTO> items) {
        // Route team id first, then the first item whose isDefault is "1"; the index goes to slot
        // 1. If neither matches, the team stays as it was.
        if (CommonUtils.isListEmpty(items))
            return;
        // 按路径跳转队伍
        if (!StringUtils.isEmpty(teamId)) {
            int i = 0;
            for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListContentDTO item : items) {
                if (TextUtils.equals(item.getId(), teamId)) {
                    mLastSelectedTeamDTO = mSelectedTeamDTO = item;
                    mCurrentItemPos[1] = i;
                    return;
                }
                i++;
            }
        }
        // 默认队伍
        int i = 0;
        for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListContentDTO item : items) {
            if (TextUtils.equals(item.getIsDefault(), "1")) {
                mLastSelectedTeamDTO = mSelectedTeamDTO = item;
                mCurrentItemPos[1] = i;
                return;
            }
            i++;
        }
    }

    /**
     * description：根据选中拼接文本
     */
    public String getSelectedTextByCurrentItems() {
        // Joins the season name, the team and round names when they are not "all", and the type
        // name with "·", then appends "视频". For season "S1", team id "7" named "T", round id
        // "all", and type "H", the builder holds "S1·T·H·", the last separator is cut, and the
        // result is "S1·T·H视频".
        StringBuilder sb = new StringBuilder();
        String currentSeasonOrYear = "";
        String teamName = "";
        String teamId = "";
        String roundName = "";
        String roundId = "";
        String typeName = "";
        // 赛季。 默认使用当前的赛季 | 年
        if (mSelectedSeasonOrYearDTO != null) {
            currentSeasonOrYear = mSelectedSeasonOrYearDTO.getName();
        }
        // 队伍
        if (mSelectedTeamDTO != null) {
            teamId = mSelectedTeamDTO.getId();
            teamName = mSelectedTeamDTO.getName();
        }
        // 轮次
        if (mSelectedRoundDTO != null) {
            roundId = mSelectedRoundDTO.getId();
            roundName = mSelectedRoundDTO.getName();
        }
        // 全场、集锦
        if (mSelectTypeDTO != null) {
            typeName = mSelectTypeDTO.getName();
        }
        // Appended before the check, but the early return throws the builder away; an empty season
        // name gives "" and leaves mCachedFilterTxt unchanged.
        sb.append(currentSeasonOrYear).append("·");
        if (StringUtils.isEmpty(currentSeasonOrYear)) {
            return "";
        }
        // The team is skipped when its id or name is empty or when it is the "all" entry.
        if (!StringUtils.isEmpty(teamId) && !StringUtils.isEmpty(teamName) && !isAll(teamId, teamName)) {
            sb.append(teamName).append("·");
        }
        if (!StringUtils.isEmpty(roundId) && !StringUtils.isEmpty(roundName) && !isAll(roundId, roundName)) {
            sb.append(roundName).append("·");
        }

        sb.append(typeName).append("·");
        // Removes the trailing separator added by the type step; the builder always holds at least
        // one "·" here.
        String filterTxt = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : sb.toString();
        if (!StringUtils.isEmpty(filterTxt)) {
            filterTxt = filterTxt + "视频";
        }
        // Cached for getCachedFilterTxt only when a season name was present.
        this.mCachedFilterTxt = filterTxt;
        return filterTxt;
    }

    public String getCachedFilterTxt() {
        return mCachedFilterTxt;
    }


    /**
     * True when the id is "all" in any case and the name is not empty; Locale.ROOT keeps
     * lower-casing independent of the device language. ("ALL", "全部") gives true, ("all", "") gives
     * false.
     */
    private boolean isAll(String id, String name) {
        return !StringUtils.isEmpty(id) && "all".equals(id.toLowerCase(Locale.ROOT)) && !StringUtils.isEmpty(name);
    }

    /**
     * description：若赛季有选择子项，则继续显示队伍 | 轮次，赛季选中，子项更新队伍或者轮次列表
     */
    private void setTeamAndRoundsInner() {
        // description：重置隐藏状态

        mRvTeams.setVisibility(View.GONE);
        // Both lists are hidden first and then shown again only for sub-lists the selected season
        // carries: type 4 fills the team list, type 5 the round list, and an empty sub-list stays
        // hidden. A season that is not a ListItemDTO, or has no sub-lists, leaves both hidden. A
        // team or round still null after this step is filled from the new list.
        mRvRounds.setVisibility(View.GONE);

        if (mSelectedSeasonOrYearDTO instanceof VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListItemDTO) {
            VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListItemDTO selectItem =
                    ((VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListItemDTO) mSelectedSeasonOrYearDTO);
            if (!CommonUtils.isListEmpty(selectItem.getSubList())) {
                for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListSubItemDTO subItem : selectItem.getSubList()) {
                    if (subItem.getType() == 4) {
                        // 队伍
                        setSelectItemList(mRvTeams, mTeamAdapter, subItem.getList(), subItem.getType());
                        if (mSelectedTeamDTO == null) {
                            mSelectedTeamDTO = setDefaultSelected(subItem.getList());
                        }
                    } else if (subItem.getType() == 5) {
                        // 轮次
                        setSelectItemList(mRvRounds, mRoundAdapter, subItem.getList(), subItem.getType());
                        if (mSelectedRoundDTO == null) {
                            mSelectedRoundDTO = setDefaultSelected(subItem.getList());
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first item flagged by getIsDefaultItem, else the first item, or null for an
     * empty list; it does not update mCurrentItemPos.
     */
    private VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListContentDTO setDefaultSelected(List<VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListContentDTO> contentDTOS) {
        if (!CommonUtils.isListEmpty(contentDTOS)) {
            VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListContentDTO selectedContent = null;
            for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListContentDTO content : contentDTOS) {
                if (content.getIsDefaultItem()) {
                    selectedContent = content;
                    break;
                }
            }
            selectedContent = (selectedContent == null ? contentDTOS.get(0) : selectedContent);
            return selectedContent;
        }
        return null;
    }


    /**
     * Shows the list and passes the items and group type to the adapter only when there are items;
     * an empty list hides the view and the adapter keeps its previous data.
     */
    private void setSelectItemList(RecyclerView recyclerView,
                                   CommonVideoFilterAdapter adapter,
                                   List<? extends IFilterEntity> list,
                                   int type) {
        if (recyclerView == null || adapter == null) {
            return;
        }
        recyclerView.setVisibility(View.GONE);
        if (!CommonUtils.isListEmpty(list)) {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setData(list, type);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * super.show() runs only when the dialog is hidden, but the rest always runs: current fields
     * go back to the last committed ones, adapters are refreshed, positions recomputed from the
     * menu, and the scroll is posted 150 ms later so it happens after the lists are shown, not
     * during show().
     */
    @Override
    public void show() {
        if (!this.isShowing()) {
            super.show();
        }

        this.mSelectedSeasonOrYearDTO = mLastSelectedSeasonOrYearDTO;
        this.mSelectedTeamDTO = mLastSelectedTeamDTO;
        this.mSelectedRoundDTO = mLastSelectedRoundDTO;
        this.mSelectTypeDTO = mLastSelectedTypeDTO;
        mSeasonAdapter.notifyDataSetChanged();
        mTeamAdapter.notifyDataSetChanged();
        mRoundAdapter.notifyDataSetChanged();
        mTypeAdapter.notifyDataSetChanged();

        refreshCurrentPositions();
        // 确保 Item 显示的时候的位置问题
        mRvSeasons.postDelayed(() -> scrollToCurrentPosition(), 150);
    }

    /**
     * Finds the index of each current selection by id in the menu. Team and round are searched
     * only inside the selected season's sub-lists. A selection not found leaves its slot
     * unchanged, as does a missing menu or select list.
     */
    private void refreshCurrentPositions() {
        if (mMenusDTO == null || CommonUtils.isListEmpty(mMenusDTO.getSelectList())) {
            return;
        }
        VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO current = null;
        VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO selectedType = null;
        for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO selectListDTO : mMenusDTO.getSelectList()) {
            if (selectListDTO.getType() == 3 || selectListDTO.getType() == 1) {
                current = selectListDTO;
            } else if (selectListDTO.getType() == 2) {
                selectedType = selectListDTO;
            }
        }
        // 赛季获取
        if (current != null && mSelectedSeasonOrYearDTO != null) {
            int seasonPos = 0;
            for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListItemDTO item : current.getList()) {
                if (TextUtils.equals(item.getId(), mSelectedSeasonOrYearDTO.getId())) {
                    mCurrentItemPos[0] = seasonPos;
                    // 队伍 | 轮次 | 获取位置
                    if (!CommonUtils.isListEmpty(item.getSubList())) {
                        int teamPos = 0, roundPos = 0;
                        for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListSubItemDTO subItem : item.getSubList()) {
                            // 队伍
                            if (mSelectedTeamDTO != null && subItem.getType() == 4) {
                                for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListContentDTO subItemTeam : subItem.getList()) {
                                    if (TextUtils.equals(subItemTeam.getId(),
                                            mSelectedTeamDTO.getId())) {
                                        mCurrentItemPos[1] = teamPos;
                                        break;
                                    }
                                    teamPos++;
                                }
                            }
                            // 轮次
                            else if (mSelectedRoundDTO != null && subItem.getType() == 5) {
                                for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListContentDTO subItemRound : subItem.getList()) {
                                    if (TextUtils.equals(subItemRound.getId(),
                                            mSelectedRoundDTO.getId())) {
                                        mCurrentItemPos[2] = roundPos;
                                        break;
                                    }
                                    roundPos++;
                                }
                            }
                        }
                    }
                    break;
                }
                seasonPos++;
            }
        }
        // 集锦
        if (selectedType != null && mSelectTypeDTO != null) {
            int typePos = 0;
            for (VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListItemDTO item : selectedType.getList()) {
                if (TextUtils.equals(mSelectTypeDTO.getId(), item.getId())) {
                    mCurrentItemPos[3] = typePos;
                    break;
                }
                typePos++;
            }
        }
    }

    /**
     * Reset restores defaults and notifies the listener only when a listener is set, but the
     * report event is sent either way. Confirm builds the URL before notifying, so the listener
     * sees the new mFilterMode against the still old mLastFilterMode through getFilterMode,
     * isSameFilterMode and isRTChanged; only after that is the selection committed.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reset) {
            if (mIVideoCenterItemClick != null) {
                reset();
                // Position 0 and a null object go with the reset code; the listener gets no
                // selection data and must read it through the getters.
                mIVideoCenterItemClick.onItemClick(257, 0, null);
            }
            // 埋点
            String cont = "&page=videos&act=3030&block=filter" + "&rseat=" + "reset" + "&cont=" + getReportCont();
            RSDataPost.shared().addEvent(cont + BaseActivity.getSourceParams(getContext()));
        } else if (v.getId() == R.id.btn_confirm) {
            if (mIVideoCenterItemClick != null) {
                getRequestUrl();
                mIVideoCenterItemClick.onItemClick(258, 0, null);
                this.mLastFilterMode = this.mFilterMode;
                this.mLastSelectedSeasonOrYearDTO = mSelectedSeasonOrYearDTO;
                this.mLastSelectedRoundDTO = mSelectedRoundDTO;
                this.mLastSelectedTeamDTO = mSelectedTeamDTO;
                this.mLastSelectedTypeDTO = mSelectTypeDTO;
                // 埋点
                String cont = "&page=videos&act=3030&block=filter" + "&rseat=" + "comfirm" + "&cont=" + getReportCont();
                RSDataPost.shared().addEvent(cont + BaseActivity.getSourceParams(getContext()));
            }

        }
    }

    /**
     * Ids joined with "_": team and round always leave a slot, season and type add nothing when
     * missing. Season "s1", no team, round "r3", type "h" gives "s1__r3_h".
     */
    private String getReportCont() {
        String cont = "";
        if (mSelectedSeasonOrYearDTO != null) {
            cont += mSelectedSeasonOrYearDTO.getId() + "_";
        }
        if (mSelectedTeamDTO != null) {
            cont += mSelectedTeamDTO.getId() + "_";
        } else {
            cont += "_";
        }
        if (mSelectedRoundDTO != null) {
            cont += mSelectedRoundDTO.getId() + "_";
        } else {
            cont += "_";
        }
        if (mSelectTypeDTO != null) {
            cont += mSelectTypeDTO.getId();
        }
        return cont;
    }

    /**
     * @param type     1 年 | 2 类型 | 3 赛季 | 4 队伍 | 5 轮次
     * @param position 当前二级列表分组下的 item 位置
     * @param obj      点击的 item 数据
     */
    @Override
    public void onItemClick(int type, int position, Object obj) {

        // 选中一项赛季 更新  team | round数据
        if (type == 3 || type == 1) {
            // A season tap is handled only for a ListItemDTO. A first selection takes the item;
            // tapping the committed season again brings back its committed team and round; any
            // other season clears team and round, so setTeamAndRoundsInner picks defaults from the
            // new season's lists. Positions are then recomputed and the lists scrolled.
            if (obj instanceof VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListItemDTO) {
                IFilterEntity itemDTO = (IFilterEntity) obj;
                if (mSelectedSeasonOrYearDTO == null) {
                    mSelectedSeasonOrYearDTO = itemDTO;
                } else if (mLastSelectedSeasonOrYearDTO != null && TextUtils.equals(itemDTO.getId(), mLastSelectedSeasonOrYearDTO.getId())) {
                    mSelectedSeasonOrYearDTO = itemDTO;
                    mSelectedTeamDTO = mLastSelectedTeamDTO;
                    mSelectedRoundDTO = mLastSelectedRoundDTO;
                    mTeamAdapter.notifyDataSetChanged();
                    mRoundAdapter.notifyDataSetChanged();
                } else {
                    mSelectedSeasonOrYearDTO = itemDTO;
                    mSelectedTeamDTO = null;
                    mSelectedRoundDTO = null;
                }
                mSeasonAdapter.setCurrentSelected(position);
                setTeamAndRoundsInner();
                refreshCurrentPositions();
                scrollToCurrentPosition();
            }
        } else if (type == 4) {
            // Team, round and type taps accept any IFilterEntity; they replace the current field,
            // mark the tapped position and scroll to it, without touching the other filters.
            if (obj instanceof IFilterEntity) {
                mSelectedTeamDTO = ((IFilterEntity) obj);
                mTeamAdapter.setCurrentSelected(position);
                mRvTeams.smoothScrollToPosition(position);
            }
        } else if (type == 5) {
            if (obj instanceof IFilterEntity) {
                mSelectedRoundDTO = ((IFilterEntity) obj);
                mRoundAdapter.setCurrentSelected(position);
                mRvRounds.smoothScrollToPosition(position);
            }
        } else if (type == 2) {
            if (obj instanceof IFilterEntity) {
                mSelectTypeDTO = ((IFilterEntity) obj);
                mTypeAdapter.setCurrentSelected(position);
                mRvTypes.smoothScrollToPosition(position);
            }
        }
        // Every tap is forwarded, even one whose object failed the type check above and changed
        // nothing.
        if (mIVideoCenterItemClick != null) {
            mIVideoCenterItemClick.onItemClick(type, position, obj);
        }
    }

    /**
     * Each filter that has a default gets it back: the current item's selected flag is set to "0",
     * the default's to "1", and the default becomes current. A filter without a default keeps its
     * current item. The lists scroll to their start rather than to the default's index, committed
     * selection and mode go back to the defaults, and mode is -1 if getRequestUrl never ran.
     */
    public void reset() {
        if (mDefaultSelectedSeasonOrYearDTO != null) {
            if (this.mSelectedSeasonOrYearDTO != null) {
                this.mSelectedSeasonOrYearDTO.setSelected("0");
            }
            this.mDefaultSelectedSeasonOrYearDTO.setSelected("1");
            mSelectedSeasonOrYearDTO = mDefaultSelectedSeasonOrYearDTO;
        }
        if (mDefaultSelectedTeamDTO != null) {
            if (this.mSelectedTeamDTO != null) {
                this.mSelectedTeamDTO.setSelected("0");
            }
            this.mDefaultSelectedTeamDTO.setSelected("1");
            mSelectedTeamDTO = mDefaultSelectedTeamDTO;
        }
        if (mDefaultSelectedRoundDTO != null) {
            if (mSelectedRoundDTO != null) {
                this.mSelectedRoundDTO.setSelected("0");
            }
            this.mDefaultSelectedRoundDTO.setSelected("1");
            mSelectedRoundDTO = mDefaultSelectedRoundDTO;
        }
        if (mDefaultSelectTypeDTO != null) {
            if (this.mSelectTypeDTO != null) {
                this.mSelectTypeDTO.setSelected("0");
            }
            this.mDefaultSelectTypeDTO.setSelected("1");
            mSelectTypeDTO = mDefaultSelectTypeDTO;
        }
        mSeasonAdapter.notifyDataSetChanged();
        mTeamAdapter.notifyDataSetChanged();
        mRoundAdapter.notifyDataSetChanged();
        mTypeAdapter.notifyDataSetChanged();

        mRvSeasons.smoothScrollToPosition(0);
        mRvTeams.smoothScrollToPosition(0);
        mRvRounds.smoothScrollToPosition(0);
        mRvTypes.smoothScrollToPosition(0);

        // Committing here means a later show() keeps the reset selection without a confirm.
        this.mLastSelectedSeasonOrYearDTO = mDefaultSelectedSeasonOrYearDTO;
        this.mLastSelectedTeamDTO = mDefaultSelectedTeamDTO;
        this.mLastSelectedRoundDTO = mDefaultSelectedRoundDTO;
        this.mLastSelectedTypeDTO = mDefaultSelectTypeDTO;
        this.mFilterMode = mDefaultFilterMode;

    }

    /**
     * The mode committed on the last confirm, starting at 3.
     */
    public int getLastFilterMode() {
        return mLastFilterMode;
    }

    public int getFilterMode() {
        return mFilterMode;
    }

    /**
     * description：获取请求路径
     */
    public String getRequestUrl() {
        // Fills a template from the menu and sets mFilterMode. With round classification on and
        // both season and type selected: no team and no round gives 0 with the base URL; a
        // specific round with no or "all" team gives 1 with the round URL; a specific team with no
        // or "all" round gives 2 with the team URL; a specific round and a specific team give 4
        // with the team URL; "all" round or team without a specific other gives 3 with the base
        // URL.
        String requestUrl = "";
        if (mMenusDTO != null) {
            // 是否区分轮次：0 不区分，1 区分
            if (mMenusDTO.getIsTeamRoundClassify() == 1 && mSelectedSeasonOrYearDTO != null && mSelectTypeDTO != null) {
                // 没有选中轮次和队伍 根据url
                if (mSelectedRoundDTO == null && mSelectedTeamDTO == null) {
                    mFilterMode = 0;
                    requestUrl = mMenusDTO.getUrl().replace("{season}", mSelectedSeasonOrYearDTO.getId())
                            .replace("{hltrvw}", mSelectTypeDTO.getId());
                }
                // 选中轮次
                else if (mSelectedRoundDTO != null && !isAll(mSelectedRoundDTO.getId(), mSelectedRoundDTO.getName())
                        && (mSelectedTeamDTO == null || isAll(mSelectedTeamDTO.getId(),
                        mSelectedTeamDTO.getName()))) {
                    mFilterMode = 1;
                    requestUrl = mMenusDTO.getRoundVideoUrl().replace("{season}", mSelectedSeasonOrYearDTO.getId())
                            .replace("{round}", mSelectedRoundDTO.getId())
                            .replace("{hltrvw}", mSelectTypeDTO.getId());
                }
                // 选中队伍
                else if (mSelectedTeamDTO != null && !isAll(mSelectedTeamDTO.getId(), mSelectedTeamDTO.getName())
                        && (mSelectedRoundDTO == null || isAll(mSelectedRoundDTO.getId(),
                        mSelectedRoundDTO.getName()))) {
                    mFilterMode = 2;
                    requestUrl = mMenusDTO.getTeamVideoUrl().replace("{season}", mSelectedSeasonOrYearDTO.getId())
                            .replace("{team}", mSelectedTeamDTO.getId())
                            .replace("{hltrvw}", mSelectTypeDTO.getId());
                }
                // 选中哪一个 按照队伍
                else if (mSelectedRoundDTO != null) {
                    if (isAll(mSelectedRoundDTO.getId(), mSelectedRoundDTO.getName())) {
                        if (mSelectedTeamDTO == null || isAll(mSelectedTeamDTO.getId(), mSelectedTeamDTO.getName())) {
                            mFilterMode = 3;
                            // 全部集锦
                            requestUrl =
                                    mMenusDTO.getUrl().replace("{season}", mSelectedSeasonOrYearDTO.getId())
                                            .replace("{hltrvw}", mSelectTypeDTO.getId());
                        } else {
                            mFilterMode = 4;
                            // 按照队伍
                            requestUrl = mMenusDTO.getTeamVideoUrl()
                                    .replace("{season}", mSelectedSeasonOrYearDTO.getId())
                                    .replace("{team}", mSelectedTeamDTO.getId())
                                    .replace("{hltrvw}", mSelectTypeDTO.getId());
                        }

                    } else {
                        mFilterMode = 4;
                        requestUrl = mMenusDTO.getTeamVideoUrl()
                                .replace("{season}", mSelectedSeasonOrYearDTO.getId())
                                .replace("{team}", mSelectedTeamDTO.getId())
                                .replace("{hltrvw}", mSelectTypeDTO.getId());
                    }
                } else {
                    mFilterMode = 3;
                    // 全部
                    requestUrl = mMenusDTO.getUrl().replace("{season}", mSelectedSeasonOrYearDTO.getId())
                            .replace("{hltrvw}", mSelectTypeDTO.getId());
                }
            } else {
                // When rounds are not classified, or the season or type is missing, only {year}
                // and {hltrvw} are filled. This happens only when both the year and the type are
                // selected; otherwise the raw template is returned and mFilterMode keeps its old
                // value.
                requestUrl = mMenusDTO.getUrl();
                if (requestUrl != null && mSelectedSeasonOrYearDTO != null && mSelectTypeDTO != null) {
                    mFilterMode = 0;
                    requestUrl = requestUrl
                            .replace("{year}", mSelectedSeasonOrYearDTO.getId())
                            .replace("{hltrvw}", mSelectTypeDTO.getId());
                }
            }
            // Only the first call that had a menu sets the default, even if that call left
            // mFilterMode at its starting value of 3.
            if (mDefaultFilterMode == -1) {
                mDefaultFilterMode = mFilterMode;
            }
        }
        // Every call is logged, including ones without a menu, which return "".
        Logcat.e("VideoHomeFragment", "requestUrl: " + requestUrl + " filterMode:" + mFilterMode);
        return requestUrl;
    }


    /**
     * True only when the new mode is 4: after mode 1 it compares round ids, after mode 2 team ids,
     * after mode 4 it is always true, and after any other mode it is false. A null on either side
     * counts as changed. Last mode 2 with team "t7" and current team "t7" gives false. Meaningful
     * before confirm commits, while the last fields still hold the previous filter.
     */
    public boolean isRTChanged() {
        if (mFilterMode == 4) {
            // 旧的是按轮次
            if (mLastFilterMode == 1) {
                return mLastSelectedRoundDTO == null || mSelectedRoundDTO == null || !TextUtils.equals(mLastSelectedRoundDTO.getId(), mSelectedRoundDTO.getId());
            } else if (mLastFilterMode == 2) {
                // 旧的按队伍
                return mLastSelectedTeamDTO == null || mSelectedTeamDTO == null || !TextUtils.equals(mLastSelectedTeamDTO.getId(), mSelectedTeamDTO.getId());
            } else if (mLastFilterMode == 4) {
                return true;
            }
        }
        return false;
    }

    /**
     * Meaningful before confirm copies mFilterMode into mLastFilterMode; afterwards it is always
     * true.
     */
    public boolean isSameFilterMode() {
        return this.mLastFilterMode == this.mFilterMode;
    }

    /**
     * Returns "" when no team is selected, so callers need no null check.
     */
    public String getSelectedTeamId() {
        return mSelectedTeamDTO == null ? "" : mSelectedTeamDTO.getId();
    }

    public String getSelectedRoundId() {
        return mSelectedRoundDTO == null ? "" : mSelectedRoundDTO.getId();
    }

    /**
     * Returns the type id, not its name, or "" when no type is selected.
     */
    public String getSelectedType() {
        return mSelectTypeDTO == null ? "" : mSelectTypeDTO.getId();
    }

    /**
     * True with no type or the "all" type; an "all" id with an empty name counts as a specific
     * type.
     */
    public boolean isTypeAll() {
        return mSelectTypeDTO == null || isAll(mSelectTypeDTO.getId(), mSelectTypeDTO.getName());
    }
}
