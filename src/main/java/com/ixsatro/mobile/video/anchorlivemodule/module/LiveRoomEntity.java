/*
 * Holds a live-room response whose retData groups one room, its list of camera positions and share
 * data. Room and Camera keep the display and screen-mode codes as raw strings and convert them to
 * enums on each getter call. The getters take the string and the setters return... rather, the
 * setters take the string and the getters return the enum. Each converter matches only the "1"
 * code and maps everything else to the "0" constant, so unset values never throw. RetData, Room
 * and Camera are Serializable, so an instance can travel whole through Java serialization.
 */
package com.ixsatro.mobile.video.anchorlivemodule.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间信息--机位
 */
public class LiveRoomEntity extends SSBaseEntity {
    /**
     * Code "1" is landscape and "0" is portrait.
     */
    public enum SCREEN_MODE {
        LANDSCAPE("1"),
        PORTRAIT("0");

        private String name;

        SCREEN_MODE(String name) {
            this.name = name;
        }

        /**
         * Calls equals on LANDSCAPE's own code, so a null argument is safe. Only "1" gives
         * LANDSCAPE; get("0"), get("2"), get("") and get(null) all give PORTRAIT. The method is
         * package-private.
         */
        static SCREEN_MODE get(String name) {
            if (LANDSCAPE.name.equals(name)) {
                return LANDSCAPE;
            }

            return PORTRAIT;
        }

        /**
         * Returns the code string, for example "1" for LANDSCAPE.
         */
        public String getName() {
            return name;
        }
    }

    /**
     * Serializing a RetData also serializes room, camera_list and share, so their runtime objects
     * must be serializable as well.
     */
    public static class RetData implements Serializable {
        private Room room;
        private List<Camera> camera_list;
        private ShareEntity share;

        public ShareEntity getShare() {
            return share;
        }

        public void setShare(ShareEntity share) {
            this.share = share;
        }

        public Room getRoom() {
            return room;
        }

        public void setRoom(Room room) {
            this.room = room;
        }

        public List<Camera> getCamera_list() {
            return camera_list;
        }

        public void setCamera_list(List<Camera> camera_list) {
            this.camera_list = camera_list;
        }
    }

    public static class Room implements Serializable{
        private String roomName;
        private String chartId;
        private String chartImg;
        private String roomDesc;
        private int roomId;
        private String roomImg;
        /**
         * Raw display code; it is read only through getDisplay, which turns it into a DISPLAY.
         */
        private String display;
        private String createtime;
        private String teamId;
        private String teamName;

        public String getChartId() {
            return chartId;
        }

        public void setChartId(String chartId) {
            this.chartId = chartId;
        }

        public String getChartImg() {
            return chartImg;
        }

        public void setChartImg(String chartImg) {
            this.chartImg = chartImg;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getRoomDesc() {
            return roomDesc;
        }

        public void setRoomDesc(String roomDesc) {
            this.roomDesc = roomDesc;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        /**
         * Converts on every call: "1" reads as VALID, while an unset or any other code reads as
         * INVALID.
         */
        public DISPLAY getDisplay() {
            return DISPLAY.get(display);
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getRoomImg() {
            return roomImg;
        }

        public void setRoomImg(String roomImg) {
            this.roomImg = roomImg;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }
    }

    /**
     * One camera position of a room, tied to it through roomId, with its stream url and anchorId.
     */
    public static class Camera implements Serializable{
        private String cameraName;
        private String createtime;
        private String display;
        private int cameraId;
        private int anchorId;
        /**
         * Raw code, "1" or "0", read only through getScreenMode.
         */
        private String screenMode;
        private int roomId;
        private String default_camera;
        private String url;

        public int getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(int anchorId) {
            this.anchorId = anchorId;
        }

        public int getCameraId() {
            return cameraId;
        }

        public void setCameraId(int cameraId) {
            this.cameraId = cameraId;
        }

        public String getCameraName() {
            return cameraName;
        }

        public void setCameraName(String cameraName) {
            this.cameraName = cameraName;
        }

        /**
         * Same conversion as Room.getDisplay: only "1" is VALID.
         */
        public DISPLAY getDisplay() {
            return DISPLAY.get(display);
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        /**
         * A camera whose screenMode was never set reports PORTRAIT, because get(null) falls
         * through to the default.
         */
        public SCREEN_MODE getScreenMode() {
            return SCREEN_MODE.get(screenMode);
        }

        public void setScreenMode(String screenMode) {
            this.screenMode = screenMode;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDefault_camera() {
            return default_camera;
        }

        public void setDefault_camera(String default_camera) {
            this.default_camera = default_camera;
        }
    }

    /**
     * Stays null until setRetData runs, so callers check it before using the room or the camera
     * list.
     */
    private RetData retData;

    /**
     * Code "1" is VALID and "0" is INVALID. Unlike SCREEN_MODE, it has no public accessor for its
     * code.
     */
    public enum DISPLAY {
        VALID("1"),
        INVALID("0");

        private String name;

        DISPLAY(String name) {
            this.name = name;
        }

        /**
         * Works the same way as SCREEN_MODE.get: get("1") gives VALID, and get("0"), get(null) or
         * get("true") give INVALID.
         */
        static DISPLAY get(String name) {
            if (VALID.name.equals(name)) {
                return VALID;
            }

            return INVALID;
        }
    }

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }
}
