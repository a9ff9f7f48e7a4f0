/*
 * Plain holder for one match title tab: text, image, more-button label and URI, default flag and a
 * raw inner JSONArray.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import org.json.JSONArray;

public class TYTopicPageMatchTitleModel {

    public String title;

    public String imageUrl;

    public String moreButtonJumpUri;

    public int isDefault = 0;

    public String moreButtonTitle;

    public JSONArray jarrInner;
}
