/*
 * An immutable-from-outside bundle of everything the player holds about one playback: album,
 * video, statistics, bitrate, extra, QY video and live data objects, plus feed id, codec type, ad
 * id, a full-info flag and the raw vplay response string. Instances can only be made through the
 * nested Builder, because the constructor is private and no setters exist. To change one piece, a
 * caller runs copyFrom(existing), calls the setters it needs, then calls build(). The new instance
 * shares the copied object references with the old one.
 */
package com.iqiyi.video.qyplayersdk.model;

import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;

import java.io.Serializable;

public class PlayerInfo implements Serializable {

	/**
	 * A fixed serialVersionUID lets serialized instances still load after compatible changes to
	 * the class, as long as this value stays the same.
	 */
	private final static long serialVersionUID = -7008226816224110439L;

	/**
	 * Feed id and codec type are final. The other fields are also assigned only in the
	 * constructor, since this class has no setters.
	 */
	private final String mFeedId;
	private final int mCodecType;
	private String mVPlayResponse;

	/**
	 * 专辑信息
	 */
	private PlayerAlbumInfo mAlbumInfo;
	
	/**
	 * 视频信息
	 */
	private PlayerVideoInfo mVideoInfo;
	private int mAdid;
	
	/**
	 * 统计信息
	 */
	private PlayerStatistics mStatistics;
	
	/**
	 * 码率信息
	 */
	private BitRateInfo mBitRateInfo;
	
	/**
	 * 扩展信息
	 */
	private PlayerExtraInfo mExtraInfo;
	
	/**
	 * 播放信息
	 */
	private QYVideoInfo mQYVideoInfo;
	
	/**
	 * 直播信息
	 */
	private EPGLiveData mEPGLiveData;
	
	/**
	 * Every field is copied straight from the builder. The nested info objects are shared by
	 * reference, not duplicated, so a later change to one of them shows in every PlayerInfo built
	 * from the same builder state.
	 */
	private PlayerInfo(Builder builder) {
		
		this.mAlbumInfo = builder.albumInfo;
		this.mVideoInfo = builder.videoInfo;
		this.mStatistics = builder.statistics;
		this.mBitRateInfo = builder.bitRateInfo;
		this.mExtraInfo = builder.extraInfo;
		this.mQYVideoInfo = builder.qyVideoInfo;
		this.mEPGLiveData = builder.liveData;
		this.mFeedId = builder.feedId;
		this.mCodecType = builder.codecType;
		this.mAdid = builder.adid;
		this.mIsFullInfo = builder.isFullInfo;
		this.mVPlayResponse = builder.vPlayResponse;
	}
	
	/** 获取专辑信息 */
	public PlayerAlbumInfo getAlbumInfo() {
		return mAlbumInfo;
	}
	
	/** 获取视频信息 */
	public PlayerVideoInfo getVideoInfo() {
		return mVideoInfo;
	}
	
	/** 获取码率信息 */
	public BitRateInfo getBitRateInfo() {
		return mBitRateInfo;
	}
	
	/** 获取统计信息 */
	public PlayerStatistics getStatistics() {
		return mStatistics;
	}
	
	/** 获取扩展信息 */
	public PlayerExtraInfo getExtraInfo() {
		return mExtraInfo;
	}
	
	/** 获取播放信息 */
	public QYVideoInfo getQYVideoInfo() {
		return mQYVideoInfo;
	}
	
	/** 获取直播信息 */
	public EPGLiveData getEPGLiveData() {
		return mEPGLiveData;
	}

	public String getFeedId() {
		return mFeedId;
	}

	public int getCodecType() {
		return mCodecType;
	}

	/**
	 * This field is declared here rather than with the other fields, but it is still filled only
	 * by the constructor, from Builder.isfullInfo.
	 */
	private boolean mIsFullInfo;

	public boolean isFullInfo() {
		return mIsFullInfo;
	}

	public int getAdid() {
		return mAdid;
	}

	public String getVPlayResponse() {
		return mVPlayResponse;
	}

	public static class Builder {
		
		private String feedId;
		/**
		 * Stays -1 unless codecType() is called, or copyFrom() brings in the source's value.
		 */
		private int codecType = -1;
		private PlayerAlbumInfo albumInfo;
		private PlayerVideoInfo videoInfo;
		private PlayerStatistics statistics;
		private BitRateInfo bitRateInfo;
		private PlayerExtraInfo extraInfo;
		private QYVideoInfo qyVideoInfo;
		private EPGLiveData liveData;
		private int adid;
		private boolean isFullInfo;
		private String vPlayResponse;

		public Builder() {

		}

		/**
		 * A null source leaves the builder untouched. Otherwise every field is overwritten, the
		 * objects by reference. For example, copyFrom(old).feedId("x").build() gives the same
		 * album and video objects as old, with only the feed id changed.
		 */
		public Builder copyFrom(PlayerInfo info) {
			if (info == null) return this;

			this.albumInfo(info.getAlbumInfo())
				.videoInfo(info.getVideoInfo())
				.playerStatistics(info.getStatistics())
				.bitRateInfo(info.getBitRateInfo())
				.extraInfo(info.getExtraInfo())
				.qyVideoInfo(info.getQYVideoInfo())
				.epgLiveData(info.getEPGLiveData());
			this.feedId = info.getFeedId();
			this.codecType = info.getCodecType();
			this.adid = info.getAdid();
			this.isFullInfo = info.isFullInfo();
			this.vPlayResponse = info.getVPlayResponse();
			return this;
		}
		
		public Builder albumInfo(PlayerAlbumInfo albumInfo) {
			this.albumInfo = albumInfo;
			
			return this;
		}

		public Builder isfullInfo(boolean isFullInfo) {
			this.isFullInfo = isFullInfo;
			return this;
		}

		public Builder videoInfo(PlayerVideoInfo videoInfo) {
			this.videoInfo = videoInfo;
			
			return this;
		}
		
		public Builder playerStatistics(PlayerStatistics statistics) {
			this.statistics = statistics;
			return this;
		}
		
		public Builder bitRateInfo(BitRateInfo bitRateInfo) {
			this.bitRateInfo = bitRateInfo;
			return this;
		}
		
		public Builder extraInfo(PlayerExtraInfo extraInfo) {
			this.extraInfo = extraInfo;
			return this;
		}
		
		public Builder qyVideoInfo(QYVideoInfo qyVideoInfo) {
			this.qyVideoInfo = qyVideoInfo;
			return this;
		}
		
		public Builder epgLiveData(EPGLiveData liveData) {
			this.liveData = liveData;
			return this;
		}

		/**
		 * This can be called more than once. Each call makes a new PlayerInfo from the builder's
		 * current values, and any objects are shared between the results.
		 */
		public PlayerInfo build() {
			return new PlayerInfo(this);
		}

		public Builder feedId(String feedId) {
			this.feedId = feedId;
			return this;
		}

		public Builder adid(int adid) {
			this.adid = adid;
			return this;
		}

		public Builder codecType(int codecType) {
			this.codecType = codecType;
			return this;
		}

		public Builder vPlayResponse(String vplayResponse) {
			this.vPlayResponse = vplayResponse;
			return this;
		}
	}
}
