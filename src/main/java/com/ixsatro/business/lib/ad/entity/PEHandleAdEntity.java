package com.ixsatro.business.lib.ad.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

import java.util.List;

/**
 * Wraps a single template_0 list of PEAdTemplateBean. PEAdBean holds one of these as databanner5,
 * and the list is null until set.
 */
public class PEHandleAdEntity implements IPEEntity {
    private List<PEAdTemplateBean> template_0;

    public List<PEAdTemplateBean> getTemplate_0() {
        return template_0;
    }

    public void setTemplate_0(List<PEAdTemplateBean> template_0) {
        this.template_0 = template_0;
    }
}
