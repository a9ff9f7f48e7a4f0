/*
 * Shows a match's pre-game data: tips, both starting formations drawn on a pitch image, paired
 * substitute rows, and commentator rooms grouped by language. onViewCreated reads the serialized
 * match, binds views, starts the preview request and draws the commentator list. The network
 * callback then fills the tips, lineup and bench sections and sets whether each is visible.
 * Pull-to-refresh repeats the request after 500 ms. Clicking a commentator changes the shared
 * defaultRoom and reports it through RoomSwitchListener, which the host activity must implement
 * because onAttach casts the context to it.
 */
package com.ixsatro.mobile.video.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.MatchDataEntity;
import com.ixsatro.mobile.common.entity.MatchDetailEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.LineUpUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each render method clears its container before adding rows, so a refresh replaces the content
 * rather than appending to it. The exception is setDescant, whose caller must clear descant_rl
 * first.
 */
public class GamesLineUpFragment extends BaseFragment {

    LinearLayout info_rl, descant_rl;
    LinearLayout bench_rl;
    RelativeLayout lineup_rl;
    TextView host_name, guest_name;         //主队、客队名称
    TextView host_lineup_tv, guest_lineup_tv;   //阵型
    TextView info_tv;                           //提示
    TextView linup_tv;                          //阵容

    /** 此赛事默认房间 */
    String defaultRoom;
    TextView bench_tv;
    /**
     * A copy of the match's language groups. setDescant reads it and rebuilds one row per
     * commentator from it.
     */
    List<MatchDetailEntity.LanguageList> languageList;
    SuperSwipeRefreshLayout superSwipeRefreshLayout;
    /**
     * Set in onAttach from the host context. Commentator clicks call it.
     */
    RoomSwitchListener roomSwitchListener;

    /**
     * Match passed in the fragment arguments under the key "match". It supplies the id, team
     * names, states, the default room and the language list.
     */
    SSOpen.MatchInfoEntity matchDetial;
    /**
     * Kept so the asynchronous success callback can pass the root view on to the render methods.
     */
    View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.games_line_up_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must hold a Serializable under "match". A missing entry yields null, which
        // fails on the next use of matchDetial.
        matchDetial = (SSOpen.MatchInfoEntity) getArguments().getSerializable("match");
        this.view = view;
        // Must be set before setDescant runs, because setDescant compares every commentator's room
        // with defaultRoom.
        defaultRoom = matchDetial.getDefaultRoom();
        initView(view);
        // Only starts the request; tips and lineup are filled in later by the callback, after the
        // commentator list below is drawn.
        getMatachDetailData(matchDetial.getMatchid());

        if(matchDetial.getLanguage_list() != null) {
            if(languageList != null) languageList.clear();
            // Wrapping the list in a new ArrayList means later changes to the match's own list do
            // not change which rows are drawn here.
            languageList = new ArrayList<>(matchDetial.getLanguage_list());
            setDescant();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement RoomSwitchListener throws ClassCastException
        // here, during attach.
        roomSwitchListener = (RoomSwitchListener)context;
    }

