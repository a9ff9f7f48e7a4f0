package com.iqiyi.passportsdk.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Which common parameters a passport API method sends besides its own: 1 adds the device
 * environment (envinfo-style) parameters to the common ones.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BaseParam {
    /**
     * PBHttpProxy only acts on 1: it then adds envinfo to the common parameters unless envinfo is
     * already among the params.
     */
    int value();
}
