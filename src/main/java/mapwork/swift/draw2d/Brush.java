/*
 * Base type for brushes backed by a native handle; subclasses create the handle and override
 * GetStyle, while Destory or finalization releases it.
 */
package mapwork.swift.draw2d;

public class Brush {

	public enum Style {
		NotStyle,
		SolidStyle,
		StyleCount
	}
	
	protected int mNative = 0;
	
	public Brush()
	{
		
	}
	//取得画刷样式
	public Brush.Style GetStyle()
	{
		return Style.NotStyle;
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
}
