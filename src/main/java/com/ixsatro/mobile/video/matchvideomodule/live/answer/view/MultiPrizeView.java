/*
 * Shows several won prizes in a vertical RecyclerView under a title that gives their count. It
 * picks tip and button text from the mix of prize types: entries of type "1" count as real prizes
 * and any other type counts as an abstract one. Clicking the button opens MyAddressActivity when a
 * real prize is present, then asks a BaseLiveVideoActivity host to leave answer mode.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.answer.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.MyAddressActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.adapter.PrizeAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

/**
 * 多个领取奖品的view
 */
public class MultiPrizeView extends FrameLayout {

    private TextView txtPrizeTitle;
    private RecyclerView rvPrizeList;
    private RelativeLayout rlAnswerKnow;

    private TextView txtPrizeName;
    private TextView txtPrizeTip;
    private TextView txtPrizeAction;
    /**
     * Both flags are set only by setPrizeData and never reset, so a second call keeps flags from
     * the first.
     */
    private boolean isRealyPrize = false;

    private boolean isAbstract = false;

    private String prize_type = "";

    public MultiPrizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiPrizeView(Context context) {
        this(context, null);
    }

    public MultiPrizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setListener();
    }

    /**
     * 初始化view
     */
    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.layout_multy_prize_item, this);
        txtPrizeTitle = findViewById(R.id.txt_prize_title);
        rvPrizeList = findViewById(R.id.rv_prize_list);
        txtPrizeName = findViewById(R.id.txt_prize_name);
        txtPrizeTip = findViewById(R.id.txt_prize_tip);
        rlAnswerKnow = findViewById(R.id.rl_answer_know);
        txtPrizeAction = findViewById(R.id.txt_prize_action);

    }


    private void setListener() {
        // The flag is read at click time, so the address screen opens only if setPrizeData has
        // already seen a type "1" prize.
        rlAnswerKnow.setOnClickListener((view) -> {
            Activity activity = Utils.scanForActivity(getContext());

            if (isRealyPrize) {
                // The address screen is started before answer mode is exited, in the same click.
                Utils.scanForActivity(getContext()).startActivity(new Intent(getContext(), MyAddressActivity.class));
            }

            if (activity instanceof BaseLiveVideoActivity) {
                BaseLiveVideoActivity baseLiveVideoActivity = (BaseLiveVideoActivity) activity;
                baseLiveVideoActivity.exitAnswerMode();
            }
        });
    }


    /**
     * 设置显示的数据
     */
    public void setPrizeData(PrizeResultEntity mPrizeResultEntity) {

        // Expects getRetData to be non-null, which BoxView checks before creating this view.
        List<PrizeResultEntity.PrizeEntity.LottoryEntity> lottories = mPrizeResultEntity.getRetData().getLottory();

        if (lottories == null)
            return;


        // The count comes from the list size, e.g. three entries give "恭喜您！获得3个奖品".
        txtPrizeTitle.setText("恭喜您！获得" + mPrizeResultEntity.getRetData().getLottory().size() + "个奖品");


        // Types ["1","2"] set both flags and select the first branch below; ["1","1"] set only the
        // real-prize flag.
        for (int i = 0; i < lottories.size(); i++) {
            if (TextUtils.equals("1", lottories.get(i).getPrize_type()))
                isRealyPrize = true;
            else
                isAbstract = true;

        }


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rvPrizeList.setLayoutManager(mLayoutManager);
        PrizeAdapter mPrizeAdapter = new PrizeAdapter(getContext(), lottories);
        rvPrizeList.setAdapter(mPrizeAdapter);

        // Mixed prizes show both texts; real prizes only hide the name line; abstract prizes only
        // hide the tip and use a plain confirm button.
        if (isRealyPrize && isAbstract) {
            txtPrizeName.setText("奖品已发放，请在个人中心页中查看");
            txtPrizeTip.setText("实物奖品请尽快填写地址，以便发放");
            txtPrizeTip.setVisibility(View.VISIBLE);
            txtPrizeAction.setText("立即填写");
        } else if (isRealyPrize) {
            txtPrizeName.setVisibility(View.GONE);
            txtPrizeTip.setText("实物奖品请尽快填写地址，以便发放");
            txtPrizeTip.setVisibility(View.VISIBLE);
            txtPrizeAction.setText("立即填写");
        } else {
            txtPrizeTip.setText("奖品已发放，请在个人中心页中查看");
            txtPrizeTip.setText("");
            txtPrizeTip.setVisibility(View.GONE);
            txtPrizeAction.setText("我知道了");
        }

    }
}
