/*
 * Wraps a string held by the SwiftJni native library. The constructor keeps the handle from
 * initDataString in mNative, and GetValue and SetValue hand that handle and Java strings across
 * JNI.
 */
package mapwork.swift.system.data;

public class DataString extends Data
{
	public DataString(String v)
	{
		mNative = initDataString(v);
	}

	public DataType GetType()
	{
		return DataType.DTString;
	}

	public String GetValue()
	{
		return getValue(mNative);
	}

	public void SetValue(String v)
	{
		setValue(mNative, v);
	}

	private static native int initDataString(String v);

	private static native void releaseDataString(int d);

	private static native void setValue(int d, String v);

	private static native String getValue(int d);

	//======================================================================
	// Load dynamic link library
	//======================================================================
	static
	{
		// Runs when the class is initialised, so the library is loaded before any native call.
		System.loadLibrary("SwiftJni");
	}

}
