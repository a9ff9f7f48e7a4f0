/*
 * A FrameLayout card that inflates one match layout and binds a PEHotMatchModel into it, showing
 * either a two-team view (leagueType 1 or 8) or a single-event view. setHotMatchCardInfo is the
 * entry point: it stores the model, sets the bottom activity image and button margins, creates the
 * volume animations once, then picks the visible controls from matchState. Clicks go through
 * onClick to routing, booking or card reporting. The booking button's look is fetched
 * asynchronously through the host API and written back into whichever booking TextView was bound.
 * The shared from field decides card elevation and the colour path, and routing clicks use
 * mContext, which only setContext assigns.
 */
package com.ixsatro.appbusinessui.lib.components.hotmatch.widght;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ixsatro.base.lib.report.manual.ManualReporter;
import com.ixsatro.base.lib.utils.PEDeviceUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.business.lib.match.entity.PEHotMatchModel;
import com.ixsatro.business.lib.utils.PEBizUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.pages.schedule.subscribe.IPEHotMatchSubscribeListener;
import com.ixsatro.businessui.lib.utils.PEMatchJumpUtils;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.lib.R;
import com.ixsatro.ui.util.PEActivityUtils;
import com.ixsatro.ui.util.PEToastUtil;
import com.ixsatro.ui.widget.PEPVolumeAnim;

import java.util.HashMap;

/**
 * One instance is its own click listener for every clickable child, so onClick tells the sources
 * apart by view id and reads the card's current mModel.
 */
public class PECommonHotMatchCardItem extends FrameLayout implements View.OnClickListener {

    /**
     * Used only as the routing context in onClick and clickItem; no constructor sets it, so
     * setContext must be called before those clicks can route with a non-null context.
     */
    Context mContext;

    private CardView card_view;

    private RelativeLayout rl_match_info;
    private RelativeLayout ll_hot_match;
    private LinearLayout ll_match_info_double;
    private FrameLayout ll_match_single;
    private RelativeLayout rl_match_yy;
    private PESimpleDraweeView iv_match_tip;
    private TextView tv_header_title;
    private TextView tv_status_desc;
    private LinearLayout ll_status_desc_single;
    private LinearLayout ll_anim_single;
    private LinearLayout ll_anim;
    private LinearLayout ll_status_desc;
    private PESimpleDraweeView iv_hName;
    private TextView tv_hName;
    private PESimpleDraweeView iv_gName;
    private TextView tv_gName;
    private TextView tv_match_time;
    private TextView tv_player_type;
    private TextView tv_yy;
    private FrameLayout fl_match_status;
    private TextView tv_vs;
    private LinearLayout ll_jj_hf;
    private TextView tv_jj;
    private TextView tv_hf;
    private LinearLayout ll_match_info;
    private PESimpleDraweeView iv_fw;
    private LinearLayout ll_match_info_one;
    private TextView tv_collection;
    private TextView tv_callback;
    private TextView tv_content_single;
    private TextView tv_match_title_single;
    private TextView tv_match_yy_single;
    private LinearLayout ll_collection_callback_single;
    private TextView tv_match_status_one;
    private TextView iv_h_jj;
    private TextView iv_g_jj;
    private PESimpleDraweeView iv_bottom_activity_bg;
    private FrameLayout fl_player_type;


    public int mleft = 0;
    private String mFocusId = "";
    /**
     * Zero-based index of the card; reportClickMatch reports it plus one.
     */
    private int mPostion = 0;//角标
    /**
     * 1 selects the themed variant (zero elevation, setThemeColor and setMatchStatusThemeColor
     * instead of fixed text colours); every other value takes the default path. It is read during
     * init and on every bind, so it must be set before those run.
     */
    private int from;
    /**
     * Field initializers run after super(context, attrs) returns, so getContext() already holds
     * the constructor's context when this colour is read.
     */
    private final int volumeColor = getContext().getResources()
            .getColor(com.ixsatro.ui.lib.R.color.pec140100);
    /**
     * Both volume animations are created lazily on the first bind and added to ll_anim and
     * ll_anim_single, so they stay null until setHotMatchCardInfo has run once.
     */
    private PEPVolumeAnim animImage;
    private PEPVolumeAnim animImageSingle;

    /**
     * Public and replaced on each bind; refreshHotMatchCardInfo rebinds from it, so it must be
     * non-null before a refresh.
     */
    public PEHotMatchModel mModel = null;

    /**
     * Leaves from at its default 0, so this card gets the elevated, non-themed look.
     */
    public PECommonHotMatchCardItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PECommonHotMatchCardItem(Context context, AttributeSet attrs, Boolean isFocus) {
        super(context, attrs);
        from = 0;
        init(context);
    }

    /**
     * from is assigned before init, because init reads it to choose the card elevation. Only from
     * == 1 applies setThemeColor afterwards.
     */
    public PECommonHotMatchCardItem(Context context, AttributeSet attrs, Boolean isFocus, int from) {
        super(context, attrs);
        this.from = from;
        init(context);
        if (from == 1) {
            setThemeColor();
        }
    }

    public void setContext(Context context){
        mContext=context;
    }

