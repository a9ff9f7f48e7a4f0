/*
 * Exposes IPEDlnaApi under the host package without adding members.
 */
package com.ixsatro.appbusinessui.lib.host

import com.ixsatro.businessui.lib.components.dlna.IPEDlnaApi

interface PEDlnaContract : IPEDlnaApi {

}
