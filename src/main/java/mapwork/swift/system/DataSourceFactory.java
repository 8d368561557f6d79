/*
 * Loads SwiftJni when the class initializes, then builds data sources from parameters through a
 * static native call.
 */
package mapwork.swift.system;

import android.app.Activity;

public class DataSourceFactory {

	static {
		System.loadLibrary("SwiftJni");
	}

	public DataSource CreateDataSource(Parameters parameters)
	{
		return createDataSource(parameters);
	}
	
	private static native void registerALL(Activity activity);
	
	private static native DataSource createDataSource(Parameters parameters);
}
