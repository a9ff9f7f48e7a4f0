/*
 * Shows the membership tickets of the user whose id is stored in preferences: a VIP membership
 * card, if any, followed by ordinary tickets. onCreate builds the views and calls getMyTicket.
 * getMyTicket fetches the data through SSDas, refills the shared datas list and the team icon
 * template urlPatten, then redraws MyAdapter. ItemViewHolder.bind picks one of three card styles
 * from each entry's coupon type. showShade and hideShade animate a slide-up rules panel
 * (member_rule inside the shadell overlay), and a tap on the overlay hides it.
 */
package com.ixsatro.mobile.video.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.MemberShipTicketEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.widget.SSTitleBar;

import java.util.ArrayList;

public class OpenVipActivity extends BaseActivity implements View.OnClickListener{
    private SSTitleBar ssTitleBar;
    public static final String IS_FROM ="is_from";
    private static final String TAG = "OpenVipActivity";
    /**
     * Keeps getMyTicket from starting overlapping requests. It is cleared again on success, on
     * failure and when an exception is thrown.
     */
    private boolean isLoading;
    private int isFrom;
    private static final String URL = "http://image.media.example/images/team_small/{teamId}.png";
    /**
     * getMyTicket rebuilds this list and MyAdapter reads it. When a VIP entry is present, it is
     * always at position 0.
     */
    private ArrayList<MemberShipTicketEntity.TicketBean> datas = new ArrayList<>();
    private RecyclerView recycler_view;
    private LinearLayout noDataLl;
    private ImageView noDataIv;
    private TextView noDataTv;
    /**
     * Team icon URL template taken from the response's team_info. bind replaces its {teamId}
     * placeholder, and it stays empty until a response supplies one.
     */
    private String urlPatten = "";
    private MyAdapter adapter;
    private View shadell,member_rule;
    /**
     * Holds 8 dp converted to pixels; it is used as the gap between list cards.
     */
    private int padding8;
    /**
     * Slide distance of the rules panel in pixels, 176 times the screen density; for example 528
     * px at density 3.0.
     */
    private float memberruleHeight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_vip_layout);
        padding8 = ScreenUtils.dip2px(this, 8);
        memberruleHeight = 176*ScreenUtils.getScreenDensity(this);
        initView();
        getMyTicket();
    }

    private void showShade(){
        shadell.setVisibility(View.VISIBLE);
        // After the overlay is made visible, the panel starts memberruleHeight below its resting
        // place and slides up to 0 over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(member_rule, "translationY", memberruleHeight,0);
        animator.setDuration(500);//设置移动的时间
        animator.start();
    }

    private void hideShade(){
        // Slides the panel down by memberruleHeight. The overlay is hidden and the offset reset to
        // 0 only when the animation ends, so the panel sits at rest the next time the overlay is
        // shown.
        ObjectAnimator animator = ObjectAnimator.ofFloat(member_rule, "translationY", 0 ,memberruleHeight);
        animator.setDuration(500);//设置移动的时间
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                shadell.setVisibility(View.GONE);
                member_rule.setTranslationY(0);
            }
        });
        animator.start();

    }


    private void initView() {
        ssTitleBar = (SSTitleBar) findViewById(R.id.open_vip_title_bar);
        ssTitleBar.setTitleText("我的球票");
        ssTitleBar.setTitleSize(18);
        ssTitleBar.setTitleBold(true);
        ssTitleBar.setBarBackcolor(getResources().getColor(R.color.app_title_bg_color));
        ssTitleBar.setRightVisibility(View.VISIBLE);
        ssTitleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ticket rights web page opens only when a URL is stored in preferences.
                if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.MYTICKETRIGHTSH5_URL))) {
                    WebViewActivity.startActivity(OpenVipActivity.this, SSPreference.getInstance().getString(SSPreference.PrefID.MYTICKETRIGHTSH5_URL));
                }
            }
        });

        noDataLl = (LinearLayout)findViewById(R.id.no_list_info_ll);
        noDataIv = (ImageView) findViewById(R.id.no_list_info_icon);
        noDataTv = (TextView)findViewById(R.id.no_list_info_content);
        // datas is still empty when this runs, because onCreate calls initView before getMyTicket,
        // so the no-data view starts visible.
        if (datas.size() == 0) {
            noDataLl.setVisibility(View.VISIBLE);
        } else {
            noDataLl.setVisibility(View.GONE);
        }

        recycler_view = (RecyclerView)findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MyAdapter();
        recycler_view.setAdapter(adapter);

        shadell = findViewById(R.id.shadell);
        member_rule = findViewById(R.id.member_rule);
        shadell.setOnClickListener(this);
    }



    private void getMyTicket(){
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The loading dialog is dismissed on every exit path below: success, failure and a thrown
        // exception.
        showDialog("正在加载");
        HaHttpParams params = HaHttpParams.newParams();
        String userID = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        params.put("userId", userID);
        try {
            SSDas.getInstance().get(SSDasReq.GET_MEMBERSHIP_TICKET, params, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    isLoading = false;
                    dismissDialog();
                    MemberShipTicketEntity bean = (MemberShipTicketEntity) sresp.getEntity();
                    // Only resCode "200" refreshes the list; any other code leaves datas and the
                    // views as they were.
                    if (bean.getResCode().equals("200")) {
                        // When retData is null, datas is not cleared, so the previous entries stay
                        // on screen while the no-data view and adapter are refreshed.
                        if (bean.getRetData() != null) {
                            datas.clear();
                            MemberShipTicketEntity.RetDataBean data = bean.getRetData();
                            if(data.getTeam_info() != null){
                                urlPatten = data.getTeam_info().getTeam_icon();
                            }

                            // The VIP entry is tagged "vip" so that bind can give it the
                            // membership style. It is added before the tickets, which keeps it at
                            // position 0.
                            if (data.getVip() != null) {
                                data.getVip().setCouponType("vip");
                                datas.add(data.getVip());
                            }

                            if (data.getTickets() != null && data.getTickets().size() > 0) {
                                datas.addAll(data.getTickets());
                            }
                        }
                        if (datas.size() == 0) {
                            noDataLl.setVisibility(View.VISIBLE);
                        } else {
                            noDataLl.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailed(EResp eresp) {
                    isLoading = false;
                    dismissDialog();
                    ToastUtil.showShortToast("获取球票信息失败");
                }
            }, true);
        } catch (Exception e) {
            // Errors thrown while sending the request are handled like onFailed: the dialog is
            // closed, the flag cleared and a failure toast shown.
            dismissDialog();
            isLoading = false;
            ToastUtil.showShortToast("获取球票信息失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // shadell is the view given this listener in initView, so a tap on it hides the rules
        // panel. The member_rule case does nothing.
        switch (v.getId()){
            case R.id.shadell:
                hideShade();
                break;
            case R.id.member_rule:
                break;

        }

    }



    /**
     * Builds one open_vip_layout_item card per datas entry, and ItemViewHolder.bind chooses each
     * card's look.
     */
    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View vView = LayoutInflater.from(OpenVipActivity.this).inflate(R.layout.open_vip_layout_item, parent, false);
            ItemViewHolder vHolder = new ItemViewHolder(vView);
            return vHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                MemberShipTicketEntity.TicketBean object = (MemberShipTicketEntity.TicketBean)datas.get(position);
                ((ItemViewHolder) holder).bind(object);
                // The cast expects content_ll's layout params to be RecyclerView.LayoutParams,
                // which holds when content_ll is the item's root view.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)((ItemViewHolder) holder).content_ll.getLayoutParams();
                // Every card gets an 8 dp top margin, and the last card also gets an 8 dp bottom
                // margin. For example, with three entries, positions 0 and 1 get a top margin only
                // and position 2 gets both.
                if (position == datas.size() -1) {
                    layoutParams.setMargins(0, padding8, 0, padding8);
                } else {
                    layoutParams.setMargins(0, padding8, 0, 0);
                }
                ((ItemViewHolder) holder).content_ll.setLayoutParams(layoutParams);
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView ball_img;
        TextView title;
        TextView sub_title;
        TextView exprie_time;
        public LinearLayout content_ll;



        public ItemViewHolder(View itemView) {
            super(itemView);
            content_ll = (LinearLayout) itemView.findViewById(R.id.content_ll);
            ball_img = (SimpleDraweeView) itemView.findViewById(R.id.ball_img);
            title = (TextView) itemView.findViewById(R.id.title);
            sub_title = (TextView) itemView.findViewById(R.id.sub_title);
            exprie_time = (TextView) itemView.findViewById(R.id.exprie_time);
        }

        /**
         * Holders are recycled, so each branch sets the background, visibility, text and colour of
         * every view it uses instead of relying on earlier state.
         */
        public void bind(MemberShipTicketEntity.TicketBean entry) {
            exprie_time.setText(entry.getDeadline() + "到期");
            // The membership style needs both the "vip" tag set by getMyTicket and a non-empty
            // package name. A "vip" entry without a name reaches the switch, falls through from
            // case "vip" and gets the plain style.
            if("vip".equals(entry.getCouponType()) && !TextUtils.isEmpty(entry.getPckName())){
                content_ll.setBackgroundResource(R.drawable.my_ticket_memember_item_bg);
                ball_img.setVisibility(View.VISIBLE);
                ball_img.setImageResource(R.drawable.buy_member_sing_img);
                sub_title.setText("");
                sub_title.setVisibility(View.GONE);
                title.setTextColor(Color.parseColor("#DAB365"));
                title.setTextSize(15);
                title.setText(entry.getPckName());
            }else {
                // Type "2" is a team ticket with an icon and a subtitle. Every other type,
                // including "vip", gets the plain text-only card.
                switch (Utils.parseNull(entry.getCouponType())){
                    case "2":
                        title.setTextColor(Color.parseColor("#333333"));
                        content_ll.setBackgroundResource(R.drawable.my_ticket_comm_item_bg);
                        // The team image is set only when both the team id and the URL template
                        // are present. Otherwise, the image is cleared.
                        ball_img.setVisibility(View.VISIBLE);
                        sub_title.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(entry.getTeamId()) && !TextUtils.isEmpty(urlPatten)){
                            // Fills the template with the team id: for example, a pattern ending
                            // "/{teamId}.png" with team id "12" gives a URL ending "/12.png".
                            ball_img.setImageURI(urlPatten.replace("{teamId}",entry.getTeamId()));
                        } else {
                            ball_img.setImageURI((String) null);
                        }
                        title.setTextSize(16);
                        title.setText(entry.getPckName());
                        sub_title.setText(entry.getShortName());
                        break;
                    case "vip":

                    default:
                        title.setTextColor(Color.parseColor("#333333"));
                        content_ll.setBackgroundResource(R.drawable.my_ticket_comm_item_bg);
                        ball_img.setVisibility(View.GONE);
                        sub_title.setVisibility(View.GONE);
                        sub_title.setText("");
                        title.setTextSize(16);
                        title.setText(entry.getPckName());
                        break;
                }
            }

        }
    }
}
