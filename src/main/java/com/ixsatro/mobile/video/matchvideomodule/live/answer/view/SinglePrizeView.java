/*
 * Shows a single won prize: a fixed title, the prize picture loaded from its URL by a Fresco
 * SimpleDraweeView, its name, and tip and button text chosen by prize type. setPrizeData stores
 * the prize type that the click handler later reads: type "1" opens MyAddressActivity, and then a
 * BaseLiveVideoActivity host exits answer mode.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.answer.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.MyAddressActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 单个领取奖品的view
 */
public class SinglePrizeView extends FrameLayout {
    private TextView txtPrizeTitle;
    private SimpleDraweeView imgPrize;
    private RelativeLayout rlAnswerKnow;
    private TextView txtPrizeName;
    private TextView txtPrizeTip;
    private TextView txtPrizeAction;

    /**
     * Stays empty until setPrizeData finds exactly one prize, so a click before that only exits
     * answer mode.
     */
    private String prize_type = "";


    public SinglePrizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SinglePrizeView(Context context) {
        this(context, null);
    }

    public SinglePrizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setListener();
    }

    private void setListener() {
        rlAnswerKnow.setOnClickListener((view) -> {
            Activity activity = Utils.scanForActivity(getContext());

            // The address screen starts before answer mode is left, and only for type "1".
            if (TextUtils.equals("1", prize_type))
                Utils.scanForActivity(getContext()).startActivity(new Intent(getContext(), MyAddressActivity.class));

            if (activity instanceof BaseLiveVideoActivity) {
                BaseLiveVideoActivity baseLiveVideoActivity = (BaseLiveVideoActivity) activity;
                baseLiveVideoActivity.exitAnswerMode();
            }
        });
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_single_prize_item, this);
        txtPrizeTitle = findViewById(R.id.txt_prize_title);
        imgPrize = findViewById(R.id.img_prize);
        rlAnswerKnow = findViewById(R.id.rl_answer_know);
        txtPrizeName = findViewById(R.id.txt_prize_name);
        txtPrizeTip = findViewById(R.id.txt_prize_tip);
        txtPrizeAction = findViewById(R.id.txt_prize_action);
    }


    public void setPrizeData(PrizeResultEntity mPrizeResultEntity) {
        // The title is set even when the list below is not exactly one entry; in that case it is
        // the only field filled.
        txtPrizeTitle.setText("恭喜您！获得1个奖品");
        // Expects getRetData to be non-null, which BoxView checks before creating this view.
        List<PrizeResultEntity.PrizeEntity.LottoryEntity> lottories = mPrizeResultEntity.getRetData().getLottory();
        if (lottories != null && lottories.size() == 1) {

            PrizeResultEntity.PrizeEntity.LottoryEntity mLottoryEntity = lottories.get(0);
            String name = mLottoryEntity.getLottory_name();
            String imgUrl = mLottoryEntity.getPrize_pic_url();

            prize_type = mLottoryEntity.getPrize_type();

            imgPrize.setImageURI(imgUrl);
            // defaultIfEmpty turns a null name into "" before it is shown.
            name = StringUtils.defaultIfEmpty(name, "");
            txtPrizeName.setText(name);
            // Type "1" asks for an address with a "立即填写" button; any other type says the prize was
            // delivered, with "我知道了".
            if (TextUtils.equals("1", prize_type)) {
                txtPrizeTip.setText("实物奖品请尽快填写地址，以便发放");
                txtPrizeAction.setText("立即填写");
            } else {
                txtPrizeTip.setText("奖品已发放，请在个人中心页中查看");
                txtPrizeAction.setText("我知道了");
            }

        }


    }
}
