/*
 * Holds a set of experiment records shared across threads and keeps it in step with package-local
 * broadcasts that begin, finish or reload experiments. Most methods copy the set under its own
 * lock into a snapshot and work on the copy, while the records themselves are changed outside the
 * lock. update merges a fresh list into the set, begins new records whose state is 1, and finishes
 * dropped active ones. begin, finish and the receiver flip isActive and pending, send analytics
 * events and persist changes. register must run first, since it installs the receiver, the JSON
 * logger and the initial load.
 */
package cloud

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle

import org.json.JSONArray
import org.json.JSONObject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.encoding.lookup.SdkFacade
import app.encoding.lookup.provider.ContextProvider
import stats.AppRegistry
import stats.ContextLauncher
import stats.CoroutineContexts
import stats.ExperimentEvents
import stats.ObjectUtils

object ExperimentManager {
    /**
     * Shared by all threads; every access in this object locks on the set itself, and
     * getExperiments hands out this same instance, so outside callers must lock on it too.
     */
    @JvmField
    val experiments = HashSet<ObjectUtils>()

    fun buildJson(): String? {
        val snapshot = HashSet<ObjectUtils>()
        synchronized(experiments) {
            snapshot.addAll(experiments)
        }
        // finish clears isActive, so records finished here drop out of the next filter; only
        // records that were active and already not running are reported.
        val toFinish = snapshot.filter { it.isActive && it.isRunning() }
        toFinish.forEach { finish(it) }
        val finished = snapshot.filter { it.isActive && !it.isRunning() }
        // With nothing to report the logger gets null rather than an empty array.
        if (finished.isEmpty()) return null

        val arr = JSONArray()
        finished.forEach {
            val obj = JSONObject()
            obj.put("fid", it.fid)
            obj.put("lid", it.lid)
            // put returns the same JSONObject, so each array element carries fid, lid and vid.
            arr.put(obj.put("vid", it.vid))
        }
        return arr.toString()
    }

    fun register() {
        val ctx = SdkFacade.getContext()
        val receiver = ExperimentReceiver()
        val filter = IntentFilter("action_experiment_begin")
        filter.addAction("act_exper_data_reload")
        filter.addAction("action_experiment_finish")
        // From API 33 a runtime receiver must declare whether it is exported; the actions are also
        // sent with setPackage to this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            ctx.registerReceiver(receiver, filter)
        }

        ContextProvider.register(object : ContextProvider.EventLogger {
            override fun provide(): String? = getJson()
        })

