/*
 * Carries the position and monitoring details of one ad event, filled field by field through
 * setters because it has no Gson annotations. Positions are kept as Strings, and toString joins
 * every field into one line of text.
 */
package com.vivo.wallet.resources.cpd.bean;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.List;

public class CpdReportData {
    //声明一个名字为 changeQuickRedirect 的成员变量，其类型为 ChangeQuickRedirect，用于改变类的行为。
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * All grid and coordinate values are Strings, so callers must turn numbers into text before
     * setting them, and any value left unset stays null.
     */
    private String row; //此广告条在第几行
    private String col; //此广告条在第几列
    private String x;
    private String y;
    private String realX;
    private String realY;
    private String eventId;
    /**
     * The four ad-relative corner values are read and written separately from x/y and realX/realY.
     */
    private String adLeftTopX; //相对广告左上角的x坐标
    private String adLeftTopY; //相对广告左上角的y坐标
    private String adRightBottomX; //相对右下角的x坐标
    private String adRightBottomY;  //相对右下角的y坐标

    /**
     * monitorUrlList holds plain address strings, while adxMonitorUrlList holds
     * BaseCpdAppInfo.AdxMonitorUrl objects; the two lists are set independently.
     */
    private List<String> monitorUrlList; //监测地址
    private List<BaseCpdAppInfo.AdxMonitorUrl> adxMonitorUrlList; //AdX广告上报

    public String getRealX() {
        return realX;
    }

    public String getAdLeftTopX() {
        return adLeftTopX;
    }

    public String getAdLeftTopY() {
        return adLeftTopY;
    }

    public String getAdRightBottomX() {
        return adRightBottomX;
    }

    public String getAdRightBottomY() {
        return adRightBottomY;
    }

    public String getCol() {
        return col;
    }

    public List<BaseCpdAppInfo.AdxMonitorUrl> getAdxMonitorUrlList() {
        return adxMonitorUrlList;
    }

    public String getEventId() {
        return eventId;
    }

    public List<String> getMonitorUrlList() {
        return monitorUrlList;
    }

    public String getRealY() {
        return realY;
    }

    public String getRow() {
        return row;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public void setAdLeftTopX(String adLeftTopX) {
        this.adLeftTopX = adLeftTopX;
    }

    public void setAdLeftTopY(String adLeftTopY) {
        this.adLeftTopY = adLeftTopY;
    }

    public void setAdRightBottomX(String adRightBottomX) {
        this.adRightBottomX = adRightBottomX;
    }

    public void setAdxMonitorUrlList(List<BaseCpdAppInfo.AdxMonitorUrl> adxMonitorUrlList) {
        this.adxMonitorUrlList = adxMonitorUrlList;
    }

    public void setAdRightBottomY(String adRightBottomY) {
        this.adRightBottomY = adRightBottomY;
    }

    public void setCol(String col) {
        this.col = col;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public void setMonitorUrlList(List<String> monitorUrlList) {
        this.monitorUrlList = monitorUrlList;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setRealX(String realX) {
        this.realX = realX;
    }

    public void setRealY(String realY) {
        this.realY = realY;
    }

    public void setY(String y) {
        this.y = y;
    }

    public void setX(String x) {
        this.x = x;
    }


    @Override
    public String toString() {
        // When the proxy reports isSupported, its string is returned in place of the text built
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11000, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Labels carry an "m" prefix that the field names lack; null fields print as 'null' and
        // lists use their own toString, so x="12" with row unset gives mX='12' and mRow='null'.
        return "CpdReportData{" + "mAdLeftTopX='" + adLeftTopX + '\'' + ", mAdLeftTopY='" + adLeftTopY + '\'' + ", mAdRightBottomX='" + adRightBottomX + '\'' + ", mAdRightBottomY='" + adRightBottomY + '\'' + ", mRealX='" + realX + '\'' + ", mRealY='" + realY + '\'' + ", mX='" + x + '\'' + ", mY='" + y + '\'' + ", mEventId='" + eventId + '\'' + ", mRow='" + row + '\'' + ", mCol='" + col + '\'' + ", mMonitorUrlList=" + monitorUrlList + ", mAdxMonitorUrlList=" + adxMonitorUrlList + '}';
    }

}
