/*
 * Mutable holder of one view's expose parameters: the debug flag, data, view id, report type, root
 * position and width, level and four edge values; ExposeView collects these and hands them to the
 * debug overlay.
 */
package app.expose.report;

import com.vivo.expose.model.ExposeAppData;

/**
 * Expose parameters for one view; the root height is kept in rootY.
 */
public class ExposeParams {
    private boolean debugEnabled; //debug模式
    private ExposeAppData data;            //对应数据
    private int viewId;         //view id
    private int reportType;     //上报类型
    /**
     * Level starts at 1 and the edge values at 0 until their setters run; the constructor does not
     * set them.
     */
    private int level = 1;
    private int rootX;
    private int rootY;
    private int rootWidth;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int depth;

    public ExposeParams(boolean debug, ExposeAppData data, int viewId, int reportType, int rootX, int rootY, int rootWidth) {
        this.debugEnabled = debug;
        this.data = data;
        this.viewId = viewId;
        this.reportType = reportType;

        // debugEnabled, data and rootX have no setters, so they keep their constructor values.
        this.rootX = rootX;
        this.rootY = rootY;
        this.rootWidth = rootWidth;
    }

    /**
     * Height and root Y position share one field: after setRootHeight(300), getRootHeight returns
     * 300 and the constructor's rootY is gone.
     */
    public void setRootHeight(int rootHeight) {
        this.rootY = rootHeight;
    }

    /**
     * Before any setRootHeight call, this returns the rootY passed to the constructor.
     */
    public int getRootHeight() {
        return rootY;
    }

    public int getLevel() {
        return level;
    }

    public ExposeAppData getData() {
        return data;
    }

    public int getViewId() {
        return viewId;
    }

    public int getReportType() {
        return reportType;
    }

    public int getRootWidth() {
        return rootWidth;
    }

    public int getRootX() {
        return rootX;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public void setRootWidth(int rootWidth) {
        this.rootWidth = rootWidth;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getDepth() {
        return depth;
    }
}
