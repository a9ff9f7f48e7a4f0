/*
 * Feeds a RecyclerView with a match timeline: row 0 shows the team names and a score, row 1 a
 * kick-off marker, then one row per event in datas, then a closing row. getItemCount adds three
 * fixed rows to the event count, getItemViewType picks the title layout only for row 0, and
 * onBindViewHolder maps each later position back to an event by subtracting two. Each event row
 * puts its time, member text and icon on the home or guest side by comparing the event's team id
 * with the home id the constructor reads from the match. Holders are recycled, so each row branch
 * clears or hides the views that the other branches fill.
 */
package com.ixsatro.mobile.video.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.MatchDataEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.common.module.MatchOutsEntity;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.view.DinProTextView;

import java.util.ArrayList;
import java.util.List;

public class GamesTimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type ids returned by getItemViewType and tested in onCreateViewHolder; only row 0 gets
     * NAME_SCORE.
     */
    private int NAME_SCORE = 0;
    private int EVENT_TYPE = 1;
    /**
     * Timeline events in display order; the event at index i is drawn at adapter position i + 2.
     */
    List<MatchOutsEntity.Events> datas=new ArrayList<>();
    String homeid;
    SSOpen.MatchInfoEntity match;
    /**
     * match must be non-null: its home id is read here and later used as the receiver of equals
     * for every event row.
     */
    public GamesTimelineAdapter(SSOpen.MatchInfoEntity match){
        this.match=match;
        homeid=match.getHomeid();
    }
    /**
     * Score texts for the title row; a side that is null or empty is shown as a dash.
     */
    String home_score,guest_score;
    @Override
    public int getItemCount() {
        // Three fixed rows (title, kick-off, end) plus one per event, so 4 events give 7 rows and
        // an empty list gives 3.
        return datas.size()==0?3:datas.size()+3;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (position == 0) {
            viewType = NAME_SCORE;
        } else {
            viewType = EVENT_TYPE;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == NAME_SCORE) {
            // attachToRoot is false, so the row takes its layout params from the parent while
            // RecyclerView does the attaching.
            viewHolder = new TitlteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.games_time_line_item1_layout, parent, false));
        } else {
            viewHolder = new TimeLineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.games_time_line_item_layout, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof TitlteViewHolder) {
            TitlteViewHolder holder=(TitlteViewHolder)viewHolder;
            holder.host_tv.setText(match.getHomename());
            holder.guest_tv.setText(match.getGuestname());
            // Each side falls back to "-" when empty, e.g. home "2" with guest null shows "2 : -",
            // and both empty show "- : -".
            if(TextUtils.isEmpty(home_score)&&!TextUtils.isEmpty(guest_score)){
                holder.score_tv.setText("- : "+guest_score);
            }else if(TextUtils.isEmpty(guest_score)&&!TextUtils.isEmpty(home_score)){
                holder.score_tv.setText(home_score+" : -");
            }else if(TextUtils.isEmpty(home_score)&&TextUtils.isEmpty(guest_score)){
                holder.score_tv.setText("- : -");
            }else {
                holder.score_tv.setText(home_score+" : "+guest_score);
            }

        }
        if (viewHolder instanceof TimeLineViewHolder) {
            TimeLineViewHolder holder=(TimeLineViewHolder)viewHolder;
            // Event rows sit between the kick-off row and the last row; with 2 events getItemCount
            // is 5, so positions 2 and 3 map to datas indexes 0 and 1.
            if (position > 1&&position<getItemCount()-1) {
                MatchOutsEntity.Events items=datas.get(position-2);
                // Any team id other than the home id, including null, puts the event on the guest
                // side. NUMEVENTID and VC2MEMBERNAME must be non-null, because both are receivers
                // of method calls below.
                if(homeid.equals(items.NUMTEAMID)){
                    // The time gets a backtick suffix, e.g. 45 is shown as "45`".
                    holder.time_home_tv.setText(items.NUMEVENTTIME + "`");
                    // A '#' splits the member text at its first occurrence into two lines, e.g.
                    // "A#B" gives "A" and "B"; without one, the second line is hidden.
                    if (items.VC2MEMBERNAME.contains("#")) {
                        holder.course_home_tv.setText(items.VC2MEMBERNAME.substring(0, items.VC2MEMBERNAME.indexOf("#")));
                        holder.course_home_tv2.setText(items.VC2MEMBERNAME.substring(items.VC2MEMBERNAME.indexOf("#") + 1, items.VC2MEMBERNAME.length()));
                        holder.course_home_tv2.setVisibility(View.VISIBLE);
                    } else {
                        holder.course_home_tv.setText(items.VC2MEMBERNAME);
                        holder.course_home_tv2.setVisibility(View.GONE);

                    }

                    // Event id "205" is the only id that shows the home-side marker view.
                    if(items.NUMEVENTID.equals("205")){
                        holder.home_dian_tv.setVisibility(View.VISIBLE);
                    }else {
                        holder.home_dian_tv.setVisibility(View.GONE);
                    }
                    // Blank the guest side, which a recycled holder may still show from an earlier
                    // event.
                    holder.course_guest_tv.setText("");
                    holder.course_guest_tv2.setText("");
                    holder.time_guest_tv.setText("");
                    holder.guest_dian_tv.setVisibility(View.GONE);
                }else {
                    holder.time_guest_tv.setText(items.NUMEVENTTIME + "`");
                    if (items.VC2MEMBERNAME.contains("#")) {
                        holder.course_guest_tv.setText(items.VC2MEMBERNAME.substring(0, items.VC2MEMBERNAME.indexOf("#")));
                        holder.course_guest_tv2.setText(items.VC2MEMBERNAME.substring(items.VC2MEMBERNAME.indexOf("#") + 1, items.VC2MEMBERNAME.length()));
                        holder.course_guest_tv2.setVisibility(View.VISIBLE);
                    } else {
                        holder.course_guest_tv.setText(items.VC2MEMBERNAME);
                        holder.course_guest_tv2.setVisibility(View.GONE);

                    }
                    if(items.NUMEVENTID.equals("205")){
                        holder.guest_dian_tv.setVisibility(View.VISIBLE);
                    }else {
                        holder.guest_dian_tv.setVisibility(View.GONE);
                    }
                    holder.home_dian_tv.setVisibility(View.GONE);
                    holder.course_home_tv.setText("");
                    holder.course_home_tv2.setText("");
                    holder.time_home_tv.setText("");
                }

                // The icon depends only on the event id, whichever side the event is on; any id
                // not listed falls back to the last drawable.
                if (items.NUMEVENTID.equals("102")) {
                    holder.course_type_img.setImageResource(R.drawable.huanren);
                } else if (items.NUMEVENTID.equals("202")) {
                    holder.course_type_img.setImageResource(R.drawable.huangpai);
                } else if (items.NUMEVENTID.equals("203")) {
                    holder.course_type_img.setImageResource(R.drawable.hongpai);
                } else if (items.NUMEVENTID.equals("204")) {
                    holder.course_type_img.setImageResource(R.drawable.huanghong_card);
                }else if (items.NUMEVENTID.equals("205")) {
                    holder.course_type_img.setImageResource(R.drawable.tifei);
                }else {
                    holder.course_type_img.setImageResource(R.drawable.zuqiu);
                }

                // Undo the visibility changes that the kick-off and end branches make on recycled
                // holders.
                holder.top_line.setVisibility(View.VISIBLE);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.end_tv.setVisibility(View.GONE);
                holder.start_tv.setVisibility(View.GONE);
                holder.course_type_img.setVisibility(View.VISIBLE);
            } else if(position==1){
                // Kick-off row: no connecting lines, the start label and icon are shown, and all
                // side texts are blanked.
                holder.top_line.setVisibility(View.GONE);
                holder.bottom_line.setVisibility(View.GONE);
                holder.end_tv.setVisibility(View.GONE);
                holder.start_tv.setVisibility(View.VISIBLE);
                holder.course_type_img.setVisibility(View.VISIBLE);
                holder.course_type_img.setImageResource(R.drawable.koushao);//开球

                holder.course_guest_tv.setText("");
                holder.course_home_tv.setText("");
                holder.course_home_tv2.setText("");
                holder.course_guest_tv2.setText("");
                holder.time_guest_tv.setText("");
                holder.time_home_tv.setText("");


            }else if(position==getItemCount()-1){
                // Last row: everything is hidden except the end label and icon, which appear only
                // when the match state equals "2"; in any other state the row shows nothing.
                holder.course_guest_tv.setText("");
                holder.course_home_tv.setText("");
                holder.course_home_tv2.setText("");
                holder.course_guest_tv2.setText("");
                holder.time_guest_tv.setText("");
                holder.time_home_tv.setText("");
                holder.start_tv.setVisibility(View.GONE);
                holder.bottom_line.setVisibility(View.GONE);
                holder.top_line.setVisibility(View.GONE);
                holder.course_type_img.setVisibility(View.GONE);

                // The isEmpty check also covers a null state before equals is called on it.
                if(!TextUtils.isEmpty(match.getState())&&match.getState().equals("2")){
                    holder.end_tv.setVisibility(View.VISIBLE);
                    holder.course_type_img.setImageResource(R.drawable.koushao);
                    holder.course_type_img.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    public class TimeLineViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView course_type_img;
        View top_line;  //上虚线
        View bottom_line;//下虚线
        TextView  start_tv,end_tv,course_home_tv,course_guest_tv,course_home_tv2,course_guest_tv2,time_home_tv,time_guest_tv,home_dian_tv,guest_dian_tv;

        public TimeLineViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so each bind only sets their contents.
            course_type_img =(SimpleDraweeView)itemView.findViewById(R.id.course_type_img);
            top_line=itemView.findViewById(R.id.top_line);
            bottom_line=itemView.findViewById(R.id.bottom_line);
            start_tv=(TextView)itemView.findViewById(R.id.start_tv);
            end_tv=(TextView)itemView.findViewById(R.id.end_tv);
            course_home_tv=(TextView)itemView.findViewById(R.id.course_home_tv);
            course_guest_tv=(TextView)itemView.findViewById(R.id.course_guest_tv);
            course_home_tv2=(TextView)itemView.findViewById(R.id.course_home_tv2);
            course_guest_tv2=(TextView)itemView.findViewById(R.id.course_guest_tv2);
            time_home_tv=(TextView)itemView.findViewById(R.id.time_home_tv);
            time_guest_tv=(TextView)itemView.findViewById(R.id.time_guest_tv);
            // The home marker is looked up by the time_dian_tv id.
            home_dian_tv=(TextView)itemView.findViewById(R.id.time_dian_tv);
            guest_dian_tv=(TextView)itemView.findViewById(R.id.guest_dian_tv);
        }
    }

    public class TitlteViewHolder extends RecyclerView.ViewHolder{
        DinProTextView score_tv;
        TextView host_tv,guest_tv;

        public TitlteViewHolder(View itemView) {
            super(itemView);
            // The score view is looked up by the scroe_tv id in the title layout.
            score_tv=(DinProTextView)itemView.findViewById(R.id.scroe_tv);
            host_tv=(TextView)itemView.findViewById(R.id.host_tv);
            guest_tv=(TextView)itemView.findViewById(R.id.guest_tv);
        }

    }

    /**
     * Triggers a rebind of every row, so the title and the timeline redraw from match, the score
     * fields and datas.
     */
    public void setDatas(MatchDataEntity matchEntity) {
        notifyDataSetChanged();
    }
}
