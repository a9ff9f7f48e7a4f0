/*
 * Supplies sticky section headers for rows held in a RefTableAdapter, reading that adapter's
 * dataList directly by position. getHeaderId parses each row's "headerId" string into a long,
 * falling back to 0 when it is absent, unparsable or the position is out of range.
 * onBindViewHolder shows the row's "matchTitle" text and collapses the header to zero height when
 * that title is empty, otherwise giving it a height of SCREEN_VALUE(56). Both methods catch any
 * exception, so a row whose values are not strings leaves the header unbound or in group 0.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersAdapter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableAdapter;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.StringUtils;

public class BestGoalOtherMatchHeaderAdapter implements StickyHeadersAdapter<BestGoalOtherMatchHeaderAdapter.ViewHolder>
{
    /**
     * Override height for the title view; while it stays 0, ViewHolder leaves that view at its
     * layout height.
     */
    private int mDecorateHeight = 0;

    RefTableAdapter adapter;
    public BestGoalOtherMatchHeaderAdapter(RefTableAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_best_goal_other_match_header,parent,false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder headerViewHolder, int position) {
        Logcat.e("----------当前位置",position+"时间"+adapter.dataList.size());

        // Positions past the shared list's end are skipped, so the recycled header keeps whatever
        // it was last bound to.
        if(position < adapter.dataList.size())
        {
            try {
                Logcat.e("好的----------", "" + adapter.dataList.get(position).get("list_type"));
                String title = (String) adapter.dataList.get(position).get("matchTitle");
                if(StringUtils.isEmpty(title))
                {
                    headerViewHolder.itemView.setVisibility(View.GONE);
                    // The height is set to SCREEN_VALUE(0) as well as hiding the view, so an
                    // untitled header takes no space in the layout.
                    headerViewHolder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(0)));
                }else
                {
                    headerViewHolder.itemView.setVisibility(View.VISIBLE);
                    headerViewHolder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(56)));
                }
                headerViewHolder.letter.setText(title);

            }catch (Exception e)
            {
                Logcat.e("好的----------",position+"----"+e.toString());
                e.printStackTrace();
            }
        }
    }

    @Override
    public long getHeaderId(int position) {

            try {
                if(position < adapter.dataList.size())
                {
                    // Example: a "headerId" of "12" yields 12; null or empty text, or non-numeric
                    // text such as "a1" (whose NumberFormatException is caught), ends in the
                    // fallback 0.
                    String headerId = (String)adapter.dataList.get(position).get("headerId");
                    if(!StringUtils.isEmpty(headerId))
                    {
                        return Long.parseLong(headerId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        return 0;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView letter;
        TextView txt_tag;

        public ViewHolder(View itemView) {
            super(itemView);
            letter = (TextView) itemView.findViewById(R.id.text1);
            txt_tag = (TextView)itemView.findViewById(R.id.txt_tag);

            // Reads the outer adapter's field at construction, so a nonzero value affects only
            // holders created after it is set.
            if (mDecorateHeight != 0) {
                ViewGroup.LayoutParams layoutParams = letter.getLayoutParams();
                layoutParams.height = mDecorateHeight;
                letter.setLayoutParams(layoutParams);
            }

        }
    }
}
