/*
 * Wraps a native data set whose handle lives in mNative, forwarding each call with that handle to
 * a static native method.
 */
package mapwork.swift.system;

public class DataSet {
	protected int mNative;

	@Override
	protected void finalize(){
		Object.ReleaseNative(mNative);
		mNative = 0;
	}
	
	public void Destory(){
		// Zeroing the handle after release makes a second Destory call do nothing.
		if(mNative != 0){
			Object.ReleaseNative(mNative);
			mNative = 0;
		}
	}
	
	public Layer CreateLayer(Parameters parameters)
	{
		return createLayer(mNative, parameters);
	}

	public DataSource GetDataSource()
	{
		return getDataSource(mNative);
	}

	public String GetName()
	{
		return getName(mNative);	
	}
		
	private static native Layer createLayer(int nPtr, Parameters parameters);
	
	private static native DataSource getDataSource(int nPtr);
	
	private static native String getName(int nPtr);
}
