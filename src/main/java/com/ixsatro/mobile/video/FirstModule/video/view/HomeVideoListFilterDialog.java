/*
 * Builds a bottom-anchored filter dialog for the home video list, with a sports tab row and five
 * horizontal lists for league, season or year, team, round and video type. Each list is backed by
 * a HomeVideoFilterAdapter that asks this dialog for the currently selected id. setData fills the
 * rows once from a menu tree, letting pending router parameters from VideoHomePresenter win over
 * items marked default. Item clicks walk down the tree, clearing or restoring lower selections.
 * Three sets of selections are kept: current, last confirmed (restored by show) and default
 * (restored by reset); confirm builds the request URL, records a filter mode and snapshots the
 * current choices.
 */
package com.ixsatro.mobile.video.FirstModule.video.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.video.adapter.HomeVideoFilterAdapter;
import com.ixsatro.mobile.video.FirstModule.video.entity.HomeVideoMenuEntity;
import com.ixsatro.mobile.video.FirstModule.video.interfaces.IHomeVideoListItemClick;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videocenter.presenter.VideoHomePresenter;
import com.ixsatro.businessui.lib.pages.demand.component.CenterLayoutManager;

import java.util.List;
import java.util.Locale;

/**
 * 首页视频筛选弹窗
 */
public class HomeVideoListFilterDialog extends Dialog implements View.OnClickListener, IHomeVideoListItemClick, TabLayout.OnTabSelectedListener {

    /**
     * -1 means no mode captured yet; getRequestUrl copies the first mode it computes into this
     * field, and reset puts mFilterMode back to it.
     */
    private int mDefaultFilterMode=-1;//用于判断重置恢复到什么状态
    /**
     * Updated only on confirm, from mFilterMode; isRTChanged and isSameFilterMode compare against
     * it, so during the confirm callback it still holds the previously confirmed mode.
     */
    private int mLastFilterMode=3;//上一次筛选状态
    /**
     * Assigned only inside getRequestUrl; filters without team/round classification always set 0
     * when their URL can be filled.
     */
    private int mFilterMode=3;//默认为三  0:筛选后获取到接口par含year、hltrvw  1:par含year、rount、hltrvw 2：par含year、team、hltrvw 3：par含year、hltrvw (均为全部选项 或roundItemList为空) 4：par含year、team、hltrvw

    //video home 请求url相关
    private HomeVideoMenuEntity.MenusDTO mSelectedSportsDTO;
    /**
     * Current selections; the adapters' id callbacks read these fields live, so assigning one and
     * notifying its adapter is enough to move the highlight source.
     */
    private HomeVideoMenuEntity.MenusDTO mSelectedLeagueDTO;
    private HomeVideoMenuEntity.MenusDTO mSelectedSeasonOrYearDTO;
    private HomeVideoMenuEntity.MenusDTO mSelectedTeamDTO;
    private HomeVideoMenuEntity.MenusDTO mSelectedRoundDTO;
    private HomeVideoMenuEntity.MenusDTO mSelectTypeDTO;
    /**
     * Selections as of the last confirm; show copies the season, team, round and type entries back
     * into the current fields, so choices made without confirming are dropped when the dialog
     * reopens.
     */
    private HomeVideoMenuEntity.MenusDTO mLastSelectedSportsDTO;
    private HomeVideoMenuEntity.MenusDTO mLastSelectedLeagueDTO;
    private HomeVideoMenuEntity.MenusDTO mLastSelectedSeasonOrYearDTO;
    private HomeVideoMenuEntity.MenusDTO mLastSelectedRoundDTO;
    private HomeVideoMenuEntity.MenusDTO mLastSelectedTeamDTO;
    private HomeVideoMenuEntity.MenusDTO mLastSelectedTypeDTO;
    /**
     * Defaults recorded while parsing items marked default; reset copies them into both current
     * and last fields, and isFilterChanged compares current fields against them by reference.
     */
    private HomeVideoMenuEntity.MenusDTO mDefaultSelectedSportsDTO;
    private HomeVideoMenuEntity.MenusDTO mDefaultSelectedLeagueDTO;
    private HomeVideoMenuEntity.MenusDTO mDefaultSelectedSeasonOrYearDTO;
    private HomeVideoMenuEntity.MenusDTO mDefaultSelectedRoundDTO;
    private HomeVideoMenuEntity.MenusDTO mDefaultSelectedTeamDTO;
    private HomeVideoMenuEntity.MenusDTO mDefaultSelectTypeDTO;
    /**
     * Root menu from setData; its isAll flag decides whether the sports and league levels exist or
     * the select list holds season/type groups directly.
     */
    private HomeVideoMenuEntity.MenusDTO mListDTO;
    /**
     * A TabLayout rather than a list; selecting one of its tabs is routed into onItemClick with
     * type 261.
     */
    private TabLayout mRvSportsType;
    private RecyclerView mRvLeagueType;
    private RecyclerView mRvSeasons;
    private RecyclerView mRvTeams;
    private RecyclerView mRvRounds;
    private RecyclerView mRvTypes;
    private HomeVideoFilterAdapter mLeagueAdapter;
    private HomeVideoFilterAdapter mSeasonAdapter;
    private HomeVideoFilterAdapter mTeamAdapter;
    private HomeVideoFilterAdapter mRoundAdapter;
    private HomeVideoFilterAdapter mTypeAdapter;
    private IHomeVideoListItemClick mIVideoCenterItemClick;
    private Context mContext;
    /**
     * Index of the tab marked default, reselected by reset; stays 0 when no sport is marked
     * default.
     */
    private  int mDefSportIndex;
    /**
     * Index of the default league within the current sport, used by reset to scroll the league row
     * back.
     */
    private int mDefLeagueTypeIndex;
    /**
     * One-shot guard so setData builds tabs and rows only once; only setHasSetData can clear it.
     */
    private boolean mHasSetData;
    /**
     * Last text produced by getSelectedTextByCurrentItems; stays null until that method reaches
     * its end once.
     */
    private String mCachedFilterTxt;

    //当前item选中位置
    private int[] mCurrentItemPos = new int[4];

