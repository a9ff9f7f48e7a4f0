package com.ixsatro.appbusinessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.List;

/** Answer of the lucky-bag sign-up. */
public class FudaiResponseBody implements Serializable {
}
