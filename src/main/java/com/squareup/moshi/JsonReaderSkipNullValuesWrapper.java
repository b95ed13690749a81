/*
 * Wraps another JsonReader and forwards every call to it, except that a name matched by selectName
 * whose value is JSON null is consumed together with that null and reported as -1, as if the name
 * were unknown. selectName then sets two flags, and each flag turns the next skipName or skipValue
 * into a no-op. endObject clears both flags.
 */
package com.squareup.moshi;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.BufferedSource;

/**
 * 原理：selectName 命中的 key 对应的 value 为 null 时，直接跳过该 value 并返回 -1，
 * 同时忽略随后多余的 skipName/skipValue 调用。
 * 背景：JsonReaderSkipNullValuesWrapper: 跳过多余的skipValue方法
 */
public class JsonReaderSkipNullValuesWrapper extends JsonReader {


    /**
     * Holds the real stream position; every call not intercepted below goes straight to it.
     */
    private JsonReader mWrapped;

    /**
     * Set by selectName, each flag absorbs exactly one later skip call and is then cleared.
     */
    private AtomicBoolean mIgnoreSkipName = new AtomicBoolean(false);
    private AtomicBoolean mIgnoreSkipValue = new AtomicBoolean(false);

    public JsonReaderSkipNullValuesWrapper(JsonReader jsonReader) {
        this.mWrapped = jsonReader;
    }

    @Override
    public void beginArray() throws IOException {
        mWrapped.beginArray();
    }

    @Override
    public void beginObject() throws IOException {
        mWrapped.beginObject();
    }

    @Override
    public void close() throws IOException{
        mWrapped.close();
    }

    @Override
    public void endArray() throws IOException {
        mWrapped.endArray();
    }

    @Override
    public void endObject() throws IOException {
        // Resetting after the object ends keeps an unused flag from swallowing a skip in a later
        // object.
        mWrapped.endObject();
        //复位、默认不执行skip
        mIgnoreSkipName.compareAndSet(true, false);
        mIgnoreSkipValue.compareAndSet(true, false);
    }

    @Override
    public boolean hasNext() throws IOException {
        return mWrapped.hasNext();
    }

    @Override
    public boolean nextBoolean() throws IOException {
        return mWrapped.nextBoolean();
    }

    @Override
    public double nextDouble() throws IOException {
        return mWrapped.nextDouble();
    }

    @Override
    public int nextInt() throws IOException {
        return mWrapped.nextInt();
    }

    @Override
    public long nextLong() throws IOException {
        return mWrapped.nextLong();
    }

    @Override
    public String nextName() throws IOException {
        return mWrapped.nextName();
    }

    @Override
    public <T> T nextNull() throws IOException {
        return mWrapped.nextNull();
    }

    @Override
    public BufferedSource nextSource() throws IOException{
        return mWrapped.nextSource();
    }

    @Override
    public String nextString() throws IOException {
        return mWrapped.nextString();
    }

    @Override
    public Token peek() throws IOException {
        return mWrapped.peek();
    }

    @Override
    public JsonReader peekJson(){
        return mWrapped.peekJson();
    }

    @Override
    public void promoteNameToValue() throws IOException {
        mWrapped.promoteNameToValue();
    }

    @Override
    public int selectName(Options options) throws IOException {
        int selectIndex = mWrapped.selectName(options);
        //options 存在，但值为null ! 触发不处理当前key
        if (selectIndex >= 0 && mWrapped.peek() == Token.NULL){
            // Example: for {"a":null} with "a" in options, selectName returns 0 and peek sees
            // NULL, so the null is consumed here and -1 is returned instead of 0.
            mWrapped.skipValue();

            //key、value均执行跳过
            mIgnoreSkipName.set(true);
            mIgnoreSkipValue.set(true);
            // A caller that answers -1 with skipName and skipValue hits these flags, so neither
            // call reaches the wrapped reader, whose name and value are already consumed.
            return -1;
        }
        return selectIndex;
    }

    @Override
    public int selectString(Options options) throws IOException {
        return mWrapped.selectString(options);
    }

    @Override
    public void skipName() throws IOException {
        // compareAndSet tests and clears in one step, so only one skipName is absorbed per skipped
        // null.
        if (mIgnoreSkipName.compareAndSet(true, false)){
           return;
        }
        mWrapped.skipName();
    }

    @Override
    public void skipValue() throws IOException {
        if (mIgnoreSkipValue.compareAndSet(true, false)){
           return;
        }
        mWrapped.skipValue();
    }
}
