package com.fenrenor.XAPlugin.livevideomodule.model;

import com.ixsatro.business.entity.ITYEntity;

/**
 * The album block of an article: the album the video belongs to.
 */
public class AlbumInfoBean implements ITYEntity {
    private String albumId;

    public String getAlbumId() {
        return albumId;
    }
}
