/*
 * Displays a guess-competition header: init inflates the layout once, binds the child views and
 * wires the VIP-button and share clicks. setHeaderData then fills the views from a bean. It
 * toggles the VIP message and two images, loads pictures through GlideUtils, splits the
 * correct-guess count into two digits and shows the task list in a horizontal RecyclerView. Both
 * click handlers read the bean stored by setHeaderData, so they need a prior call with a non-null
 * bean. The adapter takes the listener only when it is first created, so setListener should come
 * before the first setHeaderData that has tasks.
 */
package com.ixsatro.mobile.video.matchGuess.widges;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchGuess.adapter.GuessCompetitionHeaderAdapter;
import com.ixsatro.mobile.video.matchGuess.entity.GuessCompetitionHeaderEntity;
import com.ixsatro.mobile.video.matchGuess.listener.IGuessHeaderEventListener;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class GuessCompetitionHeader extends FrameLayout {
    private TextView tv_share;
    private ImageView iv_pic, iv_open_vip, iv_equity;
    IGuessHeaderEventListener mGuessHeaderEventListener;
    private RecyclerView recyclerView;
    GuessCompetitionHeaderAdapter headerAdapter;
    private LinearLayout ll_notice;
    private TextView tv_num1, tv_num2, tv_vip_status_msg;
    GuessCompetitionHeaderEntity.GuessCompetitionHeaderBean guessCompetitionHeaderBean;
    String chid="";
    public GuessCompetitionHeader(@NonNull Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public GuessCompetitionHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuessCompetitionHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GuessCompetitionHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Used for inflating, image loading and, through Utils.scanForActivity, as the start point for
     * router jumps.
     */
    private Context context;

    /**
     * Later calls do not reach an adapter that already exists, because bindAdapter hands the
     * listener over only when it creates the adapter.
     */
    public void setListener(IGuessHeaderEventListener mGuessHeaderEventListener) {
        this.mGuessHeaderEventListener = mGuessHeaderEventListener;
    }

    public void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_guess_competition_header, null);
        // The inflated view is sized with RSEngine.getParentSize() before it is added to this
        // FrameLayout.
        view.setLayoutParams(RSEngine.getParentSize());
        addView(view);

        recyclerView = view.findViewById(R.id.rv_prize);
        tv_share = view.findViewById(R.id.tv_share);
        tv_num1 = view.findViewById(R.id.tv_num1);
        tv_num2 = view.findViewById(R.id.tv_num2);
        tv_vip_status_msg = view.findViewById(R.id.tv_vip_status_msg);
        iv_pic = view.findViewById(R.id.iv_pic);
        iv_open_vip = view.findViewById(R.id.iv_open_vip);
        iv_equity = view.findViewById(R.id.iv_equity);
        iv_open_vip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String vipPageJumpUrl="";
                // The router jump happens only for a non-empty URL, but the event below is posted
                // either way, with an empty cont when no jump was made.
                if (!guessCompetitionHeaderBean.getVipPageJumpUrl().isEmpty()) {
                    vipPageJumpUrl = guessCompetitionHeaderBean.getVipPageJumpUrl();
                    if (LoginUtils.isLogin()) {
                        // For a logged-in user, a URL such as "…?need_login=1&x=2" is sent as
                        // "…?need_login=0&x=2"; otherwise it is passed unchanged.
                        vipPageJumpUrl= vipPageJumpUrl.replace("need_login=1","need_login=0");
                    }
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), vipPageJumpUrl);
                }
                String cont=vipPageJumpUrl;
                String guessStr = "&page=wc_guess&block=prize&rseat=vip_buy&act=3030&cont="+cont;
                RSDataPost.shared().addEvent(guessStr);
            }
        });
        tv_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the currently bound bean to the listener.
                mGuessHeaderEventListener.shareClick(guessCompetitionHeaderBean);
            }
        });
    }

    public void setHeaderData(GuessCompetitionHeaderEntity.GuessCompetitionHeaderBean guessCompetitionHeaderBean,String chid) {
        // chid is stored even when the bean is null; in that case every view keeps its previous
        // content.
        this.chid = chid;
        if (guessCompetitionHeaderBean == null) {
            return;
        }
        this.guessCompetitionHeaderBean = guessCompetitionHeaderBean;
        // Only the value 1 selects the VIP branch, and any other value shows the offer message and
        // both images.
        if (guessCompetitionHeaderBean.getIsVip() == 1) {
            Spanned spanned = Html.fromHtml("<font color=#000000>会员</font><font color=#FA570A>奖励翻倍</font><font color=#000000>生效中</font>");
            tv_vip_status_msg.setText(spanned);
            iv_equity.setVisibility(GONE);
            iv_open_vip.setVisibility(GONE);
        } else {
            tv_vip_status_msg.setText("开通会员奖励");
            iv_equity.setVisibility(VISIBLE);
            iv_open_vip.setVisibility(VISIBLE);
        }
        // The images load whatever their visibility, so they are ready if the VIP state changes
        // later.
        GlideUtils.loadImage(context, guessCompetitionHeaderBean.getVipDoublePic(), iv_equity);
        GlideUtils.loadImage(context, guessCompetitionHeaderBean.getAvatar(), iv_pic, R.drawable.my_default_header, R.drawable.my_default_header);
        // Tens and units digits: a count of 37 shows "3" and "7", and a count of 123 shows "12"
        // and "3".
        tv_num1.setText("" + guessCompetitionHeaderBean.getGuessRightCount() / 10);
        tv_num2.setText("" + guessCompetitionHeaderBean.getGuessRightCount() % 10);
        // An empty list hides the RecyclerView and leaves the adapter's earlier data in place.
        if (!guessCompetitionHeaderBean.getTaskList().isEmpty()) {
            recyclerView.setVisibility(VISIBLE);
            bindAdapter(guessCompetitionHeaderBean.getTaskList());
        } else
            recyclerView.setVisibility(GONE);
    }

    public void clearImage() {
    }

    /**
     * Creates the horizontal layout manager and adapter on the first non-empty list, and from then
     * on only resets the adapter's data.
     */
    private void bindAdapter(List<GuessCompetitionHeaderEntity.TaskList> taskLists) {
        if (headerAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            headerAdapter = new GuessCompetitionHeaderAdapter(taskLists, context);
            headerAdapter.setListener(mGuessHeaderEventListener);
            recyclerView.setAdapter(headerAdapter);
        } else {
            headerAdapter.resetData(taskLists);
        }
    }
}
