package app.core.service.user

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import androidx.core.content.ContextCompat
import app.encoding.lookup.SdkFacade
import app.module.account.AccountModule
import app.module.core.ModuleRegistry

/** What the home screen reports about its user: night mode, login, camera permission, VIP. */
class UserStatusProvider {
    fun isNightMode(): Boolean =
        SdkFacade.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES

    fun isLoggedIn(): Boolean = ModuleRegistry.find(AccountModule::class.java)?.isLoggedIn() ?: false

    fun hasPermission(): Boolean = ContextCompat.checkSelfPermission(SdkFacade.context,
        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    fun isPro(): Boolean = (ModuleRegistry.find(AccountModule::class.java)?.getVipState() ?: 0) > 0
}
