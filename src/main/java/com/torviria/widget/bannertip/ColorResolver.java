/*
 * Maps fixed getter names to id fields of BannerTipIdRes. It also resolves a color from a runtime
 * resource id, falling back to a supplied color when that lookup cannot be made.
 */
package com.torviria.widget.bannertip;

import android.content.Context;

public class ColorResolver {

    public static int getBannerTipDefaultColorRes() {
        return BannerTipIdRes.idBannerTipF;
    }

    /**
     * Returns defaultId unchanged when context is null, when globalId is 0 or 1, or when getColor
     * throws, for example on an unknown id. So getColor2(ctx, 0, c) yields c, while a valid id
     * yields its color from the context's resources.
     */
    public static int getColor2(Context context, int globalId, int defaultId){
        if (context == null){
            return defaultId;
        }
        int mainColor = defaultId;
        if(globalId != 0 && globalId != 1){
            try {
                mainColor = context.getResources().getColor(globalId);
            }
            catch (Exception e){
            }
        }
        return mainColor;
    }

    public static int getBannerTipColorRes1(){
        return BannerTipIdRes.idBannerTipC;
    }

    public static int getBannerTipColorRes2(){
        return BannerTipIdRes.idBannerTipE;
    }

    public static int getBannerTipColorRes3(){
        return BannerTipIdRes.idBannerTipA;
    }

    public static int getBannerTipColorRes4(){
        return BannerTipIdRes.idBannerTipG;
    }

    public static int getBannerTipColorRes5(){
        return BannerTipIdRes.idBannerTipG;
    }

    public static int getBannerTipColorRes6(){
        return BannerTipIdRes.idBannerTipB;
    }

    public static int getBannerTipColorRes7(){
        return BannerTipIdRes.idBannerTipD;
    }

    public static int getBannerTipColorRes8(){
        return BannerTipIdRes.idBannerTipI;
    }
}
