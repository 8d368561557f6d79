/*
 * Indexed collection of point symbols kept on the native side; symbols are appended, replaced or
 * read back by index, and Clear forwards to the native clear call.
 */
package mapwork.swift.draw2d;

public class PointStyle {

	protected int mNative;
	
	private static native int initPointStyle();
	public PointStyle(){
		mNative = initPointStyle();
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
	
	private static native void addPointSymbol(int handle, PointSymbol symbol);
	public void AddPointSymbol(PointSymbol symbol)
	{
		// The Java symbol object itself crosses JNI, not its mNative handle.
		addPointSymbol(mNative, symbol);
	}
	
	private static native PointSymbol setPointSymbol(int handle, int symbolindex, PointSymbol symbol);
	public PointSymbol SetPointSymbol(int symbolindex, PointSymbol symbol)
	{
		// Returns the object native code hands back for that index; the index is not range-checked
		// on the Java side.
		return setPointSymbol(mNative, symbolindex, symbol);
	}
	
	private static native PointSymbol getPointSymbol(int handle, int symbolindex);
	public PointSymbol GetPointSymbol(int symbolindex)
	{
		return getPointSymbol(mNative, symbolindex);
	}
	
	private static native int getPointSymbolCount(int handle);
	public int GetPointSymbolCount()
	{
		return getPointSymbolCount(mNative);
	}
	
	private static native void clear(int handle);
	public void Clear()
	{
		clear(mNative);
	}
}
