/*
 * Holds the nullable exists flag returned by the favorite-state query.
 */
package com.ixsatro.business.lib.sns.collect.entity

import com.ixsatro.business.lib.api.net.IPEEntity

data class RetData(
    var exists: Boolean?
):IPEEntity
