/*
 * Bitmap point symbol created natively from a file name, optionally with an extra colour passed as
 * separate red, green and blue values.
 */
package mapwork.swift.draw2d;

import android.graphics.Color;

public class PointSymbolBitmapFile extends PointSymbolBitmap {

	private static native int initPointSymbolBitmapFile(String filename);
	public PointSymbolBitmapFile(String filename)
	{
		mNative = initPointSymbolBitmapFile(filename);
	}
	
	private static native int initPointSymbolBitmapFileAlpha(String filename, int red, int green,int blue);
	public PointSymbolBitmapFile(String filename, int alphacolor)
	{
		// Only the RGB channels of alphacolor reach native code; its alpha byte is dropped, so
		// 0x00FF00FF and 0xFFFF00FF pass the same arguments.
		mNative = initPointSymbolBitmapFileAlpha(filename,Color.red(alphacolor), Color.green(alphacolor), Color.blue(alphacolor));
	}
	
	@Override
	public PointSymbolBitmapSourceType GetBitmapSourceType()
	{
		return PointSymbolBitmapSourceType.File;
	}
}
