/*
 * Shows the signed-in user's comment interactions as a paged list, and lets the user reply to an
 * item, open the content it points to, or clear all messages. Pull-to-refresh, push-to-load-more,
 * initData and the empty layout's retry button all go through requestData. requestData allows one
 * request at a time, and its callbacks fill both mData and the adapter. A reply starts from
 * showReply or a touch on the input field, which opens EditDialog, and the dialog's send callback
 * posts through addCommentOrReply using mContent, so mContent must be set before sending. The
 * EmptyLayout serves as the loading, error and empty display, and setTextClick keeps the host
 * activity's clear icon in step with mData.
 */
package com.ixsatro.mobile.video.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MyMsgPraiseEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.comment.ConfigEntity;
import com.ixsatro.mobile.video.adapter.MsgPraiseAdapter;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskReportPresenter;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.AutoCommentLayout;
import com.ixsatro.mobile.video.view.EditDialog;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心我的互动列表
 */
public class CommentsFragment extends com.ixsatro.mobile.video.base.BaseFragment implements View.OnClickListener, AutoCommentLayout.OnCommentListenner {
  /**
   * Assigned in onAttach only when the context is a FragmentActivity; isFinishing treats a null
   * value as finishing.
   */
  private FragmentActivity mActivity;
  /**
   * Static, so every instance of this fragment shares one page counter; requestMsg resets it to 1
   * on refresh and increments it on load-more.
   */
  private static int mPageNum;
  private static final String DELL_COMMENT_PATH_TEMPLATE = SSDasReq.MY_MSG_GET_DELL_COMMENT.getPath();

  private View mView;
  private EmptyLayout mEmptyLayout;
  private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
  private RecyclerView mRecyclerView;
  private LinearLayout mLinearLayoutBottom; // 输入相关控件的父布局
  private TextView mTvReply, mTvCheck;
  private TextView mEtComment, mTvCancle;
  private View mViewDivider;
  private TextView mTvInputNum;
  private RelativeLayout mRelativeLayout;
  private EditDialog editDialog;
  private SoftKeyboardStateHelper mSoftKeyBoardStateHelper;

  /**
   * Set by showReply and setContent, then read by the tv_check branch of onClick, by
   * onCommentSendClick, by addCommentOrReply for the extra field, and by the keyboard-closed
   * listener for the hint.
   */
  private MyMsgPraiseEntity.Content mContent;//当前回复的内容数据

  private MsgPraiseAdapter mMsgPraiseAdapter;
  /**
   * Holds the same items as the adapter; in this class only its size is read, by setTextClick.
   */
  private List mData = new ArrayList<>();

