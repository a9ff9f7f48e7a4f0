/*
 * Plain public-field holder for a red-envelope message's type, value and color strings.
 */
package com.ixsatro.mobile.video.anchorlivemodule.module;

/**
 * 红包消息
 */
public class RedMessageEntity {

    public String type;
    public String value;
    public String color;
}
