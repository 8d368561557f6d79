/*
 * Wraps a double held by the SwiftJni native library. The constructor stores the int handle that
 * initDataDouble returns in mNative, and GetValue and SetValue pass that handle to the native
 * accessors.
 */
package mapwork.swift.system.data;

public class DataDouble extends Data
{
	public DataDouble(double v)
	{
		mNative = initDataDouble(v);
	}

	public DataType GetType()
	{
		return DataType.DTDouble;
	}

	public double GetValue()
	{
		return getValue(mNative);
	}

	public void SetValue(double v)
	{
		setValue(mNative, v);
	}

	private static native int initDataDouble(double v);

	private static native void releaseDataDouble(int d);

	private static native void setValue(int d, double v);

	private static native double getValue(int d);

	//======================================================================
	// Load dynamic link library
	//======================================================================
	static
	{
		// Runs when the class is initialised, so the library is loaded before the constructor's
		// first native call.
		System.loadLibrary("SwiftJni");
	}
}
