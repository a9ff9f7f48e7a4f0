package com.ixsatro.businessui.lib.widget.navigation;

/** One entry of the letter-indexed contact list: a name and a phone number. */
public class PEContact {
    /**
     * Both values are kept exactly as passed and may be null.
     */
    private final String name;
    private final String phone;

    public PEContact(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
