package com.ixsatro.mobile.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;

/**
 * One card of the member privilege instructions pager: the privilege that the page was opened for
 * ("parentIndex") with the card's own label ("val").
 */
public class MemberPrivilegeInstructionSubFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_privilege_instruction_sub, container, false);
        Bundle args = getArguments();
        // Missing arguments fall back to index 0 and an empty label.
        int parentIndex = args != null ? args.getInt("parentIndex", 0) : 0;
        String[] titles = getResources().getStringArray(R.array.member_privilege_titles);
        TextView title = view.findViewById(R.id.tv_privilege_title);
        // Wraps the index into range, negatives included: with 4 titles, 5 gives 1 and -1 gives 3.
        // The array must hold at least one title.
        title.setText(titles[((parentIndex % titles.length) + titles.length) % titles.length]);
        TextView label = view.findViewById(R.id.tv_privilege_page);
        label.setText(args != null ? args.getString("val", "") : "");
        return view;
    }
}
