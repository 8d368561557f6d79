/*
 * Rectangle shape whose four edges are stored natively; each edge has its own getter and setter,
 * and the constructor takes them in left, top, right, bottom order.
 */
package mapwork.swift.draw2d;

public class Rect extends Element {

	private static native int initRect(int left, int top, int right, int bottom);
	public Rect(int l, int t, int r, int b)
	{
		// Arguments are passed unchanged, with no check that left is at most right or top at most
		// bottom, so Rect(10, 0, 0, 10) reaches native code as given.
		mNative = initRect(l, t, r, b);
	}
	
	@Override
	public ElementType GetType()
	{
		return ElementType.Rect;
	}
	
	private static native int getLeft(int handle);
	public int GetLeft()
	{
		return getLeft(mNative);
	}
	
	private static native int getTop(int handle);
	public int GetTop()
	{
		return getTop(mNative);
	}
	
	private static native int getRight(int handle);
	public int GetRight()
	{
		return getRight(mNative);
	}
	
	private static native int getBottom(int handle);
	public int GetBottom()
	{
		return getBottom(mNative);
	}
	
	private static native void setLeft(int handle, int l);
	public void SetLeft(int l)
	{
		setLeft(mNative, l);
	}
	
	private static native void setTop(int handle, int t);
	public void SetTop(int t)
	{
		setTop(mNative, t);
	}
	
	private static native void setRight(int handle, int r);
	public void SetRight(int r)
	{
		setRight(mNative, r);
	}
	
	private static native void setBottom(int handle, int b);
	public void SetBottom(int b)
	{
		setBottom(mNative, b);
	}
}
