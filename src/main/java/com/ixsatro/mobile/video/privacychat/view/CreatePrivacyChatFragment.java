/*
 * Runs the form for creating a group chat tied to a match. The user names the group through a
 * reusable input dialog, picks a public or private type, and taps create. That tap reports a click
 * event, checks login and calls MyPrivacyChatCreatePresenter.createGroup with the match ID,
 * trimmed name and type. The presenter answers through createChatSuccess or createChatError, and
 * both re-enable creating. Success closes this fragment and routes to the new group's detail page
 * through the host activity's IPrivacyChatRouterCallback, while one error code opens a confirm
 * page instead. Match ID, notice and prompt come from the fragment arguments, and colors come from
 * a LiveVideoActivity host when there is one.
 */
package com.ixsatro.mobile.video.privacychat.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.privacychat.dialog.IMCreateGroupDialog;
import com.ixsatro.mobile.video.privacychat.presenter.MyPrivacyChatCreatePresenter;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IMyPrivacyChatCreateView;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatRouterCallback;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.DrawableFactoryUtil;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.EmptyLayout;

public class CreatePrivacyChatFragment extends BaseMvpFragment<MyPrivacyChatCreatePresenter> implements IMyPrivacyChatCreateView, View.OnClickListener {
    private FrameLayout fl_create_chat_root;
    private TextView et_create_name;
    private TextView tv_empty_msg;
    private TextView tv_create_chat;
    private ImageView iv_close;
    private LinearLayout ll_private_type;
    private LinearLayout ll_public_type;
    private TextView tv_notice;//创建提示语
    private EmptyLayout empty_view;
    /**
     * Border for the selected type box. It stays null when the studio colors are missing or fail
     * to parse before it is built, and the type clicks then fall back to the built-in shape.
     */
    private Drawable borderDrawable;
    /**
     * Fill for the create button, built as a gradient of sColor.
     */
    private Drawable sDrawable;
    private int sColor;
    private IPrivacyChatRouterCallback mIPrivacyChatRouterCallback;
    /**
     * Time of the last create tap that got past the login and name checks, used by the 300 ms
     * repeat guard.
     */
    private long mBackTime;
    private String matchId;
    private String groupName;
    /**
     * 1 marks a public group and 2 a private one, as set by the two type boxes; public is the
     * starting choice.
     */
    private String groupType = "1";
    /**
     * Last name sent from the dialog, put back into it when the dialog is reopened.
     */
    private String lastSendText;
    private String groupNotice;
    private String createPrompt;//创建提示
    /**
     * Cleared when a create request is sent and set again only by createChatSuccess or
     * createChatError, so taps while a request is pending are dropped.
     */
    private boolean canToCreate = true;
    private IMCreateGroupDialog imCreateGroupDialog;

    @Override
    protected void init() {
        super.init();
        // Arguments are read first because initData shows createPrompt, and views are bound before
        // the listeners and theme use them.
        initParams();
        initView();
        initData();
        initListener();
        setViewTheme();
    }

