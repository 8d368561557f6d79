/*
 * Point symbol drawn from a shape Element, with line colour, fill colour, line width and a
 * colour-lock flag stored on the native side. Colours cross JNI as four channels and booleans as 0
 * or 1.
 */
package mapwork.swift.draw2d;

import android.graphics.Color;

public class PointSymbolElement extends PointSymbol {

	private static native int initPointSymbolElement();
	public PointSymbolElement()
	{
		mNative = initPointSymbolElement();
	}
	
	@Override
	public PointSymbolType GetType()
	{
		return PointSymbolType.Element;
	}
	
	private static native Element setElement(int handle, Element element);
	public Element SetElement(Element element)
	{
		// Passes the Element object itself to native code and returns whatever Element native code
		// hands back.
		return setElement(mNative, element);
	}
	
	private static native Element getElement(int handle);
	public Element GetElement()
	{
		return getElement(mNative);
	}
	
	private static native void setLineColor(int handle, int alpha, int red,int green, int blue);
	public void SetLineColor(int color)
	{
		// Splits the packed colour, e.g. 0xFF336699 becomes alpha 255, red 51, green 102, blue
		// 153.
		setLineColor(mNative, Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
	}
	
	private static native int getLineColorA(int handle);
	private static native int getLineColorR(int handle);
	private static native int getLineColorG(int handle);
	private static native int getLineColorB(int handle);
	public int GetLineColor()
	{
		// Reassembles the ARGB int from four separate native channel reads.
		return Color.argb(getLineColorA(mNative), getLineColorR(mNative), getLineColorG(mNative), getLineColorB(mNative));
	}
	
	private static native void setFillColor(int handle, int alpha, int red,int green, int blue);
	public void SetFillColor(int color)
	{
		// Same channel split as SetLineColor, applied to the fill colour.
		setFillColor(mNative, Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
	}
	
	private static native int getFillColorA(int handle);
	private static native int getFillColorR(int handle);
	private static native int getFillColorG(int handle);
	private static native int getFillColorB(int handle);
	public int GetFillColor()
	{
		return Color.argb(getFillColorA(mNative), getFillColorR(mNative), getFillColorG(mNative), getFillColorB(mNative));
	}
	
	private static native void setLineWidth(int handle, int width);
	public void SetLineWidth(int width)
	{
		setLineWidth(mNative, width);
	}
	
	private static native int getLineWidth(int handle);
	public int GetLineWidth()
	{
		return getLineWidth(mNative);
	}
	
	private static native void setColorLock(int handle, int lock);
	public void SetColorLock(Boolean lock)
	{
		// The flag becomes 1 for true and 0 for false; lock must not be null, since unboxing a
		// null Boolean throws NullPointerException.
		int ilock = 0;
		if( lock )
		{
			ilock = 1;
		}
		setColorLock(mNative, ilock);
	}
	
	private static native int getColorLock(int handle);
	public Boolean GetColorLock()
	{
		int ilock = getColorLock(mNative);
		// Only a native value of exactly 1 counts as locked; 0 or any other value returns false.
		return 1 == ilock ? true : false;
	}
}
