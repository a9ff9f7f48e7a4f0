/*
 * Host-facing alias of IPEDemandBaseApi that declares no members of its own.
 */
package com.ixsatro.businessui.lib.host

import com.ixsatro.businessui.lib.pages.demand.listener.IPEDemandBaseApi

interface PEDemandBaseContract : IPEDemandBaseApi
