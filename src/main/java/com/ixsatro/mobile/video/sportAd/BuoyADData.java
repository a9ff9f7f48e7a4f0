/*
 * Serializable holder for buoy ad data, carrying a single template_0 list of TemplateADData
 * through a getter and setter.
 */
package com.ixsatro.mobile.video.sportAd;

import java.io.Serializable;
import java.util.List;

/**
 * 浮标广告bean类
 */
public class BuoyADData implements Serializable {

    private List<TemplateADData> template_0;

    public List<TemplateADData> getTemplate_0() {
        return template_0;
    }

    public void setTemplate_0(List<TemplateADData> template_0) {
        this.template_0 = template_0;
    }

}
