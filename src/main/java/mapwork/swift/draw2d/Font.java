/*
 * Font wrapper around a native handle created from a font name; colour, size and underline are
 * stored natively and converted at the Java boundary.
 */
package mapwork.swift.draw2d;

import android.graphics.Color;

public class Font {
	protected int mNative;
	
	private static native int initFont(String fontname);
	public Font(String fontname)
	{
		mNative = initFont(fontname);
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
	
	private static native String getName(int handle);
	public String GetName()
	{
		return getName(mNative);
	}
	
	private static native void setColor(int handle, int alpha, int red, int green, int blue);
	public void SetColor(int color)
	{
		// Splits the packed Android ARGB int into four channels, e.g. 0x80FF0000 becomes alpha
		// 128, red 255, green 0, blue 0.
		setColor(mNative, Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
	}
	
	private static native int getColorA(int handle);
	private static native int getColorR(int handle);
	private static native int getColorG(int handle);
	private static native int getColorB(int handle);
	public int GetColor()
	{
		// Rebuilds the packed ARGB int from four separate native channel reads using Color.argb.
		return Color.argb(getColorA(mNative), getColorR(mNative), getColorG(mNative), getColorB(mNative));
	}
	
	private static native void setSize(int handle, int fontsize);
	public void SetSize(int fontsize)
	{
		setSize(mNative, fontsize);
	}
	
	private static native int getSize(int handle);
	public int GetSize()
	{
		return getSize(mNative);
	}
	
	private static native void setUnderLine(int handle, int underline);
	public void SetUnderLine(Boolean isunderline)
	{
		// Native code takes underline as an int, 1 for true and 0 for false; isunderline must not
		// be null, since unboxing a null Boolean throws NullPointerException.
		int unline = 0;
		if( isunderline )
		{
			unline = 1;
		}
		setUnderLine(mNative, unline);
	}
	
	private static native int getUnderLine(int handle);
	public Boolean GetUnderLine()
	{
		// Only a native value of exactly 1 reads as true; 0 or any other value, such as 2, reads
		// as false.
		return getUnderLine(mNative) == 1 ? true : false;
	}
}
