/*
 * Shows LiveMessageEntity items, choosing the holder by the message's type code: 2010 gets the
 * entry holder, 1000 the system holder, and 1001 or any other code the text holder. Binding hands
 * the adapter's click and long-click listeners to each text holder, so taps on the content area
 * report the message bound there. It also gives the base class its test for entry items from other
 * users, which the base list collapses.
 */
package com.ixsatro.mobile.video.liveInteraction.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.liveInteraction.listener.OnMessageItemClickListener;
import com.ixsatro.mobile.video.liveInteraction.listener.OnMessageItemLongClickListener;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.view.RoundImageView;

public class LIMessageListAdapter extends LIBaseMessageListAdapter<LiveMessageEntity, RecyclerView.ViewHolder> {


	private Context mContext;

	public LIMessageListAdapter(Context context) {
		mContext = context;
	}

	@Override
	protected RecyclerView.ViewHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		switch (viewType) {
			case 2010: {
				viewHolder = new LIEnterRoomViewHolder(
						LayoutInflater.from(mContext).inflate(R.layout.item_live_interaction_new_comming, parent, false)
				);
			}
				break;
			case 1001: {
				viewHolder = new LITextViewHolder(
						LayoutInflater.from(mContext).inflate(R.layout.item_live_interaction_message_text, parent, false)
				);
			}
				break;
			case 1000: {
				viewHolder = new LISystemManagerViewHolder(
						LayoutInflater.from(mContext).inflate(R.layout.item_live_interaction_messge_system, parent, false)
				);
			}
				break;
			// Unknown type codes fall back to the text layout instead of failing.
			default: {
				viewHolder = new LITextViewHolder(
						LayoutInflater.from(mContext).inflate(R.layout.item_live_interaction_message_text, parent, false)
				);
			}
		}
		return viewHolder;
	}

	@Override
	protected void onChildBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Listeners are reassigned on every bind, so a recycled holder always reports to the
		// adapter's current listeners.
		if (holder instanceof LISystemManagerViewHolder) {
			((LISystemManagerViewHolder) holder).setData(getItem(position));
		} else if (holder instanceof LITextViewHolder) {
			((LITextViewHolder) holder).setOnClickListener(mOnMessageItemClickListener);
			((LITextViewHolder) holder).setOnLongClickListener(mOnMessageItemLongClickListener);
			((LITextViewHolder) holder).setData(getItem(position));
		} else if (holder instanceof LIEnterRoomViewHolder) {
			((LIEnterRoomViewHolder) holder).setData(getItem(position));
		}
	}

	/**
	 * Own entry messages, whose uid equals the stored user id, are kept; a null message or missing
	 * extra returns false.
	 */
	@Override
	protected boolean isOtherNewComingMessage(LiveMessageEntity message) {
		//其他人进房间的消息
		return (message != null) && (message.getType() == 2010)
				&& (message.getExtra() != null)
				&& (!TextUtils.equals(message.getExtra().getUid(), SSPreference.getInstance().getUserId()));
	}

	@Override
	protected int getChildItemViewType(int position) {
		return getItem(position).getType();
	}

	/**
	 * True only for the last position.
	 */
	@Override
	protected boolean isFooter(int position) {
		return position == (getItemCount() - 1);
	}

	/**
	 * 聊天文字类型
	 */
	public static class LITextViewHolder extends RecyclerView.ViewHolder {
		private RoundImageView mIvUserAvatar;
		private TextView mTvUserName;
		private TextView mTvMessageContent;
		/**
		 * The message last bound; both click handlers report this one.
		 */
		private LiveMessageEntity mMessageEntity;
		private OnMessageItemClickListener<LiveMessageEntity> mOnClickListener;
		private OnMessageItemLongClickListener<LiveMessageEntity> mOnLongClickListener;


		public LITextViewHolder(View itemView) {
			super(itemView);
			mIvUserAvatar = itemView.findViewById(R.id.iv_user_avatar);
			mTvUserName = itemView.findViewById(R.id.tv_user_name);
			mTvMessageContent = itemView.findViewById(R.id.tv_content);
			View vContentLayout = itemView.findViewById(R.id.ll_content);
			vContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (mOnLongClickListener != null) {
						mOnLongClickListener.onMessageItemClick(mMessageEntity);
					}
					// Returning true consumes the long press, so the click listener does not also
					// fire.
					return true;
				}
			});
			vContentLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnClickListener != null) {
						mOnClickListener.onMessageItemClick(mMessageEntity);
					}
				}
			});
		}

		public void setOnLongClickListener(OnMessageItemLongClickListener<LiveMessageEntity> listener) {
			mOnLongClickListener = listener;
		}

		public void setOnClickListener(OnMessageItemClickListener<LiveMessageEntity> listener) {
			mOnClickListener = listener;
		}

		/**
		 * Avatar and name are set only when extra is present; the content text is set for any
		 * non-null message.
		 */
		public void setData(LiveMessageEntity messageEntity) {
			mMessageEntity = messageEntity;
			if (messageEntity != null) {
				LiveMessageEntity.MessageExtra messageExtra = messageEntity.getExtra();
				if (messageExtra != null) {
					GlideUtils.loadImage(itemView.getContext(),
							messageExtra.getAvatar(),
							mIvUserAvatar,
							R.drawable.my_default_header,
							R.drawable.my_default_header);
					mTvUserName.setText(messageExtra.getNick_name());
				}
				mTvMessageContent.setText(messageEntity.getText());
			}
		}
	}

	/**
	 * 系统消息
	 */
	public static class LISystemManagerViewHolder extends RecyclerView.ViewHolder {
		private TextView mTvMessageContent;


		public LISystemManagerViewHolder(View itemView) {
			super(itemView);
			mTvMessageContent = itemView.findViewById(R.id.tv_system_msg);
		}

		public void setData(LiveMessageEntity chatMessageEntity) {

			// A null message leaves the previous text in place.
			if (chatMessageEntity != null) {
				mTvMessageContent.setText(chatMessageEntity.getText());
			}
		}
	}

	/**
	 * 进直播间消息
	 */
	public static class LIEnterRoomViewHolder extends RecyclerView.ViewHolder {
		private TextView mTvMessageUserName;
		private TextView mTvMessageTips;

		public LIEnterRoomViewHolder(View itemView) {
			super(itemView);
			mTvMessageUserName = itemView.findViewById(R.id.tv_new_coming_tips_name);
			mTvMessageTips = itemView.findViewById(R.id.tv_new_coming_tips_content);
		}

		public void setData(LiveMessageEntity chatMessageEntity) {
			if (chatMessageEntity != null) {
				// Extra may be missing for entry messages; the name is left empty then.
				LiveMessageEntity.MessageExtra messageExtra = chatMessageEntity.getExtra();
				setNewComingMsg(messageExtra != null ? messageExtra.getNick_name() : null, chatMessageEntity.getText(),
						mTvMessageUserName, mTvMessageTips);
			}
		}
	}


	/**
	 * Does nothing if either view is null; a null name clears the name view.
	 */
	public static void setNewComingMsg(String userName, String joinTips, TextView tvUserName, TextView tvJoinTips) {
		if (tvJoinTips == null || tvUserName == null) {
			return;
		}
		tvUserName.setText(userName);
		tvJoinTips.setText(joinTips);
	}
}
