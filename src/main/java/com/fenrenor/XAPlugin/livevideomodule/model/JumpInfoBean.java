package com.fenrenor.XAPlugin.livevideomodule.model;

import com.ixsatro.business.lib.match.entity.PEJumpInfoEntity;

/**
 * The plugin's name for the jump targets of a content item; the data is PEJumpInfoEntity.
 */
public class JumpInfoBean extends PEJumpInfoEntity {
}
