/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.ixsatro.mobile.video.chatballmodule.module;

public class TestModule {
}
