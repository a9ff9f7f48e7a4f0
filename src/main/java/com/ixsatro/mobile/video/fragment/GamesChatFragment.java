/*
 * Match chat tab that reads the match from its arguments and shows a RecyclerView backed by
 * AnchorLiveChatAdapter. onViewCreated reads the match and then calls initView, which attaches the
 * list and adapter. It also looks up a ScrollView in the hosting activity's layout. fetchData and
 * onDestroyView add no behaviour of their own.
 */
package com.ixsatro.mobile.video.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.AnchorLiveChatAdapter;
import com.ixsatro.mobile.video.utils.SSOpen;

//聊天
public class GamesChatFragment extends GamesBaseFragment {
    private int currentPage = 1;
    /**
     * Filled from the match argument in onViewCreated.
     */
    private String matchid = "";
    private boolean canLoadMore = true;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    AnchorLiveChatAdapter chatAdapter;
    SSOpen.MatchInfoEntity match;
    ScrollView shafa;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.games_comment_layout, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment must be created with a Serializable SSOpen.MatchInfoEntity under "match";
        // without it, reading the match id fails.
        match = (SSOpen.MatchInfoEntity) getArguments().getSerializable("match");

        matchid = match.getMatchid();
        initView(view);
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }



    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.games_data_recycleview);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Searched in the activity's view hierarchy rather than the fragment's, so it is null when
        // the activity layout has no shafa_rl.
        shafa = (ScrollView) getActivity().findViewById(R.id.shafa_rl);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built with the hosting activity as its context.
        chatAdapter = new AnchorLiveChatAdapter(getActivity());
        recyclerView.setAdapter(chatAdapter);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();



    }
}
