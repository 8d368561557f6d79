/*
 * Base of the bitmap point symbols; subclasses create the native handle and say where their bitmap
 * comes from.
 */
package mapwork.swift.draw2d;

public class PointSymbolBitmap extends PointSymbol {

	public enum PointSymbolBitmapSourceType
	{
		Unknown,
		File
	}

	@Override
	public PointSymbolType GetType()
	{
		return PointSymbolType.Bitmap;
	}

	public PointSymbolBitmapSourceType GetBitmapSourceType()
	{
		return PointSymbolBitmapSourceType.Unknown;
	}
}
