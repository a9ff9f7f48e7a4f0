/*
 * Mutable holder whose loginState property carries a pay-rights value.
 */
package com.ixsatro.ui.rights.entity

import com.ixsatro.ui.rights.PERightConfig

class PEPayInfoEntity(var loginState: PERightConfig.PEPayRights)
