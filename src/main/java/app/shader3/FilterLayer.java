/*
 * Holds one filter layer: a fusion int, an RGB int array and an opacity.
 */
package app.shader3;

public class FilterLayer
{
	private int fusion;
	/* RGB color */
	private int[] rgb;
	/* 图层不透明度 */
	private float opacity;

	public FilterLayer(int fusion, int[] rgb, float opacity)
	{
		this.fusion = fusion;
		// The array is stored by reference and getRgb returns that same array, so a caller's later
		// changes to it show through here.
		this.rgb = rgb;
		this.opacity = opacity;
	}

	public int getFusion()
	{
		return fusion;
	}

	public int[] getRgb()
	{
		return rgb;
	}

	public float getOpacity()
	{
		return opacity;
	}

	public void setRgb(int[] rgb)
	{
		this.rgb = rgb;
	}
}
