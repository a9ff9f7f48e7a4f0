/*
 * Shows a match's replay clips as a horizontal strip, plus the pre-match tips, both starting
 * formations on a pitch image, and the substitutes. onAttach takes the switch listener from the
 * host context and, when the host is BackPlayVideoActivity, its player; onViewCreated then builds
 * the views, starts the data fetch and hooks the player's completion to auto-advance. The field
 * mCurClassIndex is shared by the strip builder, the click handler and the completion callback, so
 * the highlighted item and the playing clip stay in step. Fetch results fill the three data
 * sections, and pull-to-refresh repeats the fetch after 500 ms.
 */
package com.ixsatro.mobile.video.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.MatchDataEntity;
import com.ixsatro.mobile.common.entity.MatchReviewEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.utils.LineUpUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.DinProTextView;
import com.ixsatro.mobile.video.view.RotateTextView;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tcking.github.com.giraffeplayer.GiraffePlayer;

public class BackPlayLineUpFragment extends BaseFragment{
    /**
     * Clip list for the strip; addScrollView adds one child to video_rl per entry in order, so an
     * index into this list is also a child index of video_rl.
     */
    List<MatchReviewEntity.VideoInfo> videolists = new ArrayList<MatchReviewEntity.VideoInfo>();
    View view;
    LinearLayout games_video_rl,video_rl;
    TextView info_tv,linup_tv,bench_tv;// 赛况回顾，阵容统计，换人提示
    LinearLayout info_rl,bench_rl;
    RelativeLayout lineup_rl;
    TextView host_name, host_lineup_tv;
    TextView guest_name, guest_lineup_tv;
    SuperSwipeRefreshLayout superSwipeRefreshLayout;
    HorizontalScrollView horizontalScrollView;
    SSOpen.MatchInfoEntity matchDetial;
    GiraffePlayer player;

    /**
     * Strip child that was last highlighted or unhighlighted; the click and completion handlers
     * reassign it before each use.
     */
    View currentItem;

    private int mColorSelected, mColorUnSelected;
    /**
     * Index of the highlighted clip, 0 at first so the first strip item starts selected; both the
     * click handler and the completion callback read and move it.
     */
    private int mCurClassIndex = 0;

    /**
     * Implemented by the host; onAttach casts the context to it, so a host that does not implement
     * it throws ClassCastException on attach.
     */
    public interface SwitchVideoListener {
        void switchVideo(int pos);
    }

    SwitchVideoListener switchVideoListener;

