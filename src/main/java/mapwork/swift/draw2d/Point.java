/*
 * Single-coordinate shape; x and y are held by the native object and every accessor forwards
 * mNative to a matching static native method.
 */
package mapwork.swift.draw2d;

public class Point extends Element {

	private static native int initPoint(int x, int y);
	public Point(int x, int y)
	{
		// The handle from initPoint is what Set, SetX, SetY, GetX and GetY all pass back to native
		// code.
		mNative = initPoint(x, y);
	}
	
	@Override
	public ElementType GetType()
	{
		return ElementType.Point;
	}
	
	private static native void set(int handle, int x, int y);
	public void Set(int x, int y)
	{
		set(mNative, x, y);
	}
	
	private static native void setx(int handle, int x);
	public void SetX(int x)
	{
		setx(mNative, x);
	}
	
	private static native void sety(int handle, int y);
	public void SetY(int y)
	{
		sety(mNative, y);
	}
	
	private static native int getx(int handle);
	public int GetX()
	{
		return getx(mNative);
	}
	
	private static native int gety(int handle);
	public int GetY()
	{
		return gety(mNative);
	}
}
