/*
 * Line subclass that reports the Polygon type and takes its handle from initPolygon, reusing
 * AddPoint and GetPointCount.
 */
package mapwork.swift.draw2d;

public class Polygon extends Line {

	private static native int initPolygon();
	public Polygon()
	{
		mNative = initPolygon();
	}
	
	@Override
	public ElementType GetType()
	{
		return ElementType.Polygon;
	}
}
