/*
 * Lets an implementer report its current child as a String value.
 */
package com.ixsatro.mobile.video.FirstModule;

public interface FristDataInterface {
    String getCurChild();
}
