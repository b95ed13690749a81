package app.cache3;

public interface BytesCache {
    void put(String key, byte[] value);

    void clear();

    byte[] get(String key);


}
