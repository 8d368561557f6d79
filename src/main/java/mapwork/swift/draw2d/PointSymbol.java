/*
 * Base for point symbols drawn at an x and y offset; subclasses create the native handle and
 * override GetType, while the offset accessors and Destory work for all of them.
 */
package mapwork.swift.draw2d;

public class PointSymbol {

	public enum PointSymbolType
	{
		Unknown,
		Element,
		Bitmap,
		Font
	}
	
	protected int mNative;
	
	/**
	 * Leaves mNative at its default of 0; only subclass constructors assign a handle.
	 */
	public PointSymbol()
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
	
	public PointSymbolType GetType()
	{
		return PointSymbolType.Unknown;
	}
	
	private static native void setOffset(int handle, int offx, int offy);
	public void SetOffset(int offx, int offy)
	{
		// Sets both offsets in one native call instead of two.
		setOffset(mNative, offx, offy);
	}
	
	private static native int getOffX(int handle);
	public int GetOffX()
	{
		return getOffX(mNative);
	}
	
	private static native void setOffX(int handle, int offx);
	public void SetOffX(int offx)
	{
		setOffX(mNative, offx);
	}
	
	private static native int getOffY(int handle);
	public int GetOffY()
	{
		return getOffY(mNative);
	}
	
	private static native void setOffY(int handle, int offy);
	public void SetOffY(int offy)
	{
		setOffY(mNative, offy);
	}
}
