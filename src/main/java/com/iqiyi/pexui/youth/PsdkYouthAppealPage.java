/*
 * Runs an appeal page for youth mode, shown in one of two layouts chosen by a page type that
 * arrives from the host activity. The page is either an identity form (phone number plus an
 * uploaded ID photo) or a check of the last digits of the ID number. onViewCreated must parse the
 * passed Bundle first, then bind the views, then pick the layout, because the layout methods read
 * the parsed JSON and write into the bound views. Photo picking and upload go through
 * EditNameIconViewHolder, which reports back through the IEditInfoUI callbacks here. Submitting
 * calls PsdkYouthApi.checkRealName or verifyIdentityTailNum, and the result is shown in a dialog,
 * a toast or a route to another page.
 */
package com.iqiyi.pexui.youth;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.youth.PsdkYouthApi;
import com.iqiyi.passportsdk.register.RequestCallbackNew;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pexui.editinfo.EditNameIconViewHolder;
import com.iqiyi.pexui.editinfo.IEditInfoUI;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.base.PUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.util.PBKeyboardUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import psdk.view.PDV;
import psdk.v.PLL;
import psdk.view.PTextWatcher;

public class PsdkYouthAppealPage extends PUIPage implements View.OnClickListener, IEditInfoUI {
    private static final String TAG = "PsdkYouthAppealPage--->";

    /**
     * Country code passed both to the phone length check and to checkRealName, so the two always
     * agree.
     */
    public static final String AREA_CODE = "86";

    //上传身份证
    private static final int PAGE_TYPE_UPLOAD_IDENTITY = 0;
    //需要重新上传身份证
    private static final int PAGE_TYPE_RE_UPLOAD_IDENTITY = 1;
    //需要验证尾号
    private static final int PAGE_TYPE_VERIFY_IDENTITY_TAIL = 2;

    /**
     * Read with Bundle.getInt, so a missing key yields 0 and selects the upload-identity layout.
     */
    private int mPageShowType;

    //标记是否上传了身份证照片
    private boolean isPicUpload = false;

    /**
     * mRealNameTv belongs to the identity layout and mRealNameTailTv to the tail layout; initData
     * fills both with the same name.
     */
    private TextView mRealNameTv, mUploadPicTv, mSubmitTv, mRealNameTailTv;
    private EditText mPhoneNumEt;
    private ImageView mPhoneNumClearIv;
    private PDV mIdentityPicIv;
    private EditNameIconViewHolder mUploadPicHolder;

    //尾号验证界面
    private ImageView mTailIdentityClearIv;
    //需要输入的身份证尾号长度
    private int mTailCountNum;
    private TextView mIdentityTailTipTv, mIdentityTailTopTipsTv, mTailSubmitTv;
    private EditText mTailIdentityEt;

    //上传身份证界面图片全屏
    private PDV mFullIdentityPicIv;
    private PLL mIdentityLayout, mIdentityTailLayout, mFullPicLayout;
    private boolean mShowIdentityPic = false;

    //页面传过来的json对象，包含进度码、真实姓名等信息
    private JSONObject mDataJson;

    private String mRealName;

    //进度码信息
    private String mProcessId;

