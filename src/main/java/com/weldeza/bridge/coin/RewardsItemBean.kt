/*
 * Immutable data class pairing an Int expire with a String type; @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep

@Keep
        data class RewardsItemBean(
        val expire: Int,
        val type: String
    )
