package com.fenrenor.XAPlugin.livevideomodule.model;

import com.ixsatro.business.lib.match.entity.PECommonBaseInfoEntity;

/**
 * The plugin's name for the common block (title, ids, type) of a content item; the data is PECommonBaseInfoEntity.
 */
public class CommonBaseInfoBean extends PECommonBaseInfoEntity {
}
