/*
 * Shows live-room chat in a RecyclerView, with messages held in a LinkedList. Tip messages use a
 * tip layout. Every other view type uses the text layout, which renders a padded level badge, the
 * sender's nick name and the text as one spanned string. appedMessage accepts single messages of
 * types 1000 and 1001 and trims the list at 100. addMessage appends only type 1001 from a batch,
 * and removeMessage empties the list. Each change refreshes the whole list.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;

import java.util.LinkedList;
import java.util.List;

public class AnchorLiveChatAdapter extends RecyclerView.Adapter {

    Context context;
    LinkedList<LiveMessageEntity> messages = new LinkedList<>();
    public AnchorLiveChatAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 (tips) gets the tip layout. Types 2 and 0 both fall through to the text
        // layout.
        if(viewType == 1){
            return new TipsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.anchor_live_tip_message_layout, parent, false));
        }
        return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.anchor_live_text_message_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
       if(holder instanceof  TipsViewHolder){
           ((TipsViewHolder) holder).tip_tv.setText(messages.get(position).getText());
       }else if(holder instanceof TextViewHolder){
           // A message without extra data is shown as its plain text, with no spans.
           if(messages.get(position).getExtra() != null){
               String nick_name = messages.get(position).getExtra().getNick_name();
               String selfNickName = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME);
               String user_level =  messages.get(position).getExtra().getUser_level();
               if(!TextUtils.isEmpty(user_level)){
                   // Padding the level with a space on each side widens its background badge.
                   user_level = " "+ user_level+ " ";
               }
               // With level "3", nick "Ann" and text "hi", the line is " 3  Ann：hi". The badge
               // covers indices 0–2 and the name spans 4–7. With an empty level, the name starts
               // at index 1.
               String nameLine = user_level+" "+ nick_name + "："  + messages.get(position).getText();
               SpannableStringBuilder builder = new SpannableStringBuilder(nameLine);
               int nameStart = 0;
               int nameEnd = 0;
               // Without a nick name, start and end both stay 0, so the color span covers nothing.
               if(!TextUtils.isEmpty(nick_name)){
                   nameStart = nameLine.indexOf(nick_name);
                   nameEnd = nameStart+nick_name.length();
               }
               // The sender's own messages, matched against the saved nickname, color the name
               // #ffb422. Everyone else's name is white.
               if(!TextUtils.isEmpty(selfNickName) && !TextUtils.isEmpty(nick_name)  && selfNickName.equals(nick_name)){
                   builder.setSpan(
                           new ForegroundColorSpan(Color.parseColor("#ffb422")),
                           nameStart,
                           nameEnd,
                           Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                   );
               }else {
                   builder.setSpan(
                           new ForegroundColorSpan(Color.parseColor("#ffffff")),
                           nameStart,
                           nameEnd,
                           Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                   );
               }

               if(!TextUtils.isEmpty(user_level)){
                   int levelEndIndex = user_level.length();
                   //设置背景
                   String color = TencentLiveIMManager.getInstance().getChatUserLevelColor(messages.get(position).getExtra().getUser_level());
                   // Both badge spans cover [0, padded level length). The size span sets 12 with
                   // the dip flag true.
                   builder.setSpan(
                           new BackgroundColorSpan(Color.parseColor(color)),
                           0,
                           levelEndIndex,
                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                   );

                   //设置文字大小
                   builder.setSpan(
                           new AbsoluteSizeSpan(12, true),
                           0,
                           levelEndIndex,
                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                   );
               }

               ((TextViewHolder) holder).level_tv.setText(builder);
           }else {
               ((TextViewHolder) holder).level_tv.setText(messages.get(position).getText());
           }
       }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // isTip is checked first, so a message matching both tests counts as a tip.
        if (TencentLiveIMManager.isTip(messages.get(position))){
            return 1;
        }else if(TencentLiveIMManager.isTextMessage(messages.get(position))){
            return 2;
        }
        return 0;
    }

    public class TipsViewHolder extends RecyclerView.ViewHolder{
        TextView tip_tv;
        public TipsViewHolder(@NonNull View itemView) {
            super(itemView);
            tip_tv  =itemView.findViewById(R.id.anchor_live_tip_message_tv);
        }
    }
    public class TextViewHolder extends RecyclerView.ViewHolder{
        TextView level_tv;
        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            level_tv  =itemView.findViewById(R.id.anchor_live_user_level_tv);
        }
    }

    //添加新消息
    public void appedMessage(LiveMessageEntity message){
        // Messages of other types are dropped without a refresh.
        if(message.getType() == 1001 || message.getType() == 1000){
            messages.add(message);
            // When the 101st message arrives, the oldest is removed. The new head is then
            // overwritten with a history tip, so the list stays at 100 with a tip on top.
            if(messages.size() > 100){
                messages.removeFirst();
                messages.set(0, TencentLiveIMManager.getInstance().setTipMessage(context.getResources().getString(R.string.anchor_live_room_history)));
            }
            notifyDataSetChanged();
        }
    }

    //批量添加消息
    public void addMessage(List<LiveMessageEntity> msgs){
        // The batch path keeps only type 1001 and applies no size limit.
        for(LiveMessageEntity entity : msgs){
            if(entity.getType() == 1001){
                messages.add(entity);
            }
        }
        notifyDataSetChanged();
    }

    public void removeMessage(){
        messages.clear();
        notifyDataSetChanged();
    }
}
