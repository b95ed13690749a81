/*
 * Converts spring settings into a stiffness and a damping ratio, from either rebound's tension and
 * friction or a damping-and-mass pair. The one-argument damping-ratio method reads the static
 * stiffness written by stiffnessFromAfterEffect, so that method must be called first.
 */
package com.vivo.ic.rebound.springkit.utils.converter;

import android.util.Log;

public class GoogleValueConversion {
    private static final String TAG = "GoogleValueConversion";
    public static double stiffness;

    /**
     * 计算出Google DampingRatio值
     * Stiffness很难获得 所以用的是Damping和Mass一起求得
     */
    public static double dampingRatioFromAfterEffect(double dampRatio, double mass) {
        float dampingRatio = (float) (dampRatio * 2.2 / Math.sqrt(mass));
        return dampingRatio;
    }

    /**
     * rebound中的stiffness与Google中的一致
     */
    public static double stiffnessFromRebound(double tension) {
        return tension;
    }

    public static double dampingRatioFromRebound(double tension, double friction) {
        // Damping ratio is friction / (2·√tension); for example, tension 100 and friction 10 give
        // 10 / 20 = 0.5.
        double dampingRatio = friction / (2 * Math.sqrt(tension));
        return dampingRatio;
    }

    public static double stiffnessFromAfterEffect(double mass, double dampingRatio) {
        double stiff = ((dampingRatio * 2.2)*(dampingRatio * 2.2)) + Math.pow(mass*2.5*2*Math.PI,2);
        // Narrowed to float and kept in the shared static field, which the one-argument
        // damping-ratio conversion later reads.
        stiffness = (float)stiff;
        return stiffness;
    }

    /**
     * 与前面唯一区别 必须先调用stiffnessFromAfterEffect求得stiffness
     * 只能跟rebound对接
     */
    public static double dampingRatioFromAfterEffect(double rDampingRatio){
        // A zero stiffness is only logged here; the division below still runs.
        if(stiffness == 0){
            Log.e(TAG, "Please get stiffness first!!");
        }
        float dampingRatio = (float) (rDampingRatio * 2.2 / Math.sqrt(stiffness));
        return dampingRatio;
    }
}
