/*
 * Logs and frees a native handle. Within this package the simple name Object means this class, not
 * java.lang.Object.
 */
package mapwork.swift.system;

public class Object
{
	public static void ReleaseNative( int mNative )
	{
		android.util.Log.d( "Object","ReleaseNative"+ mNative);
		Object.releaseNative( mNative );
		android.util.Log.d( "Object","ReleaseNative ok");
	}
	
	private static native void releaseNative( int mNative );
}
