/*
 * Converts ItemDetailData to and from JSON objects with the keys assets and hasQueryError. It uses
 * a nullable List<Asset> adapter from Moshi, which resolves Asset through its own adapter, and a
 * primitive Boolean adapter. fromJson records the keys it saw in a bit mask. It then calls the
 * constructor directly, or a cached reflective constructor that fills in defaults when a key is
 * missing. toJson writes both keys every time.
 */
package com.vivo.pay.external.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 自动生成，ItemDetailData的JsonAdapter，方便json和bean之间的转换
 */
class ItemDetailDataJsonAdapter(moshi: Moshi) : JsonAdapter<ItemDetailData>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("assets", "hasQueryError")
    private val nullableListOfAssetAdapter: JsonAdapter<List<Asset>?> = moshi.adapter<List<Asset>?>(
        Types.newParameterizedType(
            List::class.java,
            Asset::class.java
        ), emptySet(), "mAssetList"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType, emptySet(), "mHaseQueryError"
    )

    @Volatile
    private var constructorRef: Constructor<ItemDetailData>? = null

    override fun toString(): String {
        // Capacity 36 matches the built text: 21 characters of prefix, 14 of the class name and
        // the closing paren.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("ItemDetailData").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ItemDetailData {
        var mAssetList: List<Asset>? = null
        var mHaseQueryError: Boolean? = false
        // Bit 0 clears when assets is read and bit 1 when hasQueryError is read. With only
        // hasQueryError present the mask is -3, so bit 0 stays set and the defaulted constructor
        // leaves the list null.
        var `value`: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is accepted here and still counts as present. This
                    // differs from hasQueryError below, where a null throws.
                    mAssetList = nullableListOfAssetAdapter.fromJson(reader)
                    `value` = `value` and 1.inv()
                }
                1 -> {
                    mHaseQueryError = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mHaseQueryError", "hasQueryError",
                        reader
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
            return ItemDetailData(
                mAssetList,
                mHaseQueryError!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructorRef = constructorRef
            if (constructorRef == null) {
                constructorRef = ItemDetailData::class.java.getDeclaredConstructor(
                    List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorRef
            }

            return constructorRef.newInstance(
                mAssetList,
                mHaseQueryError, `value`, null
            )
        }

    }

    override fun toJson(writer: JsonWriter, value_: ItemDetailData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assets")
        nullableListOfAssetAdapter.toJson(writer, value_.mAssetList)
        writer.name("hasQueryError")
        booleanAdapter.toJson(writer, value_.mHaseQueryError)
        writer.endObject()
    }

}
