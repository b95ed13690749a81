/*
 * Gives one shared Moshi instance, held in a lazily loaded holder-class singleton and built on
 * first use with ObjectJsonAdapterFactory registered. newBuilder lets callers start from that same
 * setup and add more adapters.
 */
package app.json2;

import com.squareup.moshi.Moshi;

import app.json.ObjectJsonAdapterFactory;

/**
 * 提供 Moshi 的实例
 */
public class MoshiProvider {

    public static class SingletonHolder {
        private static final MoshiProvider instance = new MoshiProvider();
    }

    public static MoshiProvider getInstance() {
        return MoshiProvider.SingletonHolder.instance;
    }

    private Moshi moshi;

    private MoshiProvider() {
    }

    public Moshi.Builder newBuilder() {
        return new Moshi.Builder()
                .add(new ObjectJsonAdapterFactory());
    }

    public Moshi getMoshi() {
        if (moshi == null) {
            moshi = newBuilder().build();
        }

        return moshi;
    }
}
