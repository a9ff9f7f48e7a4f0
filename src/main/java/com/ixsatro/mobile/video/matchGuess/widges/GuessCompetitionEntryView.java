/*
 * Shows one match guess as three tap areas (home, draw, guest) with vote percentages, a status
 * label, and marks for the user's pick and outcome. init inflates the layout, caches the child
 * views and installs the click handlers, and updateView stores the bean in block and redraws the
 * view from it. The handlers read block when tapped, so they act on the latest bean passed to
 * updateView. Before any update, a logged-in tap only shows the already-joined toast. setListener
 * must be called before any tap, because every handler calls the listener directly.
 */
package com.ixsatro.mobile.video.matchGuess.widges;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchGuess.entity.GuessEntryInfoEntity;
import com.ixsatro.mobile.video.matchGuess.listener.OnGuessEntryClickListener;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

public class GuessCompetitionEntryView extends FrameLayout {
    private LinearLayout ll_p_support;
    private ImageView iv_home_bg;
    private ImageView iv_guest_bg;
    private ImageView iv_center_bg;
    private ImageView iv_more;
    private ImageView iv_home_logo;
    private ImageView iv_guest_logo;
    private TextView tv_guess_status;
    private ImageView iv_guess_result;
    private TextView tv_home_score;
    private TextView tv_center_score;
    private TextView tv_guest_score;
    private TextView tv_rate_support_home;
    private TextView tv_rate_support_p;
    private TextView tv_rate_support_guest;
    private ImageView iv_choice_h;
    private ImageView iv_choice_p;
    private ImageView iv_choice_g;
    /**
     * Set by init, which every constructor calls.
     */
    private Context context;
    private OnGuessEntryClickListener onGuessEntryClickListener;

    /**
     * The latest bean passed to updateView, which may be null. The click handlers read it at tap
     * time.
     */
    GuessEntryInfoEntity.GuessEntryInfoBean block;

    public GuessCompetitionEntryView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public GuessCompetitionEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuessCompetitionEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GuessCompetitionEntryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    public void setListener(OnGuessEntryClickListener onGuessEntryClickListener) {
        this.onGuessEntryClickListener = onGuessEntryClickListener;
    }

