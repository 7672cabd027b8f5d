package com.weldeza.stepcount.project.fornax

import android.app.Application
import android.content.Context
import fornax.check.FornaxCheck

/** The publisher's rule check: when its rules are active, the app runs its reduced start. */
object FornaxManager {
    private var application: Application? = null

    fun init(application: Application) {
        this.application = application
    }

    fun isReady(context: Context): Boolean = application != null && FornaxCheck.isActive()
}
