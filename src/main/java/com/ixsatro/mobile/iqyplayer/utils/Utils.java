package com.ixsatro.mobile.iqyplayer.utils;

public class Utils {
}
