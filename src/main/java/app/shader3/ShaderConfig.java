/*
 * Mutable settings read by FifthFilterShader.applyToView and shared through one static instance,
 * which stays null until setInstance is called.
 */
package app.shader3;

import android.annotation.SuppressLint;

import java.util.List;

public class ShaderConfig
{
	public List<FilterLayer> filterLayers;
	/**
	 * Three default layers, each white with fusion 0 and zero opacity; applyToView reads indices 0
	 * to 2.
	 */
	public FilterLayer[] layers = new FilterLayer[] {
		new FilterLayer(0, new int[] {
			0xFF, 0xFF, 0xFF
		}, 0.0f),
		new FilterLayer(0, new int[] {
			0xFF,
			0xFF,
			0xFF
		}, 0.0f),
		new FilterLayer(0, new int[] {
			0xFF,
			0xFF,
			0xFF
		}, 0.0f)
	};
	/* 颗粒程度 */
	public float grain = 0.04f;
	/* 阴影程度 */
	public float shadow = 0.0f;
	/* 整体透明度 */
	public float alpha = 1.0f;
	public int mode = 0;

	private static ShaderConfig instance;

	@SuppressLint("SecDev_Quality_DR_43")
	public static ShaderConfig getInstance()
	{
		return instance;
	}

	public static void setInstance(ShaderConfig config)
	{
		instance = config;
	}
}
