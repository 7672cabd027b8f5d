/*
 * Immutable panel entry holding a name, an Int type and a String value; @Keep stops code shrinking
 * from removing or renaming it.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep

@Keep

        data class PanelsItemBean(
        val name: String,
        val type: Int,
        val value: String
    )
