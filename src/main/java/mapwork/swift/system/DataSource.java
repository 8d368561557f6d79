/*
 * Wraps a native data source handle, opening, creating and deleting named data sets and reading
 * its parameters through static native calls keyed by mNative.
 */
package mapwork.swift.system;

public class DataSource {
	protected int mNative;

	@Override
	protected void finalize(){
		Object.ReleaseNative(mNative);
		mNative = 0;
	}
	
	public void Destory(){
		// Only a nonzero handle is released, so a second call does nothing.
		if(mNative != 0){
			Object.ReleaseNative(mNative);
			mNative = 0;
		}
	}
	
	public DataSet OpenDataSet(String datasetname)
	{
		return openDataSet(mNative, datasetname);
	}

	public Boolean CreateDataSet(Parameters parameters)
	{
		// The native call reports success as 1; any other int becomes false.
		return 1 == createDataSet(mNative, parameters) ? true : false;
	}

	public Boolean DeleteDataSet(String dsname)
	{
		return 1 == deleteDataSet(mNative, dsname) ? true : false;
	}

	public Parameters GetParameters()
	{
		return getParameters(mNative);
	}
	
	private static native DataSet openDataSet(int nPtr, String datasetname);
	
	private static native int createDataSet(int nPtr, Parameters parameters);
	
	private static native int deleteDataSet(int nPtr, String dsname);
	
	private static native Parameters getParameters(int nPtr);
}
