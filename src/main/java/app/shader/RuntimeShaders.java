/*
 * Casts to RuntimeShader; a null input stays null and any other type throws ClassCastException.
 */
package app.shader;

import android.graphics.RuntimeShader;

public final class RuntimeShaders {
    public static RuntimeShader asRuntimeShader(Object shader) {
        return (RuntimeShader) shader;
    }
}
