/*
 * Builds a RuntimeShader from the source in raw resource ResourceIds.resId08 and sets its one
 * float uniform, which is named plain feather, without a u prefix.
 */
package app.shader2;

import android.content.Context;
import android.graphics.RuntimeShader;

import app.debug.ShaderSourceLoader;
import app.res2.ResourceIds;

public class FeatherShader extends RuntimeShader {

    public FeatherShader(Context context) {
        super(ShaderSourceLoader.readRawResource(context, ResourceIds.resId08));
    }

    public void setFeather(float feather) {
        FeatherFloatSetter.setFloat(this, "feather", feather);
    }
}
