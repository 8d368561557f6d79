/*
 * Wraps an int held by the SwiftJni native library. The constructor keeps the handle from
 * initDataInt in mNative, and every later get or set passes that handle to native code.
 */
package mapwork.swift.system.data;

public class DataInt extends Data
{
	public DataInt(int v)
	{
		mNative = initDataInt(v);
	}

	public DataType GetType()
	{
		return DataType.DTInt;
	}

	public int GetValue()
	{
		return getValue(mNative);
	}

	public void SetValue(int v)
	{
		setValue(mNative, v);
	}

	private static native int initDataInt(int v);

	private static native void releaseDataInt(int d);

	private static native void setValue(int d, int v);

	private static native int getValue(int d);

	//======================================================================
	// Load dynamic link library
	//======================================================================
	static
	{
		// Runs when the class is initialised, so the library is loaded before initDataInt is first
		// called.
		System.loadLibrary("SwiftJni");
	}
}
