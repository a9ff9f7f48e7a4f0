package com.ixsatro.business.entity.ad;

import com.ixsatro.business.lib.ad.entity.PESnapshotAdTemplateBean;

/**
 * A snapshot ad creative as the TY series code names it; the creative is
 * PESnapshotAdTemplateBean.
 */
public class TYSnapshotAdTemplateBean extends PESnapshotAdTemplateBean {
}
