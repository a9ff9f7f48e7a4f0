/*
 * Mutable holder that wraps a single login-rights state value.
 */
package com.ixsatro.ui.rights.entity

import com.ixsatro.ui.rights.PERightConfig

class PELoginEntity(var loginState: PERightConfig.PELoginRights)
