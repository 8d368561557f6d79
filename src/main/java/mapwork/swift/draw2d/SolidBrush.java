/*
 * Single-colour brush whose colour is kept natively as four channels and repacked into an Android
 * ARGB int when read.
 */
package mapwork.swift.draw2d;

import android.graphics.Color;

public class SolidBrush extends Brush {
	
	private static native int initSolidBrush(int alpha, int red, int green, int blue);
	public SolidBrush()
	{
		// Default colour is opaque black: alpha 255 with red, green and blue 0, the same as
		// Color.BLACK.
		mNative = initSolidBrush(255, 0, 0, 0);
	}
	public SolidBrush(int color)
	{
		// Channel split, e.g. 0x7F00FF00 gives alpha 127, red 0, green 255, blue 0.
		int a = Color.alpha(color);
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		mNative = initSolidBrush(a, r, g, b);
	}
	
	@Override
	public Style GetStyle()
	{
		// Overrides Brush.GetStyle, which returns NotStyle.
		return Style.SolidStyle;
	}
	
	private static native int getColorA(int handle);
	private static native int getColorR(int handle);
	private static native int getColorG(int handle);
	private static native int getColorB(int handle);
	public int GetColor()
	{
		int a = getColorA(mNative);
		int r = getColorR(mNative);
		int g = getColorG(mNative);
		int b = getColorB(mNative);
		return Color.argb(a, r, g, b);
	}
	
	private static native void setColor(int handle, int alpha, int red, int green, int blue);
	public void SetColor(int color)
	{
		int a = Color.alpha(color);
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		setColor(mNative, a, r, g, b);
	}
}
