package com.qualafen.crashreporter.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a statistics bean with the message name and the endpoint that its fields are sent to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageAnnotation {
    /**
     * DeliverUtils reads this by reflection, hence RUNTIME retention. A bean without it gets an
     * empty endpoint and encoded values.
     */
    String name();

    String requestUrl();

    String internationalRequestUrl() default "";

    /** Whether field values are URL-encoded in the query. */
    boolean isEncode() default false;
}
