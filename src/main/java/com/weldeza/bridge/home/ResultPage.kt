/*
 * Serializable result target with an optional class (null by default), a url and a ResultType,
 * which must itself be serializable for serialization to succeed.
 */
package com.weldeza.bridge.home

import java.io.Serializable

data class ResultPage constructor(
    var resultAct: Class<*>? = null,
    var url: String,
    var type: ResultType
) : Serializable