    //上传后的图片url
    private String mUploadIdentityUrl;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_layout_youth_appeal;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        parseTransData();
        initView(rootView);
        showLayoutByPageType(mPageShowType, mDataJson);
    }

    private void parseTransData() {
        // If the transferred object is not a Bundle, nothing is set: the page type stays 0 and
        // mDataJson stays null, so the upload layout appears with no real name and a null process
        // id.
        Object obj = mActivity.getTransformData();
        if (obj instanceof Bundle) {
            Bundle bundle = (Bundle) obj;
            mPageShowType = bundle.getInt("youth_page_type");
            String data = bundle.getString("youth_json_data");
            if (!PsdkUtils.isEmpty(data)) {
                try {
                    // A parse failure is only logged, leaving mDataJson null; the show methods
                    // then skip their JSON reads but still switch the layout.
                    mDataJson = new JSONObject(data);
                } catch (JSONException e) {
                    PBExceptionUtils.printStackTrace(e);
                }
            }
        }
    }

    private void initView(View rootView) {
        mIdentityLayout = rootView.findViewById(R.id.psdk_ll_identity_layout);//包含真实姓名、手机号、上传照片布局
        // All three layouts start hidden, and showLayoutByPageType later makes exactly one of the
        // two form layouts visible; the full-screen photo layout is only opened by
        // showIdentityPic.
        mIdentityLayout.setVisibility(View.GONE);
        mIdentityTailLayout = rootView.findViewById(R.id.psdk_ll_identity_tail_layout);//包含真实姓名、身份证尾号布局
        mIdentityTailLayout.setVisibility(View.GONE);
        mFullPicLayout = rootView.findViewById(R.id.psdk_ll_full_pic);//全屏显示身份证照片布局
        mFullPicLayout.setVisibility(View.GONE);

        mRealNameTv=rootView.findViewById(R.id.psdk_tv_realname);
        mPhoneNumEt=rootView.findViewById(R.id.psdk_et_phone_num);
        mPhoneNumClearIv=rootView.findViewById(R.id.psdk_phone_clear);
        mPhoneNumClearIv.setOnClickListener(this);
        mUploadPicTv=rootView.findViewById(R.id.psdk_click_upload_tv);
        mUploadPicTv.setOnClickListener(this);

        mIdentityPicIv = rootView.findViewById(R.id.psdk_iv_identity_pic);
        mIdentityPicIv.setOnClickListener(this);

        mFullIdentityPicIv = rootView.findViewById(R.id.psdk_iv_full_pic);
        mFullIdentityPicIv.setOnClickListener(this);

        // The page is passed in twice, once as the click listener and once as the IEditInfoUI that
        // receives upload results such as onUploadSuccess.
        mUploadPicHolder = new EditNameIconViewHolder(mActivity, this, this, rootView, null);

        //上传的身份证照片显示控件
        mUploadPicHolder.iv_avatar = mIdentityPicIv;
        mUploadPicHolder.initView(true);

        mSubmitTv=rootView.findViewById(R.id.psdk_tv_submit_check);//提交审核按钮
        mSubmitTv.setOnClickListener(this);
        mPhoneNumEt.addTextChangedListener(new PTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field does not re-check the submit button, so clearing the number
                // leaves the button in whatever state it already had.
                if (s.length() > 0) {
                    checkSubmitBtnStatus();
                }
                setPhoneNumClearVisibility(s.length() > 0);
            }
        });
        mPhoneNumEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    boolean isEmpty = PsdkUtils.isEmpty(mPhoneNumEt.getText().toString());
                    setPhoneNumClearVisibility(!isEmpty);
                } else {
                    setPhoneNumClearVisibility(false);
                }
            }
        });

        mRealNameTailTv=rootView.findViewById(R.id.psdk_tv_tail_real_name);
        mTailIdentityEt=rootView.findViewById(R.id.psdk_et_tail_identity_card);
        mTailIdentityClearIv=rootView.findViewById(R.id.psdk_tail_identity_clear);
        mTailIdentityClearIv.setOnClickListener(this);
        mIdentityTailTipTv=rootView.findViewById(R.id.psdk_tv_tail_identity_tips);
        mIdentityTailTopTipsTv=rootView.findViewById(R.id.psdk_tv_tail_top_tips);
        mTailSubmitTv=rootView.findViewById(R.id.psdk_tv_tail_submit);
        mTailSubmitTv.setOnClickListener(this);
        mTailIdentityEt.addTextChangedListener(new PTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The tail submit button is enabled only when the length exactly matches the
                // expected suffix length; with mTailCountNum still 0 an empty field enables it,
                // but onClickTailSubmit rejects empty input.
                mTailSubmitTv.setEnabled(s.length() == mTailCountNum);
                setIdentityClearVisibility(s.length() > 0);
            }
        });

        mTailIdentityEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    boolean isEmpty = PsdkUtils.isEmpty(mTailIdentityEt.getText().toString());
                    setIdentityClearVisibility(!isEmpty);
                } else {
                    setIdentityClearVisibility(false);
                }
            }
        });
    }

    private void setPhoneNumClearVisibility(boolean visibility) {
        // INVISIBLE rather than GONE keeps the icon's space in the row, so the input width does
        // not jump as text is typed.
        mPhoneNumClearIv.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    private void setIdentityClearVisibility(boolean visibility){
        mTailIdentityClearIv.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    private void initData() {
        // An empty or null name keeps whatever text the layout XML already holds.
        if (PsdkUtils.isEmpty(mRealName)) {
            return;
        }
        mRealNameTv.setText(mRealName);
        mRealNameTailTv.setText(mRealName);
    }

    private void showLayoutByPageType(int type, JSONObject dataJson) {
        switch (type) {
            case PAGE_TYPE_UPLOAD_IDENTITY:
                // 上传身份证
                showNeedIdentityCardLayout(dataJson);
                break;
            case PAGE_TYPE_RE_UPLOAD_IDENTITY:
                //需要重新上传身份证
                showEnterIdentityCardAgainLayout(dataJson);
                break;
            case PAGE_TYPE_VERIFY_IDENTITY_TAIL:
                // 验证尾号
                showCheckTailNumLayout(dataJson);
                break;
            // Any other type logs and sends a back key, so the page closes instead of staying
            // blank with both layouts hidden.
            default:
                PBLog.d(TAG, "none of useful pageType");
                mActivity.sendBackKey();
                break;
        }
    }

    /**
     * 检验尾号
     */
    private void showCheckTailNumLayout(JSONObject dataJson) {
        if (dataJson != null) {
            mRealName = PsdkJsonUtils.readString(dataJson, "real_name");
            mProcessId = PsdkJsonUtils.readString(dataJson, "process_id");
            String msg = PsdkJsonUtils.readString(dataJson, "msg");
            // Drives both the tip text and the validation in onClickTailSubmit; for example, a
            // value of 8 makes the tip ask for 8 characters and enables submit at exactly 8.
            mTailCountNum = PsdkJsonUtils.readInt(dataJson, "id_no_suffix_len");
            mIdentityTailTipTv.setText(getString(R.string.psdk_youth_identity_card_id_tail8, mTailCountNum));
            if (!PsdkUtils.isEmpty(msg)) {
                // Without a server message the top tip keeps its default layout text.
                mIdentityTailTopTipsTv.setText(msg);
            }
            initData();
        }
        showIdentityTailLayout();
    }

    /**
     * 显示需要上传照片布局
     */
    private void showIdentityLayout() {
        mIdentityTailLayout.setVisibility(View.GONE);
        mIdentityLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示身份尾号布局
     */
    private void showIdentityTailLayout() {
        mIdentityTailLayout.setVisibility(View.VISIBLE);
        mIdentityLayout.setVisibility(View.GONE);
    }

    /**
     * 需要上传身份证
     */
    private void showNeedIdentityCardLayout(JSONObject dataJson) {
        if (dataJson != null) {
            mRealName = PsdkJsonUtils.readString(dataJson, "real_name");
            mProcessId = PsdkJsonUtils.readString(dataJson, "process_id");
            initData();
        }
        showIdentityLayout();
    }

    /**
     * 需要重新上传身份证
     */
    private void showEnterIdentityCardAgainLayout(JSONObject dataJson) {
        if (dataJson != null) {
            mRealName = PsdkJsonUtils.readString(dataJson, "real_name");
            mProcessId = PsdkJsonUtils.readString(dataJson, "process_id");
            initData();
            // The button label changes only when JSON was present; onUploadSuccess later sets the
            // same label after any successful upload.
            mUploadPicTv.setText(R.string.psdk_upload_again);
        }
        showIdentityLayout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mUploadPicHolder.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUploadPicHolder.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the full-screen photo is open, back only closes it; otherwise back is handed to
        // the upload holder, whose boolean becomes this page's answer.
        if (mShowIdentityPic && keyCode == KeyEvent.KEYCODE_BACK) {
            hideIdentityPic();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return mUploadPicHolder.onBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.psdk_phone_clear) {
            //清除手机号点击
            mPhoneNumEt.setText(null);
        } else if (id == R.id.psdk_click_upload_tv) {
            // 点击上传图片按钮
            mUploadPicHolder.onClickAvatar();
        } else if (id == R.id.psdk_tv_submit_check) {
            //点击提交审核
            onClickSubmitForCheck();
        } else if (id == R.id.psdk_tail_identity_clear) {
            //清除尾号
            mTailIdentityEt.setText(null);
        } else if (id == R.id.psdk_tv_tail_submit) {
            //点击验证尾号
            onClickTailSubmit();
        } else if (id == R.id.psdk_iv_identity_pic) {
            //展示身份证面图
            showIdentityPic();
        } else if (id == R.id.psdk_iv_full_pic) {
            // 隐藏放大的图片界面
            hideIdentityPic();
        }
    }

    private void showIdentityPic() {
        if (!isPicUpload) {
            return;
        }
        mShowIdentityPic = true;
        mFullPicLayout.setVisibility(View.VISIBLE);
        // Shows the stored upload URL; the isPicUpload guard above means a tap before any upload
        // does nothing.
        mFullIdentityPicIv.setImageURI(mUploadIdentityUrl);
    }

    private void hideIdentityPic() {
        mShowIdentityPic = false;
        mFullPicLayout.setVisibility(View.GONE);
    }

    /**
     * 点击 验证尾号，进行尾号验证
     */
    private void onClickTailSubmit() {
        String tailNum = mTailIdentityEt.getText().toString();
        // Length must equal mTailCountNum exactly. The substrings below assume mTailCountNum is at
        // least 2, because a smaller value gives a negative end index.
        if (!PsdkUtils.isEmpty(tailNum) && tailNum.length() == mTailCountNum) {
            //前面各位必须为数字，倒数第二位可以是数字或x
            String substring = tailNum.substring(0, mTailCountNum - 2);
            if (!PsdkUtils.isNumeric(substring)) {
                PToast.toast(mActivity.getApplicationContext(), R.string.psdk_please_enter_corrent_tail_identity);
                return;
            }

            substring = tailNum.substring(mTailCountNum - 2, mTailCountNum - 1);
            if (!PsdkUtils.isNumeric(substring) && !"x".equalsIgnoreCase(substring)) {
                PToast.toast(mActivity.getApplicationContext(), R.string.psdk_please_enter_corrent_tail_identity);
                return;
            }

            PBKeyboardUtils.hideKeyboard(mTailIdentityEt);
            onTailSubmit(tailNum);
        } else {
            PToast.toast(mActivity.getApplicationContext(), R.string.psdk_please_enter_corrent_tail_identity);
        }
    }


    /**
     * 验证尾号信息，成功时返回一个token，跳转到选择模式页面
     */
    private void onTailSubmit(String tailNum) {
        // The loading bar is dismissed in every callback branch, so each outcome of the request
        // clears it.
        mActivity.showLoginLoadingBar(null);
        PsdkYouthApi.verifyIdentityTailNum(mProcessId, tailNum, new RequestCallbackNew<String>() {
            @Override
            public void onSuccess(String token) {
                mActivity.dismissLoadingBar();
                // On success the token is forwarded to the youth mode settings route with type 4,
                // and the activity is finished so back does not return to this appeal.
                QYIntent qyIntent = new QYIntent("iqiyi://router/youth_model_set");
                qyIntent.withParams("type", 4);
                qyIntent.withParams("token", token);
                ActivityRouter.getInstance().start(mActivity, qyIntent);
                mActivity.finish();
            }

            @Override
            public void onFailed(String code, String error) {
                mActivity.dismissLoadingBar();
                // The server's error text is shown as is in a confirm dialog with no dismiss
                // action, so the user stays on the page and can retry.
                ConfirmDialog.show(mActivity, error, null);
            }

            @Override
            public void onNetworkError(Object obj) {
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity.getApplicationContext(), R.string.psdk_net_err);
            }
        });
    }

    /**
     * 点击提交审核
     */
    private void onClickSubmitForCheck() {
        String phone = mPhoneNumEt.getText().toString();
        // Only the length is validated here for the fixed area code, while checkSubmitBtnStatus
        // uses PBUtils.isNotPhoneNum to decide whether the button is enabled.
        if (!PBUtils.isPhoneLengthValid(AREA_CODE, phone)) {
            PToast.toast(mActivity.getApplicationContext(), R.string.psdk_please_enter_corrent_phone_num);
            return;
        }

        // The photo must already be uploaded, because its URL rather than the image itself is sent
        // to checkRealName.
        if (!isPicUpload) {
            PToast.toast(mActivity.getApplicationContext(), R.string.psdk_please_upload_pic);
            return;
        }

        PBKeyboardUtils.hideKeyboard(mPhoneNumEt);
        mActivity.showLoginLoadingBar(null);
        //开始调用实名验证接口，验证身份信息
        PsdkYouthApi.checkRealName(mProcessId, phone, AREA_CODE, mUploadIdentityUrl,
                new RequestCallbackNew<String>() {

                    @Override
                    public void onSuccess(String msg) {
                        mActivity.dismissLoadingBar();
                        // The success message is shown first, and the page closes by sending a
                        // back key only once the dialog is dismissed.
                        ConfirmDialog.show(mActivity, msg, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mActivity.sendBackKey();
                            }
                        });
                    }

                    @Override
                    public void onFailed(String code, String error) {
                        mActivity.dismissLoadingBar();
                        ConfirmDialog.show(mActivity, error, null);
                    }

                    @Override
                    public void onNetworkError(Object obj) {
                        mActivity.dismissLoadingBar();
                        PToast.toast(mActivity.getApplicationContext(), R.string.psdk_net_err);
                    }
                });
    }

    @Override
    public void onTextChanged(String text) {

    }

    @Override
    public void onUploadSuccess(String url) {
        // An empty URL is ignored, so the previous upload state and image stay in place.
        if (!PsdkUtils.isEmpty(url)) {
            mUploadIdentityUrl = url;
            isPicUpload = true;
            mIdentityPicIv.setImageURI(url);
            // Re-checks the button here because uploading may be the last missing condition when a
            // valid phone was typed earlier.
            checkSubmitBtnStatus();
            mUploadPicTv.setText(R.string.psdk_upload_again);
        }
    }

    /**
     * 判断提交审核是否可以点击
     */
    private void checkSubmitBtnStatus() {
        // With no photo the button is always disabled. With a photo it is enabled once the phone
        // passes the number check, and otherwise its current state is left unchanged.
        if (!isPicUpload) {
            mSubmitTv.setEnabled(false);
        } else if (!PBUtils.isNotPhoneNum(mPhoneNumEt.getText().toString())) {
            mSubmitTv.setEnabled(true);
        }
    }

    @Override
    public void showLoading() {
        // Called by the upload holder through IEditInfoUI; unlike submit, it uses showLoadingBar
        // with a false second argument rather than showLoginLoadingBar.
        mActivity.showLoadingBar(null, false);
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    /**
     * Required by IEditInfoUI; this page takes the photo only from onUploadSuccess, so clip
     * results are not used.
     */
    @Override
    public void onClipAvatarSuccess(String clipUrl) {

    }

    @Override
    public void unfreezeSaveButton() {

    }

    @Override
    public void onResultNotOK() {

    }
}
