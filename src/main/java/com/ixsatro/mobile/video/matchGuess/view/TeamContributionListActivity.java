/*
 * Shows one team's contribution ranking as a scrolling list whose top bar fades in as the header
 * scrolls away. startActivity passes a JSON string. onCreate parses it into team_id and rank, sets
 * up the views and the scroll and refresh listeners, then asks the presenter for the ranking.
 * queryTeamListSuccess turns the result into rows: a header, the viewer's own score, the ranked
 * users and a placeholder when there are none. It puts them in topicBeans2, and bindAdapter copies
 * them into the list the adapter shows. The right button on a row asks the presenter to blend a
 * share image. blendSuccess then loads it, caches it as a JPEG and opens the share dialog.
 */
package com.ixsatro.mobile.video.matchGuess.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.matchGuess.adapter.TeamContributionListAdapter;
import com.ixsatro.mobile.video.matchGuess.entity.BlendResultEntity;
import com.ixsatro.mobile.video.matchGuess.entity.TeamUserRankEntity;
import com.ixsatro.mobile.video.matchGuess.listener.ITeamClickEventListener;
import com.ixsatro.mobile.video.matchGuess.presenter.TeamContributionListPresenter;
import com.ixsatro.mobile.video.matchGuess.view.iview.ITeamContributionListView;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.AspectFrameLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TeamContributionListActivity extends BaseMvpActivity<TeamContributionListPresenter> implements ITeamContributionListView, ITeamClickEventListener {
    private RecyclerView mRecyclerView;
    private SuperSwipeRefreshLayout mSwipeFresh;
    private LinearLayoutManager manager;
    /**
     * Last non-empty ranking result. The rule click and rightBtnClick read it, so both do nothing
     * until a usable result has arrived.
     */
    TeamUserRankEntity.TeamUserRankBean teamUserRankBean;
    private TeamContributionListAdapter mTeamListAdapter;
    /**
     * Page number checked by bindAdapter and the empty-state branch; 0 means the list is rebuilt
     * from scratch instead of appended to.
     */
    private int mCurrentPage = 0;
    /**
     * bindAdapter clears and refills this same instance, because the adapter was built over it and
     * is only told to redraw.
     */
    private List<TeamUserRankEntity.TeamUserRankInfo> topicBeans = new ArrayList<>();
    /**
     * Rows built by the latest successful query, waiting to be copied into topicBeans.
     */
    private List<TeamUserRankEntity.TeamUserRankInfo> topicBeans2;
    private String team_id = "";
    /**
     * Holds "&s2=…&s3=…" once the extra is parsed, and doubles as the guard that keeps
     * parseIntentData from parsing twice.
     */
    private String s2s3Str = "";
    private String rank;
    private TextView tv_rule;
    private TextView tv_title;
    private AspectFrameLayout fl_title;
    private TextView tv_user_title;
    /**
     * Pixel heights set in bindLitener; their difference is the scroll distance over which the
     * title bar goes from transparent to opaque.
     */
    private int targetHeight = 0;
    private int titleHeight = 0;
    private RelativeLayout rl_root;

    /**
     * params must be a JSON object string with the keys s2, s3, team_id and rank.
     */
    public static void startActivity(Context context, String params) {
        Intent intent = new Intent(context, TeamContributionListActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        // Must run before the query below, which sends team_id.
        parseIntentData(getIntent());

        initView();
        bindLitener();

        mvpPresenter.queryTeamList(team_id);
        // The adapter is created here, so a later success lands in bindAdapter's refill branch,
        // which is the only path that copies rows into the list.
        bindAdapter();
    }

    /**
     * Parses only while s2s3Str is empty. On a missing or malformed extra, the exception is
     * printed, team_id stays "" and rank stays null. A missing s2 or s3 key is concatenated as the
     * text "null".
     */
    public void parseIntentData(Intent intent) {
        if(StringUtils.isEmpty(s2s3Str)) {
            String params = intent.getStringExtra("params");
            try {
                JSONObject param = JSONObject.parseObject(params);
                String s2 = param.getString("s2");
                String s3 = param.getString("s3");
                team_id = param.getString("team_id");
                rank = param.getString("rank");
                s2s3Str = "&s2=" + s2 + "&s3=" + s3;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected TeamContributionListPresenter createPresenter() {
        return new TeamContributionListPresenter(this);
    }


    /**
     * 初始化
     */
    protected void initView() {
        // Runs after onCreate's call with true, so this false setting is the one that stays.
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        EmptyLayout emptyLayout = (EmptyLayout) findViewById(R.id.empty_view);
        initRefreshView(emptyLayout);

        rl_root = (RelativeLayout) findViewById(R.id.rl_root);

        tv_user_title = (TextView) findViewById(R.id.tv_user_title);
        tv_user_title.setText("球队贡献榜");
        tv_title = (TextView) findViewById(R.id.tv_title);
        fl_title = (AspectFrameLayout) findViewById(R.id.fl_title);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSwipeFresh = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_fresh);
        mSwipeFresh.setHeaderViewBackgroundColor(0xFF888888);
        // With no header or footer views and load-more off, only pull-to-refresh is left, and it
        // reloads the whole list.
        mSwipeFresh.setHeaderView(null);
        mSwipeFresh.setFooterView(null);
        mSwipeFresh.setIsEnableLoadMore(false);

        manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
    }

    private void bindLitener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (teamUserRankBean != null && teamUserRankBean.getHeadConfig() != null) {
                    DialogUtil.rule(TeamContributionListActivity.this, teamUserRankBean.getHeadConfig().getTitle(), teamUserRankBean.getHeadConfig().getText(), teamUserRankBean.getHeadConfig().getButtonText());
                }
            }
        });
        // 176dp minus 44dp gives a 132dp fade range; at density 2 that is 352 − 88 = 264 px.
        targetHeight = ScreenUtils.dip2px(this, 176);
        titleHeight = ScreenUtils.dip2px(this, 44);
        // mutate() gives this view its own drawable state, so changing the alpha does not alter
        // other views that share the same background resource.
        fl_title.getBackground().mutate().setAlpha(0);
        tv_user_title.setVisibility(View.GONE);

        //监听滚动事件
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Once row 0 (the header) has scrolled out, the bar stays fully opaque and the
                // title shows, whatever the scroll offset.
                int firstVisibleItem = manager.findFirstVisibleItemPosition();
                if (firstVisibleItem == 0) {
                    int scrollY = Utils.getScollYDistance(mRecyclerView);
                    moduleScroll(scrollY);
                } else {
                    fl_title.getBackground().mutate().setAlpha(255);
                    tv_user_title.setVisibility(View.VISIBLE);
                }

            }
        });


        mSwipeFresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            //松手刷新
            @Override
            public void onRefresh() {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onRefresh");

                // The reload is posted 500 ms later on a Handler bound to the current thread's
                // looper.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mvpPresenter.queryTeamList(team_id);
                    }
                }, 500);
            }

            @Override
            public void onPullDistance(int distance) {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onPullDistance");
            }

            @Override
            public void onPullEnable(boolean enable) {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onPullEnable");

            }

            @Override
            public void onRefreshComplete() {

            }
        });
    }


    /**
     * 滚动联动
     *
     * @param scrollY
     */
    private void moduleScroll(int scrollY) {
        // Past the fade range the bar is opaque and the title is shown; below it the title is
        // hidden.
        if (scrollY >= targetHeight - titleHeight) {
            fl_title.getBackground().mutate().setAlpha(255);
            tv_user_title.setVisibility(View.VISIBLE);

        } else {
            //至少保证透明度还是要随着滑动距离变化
            int alpha = (int) (((float) scrollY / (targetHeight - titleHeight)) * 255);
            fl_title.getBackground().mutate().setAlpha(alpha);
            tv_user_title.setVisibility(View.GONE);
        }

    }


    /**
     * 处理适配器
     */
    private void bindAdapter() {
        if (mTeamListAdapter == null) {
            mTeamListAdapter = new TeamContributionListAdapter(topicBeans, this);
            mTeamListAdapter.setListener(this);
            mRecyclerView.setAdapter(mTeamListAdapter);
        } else {
            if (mCurrentPage == 0) {
                topicBeans.clear();
            }
            // Only a non-empty batch is appended and announced to the adapter.
            if (topicBeans2 != null && topicBeans2.size() > 0) {
                topicBeans.addAll(topicBeans2);
                mTeamListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void queryTeamListSuccess(TeamUserRankEntity.TeamUserRankBean mTeamEntity) {
        mSwipeFresh.clearHeaderView();
        // && binds tighter than ||, so the empty state means: no entity, or no users together with
        // no team info. A team with zero users still counts as content.
        if (mTeamEntity == null || (mTeamEntity.getUserList() == null || mTeamEntity.getUserList().isEmpty()) && mTeamEntity.getTeamInfo() == null) {

            tv_user_title.setVisibility(View.VISIBLE);
            fl_title.setBackgroundColor(Color.parseColor("#5D3BFF"));
            showEmpty("内容正在加速生成中", R.drawable.ic_no_data, true);
        } else {
            tv_user_title.setVisibility(View.GONE);

            hide();

        }


        // The exact opposite of the empty test above, so exactly one of the two branches handles
        // each result.
        if (mTeamEntity != null && (mTeamEntity.getUserList() != null && !mTeamEntity.getUserList().isEmpty() || mTeamEntity.getTeamInfo() != null)) {
            teamUserRankBean = mTeamEntity;
            tv_rule.setVisibility(View.VISIBLE);
            mSwipeFresh.setVisibility(View.VISIBLE);

            mSwipeFresh.clearFooterView();
            fl_title.setBackgroundColor(Color.parseColor("#5D3BFF"));
            // The refilled list starts at the top with the header visible, so the bar is reset to
            // transparent.
            fl_title.getBackground().mutate().setAlpha(0);
            topicBeans2 = new ArrayList<>();
            // The header row is built by hand from the head config, with team fields added when
            // team info exists. Without a head config, no header row is added.
            if (mTeamEntity.getHeadConfig() != null) {
                TeamUserRankEntity.TeamUserRankInfo headConfig = new TeamUserRankEntity.TeamUserRankInfo();
                headConfig.type = "header";
                headConfig.setHeadUrl(mTeamEntity.getHeadConfig().getHeadUrl());
                headConfig.setButtonText(mTeamEntity.getHeadConfig().getButtonText());
                headConfig.setHeadColor(mTeamEntity.getHeadConfig().getHeadColor());
                headConfig.setTitle(mTeamEntity.getHeadConfig().getTitle());
                headConfig.setText(mTeamEntity.getHeadConfig().getText());
                headConfig.setLastUpdateTime(mTeamEntity.getHeadConfig().getLastUpdateTime());
                if (mTeamEntity.getTeamInfo() != null) {
                    headConfig.setTeamId(mTeamEntity.getTeamInfo().getTeamId());
                    headConfig.setTeamScoreRank(mTeamEntity.getTeamInfo().getTeamScoreRank());
                    headConfig.setTeanName(mTeamEntity.getTeamInfo().getTeanName());
                    headConfig.setLogo(mTeamEntity.getTeamInfo().getLogo());
                }
                topicBeans2.add(headConfig);
                // Color.parseColor throws IllegalArgumentException on a malformed string; the bar
                // then keeps the fixed colour set just above.
                try {
                    fl_title.setBackgroundColor(Color.parseColor(mTeamEntity.getHeadConfig().getHeadColor()));
                    fl_title.getBackground().mutate().setAlpha(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (mTeamEntity.getUserScore() != null) {
                TeamUserRankEntity.TeamUserRankInfo userScore = mTeamEntity.getUserScore();
                // The viewer's own row is marked isMy and given the rank limit, so the adapter can
                // render it apart from the ranked users.
                userScore.isMy = true;
                userScore.setRankLimit(mTeamEntity.getRankLimit());
                topicBeans2.add(userScore);
            }
            if (mTeamEntity.getUserList() != null) {
                for (int i = 0; i < mTeamEntity.getUserList().size(); i++) {
                    TeamUserRankEntity.TeamUserRankInfo userInfo = mTeamEntity.getUserList().get(i);

                    topicBeans2.add(userInfo);
                }
            }

            // A "no_data" row is appended when the team exists but no users are listed, so the
            // header still shows above a placeholder.
            if (mTeamEntity.getUserList() == null || mTeamEntity.getUserList().isEmpty()) {
                TeamUserRankEntity.TeamUserRankInfo noData = new TeamUserRankEntity.TeamUserRankInfo();
                noData.type = "no_data";
                topicBeans2.add(noData);
            }
            bindAdapter();

        }
        // Matches only a non-null but empty user list with no team info, a case already sent to
        // the empty state above. On page 0 it also hides the list.
        if (mTeamEntity != null && mTeamEntity.getUserList() != null && mTeamEntity.getUserList().isEmpty() && mTeamEntity.getTeamInfo() == null) {
            if (mCurrentPage == 0) {
                mSwipeFresh.setVisibility(View.GONE);
                mSwipeFresh.clearFooterView();
                tv_user_title.setVisibility(View.VISIBLE);
                fl_title.setBackgroundColor(Color.parseColor("#5D3BFF"));
                showEmpty("内容正在加速生成中", R.drawable.ic_no_data, true);
            }
        }


    }

    @Override
    public void queryTeamListError() {
        showNewError();
        tv_rule.setVisibility(View.GONE);

        mSwipeFresh.setVisibility(View.GONE);

        tv_user_title.setVisibility(View.VISIBLE);
        fl_title.setBackgroundColor(Color.parseColor("#5D3BFF"));

    }

    @Override
    public void showNetError() {
        showNewNetError();
        tv_rule.setVisibility(View.GONE);

        mSwipeFresh.setVisibility(View.GONE);

        tv_user_title.setVisibility(View.VISIBLE);
        fl_title.setBackgroundColor(Color.parseColor("#5D3BFF"));
    }

    @Override
    protected void onResume() {
        super.onResume();


    }


    @Override
    protected void retryLoading() {
        super.retryLoading();
        mvpPresenter.queryTeamList(team_id);

    }


    @Override
    public void rightBtnClick() {
        if (teamUserRankBean != null && teamUserRankBean.getUserScore() != null && teamUserRankBean.getTeamInfo() != null) {
            mvpPresenter.blend(teamUserRankBean.getUserScore().getNickName(), teamUserRankBean.getUserScore().getPic(), 1, "" + teamUserRankBean.getUserScore().getScore(), rank, teamUserRankBean.getTeamInfo().getTeanName());
        }
    }

    private void uploadTabClick(int position) {
    }

    @Override
    public void blendSuccess(BlendResultEntity.BlendResultBean resultEntity) {
        // Only a non-empty image URL triggers sharing; otherwise the result is ignored.
        if (!TextUtils.isEmpty(resultEntity.getImg())) {
            sharePic(resultEntity.getImg());
        }
    }

    @Override
    public void blendError() {

    }

    /**
     * Builds an image-type share entry, records an analytics event, and opens the share dialog.
     * The Glide load is asynchronous, so bitmap and local_image_url are filled in later, whenever
     * onResourceReady fires.
     */
    private void sharePic(String shareImageUrl) {
        final ShareEntity shareInfo = new ShareEntity();
        /*友盟发送事件*/
        MobclickAgent.onEvent(this, "V400_50003");
        shareInfo.setShare_icon(shareImageUrl);
        shareInfo.setShare_stat_type(2);

        shareInfo.setShare_url("lt:");
        shareInfo.setShare_type_sc("球队榜");
        shareInfo.setShare_type("share_type_image");
        // The load is skipped when the context is not valid; the dialog then opens with only the
        // URL set.
        if (GlideImageUtils.isContextValid(this)) {
            Glide.with(this)
                    .asBitmap()
                    .load(shareImageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            shareInfo.bitmap = resource;
                            shareInfo.local_image_url = saveImage(resource);
                        }
                    });
        }
        ShareDialog.showDialog(Utils.scanForActivity(this), shareInfo);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 under the cache directory, creating the directory
     * if needed. The file name is fixed, so each share overwrites the last one. Returns null only
     * if the directory cannot be made; the path is returned even when writing fails.
     */
    private String saveImage(Bitmap bitmap) {
        String imagePath = null;
        String path = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/cache/shareImage");
        File dir = new File(path);
        boolean flag = false;
        if (dir.exists()) {
            flag = true;
        } else {
            flag = dir.mkdirs();
        }
        if (flag) {
            File image = new File(dir, "JPEG_downteamListShare.jpg");
            imagePath = image.getAbsolutePath();
            OutputStream fos;
            try {

                fos = new FileOutputStream(image);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imagePath;

    }


}
