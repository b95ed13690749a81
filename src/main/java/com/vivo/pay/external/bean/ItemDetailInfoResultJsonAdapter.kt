/*
 * Converts between ItemDetailInfoResult and JSON objects with the keys code, msg and data using
 * Moshi. fromJson reads the object once and records each key it sees in a bit mask. It then builds
 * the result directly, or through a cached reflective constructor when any key was absent. toJson
 * writes the three keys back in a fixed order.
 */
package com.vivo.pay.external.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 自动生成的 Moshi Adapter
 * 这个类负责将 JSON 数据转换为 ItemDetailInfoResult 对象
 */
class ItemDetailInfoResultJsonAdapter(moshi: Moshi) 
    : JsonAdapter<ItemDetailInfoResult>() {
    
    // JSON 标签选项：定义 JSON 字段名到 Java 字段的映射
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "msg", "data")

    // 各个字段的类型适配器
    private val stringAdapter: JsonAdapter<String> = 
        moshi.adapter(String::class.java, emptySet(), "mCode")
    private val nullableItemDetailDataAdapter: JsonAdapter<ItemDetailData?> = 
        moshi.adapter(ItemDetailData::class.java, emptySet(), "mData")

    // 缓存构造函数引用
    @Volatile
    private var constructorRef: Constructor<ItemDetailInfoResult>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ItemDetailInfoResult)"

    override fun fromJson(reader: JsonReader): ItemDetailInfoResult {
        var mCode: String? = null
        var mMsg: String? = null
        var mData: ItemDetailData? = null
        // Bits 0, 1 and 2 stand for code, msg and data. Each bit starts set and is cleared when
        // its key is read, so a repeated key overwrites the value and clears the same bit again.
        var mask0 = -1
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for code or msg throws, while data accepts null and
                    // stores it.
                    mCode = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("mCode", "code", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    mMsg = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("mMsg", "msg", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    mData = nullableItemDetailDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> { 
                    // Keys outside the options list are skipped together with their values.
                    reader.skipName()
                    reader.skipValue() 
                }
            }
        }
        reader.endObject()
        
        // -8 is -1 with the three low bits cleared, so all keys were present. For
        // {"code":"0","msg":"ok"} the mask ends at -4, and the else branch lets data take its
        // constructor default.
        return if (mask0 == -8) {
            ItemDetailInfoResult(mCode!!, mMsg!!, mData) 
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructor = constructorRef ?: ItemDetailInfoResult::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                ItemDetailData::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            
            // The mask tells the default-arguments constructor which parameters to replace with
            // defaults. The lookup runs only while constructorRef is null, and the found
            // constructor is stored there for later calls.
            constructor.newInstance(mCode, mMsg, mData, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ItemDetailInfoResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.mCode)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.mMsg)
        writer.name("data")
        nullableItemDetailDataAdapter.toJson(writer, value_.mData)
        writer.endObject()
    }
}
