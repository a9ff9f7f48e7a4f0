package com.iqiyi.passportsdk.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The address of a passport API method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Url {
    /**
     * A full address. PBHttpProxy's host setting can still replace its scheme, host and port.
     */
    String value();
}
