/*
 * Ellipse shape whose width and height live only in native memory; each getter and setter passes
 * mNative to a matching static native method.
 */
package mapwork.swift.draw2d;

public class Elliptical extends Element {
	
	private static native int initElliptical(int width, int height);
	public Elliptical(int width, int height)
	{
		// The handle returned by initElliptical is what every other method here passes back to
		// native code.
		mNative = initElliptical(width, height);
	}
	
	@Override
	public ElementType GetType()
	{
		return ElementType.Elliptial;
	}
	
	private static native int getWidth(int handle);
	public int GetWidth()
	{
		return getWidth(mNative);
	}
	
	private static native int getHeight(int handle);
	public int GetHeight()
	{
		return getHeight(mNative);
	}
	
	private static native void setWidth(int handle, int width);
	public void SetWidth(int width)
	{
		setWidth(mNative, width);
	}
	
	private static native void setHeight(int handle, int height);
	public void SetHeight(int height)
	{
		setHeight(mNative, height);
	}
}