    public void init(Context context) {
        this.context = context;
        // The layout is inflated without a parent and given the size from RSEngine.getParentSize()
        // before it is added to this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_guess_competition, null);
        view.setLayoutParams(RSEngine.getParentSize());

        iv_home_bg = view.findViewById(R.id.iv_home_bg);
        iv_guest_bg = view.findViewById(R.id.iv_guest_bg);
        iv_center_bg = view.findViewById(R.id.iv_center_bg);
        ll_p_support = view.findViewById(R.id.ll_p_support);
        iv_more = view.findViewById(R.id.iv_more);
        iv_home_logo = view.findViewById(R.id.iv_home_logo);
        iv_guest_logo = view.findViewById(R.id.iv_guest_logo);
        tv_guess_status = view.findViewById(R.id.tv_guess_status);
        tv_home_score = view.findViewById(R.id.tv_home_score);
        tv_center_score = view.findViewById(R.id.tv_center_score);
        tv_guest_score = view.findViewById(R.id.tv_guest_score);
        tv_rate_support_home = view.findViewById(R.id.tv_rate_support_home);
        iv_choice_h = view.findViewById(R.id.iv_choice_h);
        tv_rate_support_p = view.findViewById(R.id.tv_rate_support_p);
        iv_choice_p = view.findViewById(R.id.iv_choice_p);
        tv_rate_support_guest = view.findViewById(R.id.tv_rate_support_guest);
        iv_choice_g = view.findViewById(R.id.iv_choice_g);
        iv_guess_result = (ImageView) view.findViewById(R.id.iv_guess_result);
        addView(view);


        // The more icon goes straight to the listener, whether or not the user is logged in.
        iv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGuessEntryClickListener.onGuessMoreClicked();
            }
        });

        // Each option area uses the same gate. A user who is not logged in is sent to login. A
        // logged-in user with no pick yet has the listener receive the guess id, an option key, a
        // display name and the status. Anyone else gets a toast. The keys home, draw and guest are
        // the same ones updateView compares to mark the pick.
        iv_home_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.isLogin()) {
                    if (block != null && TextUtils.isEmpty(block.getUserGuessOption())) {
                        onGuessEntryClickListener.toGuessClicked(block.getGuessId(), "home", block.getHomeTeamName(), block.getGuessStatus());
                    } else {
                        ToastUtil.showToast("您已参与本场竞猜");
                    }
                } else {
                    LoginUtils.login(context);
                }

            }
        });

        iv_center_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.isLogin()) {
                    if (block != null && TextUtils.isEmpty(block.getUserGuessOption())) {
                        // The draw option has no team, so a fixed label is passed as its display
                        // name.
                        onGuessEntryClickListener.toGuessClicked(block.getGuessId(), "draw", "平局", block.getGuessStatus());
                    } else {
                        ToastUtil.showToast("您已参与本场竞猜");
                    }
                } else {
                    LoginUtils.login(context);
                }

            }
        });

        iv_guest_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.isLogin()) {
                    if (block != null && TextUtils.isEmpty(block.getUserGuessOption())) {
                        onGuessEntryClickListener.toGuessClicked(block.getGuessId(), "guest", block.getGuestTeamName(), block.getGuessStatus());
                    } else {
                        ToastUtil.showToast("您已参与本场竞猜");
                    }
                } else {
                    LoginUtils.login(context);
                }

            }
        });

    }

    /**
     * A null bean still clears block, so later taps toast, but it returns before any view is
     * touched.
     */
    public void updateView(GuessEntryInfoEntity.GuessEntryInfoBean block) {
        this.block = block;
        if (block == null)
            return;
        // Statuses 1 and 2 use the highlight colour and status 3 uses grey. Any other value leaves
        // the label as it was.
        switch (block.getGuessStatus()) {
            case 1:
                tv_guess_status.setText("竞猜中");
                tv_guess_status.setTextColor(getContext().getResources().getColor(R.color.color_ff3844));
                break;
            case 2:
                tv_guess_status.setText("待出结果中");
                tv_guess_status.setTextColor(getContext().getResources().getColor(R.color.color_ff3844));

                break;
            case 3:
                tv_guess_status.setText("已结束");
                tv_guess_status.setTextColor(getContext().getResources().getColor(R.color.color_666));
                break;
        }

        // A draw rate of -1 means there is no draw option, so the draw score, its support row and
        // its tap area are hidden. A rate such as 30 shows all three.
        if (block.getVoteDrawRate() == -1) {
            tv_center_score.setVisibility(View.GONE);
            ll_p_support.setVisibility(View.GONE);
            iv_center_bg.setVisibility(View.GONE);
        } else {
            tv_center_score.setVisibility(View.VISIBLE);
            ll_p_support.setVisibility(View.VISIBLE);
            iv_center_bg.setVisibility(View.VISIBLE);
        }

        // Order matters here: a result of 0 shows the miss icon and 1 shows the hit icon. With any
        // other result, an ended guess (status 3) seen by a logged-in user shows the not-joined
        // icon, and otherwise the badge is hidden.
        if (block.getUserGuessResult() == 0) {
            iv_guess_result.setVisibility(View.VISIBLE);
            iv_guess_result.setBackgroundResource(R.mipmap.ic_guess_ani_error);
        } else if (block.getUserGuessResult() == 1) {
            iv_guess_result.setVisibility(View.VISIBLE);
            iv_guess_result.setBackgroundResource(R.mipmap.ic_guess_ani_success);
        } else if (block.getGuessStatus() == 3 && LoginUtils.isLogin()) {
            iv_guess_result.setVisibility(View.VISIBLE);
            iv_guess_result.setBackgroundResource(R.mipmap.ic_guess_no_join);
        } else {
            iv_guess_result.setVisibility(View.GONE);

        }

        GlideUtils.loadImage(context, block.getHomeTeamLogo(), iv_home_logo, R.drawable.def_team, R.drawable.def_team);
        GlideUtils.loadImage(context, block.getGuestTeamLogo(), iv_guest_logo, R.drawable.def_team, R.drawable.def_team);

        // Each label joins the name, the rate and a suffix, so a home rate of 45 gives the home
        // team's name followed by 45%已投.
        tv_home_score.setText(block.getHomeTeamName() + block.getVoteHomeRate() + "%已投");
        tv_center_score.setText("平局" + block.getVoteDrawRate() + "%已投");
        tv_guest_score.setText(block.getGuestTeamName() + block.getVoteGuessRate() + "%已投");

        // All three marks are hidden first so that only the current pick shows. An empty or
        // unknown option leaves all of them hidden.
        iv_choice_h.setVisibility(View.GONE);
        iv_choice_p.setVisibility(View.GONE);
        iv_choice_g.setVisibility(View.GONE);

        if ("home".equals(block.getUserGuessOption())) {
            iv_choice_h.setVisibility(View.VISIBLE);
        } else if ("draw".equals(block.getUserGuessOption())) {
            iv_choice_p.setVisibility(View.VISIBLE);
        } else if ("guest".equals(block.getUserGuessOption())) {
            iv_choice_g.setVisibility(View.VISIBLE);
        }


    }


    public void clearImage() {

    }

}
