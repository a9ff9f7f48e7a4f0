/*
 * Nested view contract through which header and footer background values are pushed as two
 * strings.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.interfaces;

public interface IVarietyShowDetailsView {

    interface VarietyShowDetailsView {

        void updateHeaderAndFooterBg(String headerBg, String footerBg);

    }
}
