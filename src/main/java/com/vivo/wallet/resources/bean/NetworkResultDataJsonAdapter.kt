/*
 * Moshi adapter that reads the two string fields of NetworkResultData, tracking which ones
 * appeared in a bit mask, and writes both fields back out. When both fields are present it calls
 * the normal constructor. Otherwise it uses the Kotlin synthetic defaults constructor, so missing
 * fields get their declared defaults.
 */
package com.vivo.wallet.resources.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkResultDataJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkResultData>() {

    /**
     * selectName returns indices in this order: 0 is code, 1 is msg.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "msg")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    // Cached synthetic constructor used to apply the defaults of missing fields
    @Volatile
    private var constructorRef: Constructor<NetworkResultData>? = null

    override fun fromJson(reader: JsonReader): NetworkResultData? {
        var code: String? = null
        var msg: String? = null
        // Starts as all ones; each field found clears its bit (code is bit 0, msg is bit 1).
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws rather than falling back to the default.
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "msg", reader)
                    mask = mask and 2.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -4 means both bits are cleared, i.e. both keys were present: -1 & ~1 & ~2 = ...11100 =
        // -4.
        if (mask == -4) {
            return NetworkResultData(
                code = code as String,
                msg = msg as String
            )
        }
        // The synthetic constructor takes the fields, the mask and a marker, and set bits select
        // defaults. For example, only code present leaves mask -2, so msg gets its default. It is
        // looked up once and cached.
        val constructor = constructorRef ?: NetworkResultData::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return constructor.newInstance(code, msg, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: NetworkResultData?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NetworkResultData)"
    }
}
