/*
 * Holds two display flags, whether a foldable screen is expanded and whether the screen is
 * landscape, both false until set.
 */
package com.ixsatro.appbusinessui.lib.components.player.entity;

public class DisplayInfo {
    private boolean isFoldExpand;
    private boolean isLandScreen;

    public boolean isFoldExpand() {
        return isFoldExpand;
    }

    public void setFoldExpand(boolean foldExpand) {
        isFoldExpand = foldExpand;
    }

    public boolean isLandScreen() {
        return isLandScreen;
    }

    public void setLandScreen(boolean landScreen) {
        isLandScreen = landScreen;
    }
}
