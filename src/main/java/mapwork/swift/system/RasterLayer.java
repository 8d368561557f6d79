/*
 * A layer that reports LTRaster and reads its pixel width and height from native code using the
 * handle inherited from Layer.
 */
package mapwork.swift.system;

public class RasterLayer extends Layer
{
	@Override
	public LayerType GetType()
	{
		return LayerType.LTRaster;
	}
	
	public int GetRasterXSize()
	{
		return RasterLayer.getRasterXSize( this.mNative );
	}
	
	public int GetRasterYSize()
	{
		return RasterLayer.getRasterYSize( this.mNative );
	}
	
	private static native int getRasterXSize( int handle );
	
	private static native int getRasterYSize( int handle );
}