    /**
     * URL picked by the completion callback; as a field it keeps its last value when no entry in
     * the next clip's URL list has auto "1".
     */
    String videoUrl;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.backplay_line_up_layout, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must hold a SSOpen.MatchInfoEntity under "match"; the names, the clip list
        // and the fetch all read from it.
        matchDetial = (SSOpen.MatchInfoEntity) getArguments().getSerializable("match");
        this.view = view;
        // Views are bound before the fetch starts, because the fetch callbacks write into these
        // fields.
        initView(view);
        getMatachDetailData(matchDetial.getMatchid());
        // Relies on player having been set in onAttach, which happens only when the host is
        // BackPlayVideoActivity.
        player.onComplete(new Runnable() {
            @Override
            public void run() {
                // Restores the finished clip's item to its unselected look: black title, duration
                // shown, playing-state label hidden.
                currentItem = video_rl.getChildAt(mCurClassIndex);
                ((TextView) (currentItem.findViewById(R.id.text))).setTextColor(mColorUnSelected);
                ((TextView) currentItem.findViewById(R.id.video_time_tv)).setVisibility(View.VISIBLE);
                ((TextView) currentItem.findViewById(R.id.video_state_tv)).setVisibility(View.GONE);
                mCurClassIndex++;
                // Advances only while a next clip exists. Example with 3 clips: the index goes 0
                // to 1 to 2, then 3 fails the bound and playback wraps to clip 0.
                if (videolists.size() > 1 && mCurClassIndex < videolists.size()) {
                    if (videolists.get(mCurClassIndex).getVideo_url_list() != null) {
                        for (int i1 = 0; i1 < videolists.get(mCurClassIndex).getVideo_url_list().size(); i1++) {
                            // Takes the URL of the entry whose auto flag is "1"; the loop does not
                            // break, so the last such entry wins.
                            if (videolists.get(mCurClassIndex).getVideo_url_list().get(i1).getAuto().equals("1")) {
                                videoUrl = videolists.get(mCurClassIndex).getVideo_url_list().get(i1).getUrl();
                            }
                        }
                    } else {
                        // Clips without a URL list fall back to their single vc2video address.
                        videoUrl = videolists.get(mCurClassIndex).getVc2video();
                    }
                    player.play(videoUrl);
                } else {
                    // Wrap-around branch: replays the first clip, using the same URL choice as
                    // above.
                    if (videolists.size() > 0 && videolists.get(0).getVideo_url_list() != null) {
                        for (int i1 = 0; i1 < videolists.get(0).getVideo_url_list().size(); i1++) {
                            if (videolists.get(0).getVideo_url_list().get(i1).getAuto().equals("1")) {
                                videoUrl = videolists.get(0).getVideo_url_list().get(i1).getUrl();
                            }
                        }
                        player.play(videoUrl);
                    } else {
                        videoUrl = videolists.get(0).getVc2video();
                        player.play(videoUrl);
                    }
                    // The index is reset only after playback starts, so the highlight code below
                    // marks item 0.
                    mCurClassIndex = 0;
                }
                currentItem = video_rl.getChildAt(mCurClassIndex);
                int[] location = new int[2];
                currentItem.getLocationInWindow(location);
                int x = location[0];
                // Scrolls so the item's left edge lands (screen width - 110dp) / 2 from the left.
                // Example: width 1080 px, density 3 so 110dp = 330 px, offset (1080 - 330) / 2 =
                // 375; an item at x = 900 gives scrollBy(525).
                int scrollX = x - (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(), 110)) / 2;
                horizontalScrollView.scrollBy(scrollX, 0);
                ((TextView) (currentItem.findViewById(R.id.text))).setTextColor(mColorSelected);
                ((TextView) currentItem.findViewById(R.id.video_time_tv)).setVisibility(View.GONE);
                ((TextView) currentItem.findViewById(R.id.video_state_tv)).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // onAttach runs before onViewCreated, so the listener and the player are ready when the
        // completion hook is registered.
        super.onAttach(context);
        switchVideoListener = (SwitchVideoListener) context;
        if (getActivity() instanceof BackPlayVideoActivity){
            // Any other host leaves player null.
            player = ((BackPlayVideoActivity)getActivity()).getGiraffePlayer();
        }
    }

    private void initView(View view){
        horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.video_hScrollview);
        games_video_rl = (LinearLayout) view.findViewById(R.id.games_video_rl);
        video_rl = (LinearLayout) view.findViewById(R.id.video_rl);
        info_tv = (TextView) view.findViewById(R.id.games_info_tv);
        info_rl = (LinearLayout) view.findViewById(R.id.games_info_rl);
        linup_tv = (TextView) view.findViewById(R.id.games_linup_tv);
        bench_tv = (TextView) view.findViewById(R.id.games_bench_tv);
        host_name = (TextView) view.findViewById(R.id.home_name_tv);
        host_lineup_tv = (TextView) view.findViewById(R.id.home_lineup_tv);
        guest_name = (TextView) view.findViewById(R.id.guest_name_tv);
        guest_lineup_tv = (TextView) view.findViewById(R.id.guest_lineup_tv);
        bench_rl = (LinearLayout) view.findViewById(R.id.games_bench_rl);
        lineup_rl = (RelativeLayout) view.findViewById(R.id.lineup_rl);
        superSwipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.games_detail_lineup_sr);
        // The refresh layout gets a gray header background and no custom header view, and its
        // content moves with the pull.
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is delayed 500 ms on a Handler of the current (main) thread; the null
                // check skips it if the fragment was detached during the wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
        // Team names come from the passed match, not from the fetched data, so they show before
        // the request returns.
        host_name.setText(matchDetial.getHomename());
        guest_name.setText(matchDetial.getGuestname());
        // The colors must be loaded before addScrollView, which colors each title with them.
        initValidata();
        if (matchDetial.getVideo_list() != null) {
            if (videolists != null) {
                videolists.clear();
            }
            // videolists holds a copy of the match entity's list, so clear() above never empties
            // the match's own list.
            videolists = new ArrayList<>(matchDetial.getVideo_list());
            // The strip is built only when the match carries a clip list.
            addScrollView(videolists);
        }
    }
    // 获取阵容信息
    private void getMatachDetailData(final String matchid) {
        // With no network the refresh header is cleared and a toast is shown; no request is sent.
        if (SSDevice.Network.getType(getActivity()) == SSDevice.Network.Type.UNKNOWN) {
            superSwipeRefreshLayout.clearHeaderView();
            Toast.makeText(getActivity(), "请检查网络连接后，刷新重试", Toast.LENGTH_SHORT).show();
        } else {
            try {
                boolean hasType = false;
                int number = 0;
                // Looks for the first config entry of type "preview"; number keeps its index for
                // building the URL below.
                if (SSApplication.matchDataConfig != null) {
                    for (int i = 0; i < SSApplication.matchDataConfig.size(); i++) {
                        if ("preview".equals(SSApplication.matchDataConfig.get(i).getType())) {
                            hasType = true;
                            number = i;
                            break;
                        }else {
                            hasType = false;
                        }
                    }
                }
                String url = null;
                // A configured prefix is used when one was found and is non-empty: prefix P and
                // match id 123 give "P123.json".
                if (SSApplication.matchDataConfig != null && hasType && !TextUtils.isEmpty((SSApplication.matchDataConfig.get(number).getUrl()))) {
                    url = SSApplication.matchDataConfig.get(number).getUrl() + matchid + ".json";
                } else {
                    // Otherwise a fixed default path pattern with the match id inserted is used.
                    url = String.format("%s/matchData/appMatchData_preview_%s.json",
                            "http://json.cdn.example", matchid);
                }
                // The path is set on the shared request constant right before the get, so this
                // call uses it.
                SSDasReq.CDN_GAMES_PREVIEW_GET.setPath(url);
                SSDas.getInstance().get(SSDasReq.CDN_GAMES_PREVIEW_GET, null, new SSHandler() {
                    @Override
                    public void onSuccess(SSHandler.SResp sresp) {
                        // The header is cleared before the activity check, so the refresh
                        // indicator stops even when the fragment has gone.
                        superSwipeRefreshLayout.clearHeaderView();
                        if (getActivity() == null) {
                            return;
                        }
                        MatchDataEntity matchEntity = (MatchDataEntity) sresp.getEntity();
                        List<MatchDataEntity.Tip> tips = matchEntity.retData.tips;
                        MatchDataEntity.Lineup lineup = matchEntity.retData.lineup;
                        // An empty tips list hides both the tips title and its container.
                        if (tips.size() == 0) {
                            info_tv.setVisibility(View.GONE);
                            info_rl.setVisibility(View.GONE);
                        } else {
                            setTipsData(view, tips);
                            info_tv.setVisibility(View.VISIBLE);
                            info_rl.setVisibility(View.VISIBLE);
                        }

                        // The formation section is shown only when a home team is present;
                        // setLineupData and the substitutes check also read guestTeam.
                        if (lineup.homeTeam != null) {
                            linup_tv.setVisibility(View.VISIBLE);
                            lineup_rl.setVisibility(View.VISIBLE);
                            setLineupData(view, lineup);

                            // The substitutes section is hidden only when both sides have no
                            // substitutes.
                            if (lineup.homeTeam.vc2substitution.size() == 0 && lineup.guestTeam.vc2substitution.size() == 0) {
                                bench_tv.setVisibility(View.GONE);
                                bench_rl.setVisibility(View.GONE);
                            } else {
                                setBenchData(view, lineup);
                                bench_tv.setVisibility(View.VISIBLE);
                                bench_rl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            linup_tv.setVisibility(View.GONE);
                            lineup_rl.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onFailed(SSHandler.EResp eresp) {
                        // On failure only the refresh header is cleared; sections keep what they
                        // showed before.
                        superSwipeRefreshLayout.clearHeaderView();
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown while building or sending the request are printed and
                // swallowed.
                e.printStackTrace();
            }
        }
    }

    // 阵形
    private void setLineupData(View view, MatchDataEntity.Lineup lineup) {
        RelativeLayout rll = (RelativeLayout) view.findViewById(R.id.battle_bg_rl);
        // Old markers are removed so a refresh does not stack a second set.
        rll.removeAllViews();
        int screemWidth = ScreenUtils.getScreenWidth(getActivity());
        // The pitch image's height and the shirt image's width are passed to LineUpUtils for
        // computing positions.
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.field_img);
        int bgHeight = bmp.getHeight();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shirts_white_bg);
        int imgHeight = bitmap.getWidth();
        LineUpUtils lineUpUtils = new LineUpUtils(screemWidth, bgHeight, imgHeight);
        MatchDataEntity.Team hostTeam = lineup.homeTeam;
        MatchDataEntity.Team guestTeam = lineup.guestTeam;
        // Dashes are stripped before layout, e.g. "4-4-2" becomes "442"; Lineups returns one map
        // with "left" and "top" per position.
        String hostLineup = (hostTeam.vc2lineupNew).replace("-", "");
        String guestLineup = (guestTeam.vc2lineupNew).replace("-", "");
        List<Map<String, Integer>> linelist = lineUpUtils.Lineups(hostLineup);

        List<List<MatchDataEntity.Player>> hostPlayer = hostTeam.vc2station;
        List<List<MatchDataEntity.Player>> guestPlayer = guestTeam.vc2station;

        List<MatchDataEntity.Player> hostLineupPlayers = new ArrayList<MatchDataEntity.Player>();
        List<MatchDataEntity.Player> guestLineupPlayers = new ArrayList<MatchDataEntity.Player>();
        int i = 0;
        // Home station rows are flattened with each row reversed, away rows in order. Example:
        // rows [[A],[B,C]] give A, C, B for home and A, B, C for away.
        for(i = 0; i < hostPlayer.size(); i++) {
            if (hostPlayer.get(i).size() > 0) {
                for (int j = (hostPlayer.get(i).size() - 1); j >=0; j--) {
                    hostLineupPlayers.add(hostPlayer.get(i).get(j));
                }
            }
        }
        for(i = 0; i < guestPlayer.size(); i++) {
            if (guestPlayer.get(i).size() > 0) {
                for (int j = 0; j < guestPlayer.get(i).size(); j++) {
                    guestLineupPlayers.add(guestPlayer.get(i).get(j));
                }
            }
        }

        // The i-th home position gets the i-th flattened home player, so the player list must be
        // at least as long as the position list.
        for (i=0;i<linelist.size();i++){
            int left = linelist.get(i).get("left");
            int top = linelist.get(i).get("top");
            View lineup_view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_games_lineup_item, null, false);
            RelativeLayout rl = (RelativeLayout) lineup_view.findViewById(R.id.player_rl);
            TextView number_tv = (TextView) lineup_view.findViewById(R.id.palyer_home_number_tv2);
            TextView name_tv = (TextView) lineup_view.findViewById(R.id.palyer_home_name_tv2);
            number_tv.setText(hostLineupPlayers.get(i).number);
            name_tv.setText(hostLineupPlayers.get(i).playerName);
            // Each marker sits in a 300 px wide box placed by its left and top margins.
            RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(300, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relLayoutParams.setMargins(left, top, 0, 0);
            rl.setLayoutParams(relLayoutParams);
            rll.addView(lineup_view);
        }

        // Away positions use the same layout mirrored vertically: the top becomes pitch height
        // minus top, and every marker after the first moves a further 50 px up. Example: pitch
        // 1000, top 100 gives 900 for the first and 850 for the rest.
        List<Map<String, Integer>> guestlinelist = lineUpUtils.Lineups(guestLineup);
        for (i = 0; i <guestlinelist.size();i++){
            int left = guestlinelist.get(i).get("left");
            int top = guestlinelist.get(i).get("top");
            View lineup_view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_games_lineup_item, null, false);
            RelativeLayout rl = (RelativeLayout) lineup_view.findViewById(R.id.player_rl);
            TextView number_tv = (TextView) lineup_view.findViewById(R.id.palyer_home_number_tv2);
            // Away shirts use the black background with white numbers to set them apart from the
            // home shirts.
            number_tv.setBackgroundResource(R.drawable.shirts_black_bg);
            TextView name_tv = (TextView) lineup_view.findViewById(R.id.palyer_home_name_tv2);
            number_tv.setText(guestLineupPlayers.get(i).number);
            name_tv.setText(guestLineupPlayers.get(i).playerName);
            number_tv.setTextColor(Color.parseColor("#ffffff"));
            RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(300, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0){
                relLayoutParams.setMargins(left, bgHeight - top, 0, 0);
            }else {
                relLayoutParams.setMargins(left, bgHeight - top - 50, 0, 0);
            }
            rl.setLayoutParams(relLayoutParams);
            rll.addView(lineup_view);
        }
        // The formation labels show the original strings, dashes included.
        host_lineup_tv.setText( lineup.homeTeam.vc2lineupNew);
        guest_lineup_tv.setText( guestTeam.vc2lineupNew);
    }

    // 比赛信息
    private void setTipsData(View view, List<MatchDataEntity.Tip> tips) {
        // Rows are rebuilt from scratch on each fetch.
        info_rl.removeAllViews();
        int leng = tips.size();
        for (int m = 0; m < leng; m++) {
            View info_view = LayoutInflater.from(getActivity()).inflate(R.layout.games_lineup_info_layout, null, false);
            TextView text1 = (TextView) info_view.findViewById(R.id.games_info_tv1);
            TextView text2 = (TextView) info_view.findViewById(R.id.games_info_tv2);
            TextView text3 = (TextView) info_view.findViewById(R.id.games_info_tv3);
            MatchDataEntity.Tip tip = tips.get(m);
            // A tip gets a row only when vc2te or vc2to is non-empty. An empty vc2te hides text2,
            // otherwise an empty vc2to hides text3; each row is freshly inflated, so nothing
            // carries over.
            if (!TextUtils.isEmpty(tip.vc2to) || !TextUtils.isEmpty(tip.vc2te)){
                if (TextUtils.isEmpty(tip.vc2te)) {
                    text2.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(tip.vc2to)) {
                    text3.setVisibility(View.GONE);
                } else {
                    text2.setVisibility(View.VISIBLE);
                    text3.setVisibility(View.VISIBLE);
                }
                // The tip title gets a trailing colon.
                text1.setText(tip.vc2tt + ":");
                text2.setText(tip.vc2te);
                text3.setText(tip.vc2to);
                info_rl.addView(info_view);
            }
        }
    }

    private void setBenchData(View view,  MatchDataEntity.Lineup lineups){
        List<MatchDataEntity.Player> hostBenchPlayer = lineups.homeTeam.vc2substitution;
        List<MatchDataEntity.Player> guestBenchPlayer = lineups.guestTeam.vc2substitution;
        // This looks up games_bench_rl, the same view held in the bench_rl field, and clears it
        // before adding rows.
        LinearLayout info_rl = (LinearLayout) view.findViewById(R.id.games_bench_rl);
        info_rl.removeAllViews();
        // Rows pair the home and away substitutes by index. A side with fewer substitutes leaves
        // its remaining rows blank.
        for (int m = 0; m < Math.max(hostBenchPlayer.size(), guestBenchPlayer.size()); m++) {
            View info_view = LayoutInflater.from(getActivity()).inflate(R.layout.games_lineup_bench_layout, null, false);
            TextView img1 = (TextView) info_view.findViewById(R.id.host_bench_img);
            TextView text1 = (TextView) info_view.findViewById(R.id.host_bench_tv);
            TextView img2 = (TextView) info_view.findViewById(R.id.guest_bench_img);
            TextView text2 = (TextView) info_view.findViewById(R.id.guest_bench_tv);

            if (m < hostBenchPlayer.size()) {
                MatchDataEntity.Player hostPlayer = hostBenchPlayer.get(m);
                img1.setText(hostPlayer.number);
                text1.setText(hostPlayer.playerName);
            } else {
                // Only the number badge is hidden; the name view keeps its layout default text.
                img1.setVisibility(View.INVISIBLE);
            }
            if (m < guestBenchPlayer.size()) {
                MatchDataEntity.Player guestPlayer = guestBenchPlayer.get(m);
                img2.setText(guestPlayer.number);
                text2.setText(guestPlayer.playerName);
            } else {
                img2.setVisibility(View.INVISIBLE);
            }
            info_rl.addView(info_view);
        }
    }
    private void initValidata() {
        // Red marks the selected strip item and black the others, in both the strip builder and
        // the two handlers.
        mColorSelected = getResources().getColor(R.color.red);
        mColorUnSelected = getResources().getColor(R.color.black);
    }

    /**
     * Appends one item per clip to video_rl in list order; the click and completion handlers
     * depend on child index matching list index.
     */
    private void addScrollView(List<MatchReviewEntity.VideoInfo> videoInfoList) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
        int count = 0;
        if (videoInfoList != null && videoInfoList.size() > 0) {
            count = videoInfoList.size();
        }else {
            // A null or empty list hides the whole strip section, and the loop below runs zero
            // times.
            games_video_rl.setVisibility(View.GONE);
        }
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(5, 0, 5, 0);
            View view = mLayoutInflater.inflate(R.layout.backplay_voide_item_layout, null);
            final SimpleDraweeView img_type = (SimpleDraweeView) view.findViewById(R.id.video_img);
            final RotateTextView video_sign_img = (RotateTextView) view.findViewById(R.id.video_sign_img);
            final TextView type_name = (TextView) view.findViewById(R.id.text);
            final DinProTextView video_time = (DinProTextView) view.findViewById(R.id.video_time_tv);
            final TextView video_state_tv = (TextView) view.findViewById(R.id.video_state_tv);
            // Fresco's SimpleDraweeView loads the thumbnail from its URL.
            img_type.setImageURI(Uri.parse(videoInfoList.get(i).getVc2thumbpicurl()));
            type_name.setText(videoInfoList.get(i).getVc2title());
            video_time.setText(videoInfoList.get(i).getVc2timelen());
            video_state_tv.setTag(i);
            view.setLayoutParams(layoutParams);
            // The initial highlight follows mCurClassIndex, which is 0 on the first build.
            if (i == mCurClassIndex) {
                video_state_tv.setVisibility(View.VISIBLE);
                video_time.setVisibility(View.GONE);
                type_name.setTextColor(mColorSelected);
            } else {
                type_name.setTextColor(mColorUnSelected);
                video_state_tv.setVisibility(View.GONE);
                video_time.setVisibility(View.VISIBLE);
            }
            // The keyword badge appears only when the clip has a keyword name.
            if (TextUtils.isEmpty(videoInfoList.get(i).getVc2keywordname())) {
                video_sign_img.setVisibility(View.GONE);
            } else {
                video_sign_img.setVisibility(View.VISIBLE);
                video_sign_img.setText(videoInfoList.get(i).getVc2keywordname());
            }
            // A final copy of the loop index is captured by the click listener.
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // A click unhighlights the previous item, moves the index to this item,
                        // highlights it, then asks the host to switch video; this fragment does
                        // not call the player here.
                        currentItem = video_rl.getChildAt(mCurClassIndex);
                        ((TextView) (currentItem.findViewById(R.id.text))).setTextColor(mColorUnSelected);
                        ((TextView) currentItem.findViewById(R.id.video_state_tv)).setVisibility(View.GONE);
                        ((TextView) currentItem.findViewById(R.id.video_time_tv)).setVisibility(View.VISIBLE);

                        mCurClassIndex = index;
                        currentItem = video_rl.getChildAt(mCurClassIndex);
                        ((TextView) (currentItem.findViewById(R.id.text))).setTextColor(mColorSelected);

                        ((TextView) currentItem.findViewById(R.id.video_state_tv)).setVisibility(View.VISIBLE);
                        ((TextView) currentItem.findViewById(R.id.video_time_tv)).setVisibility(View.GONE);
                    switchVideoListener.switchVideo(mCurClassIndex);
                    // Centers the clicked item with the same offset as the completion callback.
                    int[] location = new int[2];
                    currentItem.getLocationInWindow(location);
                    int x = location[0];
                    int scrollX = x - (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(), 110)) / 2;
                    horizontalScrollView.scrollBy(scrollX, 0);
                }
            });
            video_rl.addView(view);
        }
    }
}
