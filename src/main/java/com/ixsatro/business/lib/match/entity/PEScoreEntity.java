package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

/**
 * The score of one set (tennis, volleyball ...): home and guest points as sent, and highlight 1
 * when the set is the one being played and shown in the bright colour (0 otherwise).
 */
public class PEScoreEntity implements IPEEntity {
    private String home;
    private String guest;
    /**
     * 1 marks the current set; 0 when absent, so a missing value is not highlighted.
     */
    private int highlight;

    public String getHome() {
        return home;
    }

    public String getGuest() {
        return guest;
    }

    public int getHighlight() {
        return highlight;
    }
}