  /**
   * Set by requestData and reset to false on every exit path of requestMsg: success, failure,
   * exception and missing user id.
   */
  private boolean mLoading;//是否正在加载数据
  private boolean isSoftWareClosed = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof FragmentActivity) {
      mActivity = (FragmentActivity) context;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // initView must run first, because setListener and setAdapter use the views it looks up.
    mView = inflater.inflate(R.layout.fragment_comment, container, false);
    initView();
    setListener();
    setAdapter();
    return mView;
  }

  private void setListener() {
    mTvReply.setOnClickListener(this);
    mTvCheck.setOnClickListener(this);
    mTvCancle.setOnClickListener(this);


    // On ACTION_DOWN the plain field opens the reply dialog with an empty hint; returning false
    // lets the view still handle the touch itself.
    mEtComment.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(final View view, MotionEvent event) {
        if (view.getId() == R.id.et_comment && event.getAction() == MotionEvent.ACTION_DOWN) {
          mEtComment.requestFocus();
          mEtComment.performLongClick();
          showEditDialog("");
        }
        return false;
      }
    });
    /**上拉加载下拉刷新**/
    mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
      @Override
      public void onRefresh() {
        // When offline, clearHeaderView ends the pull indicator at once, since no request callback
        // will clear it.
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
          ToastUtil.showToast(getString(R.string.common_no_net));
          mSuperSwipeRefreshLayout.clearHeaderView();
          return;
        }
        // Waits 500 ms on the UI thread, then refreshes with isLoadMore false, which resets the
        // page to 1.
        Dispatcher.delayRunOnUiThread(new Runnable() {
          @Override
          public void run() {
            requestData(false);
          }
        }, 500L);

      }
    });
    mSuperSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
      @Override
      public void onLoadMore() {
        Logcat.d("superSwipeRefreshLayout", "上拉加载更多 －－ " + "onLoadMore");
        // Passes true, so requestMsg moves to the next page and appends the results instead of
        // replacing the list.
        Dispatcher.delayRunOnUiThread(new Runnable() {
          @Override
          public void run() {
            requestData(true);
          }
        }, 500L);
      }
    });
  }

  /**
   * recycleView设置adapter
   */
  private void setAdapter() {
    mMsgPraiseAdapter = new MsgPraiseAdapter(getContext(), 0);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setAdapter(mMsgPraiseAdapter);
  }

  /**
   * 请求互动数据
   *
   */
  public void initData() {
    // When offline, shows the error state with mOnErrorClickListener as its retry action and makes
    // no request; otherwise shows loading and requests page 1.
    if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
      if (mEmptyLayout != null) {
        mEmptyLayout.hide();
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.showError("", R.drawable.xa_state_no_net, R.string.no_network_new, R.color.white, R.drawable.shape_empty_view_refresh_bg, getString(R.string.refresh), mOnErrorClickListener);
      }
      return;
    }
    showLoading();
    requestData(false);
  }

  /**
   * 初始化view显示
   */
  private void initView() {
    mLinearLayoutBottom = mView.findViewById(R.id.ll_bottom);
    mLinearLayoutBottom.setVisibility(View.GONE);

    mViewDivider = mView.findViewById(R.id.divider);
    mTvInputNum = mView.findViewById(R.id.tv_input_num);
    mRelativeLayout = mView.findViewById(R.id.rl_input);

    mEtComment = mView.findViewById(R.id.et_comment);
    mTvReply = mView.findViewById(R.id.tv_reply);
    mTvCheck = mView.findViewById(R.id.tv_check);
    mTvCancle = mView.findViewById(R.id.tv_cancel);
    mEmptyLayout = (EmptyLayout) mView.findViewById(R.id.el_msg_comment_empty);
    mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycle_msg_comment);
    mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) mView.findViewById(R.id.super_list_view_refresh_layout);
    mSuperSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
    mSuperSwipeRefreshLayout.setHeaderView(null);
    mSuperSwipeRefreshLayout.setFooterView(null);
    mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
    // The helper watches the bottom layout for keyboard changes; the listener field is set when
    // the fragment is constructed, so it is not null here.
    mSoftKeyBoardStateHelper = new SoftKeyboardStateHelper(mLinearLayoutBottom);//软键盘弹出监听
    mSoftKeyBoardStateHelper.addSoftKeyboardStateListener(listener);
  }

  /**
   * 弹出EditDialog
   */
  public void showEditDialog(String nicName) {
    // The dialog is created once and then reused; every call binds it again to the bottom layout,
    // the given hint and this fragment as comment listener.
    if (editDialog == null) {
      editDialog = new EditDialog(getActivity(), R.style.custom_dialog2);// 创建Dialog并设置样式主题
    }
    editDialog.SendBottomId(mLinearLayoutBottom);
    editDialog.setHint(nicName);
    editDialog.show();
    editDialog.setCommentListener(this);
    editDialog.showSoftKeyWord();
  }

  /**
   * 请求数据列表
   *
   * @param isLoadMore //是否是上拉加载更多
   */
  private void requestData(final boolean isLoadMore) {
    //如果正在加载
    if (mLoading) {
      // A refresh or load-more that arrives while a request is running is dropped, not queued.
      return;
    }
    mLoading = true;
    requestMsg(isLoadMore);
  }

  /**
   * 请求数据
   *
   * @param isLoadMore //是否是上拉加载更多
   */
  private void requestMsg(final boolean isLoadMore) {
    // Example: a refresh requests page 1, and two load-mores after it request pages 2 and 3.
    if (isLoadMore) {
      mPageNum++;
    } else {
      mPageNum = 1;
    }
    String userid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
    // Without a user id there is nothing to query, so loading ends and the empty state shows
    // without a network call.
    if (TextUtils.isEmpty(userid)) {
      hintLoading();
      mLoading = false;
      updateNoData();
      return;
    }
    // The path ends with the user id, the page number and a fixed page size of 10, for example
    // ".../2/10" for the second page.
    final String path = "https://comment-service.example/comment_api/information/query/page_cmt/" + userid + "/" + mPageNum + "/" + "10";
    // The path is written into the shared request object before the call, so the get uses this
    // user and page.
    SSDasReq.MY_MSG_GET_PRAISE.setPath(path);
    try {
      SSDas.getInstance().get(SSDasReq.MY_MSG_GET_PRAISE, null, new SSHandler() {

        @Override
        public void onSuccess(SSHandler.SResp resp) {
          hintLoading();
          //正在加载为false
          mLoading = false;
          // Clears only the indicator for the gesture that started this request: the footer for
          // load-more, the header for refresh.
          if (isLoadMore) {
            mSuperSwipeRefreshLayout.clearFooterView();
          } else {
            mSuperSwipeRefreshLayout.clearHeaderView();
          }
          MyMsgPraiseEntity myMsgPraiseEntity = (MyMsgPraiseEntity) resp.getEntity();
          // A null entity or a null retData leaves the list unchanged, but the clear icon is still
          // updated below.
          if (myMsgPraiseEntity != null && myMsgPraiseEntity.getRetData() != null) {
            List<MyMsgPraiseEntity.Information> informations = myMsgPraiseEntity.getRetData().getInformations();
            if (informations != null && informations.size() > 0) {
              // Load-more appends and refresh replaces the items, and mData and the adapter get
              // the same change, so their sizes match.
              if (isLoadMore) {
                mData.addAll(informations);
                mMsgPraiseAdapter.addDatas(informations);
              } else {
                mData.clear();
                mData.addAll(informations);
                mMsgPraiseAdapter.setDatas(informations);
              }
            } else {
              // An empty page shows a toast on load-more and the empty layout on refresh.
              if (isLoadMore) {
                ToastUtil.showShortToast("没有更多消息了！");
              } else {
                updateNoData();
              }
            }
          }
          // Runs after the list update so the clear icon follows the new size of mData.
          setTextClick();
        }

        @Override
        public void onFailed(SSHandler.EResp eResp) {
          hintLoading();
          //正在加载为false
          mLoading = false;
          // A failure shows the empty layout on refresh and on load-more alike.
          updateNoData();
          if (isLoadMore) {
            mSuperSwipeRefreshLayout.clearFooterView();
          } else {
            mSuperSwipeRefreshLayout.clearHeaderView();
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      hintLoading();
      //正在加载为false
      mLoading = false;
      updateNoData();
      if (isLoadMore) {
        mSuperSwipeRefreshLayout.clearFooterView();
      } else {
        mSuperSwipeRefreshLayout.clearHeaderView();
      }
    }
  }

  /**
   * 更新list空布局
   */
  private void updateNoData() {
    if (mEmptyLayout != null) {
      mEmptyLayout.setVisibility(View.VISIBLE);
      mEmptyLayout.showEmpty(R.string.no_msg_tip, R.drawable.xa_state_empty, true);
    }
  }

  /**
   * 删除全部消息
   */
  public void delete() {
    // There is nothing to clear when the adapter exists and holds no items.
    if (mMsgPraiseAdapter != null && mMsgPraiseAdapter.getItemCount() <= 0) {
      return;
    }
    showLoading();
    String userid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
    // Without a user id the loading view is hidden and no request is sent.
    if (TextUtils.isEmpty(userid)) {
      hintLoading();
      return;
    }
    // The format is applied to the original template kept when the class was loaded, and the
    // result is written into the request object, so every call uses the current user id.
    final String path = String.format(DELL_COMMENT_PATH_TEMPLATE, userid);
    SSDasReq.MY_MSG_GET_DELL_COMMENT.setPath(path);
    try {
      SSDas.getInstance().get(SSDasReq.MY_MSG_GET_DELL_COMMENT, null, new SSHandler() {

        @Override
        public void onSuccess(SSHandler.SResp resp) {
          hintLoading();
          SSBaseEntity baseEntity = (SSBaseEntity) resp.getEntity();
          // On an OK result the adapter and mData are emptied together, the empty layout shows,
          // and the activity's clear icon is hidden.
          if (baseEntity.isOK()) {
            mMsgPraiseAdapter.clearData();
            mData.clear();
            updateNoData();
            if (getActivity() != null && !getActivity().isFinishing()) {
              ImageView imageView = (ImageView) getActivity().findViewById(R.id.iv_msg_clear_img);
              if (imageView != null) {
                imageView.setVisibility(View.GONE);
              }
            }
          } else {
            deleteError();
          }
        }

        @Override
        public void onFailed(SSHandler.EResp eResp) {
          deleteError();
        }
      });
    } catch (Exception e) {
      deleteError();
    }
  }

  /**
   * 清空消息失败
   */
  private void deleteError() {
    hintLoading();
    ToastUtil.showShortToast("清空消息失败，请稍后重试");
  }

  /**
   * Parses the extra JSON and passes five values to ConfigEntity.setState; optString turns a
   * missing key into an empty string, and malformed JSON is only logged, so the state is not set.
   */
  private void convertExtral2Object(String extral) {
    try {
      JSONObject jsonParam = new JSONObject(extral);
      ConfigEntity.setState(jsonParam.optString("new_version_action"),
          jsonParam.optString("vc2title"), jsonParam.optString("new_version_type"),
          jsonParam.optString("league_type"), jsonParam.optString("leagueId"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 回复按钮
   */
  public void showReply(MyMsgPraiseEntity.Content comment) {
    // Stores the item so that the later send uses its article id, comment id, type and extra.
    mContent = comment;
    showEditDialog(comment.getNick());
  }

  /**
   * EditText 设置内容.
   */
  public void setContent(MyMsgPraiseEntity.Content comment) {
    // Stores the item without opening the dialog, hides the bottom bar and the keyboard, and shows
    // the reply hint on the plain field.
    mContent = comment;
    mLinearLayoutBottom.setVisibility(View.GONE);
    InputMethodSoftUtils.hideSoftWare(getActivity(), mEtComment);
    mEtComment.setHint("回复：" + comment.getNick());
  }


  @Override
  public void onClick(View v) {

    // Replies to whatever item mContent currently holds.
    switch (v.getId()) {
      case R.id.tv_reply:
        showReply(mContent);
        break;
      case R.id.tv_check:
        try {
          String numarticleid = null;
          String vc2title = null;
          String league_type = null;
          String leagueid = null;
          String new_version_type = null;
          // When extra is an empty string, all five fields stay null and the content opens with
          // only the s2 and s3 values set.
          if (!"".equals(mContent.getExtra())) {
            JSONObject json = new JSONObject(mContent.getExtra());
            // A missing jump_uri reads as empty and the other keys are used.
            String jumpUri = json.optString("jump_uri");
            if (!TextUtils.isEmpty(jumpUri)) {
              // jump_uri is stored Base64-encoded; after decoding, the router opens it with the
              // same source values added, and the method returns without hiding ll_show.
              jumpUri = new String(Base64.decode(jumpUri, Base64.DEFAULT));
              RSRouter.shared().jumpToWithUri(getActivity(), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "my.member.notice", "pinglun"));
              return;
            }
            numarticleid = json.optString("new_version_action");
            vc2title = json.optString("vc2title");
            new_version_type = json.optString("new_version_type");
            league_type = json.optString("league_type");
            leagueid = json.optString("leagueId");
          }
          Content content = new Content();
          content.setNumarticleid(numarticleid);
          content.setVc2title(vc2title);
          content.setLeague_type(league_type);
          content.setLeagueid(leagueid);
          content.setNew_version_type(new_version_type);
          content.s2= "my.member.notice";
          content.s3 = "pinglun";

          SSOpen.OpenContent.open(getActivity(), content);
          // The ll_show panel is hidden only after the content has been opened.
          mView.findViewById(R.id.ll_show).setVisibility(View.GONE);
        } catch (Exception e) {
          // Errors thrown while parsing or opening are caught here, so nothing opens and ll_show
          // stays visible.
          e.printStackTrace();
        }
        break;
      case R.id.tv_cancel:
        mView.findViewById(R.id.ll_show).setVisibility(View.GONE);
        break;
    }
  }

  /**
   * 回复评论/或者回复其他用户
   *
   * @param addComment
   */
  public void addCommentOrReply(String addComment, String article_id, String id, String type) {

    HaHttpParams commonMap = new HaHttpParams();
    // The text is trimmed before sending, and extra is copied from mContent, so mContent must not
    // be null.
    commonMap.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
        .put("articleId", article_id)
        .put("replyCommentId", id)
        .put("content", addComment.trim())
        .put("device", "app")
        .put("type", type)
        .put("extra", mContent.getExtra());
    try {
      SSDas.getInstance().get(SSDasReq.POST_SAVE_REPLY_OR_COMMENT, commonMap, new SSHandler() {
        @Override
        public void onSuccess(SSHandler.SResp resp) {
          SSBaseEntity baseEntity = (SSBaseEntity) resp.getEntity();
          // Success means the result code is exactly "200"; any other code shows the server's
          // message, and the keyboard is hidden in both cases.
          if (baseEntity.getResCode().equals("200")) {
            mLinearLayoutBottom.setVisibility(View.GONE);
            showToast(getString(R.string.comment_success));
            AiBiTaskReportPresenter.INSTANCE.reportTaskInfo("comment");
          } else {
            ToastUtil.showShortToast(baseEntity.getResMessage());
          }
          InputMethodSoftUtils.hideSoftWare(getContext(), mEtComment);
        }

        @Override
        public void onFailed(SSHandler.EResp eResp) {
          // A failed request only shows the error message, and the keyboard is not hidden here.
          ToastUtil.showShortToast(eResp.getErrMsg());
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      // Only exceptions thrown while the request is being sent reach this point.
      OrReplyError();
    }
  }

  /**
   * 使用EditText的弹窗
   *
   * @param commentTxt
   */
  @Override
  public void onCommentSendClick(String commentTxt) {

    // When offline the method returns before the dismissal below, so the dialog stays open with
    // its text.
    if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
      ToastUtil.showToast(getString(R.string.common_no_net));
      return;
    }
    // Only an exact empty string is rejected here; addCommentOrReply later trims text made only of
    // spaces to empty.
    if (TextUtils.equals("", commentTxt)) {
      showToast("请输入回复内容");
    } else {
      // ConfigEntity is updated from the same extra before the reply is sent.
      mEtComment.setText("");
      convertExtral2Object(mContent.getExtra());
      addCommentOrReply(commentTxt, mContent.getArticle_id(), mContent.getId(), mContent.getType());
    }
    // The dialog closes and the keyboard hides in both branches, including the empty-text toast.
    if (editDialog != null) {
      editDialog.dismiss();
      InputMethodSoftUtils.hideKeyBoard(getActivity());
    }


  }


  private void OrReplyError() {

    hintLoading();
    ToastUtil.showShortToast("回复消息失败，请稍后重试");
  }


  /**
   * When the keyboard closes, the counter and divider are hidden, the field is cleared, and the
   * reply hint is restored if an item is selected.
   */
  SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter() {

    @Override
    public void onSoftKeyboardClosed() {
      isSoftWareClosed = true;
      mTvInputNum.setVisibility(View.GONE);
      mViewDivider.setVisibility(View.GONE);
      mRelativeLayout.setBackgroundResource(R.drawable.bottom_im_text_bg);
      mEtComment.setText("");
      if (mContent != null) {
        mEtComment.setHint("回复：" + mContent.getNick());
      }
    }
  };

  /**
   * 设置清空消息图标显隐
   */
  public void setTextClick() {
    // The clear icon is in the activity's layout, so it is only looked up while the activity is
    // attached and not finishing.
    if (getActivity() != null && !getActivity().isFinishing()) {
      ImageView imageView = (ImageView) getActivity().findViewById(R.id.iv_msg_clear_img);
      if (imageView != null) {
        if (mData.size() == 0) {
          imageView.setVisibility(View.GONE);
        } else {
          imageView.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**-------------------------------------------------区域显示和隐藏---------------------------------------------------**/
  //空布局点击刷新
  private EmptyLayout.OnErrorClickListener mOnErrorClickListener = new EmptyLayout.OnErrorClickListener() {
    @Override
    public void onErrorClick() {
      // Skips the retry when the host activity is missing or closing.
      if (isFinishing()) {
        return;
      }
      if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
        ToastUtil.showToast(getString(R.string.common_no_net));
        return;
      }
      showLoading();
      requestData(false);
    }
  };

  /**
   * 显示加载框
   */
  private void showLoading() {
    // mEmptyLayout is only set once the view exists, so this does nothing when initData runs
    // before onCreateView.
    if (mEmptyLayout != null) {
      mEmptyLayout.setVisibility(View.VISIBLE);
      mEmptyLayout.showLoading();
    }
  }


  /**
   * 隐藏加载框
   */
  private void hintLoading() {
    if (mEmptyLayout != null) {
      mEmptyLayout.setVisibility(View.GONE);
      mEmptyLayout.hide();
    }
  }

  /**
   * Returns true when the fragment has no FragmentActivity host, as well as when that activity is
   * finishing.
   */
  private boolean isFinishing() {
    if (mActivity == null || mActivity.isFinishing()) {
      return true;
    }
    return false;
  }
}
