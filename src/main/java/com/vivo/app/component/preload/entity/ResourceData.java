package com.vivo.app.component.preload.entity;

/** The resource data that the package manager hands to the page's interceptor. */
public class ResourceData extends PreloadResource {
    /**
     * Same fields and headers as PreloadResource; only the type differs.
     */
    public ResourceData(byte[] data, String mimeType, int sourceType) {
        super(data, mimeType, sourceType);
    }
}
