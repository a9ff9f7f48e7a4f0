/*
 * Builds a vertical table of rows, one per inner list of strings, inflating a fresh row layout for
 * each entry every time the data changes. setDatas stores the list and calls notifyDataSetChanged,
 * which clears all children and adds one row per entry through getView. Row 0 is styled as the
 * header row: its four separator views are invisible and its text uses the middle color. Every
 * other row shows the separators and uses the default text color. Each inner list must hold at
 * least four strings: rank, team name, count and points.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braravex.xiaoning.R;

import java.util.ArrayList;
import java.util.List;

public class TeamRankListView extends LinearLayout {

    private LayoutInflater layoutInflater;
    private List<List<String>> mDatas;
    private OnBtnClickListener onBtnClickListener;

    public OnBtnClickListener getOnBtnClickListener() {
        return onBtnClickListener;
    }

    public void setonBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public void setDatas(List<List<String>> datas) {
        // A null argument is stored as an empty list, so getDatas is non-null after any setDatas
        // call and the rebuild simply leaves no rows.
        this.mDatas = datas == null ? new ArrayList<List<String>>() : datas;
        notifyDataSetChanged();
    }

    public List<List<String>> getDatas() {
        return mDatas;
    }

    public TeamRankListView(Context context) {
        this(context, null);
    }

    public TeamRankListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamRankListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public void notifyDataSetChanged(){
        // Old rows are removed first so repeated calls replace rows instead of appending
        // duplicates; a null or empty list ends with no children at all.
        this.removeAllViews();
        if(mDatas == null || mDatas.size() == 0){
            return;
        }

        // One LayoutParams instance is shared by every row: full width, height wrapping the row
        // content.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);

        setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < mDatas.size(); i++) {

            View view = getView(i);

            // Stops with an exception rather than adding a null child.
            if (view == null) throw new NullPointerException("listview item layout is null, please check getView()...");

            // Passing i as the index keeps the rows in the same order as the list.
            addView(view , i , lp);
        }
    }

    private View getView(int position){

        // The inflater is created on first use and reused for every later row.
        if(layoutInflater == null){
            layoutInflater = LayoutInflater.from(getContext());
        }
        // Inflated with no parent and attach false, so the row is attached only by addView with
        // the shared params.
        View view  = layoutInflater.inflate(R.layout.cubee_aiball_layout_football_team_rank_table, null, false);

        View line1   = view.findViewById(R.id.line1);
        View line2   = view.findViewById(R.id.line2);
        View line3   = view.findViewById(R.id.line3);
        View line4   = view.findViewById(R.id.line4);
        TextView tvRank = (TextView) view.findViewById(R.id.tv_rank);
        TextView teamName  = (TextView) view.findViewById(R.id.tv_team_name);
        TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
        TextView tvTeamPoint = (TextView) view.findViewById(R.id.tv_point);

        // Only position 0 is treated as the header; every later position gets visible separators
        // and the default color.
        if(position != 0){
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            line4.setVisibility(View.VISIBLE);

            tvRank.      setTextColor(ContextCompat.getColor(getContext()  ,R.color.cubee_aiball_txt_default));
            teamName.       setTextColor(ContextCompat.getColor(getContext()  ,R.color.cubee_aiball_txt_default));
            tvCount.       setTextColor(ContextCompat.getColor(getContext()  ,R.color.cubee_aiball_txt_default));
            tvTeamPoint.    setTextColor(ContextCompat.getColor(getContext()  ,R.color.cubee_aiball_txt_default));
        }else{//第0个位置显示的是标题,
            line1.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.INVISIBLE);
            line3.setVisibility(View.INVISIBLE);
            line4.setVisibility(View.INVISIBLE);

            tvRank.             setTextColor(ContextCompat.getColor(getContext()  ,R.color.cubee_aiball_txt_default_middle));
            teamName.           setTextColor(ContextCompat.getColor(getContext()  ,R.color.cubee_aiball_txt_default_middle));
            tvCount.            setTextColor(ContextCompat.getColor(getContext()  ,R.color.cubee_aiball_txt_default_middle));
            tvTeamPoint.        setTextColor(ContextCompat.getColor(getContext()  ,R.color.cubee_aiball_txt_default_middle));
        }

        // Indexes 0 to 3 are read, so an inner list with fewer than four strings throws
        // IndexOutOfBoundsException and aborts the whole rebuild.
        List<String> data = mDatas.get(position);

        tvRank.        setText(data.get(0));
        teamName.         setText(data.get(1));

        // Long names get a smaller font: an 8-character name is set at 12sp, a 9-character name at
        // 10sp.
        if (data.get(1).length() >= 9) {
            teamName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            teamName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        tvCount.         setText(data.get(2));
        tvTeamPoint.         setText(data.get(3));
        return view;
    }


    public interface OnBtnClickListener {
    }
}
