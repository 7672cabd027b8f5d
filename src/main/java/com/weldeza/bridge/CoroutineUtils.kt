/*
 * Extension on Any that suspends until the lambda finishes on Dispatchers.Main.
 */
package com.weldeza.bridge

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Any.runOnUiThread(run: () -> Unit){
    withContext(Dispatchers.Main) {
        run.invoke()
    }
}
