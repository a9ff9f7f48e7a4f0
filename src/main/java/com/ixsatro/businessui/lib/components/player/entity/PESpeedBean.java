/*
 * Describes one playback-speed option as a display name plus an integer type equal to the speed
 * times 100, for example 125 for 1.25X, with an optional float value. The static lists give two
 * preset menus, and getPlaySpeedEnterName maps a type back to the label shown on the menu entry.
 */
package com.ixsatro.businessui.lib.components.player.entity;

import java.util.ArrayList;
import java.util.List;

public class PESpeedBean {

    public static final String SPEED_NAME_MAX = "3.0X";
    public static final int SPEED_TYPE_DEF = 100;
    public static final int SPEED_TYPE_MAX = 300;

    public String speedName;

    public int speedType;

    /**
     * The two-argument constructor leaves this at 0f, so entries from getDefData carry no float
     * value; only getTvDefData fills it.
     */
    public float speedValue;


    public PESpeedBean(String speedName, int speedType) {
        this.speedName = speedName;
        this.speedType = speedType;
    }

    public PESpeedBean(String speedName, int speedType, float value) {
        this.speedName = speedName;
        this.speedType = speedType;
        this.speedValue = value;
    }

    @Override
    public String toString() {
        return hashCode() + "speed:" + speedValue;
    }

    /**
     * Ordered fastest to slowest, 3.0X down to 0.75X. Each call builds a new list of new beans, so
     * callers may change it freely.
     */
    public static List<PESpeedBean> getDefData() {
        List<PESpeedBean> mSpeedList = new ArrayList<>();
        mSpeedList.add(new PESpeedBean(SPEED_NAME_MAX, 300));
        mSpeedList.add(new PESpeedBean("2.0X", 200));
        mSpeedList.add(new PESpeedBean("1.5X", 150));
        mSpeedList.add(new PESpeedBean("1.25X", 125));
        mSpeedList.add(new PESpeedBean("1.0X", SPEED_TYPE_DEF));
        mSpeedList.add(new PESpeedBean("0.75X", 75));
        return mSpeedList;
    }

    /**
     * Ordered slowest to fastest and limited to 1.0X through 2.0X, with speedValue set on each
     * entry.
     */
    public static List<PESpeedBean> getTvDefData() {
        List<PESpeedBean> mSpeedList = new ArrayList<>();
        mSpeedList.add(new PESpeedBean("1.0X", 100, 1.0f));
        mSpeedList.add(new PESpeedBean("1.25X", 125, 1.25f));
        mSpeedList.add(new PESpeedBean("1.5X", 150, 1.5f));
        mSpeedList.add(new PESpeedBean("2.0X", 200, 2f));
        return mSpeedList;
    }

    public static String getPlaySpeedEnterName(int type) {
        // Type 100 and any type without a case, such as 110, both yield the generic label rather
        // than a number.
        String playSpeed = "倍速";
        switch (type) {
            case 75:
                playSpeed = "0.75X";
                break;
            case 100:
                playSpeed = "倍速";
                break;
            case 125:
                playSpeed = "1.25X";
                break;
            case 150:
                playSpeed = "1.5X";
                break;
            case 200:
                playSpeed = "2.0X";
                break;
            case 300:
                playSpeed = "3.0X";
                break;
            default:
                break;
        }
        return playSpeed;
    }
}
