/*
 * Empty marker annotation kept only in source, so it is not visible through reflection at runtime.
 */
package com.ixsatro.businessui.lib.components.player.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Rate {
}
