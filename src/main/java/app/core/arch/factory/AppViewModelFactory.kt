package app.core.arch.factory

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the app's view models: with the application where they take it, else plainly. */
class AppViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            modelClass.getConstructor(Application::class.java).newInstance(application)
        } else {
            modelClass.getDeclaredConstructor().newInstance()
        }

    companion object {
        @JvmStatic
        fun from(activity: ComponentActivity): AppViewModelFactory = AppViewModelFactory(activity.application)
    }
}
