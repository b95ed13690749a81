/*
 * Wraps an Android RuntimeShader whose AGSL source is read from a raw resource at construction,
 * after ShaderInitializer.initialize() runs and before fixed starting uniforms are set. setLayers
 * and setGeometry then push per-layer colours, fusion values, opacities and size data into
 * uniforms by name through the small Uniform helper classes. applyToView takes a separate path: it
 * reads the global ShaderConfig and passes its values to the view's setMaterialCustomized method
 * by reflection, so ShaderConfig.setInstance must run first.
 */
package app.shader3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RuntimeShader;
import android.view.View;

import com.torviria.core.utils.RuntimeShaderFactory;
import com.torviria.core.utils.ShaderInitializer;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@SuppressLint("NewApi")
public class FifthFilterShader
{
	/**
	 * Created once in the constructor; every setter changes this same instance, which getShader
	 * exposes.
	 */
	private final RuntimeShader shader;

	public FifthFilterShader(Context context)
	{
		ShaderInitializer.initialize();
		shader = RuntimeShaderFactory.createRuntimeShader(loadShaderSource(context));
		initUniforms();
	}

	private static float[] toNormalizedRgb(int[] color)
	{
		// Maps 0 to 255 channels onto 0.0 to 1.0, e.g. {255, 51, 0} becomes {1.0, 0.2, 0.0}; only
		// the first three entries are read.
		return new float[] {
			color[0] / 255.0f,
			color[1] / 255.0f,
			color[2] / 255.0f
		};
	}

	private static String loadShaderSource(Context context)
	{
		return readRawResource(context, app.res2.ResourceIds.fifthFilterShader);
	}

	private static String readRawResource(Context context, int resId)
	{
		try
		{
			InputStream in = context.getResources().openRawResource(resId);
			// The whole stream is read in one call sized by available(); any exception is printed
			// and an empty string returned instead.
			byte[] bytes = new byte[in.available()];
			in.read(bytes);
			in.close();
			return new String(bytes, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	private void initUniforms()
	{
		IntUniform.set(shader, "uType", 2);
		/* 饱和度调整 */
		FloatUniform.set(shader, "uSaturation", 0);
	}

	public void applyToView(View content) throws Exception
	{
		ShaderConfig config = ShaderConfig.getInstance();
		if (config == null)
		{
			throw new Exception("Must initialize global config first!");
		}

		// Argument order is fixed: grain, shadow, then colour, opacity and fusion for each of
		// layers 0 to 2, then alpha and mode; Color.rgb packs each layer into an opaque ARGB int,
		// e.g. {255, 0, 0} gives 0xFFFF0000.
		VReflectionUtils.invokeMethodAll(content, "setMaterialCustomized", new Object[] {
			config.grain,
			config.shadow,

			Color.rgb(config.layers[0].getRgb()[0], config.layers[0].getRgb()[1], config.layers[0].getRgb()[2]),
			config.layers[0].getOpacity(),
			config.layers[0].getFusion(),

			Color.rgb(config.layers[1].getRgb()[0], config.layers[1].getRgb()[1], config.layers[1].getRgb()[2]),
			config.layers[1].getOpacity(),
			config.layers[1].getFusion(),

			Color.rgb(config.layers[2].getRgb()[0], config.layers[2].getRgb()[1], config.layers[2].getRgb()[2]),
			config.layers[2].getOpacity(),
			config.layers[2].getFusion(),

			config.alpha,
			config.mode
		});
	}

	public RuntimeShader getShader()
	{
		return shader;
	}

	public void setLayers(List<FilterLayer> layers)
	{
		int[] tFusion = new int[5];
		float[] tOpacity = new float[5];
		// Exactly five layers are accepted; any other count logs an error and returns with all
		// uniforms unchanged.
		if (layers.size() != 5)
		{
			VLogUtils.e("FifthFilterShader", "Set params size not match agsl!", new Exception());
			return;
		}
		for (int i = 0; i < layers.size(); i++)
		{
			FilterLayer layer = layers.get(i);
			tFusion[i] = layer.getFusion();
			tOpacity[i] = layer.getOpacity();
			// Mask uniforms are numbered from 1, so index 0 sets uCustomMask1 and index 4 sets
			// uCustomMask5.
			FloatArrayUniform.set(shader, "uCustomMask" + (i + 1), toNormalizedRgb(layer.getRgb()));
		}

		// Fusion and opacity go to the shader as one five-element array each, only after the loop
		// has filled them.
		IntArrayUniform.set(shader, "uCustomFusion", tFusion);
		FloatArrayUniform.set(shader, "uCustomOpacity", tOpacity);
	}


	public void setGeometry(float radius, float width, float height)
	{
		// The single radius is repeated for all four components of uRadius.
		Float4Uniform.set(shader, "uRadius", radius, radius, radius, radius);
		FloatUniform.set(shader, "uWidth", width);
		FloatUniform.set(shader, "uHeight", height);
	}
}
