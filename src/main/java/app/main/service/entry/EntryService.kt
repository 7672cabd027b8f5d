package app.main.service.entry

import android.content.Context
import android.content.Intent
import app.result.MainActivity

/** The menu's way into the full main screen. */
class EntryService {
    fun start(context: Context) {
        context.startActivity(Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
