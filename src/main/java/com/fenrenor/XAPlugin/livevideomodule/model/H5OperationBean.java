package com.fenrenor.XAPlugin.livevideomodule.model;

import com.ixsatro.business.entity.ITYEntity;

/**
 * The H5 operation block of an article (运营台H5运营配置), carried as received.
 */
public class H5OperationBean implements ITYEntity {
}