    public void setViewTheme() {
        if (getActivity() instanceof LiveVideoActivity) {
            NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO = ((LiveVideoActivity) getActivity()).chatroomInfoItemDTO;
            if (chatroomInfoItemDTO != null) {
                try {
                    // If the subject color is absent or fails to parse, the outer catch skips all
                    // button styling, leaving the layout defaults and a null borderDrawable.
                    fl_create_chat_root.setBackgroundColor(Color.parseColor(chatroomInfoItemDTO.getStudioSubjectColor()));
                    try {
                        sColor = Color.parseColor(chatroomInfoItemDTO.getStudioSlcBgColor());
                        StringBuffer tempBuffer = new StringBuffer();
                        // For a color written as #RRGGBB, inserting at index 1 puts 26 in front as
                        // the alpha byte, so #FF8800 becomes #26FF8800, a faint version of the
                        // same color for the border gradient.
                        tempBuffer.append(chatroomInfoItemDTO.getStudioSlcBgColor()).insert(1, "26");
                        borderDrawable = DrawableFactoryUtil.getBorderGradient(tempBuffer.toString(), chatroomInfoItemDTO.getStudioSlcBgColor(), RSScreenUtils.SCREEN_VALUE(2), RSScreenUtils.SCREEN_VALUE(8));
                        sDrawable = DrawableFactoryUtil.getColorGradient(sColor, 40.0F);
                        tv_create_chat.setBackground(sDrawable);
                        ll_public_type.setBackground(borderDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Fallback when the selection color fails: built-in shapes stand in for
                        // both the public box and the create button.
                        ll_public_type.setBackgroundResource(R.drawable.shap_00c760_4);
                        tv_create_chat.setBackgroundResource(R.drawable.shap_00c760_20);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

        }
    }

    private void initParams() {
        // A key missing from the arguments leaves its field null, and an empty createPrompt keeps
        // the layout's own notice text.
        if (getArguments() != null) {
            matchId = getArguments().getString("matchId");
            groupNotice = getArguments().getString("groupNotice");
            createPrompt= getArguments().getString("createPrompt");
        }
    }

    private void initListener() {
        fl_create_chat_root.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        ll_private_type.setOnClickListener(this);
        ll_public_type.setOnClickListener(this);
        tv_create_chat.setOnClickListener(this);
        et_create_name.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        super.initView();
        // Views are looked up only once the fragment view exists; the empty layout is made fully
        // transparent (alpha 00) and handed to the base refresh handling.
        if (getView() != null) {
            fl_create_chat_root = getView().findViewById(R.id.fl_create_chat_root);
            et_create_name = getView().findViewById(R.id.et_create_name);
            tv_empty_msg = getView().findViewById(R.id.tv_empty_msg);
            tv_create_chat = getView().findViewById(R.id.tv_create_chat);
            iv_close = getView().findViewById(R.id.iv_close);
            ll_private_type = getView().findViewById(R.id.ll_private_type);
            ll_public_type = getView().findViewById(R.id.ll_public_type);
            tv_notice = getView().findViewById(R.id.tv_notice);
            empty_view = getView().findViewById(R.id.empty_view);
            empty_view.setEmptyViewBgColor("#00ffffff");
            empty_view.setHintTextColorRes(R.color.color_999);
            initRefreshView(empty_view);
        }
    }

    private void initData() {
        // The host activity doubles as the router; when it does not implement
        // IPrivacyChatRouterCallback, the close and navigation calls are skipped.
        if (getActivity() instanceof IPrivacyChatRouterCallback) {
            mIPrivacyChatRouterCallback = (IPrivacyChatRouterCallback) getActivity();
        }
        if(!TextUtils.isEmpty(createPrompt)){
            tv_notice.setText(createPrompt);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_chat;
    }

    @Override
    protected MyPrivacyChatCreatePresenter createPresenter() {
        return new MyPrivacyChatCreatePresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_create_name:
                editViewClick();
                break;
            case R.id.tv_create_chat:
                if (!canToCreate) {
                    return;
                }
                // The click is reported before the login check, so taps from logged-out users are
                // counted too.
                uploadClick(getContext());
                //是否已登录
                if (!LoginUtils.isLogin()) {
                    gotoLogin();
                    return;
                }
                if (mvpPresenter != null) {
                    groupName = et_create_name.getText().toString();
                    // A blank or whitespace-only name shows a toast and the inline empty-name
                    // message; otherwise the trimmed name is what gets sent.
                    if (TextUtils.isEmpty(groupName.trim())) {
                        ToastUtil.showToast("请填写群名称");
                        tv_empty_msg.setVisibility(View.VISIBLE);
                    } else {
                        // 300ms 内的重复点击不再发起创建
                        long currentTime = System.currentTimeMillis();
                        // Example: a request sent at 5000 ms fails and re-enables creating; a tap
                        // at 5200 ms is only 200 ms later and is ignored, yet it still moves
                        // mBackTime to 5200, so the next tap must come more than 300 ms after that
                        // one.
                        if (currentTime - mBackTime > 300) {
                            canToCreate = false;
                            mvpPresenter.createGroup(matchId, groupName.trim(), groupType);
                        }
                        mBackTime = currentTime;
                    }
                }

                break;
            case R.id.iv_close:
                //主动点击关闭创建群页面
                if (mIPrivacyChatRouterCallback != null) {
                    mIPrivacyChatRouterCallback.removeCreatePrivacyChatFragment(this);
                }
                break;
            case R.id.ll_private_type:
                //创建私密群，加入邀请同意
                if (borderDrawable != null) {
                    // The chosen box gets the themed border when there is one, and the other box
                    // returns to the neutral shape, so only one box looks selected.
                    ll_private_type.setBackground(borderDrawable);
                } else {
                    ll_private_type.setBackgroundResource(R.drawable.shap_00c760_4);
                }
                ll_public_type.setBackgroundResource(R.drawable.shap_1ad8d8d8_4);
                groupType = "2";
                break;
            case R.id.ll_public_type:
                //创建公开群
                if (borderDrawable != null) {
                    ll_public_type.setBackground(borderDrawable);
                } else {
                    ll_public_type.setBackgroundResource(R.drawable.shap_00c760_4);
                }
                ll_private_type.setBackgroundResource(R.drawable.shap_1ad8d8d8_4);
                groupType = "1";
                break;
        }
    }

    private void gotoLogin() {
        // Uses the live activity's own login flow while it is not finishing; otherwise it opens
        // the generic login.
        if (getActivity() instanceof BaseLiveVideoActivity && !((BaseLiveVideoActivity) getActivity()).isFinished()) {
            ((BaseLiveVideoActivity) getActivity()).gotoLogin();
        } else {
            LoginUtils.login(getContext());
        }
    }

    public void editViewClick() {
        // The dialog is built once and reused; later opens prefill the last sent name, or show the
        // hint if nothing was sent.
        if (imCreateGroupDialog == null) {
            imCreateGroupDialog = new IMCreateGroupDialog("请取一个好听的名字", new IMCreateGroupDialog.SendListener() {
                @Override
                public void sendComment(String str) {

                    hideSoftKeyBroad();
                    et_create_name.setText(str);
                    imCreateGroupDialog.dismiss();
                    lastSendText = str;
                    if (!TextUtils.isEmpty(str)) {
                        // An empty result leaves the empty-name message as it was.
                        tv_empty_msg.setVisibility(View.INVISIBLE);
                    }

                }
            });
            Activity activity = Utils.scanForActivity(getContext());
            if (activity != null && activity instanceof BaseLiveVideoActivity) {
                ((BaseLiveVideoActivity) activity).imCreateGroupDialog = imCreateGroupDialog;
            }

        } else {
            if (TextUtils.isEmpty(lastSendText)) {
                imCreateGroupDialog.setHintText("请取一个好听的名字");
            } else {
                imCreateGroupDialog.setImportText(lastSendText);

            }
        }

        // Shown through the activity's fragment manager under tag IM, so the fragment must still
        // be attached.
        imCreateGroupDialog.show(getActivity().getSupportFragmentManager(), "IM");
    }


    private void hideSoftKeyBroad() {

        // Hides the keyboard only when the activity has a focused view with a window token to
        // close it from.
        if (getActivity() != null && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
            InputMethodManager im = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
            im.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }

    }

    public void uploadClick(Context context) {
        // Builds a query-style event string carrying the action, page, seat and the match ID as
        // cont. It then adds the jump source block and seat taken from the context before queuing
        // the event.
        String uploadMsg = "&act=3030&page=create_page&rseat=create&cont=" + matchId;
        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.addJumpUriParams(uploadMsg, BaseActivity.getSourceBlock(context), BaseActivity.getSourceRseat(context)));
    }

    @Override
    public void hideLoading() {
        hide();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void createChatSuccess(String roomId) {
        // Re-enables creating, closes this form, and then routes to the new group with its room
        // ID.
        canToCreate = true;
        if (mIPrivacyChatRouterCallback != null) {
            mIPrivacyChatRouterCallback.removeCreatePrivacyChatFragment(this);
        }
        jumpGroupDetail(roomId);

    }

    @Override
    public void createChatError(String resultCode, String message) {
        canToCreate = true;
        ToastUtil.showToast(message);
        // Every error is toasted. Result code 20402 also opens a confirm page with an empty title,
        // the server message, and cancel and join-VIP buttons.
        if ("20402".equals(resultCode) && mIPrivacyChatRouterCallback != null) {
            // Like the other router calls, this one needs a router host activity.
            mIPrivacyChatRouterCallback.routerPrivacyChatConfirmPage(PrivacyChatConfirmFragment.createBundle("", message, getString(R.string.cancel), getString(R.string.join_vip)), 1, new PrivacyChatConfirmFragment.IPrivacyChatConfirmFragmentCallback() {
                @Override
                public void dismiss() {
                    //移除确认页面
                    if (mIPrivacyChatRouterCallback != null) {
                        // Passing null removes the confirm page without naming a fragment.
                        mIPrivacyChatRouterCallback.removePrivacyChatConfirmPage(null);
                    }

                }

                @Override
                public void onLeftBtnClick() {
                    //点击取消按钮
                    if (mIPrivacyChatRouterCallback != null) {
                        // Cancel closes the whole create form as well as the confirm page.
                        mIPrivacyChatRouterCallback.removeCreatePrivacyChatFragment(CreatePrivacyChatFragment.this);
                    }

                }

                // Confirm opens the membership page and leaves both the confirm page and the form
                // open.
                @Override
                public void onRightBtnClick() {
                    //点击确认按钮
                    IntentUtils.startOpenMemberActivity(getContext());
                }
            });
        }


    }

    public void jumpGroupDetail(String roomId) {
        //跳转群聊详情
        if (mIPrivacyChatRouterCallback != null) {
            // The detail page receives the room ID, the group notice passed into this fragment,
            // and a first-created flag set to true.
            Bundle bundle = new Bundle();
            bundle.putString("chatRoomId", roomId);
            bundle.putString("groupNotice", groupNotice);
            bundle.putBoolean("isFirstCreated", true);

            mIPrivacyChatRouterCallback.routerPrivacyChatFragment(bundle);
        }
    }
}
