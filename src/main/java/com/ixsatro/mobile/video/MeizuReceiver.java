/*
 * An empty subclass of MeizuPushReceiver, so every behaviour comes from the parent.
 */
package com.ixsatro.mobile.video;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuReceiver extends MeizuPushReceiver {

}
