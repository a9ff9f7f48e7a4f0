/*
 * Public-field holder for a match update: two scores, two results, a status id, and two texts that
 * default to empty.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

public class InformalMatchUpdateBean {

    public String pScore1;
    public String pScore2;

    public int result1;
    public int result2;

    public int statusId;
    public String statusDesc = "";
    public String isHighlight = "";
}
