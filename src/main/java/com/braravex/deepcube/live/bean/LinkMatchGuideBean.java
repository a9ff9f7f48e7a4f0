/*
 * A title plus a string list; Jackson skips unknown JSON properties instead of failing, and the
 * class is Serializable directly.
 */
package com.braravex.deepcube.live.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkMatchGuideBean implements Serializable {

    public String title;
    public List<String> list;

}
