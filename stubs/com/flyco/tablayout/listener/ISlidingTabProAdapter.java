/*
 * Stand-in for the forked FlycoTabLayout library (com.flyco.tablayout), an outside UI library whose fork
 * no registry serves: a pager adapter that gives the tab layouts one entity per page.
 */
package com.flyco.tablayout.listener;

public interface ISlidingTabProAdapter {
    PECustomTabEntity getCustomTabEntity(int position);
}
