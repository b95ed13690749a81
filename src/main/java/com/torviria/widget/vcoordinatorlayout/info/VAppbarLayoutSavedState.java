/*
 * Carries an app bar's scroll position across a state save and restore: whether it was fully
 * scrolled, which child was first visible, how much of that child showed, whether it sat at
 * minimum height, and a forced no-scroll flag. The parcel constructor must read the fields in
 * exactly the order writeToParcel writes them, after the superclass state.
 */
package com.torviria.widget.vcoordinatorlayout.info;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public class VAppbarLayoutSavedState extends AbsSavedState {
    public boolean fullyScrolled;
    public int firstVisibleChildIndex;
    public float firstVisibleChildPercentageShown;
    public boolean firstVisibleChildAtMinimumHeight;
    public boolean forceNoScroll = false;

    /**
     * Booleans are stored as single bytes; here any nonzero byte reads as true.
     */
    public VAppbarLayoutSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        this.fullyScrolled = source.readByte() != 0;
        this.firstVisibleChildIndex = source.readInt();
        this.firstVisibleChildPercentageShown = source.readFloat();
        this.firstVisibleChildAtMinimumHeight = source.readByte() != 0;
        // Unlike the other booleans, only a byte equal to 1 counts as true; writeToParcel writes
        // only 0 or 1, so both sides agree.
        forceNoScroll = source.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (this.fullyScrolled ? 1 : 0));
        dest.writeInt(this.firstVisibleChildIndex);
        dest.writeFloat(this.firstVisibleChildPercentageShown);
        dest.writeByte((byte) (this.firstVisibleChildAtMinimumHeight ? 1 : 0));
        dest.writeByte((byte) (forceNoScroll ? 1 : 0));
    }

    /**
     * The variant without a loader passes a null loader through to AbsSavedState.
     */
    public static final Parcelable.Creator<VAppbarLayoutSavedState> CREATOR =
            new ClassLoaderCreator<VAppbarLayoutSavedState>() {
                @Override
                public VAppbarLayoutSavedState createFromParcel(Parcel in, ClassLoader loader) {
                    return new VAppbarLayoutSavedState(in, loader);
                }

                @Override
                public VAppbarLayoutSavedState createFromParcel(Parcel in) {
                    return new VAppbarLayoutSavedState(in, null);
                }

                @Override
                public VAppbarLayoutSavedState[] newArray(int size) {
                    return new VAppbarLayoutSavedState[size];
                }
            };

    /**
     * Used when saving; the fields keep their defaults (false, 0, 0f) until they are set.
     */
    public VAppbarLayoutSavedState(Parcelable superState) {
        super(superState);
    }
}
