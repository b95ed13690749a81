package com.vivo.ic.webview.model;

/**
 * One row of the device image gallery as PictureUtil reads it: the display name, the description
 * column and the file path taken from the DATA column.
 */
public class PictureDataModel {
    private String name;
    /**
     * Holds the DESCRIPTION column despite its name; the file path lives in detailed.
     */
    private String data;
    private String detailed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The image's DESCRIPTION column. */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** The image's file path (DATA column). */
    public String getDetailed() {
        return detailed;
    }

    public void setDetailed(String detailed) {
        this.detailed = detailed;
    }

    @Override
    public String toString() {
        // Labels follow the field names, so data= shows the description and detailed= the path.
        return "PictureDataModel{name=" + name + ", data=" + data + ", detailed=" + detailed + "}";
    }
}
