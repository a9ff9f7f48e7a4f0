/*
 * Holds a user's 3D avatar data: a normal icon, a gender flag, a list of selectable 3D avatars and
 * a location that picks one of them. get3DAvatar reads the location as a 1-based index into the
 * list and returns null when no valid choice is set. Callers must therefore set both the list and
 * the location before asking for the chosen avatar.
 */
package com.iqiyi.passportsdk.bean;

import java.util.List;

/**
 * 3D 头像account下发
 */
public class AvatarInfo {

    private String normalIcon;
    /**
     * Location is 1-based, so the default 0 means no avatar is chosen.
     */
    private int location = 0;
    private boolean isMale;

    private List<Selectable3DAvatar> avatarList;

    public void setMale(boolean male) {
        isMale = male;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public boolean isMale() {
        return isMale;
    }

    public int getLocation() {
        return location;
    }

    public String getNormalIcon() {
        return normalIcon;
    }

    public void setNormalIcon(String normalIcon) {
        this.normalIcon = normalIcon;
    }

    public List<Selectable3DAvatar> getAvatarList() {
        return avatarList;
    }

    public void setAvatarList(List<Selectable3DAvatar> avatarList) {
        this.avatarList = avatarList;
    }

    /**
     * Turns the 1-based location into a 0-based index: location 3 with a five-item list returns
     * element 2. A location of 0 or less, a null list, or a location above the list size (6 for
     * five items) gives null instead of an exception.
     */
    public Selectable3DAvatar get3DAvatar() {
        if(location<=0
                || avatarList==null
                || location > avatarList.size()
        ){
            return null;
        }
        return avatarList.get(location-1);
    }

    /**
     * One selectable entry, holding a static icon, a dynamic icon, a trans2dIcon and a position
     * number that get3DAvatar never reads.
     */
    public static class Selectable3DAvatar {
        private String icon;
        private String dynamicIcon;
        private String trans2dIcon;
        private int position;

        public String getTrans2dIcon() {
            return trans2dIcon;
        }

        public void setTrans2dIcon(String trans2dIcon) {
            this.trans2dIcon = trans2dIcon;
        }

        public Selectable3DAvatar(String icon, String dynamicIcon) {
            this.icon = icon;
            this.dynamicIcon = dynamicIcon;
        }

        public Selectable3DAvatar() {
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDynamicIcon() {
            return dynamicIcon;
        }

        public void setDynamicIcon(String dynamicIcon) {
            this.dynamicIcon = dynamicIcon;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
