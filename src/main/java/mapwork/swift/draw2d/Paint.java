/*
 * Drawing state that groups a pen, brush, font and point style under one native handle; each
 * setter passes the Java object itself to native code and returns whatever object native code
 * hands back, and each getter returns an object supplied by native code.
 */
package mapwork.swift.draw2d;

public class Paint {
	
	static
	{
		// Loads the SwiftJni library when the class is first initialized, before any native method
		// here is called.
		System.loadLibrary("SwiftJni");
	}
	
	/**
	 * Handle from initPaint; Destory sets it to zero, which makes a repeated Destory call skip the
	 * release.
	 */
	protected int mNative = 0;
	
	private static native int initPaint();
	public Paint()
	{
		mNative = initPaint();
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
	
	private static native Pen setPen(int handle, Pen pen);
	public Pen SetPen(Pen pen)
	{
		return setPen(mNative, pen);
	}
	
	private static native Pen getPen(int handle);
	public Pen GetPen()
	{
		return getPen(mNative);
	}
	
	private static native Brush setBrush(int handle, Brush brush);
	public Brush SetBrush(Brush brush)
	{
		return setBrush(mNative, brush);
	}
	
	private static native Brush getBrush(int handle);
	public Brush GetBrush()
	{
		return getBrush(mNative);
	}
	
	private static native Font setFont(int handle, Font font);
	public Font SetFont(Font font)
	{
		return setFont(mNative, font);
	}
	
	private static native Font getFont(int handle);
	public Font GetFont()
	{
		return getFont(mNative);
	}
	
	private static native PointStyle setPointStyle(int handle, PointStyle style);
	public PointStyle SetPointStyle(PointStyle style)
	{
		return setPointStyle(mNative, style);
	}
	
	private static native PointStyle getPointStyle(int handle);
	public PointStyle GetPointStyle()
	{
		return getPointStyle(mNative);
	}
}
