/*
 * Renders a standings table as one row per inner list inside the ll_container child that is found
 * after inflation. setData reuses rows already in the container, trims surplus rows from the end
 * and inflates only the rows it lacks. getView fills each row from a four-string entry and styles
 * position 0 differently from the rest. setData must not run before onFinishInflate, because the
 * container reference is only set there.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braravex.xiaoning.R;

import java.util.List;

public class FootballTeamRankView extends LinearLayout {
    /**
     * Created once in the constructor from the view's context, so getView can inflate new rows.
     */
    private LayoutInflater mLayoutInflater;
    private LinearLayout mLlConatiner;
    private List<List<String>> mData;

    public FootballTeamRankView(@NonNull Context context) {
        this(context, null);
    }

    public FootballTeamRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootballTeamRankView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Rows are added to and removed from this container, not from the outer layout.
        mLlConatiner = (LinearLayout) findViewById(R.id.ll_container);
    }

    public void setData(List<List<String>> data) {
        mData = data;
        // A null or empty list falls through to removeAllViews on the container, which removes
        // its rows but keeps the container attached.
        if (mData != null && mData.size() > 0) {
            // count is the number of rows before this call, and getView uses it to choose between
            // reusing a row and inflating one.
            int count = mLlConatiner.getChildCount();
            if (mData.size() < count) {
                // Surplus rows are dropped from the tail; with 5 existing rows and 3 entries,
                // removeViews(3, 2) leaves rows 0 to 2 for reuse.
                mLlConatiner.removeViews(mData.size(), count - mData.size());
            }
            for (int i = 0; i < mData.size(); i++) {
                View convertView = getView(i, count);
                if (convertView == null) {
                    throw new NullPointerException("listview item layout is null, please check getView()...");
                }
                // A reused row already has the container as its parent, so only newly inflated
                // rows are appended, in position order.
                if (convertView.getParent() == null) {
                    mLlConatiner.addView(convertView);
                }
            }
        }else {
            mLlConatiner.removeAllViews();
        }
    }

    /**
     * Returns the existing child when position is below childCount, otherwise a newly inflated row
     * with no parent. Either way it rebinds every field, so no styling from an earlier call
     * carries over.
     */
    private View getView(int position, int childCount) {
        View convertView;
        if (position < childCount) {
            convertView = mLlConatiner.getChildAt(position);
        } else {
            convertView = mLayoutInflater.inflate(R.layout.cubee_aiball_layout_football_team_rank_table, null, false);
        }
        View line1 = convertView.findViewById(R.id.line1);
        View line2 = convertView.findViewById(R.id.line2);
        View line3 = convertView.findViewById(R.id.line3);
        View line4 = convertView.findViewById(R.id.line4);
        TextView tvRank = convertView.findViewById(R.id.tv_rank);
        TextView tvTeamName = convertView.findViewById(R.id.tv_team_name);
        TextView tvCount = convertView.findViewById(R.id.tv_count);
        TextView tvPoint = convertView.findViewById(R.id.tv_point);
        // Position 0 hides its four lines and uses the middle text color; every other position
        // shows the lines and uses the default color.
        if (position != 0) {
            line1.setVisibility(VISIBLE);
            line2.setVisibility(VISIBLE);
            line3.setVisibility(VISIBLE);
            line4.setVisibility(VISIBLE);

            tvRank.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default));
            tvTeamName.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default));
            tvCount.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default));
            tvPoint.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default));
        } else {
            line1.setVisibility(INVISIBLE);
            line2.setVisibility(INVISIBLE);
            line3.setVisibility(INVISIBLE);
            line4.setVisibility(INVISIBLE);

            tvRank.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default_middle));
            tvTeamName.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default_middle));
            tvCount.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default_middle));
            tvPoint.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default_middle));
        }
        // Each entry needs at least four strings at indexes 0 to 3; a shorter list throws
        // IndexOutOfBoundsException.
        List<String> data = mData.get(position);
        //排名
        tvRank.setText(data.get(0));
        //队名
        tvTeamName.setText(data.get(1));
        // Names of nine or more characters use 10dip and shorter names use 12dip; a 9-character
        // name gets 10dip, an 8-character name 12dip.
        if (data.get(1).length() >= 9) {
            tvTeamName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else {
            tvTeamName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        //赛
        tvCount.setText(data.get(2));
        //积分
        tvPoint.setText(data.get(3));
        return convertView;
    }
}
