/*
 * Acts as a property delegate that stores one value under the fixed key name in the private
 * "sp_permission" SharedPreferences file. getValue and setValue ignore the property and call
 * readValue and writeValue. These choose the storage type at run time: Long, String, Int, Boolean
 * and Float are stored natively, and any other value is Java-serialized to a URL-encoded string.
 * Writes dispatch on the value's type but reads dispatch on defaultValue's type, so both must
 * match.
 */
package com.bravotra.vecameravideochanger.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import kotlin.reflect.KProperty

class Preference<T>(private val name: String, private val defaultValue: T){

    companion object

    /**
     * Being lazy, constructing a Preference needs no context; the context is first needed on the
     * first read or write.
     */
    private val prefs: SharedPreferences by lazy {
        InscriptionUitl.getApplicationContext2().getSharedPreferences("sp_permission", Context.MODE_PRIVATE)
    }


    private fun <A> serialize(o: A): String {
        val baos = ByteArrayOutputStream()
        val oos = ObjectOutputStream(baos)
        oos.writeObject(o)
        // ISO-8859-1 maps each byte to exactly one char, so deserialize can recover the exact
        // bytes, and URL-encoding keeps the result printable.
        val string = URLEncoder.encode(baos.toString("ISO-8859-1"), "UTF-8")
        oos.close()
        baos.close()
        return string
    }


    @SuppressLint("CommitPrefEdits")
    private fun writeValue(key: String, value: T) {
        val editor = prefs.edit()
        // Every branch returns the Editor, so the whole when expression yields it and apply()
        // persists it without blocking.
        when (value) {
            is Long -> editor.putLong(key, value)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, serialize(value))
        }.apply()
    }

    @Suppress("UNCHECKED_CAST")
    private fun readValue(key: String, defaultValue: T): T = with(prefs) {
        // When nothing is stored yet, the else branch serializes the default as the fallback
        // string and then deserializes it back.
        val result: Any? = when (defaultValue) {
            is Long -> getLong(key, defaultValue)
            is String -> getString(key, defaultValue)
            is Int -> getInt(key, defaultValue)
            is Boolean -> getBoolean(key, defaultValue)
            is Float -> getFloat(key, defaultValue)
            else -> deserialize(getString(key, serialize(defaultValue))!!)
        }
        result as T
    }

    @Suppress("UNCHECKED_CAST")
    private fun <A> deserialize(string: String): A {
        // This undoes serialize step by step: URL-decode the string, then turn each char back into
        // one byte via ISO-8859-1.
        val bytes = URLDecoder.decode(string, "UTF-8").toByteArray(charset("ISO-8859-1"))
        val bais = ByteArrayInputStream(bytes)
        val ois = ObjectInputStream(bais)
        val data = ois.readObject()
        ois.close()
        bais.close()
        return data as A
    }

    /**
     * The key is always name, not the property's name.
     */
    operator fun getValue(ref: Any?, property: KProperty<*>): T {
        return readValue(name, defaultValue)
    }

    operator fun setValue(ref: Any?, property: KProperty<*>, value: T) {
        writeValue(name, value)
    }

}
