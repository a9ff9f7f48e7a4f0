/*
 * Renders one precision-operation card as a FrameLayout. The constructors inflate the layout from
 * getLayoutId and bind the child views. setData fills them from a TYAdTemplateBean, applies theme
 * colors looked up through the config repository and, for purchase creatives, builds a clickable
 * line of protocol links. Taps on close, buy, the protocol row and the protocol links are reported
 * through the statistic repository, with the method chosen by mType and by whether the creative is
 * a purchase, and are then passed to the click listener. setData must run before reportImpl or
 * clicks can report anything, and the repository and listener must be set before events occur.
 */
package com.ixsatro.business.operation.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ixsatro.base.util.ColorUtils;
import com.ixsatro.base.util.DrawableUtils;
import com.ixsatro.base.util.ScreenUtils;
import com.ixsatro.business.ContextVerifyUtils;
import com.ixsatro.business.R;
import com.ixsatro.business.StringUtils;
import com.ixsatro.business.api.data.TYDataApi;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.business.operation.callback.TYPrecisionOperationClickListener;
import com.ixsatro.business.operation.entity.TYPrecisionOperationConfigEntity;
import com.ixsatro.business.operation.repository.TYPrecisionOperationConfigRepository;
import com.ixsatro.business.operation.repository.TYPrecisionOperationStatisticRepository;

/**
 * 精准运营侧面组件的基类
 */
public class TYPrecisionOperationBaseComponent extends FrameLayout implements View.OnClickListener{

    /**
     * All bound once in init by id; an id absent from the inflated layout leaves its field null.
     */
    protected View mVOperationRoot,mLlOperationContent;
    protected View mVOperationContainer;
    protected ImageView mIvOperationBg;
    protected TextView mTvOperationTitle;
    protected TextView mTvOperationContent;
    protected TextView mTvOperationTips;
    /**
     * Serves as the buy button; its text is the price followed by landtext.
     */
    protected TextView mBtnOperationBuy;
    protected View mVOperationProtocol;
    protected View mViewProtocolTop;
    protected View mViewNoProtocolBottom;
    protected View mViewProtocolBottom;
    /**
     * Serves as a checkbox: its image is the only display of mIsAgreeProtocol and is set by
     * updateProtocolState.
     */
    protected ImageView mCbOperationProtocol;
    protected TextView mTvOperationProtocol;



    /**
     * Defaults to 0 unless a subclass assigns it; any value other than 0, 1 or 2 makes reportImpl
     * send only the generic impression and reportClk only the generic click.
     */
    protected int mType;//0表示补白1表示顶部。2表示底部
    protected TYAdTemplateBean mCreative;
    //是否同意了对应的协议
    protected boolean mIsAgreeProtocol;

    /**
     * While null, reportImpl and reportClk send nothing.
     */
    private TYPrecisionOperationStatisticRepository mDataRepository;
    /**
     * While null, clicks are still reported but not forwarded.
     */
    private TYPrecisionOperationClickListener mClickListener;


    public TYPrecisionOperationBaseComponent(Context context) {
        super(context);
        init(context,null);
    }

    public TYPrecisionOperationBaseComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public TYPrecisionOperationBaseComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }


    /**
     * Runs from every constructor, so in a subclass getLayoutId is called before that subclass's
     * field initializers and constructor body; an override must not read instance fields.
     */
    protected void init(Context context,AttributeSet attrs){
        View.inflate(context, getLayoutId(),this);

        //拦截下面的事件传递，让用户感觉点击空白不能关闭
        setClickable(true);
        setFocusable(true);

        mLlOperationContent = findViewById(R.id.ll_operation_content);
        mVOperationRoot = findViewById(R.id.iv_bottom_operation_root);
        mIvOperationBg = findViewById(R.id.iv_bottom_operation_bg);
        mTvOperationTitle = findViewById(R.id.tv_operation_title);
        mTvOperationContent = findViewById(R.id.tv_operation_content);
        mTvOperationTips = findViewById(R.id.tv_operation_tag);
        mBtnOperationBuy = findViewById(R.id.btn_operation_buy);
        mVOperationProtocol = findViewById(R.id.ll_operation_protocol_root);
        mViewProtocolTop = findViewById(R.id.v_protocol_top);
        mViewNoProtocolBottom = findViewById(R.id.v_no_protocol_bottom);
        mViewProtocolBottom = findViewById(R.id.v_protocol_bottom);
        mCbOperationProtocol = findViewById(R.id.cb_operation_protocol);
        mTvOperationProtocol = findViewById(R.id.tv_operation_protocol);


        // The protocol row, close button and buy button must exist in any layout returned by
        // getLayoutId, because these calls and the protocol-row calls in showProtocol and
        // hideProtocol have no null check.
        mVOperationProtocol.setOnClickListener(this);

        findViewById(R.id.btn_operation_close).setOnClickListener(this);

        mBtnOperationBuy.setOnClickListener(this);
    }


    /**
     * Builds the agreement text from the prefix string resource followed by each configured title
     * wrapped in 《》. Returns false without touching the TextView when none of the three configs
     * has a non-empty title.
     */
    private boolean refreshProtocol() {
        //会员相关协议配置
        TYDataApi.ProtocolConfig memberProtocol = TYDataApi.getInstance().getMemberProtocolConfig();
        TYDataApi.ProtocolConfig autoProtocol = TYDataApi.getInstance().getAutoRenewProtocolConfig();
        TYDataApi.ProtocolConfig privacyProtocol = TYDataApi.getInstance().getMemberPrivacyConfig();


        //协议是否存在
        int memberProtocolFlag = (memberProtocol!=null && !TextUtils.isEmpty(memberProtocol.getTitle()))?1:0;
        int autoProtocolFlag = (autoProtocol!=null && !TextUtils.isEmpty(autoProtocol.getTitle()))?1:0;
        int privacyProtocolFlag = (privacyProtocol!=null && !TextUtils.isEmpty(privacyProtocol.getTitle()))?1:0;


        if ((memberProtocolFlag==0) && (autoProtocolFlag==0) && (privacyProtocolFlag==0)){
            return false;
        }

        //会员协议
        ClickableSpan memberProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                reportClk("5");
                if(mClickListener!=null){
                    mClickListener.onProtocolConfigClick(TYDataApi.getInstance().getMemberProtocolConfig());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        //自动续费协议
        ClickableSpan autoRenewProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                reportClk("5");
                if(mClickListener!=null){
                    mClickListener.onProtocolConfigClick(TYDataApi.getInstance().getAutoRenewProtocolConfig());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        //隐私保护
        ClickableSpan privacyProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                reportClk("5");
                if(mClickListener!=null){
                    mClickListener.onProtocolConfigClick(TYDataApi.getInstance().getMemberPrivacyConfig());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.precision_operation_protocol));

        // Titles are appended in a fixed order: member, then auto-renew, then privacy; the first
        // two sit side by side with no separator.
        if (memberProtocolFlag == 1){
            int start = builder.length();
            builder.append("《").append(memberProtocol.getTitle()).append("》");
            int end = builder.length();
            builder.setSpan(memberProtocolSpan,start,end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//在start和end之间
        }

        if (autoProtocolFlag == 1){
            int start = builder.length();
            builder.append("《").append(autoProtocol.getTitle()).append("》");
            int end = builder.length();
            builder.setSpan(autoRenewProtocolSpan,start,end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//在start和end之间
        }

        // "和" goes only before the privacy title and only when another title precedes it. With
        // member and privacy present and auto-renew absent the text is prefix《member》和《privacy》,
        // while privacy alone gives prefix《privacy》.
        if ((memberProtocolFlag == 1 || autoProtocolFlag == 1) && privacyProtocolFlag == 1){
            builder.append("和");
        }

        if (privacyProtocolFlag == 1){
            int start = builder.length();
            builder.append("《").append(privacyProtocol.getTitle()).append("》");
            int end = builder.length();
            builder.setSpan(privacyProtocolSpan,start,end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//在start和end之间
        }

        // One color span covers the whole text, the prefix included.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.black_3)),0,builder.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // ClickableSpans receive taps only through LinkMovementMethod; the transparent highlight
        // hides the pressed background on a tapped link.
        mTvOperationProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mTvOperationProtocol.setHighlightColor(Color.TRANSPARENT);
        mTvOperationProtocol.setText(builder);

        return true;

    }




    /**
     * Hides the protocol row and its spacers and shows the no-protocol spacer instead; the spacers
     * are optional in a layout, hence their null checks, but the row itself is required.
     */
    protected void hideProtocol(){
        if (mViewProtocolTop!=null){
            mViewProtocolTop.setVisibility(GONE);
        }

        mVOperationProtocol.setVisibility(GONE);

        if (mViewProtocolBottom!=null){
            mViewProtocolBottom.setVisibility(GONE);
        }

        if (mViewNoProtocolBottom!=null){
            mViewNoProtocolBottom.setVisibility(VISIBLE);
        }
    }

    /**
     * Mirror of hideProtocol: shows the row and its spacers and hides the no-protocol spacer.
     */
    protected void showProtocol(){
        if (mViewProtocolTop!=null){
            mViewProtocolTop.setVisibility(VISIBLE);
        }

        mVOperationProtocol.setVisibility(VISIBLE);

        if (mViewProtocolBottom!=null){
            mViewProtocolBottom.setVisibility(VISIBLE);
        }

        if (mViewNoProtocolBottom!=null){
            mViewNoProtocolBottom.setVisibility(GONE);
        }
    }



    /**
     * Subclasses override this to inflate another layout; see init for the limit on overrides.
     */
    protected int getLayoutId(){
        return R.layout.layout_precision_operation_side;
    }


    /**
     * 设置曝光和点击统计上报用的仓库
     * @param repository
     */
    public void setDataRepository(TYPrecisionOperationStatisticRepository repository){
        mDataRepository = repository;
    }





    /**
     * 设置对应的去广告数据，对组件进行初始化
     * @param creative
     */
    public void setData(TYAdTemplateBean creative){
        // A null creative is stored before returning, so later impression and click reports and
        // the buy forward stop, while the views keep their previous content.
        mCreative = creative;
        if (mCreative==null){
            return;
        }

        // The icon is refreshed again after the isBuy branch at the end recomputes
        // mIsAgreeProtocol.
        updateProtocolState();

        // Without a theme, title and content share one fixed color and both backgrounds use their
        // default drawables.
        TYPrecisionOperationConfigEntity.ThemeDTO.ColorsDTO theme = getThemeColor();
        if (theme!=null){
            mTvOperationTitle.setTextColor(ColorUtils.parseRgba(theme.getColor1(),getColor(R.color.black_95)));
            mTvOperationContent.setTextColor(ColorUtils.parseRgba(theme.getColor2(),getColor(R.color.black_60)));

            // A missing or empty color3 selects the default button drawable; otherwise color3Arr
            // supplies a left-to-right gradient.
            if (theme.getColor3()==null || theme.getColor3().isEmpty()){
                mBtnOperationBuy.setBackgroundResource(R.drawable.bg_operation_buy_def);
            }else{
                // The same 45dp value fills all eight entries, an x and a y radius for each
                // corner, so every corner is rounded alike.
                int radiusPx = ScreenUtils.dip2px(getContext(),45);
                float[] radius=new float[]{radiusPx,radiusPx,radiusPx,radiusPx,radiusPx,radiusPx,radiusPx,radiusPx};

                GradientDrawable drawable = DrawableUtils.createDrawable(radius,theme.getColor3Arr(), GradientDrawable.Orientation.LEFT_RIGHT, R.color.transparent,true,0);
                mBtnOperationBuy.setBackground(drawable);
            }

            if (theme.getColor4()==null || theme.getColor4().isEmpty()){
                mTvOperationTips.setBackgroundResource(R.drawable.bg_operation_tips_def);
            }else{
                int radiusPx = ScreenUtils.dip2px(getContext(),45);
                // The last pair is 0, so in GradientDrawable's corner order (top-left, top-right,
                // bottom-right, bottom-left) the tips badge keeps its bottom-left corner square.
                float[] radius=new float[]{radiusPx,radiusPx,radiusPx,radiusPx,radiusPx,radiusPx,0,0};
                GradientDrawable drawable = DrawableUtils.createDrawable(radius,theme.getColor4Arr(), GradientDrawable.Orientation.LEFT_RIGHT, R.color.transparent,true,0);
                mTvOperationTips.setBackground(drawable);
            }
        }else{
            mTvOperationTitle.setTextColor(getColor(R.color.c_ff663800));
            mTvOperationContent.setTextColor(getColor(R.color.c_ff663800));

            mBtnOperationBuy.setBackgroundResource(R.drawable.bg_operation_buy_def);
            mTvOperationTips.setBackgroundResource(R.drawable.bg_operation_tips_def);
        }


        mTvOperationTitle.setText(mCreative.title);
        mTvOperationContent.setText(mCreative.subtitle);


        //按钮的文案
        String btnText = StringUtils.isEmptyOrNull(mCreative.getPrice())?"":mCreative.getPrice();
        btnText+=mCreative.landtext;
        mBtnOperationBuy.setText(btnText);


        // The tips badge is shown only when the tips text is non-empty.
        if (TextUtils.isEmpty(mCreative.getTips())){
            mTvOperationTips.setVisibility(GONE);
        }else{
            mTvOperationTips.setText(mCreative.getTips());
            mTvOperationTips.setVisibility(VISIBLE);
        }
        // Glide refuses loads for a destroyed activity, so the image is skipped when the context
        // check fails.
        if (ContextVerifyUtils.isContextValid(getContext())){
            Glide.with(getContext()).load(mCreative.getImage()).into(mIvOperationBg);
        }

        int parentWidth = mIvOperationBg.getMeasuredWidth();
        int parentHeight = mIvOperationBg.getMeasuredHeight();


        // A purchase card with protocols starts unchecked, so the user has to tick the box;
        // without protocols, or without a purchase, isAgreeProtocol returns true from the start.
        if (mCreative.isBuy()){//有购买按钮
            boolean isSuccess = refreshProtocol();
            if (isSuccess){//有协议的情况
                mIsAgreeProtocol = false;
                showProtocol();
            }else{//没有协议
                mIsAgreeProtocol = true;
                hideProtocol();
            }
        }else{
            mIsAgreeProtocol = true;
            hideProtocol();
        }
        updateProtocolState();

    }


    public void setClickListener(TYPrecisionOperationClickListener clickListener){
        mClickListener = clickListener;
    }


    /**
     * Called by whoever handles click type 2; the protocol row's own click only reports and
     * forwards, and never flips the state itself.
     */
    public void toggleProtocolCheckState(){
        mIsAgreeProtocol = !mIsAgreeProtocol;
        updateProtocolState();
    }

    /**
     * After setData this is false only for a purchase card that shows protocols, until it is
     * toggled.
     */
    public boolean isAgreeProtocol() {
        return mIsAgreeProtocol;
    }

    /**
     * Sends the creative's generic impression, then one slot impression chosen by mType (1 top, 0
     * normal, 2 bottom) and by isBuy; for example, mType 2 with isBuy true calls
     * repImpBottomWithShop. Nothing is sent unless both a repository and a creative are present.
     */
    protected void reportImpl(){
        if (mDataRepository!=null && mCreative!=null){
            mDataRepository.repAdImp(mCreative.getImp());

            if (mType==1){
                if (!mCreative.isBuy()){
                    mDataRepository.repImpTop(mCreative.getCont());
                }else{
                    mDataRepository.repImpTopWithShop(mCreative.getCont());
                }
            }else if (mType==0){
                if (!mCreative.isBuy()){
                    mDataRepository.repImpNorma(mCreative.getCont());
                }else{
                    mDataRepository.repImpNormaWithShop(mCreative.getCont());
                }
            }else if (mType==2){
                if (!mCreative.isBuy()){
                    mDataRepository.repImpBottom(mCreative.getCont());
                }else{
                    mDataRepository.repImpBottomWithShop(mCreative.getCont());
                }
            }
        }
    }


    /**
     * Type codes used in this class are "1" buy, "2" close, "4" protocol checked and "5" protocol
     * link. Only "1" also sends the generic ad click, and the slot method receives the type
     * together with cont.
     */
    protected void reportClk(String type){
        if (mDataRepository!=null && mCreative!=null){
            if (TextUtils.equals("1",type)){
                mDataRepository.repAdClk(mCreative.getClk());
            }
            if (mType==1){
                if (!mCreative.isBuy()){
                    mDataRepository.repClkTop(type,mCreative.getCont());
                }else{
                    mDataRepository.repClkTopWithShop(type,mCreative.getCont());
                }
            }else if (mType==0){
                if (!mCreative.isBuy()){
                    mDataRepository.repClkNorma(type,mCreative.getCont());
                }else{
                    mDataRepository.repClkNormaWithShop(type,mCreative.getCont());
                }
            }else if (mType==2){
                if (!mCreative.isBuy()){
                    mDataRepository.repClkBottom(type,mCreative.getCont());
                }else{
                    mDataRepository.repClkBottomWithShop(type,mCreative.getCont());
                }
            }
        }

    }

    private int getColor(int resId){
        return ContextCompat.getColor(getContext(),resId);
    }


    /**
     * Looks up the creative's theme key in the config repository and returns its light color set;
     * null when there is no creative or no matching theme.
     */
    private TYPrecisionOperationConfigEntity.ThemeDTO.ColorsDTO getThemeColor(){
        if (mCreative!=null){
            TYPrecisionOperationConfigEntity.ThemeDTO.T1DTO t1 = TYPrecisionOperationConfigRepository.getInstance().getTheme(mCreative.getTheme());
            if (t1!=null){
                return t1.getLight();
            }
        }

        return null;
    }




    @Override
    public void onClick(View v) {
        // Close reports "2" and forwards type 1 even when mCreative is null.
        if (v.getId() == R.id.btn_operation_close){
            reportClk("2");
            if(mClickListener!=null){
                mClickListener.onPrecisionOperationClick(mCreative,1);
            }
        }else if (v.getId() == R.id.btn_operation_buy){
            // Buy is always reported, which does nothing without a creative, but it is forwarded
            // as type 0 only when a creative is bound.
            reportClk("1");
            if (mCreative!=null){
                if(mClickListener!=null){
                    mClickListener.onPrecisionOperationClick(mCreative,0);
                }
            }

        }else if (v.getId() == R.id.ll_operation_protocol_root){
            // The flag read here is the state before the tap, since any toggle happens in the
            // listener called afterwards.
            if (!mIsAgreeProtocol){
                //只有从未同意到同意，才记为勾选
                reportClk("4");
            }

            // Forwarded as type 2 on every tap, whichever way the box is about to change.
            if(mClickListener!=null){
                mClickListener.onPrecisionOperationClick(mCreative,2);
            }
        }
    }


    /**
     * Picks the checked or unchecked icon from mIsAgreeProtocol; it runs after each change to that
     * field.
     */
    private void updateProtocolState(){
        mCbOperationProtocol.setImageResource(mIsAgreeProtocol?R.mipmap.ic_operation_protocol_checked:R.mipmap.ic_operation_protocol_unchecked);
    }

}
