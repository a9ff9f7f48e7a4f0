/*
 * Lets the user edit either their nickname or their self-introduction on one page, picked by a
 * type passed in the activity's transform Bundle. onViewCreated binds the views for that mode,
 * sets the length limit and the starting text, then sets up the top bar, the bottom tips and the
 * text watcher. Each edit updates the length counter, truncates text over the limit and enables
 * Save only when the text differs from the starting value. Save validates the length and uploads,
 * and on a server success writes the new value into the cached user and leaves. The isDirectBack
 * flag decides whether a back press leaves at once or first asks whether to save.
 */
package com.iqiyi.pexui.editinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.iqiyi.passportsdk.bean.NicknameRecInfo;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.iface.BaseHttpRequest;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.base.PUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.util.PBUIHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;

import psdk.v.PLL;
import psdk.view.PTextWatcher;

/**
 * 编辑昵称/个人简介页面
 */
public class PhoneEditRealInfoPage extends PUIPage implements View.OnClickListener {
    public static final String TAG = "PhoneEditRealInfoPage"+"-->";
    public static final  int TYPE_EDIT_NICKNAME=1;
    public static final  int TYPE_EDIT_SELFINFO=2;
    public static final  int MIN_NICKNAME_COUNT=4;
    public static final  int MAX_NICKNAME_COUNT=32;
    public static final  int MAX_SELFINTRO_COUNT=280;

    private TextView mTvTips,mTvContNum;
    private ImageView mIvClear;
    private EditText mEtInfo;
    /**
     * Either TYPE_EDIT_NICKNAME or TYPE_EDIT_SELFINFO, read from the transform Bundle and
     * defaulting to nickname; every later branch checks it.
     */
    private int mShowType;
    /**
     * "1" when the stored need-nickname (or need-self-intro) flag is false, otherwise "0"; sent
     * with every pingback from this page.
     */
    private String mMcnt;
    private String mRpage;
    private PLL mLlNickRec;
    /**
     * Starting text the Save button compares against: the name passed in the Bundle, or else the
     * value from the current login response.
     */
    private String mOriginEditInfo;
    private RecyclerView mRvNickRec;
    /**
     * Once true, onKeyDown passes back presses to the superclass and showClickBackDialog skips the
     * save prompt.
     */
    private boolean isDirectBack;
    /**
     * Length limit for the active mode, 32 for nickname or 280 for self-intro, shown as the
     * denominator of the counter.
     */
    private int maxCount;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected boolean needCommonBgColor() {
        return false;
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_fragment_edit_nickname_selfinfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rl_nickname = view.findViewById(R.id.rl_nickname);
        View rl_self_intro = view.findViewById(R.id.rl_self_intro);
        // Without a Bundle the type stays at its field default of 0, which is not
        // TYPE_EDIT_NICKNAME, so the self-intro branch runs.
        Object transformData = mActivity.getTransformData();
        if(transformData instanceof Bundle){
           Bundle bundle = (Bundle) transformData;
           mShowType = bundle.getInt("KEY_EDIT_REAL_INFO_TYPE",TYPE_EDIT_NICKNAME);
           mOriginEditInfo = bundle.getString("KEY_EDIT_INFO_IMPORT_NAME");
        }

        mTvTips = view.findViewById(R.id.psdk_tv_tips);
        mLlNickRec = view.findViewById(R.id.psdk_ll_nick_rec);

        UserInfo user = PB.user();
        if (mShowType == TYPE_EDIT_NICKNAME) {
            // mMcnt is read before the need-nickname flag is cleared by a successful save.
            mMcnt = !PBSpUtil.isNeedNickname()?"1":"0";
            mTvContNum = view.findViewById(R.id.psdk_tv_nickname_num_tips);
            mIvClear = view.findViewById(R.id.psdk_iv_nickname_clear);
            mEtInfo = view.findViewById(R.id.psdk_et_nickname);
            FontUtils.setBigSizeByLevel(mEtInfo, 1);
            mRvNickRec = view.findViewById(R.id.psdk_nick_rec);
            mEtInfo.setHint(R.string.psdk_editinfo_good_name_hint);

            maxCount = MAX_NICKNAME_COUNT;
            // Only the nickname layout has a clear icon, so mIvClear stays null in self-intro mode
            // and the watcher null-checks it.
            mIvClear.setOnClickListener(this);
            rl_nickname.setVisibility(View.VISIBLE);
            rl_self_intro.setVisibility(View.GONE);

            // The login nickname is used as the starting text only when the user is not flagged as
            // needing a nickname and no name was passed in.
            if(!PassportSpUtils.isNeedNickname() && PsdkUtils.isEmpty(mOriginEditInfo)){
                mOriginEditInfo = user.getLoginResponse().uname;
            }
            mRpage = "nkname_edit";
        }else{
            mMcnt = !PBSpUtil.isNeedSelfIntro()?"1":"0";
            mTvContNum = view.findViewById(R.id.psdk_tv_self_intro_num_tips);
            mEtInfo = view.findViewById(R.id.psdk_et_self_intro);
            FontUtils.setBigSizeByLevel(mEtInfo, 1);
            mEtInfo.setHint(R.string.psdk_editinfo_intro_hint);

            maxCount = MAX_SELFINTRO_COUNT;
            rl_nickname.setVisibility(View.GONE);
            rl_self_intro.setVisibility(View.VISIBLE);

            // Self-intro falls back to the stored intro whenever nothing was passed in, with no
            // need-flag check.
            if(PsdkUtils.isEmpty(mOriginEditInfo)){
                mOriginEditInfo = user.getLoginResponse().self_intro;
            }
            mRpage = "sign_edit";
        }
        PBPingback.show(mRpage,mMcnt);

        // initEditText runs last because setting the starting text fires the watcher, which
        // refreshes the Save button that initTopBtn has already set up.
        initTopBtn();
        initBottomTips();
        initEditText();
    }

