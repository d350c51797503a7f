/*
 * Gson TypeAdapter that reads any JSON value recursively. Arrays become ArrayList, objects become
 * HashMap and strings and booleans stay as they are. Numbers become Long when the text is a whole
 * number within range and Double otherwise, and JSON null becomes null. Writing is handed to
 * Gson's own adapter for Object.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads a JSON object into HashMap<String, Any>, keeping whole numbers as Long (Gson's default
 * makes every number a Double, so 1700000000 would be signed as "1.7E9").
 */
class MapTypeAdapter : TypeAdapter<Any>() {
    /**
     * Comes from a default Gson instance and is used only by write.
     */
    private val delegate: TypeAdapter<Any> = Gson().getAdapter(Any::class.java)

    override fun write(out: JsonWriter, value: Any?) {
        delegate.write(out, value)
    }

    override fun read(reader: JsonReader): Any? {
        return when (reader.peek()) {
            JsonToken.BEGIN_ARRAY -> {
                val list = ArrayList<Any?>()
                reader.beginArray()
                // Each element goes back through read, so nested arrays and objects are converted
                // the same way.
                while (reader.hasNext()) list.add(read(reader))
                reader.endArray()
                list
            }
            JsonToken.BEGIN_OBJECT -> {
                val map = HashMap<String, Any?>()
                reader.beginObject()
                // If a key repeats, the later value replaces the earlier one in the HashMap.
                while (reader.hasNext()) map[reader.nextName()] = read(reader)
                reader.endObject()
                map
            }
            JsonToken.STRING -> reader.nextString()
            JsonToken.NUMBER -> {
                // nextString returns the number's literal text. "1700000000" becomes Long
                // 1700000000, and "2.5" becomes Double 2.5. "1e3" fails toLongOrNull and becomes
                // Double 1000.0, as does a whole number beyond the Long range.
                val number = reader.nextString()
                number.toLongOrNull() ?: number.toDouble()
            }
            JsonToken.BOOLEAN -> reader.nextBoolean()
            else -> {
                // Consumes a JSON null and yields null.
                reader.skipValue()
                null
            }
        }
    }
}
