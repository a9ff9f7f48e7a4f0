package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 * Holds only the album id, as a string; it is null until set.
 */
public class AlbumInfoBean implements Serializable {
    private String albumId;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }
}
