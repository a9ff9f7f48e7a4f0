/*
 * Shows a match's comments in a paged list with pull-to-refresh and push-to-load-more. The match
 * id comes from the "match" argument. Both gestures wait 500 ms and call getCommentList, which
 * asks for page 1 or the next page, 20 comments each. A successful reply replaces or extends the
 * adapter's data and shows or hides the empty placeholder. currentPage and canLoadMore carry the
 * paging state between requests, and failed loads roll the page back. A broadcast with action
 * "comment_receiver" puts the user's new comment at the top, built locally from saved preferences
 * without a new request.
 */
package com.ixsatro.mobile.video.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.CommentEntity;
import com.ixsatro.mobile.common.entity.CommentListEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.GamesCommentAdapter;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.List;

public class GamesCommentFragment extends GamesBaseFragment{
	SuperSwipeRefreshLayout swipeRefreshLayout;
	RecyclerView recyclerView;
	GamesCommentAdapter adapter;
	/**
	 * Looked up in the host activity's view, not the fragment's, and shown only when the first
	 * page comes back empty.
	 */
	RelativeLayout shafa;
	CommentReceiver commentReceiver;
	SSOpen.MatchInfoEntity match;
	/**
	 * Last page loaded; raised before each load-more request and lowered again after a failure, an
	 * exception, a non-200 code or an empty page.
	 */
	private int currentPage = 1;
	private String matchid = "";
	/**
	 * Set false when a load-more returns no comments, and set true again only by a pull refresh.
	 */
	private boolean canLoadMore = true;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.games_comment_layout,container,false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Needs the "match" argument to be a serializable SSOpen.MatchInfoEntity; the id is kept
		// for every later request.
		match = (SSOpen.MatchInfoEntity)getArguments().getSerializable("match");
		this.matchid = match.getMatchid();
		initView(view);
		if(commentReceiver==null){
			commentReceiver = new CommentReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("comment_receiver");
			getContext().registerReceiver(commentReceiver, intentFilter);
		}
	}

	@Override
	public void fetchData(){
		getCommentList(true,matchid);
	}




	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		commentReceiver = new CommentReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("comment_receiver");
		// The receiver is registered in onAttach, registered again in onViewCreated after a view
		// rebuild, and removed in onDestroyView, so these must stay paired if any is moved.
		context.registerReceiver(commentReceiver, intentFilter);
	}

	private void initView(View view){
		swipeRefreshLayout = (SuperSwipeRefreshLayout)view.findViewById(R.id.super_swiperl);
		swipeRefreshLayout.setHeaderViewBackgroundColor(0xff888888);
		swipeRefreshLayout.setHeaderView(null);
		swipeRefreshLayout.setFooterView(null);
		swipeRefreshLayout.setTargetScrollWithLayout(true);
		recyclerView = (RecyclerView)view.findViewById(R.id.games_data_recycleview);
		shafa = (RelativeLayout)getActivity().findViewById(R.id.shafa_rl);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new GamesCommentAdapter(getActivity());
		recyclerView.setAdapter(adapter);

		swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
			@Override
			public void onRefresh() {
				// The Handler is created on the UI thread, so the delayed load also runs there;
				// canLoadMore is reset so load-more works again after the refresh.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						canLoadMore = true;
						getCommentList(true,matchid);
					}
				}, 500);
			}

			@Override
			public void onPullDistance(int distance) {

			}

			@Override
			public void onPullEnable(boolean enable) {

			}
		});

		swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
			@Override
			public void onLoadMore() {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// When paging has ended, no request is sent: the footer is cleared and a
						// "no more comments" toast is shown.
						if(canLoadMore){
							getCommentList(false,matchid);
						}else{
							swipeRefreshLayout.clearFooterView();
							Toast.makeText(getActivity(), "没有更多评论！", Toast.LENGTH_SHORT).show();
						}
					}
				}, 500);
			}

			@Override
			public void onPushDistance(int distance) {

			}

			@Override
			public void onPushEnable(boolean enable) {

			}
		});
	}

	/**
	 * 获取所有评论列表
	 */
	private void getCommentList(final boolean isFirstRefresh,final String matchid){
		//判断有无网络
		if (SSDevice.Network.getType(getActivity()) == SSDevice.Network.Type.UNKNOWN) {
			if(isFirstRefresh){
				swipeRefreshLayout.clearHeaderView();
			}else{
				swipeRefreshLayout.clearFooterView();
			}
			Toast.makeText(getActivity(), "请检查网络连接后，刷新重试", Toast.LENGTH_SHORT).show();
			return;
		}
		// Example: a refresh asks for page 1; a load-more after page 1 raises currentPage to 2 and
		// asks for page 2.
		int mPage = 1;
		if(isFirstRefresh){
			mPage = 1;
		}else{
			currentPage++;
			mPage = currentPage;
		}

		try
		{
			// Builds a path such as base + "/{matchid}/2/20" and writes it onto the shared
			// GAMES_COMMENT_GET_NEW request before each call, so the call uses the newest path.
			String path = SSDasReq.GAMES_COMMENT_GET.getPath()+"/"+matchid+"/"+mPage+"/20";
			SSDasReq.GAMES_COMMENT_GET_NEW.setPath(path);
			SSDas.getInstance().get(SSDasReq.GAMES_COMMENT_GET_NEW, null, new SSHandler(){
				@Override
				public void onSuccess(SResp data)
				{
					// Both indicators are cleared first, whatever the result; only code "200"
					// counts as success.
					CommentListEntity commentsEntity = (CommentListEntity)data.getEntity();
					if(isFirstRefresh){
						swipeRefreshLayout.clearHeaderView();
					}else {
						swipeRefreshLayout.clearFooterView();
					}
					//判断是否请求成功
					if (commentsEntity.getCode().equals("200")) {
						List<CommentEntity.Comment> commentList = commentsEntity.getData().getComments();
						if(isFirstRefresh){
							swipeRefreshLayout.clearHeaderView();
							if(commentList!=null&&commentList.size()!=0){
								// currentPage returns to 1 only when the first page has comments;
								// setDatas is called even when the list is empty, and the
								// placeholder then shows.
								currentPage = 1;
								shafa.setVisibility(View.GONE);
							}else {
								shafa.setVisibility(View.VISIBLE);
							}
							adapter.setDatas(commentList);
						}else {
							swipeRefreshLayout.clearFooterView();
							//判断此次请求数据是否有数据
							if(commentList!=null&&commentList.size()!=0){
								adapter.appenDatas(commentList);
							}else {
								// An empty later page undoes the raise, e.g. 3 back to 2, and
								// stops further load-more until the next refresh.
								currentPage = currentPage - 1;
								canLoadMore = false;
								Toast.makeText(getActivity(), "没有更多评论！", Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						// A non-200 reply on a refresh keeps the current list; on a load-more only
						// the page number is rolled back.
						if(!isFirstRefresh){
							currentPage = currentPage - 1;
						}
					}
				}

				@Override
				public void onFailed(EResp failed)
				{
					if(isFirstRefresh){
						swipeRefreshLayout.clearHeaderView();
					}else {
						//如果刷新失败，currentPage - 1
						currentPage = currentPage - 1;
						swipeRefreshLayout.clearFooterView();
					}
				}
			});
		}catch (Exception e){
			//如果刷新失败，currentPage - 1
			if(isFirstRefresh){
				swipeRefreshLayout.clearHeaderView();
			}else {
				currentPage = currentPage - 1;
				swipeRefreshLayout.clearFooterView();
			}
		}
	}

	class CommentReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Built from the intent's "comment" extra, the current time in milliseconds and the
			// saved nickname and photo URL, then put at index 0 with the placeholder hidden.
			CommentEntity.Comment comment = new CommentEntity.Comment();
			comment.setContent(intent.getStringExtra("comment"));
			comment.setCreate_time(System.currentTimeMillis());
			comment.setNick(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
			comment.setPhoto(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
			adapter.addData(0,comment);
			shafa.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The field is set to null so a repeated call does not unregister twice and a rebuilt view
		// registers a new receiver.
		if(commentReceiver!=null){
			getContext().unregisterReceiver(commentReceiver);
			commentReceiver = null;
		}
	}
}
