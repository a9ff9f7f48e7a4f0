package com.ixsatro.business.lib.ad.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Holds four ad template lists, template_0 through template_3, plus a title that belongs only to
 * template_1. Unlike the other ad beans it implements Serializable directly, so Java serialization
 * succeeds only if the PEAdTemplateBean elements are serializable too. Each list is null until
 * set.
 */
public class PEBannerADData implements Serializable {
    private List<PEAdTemplateBean> template_0;

    public List<PEAdTemplateBean> getTemplate_0() {
        return template_0;
    }

    public void setTemplate_0(List<PEAdTemplateBean> template_0) {
        this.template_0 = template_0;
    }

    private List<PEAdTemplateBean> template_1;
    private String title_1;

    public List<PEAdTemplateBean> getTemplate_1() {
        return template_1;
    }

    public void setTemplate_1(List<PEAdTemplateBean> template_1) {
        this.template_1 = template_1;
    }

    public String getTitle_1() {
        return title_1;
    }

    public void setTitle_1(String title_1) {
        this.title_1 = title_1;
    }


    private List<PEAdTemplateBean> template_2;

    public List<PEAdTemplateBean> getTemplate_2() {
        return template_2;
    }

    public void setTemplate_2(List<PEAdTemplateBean> template_2) {
        this.template_2 = template_2;
    }

    private List<PEAdTemplateBean> template_3;

    public List<PEAdTemplateBean> getTemplate_3() {
        return template_3;
    }

    public void setTemplate_3(List<PEAdTemplateBean> template_3) {
        this.template_3 = template_3;
    }
}
