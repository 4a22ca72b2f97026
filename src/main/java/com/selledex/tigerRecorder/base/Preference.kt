/*
 * Backs Kotlin delegated properties with SharedPreferences. Each get goes through read and each
 * set through write, and both open the "local_param" file again from the application context, so
 * an instance caches nothing. read picks its getter from the runtime type of the default, while
 * write picks its putter from the type of the value being stored.
 */
package com.selledex.tigerRecorder.base

import android.content.Context
import android.util.Base64
import com.selledex.tigerRecorder.MyApplication
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import kotlin.reflect.KProperty

/**
 * A property kept in the app's SharedPreferences under [name]; the default fixes the stored type.
 * Numbers, booleans and strings are stored as such, other values as Java-serialized Base64 text.
 */
class Preference<T>(private val name: String, private val default: T) {

    /**
     * A getter, so building the delegate does not touch MyApplication.context; only the first read
     * or write does.
     */
    private val prefs
        get() = MyApplication.context.getSharedPreferences("local_param", Context.MODE_PRIVATE)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = read()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = write(value)

    @Suppress("UNCHECKED_CAST")
    private fun read(): T = with(prefs) {
        // Dispatch is on the default, not on the stored entry. For example, Preference("n", 0)
        // reads with getInt, so values written must have the default's type.
        when (default) {
            is Long -> getLong(name, default)
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            is String -> getString(name, default)
            else -> getString(name, null)?.let { decode(it) } ?: default
        } as T
    }

    private fun write(value: T) = with(prefs.edit()) {
        when (value) {
            is Long -> putLong(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            is String -> putString(name, value)
            else -> putString(name, encode(value as Serializable))
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        apply()
    }

    private fun encode(value: Serializable): String {
        val bytes = ByteArrayOutputStream()
        // A value that is not Serializable makes the cast in write throw ClassCastException before
        // anything is put or applied.
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Any failure, such as bad Base64 or a stream that won't deserialize, gives null, and read
     * then falls back to the default.
     */
    private fun decode(text: String): Any? = try {
        ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).use { it.readObject() }
    } catch (e: Exception) {
        null
    }
}
