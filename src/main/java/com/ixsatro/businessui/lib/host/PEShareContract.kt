/*
 * Host-facing alias of PEShareApi that declares no members of its own.
 */
package com.ixsatro.businessui.lib.host

import com.ixsatro.businessui.lib.components.share.PEShareApi

interface PEShareContract : PEShareApi
