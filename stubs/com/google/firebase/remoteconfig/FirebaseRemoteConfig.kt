// Stand-in for Firebase Remote Config (no Firebase backend can be had here): serves the parameters
// of a JSON file (key -> value) whose path the system property remote.config.file gives.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.io.File

class FirebaseRemoteConfig private constructor() {
    private var values: Map<String, String> = emptyMap()

    /**
     * The settings are ignored here, while Firebase applies them, for example the fetch interval.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> =
        Tasks.forResult(null)

    /**
     * Reads the file and activates its values; a missing or broken file fails the task. A value
     * that is not a JSON string is served as its JSON text.
     */
    fun fetchAndActivate(): Task<Boolean> {
        return try {
            val json = JSONObject(File(System.getProperty(FILE_PROPERTY, DEFAULT_FILE)).readText())
            values = json.keys().asSequence().associateWith { json.get(it).toString() }
            // Always true here, while Firebase gives false when nothing new was activated.
            Tasks.forResult(true)
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    fun getString(key: String): String = values[key] ?: ""

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in TRUE_VALUES

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    companion object {
        const val FILE_PROPERTY = "remote.config.file"
        const val DEFAULT_FILE = "stubs/remote-config.json"
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
