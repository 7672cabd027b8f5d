package app.encoding.lookup

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.Log
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's SDK facade: the application and its identity (version, channel, session), the
 * state of the start (initialized, privacy agreed), the config values the SDKs read, and the
 * one door through which the app's SDK events go.
 */
object SdkFacade {
    private const val TAG = "SdkFacade"

    private var app: Application? = null
    private var versionCodeValue = 0
    private var channel = ""
    private var testMode = false
    private var appNameRes = 0
    private var startTimeValue = 0L
    private var lastLaunch = 0L
    private val session = UUID.randomUUID().toString()
    private val configValues = ConcurrentHashMap<String, String>()

    /** Events the SDKs reported, newest last; listeners see each as it comes. */
    @JvmField
    val events = CopyOnWriteArrayList<Bundle>()

    @Volatile
    private var privacyAgreed = false

    @JvmStatic
    fun init(application: Application, versionCode: Int, channelId: String, testMode: Boolean,
             packageName: String, appNameRes: Int, iconRes: Int) {
        app = application
        versionCodeValue = versionCode
        channel = channelId
        this.testMode = testMode
        this.appNameRes = appNameRes
        val prefs = application.getSharedPreferences(TAG, Context.MODE_PRIVATE)
        lastLaunch = prefs.getLong("last_launch", 0L)
        startTimeValue = System.currentTimeMillis()
        prefs.edit().putLong("last_launch", startTimeValue).apply()
        privacyAgreed = prefs.getBoolean("privacy_agreed", false)
    }

    /** Called when the user agrees to the privacy terms: the SDKs may run from now on. */
    @JvmStatic
    fun setPrivacyAgreed(agreed: Boolean) {
        privacyAgreed = agreed
        app?.getSharedPreferences(TAG, Context.MODE_PRIVATE)?.edit()?.putBoolean("privacy_agreed", agreed)?.apply()
    }

    val context: Context
        @JvmName("contextValue") get() = app ?: throw IllegalStateException("SdkFacade.init was not called")

    val appContext: Context
        @JvmName("appContextValue") get() = context

    @JvmStatic
    fun getContext(): Context = context

    @JvmStatic
    fun getApplication(): Application = context as Application

    /** The state owner the SDKs check against: the application context. */
    @JvmStatic
    fun getState(): Context = context

    @JvmStatic
    fun getConfig(): Application = getApplication()

    @JvmStatic
    fun getConfig(key: String, defaultValue: String): String = configValues[key] ?: defaultValue

    @JvmStatic
    fun getString(key: String, defaultValue: String): String = getConfig(key, defaultValue)

    @JvmStatic
    fun lookup(key: String, defaultValue: String): String = getConfig(key, defaultValue)

    /** Sets a config value that the SDKs read (from the cloud config or a setting). */
    @JvmStatic
    fun putConfig(key: String, value: String) {
        configValues[key] = value
    }

    val channelId: String
        @JvmName("channelIdValue") get() = channel

    @JvmStatic
    fun getChannelId(): String = channel

    val channelId2: String
        @JvmName("channelId2Value") get() = channel

    @JvmStatic
    fun getChannelId2(): String = channel

    @JvmStatic
    fun getVersionName2(): String = versionName

    val versionName: String
        @JvmName("versionNameValue") get() = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }

    @JvmStatic
    fun getVersionName(): String = versionName

    @JvmStatic
    fun getVersionCode(): Int = versionCodeValue

    @JvmStatic
    fun getAppName(): String = if (appNameRes != 0) context.getString(appNameRes) else ""

    /** Base of the app's server URLs: the host setting of the app's settings object. */
    @JvmStatic
    fun getBaseUrl(): String = com.weldeza.bridge.paster.PasteManager.hostName

    @JvmStatic
    fun getCurrentUrl(): String = getBaseUrl()

    @JvmStatic
    fun getHostList(): List<String> = getBaseUrl().split(',').filter { it.isNotBlank() }

    @JvmStatic
    fun getDefaultRequestBody(): Bundle = Bundle().apply {
        putString("channel", channel)
        putInt("version_code", versionCodeValue)
        putString("session", session)
    }

    @JvmStatic
    fun requestPayload(): String = "channel=$channel&version=$versionCodeValue&session=$session"

    @JvmStatic
    fun getStartTime(): Long = startTimeValue

    @JvmStatic
    fun getLastLaunchTime(): Long = lastLaunch

    @JvmStatic
    fun getTimestamp(): Long = startTimeValue

    /** The SDK level: the start time of the first launch that set it. */
    @JvmStatic
    fun getSdkLevel(): Long = if (lastLaunch == 0L) startTimeValue else lastLaunch

    @JvmStatic
    fun getSessionId(): String = session

    @JvmStatic
    fun getSessionToken(): String = session

    @JvmStatic
    fun getSdkToken(): String = session

    @JvmStatic
    fun getSeed(): String = context.packageName + channel

    @JvmStatic
    fun getProcessName(): String {
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        val am = app?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return am?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName ?: ""
    }

    @JvmStatic
    fun isMainProcess(): Boolean = app != null && getProcessName() == context.packageName

    @JvmStatic
    fun isInitialized(): Boolean = app != null

    @JvmStatic
    fun isReady(): Boolean = app != null

    @JvmStatic
    fun isAvailable(): Boolean = app != null && privacyAgreed

    @JvmStatic
    fun isSdkAvailable(): Boolean = isAvailable()

    /** True once the user has agreed to the privacy terms. */
    @JvmStatic
    fun isEnabled(): Boolean = privacyAgreed

    @JvmStatic
    fun isFlagEnabled(): Boolean = privacyAgreed

    /** True while the privacy terms have not been agreed: the dialog is still to be shown. */
    @JvmStatic
    fun isPrivacyShown(): Boolean = !privacyAgreed

    @JvmStatic
    fun isTestMode(): Boolean = testMode

    @JvmStatic
    fun isLegacyDevice(): Boolean = Build.VERSION.SDK_INT < 23

    @JvmStatic
    fun runTask(task: Runnable, name: String) {
        Thread(task, name.ifEmpty { "sdk-task" }).start()
    }

    @JvmStatic
    fun logEvent(category: String, eventId: Int, bundle: Bundle?) = record(category, eventId, bundle)

    @JvmStatic
    fun reportEvent(category: String, eventId: Int, bundle: Bundle?) = record(category, eventId, bundle)

    @JvmStatic
    fun report(category: String, eventId: Int, bundle: Bundle?) = record(category, eventId, bundle)

    @JvmStatic
    fun sendEvent(category: String, eventId: Int, bundle: Bundle?) = record(category, eventId, bundle)

    private fun record(category: String, eventId: Int, bundle: Bundle?) {
        val event = Bundle(bundle ?: Bundle.EMPTY)
        event.putString("category", category)
        event.putInt("event_id", eventId)
        events.add(event)
        if (events.size > 200) events.removeAt(0)
        Log.d(TAG, "event $category/$eventId")
    }

    object Info {
        @JvmStatic
        fun getVersionName(): String = versionName
    }
}
