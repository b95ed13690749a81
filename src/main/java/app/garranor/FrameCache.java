/*
 * Keeps the card images, face image, video, captured frames, token and extra data from one
 * verification in public fields on one shared, lazily created instance. Callers read and write the
 * fields directly and call clear to drop them before the next run.
 */
package app.garranor;

import java.util.List;
import java.util.Map;

/**
 * 验证流程中的数据缓存。
 * 采用单例模式，全局唯一。
 */
public class FrameCache {
    private static FrameCache instance;       // 全局唯一单例

    public String             bizToken;
    public byte[]             frontImage;
    public byte[]             backImage;
    public byte[]             faceImage;
    public byte[]             videoData;
    public Map<String, Object> extraInfo;
    public List<byte[]>       frameList;

    /**
     * 获取 FrameCache 的全局单例实例。
     * 采用双重检查锁定（DCL）保证线程安全。
     *
     * @return FrameCache 单例
     */
    public static FrameCache getInstance() {
        if (instance == null) {
            synchronized (FrameCache.class) {
                if (instance == null) {
                    instance = new FrameCache();
                }
            }
        }
        return instance;
    }

    /**
     * 清除所有缓存数据，释放内存。
     */
    public void clear() {
        bizToken = null;
        frontImage = null;
        backImage = null;
        faceImage = null;
        // The frame list is emptied in place before the field is nulled, so any other reference to
        // the same list also sees it empty.
        if (frameList != null) {
            frameList.clear();
        }
        frameList = null;
        videoData = null;
        // extraInfo is emptied but not nulled, unlike every other field, so a non-null map stays
        // in place for the next run.
        if (extraInfo != null) {
            extraInfo.clear();
        }
    }
}
