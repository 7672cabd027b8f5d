package app.module.fragment

import androidx.fragment.app.Fragment
import app.module.core.Module

/** A module that makes a tab's page. */
interface FragmentModule : Module {
    fun createFragment(): Fragment
}
