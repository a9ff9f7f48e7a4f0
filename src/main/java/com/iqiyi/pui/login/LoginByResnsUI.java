/*
 * Re-login page for an account whose last login used a third-party service. It shows the
 * remembered avatar, the account name and one button for that service. setLastInfo, run after
 * initView, maps the last login way code to a Byte tag on rl_submit plus matching text and icon.
 * It replaces this page with the SMS login page when the code is missing, unparsable or unknown,
 * or when the service's option is unavailable. A click on rl_submit goes to reSnsLogin, which
 * checks the protocol box and then dispatches on that tag to the other-login view; that view also
 * receives activity results and is released with the view.
 */
package com.iqiyi.pui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;

import psdk.v.OWV;
import psdk.view.PCheckBox;
import psdk.view.PDV;

public class LoginByResnsUI extends AccountBaseUIPage{
    public static final String PAGE_TAG = "LoginByResnsUI";

    /**
     * These tags are stored on rl_submit by setLastInfo and read back in reSnsLogin. setTag boxes
     * them to Byte, which is why reSnsLogin tests instanceof Byte.
     */
    private static final byte TAG_WX = 0x01;
    private static final byte TAG_QQ = 0x02;
    private static final byte TAG_WB = 0x03;
    private static final byte TAG_BD = 0x04;

    private PDV avatar;
    private TextView tv_relogin_name, tv_submit;
    private PCheckBox checkBox;
    private View rl_submit;
    private OWV other_way_view;


    @Override
    protected int getContentLayoutId(){
        LoginFlow.get().setPageTag(PAGE_TAG);
        return R.layout.psdk_login_resns;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        // initView must run first, because setLastInfo writes to rl_submit and tv_submit and asks
        // other_way_view whether QQ or Weibo can be shown.
        initView();
        setLastInfo();
        PL.client().listener().onLoginUiCreated(mActivity.getIntent(),getRpage());
        onUICreated();
    }

