/*
 * Reads and writes NetworkResultData as a JSON object with the keys "code" and "msg" for Moshi.
 * fromJson and toJson each check PatchProxy first. When the hook does not handle the call, they
 * hand off to readNetworkResultData and writeNetworkResultData. Both of those use the String
 * adapter and name options that are built once per adapter instance. Reading skips unknown keys
 * and rejects an explicit JSON null for either field. A key that is missing leaves the class
 * default in place.
 */
package com.vivo.wallet.base.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.vivo.robust.ChangeQuickRedirect
import com.vivo.robust.PatchProxy

class NetworkResultDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkResultData>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The order here fixes the indices that selectName returns: 0 for "code" and 1 for "msg",
     * matching the when branches below. Any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "msg")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    fun readNetworkResultData(reader: JsonReader): NetworkResultData {
        val patchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 4716, arrayOf(JsonReader::class.java), NetworkResultData::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as NetworkResultData
        }

        // Null here means the key has not been seen yet. It is resolved against the defaults only
        // after the whole object is read.
        var code: String? = null
        var msg: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be skipped so the reader lands on the next
                    // name, whatever shape the unknown value has.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        // An explicit null fails here instead of falling back to the default,
                        // unlike a key that is simply missing.
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    msg = stringAdapter.fromJson(reader)
                    if (msg == null) {
                        throw Util.unexpectedNull("msg", "msg", reader)
                    }
                }
            }
        }
        reader.endObject()
        val resultData = NetworkResultData()
        // Example: {"msg":"x"} yields code "200" and msg "x". These assignments go through the
        // PatchProxy-checked setters.
        resultData.code = code ?: resultData.code
        resultData.msg = msg ?: resultData.msg

        return resultData
    }

    fun writeNetworkResultData(writer: JsonWriter, data: NetworkResultData?) {
        if (PatchProxy.proxy(arrayOf(writer, data), this, changeQuickRedirect, false, 4717, arrayOf(JsonWriter::class.java, NetworkResultData::class.java), Void.TYPE).isSupported) {
            return
        }

        if (data == null) {
            // A null value is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, data.code)
        writer.name("msg")
        stringAdapter.toJson(writer, data.msg)
        writer.endObject()
    }


    override fun fromJson(reader: JsonReader): NetworkResultData? {
        val patchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 4718, arrayOf(JsonReader::class.java), Any::class.java)
        // A supported patch result may be null, which is why fromJson is nullable even though
        // readNetworkResultData never returns null.
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as NetworkResultData?
        } else {
            readNetworkResultData(reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: NetworkResultData?) {
        if (PatchProxy.proxy(arrayOf(writer, value), this, changeQuickRedirect, false, 4719, arrayOf(JsonWriter::class.java, Any::class.java), Void.TYPE).isSupported) {
            return
        }
        writeNetworkResultData(writer, value)
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4715, arrayOf<Class<*>>(), String::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else {
            // Produces "GeneratedJsonAdapter(NetworkResultData)".
            StringBuilder(39).append("GeneratedJsonAdapter(").append("NetworkResultData").append(')').toString()
        }
    }
}
