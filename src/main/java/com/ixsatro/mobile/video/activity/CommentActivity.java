/*
 * Shows the comment thread for one entry and lets the user post to it. onCreate reads the entry
 * and share data, wires the views and loads page 1. Pull-to-refresh reloads page 1 and
 * push-to-load-more fetches the next page of 20. currentPage, lastCommentId and isRefresh carry
 * the paging state between calls. Posting inserts the returned comment at the top of the list, or
 * builds the list if none is shown yet.
 */
package com.ixsatro.mobile.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.CommentEntity;
import com.ixsatro.mobile.common.entity.CommentListEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.CommentListAdapter;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.RecyclerViewDivider;
import com.ixsatro.mobile.video.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity implements View.OnClickListener {
	private SuperSwipeRefreshLayout commentPullRefresh;
	private RecyclerView commentRecyclerView;
	private ScrollView commonLoadingView;
	private ScrollView emptyView;
	private CommentListAdapter commentListAdapter;
	private SSOpen.EntryEntity entity;
	private ImageView share;
	private ImageView commnt;
	private EditText editComment;
	private Button send;
	/**分享内容*/
	private ShareEntity shareInfo;

	private int currentPage = 1;

	/**
	 * The extra keys "EntryEntity" and "shareinfo" must match the keys onCreate reads back. The
	 * entry must be non-null, because the title bar and every request dereference it.
	 */
	public static void startActivity(Context ctx, SSOpen.EntryEntity entity, ShareEntity shareInfo) {
		Intent intent = new Intent(ctx, CommentActivity.class);
		intent.putExtra("EntryEntity", entity);
		intent.putExtra("shareinfo", shareInfo);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		entity = (SSOpen.EntryEntity) getIntent().getSerializableExtra("EntryEntity");
		shareInfo = (ShareEntity) getIntent().getSerializableExtra("shareinfo");
		// initView must run before request, since the request callbacks touch the views it looks
		// up.
		initTitleBar();
		initView();
		request(true);
	}

	private void initTitleBar() {
		setTitle(entity.getTitle());
		setTitleColors(android.R.color.black);
	}

	private void initView() {
		commentPullRefresh = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_comment_fresh);
		commentRecyclerView = (RecyclerView) findViewById(R.id.comment_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		commentRecyclerView.setLayoutManager(layoutManager);
		commentRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));
		commonLoadingView = (ScrollView) findViewById(R.id.comment_loading);
		emptyView = (ScrollView) findViewById(R.id.comment_empty);
		editComment = (EditText) findViewById(R.id.et_comment);
		share = (ImageView) findViewById(R.id.iv_share);
		commnt= (ImageView) findViewById(R.id.iv_comment);
		commnt.setVisibility(View.GONE);
		send = (Button) findViewById(R.id.btn_send);
		share.setOnClickListener(this);
		send.setOnClickListener(this);
		// Returning false in every case lets the touch still reach the EditText. A logged-out user
		// therefore gets the login screen while the field also takes focus.
		editComment.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (v.getId()) {
					case R.id.et_comment:
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							if(!SSPreference.getInstance().isLogin()){
								IntentUtils.startLoginActivity(CommentActivity.this, "normal");
								return false;
							}
						}
						break;
				}
				return false;
			}
		});
		editComment.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(editable.toString().length() > 0) {
					send.setVisibility(View.VISIBLE);
					share.setVisibility(View.GONE);
				} else {
					send.setVisibility(View.GONE);
					share.setVisibility(View.VISIBLE);
				}
			}
		});
		commentPullRefresh.setHeaderViewBackgroundColor(0xFF888888);
		commentPullRefresh.setHeaderView(null);
		commentPullRefresh.setFooterView(null);
		commentPullRefresh.setTargetScrollWithLayout(true);
		commentPullRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
			@Override
			public void onRefresh() {
				// Setting isRefresh back to true re-enables load-more after an empty page had
				// switched it off in addAll.
				isRefresh = true;
				request(true);
			}

			@Override
			public void onPullDistance(int distance) {

			}

			@Override
			public void onPullEnable(boolean enable) {

			}
		});
		commentPullRefresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The Handler is created on the UI thread, so the delayed runnable runs there
				// after 500 ms. When isRefresh is false, no request is made and only the "no more"
				// toast is shown.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (isRefresh) {
							request(false);
						} else {
							commentPullRefresh.clearFooterView();
							Toast.makeText(CommentActivity.this, "没有更多评论！", 1500).show();
						}
					}
				}, 500);

			}
		
			@Override
			public void onPushEnable(boolean enable) {
		
			}
		
			@Override
			public void onPushDistance(int distance) {
		
			}
		});
	}

	/**
	 * A first refresh always asks for page 1 and drops the lastCommentId cursor. Load-more
	 * pre-increments currentPage, so with pages 1 and 2 shown it requests page 3 and leaves
	 * currentPage at 3. Every failure path on load-more decrements it back.
	 */
	private void request(final boolean isFirstRefresh) {
		int page = 1;
		if (isFirstRefresh) {
			lastCommentId = null;
		} else {
			page = ++currentPage;
		}
		try {
			// Builds the path as entity id, page, then page size 20. For id 7 on page 3 that gives
			// ".../7/3/20".
			String path = SSDasReq.COMMENT_GET.getPath() + "/" + entity.getId() + "/" + page + "/" + "20";
			HaHttpParams params = HaHttpParams.newParams();
			params.put("lastCommentId", lastCommentId);
			// The shared COMMENT_GET_NEW request object has its path overwritten on every call, so
			// it must be set right before the get that uses it.
			SSDasReq.COMMENT_GET_NEW.setPath(path);
			SSDas.getInstance().get(SSDasReq.COMMENT_GET_NEW, params, new SSHandler() {
				@Override
				public void onSuccess(SResp obj) {
					commonLoadingView.setVisibility(View.GONE);
					commentPullRefresh.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					List<CommentEntity.Comment> datas = null;
					CommentListEntity commentListEntity = (CommentListEntity) obj.getEntity();
					// An empty commentList string leaves datas null. bindComment then shows the
					// empty view, or addAll treats it as the end of the list.
					if (!TextUtils.isEmpty(commentListEntity.getRetData().getCommentList())) {
						datas = JSON.parseArray(commentListEntity.getRetData().getCommentList(), CommentEntity.Comment.class);
						// The cursor is updated from the last parsed comment before the result
						// code is checked.
						lastCommentId = getLastCommentId(datas);
					}
					if (isFirstRefresh) {
						commentPullRefresh.clearHeaderView();
					} else {
						commentPullRefresh.clearFooterView();
					}
					if (commentListEntity.getResCode().equals("200")) {
						if (isFirstRefresh) {
							bindComment(datas);
						} else {
							addAll(datas);
						}
					} else if (!isFirstRefresh){
						// A non-"200" code on load-more rolls back the page increment. On a first
						// refresh nothing is rebound, and the list stays as it was.
						currentPage--;
					}
				}

				@Override
				public void onFailed(EResp obj) {
					// A failure on the initial load (not a pull) replaces the list with the empty
					// view; any other failure clears the footer.
					if (isFirstRefresh && !commentPullRefresh.isRefreshing()) {
						commonLoadingView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						commentPullRefresh.setVisibility(View.GONE);
					} else {
						// A pull-refresh failure also lands here; only a load-more undoes its
						// page increment.
						if (!isFirstRefresh) currentPage--;
						commentPullRefresh.clearFooterView();
					}
					commentPullRefresh.clearHeaderView();
				}
			});
		} catch (Exception e) {
			// Mirrors onFailed for an exception thrown while building or sending the request.
			if (isFirstRefresh && !commentPullRefresh.isRefreshing()) {
				commonLoadingView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				commentPullRefresh.setVisibility(View.GONE);
			} else {
				if (!isFirstRefresh) currentPage--;
				commentPullRefresh.clearFooterView();
			}
			commentPullRefresh.clearHeaderView();
		}
	}

	private boolean isRefresh = true;
	private String lastCommentId;

	/**
	 * Returns the id of the last comment in the batch, which is sent as the lastCommentId cursor
	 * on the next request. A null or empty list gives null.
	 */
	private String getLastCommentId(List<CommentEntity.Comment> datas) {
		if (datas != null && datas.size() >= 1) {
			return datas.get(datas.size() - 1).getId();
		}
		return null;
	}

	private void bindComment(List<CommentEntity.Comment> datas) {
		if (datas == null || datas.size() == 0) {
			// 显示空布局
			commonLoadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			commentPullRefresh.setVisibility(View.GONE);
		} else {
			// A successful reload of page 1 resets paging, so the next load-more asks for page 2.
			currentPage = 1;
			// The adapter is created on the first non-empty result, and the list is made visible
			// at that point. Later reloads replace its data.
			if (commentListAdapter == null) {
				commentPullRefresh.setVisibility(View.VISIBLE);
				commentListAdapter = new CommentListAdapter(datas, CommentActivity.this);
				commentRecyclerView.setAdapter(commentListAdapter);
			} else {
				commentListAdapter.reload(datas);
			}
		}
	}


	/**
	 * An empty page undoes the page increment made in request and sets isRefresh to false. Further
	 * load-more attempts then only toast until the next pull-to-refresh.
	 */
	private void addAll(List<CommentEntity.Comment> datas) {
		if (datas == null || datas.size() == 0) {
			currentPage--;
			isRefresh = false;
			Toast.makeText(CommentActivity.this, "没有更多评论！", 1500).show();
		} else {
			commentListAdapter.addMoreData(datas);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_send:
				String comment = editComment.getText().toString().trim();
				if (TextUtils.isEmpty(comment)) {
					Toast.makeText(CommentActivity.this, "请输入评论", 1500).show();
				} else {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					// The field is cleared before the request is sent; a failed post puts the
					// typed text back.
					editComment.setText("");
					addComment(comment);
				}
				break;
			case R.id.iv_share:
				// With no share data, a toast is shown instead of the dialog.
				if(null == shareInfo){
					Toast.makeText(CommentActivity.this, getResources().getString(R.string.share_no_data), 1500).show();
				} else {
					MobclickAgent.onEvent(this, "V400_50003");
					// Marks the shared content as a news share with stat type 2 before the dialog
					// reads it.
					shareInfo.setShare_stat_type(2);
					shareInfo.setShare_type("share_type_news");
					ShareDialog.showDialog(this, shareInfo);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Posts a top-level comment for this entry: type "A" with an empty replyCommentId. The user id
	 * comes from stored preferences.
	 */
	private void addComment(String comment) {
		HttpParams params = SSHttpParams.newParams();
		params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
				.put("articleId", entity.getId())
				.put("content", comment)
				.put("device", "app")
				.put("type", "A")
				.put("replyCommentId", "");
		try {
			SSDas.getInstance().newPost(SSDasReq.GAMES_COMMENT_ADD_NEW, params, new SSHandler() {
				@Override
				public void onSuccess(SResp obj) {
					CommentEntity commentEntity = (CommentEntity) obj.getEntity();
					// The server message is shown whatever the result code is.
					Toast.makeText(CommentActivity.this, commentEntity.getResMessage(), 1500).show();
					// Code "300" means the comment is not added to the list. Any other code with
					// non-null returned data inserts it.
					if (!"300".equals(commentEntity.getResCode())) {
						CommentEntity.Comment comment = commentEntity.getRetData();
						if (comment != null) {
							// No adapter means the empty view is showing. The views are switched
							// and a one-item list is built from the new comment.
							if (commentListAdapter == null) {
								commonLoadingView.setVisibility(View.GONE);
								commentPullRefresh.setVisibility(View.VISIBLE);
								emptyView.setVisibility(View.GONE);
								List<CommentEntity.Comment> datas = new ArrayList<>();
								datas.add(comment);
								commentListAdapter = new CommentListAdapter(datas, CommentActivity.this);
								commentRecyclerView.setAdapter(commentListAdapter);
							} else {
								// Inserts at position 0, so the newest comment appears first.
								commentListAdapter.addItem(0, comment);
							}
						}
					}
				}

				@Override
				public void onFailed(EResp obj) {
					editComment.setText(comment);
					Toast.makeText(CommentActivity.this, "评论失败，请重试", 1500).show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