        // The load runs on the IO context, so the set can be empty briefly; addAll keeps anything
        // that update added in the meantime.
        GlobalScope.launch(CoroutineContexts.ioContext()) {
            val loaded = ContextLauncher.loadExperiments()
            synchronized(experiments) {
                experiments.addAll(loaded)
            }
        }
    }

    fun sendBeginBroadcasts(tag: String) {
        val snapshot = HashSet<ObjectUtils>()
        synchronized(experiments) {
            snapshot.addAll(experiments)
        }
        // Only inactive, non-running records carrying the tag are announced; the receiver's begin
        // then marks each one active.
        val matches = snapshot.filter { !it.isActive && it.tags.contains(tag) && !it.isRunning() }
        matches.forEach { it.pending = false }
        for (item in matches) {
            val intent = Intent("action_experiment_begin")
            intent.setPackage(SdkFacade.getContext().packageName)
            intent.putExtra("ext_fid", item.fid)
            intent.putExtra("ext_lid", item.lid)
            intent.putExtra("ext_vid", item.vid)
            // Send errors are swallowed so one failed broadcast does not stop the rest.
            try { SdkFacade.getContext().sendBroadcast(intent) } catch (_: Throwable) {}
        }
    }

    fun begin(fid: String?, lid: String?, vid: String?) {
        // Extras missing from the intent give nulls, and the call is then ignored.
        if (fid == null || lid == null || vid == null) return
        val snapshot = HashSet<ObjectUtils>()
        synchronized(experiments) {
            snapshot.addAll(experiments)
        }
        // Only an exact inactive match is activated; a repeated begin changes no record but still
        // sends the event when enabled.
        val target = snapshot.firstOrNull {
            !it.isActive && it.fid == fid && it.lid == lid && it.vid == vid
        }
        if (target != null) {
            target.pending = false
            target.isActive = true
        }
        if (SdkFacade.isEnabled()) {
            // Persist active experiments that are not stored yet
            val active = snapshot.filter { it.isActive && !it.pending }
            GlobalScope.launch(CoroutineContexts.ioContext()) {
                val persisted = ContextLauncher.persist(active, true)
                // pending is set only after a successful write, so records whose write failed are
                // picked up again on the next begin.
                if (persisted) {
                    active.forEach { it.pending = true }
                }
            }
            val extras = Bundle()
            extras.putString("action_s", "begin")
            extras.putString("fid_s", fid)
            extras.putString("lid_s", lid)
            extras.putString("vid_s", vid)
            SdkFacade.sendEvent(ExperimentEvents.eventName(), 84017269, extras)
        }
    }

    // Merges a fresh experiment list into the current set, starting new ones and finishing removed active ones
    fun update(tmp: ArrayList<ObjectUtils>) {
        val old = HashSet<ObjectUtils>()
        val updated = HashSet<ObjectUtils>()
        synchronized(experiments) {
            old.addAll(experiments)
            updated.addAll(experiments)
        }
        // A different length counts as a change even when every record matches.
        var sizeChanged = old.size != tmp.size
        // Records are matched by ObjectUtils equality, not by identity; removed holds old records
        // that are absent from tmp.
        val removed = old.subtract(tmp)
        val stopped = removed.filter { it.isActive }
        // removed is a subset of updated, so a non-empty stopped list always makes this true and
        // those records are finished below.
        var contentChanged = updated.removeAll(removed) || sizeChanged

        for (item in updated) {
            // updated now holds only records also found in tmp, so indexOf never returns -1; the
            // old instance is kept and only timestamp and tags are copied, which preserves its
            // isActive and pending.
            val incoming = tmp[tmp.indexOf(item)]
            var changed = false
            if (item.timestamp != incoming.timestamp) {
                item.timestamp = incoming.timestamp
                changed = true
            }
            if (item.tags != incoming.tags) {
                item.tags = incoming.tags
                changed = true
            }
            contentChanged = changed || contentChanged
        }

        // tmp is left with only new records; those with state 1 start active and log begin without
        // a broadcast.
        tmp.removeAll(updated)
        tmp.forEach {
            if (it.state == 1) {
                it.isActive = true
                logEvent(it.fid, it.lid, it.vid, "begin")
            }
        }

        contentChanged = updated.addAll(tmp) || contentChanged
        tmp.clear()
        // The caller's list is overwritten in place with the merged set.
        tmp.addAll(updated)

        if (ContextLauncher.isChanged(tmp)) {
            tmp.forEach { it.pending = true }
        }

        if (contentChanged) {
            val broadcast = Intent("act_exper_data_reload")
            broadcast.setPackage(SdkFacade.getContext().packageName)
            try { SdkFacade.getContext().sendBroadcast(broadcast) } catch (_: Throwable) {}

            stopped.forEach { finish(it) }
        }

        // The whole set is replaced with the merge result.
        synchronized(experiments) {
            experiments.clear()
            experiments.addAll(updated)
        }
    }

    fun finish(item: ObjectUtils) {
        // Clearing isActive lets sendBeginBroadcasts select the record again; the broadcast makes
        // the receiver remove its tags and persist it.
        item.isActive = false
        item.pending = false
        logEvent(item.fid, item.lid, item.vid, "finish")
        val intent = Intent("action_experiment_finish")
        intent.setPackage(SdkFacade.getContext().packageName)
        intent.putExtra("ext_fid", item.fid)
        intent.putExtra("ext_lid", item.lid)
        intent.putExtra("ext_vid", item.vid)
        try { SdkFacade.getContext().sendBroadcast(intent) } catch (_: Throwable) {}
    }

    fun logEvent(fid: String?, lid: String?, vid: String?, action: String) {
        val extras = Bundle()
        extras.putString("action_s", action)
        extras.putString("fid_s", fid)
        extras.putString("lid_s", lid)
        extras.putString("vid_s", vid)
        SdkFacade.sendEvent(ExperimentEvents.eventName(), 84017269, extras)
    }

    /**
     * Storage is reread only while the SDK reports itself disabled, and the load runs while the
     * set's lock is held.
     */
    fun reload() {
        if (!SdkFacade.isEnabled()) {
            GlobalScope.launch(CoroutineContexts.ioContext()) {
                synchronized(experiments) {
                    experiments.clear()
                    experiments.addAll(ContextLauncher.loadExperiments())
                }
            }
        }
    }

    fun hasActiveTag(tag: String): Boolean {
        val snapshot = HashSet<ObjectUtils>()
        synchronized(experiments) {
            snapshot.addAll(experiments)
        }
        // isActive is not checked; a record counts if it has the tag and isRunning is true.
        return snapshot.any { it.tags.contains(tag) && it.isRunning() }
    }

    /**
     * Returns the live set, not a copy.
     */
    fun getExperiments() = experiments

    fun getJson(): String? = buildJson()

    class ExperimentReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) return
            if ("action_experiment_begin" == intent.action) {
                val fid = intent.getStringExtra("ext_fid")
                val lid = intent.getStringExtra("ext_lid")
                val vid = intent.getStringExtra("ext_vid")
                begin(fid, lid, vid)
                return
            }
            if ("act_exper_data_reload" == intent.action) {
                reload()
                return
            }
            if ("action_experiment_finish" == intent.action) {
                val fid = intent.getStringExtra("ext_fid")
                val lid = intent.getStringExtra("ext_lid")
                val vid = intent.getStringExtra("ext_vid")
                val snapshot = HashSet<ObjectUtils>()
                synchronized(getExperiments()) {
                    snapshot.addAll(getExperiments())
                }
                // Unlike begin, this match ignores isActive, so finishing an already inactive
                // record still clears its tags.
                val matched = snapshot.firstOrNull { it.fid == fid && it.lid == lid && it.vid == vid }
                matched?.let {
                    it.pending = false
                    it.isActive = false
                    AppRegistry.removeTags(it.tags)
                }
                // The record is persisted with false and its tags are cleared on the IO context.
                if (matched != null && SdkFacade.isEnabled()) {
                    GlobalScope.launch(CoroutineContexts.ioContext()) {
                        ContextLauncher.persist(listOf(matched), false)
                        ContextLauncher.clearTags(matched.tags)
                    }
                }
            }
        }
    }
}
