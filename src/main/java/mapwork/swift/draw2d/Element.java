/*
 * Base type for drawable shapes backed by a native handle in mNative; subclasses create the handle
 * and override GetType, and Destory releases it once.
 */
package mapwork.swift.draw2d;

public class Element {

	public enum ElementType
	{
		Unknown,
		Point,
		Line,
		Polygon,
		Elliptial,
		Rect,
	}
	
	protected int mNative;
	
	public Element()
	{
		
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
	
	public ElementType GetType()
	{
		return ElementType.Unknown;
	}
}
