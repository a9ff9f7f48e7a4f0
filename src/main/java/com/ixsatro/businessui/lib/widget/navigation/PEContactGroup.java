/*
 * Holds one index letter and its contact list, which PEContactAdapter shows as a header row
 * followed by one row per contact. The list is stored without copying.
 */
package com.ixsatro.businessui.lib.widget.navigation;

import java.util.List;

public class PEContactGroup {
    private String letter;
    private List<PEContact> contacts;

    public PEContactGroup(String letter, List<PEContact> contacts) {
        this.letter = letter;
        this.contacts = contacts;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public List<PEContact> getContacts() {
        return contacts;
    }

    /**
     * Changing the list size after an adapter has been built leaves that adapter's header
     * positions out of step.
     */
    public void setContacts(List<PEContact> contacts) {
        this.contacts = contacts;
    }
}
