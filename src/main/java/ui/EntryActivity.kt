package ui

import android.content.Intent
import android.os.Bundle
import core.lib.app.router.MainRouter
import app.core.ui.common.activity.BaseActivity

/** The entry the splash opens when the camera screens are not ready: it goes on to the home. */
class EntryActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainRouter().showTarget()))
        finish()
    }
}
