package app.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.home.ui.screen.settings.SettingsFragment

/** Opens the settings page from a screen of the app. */
fun openSettings(activity: Activity?) {
    activity ?: return
    activity.startActivity(Intent(activity, SettingsActivity::class.java))
}

/** The settings page on its own: the settings tab's fragment as the whole screen. */
class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SettingsFragment()).commit()
        }
    }
}
