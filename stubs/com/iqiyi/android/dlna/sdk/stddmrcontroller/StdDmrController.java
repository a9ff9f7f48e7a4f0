/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller;

public class StdDmrController {
    public StdDmrController(Device p0) {
    }

    public ActionResult seek(String p0) {
        return null;
    }

    public ActionResult pause() {
        return null;
    }

    public ActionResult play() {
        return null;
    }

    public ActionResult getPosition() {
        return null;
    }

    public ActionResult getMediaDuration() {
        return null;
    }

    public ActionResult getTransportState() {
        return null;
    }

    public ActionResult stop() {
        return null;
    }

    public ActionResult playMedia(String p0, String p1, MediaType p2) {
        return null;
    }

    public ActionResult pushUrl(String p0, String p1, MediaType p2) {
        return null;
    }

    public ActionResult getVolume() {
        return null;
    }

    public ActionResult getMediaUri() {
        return null;
    }

    public static class Device {

    }

    public static class MediaType {

    }

    public static class ActionResult {

    }
}
