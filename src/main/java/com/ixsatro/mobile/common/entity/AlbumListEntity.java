/*
 * Response wrapper that adds a RetData payload to SSBaseEntity; the payload holds a list of
 * articles and a list of albums.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class AlbumListEntity extends SSBaseEntity implements Serializable {

	private RetData retData;

	public RetData getRetData() {
		return retData;
	}

	public void setRetData(RetData retData) {
		this.retData = retData;
	}

	/**
	 * An inner, non-static class, so each RetData holds a reference to its enclosing
	 * AlbumListEntity; that object is serialized along with it.
	 */
	public class RetData implements Serializable {

		/**
		 * Spelled artile_list, and getArtile_list and setArtile_list keep that spelling.
		 */
		private List<ArticleEntity.Article> artile_list;
		private List<AlbumEntity> album_list;

		public List<ArticleEntity.Article> getArtile_list() {
			return artile_list;
		}

		public void setArtile_list(List<ArticleEntity.Article> artile_list) {
			this.artile_list = artile_list;
		}

		public List<AlbumEntity> getAlbum_list() {
			return album_list;
		}

		public void setAlbum_list(List<AlbumEntity> album_list) {
			this.album_list = album_list;
		}
	}
}
