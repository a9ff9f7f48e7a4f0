/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.ixsatro.mobile.video.adapter;

public class DataTabFragmentAdapter {
}
