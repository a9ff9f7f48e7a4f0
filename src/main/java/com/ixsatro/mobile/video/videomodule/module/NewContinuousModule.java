/*
 * Builds a JSON address from a video id or an album id, fetches it with HttpUtils.httpGet and
 * reports the outcome to the presenter passed to the constructor. A detail response counts as
 * success only when it is non-null, isOK and has retData. An album response needs only to be
 * non-null and isOK. Every other outcome goes to the matching failure callback with the response's
 * resMessage, with null when no entity came back, or with the transport error. Each callback's
 * getClassType tells HttpUtils which entity class to parse into.
 */
package com.ixsatro.mobile.video.videomodule.module;

import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.cms.AlbumVideoEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.videomodule.presenter.NewContinuousPresenter;

public class NewContinuousModule
{
	/**
	 * Receives every result; the detail callbacks check it for null, the album callbacks call it
	 * directly.
	 */
	private NewContinuousPresenter newContinuousPresenter;

	public NewContinuousModule(NewContinuousPresenter iNewsInfoPresenter)
	{
		newContinuousPresenter = iNewsInfoPresenter;
	}

	public void loadNetData(String id)
	{
		// The "{id}" placeholder is replaced literally with no encoding, and id must be non-null
		// because String.replace throws NullPointerException on a null replacement.
		String videoUrl = "https://json.videoapp.example/json/articleDetail/V/appArticleDetail_{id}.json".replace("{id}", id);
		HttpUtils.httpGet(videoUrl, null, new HttpUtils.RequestCallBack<NewsVideoEntity>()
		{
			@Override
			public void onSuccess(NewsVideoEntity newsVideoEntity)
			{
				if (newContinuousPresenter != null)
				{
					// A null or not-OK entity is a failure, and its resMessage is forwarded only
					// when the entity exists.
					if (newsVideoEntity != null && newsVideoEntity.isOK())
					{
						// An OK response without retData is still reported as a failure, carrying
						// the server message.
						if (newsVideoEntity.getRetData() != null)
							newContinuousPresenter.onLoadNetDataSuccess(newsVideoEntity);
						else
							newContinuousPresenter.onLoadNetDataFailure(newsVideoEntity.getResMessage());
					} else
						newContinuousPresenter.onLoadNetDataFailure(newsVideoEntity != null ? newsVideoEntity.getResMessage() : null);
				}
			}

			@Override
			public void onFailure(String error)
			{
				if (newContinuousPresenter != null)
				{
					newContinuousPresenter.onLoadNetDataFailure(error);
				}
			}

			@Override
			public Class getClassType()
			{
				return NewsVideoEntity.class;
			}
		});
	}

	public void onDetatch()
	{

	}


	public void loadNetAlbumData(String albumId) {

		String albumUrl = "https://json.videoapp.example/json/album/album_{albumId}.json".replace("{albumId}", albumId);
		HttpUtils.httpGet(albumUrl, null, new HttpUtils.RequestCallBack<AlbumVideoEntity>()
		{
			@Override
			public void onSuccess(AlbumVideoEntity albumVideoEntity)
			{
				// No retData check here, so the presenter's success path receives OK entities
				// whose retData may be null.
				if (albumVideoEntity != null && albumVideoEntity.isOK()) {
					newContinuousPresenter.onLoadAlbumSuccess(albumVideoEntity);
				}else {
					newContinuousPresenter.onLoadAlbumFailure(albumVideoEntity != null ? albumVideoEntity.getResMessage() : null);
				}
			}

			@Override
			public void onFailure(String error)
			{
				newContinuousPresenter.onLoadAlbumFailure(error);
			}

			@Override
			public Class getClassType()
			{
				return AlbumVideoEntity.class;
			}
		});
	}
}
