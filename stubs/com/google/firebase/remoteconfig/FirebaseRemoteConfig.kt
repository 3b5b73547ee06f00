// Stand-in for Firebase Remote Config: defaults plus values "published" in this process, no server.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap

/**
 * A key's value is the activated one if there is one, else the default, else "" / 0 / false.
 * Values are kept as strings and converted on reading, as Remote Config does.
 */
class FirebaseRemoteConfig private constructor() {

    private val defaults = ConcurrentHashMap<String, String>()
    private val activated = ConcurrentHashMap<String, String>()

    fun getString(key: String): String = value(key) ?: ""

    fun getLong(key: String): Long = value(key)?.trim()?.toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = value(key)?.trim()?.toDoubleOrNull() ?: 0.0

    fun getBoolean(key: String): Boolean = value(key)?.trim()?.lowercase() in TRUE

    /** Replaces the defaults. */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults.clear()
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult<Void>(null)
    }

    /** Activates the published values; the result says whether anything changed. */
    fun fetchAndActivate(): Task<Boolean> {
        val changed = synchronized(activated) {
            (activated != published).also {
                activated.clear()
                activated.putAll(published)
            }
        }
        return Tasks.forResult(changed)
    }

    private fun value(key: String): String? = activated[key] ?: defaults[key]

    companion object {
        private val TRUE = setOf("1", "true", "t", "yes", "y", "on")
        private val shared by lazy { FirebaseRemoteConfig() }
        // The console's values (stubs/resources/remote-config-seed.json) are published when the stand-in comes up
        private val published = ConcurrentHashMap<String, String>().apply {
            FirebaseRemoteConfig::class.java.getResource("/remote-config-seed.json")?.let { org.json.JSONObject(it.readText()) }
                ?.let { seed -> seed.keys().forEach { put(it, seed.get(it).toString()) } }
        }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared

        /** The stand-in's "console": values that the next fetchAndActivate() makes active. */
        fun publish(values: Map<String, Any>) {
            published.clear()
            values.forEach { (key, value) -> published[key] = value.toString() }
        }
    }
}
