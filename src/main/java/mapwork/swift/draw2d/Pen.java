/*
 * Pen wrapper: style, width and colour are stored in a native object, with the style crossing JNI
 * as its enum ordinal and the colour as four separate channels.
 */
package mapwork.swift.draw2d;

import android.graphics.Color;

public class Pen {
	public enum Style {
		NotStyle,
		SolidStyle,
		DashStyle,
		StyleCount
	}
	
	static
	{
		// Loads SwiftJni on class initialization so that initPen can be linked when the first Pen
		// is built.
		System.loadLibrary("SwiftJni");
	}
	
	private static native int initPen(int style, int width, int alpha, int red, int green, int blue);
	protected int mNative;
	
	public Pen(Style style, int width, int color)
	{
		// Style goes as its ordinal (NotStyle 0, SolidStyle 1, DashStyle 2) and the colour is
		// split, e.g. 0xFF0000FF gives alpha 255, red 0, green 0, blue 255.
		mNative = initPen(style.ordinal(), width, Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
	}
	
	@Override
	protected void finalize()
	{
		mapwork.swift.system.Object.ReleaseNative(mNative);
		mNative = 0;
	}
	
	public void Destory()
	{
		if( 0 != mNative )
		{
			mapwork.swift.system.Object.ReleaseNative(mNative);
			mNative = 0;
		}
	}
	
	private static native int getStyle(int handle);
	public Style GetStyle()
	{
		// Maps the native int back through the enum's declaration order; a value outside 0 to 3
		// throws ArrayIndexOutOfBoundsException.
		return Style.values()[getStyle(mNative)];
	}
	
	private static native void setStyle(int handle, int style);
	public void SetStyle(Style style)
	{
		setStyle(mNative, style.ordinal());
	}
	
	private static native int getWidth(int handle);
	public int GetWidth()
	{
		return getWidth(mNative);
	}
	
	private static native void setWidth(int handle, int width);
	public void SetWidth(int width)
	{
		setWidth(mNative, width);
	}
	
	private static native int getColorA(int handle);
	private static native int getColorR(int handle);
	private static native int getColorG(int handle);
	private static native int getColorB(int handle);
	public int GetColor()
	{
		return Color.argb(getColorA(mNative), getColorR(mNative), getColorG(mNative), getColorB(mNative));
	}
	
	private static native void setColor(int handle, int alpha, int red,int green, int blue);
	public void SetColor(int color)
	{
		setColor(mNative, Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
	}
}
