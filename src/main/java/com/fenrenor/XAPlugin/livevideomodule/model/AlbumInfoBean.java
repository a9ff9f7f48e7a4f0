package com.fenrenor.XAPlugin.livevideomodule.model;

import com.ixsatro.business.entity.ITYEntity;

/**
 * The album block of an article, carried as received.
 */
public class AlbumInfoBean implements ITYEntity {
}
