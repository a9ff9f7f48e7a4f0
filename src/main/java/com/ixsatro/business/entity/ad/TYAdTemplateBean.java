package com.ixsatro.business.entity.ad;

import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;

/**
 * One ad creative as the TY (series, precision operation) code names it; the creative is
 * PEAdTemplateBean.
 */
public class TYAdTemplateBean extends PEAdTemplateBean {
}
