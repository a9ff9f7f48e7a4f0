/*
 * Marks methods whose runs the login-check advice intercepts; kept at runtime so reflection can
 * find it.
 */
package com.ixsatro.mobile.video.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)//注解存在的生命周期最长(在程序运行时)
@Target(ElementType.METHOD)//作用在方法上
public @interface CheckLogin {
    String value();
}
