/*
 * An empty class with no fields, constructors or methods.
 */
package com.ixsatro.mobile.video.matchvideomodule.live;

public class LiveLanMenuPageManger {
}