    /**
     * Inflates the card layout, caches every child view, and replaces the layout params of several
     * children in code with sizes scaled by PEScreenUtils.getPxValue. Later methods cast these
     * params back to RelativeLayout or FrameLayout params, so the parent types chosen here must
     * stay consistent with the casts in handleDoubleActivityLayoutParams,
     * handleSingleActivityLayoutParams and loadActivityImg.
     */
    public void init(Context context){
        // Inflated with a null root and then added, so the inflated view's own root layout params
        // are ignored and FrameLayout's defaults apply.
        View view = LayoutInflater.from(context).inflate(com.ixsatro.appbusinessui.lib.R.layout.pe_item_hot_match_common,null);
        addView(view);

        card_view = (CardView) view.findViewById(com.ixsatro.appbusinessui.lib.R.id.card_view);
        // The themed variant (from == 1) is drawn flat, with no card shadow; every other value
        // gets elevation 2.
        if(from == 1){
            card_view.setCardElevation(0F);
        } else {
            card_view.setCardElevation(2F);
        }
        iv_bottom_activity_bg = (PESimpleDraweeView)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.iv_bottom_activity_bg);
        // Bottom activity banner: full width, 64 scaled units high, pinned to the bottom. The
        // 42-unit button margin in loadActivityImg is what lifts the buttons when this banner is
        // visible.
        RelativeLayout.LayoutParams iv_bottom_activity_bg_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,PEScreenUtils.INSTANCE.getPxValue(64, context));
        iv_bottom_activity_bg_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iv_bottom_activity_bg.setLayoutParams(iv_bottom_activity_bg_LayoutParams);
        iv_h_jj = (TextView)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.iv_h_jj);
        iv_g_jj = (TextView)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.iv_g_jj);

        ll_hot_match = (RelativeLayout)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.ll_hot_match);
        ll_match_info_double = (LinearLayout)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.ll_match_info_double);
        rl_match_info = (RelativeLayout)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.rl_match_info);
        ll_match_single = (FrameLayout)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.ll_match_single);
        rl_match_yy = (RelativeLayout)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.rl_match_yy);

        // Corner tip image sized 62 by 34 scaled units and anchored to the end edge. It is only
        // shown when the model carries a topIcon.
        RelativeLayout.LayoutParams iv_match_tip_LayoutParams = new RelativeLayout.LayoutParams(PEScreenUtils.INSTANCE.getPxValue(62, context),PEScreenUtils.INSTANCE.getPxValue(34, context));
        iv_match_tip_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        iv_match_tip = (PESimpleDraweeView) view.findViewById(com.ixsatro.appbusinessui.lib.R.id.iv_match_tip);
        iv_match_tip.setLayoutParams(iv_match_tip_LayoutParams);

        tv_header_title = (TextView)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.tv_header_title);
        tv_header_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,PEScreenUtils.INSTANCE.getPxValue(20, context));
        tv_status_desc = (TextView)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.tv_status_desc);
        tv_status_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX,PEScreenUtils.INSTANCE.getPxValue(20, context));
        ll_status_desc_single = (LinearLayout)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.ll_status_desc_single);
        //single 动画麦克风
        ll_anim_single = (LinearLayout)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.ll_anim_single);
        //double 动画麦克风
        ll_anim = (LinearLayout)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.ll_anim);
        ll_status_desc = (LinearLayout)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.ll_status_desc);
        // One params object is shared by both team logos, so a later change to it would resize
        // both at once.
        LinearLayout.LayoutParams clubLog = new LinearLayout.LayoutParams(PEScreenUtils.INSTANCE.getPxValue(44, context),PEScreenUtils.INSTANCE.getPxValue(44, context));
        clubLog.gravity = Gravity.CENTER_HORIZONTAL;
        iv_hName = (PESimpleDraweeView) view.findViewById(com.ixsatro.appbusinessui.lib.R.id.iv_hName);
        iv_hName.setLayoutParams(clubLog);
        tv_hName = (TextView)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.tv_hName);
        tv_hName.setTextSize(TypedValue.COMPLEX_UNIT_PX,PEScreenUtils.INSTANCE.getPxValue(22, context));

        iv_gName = (PESimpleDraweeView) view.findViewById(com.ixsatro.appbusinessui.lib.R.id.iv_gName);
        iv_gName.setLayoutParams(clubLog);
        tv_gName = (TextView)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.tv_gName);
        tv_gName.setTextSize(TypedValue.COMPLEX_UNIT_PX,PEScreenUtils.INSTANCE.getPxValue(22, context));
        tv_match_time = (TextView)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.tv_match_time);
        tv_match_time.setTextSize(TypedValue.COMPLEX_UNIT_PX,PEScreenUtils.INSTANCE.getPxValue(24, context));

        fl_player_type=(FrameLayout)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.fl_player_type);
        tv_player_type=(TextView)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.tv_player_type);

        fl_match_status = (FrameLayout)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.fl_match_status);
        //两队共用预约状态
        tv_yy = (TextView)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.tv_yy);
        tv_yy.setTextSize(TypedValue.COMPLEX_UNIT_PX,PEScreenUtils.INSTANCE.getPxValue(20, context));
        // Two-team booking button: 88 by 40 scaled units, centred at the bottom. Its bottomMargin
        // of 10 is overwritten on every bind by loadActivityImg.
        RelativeLayout.LayoutParams tv_yy_LayoutParams = new RelativeLayout.LayoutParams(PEScreenUtils.INSTANCE.getPxValue(88, context),PEScreenUtils.INSTANCE.getPxValue(40, context));
        tv_yy_LayoutParams.bottomMargin = PEScreenUtils.INSTANCE.getPxValue(10, context);
        tv_yy_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tv_yy_LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_yy.setLayoutParams(tv_yy_LayoutParams);

        // The two-team status strip uses the same bottom anchoring and margin as the booking
        // button, so the two overlap in one slot; btnStatusForDouble keeps only one of them
        // visible at a time.
        RelativeLayout.LayoutParams fl_match_status_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,PEScreenUtils.INSTANCE.getPxValue(40, context));
        fl_match_status_LayoutParams.bottomMargin = PEScreenUtils.INSTANCE.getPxValue(10, context);
        fl_match_status_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fl_match_status_LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        fl_match_status.setLayoutParams(fl_match_status_LayoutParams);




        // Single-event button row. Its bottom margin starts at 22 and is later switched between 22
        // and 42 by handleSingleActivityLayoutParams.
        FrameLayout.LayoutParams rl_match_yy_singleLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,PEScreenUtils.INSTANCE.getPxValue(40, context));
        rl_match_yy_singleLayoutParams.bottomMargin = PEScreenUtils.INSTANCE.getPxValue(22, context);
        rl_match_yy_singleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        rl_match_yy.setLayoutParams(rl_match_yy_singleLayoutParams);

        tv_vs = (TextView)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.tv_vs);
        LinearLayout.LayoutParams tv_vs_LinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        tv_vs_LinearLayout.topMargin = PEScreenUtils.INSTANCE.getPxValue(10, context);
        tv_vs_LinearLayout.gravity = Gravity.CENTER;
        tv_vs.setLayoutParams(tv_vs_LinearLayout);

        ll_jj_hf = (LinearLayout)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.ll_jj_hf);
        tv_jj = (TextView)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.tv_jj);
        tv_hf = (TextView)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.tv_hf);

        ll_match_info = (LinearLayout)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.ll_match_info);

        iv_fw = (PESimpleDraweeView)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.iv_fw);


        //single
        ll_match_info_one = (LinearLayout)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.ll_match_info_one_single);
        tv_collection = (TextView)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.tv_collection);
        tv_callback = (TextView)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.tv_callback);
        tv_content_single =(TextView) view.findViewById(com.ixsatro.appbusinessui.lib.R.id.tv_content_single);
        tv_match_title_single = (TextView)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.tv_match_title_single);
        tv_match_title_single.setTextSize(TypedValue.COMPLEX_UNIT_PX,PEScreenUtils.INSTANCE.getPxValue(22, context));
        tv_content_single.setTextSize(TypedValue.COMPLEX_UNIT_PX,PEScreenUtils.INSTANCE.getPxValue(18, context));
        tv_match_yy_single = (TextView)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.tv_match_yy_single);
        tv_match_yy_single.setTextSize(TypedValue.COMPLEX_UNIT_PX,PEScreenUtils.INSTANCE.getPxValue(20, context));

        // The single-event booking button and the collection/callback row are both centred in the
        // same parent, so btnStatusForSingle shows only one of them for a given state.
        RelativeLayout.LayoutParams tv_match_yy_single_LayoutParams = new RelativeLayout.LayoutParams(PEScreenUtils.INSTANCE.getPxValue(88, context),PEScreenUtils.INSTANCE.getPxValue(40, context));
        tv_match_yy_single_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv_match_yy_single.setLayoutParams(tv_match_yy_single_LayoutParams);


        ll_collection_callback_single = (LinearLayout)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.ll_collection_callback_single);

        RelativeLayout.LayoutParams ll_collection_callback_single_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,PEScreenUtils.INSTANCE.getPxValue(40, context));
        ll_collection_callback_single_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_collection_callback_single.setLayoutParams(ll_collection_callback_single_LayoutParams);


        tv_match_status_one = (TextView)view.findViewById(com.ixsatro.appbusinessui.lib.R.id.tv_match_status_one);
        tv_match_status_one.setTextSize(TypedValue.COMPLEX_UNIT_PX,PEScreenUtils.INSTANCE.getPxValue(20, context));


        // The single-event status line sits in the same bottom slot as rl_match_yy with the same
        // 22-unit margin, so the two replace each other visually.
        FrameLayout.LayoutParams ll_status_desc_singleLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,PEScreenUtils.INSTANCE.getPxValue(40, context));
        ll_status_desc_singleLayoutParams.bottomMargin = PEScreenUtils.INSTANCE.getPxValue(22, context);
        ll_status_desc_singleLayoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        ll_status_desc_single.setLayoutParams(ll_status_desc_singleLayoutParams);
        // Listeners are wired last, after every view they reference has been looked up.
        initListener();
    }

    /**
     * All eight sources share this card's onClick. ll_hot_match covers the card body, so any click
     * not taken by a child button reaches clickItem.
     */
    public void initListener(){
        tv_yy.setOnClickListener(this);
        tv_match_yy_single.setOnClickListener(this);
        ll_hot_match.setOnClickListener(this);
        iv_bottom_activity_bg.setOnClickListener(this);
        tv_jj.setOnClickListener(this);
        tv_hf.setOnClickListener(this);
        tv_collection.setOnClickListener(this);
        tv_callback.setOnClickListener(this);
    }





    /**
     * Rebinds the stored model, position and focus id with from reset to 0, so the default colours
     * are applied. It needs a prior setHotMatchCardInfo, or mModel is null.
     */
    public void refreshHotMatchCardInfo() {
        from = 0;
        setHotMatchCardInfo(mModel,mFocusId,mPostion);
    }

    /**
     * Same rebind as above, but with the caller's from, which also selects the colour path for
     * this pass.
     */
    public void refreshHotMatchCardInfo(int from) {
        this.from = from;
        setHotMatchCardInfo(mModel,mFocusId,mPostion);
    }



    /**
     * Binds one model into the reused card. Every branch sets visibility explicitly, so state left
     * over from the previous model is overwritten. model must be non-null, because it is
     * dereferenced at once.
     */
    public void setHotMatchCardInfo(PEHotMatchModel model, String focusid, int postion){
        mModel = model;
        // Runs with the current from before any model field is read below.
        mModel.updateDataFromIM(from);
        mPostion= postion;
        // Must come after mModel is assigned, because loadActivityImg reads mModel.androidShortPic
        // for the image URI.
        loadActivityImg(model);
        // The child-count check makes creation happen only once, so rebinding a recycled card does
        // not stack a second animation into the container.
        if (ll_anim_single.getChildCount() == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PEScreenUtils.INSTANCE.getPxValue(18, getContext()),PEScreenUtils.INSTANCE.getPxValue(18, getContext()));
            params.gravity = Gravity.CENTER_VERTICAL;
            animImageSingle = new PEPVolumeAnim(getContext(), volumeColor);
            animImageSingle.setLayoutParams(params);
            ll_anim_single.addView(animImageSingle);
        }
        if (ll_anim.getChildCount() == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PEScreenUtils.INSTANCE.getPxValue(18, getContext()),PEScreenUtils.INSTANCE.getPxValue(18, getContext()));
            params.gravity = Gravity.CENTER_VERTICAL;
            animImage = new PEPVolumeAnim(getContext(), volumeColor);
            animImage.setLayoutParams(params);
            ll_anim.addView(animImage);
        }
        // Must run after both animations exist, because for matchState 1 it calls
        // animImage.startAnim().
        setStatusDesc(model);



        // With from == 1 the colouring is left to setMatchStatusThemeColor. Otherwise state 1 gets
        // the pec140100 colour (also used by the volume animation) and every other state gets
        // pec010400.
        if(from == 1){
            setMatchStatusThemeColor(model.matchState);
        }else{
            tv_status_desc.setTextColor(model.matchState == 1 ? getResources().getColor(R.color.pec140100) : getResources().getColor(R.color.pec010400));
            tv_match_status_one.setTextColor(model.matchState == 1 ? getResources().getColor(R.color.pec140100) : getResources().getColor(R.color.pec010400));
        }
        // Only state 1 shows the volume animation containers. The animations themselves keep
        // running in onAttachedToWindow even while hidden.
        ll_anim.setVisibility(model.matchState == 1 ? View.VISIBLE : View.GONE);
        ll_anim_single.setVisibility(model.matchState == 1 ? View.VISIBLE : View.GONE);

        // An empty topIcon hides the corner tip, so a recycled card never shows the previous
        // model's icon.
        if(TextUtils.isEmpty(mModel.topIcon)){
            iv_match_tip.setVisibility(GONE);
        }else{
            iv_match_tip.setVisibility(VISIBLE);
            iv_match_tip.setImageURI(mModel.topIcon);
        }

        // Visibility is decided by matchBgPic alone. In dark mode matchBgPicDark is loaded
        // instead, so the view can be visible while the dark URI is empty.
        if(TextUtils.isEmpty(mModel.matchBgPic)){
            iv_fw.setVisibility(GONE);
        }else{
            iv_fw.setVisibility(VISIBLE);
            if(PEBusinessUILib.INSTANCE.getHostApi().getTheme().isDarkMode()){
                //暗色包 显示背景图
                iv_fw.setImageURI(mModel.matchBgPicDark);
            }else{
                //亮色包 显示背景图
                iv_fw.setImageURI(mModel.matchBgPic);
            }
        }

        // Advance badges appear only when the match is in state 2: advance "1" shows the home-side
        // badge and "2" the guest-side badge. Any other value, or any other state, hides both.
        if(TextUtils.isEmpty(mModel.advance)){
            iv_h_jj.setVisibility(GONE);
            iv_g_jj.setVisibility(GONE);
        }else{
            if("1".equals(mModel.advance)&&mModel.matchState == 2){
                iv_h_jj.setVisibility(VISIBLE);
                iv_g_jj.setVisibility(GONE);
            }else if("2".equals(mModel.advance)&&mModel.matchState == 2){
                iv_h_jj.setVisibility(GONE);
                iv_g_jj.setVisibility(VISIBLE);
            }else{
                iv_h_jj.setVisibility(GONE);
                iv_g_jj.setVisibility(GONE);
            }
        }

        // leagueType 1 and 8 use the two-team layout with logos and names; every other type uses
        // the single-event layout with title and subtitle. Both paths write model.desc into
        // tv_match_time.
        if(model.leagueType == 1||model.leagueType==8){
            //两队
            ll_match_info_double.setVisibility(VISIBLE);
            ll_match_single.setVisibility(GONE);
            tv_header_title.setText(model.leagueTitle);


            iv_hName.setImageURI(model.hIcon);
            iv_gName.setImageURI(model.gIcon);
            tv_hName.setText(model.hName);
            tv_gName.setText(model.gName);
            tv_match_time.setText(model.desc);
            btnStatusForDouble(model);
        }else{
            ll_match_info_double.setVisibility(GONE);
            ll_match_single.setVisibility(VISIBLE);
            handleViewForSingle(model);
            tv_match_time.setText(model.desc);
            btnStatusForSingle(model);

        }
    }


    /**
     * Moves the two-team booking button and status strip to the given bottom margin in scaled
     * units. It relies on init having given both views RelativeLayout params; the casts fail
     * otherwise.
     */
    public void handleDoubleActivityLayoutParams(int marginBotton){
        RelativeLayout.LayoutParams tv_yy_LayoutParams = (RelativeLayout.LayoutParams) tv_yy.getLayoutParams();
        tv_yy_LayoutParams.bottomMargin = PEScreenUtils.INSTANCE.getPxValue(marginBotton, getContext());
        tv_yy.setLayoutParams(tv_yy_LayoutParams);

        RelativeLayout.LayoutParams fl_match_status_LayoutParams = (RelativeLayout.LayoutParams) fl_match_status.getLayoutParams();
        fl_match_status_LayoutParams.bottomMargin = PEScreenUtils.INSTANCE.getPxValue(marginBotton, getContext());
        fl_match_status.setLayoutParams(fl_match_status_LayoutParams);
    }

    /**
     * Single-event counterpart: it shifts the button row and status line, whose params init made
     * FrameLayout params.
     */
    public void handleSingleActivityLayoutParams(int marginBotton){
        FrameLayout.LayoutParams rl_match_yy_singleLayoutParams = (FrameLayout.LayoutParams) rl_match_yy.getLayoutParams();
        rl_match_yy_singleLayoutParams.bottomMargin = PEScreenUtils.INSTANCE.getPxValue(marginBotton, getContext());
        rl_match_yy.setLayoutParams(rl_match_yy_singleLayoutParams);

        FrameLayout.LayoutParams ll_status_desc_singleLayoutParams = (FrameLayout.LayoutParams) ll_status_desc_single.getLayoutParams();
        ll_status_desc_singleLayoutParams.bottomMargin = PEScreenUtils.INSTANCE.getPxValue(marginBotton, getContext());
        ll_status_desc_single.setLayoutParams(ll_status_desc_singleLayoutParams);
    }

    /**
     * Decides whether the bottom banner shows and lifts the buttons to match. Example: on a phone
     * with androidShortPic set, matchState 1 and leagueType 8, the margin becomes 42 and the
     * banner becomes visible. With matchState 2, the margin is 22 and the banner is hidden. Any
     * exception is logged and the bind continues.
     */
    public void loadActivityImg(PEHotMatchModel model){
        try{
            // The banner is used only when the device is neither a large screen nor a foldable,
            // per PEDeviceUtils.
            if(!PEDeviceUtils.INSTANCE.isLargeScreen(getContext()) && !PEDeviceUtils.INSTANCE.isFoldDevice(getContext())){
                //除大屏
                if(model.leagueType == 1||model.leagueType==8){
                    // An empty banner URI means nothing occupies the bottom strip, so the default
                    // 22-unit margin is used regardless of state.
                    if(TextUtils.isEmpty(model.androidShortPic)){
                        handleDoubleActivityLayoutParams(22);
                    }else{
                        if(model.matchState == 0||model.matchState == 1){
                            handleDoubleActivityLayoutParams(42);
                        }else{
                            handleDoubleActivityLayoutParams(22);
                        }
                    }
                }else{
                    if(TextUtils.isEmpty(model.androidShortPic)){
                        handleSingleActivityLayoutParams(22);
                    }else{
                        if(model.matchState == 0||model.matchState == 1){
                            handleSingleActivityLayoutParams(42);
                        }else{
                            handleSingleActivityLayoutParams(22);
                        }
                    }
                }

                // This mirrors the margin logic above: the banner is visible exactly when a 42
                // margin was applied, that is a non-empty URI and matchState 0 or 1.
                if(TextUtils.isEmpty(model.androidShortPic)){
                    iv_bottom_activity_bg.setVisibility(GONE);
                }else{
                    if(model.matchState == 0||model.matchState == 1){
                        iv_bottom_activity_bg.setVisibility(VISIBLE);
                    }else{
                        iv_bottom_activity_bg.setVisibility(GONE);
                    }
                    // The URI is loaded whenever it is non-empty, even when the state keeps the
                    // banner hidden.
                    iv_bottom_activity_bg.setImageURI(mModel.androidShortPic);
                }
            }else{
                // 大屏或折叠屏不显示活动图片
                iv_bottom_activity_bg.setVisibility(GONE);
                // On large or foldable screens only the two-team controls are reset to 22 here.
                // The single-event margins keep whatever value they last had.
                RelativeLayout.LayoutParams tv_yy_LayoutParams = (RelativeLayout.LayoutParams) tv_yy.getLayoutParams();
                tv_yy_LayoutParams.bottomMargin = PEScreenUtils.INSTANCE.getPxValue(22, getContext());
                tv_yy.setLayoutParams(tv_yy_LayoutParams);

                RelativeLayout.LayoutParams fl_match_status_LayoutParams = (RelativeLayout.LayoutParams) fl_match_status.getLayoutParams();
                fl_match_status_LayoutParams.bottomMargin = PEScreenUtils.INSTANCE.getPxValue(22, getContext());
                fl_match_status.setLayoutParams(fl_match_status_LayoutParams);
            }
        }catch (Exception e){
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }

    }

    /**
     * Sets the single-event title and subtitle and positions their block. The top margin is 38
     * without a subtitle; with one, it is 22 when the measured title is narrower than the
     * available width and 6 otherwise. The margins are written into the existing params object in
     * place.
     */
    public void handleViewForSingle(PEHotMatchModel model){
        tv_match_title_single.setText(model.leagueTitle);
        tv_content_single.setText(model.subTitle);
        // Measures the title with the TextView's current paint, so the text size set in init
        // affects the result.
        int width = (int) tv_match_title_single.getPaint().measureText(model.leagueTitle);
        FrameLayout.LayoutParams ll_match_info_one_LayoutParams = (FrameLayout.LayoutParams) ll_match_info_one.getLayoutParams();
        // Available title width is 328 minus 24 minus 6 scaled units. If getPxValue returned its
        // input, this would be 298, and a title measuring 310 would take the 6-unit margin.
        int pWidth = PEScreenUtils.INSTANCE.getPxValue(328, getContext()) - PEScreenUtils.INSTANCE.getPxValue(24, getContext()) - PEScreenUtils.INSTANCE.getPxValue(6, getContext());
        if(TextUtils.isEmpty(model.subTitle)){
            ll_match_info_one_LayoutParams.topMargin = PEScreenUtils.INSTANCE.getPxValue(38, getContext());
        }else{
            PELogUtils.INSTANCE.e("scheduleItem", "leagueTitle=" + model.leagueTitle + "," + "pWidth > width=" + (pWidth > width) + ",pWidth=" + pWidth + ",width=" + width);
            if(pWidth > width){
                ll_match_info_one_LayoutParams.topMargin = PEScreenUtils.INSTANCE.getPxValue(22, getContext());
            }else{
                ll_match_info_one_LayoutParams.topMargin = PEScreenUtils.INSTANCE.getPxValue(6, getContext());
            }
        }
        ll_match_info_one_LayoutParams.leftMargin = PEScreenUtils.INSTANCE.getPxValue(12, getContext());
        ll_match_info_one_LayoutParams.rightMargin = PEScreenUtils.INSTANCE.getPxValue(12, getContext());
    }


    /**
     * Writes statusDesc and sets the play-type label. Only states 0 and unknown values show
     * fl_player_type from here; states 1, 2 and 3 hide it, though btnStatusForDouble may show it
     * again. State 3 still sets the label from liveType 2 ("动画直播") versus others ("视频直播").
     */
    public void setStatusDesc(PEHotMatchModel model){

        tv_status_desc.setText(model.statusDesc);
        // animImage must already exist, which setHotMatchCardInfo guarantees by creating it before
        // calling this method.
        if(model.matchState == 1){
            fl_player_type.setVisibility(GONE);
            animImage.startAnim();
        }else if(model.matchState == 2){
            fl_player_type.setVisibility(GONE);
        }else if(model.matchState == 3){
            fl_player_type.setVisibility(GONE);
            if(model.liveType == 2){
                tv_player_type.setText("动画直播");
            }else{
                tv_player_type.setText("视频直播");
            }
        }else{
            // Both liveType branches write the same statusDesc text.
            fl_player_type.setVisibility(VISIBLE);
            if(model.liveType == 1){
                tv_player_type.setText(model.statusDesc);
            }else{
                //其它直播
                tv_player_type.setText(model.statusDesc);
            }
        }
    }

    /**
     * Chooses the single-event controls for matchState. It first resets the button row to visible
     * and the status line to hidden, so each branch starts from a known state on a recycled card.
     */
    public void btnStatusForSingle(PEHotMatchModel model) {
        rl_match_yy.setVisibility(VISIBLE);
        ll_status_desc_single.setVisibility(GONE);
        tv_match_status_one.setText(model.statusDesc);
        // State 1 swaps the buttons for the status line and starts the single animation.
        // animImageSingle exists because setHotMatchCardInfo creates it first.
        if (model.matchState == 1) {
            tv_match_yy_single.setVisibility(GONE);
            ll_collection_callback_single.setVisibility(GONE);
            ll_status_desc_single.setVisibility(VISIBLE);
            animImageSingle.startAnim();
        } else if (model.matchState == 2) {
            tv_match_yy_single.setVisibility(GONE);
            ll_status_desc_single.setVisibility(GONE);
            if(from != 1){
                tv_match_status_one.setTextColor(getResources().getColor(R.color.pec010400));
            }
            // In state 2 the flags hasJJ and hasHF pick which link buttons appear: both, either
            // one, or, when neither is set, the status line in place of the whole button row.
            if (model.hasJJ && model.hasHF) {
                ll_collection_callback_single.setVisibility(VISIBLE);
                tv_collection.setVisibility(VISIBLE);
                tv_callback.setVisibility(VISIBLE);
            } else if (model.hasJJ) {
                ll_collection_callback_single.setVisibility(VISIBLE);
                tv_collection.setVisibility(VISIBLE);
                tv_callback.setVisibility(GONE);
            } else if (model.hasHF) {
                ll_collection_callback_single.setVisibility(VISIBLE);
                tv_collection.setVisibility(GONE);
                tv_callback.setVisibility(VISIBLE);
            } else {
                // Hiding rl_match_yy here removes the button row entirely, so the status line is
                // the only bottom content.
                rl_match_yy.setVisibility(GONE);
                ll_collection_callback_single.setVisibility(GONE);
                ll_status_desc_single.setVisibility(VISIBLE);
            }
        } else if (model.matchState == 3) {
            // State 3 hides the button row and shows the status line in pec010400 for every from
            // value, unlike state 2, where the colour is skipped when from == 1.
            tv_match_yy_single.setVisibility(VISIBLE);
            tv_collection.setVisibility(VISIBLE);
            tv_callback.setVisibility(VISIBLE);
            ll_collection_callback_single.setVisibility(GONE);
            rl_match_yy.setVisibility(GONE);
            ll_status_desc_single.setVisibility(VISIBLE);
            tv_match_status_one.setTextColor(getResources().getColor(R.color.pec010400));
        } else {
            // Every other state (for example 0) shows the booking button and then loads its booked
            // or unbooked look asynchronously via setBookState.
            tv_match_yy_single.setVisibility(VISIBLE);
            tv_collection.setVisibility(VISIBLE);
            tv_callback.setVisibility(VISIBLE);
            ll_collection_callback_single.setVisibility(GONE);
            tv_match_status_one.setText(model.statusDesc);
            setBookState(model, tv_match_yy_single);

        }
    }

    /**
     * Two-team counterpart of btnStatusForSingle. State 1 and state 2 show the score from allScore
     * in tv_vs. State 3 and other states clear and hide it; other states also show the booking
     * button. The info containers are forced visible first.
     */
    public void btnStatusForDouble(PEHotMatchModel model) {
        ll_match_info.setVisibility(VISIBLE);
        rl_match_info.setVisibility(VISIBLE);
        if (model.matchState == 1) {
            tv_vs.setVisibility(VISIBLE);
            fl_player_type.setVisibility(GONE);
            ll_status_desc.setVisibility(VISIBLE);
            tv_vs.setText(model.allScore);
            tv_yy.setVisibility(GONE);
            ll_jj_hf.setVisibility(GONE);
        } else if (model.matchState == 2) {
            tv_yy.setVisibility(GONE);
            fl_player_type.setVisibility(GONE);
            ll_status_desc.setVisibility(GONE);
            tv_vs.setVisibility(VISIBLE);
            tv_vs.setText(model.allScore);
            // Same hasJJ/hasHF selection as the single layout. When neither link exists, the
            // status strip is shown in place of the link row.
            if (model.hasJJ && model.hasHF) {
                ll_jj_hf.setVisibility(VISIBLE);
                tv_jj.setVisibility(VISIBLE);
                tv_hf.setVisibility(VISIBLE);
            } else if (model.hasJJ) {
                ll_jj_hf.setVisibility(VISIBLE);
                tv_jj.setVisibility(VISIBLE);
                tv_hf.setVisibility(GONE);
            } else if (model.hasHF) {
                ll_jj_hf.setVisibility(VISIBLE);
                tv_jj.setVisibility(GONE);
                tv_hf.setVisibility(VISIBLE);
            } else {
                ll_jj_hf.setVisibility(GONE);
                ll_status_desc.setVisibility(VISIBLE);
            }
        } else if (model.matchState == 3) {
            // State 3 hides the booking button but shows the player-type frame and status strip.
            // This overrides the GONE set in setStatusDesc, which ran earlier in the bind.
            fl_player_type.setVisibility(VISIBLE);
            tv_vs.setText("");
            tv_yy.setVisibility(GONE);
            ll_jj_hf.setVisibility(GONE);
            tv_vs.setVisibility(GONE);
            ll_status_desc.setVisibility(VISIBLE);
        } else {
            // The default branch clears tv_vs, so a score from a previous model does not reappear
            // when the card is reused.
            tv_vs.setText("");
            tv_yy.setVisibility(VISIBLE);
            ll_jj_hf.setVisibility(GONE);
            fl_player_type.setVisibility(VISIBLE);
            tv_vs.setVisibility(GONE);
            ll_status_desc.setVisibility(GONE);
            setBookState(model, tv_yy);
        }
    }

    /**
     * Sets the look of the given booking TextView (two-team or single); the parameter shadows the
     * field of the same name. When isAiqiyi() is true and qipuid is empty, the view is left
     * untouched. When isAiqiyi() is true and there is no login, the unbooked look is shown without
     * any query. Otherwise the host API is asked and the callback decides the look.
     */
    private void setBookState(PEHotMatchModel model, final TextView tv_yy) {
        if (PEBusinessLib.INSTANCE.isAiqiyi() && TextUtils.isEmpty(model.qipuid)) {
            return;
        }
        if (PEBusinessLib.INSTANCE.isAiqiyi() && !PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
            tv_yy.setBackgroundResource(com.ixsatro.appbusinessui.lib.R.drawable.pe_shap_no_yuyue);
            tv_yy.setTextColor(getResources().getColor(com.ixsatro.ui.lib.R.color.pec340900));
            tv_yy.setText("预约");
        } else {

            // Asynchronous: the callback writes into the captured TextView whenever it arrives,
            // even if the card has been rebound to another model in the meantime.
            PEBusinessUILib.INSTANCE.getHostApi().getPEHotMatchApi().
                    getMatchReservationStatus(getContext(), model, new IPEHotMatchSubscribeListener() {
                        // true gives the booked drawable, pec000200 text and "已预约"; false gives
                        // the same unbooked look as the logged-out case.
                        @Override
                        public void subscribeSuccess(boolean isSubscribe) {

                            if (isSubscribe) {
                                tv_yy.setBackgroundResource(com.ixsatro.appbusinessui.lib.R.drawable.pe_shap_has_yuyue);
                                tv_yy.setTextColor(getResources().getColor(com.ixsatro.ui.lib.R.color.pec000200));
                                tv_yy.setText("已预约");
                            } else {
                                tv_yy.setBackgroundResource(com.ixsatro.appbusinessui.lib.R.drawable.pe_shap_no_yuyue);
                                tv_yy.setTextColor(getResources().getColor(com.ixsatro.ui.lib.R.color.pec340900));
                                tv_yy.setText("预约");
                            }
                        }

                        // A failed status query falls back to the unbooked look rather than
                        // keeping the previous state.
                        @Override
                        public void subscribeError(String reason) {
                            tv_yy.setBackgroundResource(com.ixsatro.appbusinessui.lib.R.drawable.pe_shap_no_yuyue);
                            tv_yy.setTextColor(getResources().getColor(com.ixsatro.ui.lib.R.color.pec340900));
                            tv_yy.setText("预约");
                        }
                    });
        }
    }


    /**
     * Dispatches by view id. Every source except the two booking buttons also sends a card-click
     * report at the end, including the banner and the link buttons.
     */
    @Override
    public void onClick(View view) {
        // Starts true, and only the booking branches clear it, so booking clicks send a booking
        // report instead of a card report.
        boolean isNeedReportClickMatch = true;
        // A banner with its own androidJumpUri routes there after PEBizUtils.replaceUri; without
        // one it behaves like a card click.
        if(view.getId() == com.ixsatro.appbusinessui.lib.R.id.iv_bottom_activity_bg){
            if (!TextUtils.isEmpty(mModel.androidJumpUri)) {
                PEBusinessLib.INSTANCE.getRouterApi().jumpToWithUri(mContext, PEBizUtils.replaceUri(mModel.androidJumpUri,"news"));
            }else {
                clickItem();
            }
        }else if (view.getId() == com.ixsatro.appbusinessui.lib.R.id.tv_yy) {
            // The report is sent before the empty-qipuid and state-3 early returns, so those
            // clicks are still reported.
            isNeedReportClickMatch = false;
            // Must run before reservation, because it classifies the click by the button's current
            // text; "预约" reports "yuyue" and any other text reports "unyuyue".
            reportClickBook(view);
            if(PEBusinessLib.INSTANCE.isAiqiyi() && TextUtils.isEmpty(mModel.qipuid))return;
            // matchState 3 is refused with a toast and never reaches the reservation call.
            if (mModel.matchState == 3) {
                PEToastUtil.INSTANCE.showShortToast(getContext(), "本场比赛已延期!");
                return;
            }
            // When isAiqiyi() is true, booking needs a login. If the user is logged out, the
            // reservation runs only from the login success callback; a failed login books nothing.
            if (PEBusinessLib.INSTANCE.isAiqiyi()) {
                if (PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                    reservation(view);
                } else {
                    PEBusinessLib.INSTANCE.getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                        @Override
                        public void onSuccess(String pid) {
                            reservation(view);
                        }
                    });
                }
            } else {
                reservation(view);
            }
        } else if (view.getId() == com.ixsatro.appbusinessui.lib.R.id.tv_match_yy_single) {
            // Same flow as tv_yy, applied to the single-event booking button.
            isNeedReportClickMatch = false;
            reportClickBook(view);
            if(PEBusinessLib.INSTANCE.isAiqiyi() && TextUtils.isEmpty(mModel.qipuid))return;
            if (mModel.matchState == 3) {
                PEToastUtil.INSTANCE.showShortToast(getContext(), "本场比赛已延期!");
                return;
            }
            if (PEBusinessLib.INSTANCE.isAiqiyi()) {
                if (PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                    reservation(view);
                } else {
                    PEBusinessLib.INSTANCE.getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                        @Override
                        public void onSuccess(String pid) {
                            reservation(view);
                        }
                    });
                }
            } else {
                reservation(view);
            }
        } else if(view.getId() == com.ixsatro.appbusinessui.lib.R.id.tv_jj||view.getId() == com.ixsatro.appbusinessui.lib.R.id.tv_collection){
            PEBusinessLib.INSTANCE.getRouterApi().jumpToWithUri(mContext, PEBizUtils.replaceUri(mModel.jjJumpUri,"news"));
        }else if(view.getId() == com.ixsatro.appbusinessui.lib.R.id.tv_hf||view.getId() == com.ixsatro.appbusinessui.lib.R.id.tv_callback){
            PEBusinessLib.INSTANCE.getRouterApi().jumpToWithUri(mContext, PEBizUtils.replaceUri(mModel.hfJumpUri,"news"));
        }else if(view.getId() == com.ixsatro.appbusinessui.lib.R.id.ll_hot_match){
            clickItem();
        }
        // Runs after routing has already been started in the same call.
        if (isNeedReportClickMatch) {
            reportClickMatch();
        }
    }

    /**
     * Sends the booking request for mModel and, on success, re-reads the status and then reapplies
     * the button look. view is cast to TextView, so only the two booking buttons may be passed.
     * Errors at either step leave the button unchanged.
     */
    public void reservation(final View view) {
        PEBusinessUILib.INSTANCE.getHostApi().getPEHotMatchApi().
                toMatchReservation(getContext(), mModel, new IPEHotMatchSubscribeListener() {
                    // The isSubscribe flag from the booking call is not used; the fresh status
                    // query decides the next step.
                    @Override
                    public void subscribeSuccess(boolean isSubscribe) {
                        //这里需要再次调查询接口获取最新预约状态
                        PEBusinessUILib.INSTANCE.getHostApi().getPEHotMatchApi().
                                getMatchReservationStatus(getContext(), mModel, new IPEHotMatchSubscribeListener() {
                                    @Override
                                    public void subscribeSuccess(boolean isSubscribe) {
                                        // setBookState issues its own status query, so the look
                                        // shown comes from that second query, not from this
                                        // callback's argument.
                                        setBookState(mModel, (TextView) view);
                                    }

                                    @Override
                                    public void subscribeError(String reason) {
                                    }
                                });
                    }
                    @Override
                    public void subscribeError(String reason) {

                    }
                });
    }

    /**
     * Guards against a click before the first bind, when mModel is still null.
     */
    public void clickItem() {
        if (mModel != null) {
            PEMatchJumpUtils.INSTANCE.clickMatchItem(mContext, mModel);
        }
    }

    public void setThemeColor() {

    }


    public void setMatchStatusThemeColor(int status){

    }

    /**
     * When isAiqiyi() is true, a URI with the first prefix that also contains "page_key=h5" has
     * that prefix replaced; any other URI goes through handleIQiYiUri. uri must be non-null in
     * that case, since startsWith is called on it. Other builds return the input unchanged.
     */
    public String replaceUri(String uri) {
        //爱奇艺包逻辑
        if (PEBusinessLib.INSTANCE.isAiqiyi()) {
            if (uri.startsWith("xytynew") && uri.contains("page_key=h5")) {
                uri = uri.replace("xytynew", "iqytynew");
            } else {
                uri = handleIQiYiUri(uri);
            }
        }
        return uri;
    }

    /**
     * A null URI is returned as null. If PEBizUtils throws, the exception is logged and the
     * original URI is returned.
     */
    public String handleIQiYiUri(String jumpUri) {

        try {
            if (null != jumpUri)
                jumpUri = PEBizUtils.handleIQiYiUri(jumpUri, "news");
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }

        return jumpUri;
    }

    /**
     * Stops both animations while the card is off screen. The null checks cover a card detached
     * before its first bind.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(animImage != null)animImage.stopAnim();
        if(animImageSingle != null)animImageSingle.stopAnim();
    }


    /**
     * Restarts both animations on every attach, regardless of matchState, even though their
     * containers may be hidden.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(animImage != null)animImage.startAnim();
        if(animImageSingle != null)animImageSingle.startAnim();
    }

    /**
     * 上报点击卡片数据
     */
    private void reportClickMatch() {
        // Reports a one-based position: mPostion 0 is sent as "1".
        doSportsReportClick(String.valueOf(mPostion + 1));
    }

    /**
     * 预约点击上报
     */
    private void reportClickBook(View view) {
        // The instanceof check already excludes null, so any non-TextView source sends no booking
        // report.
        if (view != null && view instanceof TextView) {
            TextView tv = (TextView) view;
            // The text comparison uses the text set by setBookState, so a button still waiting for
            // its asynchronous status is classified by whatever text it currently shows.
            if("预约".equals(tv.getText())){
                doSportsReportClick("yuyue");
            }else{
                doSportsReportClick("unyuyue");
            }
        }
    }

    /**
     * All card reports go out under "MATCH_CARD", with the given selection name and this view as
     * the source. The page context is resolved from this view's context.
     */
    private void doSportsReportClick(String selectName) {
        // With no bound model the report still goes out, with an empty match id.
        String matchId = mModel != null ? mModel.matchId : "";
        ManualReporter.INSTANCE.reportViewClick("MATCH_CARD", selectName, matchId, "", new HashMap<>(),
                this, PEActivityUtils.INSTANCE.findPageContext(getContext()));
    }
}
