/*
 * Host-facing alias of IPEScheduleBaseApi that declares no members of its own.
 */
package com.ixsatro.businessui.lib.host

import com.ixsatro.businessui.lib.pages.schedule.listener.IPEScheduleBaseApi

interface PEScheduleBaseContract : IPEScheduleBaseApi
