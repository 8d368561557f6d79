/*
 * Polyline shape whose vertices are appended one at a time to the native object; the point count
 * is read back from native code.
 */
package mapwork.swift.draw2d;

public class Line extends Element {
	
	private static native int initLine();
	public Line()
	{
		mNative = initLine();
	}
	
	@Override
	public ElementType GetType()
	{
		return ElementType.Line;
	}
	
	private static native void addPoint(int handle, int x, int y);
	public void AddPoint(int x, int y)
	{
		addPoint(mNative, x, y);
	}
	
	private static native int getPointCount(int handle);
	public int GetPointCount()
	{
		return getPointCount(mNative);
	}
}