    private void initView(View view){
        /** 提示 **/
        info_tv = view.findViewById(R.id.games_info_tv);
        info_rl = view.findViewById(R.id.games_info_rl);
        /** 阵容 **/
        linup_tv = view.findViewById(R.id.games_linup_tv);

        bench_tv = view.findViewById(R.id.games_bench_tv);

        host_name = view.findViewById(R.id.home_name_tv);
        host_lineup_tv = view.findViewById(R.id.home_lineup_tv);
        guest_name = view.findViewById(R.id.guest_name_tv);
        guest_lineup_tv = view.findViewById(R.id.guest_lineup_tv);
        bench_rl = view.findViewById(R.id.games_bench_rl);
        lineup_rl = view.findViewById(R.id.lineup_rl);
        descant_rl = view.findViewById(R.id.descant_rl);

        superSwipeRefreshLayout = view.findViewById(R.id.games_detail_lineup_sr);
        ScrollView scrollView = view.findViewById(R.id.games_detial_sc);
        // The refresh header is grey with no custom view, and the content scrolls along with the
        // pull.
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(0xff888888);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is bound to the looper of the thread that calls onRefresh, so the
                // delayed reload runs on that thread.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached during the 500 ms delay. In that
                        // case the reload is skipped.
                        if (getActivity() == null) {
                            return;
                        }
                        getMatachDetailData(matchDetial.getMatchid());
                    }
                }, 500);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        host_name.setText(matchDetial.getHomename());
        guest_name.setText(matchDetial.getGuestname());

    }

    private void getMatachDetailData(String matchid){
        // An UNKNOWN network type counts as offline. The refresh header is dismissed and a toast
        // asks the user to check the connection; no request is made.
        if(SSDevice.Network.getType(getActivity()) == SSDevice.Network.Type.UNKNOWN){
            superSwipeRefreshLayout.clearHeaderView();
            Toast.makeText(getActivity(), "请检查网络连接后，刷新重试", Toast.LENGTH_SHORT).show();

        }else {
            try {
                String url;
                boolean state = false;
                int number=0;
                if(SSApplication.matchDataConfig!=null){
                    // Finds the first config entry whose type is "preview" and records its index.
                    // Because of the break, state stays true only when such an entry exists.
                    for(int i = 0; i < SSApplication.matchDataConfig.size(); i++){
                        if("preview".equals(SSApplication.matchDataConfig.get(i).getType())){
                            state=true;
                            number=i;
                            break;
                        }else {
                            state=false;
                        }
                    }
                }

                // The configured URL is used only when a preview entry exists and has a non-empty
                // url. For example, base "A/" and id "77" give "A/77.json". Otherwise the fixed
                // host pattern gives ".../appMatchData_preview_77.json".
                if(SSApplication.matchDataConfig!=null&&state&&!TextUtils.isEmpty(SSApplication.matchDataConfig.get(number).getUrl()))
                    url = SSApplication.matchDataConfig.get(number).getUrl() + matchid + ".json";
                else
                    url = String.format("%s/matchData/appMatchData_preview_%s.json", "http://json.matchfeed.example", matchid);
                // The path is stored on the static request descriptor, so it is set right before
                // each get for the current match id.
                SSDasReq.CDN_GAMES_PREVIEW_GET.setPath(url);
                SSDas.getInstance().get(SSDasReq.CDN_GAMES_PREVIEW_GET, null, new SSHandler() {


                    @Override
                    public void onSuccess(SResp sresp) {
                        // The header is cleared before the activity check, so the refresh spinner
                        // stops even when the fragment is gone.
                        superSwipeRefreshLayout.clearHeaderView();
                        if (getActivity() == null) {
                            return;
                        }
                        // retData, tips and lineup are read without null checks, so the response
                        // must contain all three.
                        final MatchDataEntity matchEntity = (MatchDataEntity) sresp.getEntity();
                        List<MatchDataEntity.Tip> tips = matchEntity.retData.tips;
                        MatchDataEntity.Lineup lineup = matchEntity.retData.lineup;

                        // No tips hides both the tips label and its container. Otherwise the rows
                        // are rebuilt first and then shown.
                        if(tips.size()==0){
                            info_tv.setVisibility(View.GONE);
                            info_rl.setVisibility(View.GONE);
                        }else {
                            setTipsData(view, tips);
                            info_tv.setVisibility(View.VISIBLE);
                            info_rl.setVisibility(View.VISIBLE);
                        }

                        /** 基本阵型 **/
                        if(lineup.homeTeam!=null) {
                            // The lineup section is shown only when the home team is present. The
                            // guest team is then used without a check.
                            linup_tv.setVisibility(View.VISIBLE);
                            lineup_rl.setVisibility(View.VISIBLE);
                            setLineupData(view, lineup);

                            /** 替补**/
                            if(lineup.homeTeam.vc2substitution.size() == 0&&lineup.guestTeam.vc2substitution.size() == 0){
                                // The bench is hidden only when both substitute lists are empty.
                                // If only one side has players, the section is shown and the other
                                // column stays blank.
                                bench_tv.setVisibility(View.GONE);
                                bench_rl.setVisibility(View.GONE);
                            }else {
                                setBenchData(view,lineup);
                                bench_tv.setVisibility(View.VISIBLE);
                                bench_rl.setVisibility(View.VISIBLE);
                            }

                        }else {
                            // Without a home team the bench section is not touched, so it keeps
                            // the visibility it had before.
                            linup_tv.setVisibility(View.GONE);
                            lineup_rl.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailed(EResp eresp) {
                        // On failure only the spinner stops, and the previously drawn data stays
                        // on screen.
                        superSwipeRefreshLayout.clearHeaderView();
                    }

                });
            } catch (Exception e) {
                // Errors while building the URL or starting the request are printed and otherwise
                // ignored.
                e.printStackTrace();
            }
        }
    }

    /**
     * 播放阵型中对于人员的添加
     * @param mainView
     * @param lineup
     */
    private void setLineupData(View mainView, MatchDataEntity.Lineup lineup){
        /*********************设置主队阵型***********************************************/
        RelativeLayout rll= mainView.findViewById(R.id.battle_bg_rl);
        // Removes the markers from the last render so that a refresh does not stack duplicate
        // players on the pitch.
        rll.removeAllViews();

        // The two bitmaps are decoded only for their sizes: the pitch height, and the shirt width
        // passed as the third size to LineUpUtils.
        int screemWidth=ScreenUtils.getScreenWidth(getActivity());
        Bitmap bmp= BitmapFactory.decodeResource(getResources(), R.drawable.field_img);
        int bgHeight=bmp.getHeight();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shirts_white_bg);
        int imgHeight=bitmap.getWidth();
        // Lineups returns one map per formation slot, with the keys "left" and "top" as pixel
        // offsets.
        LineUpUtils lineUpUtils=new LineUpUtils(screemWidth,bgHeight,imgHeight);
        List<Map<String, Integer>> hostlinelist;

        MatchDataEntity.Team hostTeam = lineup.homeTeam;
        MatchDataEntity.Team guestTeam = lineup.guestTeam;
        // Dashes are removed before the positions are computed, so "4-4-2" is passed as "442".
        String hostLineup = hostTeam.vc2lineupNew.replace("-", "");
        String guestLineup = guestTeam.vc2lineupNew.replace("-", "");
        hostlinelist = lineUpUtils.Lineups(hostLineup);
        List<List<MatchDataEntity.Player>> hostPlayer = hostTeam.vc2station;
        List<List<MatchDataEntity.Player>> guestPlayer = guestTeam.vc2station;
        View lineup_view;      //单个阵形
        List<MatchDataEntity.Player> hostLineupPlayers = new ArrayList<>();        //阵型下的球员
        List<MatchDataEntity.Player> guestLineupPlayers = new ArrayList<>();        //阵型下的球员

        /*** 将阵型数据变成一个数组 **/
        for(int i = 0; i < hostPlayer.size(); i++){
            if(hostPlayer.get(i).size() > 0){
                /** 主队每行按倒序加入 */
                for(int j = hostPlayer.get(i).size() - 1; j >= 0; j--){
                    hostLineupPlayers.add(hostPlayer.get(i).get(j));
                }
            }
        }
        for(int i = 0; i < guestPlayer.size(); i++){
            if(guestPlayer.get(i).size() > 0){
                /** 客队每行按原顺序加入 */
                for(int j = 0; j < guestPlayer.get(i).size(); j++){
                    guestLineupPlayers.add(guestPlayer.get(i).get(j));
                }
            }
        }

        // The i-th slot takes the i-th flattened player, so each team needs at least as many
        // players as its formation has slots.
        for(int i=0;i<hostlinelist.size();i++){
            int left=hostlinelist.get(i).get("left");
            int top=hostlinelist.get(i).get("top");

            lineup_view= LayoutInflater.from(getActivity()).inflate(R.layout.activity_games_lineup_item, null, false);
            RelativeLayout rl= lineup_view.findViewById(R.id.player_rl);
            TextView number_tv = lineup_view.findViewById(R.id.palyer_home_number_tv2);
            TextView name_tv = lineup_view.findViewById(R.id.palyer_home_name_tv2);

            number_tv.setText(hostLineupPlayers.get(i).number);             // 主队球衣号码
            name_tv.setText(hostLineupPlayers.get(i).playerName);              //主队球员姓名
            // Each marker is 300 px wide. The margins place it at its absolute offset inside the
            // RelativeLayout.
            RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(300, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relLayoutParams.setMargins(left, top, 0, 0);
            rl.setLayoutParams(relLayoutParams);
            rll.addView(lineup_view);
        }



        /*********************设置客队阵型***********************************************/
        List<Map<String, Integer>> guestlinelist = lineUpUtils.Lineups(guestLineup);

        for(int i = 0; i < guestlinelist.size(); i++){

            int left = guestlinelist.get(i).get("left");
            int top = guestlinelist.get(i).get("top");

            lineup_view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_games_lineup_item, null, false);
            RelativeLayout rl = lineup_view.findViewById(R.id.player_rl);
            TextView number_tv = lineup_view.findViewById(R.id.palyer_home_number_tv2);
            // A black shirt and white number set the guest markers apart from the home markers.
            number_tv.setBackgroundResource(R.drawable.shirts_black_bg);
            TextView name_tv = lineup_view.findViewById(R.id.palyer_home_name_tv2);

            number_tv.setText(guestLineupPlayers.get(i).number);        // 客队球衣号码
            name_tv.setText(guestLineupPlayers.get(i).playerName);      //客队球员姓名
            number_tv.setTextColor(Color.parseColor("#ffffff"));
            RelativeLayout.LayoutParams player_params = new RelativeLayout.LayoutParams(300, RelativeLayout.LayoutParams.WRAP_CONTENT);
            //第一个守门员自己定义
            if(i == 0){
                // Mirrors the slot onto the opposite half of the pitch. With bgHeight 1000 and top
                // 100, slot 0 sits at 900 and the other slots sit 50 px higher, at 850.
                player_params.setMargins(left, bgHeight - top , 0, 0);
            }else{
                player_params.setMargins(left, bgHeight - top  - 50, 0, 0);
            }
            rl.setLayoutParams(player_params);
            rll.addView(lineup_view);
        }

        // The labels show the formation strings as received, with their dashes.
        host_lineup_tv.setText(lineup.homeTeam.vc2lineupNew);
        guest_lineup_tv.setText(guestTeam.vc2lineupNew);
    }

    /**
     * 添加提示信息
     * @param mainView
     * @param tips
     */
    private void setTipsData(View mainView, List<MatchDataEntity.Tip> tips){
        // Clears the previous tip rows. Each tip gets a freshly inflated row, so every field
        // starts from its layout default.
        info_rl.removeAllViews();
        View info_view;
        int leng = tips.size();
        for(int m = 0; m < leng; m++){
            info_view = LayoutInflater.from(getActivity()).inflate(R.layout.games_lineup_info_layout, null, false);
            TextView text1 = info_view.findViewById(R.id.games_info_tv1);
            TextView text2 = info_view.findViewById(R.id.games_info_tv2);
            TextView text3 = info_view.findViewById(R.id.games_info_tv3);
            MatchDataEntity.Tip tip = tips.get(m);


            /** 判断是否传了值，如果都没有值，不展示**/
            if(!TextUtils.isEmpty(tip.vc2to) || !TextUtils.isEmpty(tip.vc2te)) {
                /** 判断右边，如果哪一边没有文字，当前视图隐藏*/
                if (TextUtils.isEmpty(tip.vc2te)) {
                    text2.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty((tip.vc2to))) {
                    text3.setVisibility(View.GONE);
                }else {
                    text2.setVisibility(View.VISIBLE);
                    text3.setVisibility(View.VISIBLE);
                }
                // The vc2tt value becomes the row's label, followed by a colon.
                text1.setText(tip.vc2tt + ":");
                text2.setText(tip.vc2te);
                text3.setText(tip.vc2to);
                info_rl.addView(info_view);
            }
        }

    }
    /**
     * 添加替补
     * @param mainView
     * @param lineups
     */
    private void setBenchData(View mainView, MatchDataEntity.Lineup lineups){
        View info_view;
        List<MatchDataEntity.Player> hostBenchPlayer = lineups.homeTeam.vc2substitution;
        List<MatchDataEntity.Player> guestBenchPlayer = lineups.guestTeam.vc2substitution;
        // This local refers to the bench container and hides the tips field of the same name
        // inside this method.
        LinearLayout info_rl = mainView.findViewById(R.id.games_bench_rl);
        info_rl.removeAllViews();

        int leng1 = Math.max(hostBenchPlayer.size(), guestBenchPlayer.size());
        // Each row pairs the home and guest substitute at the same index. The row count comes from
        // the longer list, and a side with no player at that index is left blank.
        for(int m = 0; m < leng1; m++){
            info_view = LayoutInflater.from(getActivity()).inflate(R.layout.games_lineup_bench_layout, null, false);
            TextView img1 = info_view.findViewById(R.id.host_bench_img);
            TextView text1 = info_view.findViewById(R.id.host_bench_tv);
            TextView img2 = info_view.findViewById(R.id.guest_bench_img);
            TextView text2 = info_view.findViewById(R.id.guest_bench_tv);
            // The index guards keep the shorter list from throwing IndexOutOfBoundsException on
            // the extra rows.
            if (m < hostBenchPlayer.size()) {
                MatchDataEntity.Player hostPlayer = hostBenchPlayer.get(m);
                img1.setText(hostPlayer.number);
                text1.setText(hostPlayer.playerName);
            }
            if (m < guestBenchPlayer.size()) {
                MatchDataEntity.Player guestPlayer = guestBenchPlayer.get(m);
                img2.setText(guestPlayer.number);
                text2.setText(guestPlayer.playerName);
            }
            info_rl.addView(info_view);
        }
    }

    /**
     * Appends one row per commentator in every language group to descant_rl. It does not clear the
     * container, so a caller that redraws must call removeAllViews first.
     */
    private void setDescant(){
        if(languageList!=null){
            for (int i=0;i<languageList.size();i++){

                for(int j=0;j<languageList.get(i).getCommentary_list().size();j++){

                    View descant_view = LayoutInflater.from(getActivity()).inflate(R.layout.games_lineup_descant_layout, null, false);

                    TextView language_tv = descant_view.findViewById(R.id.descant_type_tv);
                    RelativeLayout descant_info_rl = descant_view.findViewById(R.id.descant_info_rl);
                    TextView descant_name_tv = descant_view.findViewById(R.id.descant_name_tv);      // 解说员名称
                    ImageView select_state_img = descant_view.findViewById(R.id.descant_select_img);      // 选择小图标
                    // The default tag holds the language group and the narrator_view key holds the
                    // commentator's index. The click handler reads both back to find the
                    // commentator.
                    descant_info_rl.setTag(languageList.get(i));
                    descant_info_rl.setTag(R.id.narrator_view,j);
                    descant_info_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(descant_info_rl.getTag()!=null) {
                                /** 此赛事默认房间 */
                                defaultRoom= ((MatchDetailEntity.Language)((MatchDetailEntity.LanguageList)descant_info_rl.getTag()).getCommentary_list().get((int)descant_info_rl.getTag(R.id.narrator_view))).getRoomNum();
                                // A show value of "false" marks a room that must be opened first.
                                // The listener receives true, and the user is sent to open the
                                // match.
                                if(((MatchDetailEntity.Language)((MatchDetailEntity.LanguageList)descant_info_rl.getTag()).getCommentary_list().get((int)descant_info_rl.getTag(R.id.narrator_view))).getShow().equals("false")){

                                    roomSwitchListener.setRoomDeaultValue(true,defaultRoom);
                                    String matchid = matchDetial.getMatchid();
                                    String matchname=matchDetial.getHomename()+"-"+matchDetial.getGuestname();
                                    String payType;
                                    // The payment type is "match_b" for the 中文 group and "diamond"
                                    // for every other language.
                                    if("中文".equals(((MatchDetailEntity.LanguageList)descant_info_rl.getTag()).getTitle())){
                                        payType="match_b";
                                    }else {
                                        payType = "diamond";
                                    }
                                    // A logged-in user goes straight to the open-match screen.
                                    // Otherwise the login screen gets the same match data and the
                                    // "openmatch" target.
                                    if(SSPreference.getInstance().isLogin())
                                        IntentUtils.startOpenMatchActivity(getActivity(),matchid,matchname,payType);
                                    else
                                        IntentUtils.startLoginActivity(getActivity(), matchid, matchname, "openmatch",payType);


                                }else {
                                    // Rooms that may be shown are switched only when state or
                                    // newState is "1". The list is then cleared and redrawn so the
                                    // highlight moves to the new defaultRoom.
                                    if ("1".equals(matchDetial.getState()) || "1".equals(matchDetial.getNewState()) ) {
                                        roomSwitchListener.setRoomDeaultValue(false,defaultRoom);
                                        descant_rl.removeAllViews();
                                        setDescant();
                                    }
                                }
                            }
                        }
                    });
                    // The language title appears only on the first commentator of each group, so
                    // the group's later rows read as one block.
                    if(j == 0){
                        language_tv.setText(languageList.get(i).getTitle());
                    }else {
                        language_tv.setText("");
                    }

                    String commentary = ((MatchDetailEntity.Language) languageList.get(i).getCommentary_list().get(j)).getCommentary();
                    String title=languageList.get(i).getTitle();
                    descant_name_tv.setText(commentary);            //解说员名字加载
                    // A row is highlighted only when its room equals defaultRoom and the match
                    // state or newState is "1". Before the match is in that state, no row is
                    // highlighted.
                    if(defaultRoom.equals(((MatchDetailEntity.Language) languageList.get(i).getCommentary_list().get(j)).getRoomNum())&&("1".equals(matchDetial.getState())||"1".equals(matchDetial.getNewState()))){
                        descant_name_tv.setTextColor(Color.parseColor("#ffffff"));
                        descant_info_rl.setBackgroundResource(R.drawable.box_red_bg);
                        select_state_img.setBackgroundResource(R.drawable.descant_select_img);
                    }else{
                        descant_name_tv.setTextColor(Color.parseColor("#333333"));
                        descant_info_rl.setBackgroundResource(R.drawable.box_grey_bg);
                        // Rows in groups whose title contains 英文 or 粤语 and whose show is "false"
                        // get the member badge. All other rows that are not highlighted get the
                        // unselected icon.
                        if(!TextUtils.isEmpty(title)&&(title.contains("英文")||title.contains("粤语"))&&"false".equals(((MatchDetailEntity.Language) languageList.get(i).getCommentary_list().get(j)).getShow())){
                            select_state_img.setBackgroundResource(R.drawable.member_sign_img);
                        }else
                            select_state_img.setBackgroundResource(R.drawable.descant_no_select_img);
                    }
                    descant_rl.addView(descant_view);
                }
            }
        }
    }

    /**
     * Implemented by the host activity. The flag is true when the chosen room goes through the
     * open-match path and false for a direct switch. The value is the chosen room number.
     */
    public interface RoomSwitchListener{
        void setRoomDeaultValue(boolean state,String value);

    }
}
