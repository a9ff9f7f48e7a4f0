package com.ixsatro.business.entity.anchor;

/**
 * One match in an anchor's match list; the same data as TYAnchorMatchBean.
 */
public class TYAnchorMatchListInfoBean extends TYAnchorMatchBean {
}