    private void initEditText() {
        // The watcher runs on every change, including setText calls made by this page itself.
        mEtInfo.addTextChangedListener(new PTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editContent = String.valueOf(s);
                if(PsdkUtils.isEmpty(editContent) && mIvClear != null){
                    mIvClear.setVisibility(View.INVISIBLE);
                }else{
                    if(mIvClear != null ) {
                        mIvClear.setVisibility(View.VISIBLE);
                    }
                }
                int len = PsdkUtils.getTextLength(editContent);
                // Over the limit, the text is cut down; limitEditSize calls setText, which fires
                // this watcher again, and that second pass sees a valid length and takes the else
                // branch to update the counter.
                if(len > maxCount ){
                    if(mShowType == TYPE_EDIT_NICKNAME){
                        PToast.toast(mActivity,R.string.psdk_half_info_nickname_within_number);
                        limitEditSize(editContent,MAX_NICKNAME_COUNT);
                    }else{
                        PToast.toast(mActivity,R.string.psdk_intro_max);
                        limitEditSize(editContent,MAX_SELFINTRO_COUNT);
                    }
                }else{
                    // For example, a length of 10 in nickname mode shows "10/32".
                    mTvContNum.setText(len+"/"+maxCount);
                }
                refreshTopRightBtn();
            }
        });

        // Called after the watcher is added so the starting text fills in the counter, clear icon
        // and Save state through the watcher.
        initEditTextData();
    }

    private void initEditTextData() {
        if(!TextUtils.isEmpty(mOriginEditInfo)) {
            mEtInfo.setText(mOriginEditInfo);
            // Moves the cursor to the end of the starting text.
            mEtInfo.setSelection(mEtInfo.getText().toString().length());
        }else{
            // Empty text does not fire the watcher, so the counter and clear icon are set by hand
            // here.
            mTvContNum.setText("0/" + maxCount);
            if(mIvClear != null ) {
                mIvClear.setVisibility(View.INVISIBLE);
            }
        }
        mEtInfo.requestFocus();
        PBUIHelper.showSoftKeyboard(mEtInfo,mActivity);
    }
    // topBar设置
    private void initTopBtn() {
        PhoneAccountActivity mActivity = (PhoneAccountActivity) this.mActivity;
        ImageView topLeftBackBtn = mActivity.getTopLeftBackBtn();
        topLeftBackBtn.setVisibility(View.VISIBLE);
        topLeftBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点
                if(mShowType == TYPE_EDIT_NICKNAME){
                    PBPingback.click("back","top_navigation_bar","nkname_edit",mMcnt);
                }else{
                    PBPingback.click("back","top_navigation_bar","sign_edit",mMcnt);
                }
                onClickBackEvent();
            }
        });
        TextView topRightButton = mActivity.getTopRightButton();
        topRightButton.setVisibility(View.VISIBLE);
        topRightButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        // Save starts disabled; the watcher enables it through refreshTopRightBtn once the text
        // differs from mOriginEditInfo.
        topRightButton.setEnabled(false);
        topRightButton.setText(R.string.psdk_phone_my_account_save);
        FontUtils.setBigSizeByLevel(topRightButton, 2);
        topRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点
                if(mShowType == TYPE_EDIT_NICKNAME){
                    PBPingback.click("save_nkname","top_navigation_bar","nkname_edit",mMcnt);
                }else{
                    PBPingback.click("save_sign","top_navigation_bar","sign_edit",mMcnt);
                }
                hideSoftInput();
                // Saving goes through the length checks in updatePersonalInfo before any network
                // call.
                updatePersonalInfo();
            }
        });
    }

    private void refreshTopRightBtn() {
        PhoneAccountActivity mActivity = (PhoneAccountActivity) this.mActivity;
        TextView topRightButton = mActivity.getTopRightButton();
        topRightButton.setEnabled(isInfoChanged());
    }

    private boolean isInfoChanged() {
        String content = mEtInfo.getText().toString();
        // A plain string comparison, so typing and then restoring the starting text disables Save
        // again.
        return !content.equals(mOriginEditInfo);
    }

    private void hideSoftInput() {
        PBUIHelper.hideSoftkeyboard(mActivity);
    }
    /**
     * 点击返回键后的响应事件
     */
    private void onClickBackEvent() {
        // 隐藏软键盘
        PBUIHelper.hideSoftkeyboard(mActivity);
        showClickBackDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are intercepted so the save prompt can be shown, until isDirectBack is set.
        if (!isDirectBack && keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBackEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 如果用户资料信息有更改，显示信息更改弹窗
     */
    private void showClickBackDialog() {
        if(!isAdded()){
            return;
        }
        UserInfo user = PB.user();
        // The prompt compares against the value in the login response, not mOriginEditInfo, so an
        // imported name counts as a change here.
        String originSelfInfo = mShowType == TYPE_EDIT_NICKNAME ? user.getLoginResponse().uname : user.getLoginResponse().self_intro;
        String editInfo = mEtInfo.getText().toString();
        // Empty text, a direct-back state or unchanged text leave at once without asking.
        if(!TextUtils.isEmpty(editInfo) && !isDirectBack && !editInfo.equals(originSelfInfo)) {
            ConfirmDialog.show(mActivity,null,
                    getString(R.string.psdk_phone_my_account_is_save),
                    getString(R.string.psdk_phone_my_account_not_save),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isDirectBack = true;
                            jumpToPreviousPage();
                        }
                    },
                    getString(R.string.psdk_phone_my_account_save),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing save runs the same validation and upload as the top-bar
                            // Save button.
                            updatePersonalInfo();
                        }
                    });
        } else {
            jumpToPreviousPage();
        }
    }
    private void jumpToPreviousPage() {
        // Set before sending the back key so that any back press reaching onKeyDown afterwards
        // goes to the superclass instead of reopening the prompt.
        isDirectBack = true;
        mActivity.sendBackKey();
    }
    /**
     * 保存修改个人信息结果
     */
    private void updatePersonalInfo() {
        String content = mEtInfo.getText().toString();
        int len = PsdkUtils.getTextLength(content);
        if(mShowType == TYPE_EDIT_NICKNAME){
            // Nicknames must have a length from 4 to 32 by PsdkUtils.getTextLength; self-intros
            // have only the 280 upper bound, so an empty intro can be saved.
            if(len > MAX_NICKNAME_COUNT || len < MIN_NICKNAME_COUNT) {
                PToast.toast(mActivity.getApplicationContext(), R.string.psdk_half_info_nickname_must_be_legal);
                return;
            }
            // Nickname mode sends the text as the name and an empty intro; self-intro mode does
            // the reverse.
            updatePersonalInfo(content,"");
        }else{
            if(len > MAX_SELFINTRO_COUNT) {
                PToast.toast(mActivity.getApplicationContext(), R.string.psdk_intro_max);
                return;
            }
            updatePersonalInfo("",content);
        }
    }
    private void updatePersonalInfo(String realName, String selfIntro) {
        UserInfo user = PB.user();
        // No login response means no upload and no message.
        if (user.getLoginResponse() == null) {
            return;
        }
        uploadPersonInfo(realName,selfIntro);
    }


    private void uploadPersonInfo(final String realName, final String selfIntro) {
        // The loading bar is not cancelable while the request runs.
        mActivity.showLoadingBar(getString(R.string.psdk_tips_saving), false);
        PassportExtraApi.updateNicknameOrIntro(realName, selfIntro,new ICallback<String>(){
            @Override
            public void onSuccess(String response) {
                // The loading bar is dismissed before the isAdded check, so it closes even if the
                // page has been detached.
                mActivity.dismissLoadingBar();
                if(!isAdded()){
                    return;
                }
                JSONObject result = null;
                try {
                    result = new JSONObject(response);
                } catch (JSONException e) {
                    PassportLog.d(TAG,e.getMessage());
                    PToast.toast(mActivity.getApplicationContext(), R.string.psdk_half_info_save_failed);
                    return;
                }
                String code = PsdkJsonUtils.readString(result, "code");
                String msg = PsdkJsonUtils.readString(result, "msg");
                // Only "A00000" counts as saved; the cached user is updated, then the page leaves
                // without prompting.
                if ("A00000".equals(code)){
                    PToast.toast(mActivity.getApplicationContext(),R.string.psdk_half_info_save_success);
                    updateLocalData();
                    isDirectBack = true;
                    jumpToPreviousPage();
                }else {
                    if ("P00181".equals(code)){
                        // After "P00181" the error message still shows, but the next back press
                        // leaves without the save prompt.
                        isDirectBack = true;
                    }
                    if("P00600".equals(code)){
                        // After "P00600" the page fetches recommendations for the rejected name
                        // and puts the server's candidateNick into the field.
                        nickRecommend(realName);
                        UpdateRecommendNick(result);
                    }
                    PToast.toast(mActivity.getApplicationContext(), msg);
                }
            }

            @Override
            public void onFailed(Object o) {
                if(!isAdded()){
                    return;
                }
                mActivity.dismissLoadingBar(false, getString(R.string.psdk_tips_network_fail_and_try), null);
                // A network failure also fetches nickname recommendations, but only on the
                // nickname page, which holds the recommendation list.
                if(mShowType == TYPE_EDIT_NICKNAME){
                    nickRecommend(realName);
                }
            }
        });
    }

    /**
     * Replaces the field text with data.candidateNick only in nickname mode and only when the
     * value is non-empty; the watcher then updates the counter and Save state.
     */
    private void UpdateRecommendNick(JSONObject result){
        if(result == null){
            return;
        }
        String nick;
        JSONObject dataOj = PsdkJsonUtils.readObj(result, "data");
        nick = PsdkJsonUtils.readString(dataOj,"candidateNick");
        if(!PBUtils.isEmpty(nick)){
            if(mShowType == TYPE_EDIT_NICKNAME && mEtInfo!=null){
                mEtInfo.setText(nick);
            }
        }
    }

    /**
     * Asks the server for nicknames based on the given one; on "A00000" with a non-empty list it
     * shows them below the field, and any other result is only logged.
     */
    private void nickRecommend(String nickname){
        PassportExtraApi.getNickRecommend(nickname, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if(!isAdded()){
                    return;
                }
                String code = PsdkJsonUtils.readString(result, "code");
                if ("A00000".equals(code)) {
                    JSONArray nickArray = PsdkJsonUtils.readArray(result, "data");
                    List<NicknameRecInfo> nicknameRecInFoList = NicknameRecInfo.getNicknameRecInfoList(nickArray);
                    if(nicknameRecInFoList.size()>0) {
                        setNickRv(nicknameRecInFoList);
                    }
                } else {
                    PBLog.d(TAG,"nickRecommend code is " + code);
                }
            }
            @Override
            public void onFailed(Object o) {
                PBLog.d(TAG,"nickRecommend onFailed");
            }
        });
    }

    /**
     * 更新本地数据
     */
    private void updateLocalData() {
        // Works on a copy of the user, edits its login response and installs it with
        // setCurrentUser, so the new value and cleared need flag appear together.
        UserInfo user = PB.cloneUserInfo();
        String editInfo = mEtInfo.getText().toString();
        if(mShowType == TYPE_EDIT_NICKNAME){
            user.getLoginResponse().uname = editInfo;
            // Clearing the flag makes a later visit treat the user as already having a nickname.
            PBSpUtil.setNeedNickname(false);
            PBPingback.click("save_nkname_suc","",mRpage,mMcnt);
        }else{
            user.getLoginResponse().self_intro = editInfo;
            PBSpUtil.setNeedSelfIntro(false);
            PBPingback.click("save_sign_suc","",mRpage,mMcnt);
        }
        PB.setCurrentUser(user);
    }

    private void initBottomTips() {
        // Uses the stored tips description when present, otherwise requests it and applies the
        // response directly.
        String des = PBSpUtil.getEditInfoDes();
        if(PsdkUtils.isEmpty(des)){
            BaseHttpRequest.requestEditInfoDes(new ICallback<String>() {
                @Override
                public void onSuccess(String o) {
                    refreshTips(o);
                }

                @Override
                public void onFailed(Object o) {
                    PassportLog.d(TAG,"tips is null ,so return");
                }
            });
        }else{
            refreshTips(des);
        }
    }

    private void refreshTips(String tips){
        try {
            JSONArray tipsArray = new JSONArray(tips);
            // The tips JSON is an array: element 0 holds the nickname tip and element 1 the
            // self-intro tip, each with a "msg" field.
            JSONObject tipsOj = PsdkJsonUtils.readObj(tipsArray, (mShowType == TYPE_EDIT_NICKNAME ? 0 : 1));
            String msg = PsdkJsonUtils.readString(tipsOj, "msg");
            // An empty or missing msg leaves the layout's default tip text.
            if (!PsdkUtils.isEmpty(msg)) {
                mTvTips.setText(msg);
            }
        } catch (JSONException e) {
            PassportLog.d(TAG,e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if(vid == R.id.psdk_iv_nickname_clear){
            // Clearing fires the watcher, which hides the icon, shows "0/32" and refreshes Save.
            mEtInfo.setText(null);
        }
    }

    /**
     * 昵称不超过32个字符，简介不超过280个字符，超过最大可编辑值后截断
     */
    private void limitEditSize(String editContent,int needLimitCount) {
        // Drops one trailing character at a time until the measured length fits, so text pasted at
        // 35 against a limit of 32 loses characters from the end until getTextLength reports 32 or
        // less.
        while (PsdkUtils.getTextLength(editContent) > needLimitCount) {
            editContent = editContent.substring(0, editContent.length() - 1);
        }
        // The cursor position is saved before setText and clamped to the new length afterwards, so
        // it never points past the end of the text.
        int selectionEnd = mEtInfo.getSelectionEnd();
        mTvContNum.setText(PsdkUtils.getTextLength(editContent) + "/" + maxCount);
        mEtInfo.setText(editContent);
        mEtInfo.setSelection(Math.min(selectionEnd, editContent.length()));
    }
    private void setNickRv(List<NicknameRecInfo> nicknameRecInFoList) {
        // Makes the recommendation area visible and installs a new adapter each time
        // recommendations arrive.
        mLlNickRec.setVisibility(View.VISIBLE);
        //设置Adapter
        NickRecommendAdapter nickRecommendAdapter = new NickRecommendAdapter(nicknameRecInFoList,mActivity);
        nickRecommendAdapter.setClickNickListener(new NickRecommendAdapter.ClickNickListener() {
            @Override
            public void clickNick(NicknameRecInfo nicknameRecInfo) {
                if(nicknameRecInfo != null){
                    String nicknameRec = nicknameRecInfo.nickName;
                    if(!TextUtils.isEmpty(nicknameRec)){
                        mEtInfo.setText(nicknameRec);
                        // The chosen name replaces the text with the cursor at the end, and the
                        // watcher then updates the counter and Save state.
                        mEtInfo.setSelection(mEtInfo.getText().length());
                        PBPingback.click(nicknameRecInfo.type,"nick_recommend",mRpage);
                    }
                }
            }
        });
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mActivity);
        //主轴方向
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

        mRvNickRec.setLayoutManager(flexboxLayoutManager);
        mRvNickRec.setAdapter(nickRecommendAdapter);

        PBPingback.click(null,"nick_recommend",mRpage);
    }
}
