/*
 * Holds one computed window description in public mutable fields, filled through chained setters
 * that return this. setWindowWidth also builds the grid layout from the width and the current
 * window flag, so setWindow has to run first. Unset window or device values (0 or negative) make
 * the flag checks match every flag.
 */
package app.grid;

import android.content.Context;
import android.view.Display;

import com.torviria.core.utils.VRomVersionUtils;

public class ResponsiveResult {
    public int window;
    public int category;
    public int model;
    public GridLayoutState gridSystem;
    public int height;
    public int percent;
    public Display display;
    public int device;
    public int width;
    public int rotation;
    public int layoutMode;
    public int rom;

    public int getCategory() {
        return category;
    }

    public int getModel() {
        return model;
    }

    public int getDevice() {
        return device;
    }

    public GridLayoutState getGridSystem() {
        return gridSystem;
    }

    public int getWindow() {
        return window;
    }

    public int getRom() {
        return rom;
    }

    public int getWindowWidth() {
        return width;
    }

    /**
     * Bitwise test: window 64 matches flag 64 but not 32, and window 0 matches every flag.
     */
    public boolean hasWindowFlag(int flag) {
        return window <= 0 || (window & flag) == flag;
    }

    /**
     * Same rule as hasWindowFlag, e.g. device 8 matches flag 8, and device 0 matches anything.
     */
    public boolean hasDeviceFlag(int flag) {
        return device <= 0 || (device & flag) == flag;
    }

    public ResponsiveResult setDevice(int device) {
        this.device = device;
        return this;
    }

    public ResponsiveResult setDisplay(Display display) {
        this.display = display;
        return this;
    }

    public ResponsiveResult setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        return this;
    }

    public ResponsiveResult setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    public ResponsiveResult setPercent(int percent) {
        this.percent = percent;
        return this;
    }

    /**
     * Copies only window, device, rom, category and model; width, grid layout and display geometry
     * keep their current values.
     */
    public void copyFrom(ResponsiveResult o) {
        if (o == null) {
            return;
        }
        this.window = o.getWindow();
        this.device = o.getDevice();
        this.rom = o.getRom();
        this.category = o.getCategory();
        this.model = o.getModel();
    }

    public ResponsiveResult setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * The free-window grid is chosen only when window is already 256 and isDomesticStyle16 returns
     * false for the context.
     */
    public ResponsiveResult setWindowWidth(Context context,int width) {
        this.width = width;
        // 256 为自由窗口状态
        this.gridSystem = GridSystemFactory.getInstance().createGridLayout(width, !VRomVersionUtils.isDomesticStyle16(context) && this.window == 256);
        return this;
    }

    public ResponsiveResult setWindow(int window) {
        this.window = window;
        return this;
    }

    @Override
    public String toString() {
        // Prints only positive counters and a non-null grid layout; display, height, percent,
        // rotation and layoutMode are never printed.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        if (window > 0) {
            sb.append(" window = ");
            sb.append(window);
        }
        if (device > 0) {
            sb.append(", device = ");
            sb.append(device);
        }
        if (rom > 0) {
            sb.append(", rom = ");
            sb.append(rom);
        }
        if (category > 0) {
            sb.append(", category = ");
            sb.append(category);
        }
        if (model > 0) {
            sb.append(", model = ");
            sb.append(model);
        }
        if (width > 0) {
            sb.append(", windowWidth = ");
            sb.append(width);
        }
        if (gridSystem != null) {
            sb.append(", gridSystem = ");
            sb.append(gridSystem.toString());
        }
        sb.append('}');
        String result = sb.toString();
        sb.setLength(0);
        return result;
    }

}
