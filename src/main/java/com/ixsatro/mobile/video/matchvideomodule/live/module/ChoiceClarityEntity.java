/*
 * Holds the chosen clarity format and whether it applies to DLNA, which is false by default.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.module;

public class ChoiceClarityEntity {
    public String currentFormat;
    public boolean isDlnaClarity = false;

}
