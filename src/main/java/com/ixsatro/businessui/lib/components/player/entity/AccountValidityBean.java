package com.ixsatro.businessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.List;

/** The account validity tip the player shows (title, content and its buttons). */
public class AccountValidityBean implements Serializable {
    public static class Button implements Serializable {
    }
}
