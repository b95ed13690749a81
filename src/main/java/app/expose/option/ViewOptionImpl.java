/*
 * ViewOption whose four margins start at zero and are never assigned within the class, so each
 * getter returns 0.
 */
package app.expose.option;

/**
 * 可以获取相对Rect的左边距、右边距、上边距、下边距
 */
public class ViewOptionImpl implements ViewOption {
    //相对Rect，之下多少像素
    private int bottom = 0;
    //相对Rect，之上多少像素
    private int top = 0;
    //相对Rect，之右多少像素
    private int right = 0;
    //相对Rect，之左多少像素
    private int left = 0;

    @Override
    public int getTop() {
        return top;
    }

    @Override
    public int getLeft() {
        return left;
    }

    @Override
    public int getBottom() {
        return bottom;
    }

    @Override
    public int getRight() {
        return right;
    }
}
