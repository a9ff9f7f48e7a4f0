/*
 * Binds each room entry of one match to a row showing the room title, a VIP tag and up to three
 * narrator slots, each with a name and an avatar. A tap on any slot opens that room's jump URI.
 * onCreateViewHolder inflates the row, and onBindViewHolder fills it through the
 * GameLiveViewHolder setters. It also attaches click listeners that call jumpLiveRoom, which first
 * navigates through RSRouter and then posts a click event through RSDataPost. The match given to
 * the constructor supplies the match id for that event, and in converUrl it supplies the base URI
 * that a room number is spliced into.
 */
package com.ixsatro.mobile.video.game.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

/**
 * 主播赛区
 */
public class GameLiveNarrorAdapter extends SSBaseAdapter<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> {
    /**
     * Parent match of these rooms. It is read by getMatchId and converUrl, and because it is
     * public it can be replaced after construction.
     */
    public NewSubGameEntity.RetDataBean.ListBean match;

    public GameLiveNarrorAdapter(List<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> list, Context cxt, NewSubGameEntity.RetDataBean.ListBean match) {
        super(list, cxt);
        this.match = match;
    }


    @Override
    public GameLiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated without a parent, so layout_ attributes on the layout's root element
        // are not applied.
        return new GameLiveViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_game_live_narror_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders of any other type are left untouched.
        if (viewHolder instanceof GameLiveViewHolder) {
            GameLiveViewHolder holder = (GameLiveViewHolder) viewHolder;

            // Declared final so the click listeners below can capture it. If the entry is null,
            // the row's views keep whatever an earlier binding of this recycled holder left in
            // them.
            final NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean matchRoomInfoBean = mList.get(position);
            if (matchRoomInfoBean != null) {
                holder.setRoomName(Utils.parseNull(matchRoomInfoBean.title));
                // Only pay type "1" shows the VIP tag. Any other value, including null, hides it,
                // and comparing from the literal side keeps a null value from throwing.
                if ("1".equals(matchRoomInfoBean.getMatchRoomPayType())) {
                    holder.setVipTagVisiable(true);
                } else {
                    holder.setVipTagVisiable(false);
                }
                //主播区域的三个主播视图区域显示
                String narrator1Name = matchRoomInfoBean.getNarrator1Name();
                String narrator2Name = matchRoomInfoBean.getNarrator2Name();
                String narrator3Name = matchRoomInfoBean.getNarrator3Name();
                String narrator1Pic = matchRoomInfoBean.getNarrator1Pic();
                String narrator2Pic = matchRoomInfoBean.getNarrator2Pic();
                String narrator3Pic = matchRoomInfoBean.getNarrator3Pic();
                // Slots are chosen by the highest non-empty narrator name: a third name shows all
                // three, a second shows two, a first or none shows one. Lower names are not
                // checked, so with only narrator3Name set, slots 1 and 2 still show their (possibly
                // empty) values.
                if (!TextUtils.isEmpty(narrator3Name)) {
                    holder.setNarratorNmae1(narrator1Name);
                    holder.setNarratorImage1(narrator1Pic);
                    holder.setNarratorNmae2(narrator2Name);
                    holder.setNarratorImage2(narrator2Pic);
                    holder.setNarratorNmae3(narrator3Name);
                    holder.setNarratorImage3(narrator3Pic);
                    holder.setNarrator_rl2(View.VISIBLE);
                    holder.setNarrator_rl3(View.VISIBLE);
                    holder.setNarrator_rl1(View.VISIBLE);
                } else if (!TextUtils.isEmpty(narrator2Name)) {
                    holder.setNarratorNmae1(narrator1Name);
                    holder.setNarratorImage1(narrator1Pic);
                    holder.setNarratorNmae2(narrator2Name);
                    holder.setNarratorImage2(narrator2Pic);
                    holder.setNarrator_rl1(View.VISIBLE);
                    holder.setNarrator_rl2(View.VISIBLE);
                    holder.setNarrator_rl3(View.GONE);

                } else {
                    holder.setNarratorNmae1(narrator1Name);
                    holder.setNarratorImage1(narrator1Pic);
                    holder.setNarrator_rl1(View.VISIBLE);
                    holder.setNarrator_rl2(View.GONE);
                    holder.setNarrator_rl3(View.GONE);
                }

            }

            // Listeners are set on every bind, replacing those from the holder's previous entry.
            // All three slots open the same room; they do not open per-narrator targets.
            holder.narrator_rl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null entry is passed through to jumpLiveRoom, which
                    // returns without doing anything.
                    jumpLiveRoom(matchRoomInfoBean, matchRoomInfoBean == null ? null : matchRoomInfoBean.getRoom(), matchRoomInfoBean == null ? null : matchRoomInfoBean.getMatchRoomId());
                }
            });
            holder.narrator_rl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpLiveRoom(matchRoomInfoBean, matchRoomInfoBean == null ? null : matchRoomInfoBean.getRoom(), matchRoomInfoBean == null ? null : matchRoomInfoBean.getMatchRoomId());
                }
            });
            holder.narrator_rl3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpLiveRoom(matchRoomInfoBean, matchRoomInfoBean == null ? null : matchRoomInfoBean.getRoom(), matchRoomInfoBean == null ? null : matchRoomInfoBean.getMatchRoomId());
                }
            });


        }

    }

    /**
     * 点击进入视频直播页
     *
     * @param matchRoomInfoBean
     * @param room
     * @param matchRoomId
     */
    private void jumpLiveRoom(NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean matchRoomInfoBean, String room, String matchRoomId) {
        // Nothing happens unless the entry, its jumpInfo and a non-empty Android URI all exist. In
        // that case the jump is made first and the click event is posted after it.
        if (matchRoomInfoBean != null && matchRoomInfoBean.jumpInfo != null) {
            String url = matchRoomInfoBean.jumpInfo.getIxsatroAndroidUri();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The URI is passed through addJumpUriParams with the same "schedule.chid"/"saicheng"
            // pair that the click report below uses.
            RSRouter.shared().jumpToWithUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(url, "schedule.chid", "saicheng"));
            String matchId = getMatchId();
            //点击数据上报
            RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam("schedule.chid", "saicheng", matchRoomId + "_1", matchId, null));

        }

    }

    /**
     * Returns the value from the match's commonBaseInfo, or "" when either the match or
     * commonBaseInfo is null.
     */
    public String getMatchId() {
        if (match != null && match.getCommonBaseInfo() != null) {
            return match.getCommonBaseInfo().getValue();
        }
        return "";
    }


    /**
     * Looks up the row's views once, in the constructor. The setters below then write into those
     * cached views, so binding never repeats the lookups.
     */
    public static class GameLiveViewHolder extends RecyclerView.ViewHolder {
        private TextView room_name_tv;
        private TextView narrator_tv1, narrator_tv2, narrator_tv3;
        private SimpleDraweeView narrator_img1, narrator_img2, narrator_img3;
        private ImageView vip_tag;
        private LinearLayout narrator_rl1, narrator_rl2, narrator_rl3;

        public GameLiveViewHolder(View itemView) {
            super(itemView);
            room_name_tv = itemView.findViewById(R.id.room_name_tv);
            narrator_rl1 = itemView.findViewById(R.id.narrator_rl1);
            narrator_rl2 = itemView.findViewById(R.id.narrator_rl2);
            narrator_rl3 = itemView.findViewById(R.id.narrator_rl3);
            narrator_tv1 = itemView.findViewById(R.id.narrator_name_tv1);
            narrator_tv2 = itemView.findViewById(R.id.narrator_name_tv2);
            narrator_tv3 = itemView.findViewById(R.id.narrator_name_tv3);
            narrator_img1 = itemView.findViewById(R.id.narrator_img1);
            narrator_img2 = itemView.findViewById(R.id.narrator_img2);
            narrator_img3 = itemView.findViewById(R.id.narrator_img3);
            vip_tag = itemView.findViewById(R.id.vip_tag);
        }

        public void setRoomName(String name) {
            if (room_name_tv != null) {
                room_name_tv.setText(name);
            }
        }
        /**
         * Only View.VISIBLE and View.GONE change the slot. Any other value, such as
         * View.INVISIBLE, leaves its visibility as it was. The same holds for slots 2 and 3.
         */
        public void setNarrator_rl1(int type) {
            if (type == View.VISIBLE) {
                narrator_rl1.setVisibility(View.VISIBLE);
            } else if (type == View.GONE) {
                narrator_rl1.setVisibility(View.GONE);
            } else if (type == View.VISIBLE) {
                narrator_rl1.setVisibility(View.VISIBLE);
            }
        }

        public void setNarrator_rl2(int type) {
            if (type == View.VISIBLE) {
                narrator_rl2.setVisibility(View.VISIBLE);
            } else if (type == View.GONE) {
                narrator_rl2.setVisibility(View.GONE);
            } else if (type == View.VISIBLE) {
                narrator_rl2.setVisibility(View.VISIBLE);
            }
        }

        public void setNarrator_rl3(int type) {
            if (type == View.VISIBLE) {
                narrator_rl3.setVisibility(View.VISIBLE);
            } else if (type == View.GONE) {
                narrator_rl3.setVisibility(View.GONE);
            } else if (type == View.VISIBLE) {
                narrator_rl3.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Makes the label visible before setting the text, so a slot shown with a null or empty
         * name displays an empty label rather than hiding it.
         */
        public void setNarratorNmae1(String name) {
            if (narrator_tv1 != null) {
                narrator_tv1.setVisibility(View.VISIBLE);
                narrator_tv1.setText(name);
            } else {
                narrator_tv1.setVisibility(View.GONE);
            }
        }


        public void setNarratorNmae2(String name) {
            if (narrator_tv2 != null) {
                narrator_tv2.setVisibility(View.VISIBLE);
                narrator_tv2.setText(name);
            } else {
                narrator_tv2.setVisibility(View.GONE);
            }
        }


        public void setNarratorNmae3(String name) {
            if (narrator_tv3 != null) {
                narrator_tv3.setVisibility(View.VISIBLE);
                narrator_tv3.setText(name);
            } else {
                narrator_tv3.setVisibility(View.GONE);
            }
        }


        /**
         * Passes the avatar URL string to Fresco's SimpleDraweeView, which loads the image. The
         * view is made visible first.
         */
        public void setNarratorImage1(String url) {
            if (narrator_img1 != null) {
                narrator_img1.setVisibility(View.VISIBLE);
                narrator_img1.setImageURI(url);
            } else {
                narrator_img1.setVisibility(View.GONE);
            }
        }


        public void setNarratorImage2(String url) {
            if (narrator_img2 != null) {
                narrator_img2.setVisibility(View.VISIBLE);
                narrator_img2.setImageURI(url);
            } else {
                narrator_img2.setVisibility(View.GONE);
            }
        }


        public void setNarratorImage3(String url) {
            if (narrator_img3 != null) {
                narrator_img3.setVisibility(View.VISIBLE);
                narrator_img3.setImageURI(url);
            } else {
                narrator_img3.setVisibility(View.GONE);
            }
        }


        /**
         * The tag is shown only when visibility is requested and the view was found in the layout.
         */
        public void setVipTagVisiable(boolean isVisiable) {
            if (vip_tag != null && isVisiable) {
                vip_tag.setVisibility(View.VISIBLE);
            } else {
                vip_tag.setVisibility(View.GONE);
            }
        }

    }

    /**
     * For type "1", returns the match's Android jump URI with this entry's room number put into
     * its room= parameter. For any other type, returns that URI unchanged.
     */
    public String converUrl(NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean live) {
        String url = "";
        String mType = live.mType;
        if (TextUtils.equals(live.getType(), "1")) {
            Uri uri = Uri.parse(match.getJumpInfo().getIxsatroAndroidUri());
            // getQueryParameter returns null when the parameter is absent, and this also counts as
            // empty below.
            String room = uri.getQueryParameter("room");
            String temVid = live.getRoom();
            //把房间号拼接到 room= 参数上
            url = match.getJumpInfo().getIxsatroAndroidUri();
            // With an empty value, "...?room=&x=1" and room "88" give "...?room=88&x=1". If the
            // URI has no "room=" at all, the replace leaves it unchanged.
            if (TextUtils.isEmpty(room)) {
                url = url.replace("room=", "room=" + temVid);
            } else {
                // String.replace swaps every occurrence of the old value in the whole URI string:
                // with room=12 and room "88", each "12" anywhere in it becomes "88".
                url = url.replace(room, temVid);
            }
        } else {
            url = match.getJumpInfo().getIxsatroAndroidUri();
        }
        return url;
    }


}