    /**
     * Views and adapters are built immediately in init, so setData can populate rows before the
     * dialog is ever shown.
     */
    public HomeVideoListFilterDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }


    /**
     * This listener receives every item click after the dialog has handled it, plus code 257 after
     * a reset and 258 after a confirm.
     */
    public void setIVideoCenterItemClick(IHomeVideoListItemClick iVideoCenterItemClick) {
        mIVideoCenterItemClick = iVideoCenterItemClick;
    }

    /**
     * Binds views, attaches a layout manager and adapter to each row, and wires every adapter back
     * to this dialog for clicks and for the selected id it should report.
     */
    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_home_video_filter);

        // Stretches the dialog window to full width and anchors it to the bottom edge of the
        // screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;

        getWindow().setAttributes(params);

        mRvSportsType = findViewById(R.id.rv_sports_type);
        mRvLeagueType = findViewById(R.id.rv_league_type);
        mRvSeasons = findViewById(R.id.rv_seasons);
        mRvTeams = findViewById(R.id.rv_teams);
        mRvRounds = findViewById(R.id.rv_rounds);
        mRvTypes = findViewById(R.id.rv_types);
        findViewById(R.id.btn_reset).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        // Each row needs its own layout manager instance, since a RecyclerView layout manager can
        // be attached to only one RecyclerView at a time.
        LinearLayoutManager flexboxLayoutManager = new CenterLayoutManager(getContext());
        flexboxLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvLeagueType.setLayoutManager(flexboxLayoutManager);

        LinearLayoutManager flexboxLayoutManager1 = new CenterLayoutManager(getContext());
        flexboxLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        mRvSeasons.setLayoutManager(flexboxLayoutManager1);

        LinearLayoutManager flexboxLayoutManager2 = new CenterLayoutManager(getContext());
        flexboxLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        mRvTeams.setLayoutManager(flexboxLayoutManager2);

        LinearLayoutManager flexboxLayoutManager3 = new CenterLayoutManager(getContext());
        flexboxLayoutManager3.setOrientation(RecyclerView.HORIZONTAL);
        mRvRounds.setLayoutManager(flexboxLayoutManager3);

        LinearLayoutManager flexboxLayoutManager4 = new CenterLayoutManager(getContext());
        flexboxLayoutManager4.setOrientation(RecyclerView.HORIZONTAL);
        mRvTypes.setLayoutManager(flexboxLayoutManager4);

        mLeagueAdapter = new HomeVideoFilterAdapter();
        mSeasonAdapter = new HomeVideoFilterAdapter();
        mTeamAdapter = new HomeVideoFilterAdapter();
        mRoundAdapter = new HomeVideoFilterAdapter();
        mTypeAdapter = new HomeVideoFilterAdapter();

        // Tab selections and all five adapters feed onItemClick; each lambda returns the matching
        // current selection's id, or an empty string when nothing is selected in that row.
        mRvSportsType.addOnTabSelectedListener(this);
        mLeagueAdapter.setIVideoCenterItemClick(this);
        mLeagueAdapter.setICommonVideoFilterCallBack(() -> mSelectedLeagueDTO == null ? "" : mSelectedLeagueDTO.getId());

        mSeasonAdapter.setIVideoCenterItemClick(this);
        mSeasonAdapter.setICommonVideoFilterCallBack(() -> mSelectedSeasonOrYearDTO == null ? "" : mSelectedSeasonOrYearDTO.getId());

        mTeamAdapter.setIVideoCenterItemClick(this);
        mTeamAdapter.setICommonVideoFilterCallBack(() -> mSelectedTeamDTO == null ? "" : mSelectedTeamDTO.getId());

        mRoundAdapter.setIVideoCenterItemClick(this);
        mRoundAdapter.setICommonVideoFilterCallBack(() -> mSelectedRoundDTO == null ? "" : mSelectedRoundDTO.getId());

        mTypeAdapter.setIVideoCenterItemClick(this);
        mTypeAdapter.setICommonVideoFilterCallBack(() -> mSelectTypeDTO == null ? "" : mSelectTypeDTO.getId());

        mRvLeagueType.setAdapter(mLeagueAdapter);
        mRvSeasons.setAdapter(mSeasonAdapter);
        mRvTeams.setAdapter(mTeamAdapter);
        mRvRounds.setAdapter(mRoundAdapter);
        mRvTypes.setAdapter(mTypeAdapter);
    }
    /**
     *  menu1Id 模块ID
     * */
    private int mMenu1Id;

    /**
     * Compared as a string with the router parameters' menu1 value to decide whether pending
     * router parameters belong to this dialog.
     */
    public void setMenu1Id(int menu1Id) {
        mMenu1Id = menu1Id;
    }

    /**
     * Stores the menu even on an early return, so later calls such as getRequestUrl still see it;
     * nothing is built for a null menu, an empty select list or a second call.
     */
    public void setData(HomeVideoMenuEntity.MenusDTO listDTO) {
        mListDTO = listDTO;
        if (listDTO == null || CommonUtils.isListEmpty(listDTO.getSelectList()) || mHasSetData) {
            return;
        }
        //初始化赋值默认段落
        mDefSportIndex = 0;
        // Both default indices restart at 0 and keep that value when no item is marked default.
        mDefLeagueTypeIndex = 0;
        //为了防止setData方法多次重复赋值问题
        mHasSetData = true;
        HomeVideoMenuEntity.MenusDTO mFirstMenu = null;
        // In isAll mode the first select-list group holds the sports. Example: sports [A,
        // B(default), C] give three tabs, mFirstMenu B and mDefSportIndex 1; with no default,
        // mFirstMenu stays null and the index stays 0.
        if (listDTO.isAll()) {
            if (CommonUtils.isListEmpty(listDTO.getSelectList())) {
                return;
            }

            int sports_index = 0;
            for (HomeVideoMenuEntity.MenusDTO sports : listDTO.getSelectList().get(0).getList()) {
                // Adding the first tab to an empty TabLayout also selects it, so onTabSelected
                // runs for index 0 while this loop is still going.
                mRvSportsType.addTab(mRvSportsType.newTab().setText(sports.getName()));
                if (sports.getIsDefaultItem()) {
                    mFirstMenu = sports;
                    mDefSportIndex = sports_index;
                }
                sports_index++;
            }
            //set defaultDatas
            if (mDefaultSelectedSportsDTO == null) {
                mDefaultSelectedSportsDTO = mFirstMenu;
                mSelectedSportsDTO = mFirstMenu;
                mLastSelectedSportsDTO = mFirstMenu;
            }
            // Rows are built for the default sport before its tab is selected; if that tab is
            // already selected, TabLayout reports a reselect, which this class ignores, otherwise
            // onTabSelected runs the sport-switch path.
            updateFiltersOnSportsDtoChanged(mFirstMenu);
            mRvSportsType.selectTab(mRvSportsType.getTabAt(mDefSportIndex));

        } else {
            // Without the isAll level the root's select list directly holds the season/year and
            // type groups.
            mRvSportsType.setVisibility(View.GONE);
            mRvLeagueType.setVisibility(View.GONE);
            setSubFilterOptions(listDTO.getSelectList());
        }
    }
    /**
     * For the given sport, shows a league row when its leagueType is "1" and it has children,
     * otherwise treats its children as season/type groups; a null sport hides both top rows.
     */
    private void updateFiltersOnSportsDtoChanged(HomeVideoMenuEntity.MenusDTO mFirstMenu) {
        if(mFirstMenu != null){
            boolean isShowLeagueSubMenu = TextUtils.equals(mFirstMenu.getLeagueType(),"1")&&!CommonUtils.isListEmpty(mFirstMenu.getList());
            if (isShowLeagueSubMenu) {
                mDefLeagueTypeIndex = 0;
                int league_type_index = 0;
                for (HomeVideoMenuEntity.MenusDTO filter : mFirstMenu.getList()) {
                    if (filter.getIsDefaultItem()) {
                        mDefLeagueTypeIndex = league_type_index;
                    }
                    league_type_index++;
                }
                // If no league is marked default, mDefLeagueTypeIndex stays 0.
                HomeVideoMenuEntity.MenusDTO leagueDTO = mFirstMenu.getList().get(mDefLeagueTypeIndex);
                // League defaults are captured once, so switching sports later never changes them.
                if (mDefaultSelectedLeagueDTO == null) {
                    mDefaultSelectedLeagueDTO = leagueDTO;
                    mSelectedLeagueDTO = leagueDTO;
                    mLastSelectedLeagueDTO = leagueDTO;
                }
                // Code 9998 is passed so clicks in the league row come back to onItemClick on the
                // league branch.
                setSelectItemList(mRvLeagueType, mLeagueAdapter, mFirstMenu.getList(), 9998);
                // Reached after a sport switch cleared the league: the league marked default is
                // chosen, or the first one when none is marked.
                if (mSelectedLeagueDTO == null) {
                    mLastSelectedLeagueDTO = getDefaultLeagueDTO(mFirstMenu.getList());
                    mSelectedLeagueDTO = mLastSelectedLeagueDTO;
                }
                // Season and type rows are filled from the league at mDefLeagueTypeIndex of this
                // sport.
                setSubFilterOptions(leagueDTO.getList());
            } else {
                // Sports without a league level expose season/type groups directly, so the league
                // row is hidden.
                setSubFilterOptions(mFirstMenu.getList());
                mRvLeagueType.setVisibility(View.GONE);
            }
            mRvSportsType.setVisibility(View.VISIBLE);
        }else {
            mRvSportsType.setVisibility(View.GONE);
            mRvLeagueType.setVisibility(View.GONE);
        }

    }
    /**
     * Returns the first item marked default, else the first item, and null for a null or empty
     * list. Example: [L1, L2(default)] gives L2; [L1, L2] gives L1.
     */
    private HomeVideoMenuEntity.MenusDTO getDefaultLeagueDTO(List<HomeVideoMenuEntity.MenusDTO> list) {
        HomeVideoMenuEntity.MenusDTO mFirstMenu = null;
        if(!CommonUtils.isListEmpty(list)){
            for (HomeVideoMenuEntity.MenusDTO league : list) {
                if (league.getIsDefaultItem()) {
                    mFirstMenu = league;
                    return league;
                }
            }
            mFirstMenu = list.get(0);
        }
        return mFirstMenu;
    }

    /**
     * Router parameters apply only when the static sVideoRouterParams exists, its menu1 equals
     * this dialog's mMenu1Id as text and it reports valid sub params. They are read once and the
     * static is set to null, so every later call falls back to items marked default.
     */
    private void setSubFilterOptions(List<HomeVideoMenuEntity.MenusDTO> subList) {
        boolean hasRouterPar = VideoHomePresenter.sVideoRouterParams != null && TextUtils.equals(String.valueOf(mMenu1Id), VideoHomePresenter.sVideoRouterParams.getMenu1()) && VideoHomePresenter.sVideoRouterParams.isHomeSubParamsValid();
        //入参优先
        String routerParamSeasonOrYear = "";
        String routerParamType = "";
        String routerParamTeam = "";
        String routerParamRound = "";
        if (hasRouterPar) {
            routerParamSeasonOrYear = VideoHomePresenter.sVideoRouterParams.getSeason();
            routerParamTeam = VideoHomePresenter.sVideoRouterParams.getTeam();
            routerParamRound = VideoHomePresenter.sVideoRouterParams.getRank();
            routerParamType = VideoHomePresenter.sVideoRouterParams.getType();
            VideoHomePresenter.sVideoRouterParams = null;
        }
        HomeVideoMenuEntity.MenusDTO selectedSeason = null;
        HomeVideoMenuEntity.MenusDTO selectedType = null;
        // Groups of type 3 or 1 feed the season/year row and type 2 feeds the video type row; when
        // several groups share a kind, the last one in the list wins.
        for (HomeVideoMenuEntity.MenusDTO filter : subList) {
            if (filter.getType() == 3 || filter.getType() == 1) {
                selectedSeason = filter;
            } else if (filter.getType() == 2) {
                selectedType = filter;
            }
        }
        if (selectedSeason != null) {
            // The season row is filled first, then its selection is resolved, which also fills the
            // team and round rows of the chosen season.
            setSelectItemList(mRvSeasons, mSeasonAdapter, selectedSeason.getList(), selectedSeason.getType());
            getDefaultSeasonOrYear(routerParamSeasonOrYear,routerParamTeam,routerParamRound, selectedSeason.getList());
            Logcat.e("VideoHomeFragment", "selectedSeason: " + selectedSeason.getName());

            // The router type id is applied only here, so a menu without a season group never
            // receives it.
            if (selectedType != null) {
                getDefaultType(routerParamType,selectedType.getList());
            }

        } else {
            // Without a season group there is nothing to hang teams or rounds on, so all three
            // rows are hidden.
            mRvSeasons.setVisibility(View.GONE);
            mRvTeams.setVisibility(View.GONE);
            mRvRounds.setVisibility(View.GONE);
        }
        if (selectedType != null) {

            // A type chosen above is kept; only when none exists is the default-marked type looked
            // up with no router id.
            setSelectItemList(mRvTypes, mTypeAdapter, selectedType.getList(), selectedType.getType());
            if (mSelectTypeDTO == null) {
                getDefaultType("",selectedType.getList());
            }

        } else {
            mRvTypes.setVisibility(View.GONE);
        }
        // Runs after positions were recorded, so each row scrolls to its chosen item.
        scrollToCurrentPosition();

    }
    /**
     * mCurrentItemPos slots are 0 season, 1 team, 2 round and 3 type.
     */
    private void scrollToCurrentPosition(){
        scrollToCurrentPositionInner(mCurrentItemPos[0],mSeasonAdapter,mRvSeasons);
        scrollToCurrentPositionInner(mCurrentItemPos[1],mTeamAdapter,mRvTeams);
        scrollToCurrentPositionInner(mCurrentItemPos[2],mRoundAdapter,mRvRounds);
        scrollToCurrentPositionInner(mCurrentItemPos[3],mTypeAdapter,mRvTypes);
    }
    /**
     * Positions at or past the end are skipped; for example position 5 in a five-item list does
     * nothing.
     */
    private void scrollToCurrentPositionInner(int pos,HomeVideoFilterAdapter adapter,RecyclerView recyclerView){
        if(recyclerView == null||adapter == null||pos >= adapter.getItemCount()){
            return;
        }
        recyclerView.smoothScrollToPosition(pos);
    }


    /**
     * Selects the season whose id equals the router id or, with no router id, the item marked
     * default. Example: [s1, s2(default)] with router "s1" selects s1 at position 0 while s2 is
     * still recorded as default. When nothing matches, the earlier selection is left in place.
     */
    private void getDefaultSeasonOrYear(String routerParamSeasonOrYear, String routerParamTeam,String routerParamRound, List<HomeVideoMenuEntity.MenusDTO> selectedSeasonList) {
        if(CommonUtils.isListEmpty(selectedSeasonList)){
            return;
        }
        //默认请求后 不显示 团队与轮次
        mRvTeams.setVisibility(View.GONE);
        mRvRounds.setVisibility(View.GONE);
        boolean noRouterParam = StringUtils.isEmpty(routerParamSeasonOrYear);
        int currentPos = 0;
        for (HomeVideoMenuEntity.MenusDTO seasonOrYear : selectedSeasonList) {
            // The default flag only counts when no router id was given, but the default-marked
            // item is recorded as the default either way.
            boolean finalIsDefault = noRouterParam && seasonOrYear.getIsDefaultItem();
            if(seasonOrYear.getIsDefaultItem()){
                mDefaultSelectedSeasonOrYearDTO = seasonOrYear;
            }
            if (TextUtils.equals(routerParamSeasonOrYear,seasonOrYear.getId()) || finalIsDefault) {
                mSelectedSeasonOrYearDTO = seasonOrYear;
                mLastSelectedSeasonOrYearDTO = seasonOrYear;
                mCurrentItemPos[0] = currentPos;
                // The chosen season's sub list carries the team (type 4) and round (type 5)
                // groups; each gets its row filled and its selection resolved with the router id.
                if (!CommonUtils.isListEmpty(seasonOrYear.getSubList())) {
                    for (HomeVideoMenuEntity.MenusDTO teamOrRound : seasonOrYear.getSubList()) {
                        //FilterBean.TYPE_SELECTED_TEAM:
                        if (teamOrRound.getType() == 4) {
                            setSelectItemList(mRvTeams, mTeamAdapter, teamOrRound.getList(), teamOrRound.getType());
                            getDefaultTeam(routerParamTeam,teamOrRound.getList());
                        } else // FilterBean.TYPE_SELECTED_ROUND:
                            if (teamOrRound.getType() == 5) {
                            setSelectItemList(mRvRounds, mRoundAdapter, teamOrRound.getList(), teamOrRound.getType());
                            getDefaultRound(routerParamRound,teamOrRound.getList());
                        }
                    }
                }
            }
            currentPos++;
        }



    }

    /**
     * With a router id only the item with that id is taken; without one only items marked default
     * are taken. Example: [all, h(default), r] with router "r" selects r at position 2 and records
     * no default; without a router id it selects h at position 1 and records it as default.
     */
    private void getDefaultType(String routerParamType,List<HomeVideoMenuEntity.MenusDTO> subList) {
        if(CommonUtils.isListEmpty(subList)){
            return;
        }
        boolean noRouterParam = StringUtils.isEmpty(routerParamType);
        int currentPos = 0;
        int defaultPos = 0;
        for (HomeVideoMenuEntity.MenusDTO type : subList) {
            // Items that are not taken only advance the position counter.
            if (!TextUtils.equals(type.getId(),routerParamType)&&(!noRouterParam ||!type.getIsDefaultItem())){
                currentPos++;
                continue;
            }
            // A taken item marked default also becomes the default type and defaultPos.
            if(type.getIsDefaultItem()){
                mDefaultSelectTypeDTO = type;
                mSelectTypeDTO = type;
                defaultPos = currentPos;
            }
            mLastSelectedTypeDTO = type;
            mSelectTypeDTO = type;
            mCurrentItemPos[3] = currentPos;
            currentPos++;
        }
        // This fallback keeps the previous selection if one exists. If no item matched, it can
        // stay null.
        if(mSelectTypeDTO == null){
            mSelectTypeDTO = mDefaultSelectTypeDTO;
            mLastSelectedTypeDTO = mDefaultSelectTypeDTO;
            mCurrentItemPos[3] = defaultPos;
        }
        Logcat.e("VideoHomeFragment", "SelectTypeDTO: " + (mSelectTypeDTO == null ? "" : mSelectTypeDTO.getName()));
    }
    /**
     * Every item marked default is recorded as default and preselected, then a router id match,
     * when given, takes over. Example: [r1(default), r2, r3] with router "r3" selects r3 at
     * position 2 while r1 stays the default.
     */
    private void getDefaultRound(String routerParamRound,List<HomeVideoMenuEntity.MenusDTO> subList) {
        if(CommonUtils.isListEmpty(subList)){
            return;
        }
        boolean noRouterParam = StringUtils.isEmpty(routerParamRound);
        int currentPos = 0;
        int defaultPos = 0;
        for (HomeVideoMenuEntity.MenusDTO round : subList) {
            if(round.getIsDefaultItem()){
                mSelectedRoundDTO = round;
                mDefaultSelectedRoundDTO = round;
                defaultPos = currentPos;
            }
            if(noRouterParam){
                if(round.getIsDefaultItem()){
                    mLastSelectedRoundDTO = round;
                    mSelectedRoundDTO = round;
                    mCurrentItemPos[2] = currentPos;
                }
            }else if (TextUtils.equals(round.getId(),routerParamRound)){
                mLastSelectedRoundDTO = round;
                mSelectedRoundDTO = round;
                mCurrentItemPos[2] = currentPos;
            }
            currentPos++;
        }
        // Only reached when no item is marked default and none matched, so the default is null too
        // and the round stays unselected.
        if(mSelectedRoundDTO == null){
            mSelectedRoundDTO = mDefaultSelectedRoundDTO;
            mLastSelectedRoundDTO = mDefaultSelectedRoundDTO;
            if(noRouterParam){
                mCurrentItemPos[2] = defaultPos;
            }else {
                mCurrentItemPos[2] = defaultPos;
            }
        }
        Logcat.e("VideoHomeFragment", "getDefaultRound: " + (mSelectedRoundDTO == null ? "" : mSelectedRoundDTO.getName()));


    }

    /**
     * Same rules as getDefaultRound, applied to teams and slot 1: default-marked items are
     * recorded and preselected, and a router id match overrides the selection and position.
     */
    private void getDefaultTeam(String routerParamTeam,List<HomeVideoMenuEntity.MenusDTO> subList) {
        if(CommonUtils.isListEmpty(subList)){
            return;
        }
        int currentPos = 0;
        boolean noRouterParam = StringUtils.isEmpty(routerParamTeam);
        for (HomeVideoMenuEntity.MenusDTO team : subList) {
            if(team.getIsDefaultItem()){
                mSelectedTeamDTO = team;
                mDefaultSelectedTeamDTO = team;
            }
            if(noRouterParam){
                if(team.getIsDefaultItem()){
                    mLastSelectedTeamDTO = team;
                    mSelectedTeamDTO = team;
                    mCurrentItemPos[1] = currentPos;
                }
            }else if (TextUtils.equals(team.getId(),routerParamTeam)){
                mLastSelectedTeamDTO = team;
                mSelectedTeamDTO = team;
                mCurrentItemPos[1] = currentPos;
            }
            currentPos++;
        }
        // Reached only when no team is marked default and none matched the router id.
        if(mSelectedTeamDTO == null){
            mSelectedTeamDTO = mDefaultSelectedTeamDTO;
            mLastSelectedTeamDTO = mDefaultSelectedTeamDTO;
            mCurrentItemPos[1] = currentPos;
        }
        Logcat.e("VideoHomeFragment", "mSelectedTeamDTO: " + (mSelectedTeamDTO == null ? "" : mSelectedTeamDTO.getName()));

    }


    /**
     * Clearing the guard makes the next setData call build the tabs and rows again.
     */
    public void setHasSetData(boolean hasSetData) {
        mHasSetData = hasSetData;
    }


    /**
     * Builds a label such as "Football·L1·S1·Highlights视频" from the current selections. Pending
     * router params for this menu first trigger setData, which does nothing once mHasSetData is
     * set. Example: sports "Football", league "L1", season "S1", team id "all" named "All", no
     * round, type "Highlights": team is skipped as All, round is absent, and the trailing
     * separator is trimmed.
     */
    public String getSelectedTextByCurrentItems() {
        StringBuilder sb = new StringBuilder();

        //入参优先
        if (VideoHomePresenter.sVideoRouterParams != null && TextUtils.equals(String.valueOf(mMenu1Id), VideoHomePresenter.sVideoRouterParams.getMenu1()) && VideoHomePresenter.sVideoRouterParams.isHomeSubParamsValid()) {
            setData(mListDTO);
        }
        String sports = mSelectedSportsDTO != null ? mSelectedSportsDTO.getName() : "";
        String league = mSelectedLeagueDTO != null ? mSelectedLeagueDTO.getName() : "";
        String season = mSelectedSeasonOrYearDTO != null ? mSelectedSeasonOrYearDTO.getName() : "";
        String teamId = mSelectedTeamDTO != null ? mSelectedTeamDTO.getId() : "";
        String team = mSelectedTeamDTO != null ? mSelectedTeamDTO.getName() : "";
        String roundId = mSelectedRoundDTO != null ? mSelectedRoundDTO.getId() : "";
        String round = mSelectedRoundDTO != null ? mSelectedRoundDTO.getName() : "";
        String type = mSelectTypeDTO != null ? mSelectTypeDTO.getName() : "";

        if (!StringUtils.isEmpty(sports)) {
            sb.append(sports).append("·");
        }
        if (!StringUtils.isEmpty(league)) {
            sb.append(league).append("·");
        }
        sb.append(season).append("·");
        // Without a season the label is empty and mCachedFilterTxt keeps its previous value.
        if(StringUtils.isEmpty(season)){
            return "";
        }
        // Team and round are shown only when they have an id and are not the All entry.
        if (!StringUtils.isEmpty(teamId)) {
            if (!StringUtils.isEmpty(team) && !isAll(teamId, team)) {
                sb.append(team).append("·");
            }
        }

        if (!StringUtils.isEmpty(roundId)) {
            if (!StringUtils.isEmpty(round) && !isAll(roundId, round)) {
                sb.append(round).append("·");
            }
        }
        sb.append(type).append("·");
        String temp="";
        // The builder always ends with a separator here, so dropping the last character removes
        // it.
        if (sb.length() > 0) {
            temp = sb.substring(0, sb.length() - 1);
        }
        if(!StringUtils.isEmpty(temp)){
            temp = temp + "视频";
        }
        mCachedFilterTxt = temp;
        return mCachedFilterTxt;
    }

    public String getCachedFilterTxt() {
        return mCachedFilterTxt;
    }

    /**
     * True when the id is "all" in any letter case and the name is non-empty; Locale.ROOT keeps
     * lowercasing independent of the device locale.
     */
    private boolean isAll(String id, String name) {
        if (!StringUtils.isEmpty(id)) {
            return "all".equals(id.toLowerCase(Locale.ROOT)) && !StringUtils.isEmpty(name);
        }
        return false;
    }

    /**
     * Called after a season click; it hides both rows, then refills them from the selected
     * season's sub list. The team and round chosen here by setDefaultSelected replace whatever
     * onItemClick assigned just before.
     */
    private void setTeamAndRoundsInner() {
        mRvTeams.setVisibility(View.GONE);
        mRvRounds.setVisibility(View.GONE);
        if (mSelectedSeasonOrYearDTO == null || CommonUtils.isListEmpty(mSelectedSeasonOrYearDTO.getSubList())) {
            return;
        }
        for (HomeVideoMenuEntity.MenusDTO filter : mSelectedSeasonOrYearDTO.getSubList()) {
            if (filter.getType() == 4) {
                setSelectItemList(mRvTeams, mTeamAdapter, filter.getList(), filter.getType());
                mSelectedTeamDTO = setDefaultSelected(filter.getList(), filter.getType());
                Logcat.e("VideoHomeFragment", "SelectedTeamDTO: " + (mSelectedTeamDTO == null ? "" : mSelectedTeamDTO.getName()) + " itemList " + (filter.getList() == null ? 0 : filter.getList().size()));
            } else if (filter.getType() == 5) {
                setSelectItemList(mRvRounds, mRoundAdapter, filter.getList(), filter.getType());
                mSelectedRoundDTO = setDefaultSelected(filter.getList(), filter.getType());
                Logcat.e("VideoHomeFragment", "SelectedRoundDTO: " + (mSelectedRoundDTO == null ? "" : mSelectedRoundDTO.getName()) + " itemList " + (filter.getList() == null ? 0 : filter.getList().size()));
            }
        }

    }

    /**
     * 设置默认选中项，无默认项时取第一个
     *
     * @param itemList 过滤列表
     * @param type     过滤类型
     */
    private HomeVideoMenuEntity.MenusDTO setDefaultSelected(List<HomeVideoMenuEntity.MenusDTO> itemList, int type) {
        // Also records the default-marked item as the team or round default for types 4 and 5;
        // when none is marked, the first item is returned and the default fields stay as they
        // were.
        if(!CommonUtils.isListEmpty(itemList)){
            for (HomeVideoMenuEntity.MenusDTO item : itemList) {
                if(item.getIsDefaultItem()){
                    if (type == 4) {
                        mDefaultSelectedTeamDTO = item;
                    } else if (type == 5) {
                        mDefaultSelectedRoundDTO = item;
                    }
                    return item;
                }
            }

            return itemList.get(0);
        }
        return null;
    }

    /**
     * An empty or null list only hides the row; the adapter keeps its previous data in that case.
     */
    private void setSelectItemList(RecyclerView recyclerView, HomeVideoFilterAdapter adapter, List<HomeVideoMenuEntity.MenusDTO> itemList, int type) {
        if (recyclerView == null || adapter == null) {
            return;
        }
        if (CommonUtils.isListEmpty(itemList)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setData(itemList, type);
        }
    }

    /**
     * Only season, team, round and type are rolled back to the last confirm; sports and league
     * keep their current values.
     */
    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
        mSelectedSeasonOrYearDTO = mLastSelectedSeasonOrYearDTO;
        mSelectedTeamDTO = mLastSelectedTeamDTO;
        mSelectedRoundDTO = mLastSelectedRoundDTO;
        mSelectTypeDTO = mLastSelectedTypeDTO;

        // Adapters are notified so their id callbacks reread the restored selections before
        // positions are recomputed.
        mSeasonAdapter.notifyDataSetChanged();
        mTeamAdapter.notifyDataSetChanged();
        mRoundAdapter.notifyDataSetChanged();
        mTypeAdapter.notifyDataSetChanged();
        refreshCurrentPositions();
        // Scrolling is posted 150 ms later on the season list so it runs after the layout pass
        // caused by showing and notifying.
        mRvSeasons.postDelayed(() -> {
            scrollToCurrentPosition();
        },150);
    }
    /**
     * Returns the groups that hold the season/year and type filters: the selected league's
     * children in isAll mode, otherwise the root's select list, and null when there is no league.
     * Requires setData to have stored a non-null menu.
     */
    private List<HomeVideoMenuEntity.MenusDTO> getFilterSelectList() {
        if (mListDTO.isAll()) {
            //会优先走这里
            if(mSelectedLeagueDTO!=null){
                return mSelectedLeagueDTO.getList();
            }
        } else {
            if(mListDTO != null){
                return mListDTO.getSelectList();
            }
        }
        return null;

    }
    //获取FilterDTO（用于拼接请求url）
    private HomeVideoMenuEntity.MenusDTO getFilterDTO() {
        // Chooses the node whose URL templates are used: the selected league, else the selected
        // sport in isAll mode, otherwise the root menu.
        if (mListDTO.isAll()) {
            //会优先走这里
            if(mSelectedLeagueDTO==null){
                return mSelectedSportsDTO;
            }
            else {
                return mSelectedLeagueDTO;
            }
        } else {
            return mListDTO;
        }
    }

    //动态修改当前选中位置
    private void refreshCurrentPositions() {
        // Rebuilds the scroll positions by matching current selection ids against the current
        // filter tree; slots whose item is not found keep their old values.
        List<HomeVideoMenuEntity.MenusDTO> selectFilterList = getFilterSelectList();
        if(CommonUtils.isListEmpty(selectFilterList)){
            return ;
        }
        HomeVideoMenuEntity.MenusDTO seasonOrYear  = null;
        HomeVideoMenuEntity.MenusDTO highligtsReviews  = null;
        for (HomeVideoMenuEntity.MenusDTO filter : selectFilterList) {
            if (filter.getType() == 3 || filter.getType() == 1) {
                seasonOrYear  = filter;
            } else if (filter.getType() == 2) {
                highligtsReviews  = filter;
            }
        }
        // Only the matching season's own team and round groups are searched, and the outer loop
        // stops at that season.
        if(seasonOrYear !=null&&mSelectedSeasonOrYearDTO!=null){
            int currentPos =0;
            for (HomeVideoMenuEntity.MenusDTO seasonOrYearSub : seasonOrYear.getList()) {
                if (TextUtils.equals(seasonOrYearSub.getId(), mSelectedSeasonOrYearDTO.getId())) {
                    mCurrentItemPos[0] = currentPos;
                    if (!CommonUtils.isListEmpty(seasonOrYearSub.getSubList())) {
                        int teamPos = 0;
                        int roundPos = 0;
                        for (HomeVideoMenuEntity.MenusDTO teamOrRound : seasonOrYearSub.getSubList()) {
                            //FilterBean.TYPE_SELECTED_TEAM:
                            if (mSelectedTeamDTO != null&&teamOrRound.getType() == 4) {
                                for (HomeVideoMenuEntity.MenusDTO team : teamOrRound.getList()) {
                                    if (TextUtils.equals(team.getId(), mSelectedTeamDTO.getId())) {
                                        mCurrentItemPos[1] = teamPos;
                                        break;
                                    }
                                    teamPos++;
                                }
                            } else // FilterBean.TYPE_SELECTED_ROUND:
                                if (mSelectedRoundDTO != null&&teamOrRound.getType() == 5) {
                                for (HomeVideoMenuEntity.MenusDTO round : teamOrRound.getList()) {
                                    if (TextUtils.equals(round.getId(), mSelectedRoundDTO.getId())) {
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
                currentPos++;
            }

        }
        // The type position is the index of the item whose id equals the current type id.
        if(highligtsReviews !=null&&mSelectTypeDTO!=null){
            int currentPos = 0;
            for (HomeVideoMenuEntity.MenusDTO item : highligtsReviews.getList()) {
                if (TextUtils.equals(mSelectTypeDTO.getId(), item.getId())) {
                    mCurrentItemPos[3] = currentPos;
                    break;
                }
                currentPos++;
            }
        }
    }

    //恢复默认选中及默认赛季
    @Override
    public void onClick(View v) {
        // Reset and its callback run only with a listener attached, but the analytics event is
        // posted in every case, after reset, so its content reflects the defaults.
        if (v.getId() == R.id.btn_reset) {
            if (mIVideoCenterItemClick != null) {
                reset();
                mIVideoCenterItemClick.onItemClick(257, 0, null);
            }
            String str = "&page=home&act=3030&block=filter&rseat=reset&cont=";
            str += getReportCont();
            RSDataPost.shared().addEvent(str + BaseActivity.getSourceParams(getContext()));
        } else if (v.getId() == R.id.btn_confirm) {
            if (mIVideoCenterItemClick != null) {
                // getRequestUrl is called for its side effect on mFilterMode before the listener
                // hears code 258, so the listener can read the new mode. The last fields are
                // updated only after that callback, so isRTChanged and isSameFilterMode inside it
                // still compare against the previous confirm.
                getRequestUrl();
                mIVideoCenterItemClick.onItemClick(258, 0, null);
                //点击确定时缓存当前筛选状态及选择项，作为上一次选择
                mLastFilterMode = mFilterMode;
                mLastSelectedSportsDTO = mSelectedSportsDTO;
                mLastSelectedLeagueDTO = mSelectedLeagueDTO;
                mLastSelectedSeasonOrYearDTO = mSelectedSeasonOrYearDTO;
                mLastSelectedRoundDTO = mSelectedRoundDTO;
                mLastSelectedTeamDTO = mSelectedTeamDTO;
                mLastSelectedTypeDTO = mSelectTypeDTO;
                String str = "&page=home&act=3030&block=filter&rseat=comfirm&cont=";
                str += getReportCont();
                RSDataPost.shared().addEvent(str + BaseActivity.getSourceParams(getContext()));
            }
        }
    }

    /**
     * Joins season, team, round and type ids with underscores, leaving an empty slot for a missing
     * team or round. Example: season "s1", no team, round "r2", type "t1" gives "s1__r2_t1".
     */
    private String getReportCont() {
        String str = "";
        if (mSelectedSeasonOrYearDTO != null) {
            str += mSelectedSeasonOrYearDTO.getId() + "_";
        }
        if (mSelectedTeamDTO != null) {
            str += mSelectedTeamDTO.getId() + "_";
        } else {
            str += "_";
        }
        if (mSelectedRoundDTO != null) {
            str += mSelectedRoundDTO.getId() + "_";
        } else {
            str += "_";
        }
        if (mSelectTypeDTO != null) {
            str += mSelectTypeDTO.getId();
        }
        return str;
    }

    /**
     * Codes: 261 sport tab, 9998 league, 1 or 3 season/year, 4 team, 5 round, 2 type. Every click,
     * including unknown codes, is forwarded to the listener afterwards.
     */
    @Override
    public void onItemClick(int type, int pos, Object o) {
        if (type == 261) {
            if(o!=null&&o instanceof HomeVideoMenuEntity.MenusDTO){
                HomeVideoMenuEntity.MenusDTO dto = (HomeVideoMenuEntity.MenusDTO) o;
                // On the first sport pick nothing below it is cleared.
                if (mSelectedSportsDTO == null) {
                    mSelectedSportsDTO = dto;
                } else {
                    mSelectedSportsDTO = dto;
                    //切换不同运动后清掉其它选项
                    if (mLastSelectedSportsDTO == null || !TextUtils.equals(dto.getId(), mLastSelectedSportsDTO.getId())) {
                        mSelectedLeagueDTO = null;
                        mSelectedSeasonOrYearDTO = null;
                        mSelectedTeamDTO = null;
                        mSelectedRoundDTO = null;
                    } else {
                        mSelectedLeagueDTO = mLastSelectedLeagueDTO;
                        mSelectedSeasonOrYearDTO = mLastSelectedSeasonOrYearDTO;
                        mSelectedTeamDTO = mLastSelectedTeamDTO;
                        mSelectedRoundDTO = mLastSelectedRoundDTO;
                    }
                }
                // Rows are rebuilt for the new sport; a cleared league falls back to the
                // default-marked or first league there.
                updateFiltersOnSportsDtoChanged(dto);
                refreshCurrentPositions();
                scrollToCurrentPosition();
            }
        } else if (type == 9998) {
            if(o!=null&&o instanceof HomeVideoMenuEntity.MenusDTO){
                HomeVideoMenuEntity.MenusDTO dto = (HomeVideoMenuEntity.MenusDTO) o;
                if (mSelectedLeagueDTO == null) {
                    mSelectedLeagueDTO = dto;
                } else {
                    mSelectedLeagueDTO = dto;
                    //切换联赛
                    if (!TextUtils.equals(dto.getId(), mLastSelectedLeagueDTO.getId())) {
                        mSelectedSeasonOrYearDTO = null;
                        mSelectedTeamDTO = null;
                        mSelectedRoundDTO = null;
                    } else {
                        mSelectedSeasonOrYearDTO = mLastSelectedSeasonOrYearDTO;
                        mSelectedTeamDTO = mLastSelectedTeamDTO;
                        mSelectedRoundDTO = mLastSelectedRoundDTO;
                        mSeasonAdapter.notifyDataSetChanged();
                        mTeamAdapter.notifyDataSetChanged();
                        mRoundAdapter.notifyDataSetChanged();
                    }
                }
                // Season and type rows are rebuilt from the newly selected league's children.
                mLeagueAdapter.setCurrentSelected(pos);
                setSubFilterOptions(mSelectedLeagueDTO.getList());
                refreshCurrentPositions();
                scrollToCurrentPosition();
            }

        } else if (type == 3 || type == 1) {
            if(o!=null&&o instanceof HomeVideoMenuEntity.MenusDTO){
                HomeVideoMenuEntity.MenusDTO dto = (HomeVideoMenuEntity.MenusDTO) o;
                // Switching to a different season than the last confirmed one clears team and
                // round; reselecting the confirmed season restores them before
                // setTeamAndRoundsInner runs.
                if (mSelectedSeasonOrYearDTO == null) {
                    mSelectedSeasonOrYearDTO = dto;
                } else if (mLastSelectedSeasonOrYearDTO == null || !TextUtils.equals(dto.getId(), mLastSelectedSeasonOrYearDTO.getId())) {
                    mSelectedSeasonOrYearDTO = dto;
                    mSelectedTeamDTO = null;
                    mSelectedRoundDTO = null;
                } else {
                    mSelectedSeasonOrYearDTO = dto;
                    mSelectedTeamDTO = mLastSelectedTeamDTO;
                    mSelectedRoundDTO = mLastSelectedRoundDTO;
                    mTeamAdapter.notifyDataSetChanged();
                    mRoundAdapter.notifyDataSetChanged();
                }
                mSeasonAdapter.setCurrentSelected(pos);
                setTeamAndRoundsInner();
                refreshCurrentPositions();
                scrollToCurrentPosition();
            }


        } else if (type == 4) {
            if(o!=null&&o instanceof HomeVideoMenuEntity.MenusDTO){
                HomeVideoMenuEntity.MenusDTO dto = (HomeVideoMenuEntity.MenusDTO) o;
                // Team, round and type clicks only change the selection and scroll; the request
                // URL is recomputed on confirm.
                mSelectedTeamDTO = dto;
                mTeamAdapter.setCurrentSelected(pos);
                // 切换选中滚动到中间
                mRvTeams.smoothScrollToPosition(pos);
            }
        } else if (type == 5) {
            if(o!=null&&o instanceof HomeVideoMenuEntity.MenusDTO){
                HomeVideoMenuEntity.MenusDTO dto = (HomeVideoMenuEntity.MenusDTO) o;
                mSelectedRoundDTO = dto;
                mRoundAdapter.setCurrentSelected(pos);
                // 切换选中滚动到中间
                mRvRounds.smoothScrollToPosition(pos);
            }
        } else if (type == 2) {
            if(o!=null&&o instanceof HomeVideoMenuEntity.MenusDTO){
                HomeVideoMenuEntity.MenusDTO dto = (HomeVideoMenuEntity.MenusDTO) o;
                mSelectTypeDTO = dto;
                mTypeAdapter.setCurrentSelected(pos);
                // 切换选中滚动到中间
                mRvTypes.smoothScrollToPosition(pos);
            }
        }
        // The listener is notified even when the payload was not a MenusDTO and nothing above
        // changed.
        if (mIVideoCenterItemClick != null) {
            mIVideoCenterItemClick.onItemClick(type, pos, o);
        }
    }


    /**
     * For season, team, round and type, when both a default and a current item exist, the current
     * item's selected flag is set to "0", the default's to "1", and the default becomes current.
     * Sports and league fields are not assigned here; reselecting the default tab runs the
     * sport-switch path only when a different tab was selected.
     */
    public void reset() {
        //reset filter 即默认选中项
        if(mDefaultSelectedSeasonOrYearDTO!=null&&mSelectedSeasonOrYearDTO!=null){
            mSelectedSeasonOrYearDTO.setSelected("0");
            mDefaultSelectedSeasonOrYearDTO.setSelected("1");
            mSelectedSeasonOrYearDTO = mDefaultSelectedSeasonOrYearDTO;
        }
        if(mDefaultSelectedTeamDTO!=null&&mSelectedTeamDTO!=null){
            mSelectedTeamDTO.setSelected("0");
            mDefaultSelectedTeamDTO.setSelected("1");
            mSelectedTeamDTO = mDefaultSelectedTeamDTO;
        }
        if(mDefaultSelectedRoundDTO!=null&&mSelectedRoundDTO!=null){
            mSelectedRoundDTO.setSelected("0");
            mDefaultSelectedRoundDTO.setSelected("1");
            mSelectedRoundDTO = mDefaultSelectedRoundDTO;
        }
        if(mDefaultSelectTypeDTO!=null&&mSelectTypeDTO!=null){
            mSelectTypeDTO.setSelected("0");
            mDefaultSelectTypeDTO.setSelected("1");
            mSelectTypeDTO = mDefaultSelectTypeDTO;
        }

        // Adapters are notified so the restored defaults are drawn.
        mLeagueAdapter.notifyDataSetChanged();
        mSeasonAdapter.notifyDataSetChanged();
        mTeamAdapter.notifyDataSetChanged();
        mRoundAdapter.notifyDataSetChanged();
        mTypeAdapter.notifyDataSetChanged();
        //重置时滚动到对应初始位置
        mRvSportsType.selectTab(mRvSportsType.getTabAt(mDefSportIndex));
        mRvLeagueType.smoothScrollToPosition(mDefLeagueTypeIndex);
        mRvSeasons.smoothScrollToPosition(0);
        mRvTeams.smoothScrollToPosition(0);
        mRvRounds.smoothScrollToPosition(0);
        mRvTeams.smoothScrollToPosition(0);
        // Last fields become the defaults, so a later show restores defaults rather than the
        // previous confirm.
        mLastSelectedSportsDTO = mDefaultSelectedSportsDTO;
        mLastSelectedLeagueDTO = mDefaultSelectedLeagueDTO;
        mLastSelectedSeasonOrYearDTO = mDefaultSelectedSeasonOrYearDTO;
        mLastSelectedTeamDTO = mDefaultSelectedTeamDTO;
        mLastSelectedRoundDTO = mDefaultSelectedRoundDTO;
        mLastSelectedTypeDTO = mDefaultSelectTypeDTO;
        // Before any URL was built this is -1.
        mFilterMode=mDefaultFilterMode;

    }

    public int getLastFilterMode() {
        return mLastFilterMode;
    }
    /**
     * Holds the mode from the latest getRequestUrl call, or the captured default after reset.
     */
    public int getFilterMode() {
        return mFilterMode;
    }
    /**
     * Fills the placeholders {season}, {team}, {round} and {hltrvw} of the chosen node's
     * templates. With team/round classification: no team and no round gives mode 0 and the base
     * URL; a specific round with team absent or All gives mode 1 and the round URL; a specific
     * team with round absent or All gives mode 2; both specific gives mode 4 and the team URL; the
     * remaining All cases give mode 3 and the base URL.
     */
    public String getRequestUrl() {
        String requestUrl = "";
        HomeVideoMenuEntity.MenusDTO filterDTO = getFilterDTO();

        if (filterDTO != null) {
            if (filterDTO.getIsTeamRoundClassify() == 1 && mSelectedSeasonOrYearDTO != null && mSelectTypeDTO != null) {
                //多种过滤条件
                if(mSelectedRoundDTO==null&&mSelectedTeamDTO==null){
                    mFilterMode=0;
                    requestUrl = filterDTO.getUrl();
                    requestUrl = requestUrl.replace("{season}", mSelectedSeasonOrYearDTO.getId()).replace("{hltrvw}", mSelectTypeDTO.getId());
                }else if (mSelectedRoundDTO != null&&!(isAll(mSelectedRoundDTO.getId(), mSelectedRoundDTO.getName())||mSelectedTeamDTO!=null&&!isAll(mSelectedTeamDTO.getId(), mSelectedTeamDTO.getName()))) {
                    mFilterMode=1;
                    requestUrl = filterDTO.getRoundVideoUrl();
                    requestUrl = requestUrl.replace("{season}", mSelectedSeasonOrYearDTO.getId()).replace("{round}", mSelectedRoundDTO.getId()).replace("{hltrvw}", mSelectTypeDTO.getId());
                } else if (mSelectedTeamDTO != null&&!(isAll(mSelectedTeamDTO.getId(), mSelectedTeamDTO.getName())||mSelectedRoundDTO!=null&&!isAll(mSelectedRoundDTO.getId(), mSelectedRoundDTO.getName()))) {
                    mFilterMode=2;
                    requestUrl = filterDTO.getTeamVideoUrl();
                    requestUrl = requestUrl.replace("{season}", mSelectedSeasonOrYearDTO.getId()).replace("{team}", mSelectedTeamDTO.getId()).replace("{hltrvw}", mSelectTypeDTO.getId());
                } else {
                    if(mSelectedRoundDTO!=null){
                        if(mSelectedTeamDTO==null||isAll(mSelectedTeamDTO.getId(), mSelectedTeamDTO.getName())){
                            //All  All
                            mFilterMode=3;
                            requestUrl = filterDTO.getUrl();
                            requestUrl = requestUrl.replace("{season}", mSelectedSeasonOrYearDTO.getId()).replace("{hltrvw}", mSelectTypeDTO.getId());
                        }else {
                            //All  team
                            mFilterMode=4;
                            requestUrl = filterDTO.getTeamVideoUrl();
                            requestUrl = requestUrl.replace("{season}", mSelectedSeasonOrYearDTO.getId()).replace("{team}", mSelectedTeamDTO.getId()).replace("{hltrvw}", mSelectTypeDTO.getId());
                        }
                    }else {
                        //All
                        mFilterMode=3;
                        requestUrl = filterDTO.getUrl();
                        requestUrl = requestUrl.replace("{season}", mSelectedSeasonOrYearDTO.getId()).replace("{hltrvw}", mSelectTypeDTO.getId());
                    }
                }
            } else {
                // Filters without team or round classification use a {year} placeholder instead of
                // {season}. If the URL, season or type is missing (for any filter), the URL is returned
                // unreplaced and mFilterMode keeps its previous value.
                requestUrl = filterDTO.getUrl();
                if(requestUrl!=null&&mSelectedSeasonOrYearDTO!=null && mSelectTypeDTO!=null){
                    mFilterMode=0;
                    requestUrl = requestUrl.replace("{year}", mSelectedSeasonOrYearDTO.getId()).replace("{hltrvw}", mSelectTypeDTO.getId());
                }
            }

        }
        // The first mode ever computed becomes the one that reset returns to.
        if(mDefaultFilterMode==-1){
            mDefaultFilterMode=mFilterMode;
        }
        Logcat.e("VideoHomeFragment", "requestUrl: " + requestUrl+" filterMode:" + mFilterMode);
        return requestUrl;
    }

    /**
     * 赛程类型是否有变化（运动、联赛、团队、轮次）
     */
    public boolean isRTChanged() {
        // True when the sport or league differs from the last confirm or either side is missing.
        // With the same sport and league, only mode 4 can report a change: after mode 1 it is true
        // unless the round id matches, after mode 2 unless the team id matches, after mode 4
        // always. Example: confirmed mode 2 with team "t7", now mode 4 with team "t7" gives false.
        boolean isRTChanged = true;
        if (mLastSelectedSportsDTO == null || mSelectedSportsDTO == null || !TextUtils.equals(mLastSelectedSportsDTO.getId(), mSelectedSportsDTO.getId())) {
            return isRTChanged;
        }
        if (mLastSelectedLeagueDTO == null || mSelectedLeagueDTO == null || !TextUtils.equals(mLastSelectedLeagueDTO.getId(), mSelectedLeagueDTO.getId())) {
            return isRTChanged;
        }
        if(mFilterMode==4){
            if(mLastFilterMode==1){
                return !(mLastSelectedRoundDTO != null && mSelectedRoundDTO != null && TextUtils.equals(mLastSelectedRoundDTO.getId(), mSelectedRoundDTO.getId()));
            } else if(mLastFilterMode==2){
                return !(mLastSelectedTeamDTO != null && mSelectedTeamDTO != null && TextUtils.equals(mLastSelectedTeamDTO.getId(), mSelectedTeamDTO.getId()));
            }else if(mLastFilterMode==4){
                return true;
            }
        }

        return false;
    }

    /**
     * 是否满足 赛程类型数据的切换
     */
    public boolean isSameFilterMode() {
        // Compares the mode just computed with the mode of the previous confirm.
        return mLastFilterMode == mFilterMode;
    }
    /**
     * Empty string when no team is selected; the round and type getters below follow the same
     * rule.
     */
    public String getSelectedTeamId() {
        return mSelectedTeamDTO == null ? "" : mSelectedTeamDTO.getId();
    }

    public String getSelectedRoundId() {
        return mSelectedRoundDTO == null ? "" : mSelectedRoundDTO.getId();
    }

    public String getSelectedType() {
        return mSelectTypeDTO == null ? "" : mSelectTypeDTO.getId();
    }

    /**
     * 类型是否为全部
     */
    public boolean isTypeAll() {
        // No selected type counts as All.
        return mSelectTypeDTO == null || isAll(mSelectTypeDTO.getId(), mSelectTypeDTO.getName());
    }

    public int getMenu1Id() {
        return mMenu1Id;
    }

    /**
     * 运动切换TAB
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Maps the tab index to the child of the first select-list group; indices outside that
        // list are ignored.
        if(mListDTO != null &&! CommonUtils.isListEmpty(mListDTO.getSelectList())){
            HomeVideoMenuEntity.MenusDTO firstMenus = mListDTO.getSelectList().get(0);
            if(CommonUtils.isListEmpty(firstMenus.getList())||tab.getPosition() >= firstMenus.getList().size()){
                return;
            }
            onItemClick(261, tab.getPosition(), firstMenus.getList().get(tab.getPosition()));
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Compares objects by reference, not by id, so an item with the same id but a different
     * instance counts as changed; all fields null on both sides count as unchanged.
     */
    public boolean isFilterChanged() {
        if(mDefaultSelectedSportsDTO == mSelectedSportsDTO&&mDefaultSelectedLeagueDTO ==  mSelectedLeagueDTO
            &&mDefaultSelectedSeasonOrYearDTO ==  mSelectedSeasonOrYearDTO
            &&mDefaultSelectedRoundDTO == mSelectedRoundDTO &&mDefaultSelectedTeamDTO == mSelectedTeamDTO
            &&mDefaultSelectTypeDTO == mSelectTypeDTO){

            return false;
        }
        return true;
    }
}