    private void setLastInfo(){
        UserInfo user = PB.user();
        if(!PsdkUtils.isEmpty(user.getLastIcon())){
            // Renders the remembered icon as a circle by putting rounding params on the drawee
            // hierarchy before loading the URI.
            RoundingParams params = new RoundingParams();
            params.setRoundAsCircle(true);
            GenericDraweeHierarchy draweeHierarchy = avatar.getHierarchy();
            if(draweeHierarchy == null){
                draweeHierarchy = new GenericDraweeHierarchyBuilder(getResources()).build(); //需要的话自己创建
            }
            draweeHierarchy.setRoundingParams(params);
            avatar.setHierarchy(draweeHierarchy);
            avatar.setImageURI(Uri.parse(user.getLastIcon()));
        }else{
            avatar.setImageResource(R.drawable.psdk_my_main_login_img);
        }
        // The account name is shown even when the page is about to be replaced below.
        tv_relogin_name.setText(user.getUserAccount());
        boolean replaced = false;
        String lastLoginWay = UserBehavior.getLastLoginWay();
        if(!PsdkUtils.isEmpty(lastLoginWay)){
            // A non-numeric value leaves 0, which falls into the default branch. For example,
            // "abc" ends on the SMS page just like an empty value does.
            int integerWay = 0;
            try{
                integerWay = Integer.parseInt(lastLoginWay);
            }catch (NumberFormatException e){
                //ignore
            }
            switch(integerWay){
                case 29: // 微信
                    // Each service branch sets the tag only if its option is available; otherwise
                    // replaced is set and the page is swapped out. Case 1 sets its tag without any
                    // availability check.
                    if(OtherWayViewUtil.showWeixin(mActivity, false)){
                        rl_submit.setTag(TAG_WX);
                        tv_submit.setText(R.string.psdk_resns_wx);
                        tv_submit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psdk_icon_resns_wx, 0, 0, 0);
                    }else{
                        replaced = true;
                    }
                    break;
                case 4: // QQ
                    if(other_way_view.showQQ()){
                        rl_submit.setTag(TAG_QQ);
                        tv_submit.setText(R.string.psdk_resns_qq);
                        tv_submit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psdk_icon_resns_qq, 0, 0, 0);
                    }else{
                        replaced = true;
                    }
                    break;
                case 2: // 微博
                    if(other_way_view.showWeibo()){
                        rl_submit.setTag(TAG_WB);
                        tv_submit.setText(R.string.psdk_resns_wb);
                        tv_submit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psdk_icon_resns_wb, 0, 0, 0);
                    }else{
                        replaced = true;
                    }
                    break;
                case 1: // 百度
                    rl_submit.setTag(TAG_BD);
                    tv_submit.setText(R.string.psdk_resns_bd);
                    tv_submit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psdk_icon_resns_bd, 0, 0, 0);
                    break;
                default:
                    replaced = true;
                    break;
            }
        }else{
            replaced = true;
        }
        if(replaced){
            // Swaps in the SMS login page. On this path no tag was put on rl_submit.
            mActivity.replaceUIPage(UiId.LOGIN_SMS.ordinal(), true, null);
        }
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Showing the page again re-applies the top-right button and re-syncs the checkbox
            // icon with the activity's protocol state.
            initTopRightButton();
            if(mActivity instanceof PhoneAccountActivity){
                ((PhoneAccountActivity) mActivity).initSelectIcon(checkBox);
            }
        }
    }

    public void initView() {
        TextView tv_protocol = (TextView) includeView.findViewById(R.id.psdk_tv_protocol);
        PBUIHelper.buildDefaultProtocolText(mActivity, tv_protocol);
        avatar = (PDV) includeView.findViewById(R.id.phone_avatar_icon);
        tv_relogin_name = (TextView) includeView.findViewById(R.id.tv_relogin_name);

        checkBox = (PCheckBox) includeView.findViewById(R.id.psdk_cb_protocol_info);
        // 协议选中
        if (mActivity instanceof PhoneAccountActivity) {
            if (checkBox != null) {
                checkBox.setOnCheckedChangeListener(((PhoneAccountActivity) mActivity).onCheckedChangeListener);
                ((PhoneAccountActivity) mActivity).initSelectIcon(checkBox);
            }
        }
        tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
        rl_submit = includeView.findViewById(R.id.rl_submit);
        // The whole rl_submit area is the click target rather than tv_submit, which carries the
        // label and icon set in setLastInfo.
        rl_submit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                reSnsLogin();
            }
        });

        other_way_view = (OWV) includeView.findViewById(R.id.other_way_view);
        other_way_view.setFragment(this);
        initTopRightButton();
    }


    private void reSnsLogin(){
        // Same protocol gate as the SMS pages: with a PhoneAccountActivity host, nothing is
        // dispatched until PBLoginFlow reports the protocol as selected.
        if (mActivity instanceof PhoneAccountActivity) {
            // 协议是否被选中
            boolean isSelectProtocol = PBLoginFlow.get().isSelectProtocol();
            if (!isSelectProtocol) {
                PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
                return;
            }
        }
        Object viewTag = rl_submit.getTag();
        // A missing tag or an unmatched byte starts no login. For example, tag TAG_QQ (0x02) calls
        // doQQLogin on the other-login view.
        if(viewTag instanceof Byte){
            byte tag = (Byte)viewTag;
            switch (tag){
                case TAG_WX:
                    other_way_view.doWeixinLogin(mActivity);
                    break;
                case TAG_QQ:
                    other_way_view.doQQLogin(mActivity);
                    break;
                case TAG_WB:
                    other_way_view.doWeiboLogin(mActivity);
                    break;
                case TAG_BD:
                    other_way_view.doBaiduLogin(mActivity);
                    break;
            }
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the other-login view complete the service login started by reSnsLogin.
        if (other_way_view != null) {
            other_way_view.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(other_way_view != null){
            other_way_view.release();
        }
    }

    public PCheckBox getCheckBox() {
        return checkBox;
    }

    @Override protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected String getRpage() {
        return "re_sns_login";
    }
}
