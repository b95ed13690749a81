/*
 * Converts Asset to and from JSON objects with the keys typeCode and amount, sharing one String
 * adapter for both fields. fromJson accepts keys in any order, skips unknown ones and notes in a
 * bit mask which fields it saw. When both fields were seen it calls the constructor directly;
 * otherwise a cached reflective constructor fills the missing ones with their defaults. toJson
 * always writes both keys.
 */
package com.vivo.pay.external.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 自动生成，Asset的JsonAdapter，方便json和bean之间的转换
 */
class AssetJsonAdapter(moshi: Moshi) : JsonAdapter<Asset>() {
    /**
     * The position of each key here is what selectName returns: 0 for typeCode, 1 for amount, and
     * -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("typeCode", "amount")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "mTypeCode"
    )

    /**
     * Looked up on the first object that lacks a field and reused after that; volatile so other
     * threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<Asset>? = null

    override fun toString(): String {
        return buildString(27) {
            append("GeneratedJsonAdapter(").append("Asset").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Asset {
        var mTypeCode: String? = null
        var mAmount: String? = null
        // Starts with all bits set, so both fields present gives -4. With only typeCode present
        // the mask is -2, which leaves bit 1 set, and the defaulted constructor then supplies an
        // empty amount.
        var `value`: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mTypeCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mTypeCode", "typeCode", reader
                    )
                    `value` = `value` and 1.inv()
                }
                1 -> {
                    mAmount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mAmount", "amount", reader
                    )
                    `value` = `value` and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (`value` == -4) {
            return Asset(
                mTypeCode!!,
                mAmount!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructorRef = constructorRef
            if (constructorRef == null) {
                constructorRef = Asset::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorRef
            }

            return constructorRef.newInstance(
                mTypeCode,
                mAmount, `value`, null
            )
        }

    }

    override fun toJson(writer: JsonWriter, value_: Asset?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("typeCode")
        stringAdapter.toJson(writer, value_.mTypeCode)
        writer.name("amount")
        stringAdapter.toJson(writer, value_.mAmount)
        writer.endObject()
    }

}
