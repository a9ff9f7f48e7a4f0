/*
 * Declares an empty class with no fields, methods or state.
 */
package com.ixsatro.mobile.video.config;

public class HomeMenuConfig {
}
