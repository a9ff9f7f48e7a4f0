/*
 * Serializable holder for banner ad data, grouped as lists of TemplateADData under the indices 0,
 * 1, 2, 3, 5 and 6, plus one title string. It has getters and setters only, with no logic.
 */
package com.ixsatro.mobile.video.sportAd;

import java.io.Serializable;
import java.util.List;

/**
 * 广告bean类
 */
public class BannerADData implements Serializable {

    /**
     * There is no template_4. Every list field stays null until its setter is called, and getters
     * return the stored list itself rather than a copy.
     */
    private List<TemplateADData> template_0;

    private List<TemplateADData> template_5;

    private List<TemplateADData> template_6;

    private List<TemplateADData> template_1;
    /**
     * title_1 is the only non-list field in the class.
     */
    private String title_1;

    private List<TemplateADData> template_3;

    private List<TemplateADData> template_2;

    public List<TemplateADData> getTemplate_6() {
        return template_6;
    }

    public void setTemplate_6(List<TemplateADData> template_6) {
        this.template_6 = template_6;
    }

    public List<TemplateADData> getTemplate_0() {
        return template_0;
    }

    public List<TemplateADData> getTemplate_5() {
        return template_5;
    }

    public void setTemplate_5(List<TemplateADData> template_5) {
        this.template_5 = template_5;
    }

    public void setTemplate_0(List<TemplateADData> template_0) {
        this.template_0 = template_0;
    }

    public List<TemplateADData> getTemplate_1() {
        return template_1;
    }

    public void setTemplate_1(List<TemplateADData> template_1) {
        this.template_1 = template_1;
    }

    public String getTitle_1() {
        return title_1;
    }

    public void setTitle_1(String title_1) {
        this.title_1 = title_1;
    }

    public List<TemplateADData> getTemplate_2() {
        return template_2;
    }

    public void setTemplate_2(List<TemplateADData> template_2) {
        this.template_2 = template_2;
    }

    public List<TemplateADData> getTemplate_3() {
        return template_3;
    }

    public void setTemplate_3(List<TemplateADData> template_3) {
        this.template_3 = template_3;
    }
}
