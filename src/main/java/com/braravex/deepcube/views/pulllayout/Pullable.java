/*
 * Edge checks a pull view answers, which gate horizontal pulling.
 */
package com.braravex.deepcube.views.pulllayout;

public interface Pullable {
    boolean isGetTop();

    boolean isGetBottom();
}
