/*
 * Walks features returned by a FeatureDataSet search: MoveFirst repositions the native cursor and
 * each MoveNext returns a Feature through the same handle.
 */
package mapwork.swift.system;

public class FeatureCursor {
	protected int mNative;

	@Override
	protected void finalize(){
		Object.ReleaseNative(mNative);
		mNative = 0;
	}
	
	public void Destory(){
		if(mNative != 0){
			Object.ReleaseNative(mNative);
			mNative = 0;
		}		
	}
	
	public void MoveFirst()
	{
		moveFirst(mNative);
	}

	public Feature MoveNext()
	{
		return moveNext(mNative);
	}
	
	private static native void moveFirst(int nPtr);
	
	private static native Feature moveNext(int nPtr);
}
