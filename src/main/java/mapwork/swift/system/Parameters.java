/*
 * Holds a native key-to-Data attribute table created by initParameters when the object is built.
 * Instances come from CreateParameters because the constructor is package-private.
 * DestoryParameters frees the native table, but the object's final handle is not reset afterwards.
 */
package mapwork.swift.system;

import mapwork.swift.system.data.Data;

public class Parameters
{
	private static final String TAG = "Parameters";
	protected final int mNative = Parameters.initParameters();
	
	public static Parameters CreateParameters()
	{
		return new Parameters();
	}
	
	public static void DestoryParameters( Parameters rParameters )
	{
		Parameters.releaseParameters( rParameters.mNative );
	}
	
	Parameters()
	{
		
	}
	
	static
	{
		System.loadLibrary( "SwiftJni" );
	}
	
	public void AddAttribute( String rKey, Data rData )
	{
		Parameters.addAttribute( this.mNative, rKey, rData );
	}
	
	public Data GetAttribute( String rKey )
	{
		return Parameters.getAttribute( this.mNative, rKey );
	}
	
	private static native int initParameters();
	
	private static native void releaseParameters( int pParameters );
	
	private static native int getAttributeCount( int pParameters );
	
	private static native void addAttribute( int pParameters, String rKey, Data data );
	
	private static native Data getAttribute( int pParameters, String rKey );
}
