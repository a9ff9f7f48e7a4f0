/*
 * Runs a comment management screen. A CommentManagementView lists comments filtered by an article
 * id and a time type, and two CheckBox headers, only one checked at a time, open a drop-down
 * RecyclerView of filter options fetched once from the interactManage endpoint. Picking an option
 * stores the new filter and asks the comment view to reload; pull-to-refresh reloads, and a
 * push-up loads the next page. mArticleId and timeType are passed with every comment request.
 * isRefresh is set before each request so that clearHeaderAndFooterView, called back by the
 * comment view, can pick the header or the footer to clear.
 */
package com.ixsatro.mobile.video.activity.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.comment.CommentSelectEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.adapter.AdapterRecyclerViewManager;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.RecyclerViewDivider;
import com.ixsatro.mobile.video.widget.SSScrollView;
import com.ixsatro.mobile.video.widget.SSTitleBar;

/**
 * Implements BaseCommentListener and registers itself with the comment view in initView, so the
 * view's reply, more-reply and load-finished events arrive in the callbacks at the bottom of this
 * class.
 */
public class CommentManagerActivity extends BaseActivity implements BaseCommentListener {

    /**
     * Page number used to restart paging; mCurrentPager also starts at this value.
     */
    private static final int FIRST_PAGE = 1;
    private CheckBox mAllManager;
    private CheckBox mTimeManager;
    private SSTitleBar ssTitleBar;
    private ImageView mAllManagerIm;
    private ImageView mTimeManagerIm;
    private RecyclerView managerRecyclerView;
    private LinearLayout managerRecyclerLL;
    private AdapterRecyclerViewManager adapter;
    private CommentSelectEntity.RetDataBean commentSelectEntityRetData;
    private boolean isLoadMore;
    private boolean isFromReply;
    private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;
    private SoftKeyboardStateHelper mSoftKeyboardHelper;
    private SuperSwipeRefreshLayout mSwipeCommentFresh;
    private CommentManagementView mCommentManagementView;
    /**
     * Passed as the tag type with each reply in reply(); it is not reassigned in this class.
     */
    private String mTagType = "";
    /**
     * -1 means no comment is chosen for a reply; the keyboard-closed callback resets it to this
     * value.
     */
    private int mSelectPosition = -1;
    private int mCurrentPager = 1;
    private boolean isSoftWareClosed = false;
    private LinearLayoutManager layoutManager;
    private SSScrollView mScroolLayout;
    /**
     * Starting article filter sent with the first request. The option callback also writes "0"
     * when the chosen article entry has id "0".
     */
    private String mArticleId = "0";
    /**
     * Starting time filter; the option callback writes 0 back when the chosen time entry has type
     * 0.
     */
    private int timeType = 0;
    /**
     * Set when the filter-options request fails or returns a not-OK response; the header click
     * handlers then only show or hide the panel and do not touch the adapter.
     */
    private boolean isEmptyData = false;
    /**
     * Records the kind of the latest request so clearHeaderAndFooterView can clear the matching
     * indicator.
     */
    private boolean isRefresh = false;
    private String sportNum;
    private SSOpen.EntryEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_comment_manager);
        // Order matters: initData reads sportNum, which bindListener puts into the options URL;
        // initView finds mCommentManagementView and creates mSoftKeyboardHelper, both used by
        // bindListener and reqComment.
        initData();
        initView();
        bindListener();
        reqComment();
    }

    /**
     * First load: page mCurrentPager (1 at this point), sent as a non-refresh, so the footer is
     * cleared when it completes.
     */
    private void reqComment() {
        isRefresh = false;
        mCommentManagementView.requestComment(sportNum, mArticleId, mCommentManagementView.getmLastCommentId(), mCurrentPager, timeType, isRefresh);
    }

    private void initData() {
        // sportNum is sent with every comment request and fills the options URL.
        sportNum = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_SPORT_NO);
    }


    private void initView() {

        mCommentManagementView = (CommentManagementView) findViewById(R.id.comment_view);
        mSwipeCommentFresh = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_comment_fresh);
        mScroolLayout = (SSScrollView) findViewById(R.id.scroll_layout);
        mSwipeCommentFresh.setHeaderViewBackgroundColor(0xFF888888);
        mSwipeCommentFresh.setHeaderView(null);
        mSwipeCommentFresh.setFooterView(null);
        mSwipeCommentFresh.setTargetScrollWithLayout(true);

        mAllManager = (CheckBox) this.findViewById(R.id.all_manager);
        mTimeManager = (CheckBox) this.findViewById(R.id.time_manager);
        ssTitleBar = (SSTitleBar) this.findViewById(R.id.about_title_bar);
        managerRecyclerView = (RecyclerView) this.findViewById(R.id.manager_rv);
        managerRecyclerLL = (LinearLayout) this.findViewById(R.id.manager_reclcler_ll);
        mAllManagerIm = (ImageView) this.findViewById(R.id.all_manager_im);
        mTimeManagerIm = this.findViewById(R.id.time_manager_im);

        ssTitleBar.setTitleText("互动管理");
        // Built from the window's root view; bindListener registers the keyboard listener on it,
        // so this must run first.
        mSoftKeyboardHelper = new SoftKeyboardStateHelper(getWindow().getDecorView().getRootView());
        // Hands the swipe layout and this activity to the comment view, which is how its results
        // come back to clearHeaderAndFooterView and the reply callbacks.
        mCommentManagementView.setmSuperRefreshLayout(mSwipeCommentFresh);
        mCommentManagementView.setmListener(this);
    }


    private void bindListener() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        managerRecyclerView.setLayoutManager(layoutManager);
        mSwipeCommentFresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // refresh() takes no page argument, so the counter is reset here and the next
                // load-more asks for page 2.
                mCurrentPager = FIRST_PAGE;
                isLoadMore = true;
                isRefresh = true;
                mCommentManagementView.refresh(sportNum, mArticleId, mCommentManagementView.getmLastCommentId(), timeType, isRefresh);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefreshComplete() {

            }
        });

        mSwipeCommentFresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page counter only goes up here. It returns to FIRST_PAGE (1) on
                // pull-to-refresh and on any filter choice, so paging restarts whenever the query
                // changes.
                // A load-more is not a refresh, so clearHeaderAndFooterView takes the footer branch
                // for load-more results.
                isRefresh = false;
                // Asks for the next page first and advances the counter only if requestComment
                // returns true. On page 2, for example, it requests page 3, and mCurrentPager
                // becomes 3 only when the request is accepted, so a refused request does not skip
                // a page.
                if (mCommentManagementView.requestComment(sportNum, mArticleId, mCommentManagementView.getmLastCommentId(), mCurrentPager + 1, timeType, isRefresh)) {
                    mCurrentPager++;
                }

            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });

        mSoftKeyboardHelper.addSoftKeyboardStateListener(listener);
        // Fetches the filter options once per activity. If sportNum were null, String.replace
        // would throw a NullPointerException.
        HttpUtils.httpGet("https://api.example/comment_api/interactManage/{sportNum}".replace("{sportNum}", sportNum), null, new HttpUtils.RequestCallBack<CommentSelectEntity>() {
            @Override
            public void onSuccess(CommentSelectEntity response) {
                // A null or not-OK response marks the data as empty, so the header clicks later
                // show the panel without reloading an adapter.
                if (response == null || !response.isOK()) {
                    isEmptyData = true;
                } else {
                    // The adapter is built only when both the article list and the time-range list
                    // are non-empty. If either is empty, adapter stays null and the click handlers
                    // take their no-data branches even though isEmptyData is false.
                    if (response.getRetData() != null && response.getRetData().getArticleList() != null && response.getRetData().getArticleList().size() > 0 && response.getRetData().getTimeRangeList() != null && response.getRetData().getTimeRangeList().size() > 0) {
                        commentSelectEntityRetData = response.getRetData();
                        adapter = new AdapterRecyclerViewManager(commentSelectEntityRetData, CommentManagerActivity.this);
                        managerRecyclerView.addItemDecoration(new RecyclerViewDivider(CommentManagerActivity.this, LinearLayoutManager.VERTICAL));

                        managerRecyclerView.setAdapter(adapter);
                        adapter.setSelectTrue(new AdapterRecyclerViewManager.selectTrue() {
                            @Override
                            public void selectPosition(final int type, String SelectString, String id, String selecttype, int position) {
                                managerRecyclerLL.setVisibility(View.GONE);
                                mCurrentPager = 1;
                                isRefresh = false;
                                // Article filter: updates the header text and icon and remembers
                                // the row in SelectPosition, so the list reopens on the same row.
                                if (selecttype.equals("1")) {
                                    mAllManager.setText(SelectString);
                                    mAllManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));
                                    SelectPosition = position;
                                    // Only a non-"0" id marks the row in the adapter through
                                    // reload with type "1". Choosing id "0" resets mArticleId and
                                    // refreshes without reloading the adapter.
                                    if (!id.equals("0")) {
                                        adapter.type = "1";
                                        adapter.reload(commentSelectEntityRetData, SelectPosition);
                                        mArticleId = id;
                                        mCommentManagementView.refresh(sportNum, mArticleId, mCommentManagementView.getmLastCommentId(),timeType, isRefresh);
                                    } else {
                                        mArticleId = "0";
                                        mCommentManagementView.refresh(sportNum, mArticleId, mCommentManagementView.getmLastCommentId(), timeType, isRefresh);
                                    }
                                } else {
                                    mCurrentPager = 1;
                                    SecondSelectPosition = position;
                                    mTimeManager.setText(SelectString);
                                    mTimeManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));
                                    // Time filter, same pattern: a non-zero type is stored and
                                    // marked in the adapter as type "0", while type 0 only resets
                                    // timeType; both refresh with the current article id.
                                    if (type != 0) {
                                        adapter.type = "0";
                                        adapter.reload(commentSelectEntityRetData, SecondSelectPosition);
                                        timeType = type;
                                        mCommentManagementView.refresh(sportNum, mArticleId, mCommentManagementView.getmLastCommentId(), timeType, isRefresh);
                                    } else {
                                        timeType = 0;
                                        mCommentManagementView.refresh(sportNum, mArticleId, mCommentManagementView.getmLastCommentId(), timeType, isRefresh);
                                    }
                                }
                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(String message) {
                isEmptyData = true;
            }

            @Override
            public Class getClassType() {
                return CommentSelectEntity.class;
            }
        });

        mTimeManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CompoundButton toggles its checked state before this listener runs, so
                // isChecked() already holds the new state. Unchecking the other header keeps at
                // most one header checked.
                if (mAllManager.isChecked()) {
                    mAllManager.setChecked(false);
                    mAllManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_false));
                }
                // With options loaded, opening the panel also switches the shared adapter to the
                // time list at its remembered row.
                if (!isEmptyData && adapter != null) {
                    if (mTimeManager.isChecked()) {
                        mTimeManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));
                        managerRecyclerLL.setVisibility(View.VISIBLE);
                        adapter.type = "0";
                        adapter.reload(commentSelectEntityRetData, SecondSelectPosition);
                    } else if (managerRecyclerLL.getVisibility() == View.GONE) {
                        managerRecyclerLL.setVisibility(View.VISIBLE);
                        mTimeManager.setChecked(true);
                        mTimeManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));
                    } else {
                        managerRecyclerLL.setVisibility(View.GONE);
                        mTimeManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_false));
                    }
                } else {
                    // No options loaded: the same three-way show and hide logic, without touching
                    // the adapter.
                    if (mTimeManager.isChecked()) {
                        mTimeManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));
                        managerRecyclerLL.setVisibility(View.VISIBLE);
                    } else if (managerRecyclerLL.getVisibility() == View.GONE) {
                        managerRecyclerLL.setVisibility(View.VISIBLE);
                        mTimeManager.setChecked(true);
                        mTimeManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));
                    } else {
                        managerRecyclerLL.setVisibility(View.GONE);
                        mTimeManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_false));
                    }
                }
            }
        });

        mAllManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the time header with the roles swapped: this header shows the article
                // list (adapter type "1") and scrolls to its remembered row.
                if (mTimeManager.isChecked()) {
                    mTimeManager.setChecked(false);
                    mTimeManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_false));
                }
                if (!isEmptyData && adapter != null) {
                    if (mAllManager.isChecked()) {
                        managerRecyclerLL.setVisibility(View.VISIBLE);
                        adapter.type = "1";
                        adapter.reload(commentSelectEntityRetData, SelectPosition);
                        mAllManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));
                        // Scrolls to SelectPosition so the chosen article row is in view even when
                        // the list is long.
                        managerRecyclerView.scrollToPosition(SelectPosition);
                    } else if (managerRecyclerLL.getVisibility() == View.GONE) {
                        managerRecyclerLL.setVisibility(View.VISIBLE);
                        mAllManager.setChecked(true);
                        mAllManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));
                    } else {
                        mAllManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_false));
                        managerRecyclerLL.setVisibility(View.GONE);
                    }
                } else {
                    if (mAllManager.isChecked()) {
                        managerRecyclerLL.setVisibility(View.VISIBLE);
                        mAllManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));
                    } else if (managerRecyclerLL.getVisibility() == View.GONE) {
                        managerRecyclerLL.setVisibility(View.VISIBLE);
                        mAllManager.setChecked(true);
                        mAllManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));
                    } else {
                        mAllManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_false));
                        managerRecyclerLL.setVisibility(View.GONE);
                    }
                }
            }
        });

        managerRecyclerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the panel area outside the list hides it but leaves the header checked,
                // which is the case the headers' middle branch handles.
                managerRecyclerLL.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Remembered rows of the article list and the time list. Both start at 0, are updated by the
     * option callback and are used when the panel is reopened.
     */
    private int SelectPosition = 0;
    private int SecondSelectPosition = 0;

    /**
     * Field initializer, so it exists before onCreate registers it and onDestroy removes it.
     */
    SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {

        }

        @Override
        public void onSoftKeyboardClosed() {
            // When the keyboard closes, any pending reply target is dropped: the flags, the chosen
            // position and the comment are all reset.
            isSoftWareClosed = true;
            isFromReply = false;
            mSelectPosition = -1;
            mSelectComment = null;
        }
    };


    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String mType) {
        // The article id is turned into a String by concatenation before it is passed to the
        // comment view.
        mCommentManagementView.addCommentOrReply(comment.getNick(), comment.getArticle_id() + "", comment.getId(), comment.getType(), position, mTagType);
    }


    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String mType) {
        // The extra keys "bean", "Position" and "type" must match what ManagerMoreReplyActivity
        // reads. The bean has to be Serializable or Parcelable for putExtra to accept it.
        Intent intent = new Intent(this, ManagerMoreReplyActivity.class);
        intent.putExtra("bean", comment);
        intent.putExtra("Position", position);
        intent.putExtra("type", mType);
        startActivity(intent);
    }

    @Override
    public void clearHeaderAndFooterView() {
        // isRefresh tells which request finished last. It is true after a pull-to-refresh or a
        // reload after a delete, so the header is cleared. It is false after the first load, a
        // load-more or a filter change, so the footer is cleared.
        if (isRefresh) {
            mSwipeCommentFresh.clearHeaderView();
        } else {
            mSwipeCommentFresh.clearFooterView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the keyboard listener so the helper stops calling into this activity after
        // it is destroyed.
        if (mSoftKeyboardHelper != null) {
            mSoftKeyboardHelper.removeSoftKeyboardStateListener(listener);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a delete, reloads the page that held the deleted item, assuming 20 comments per
        // page, and marks it as a refresh so the header is cleared. For example, position 45 gives
        // 45/20 = 2 and page 3; position 19 gives page 1, and position 20 gives page 2.
        if (mCommentManagementView.isDeleteChange) {
           isRefresh = true;
           // reload the page that held the deleted comment
           double pageIndex = mCommentManagementView.mDeleteCurrentPostion/20;
           mCommentManagementView.requestComment(sportNum, mArticleId, mCommentManagementView.getmLastCommentId(), (int) (pageIndex+1), timeType, isRefresh);
        }
    }

    @Override
    public void onCommentSucceed() {

    }
}
