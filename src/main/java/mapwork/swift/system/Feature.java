/*
 * Wraps one native feature record. Field values are read and written by index as Data, the
 * geometry is read or replaced as a Geometry, Save and Delete act on the native record, and
 * GetDataSet returns the FeatureDataSet it belongs to.
 */
package mapwork.swift.system;

import mapwork.swift.geometry.Geometry;
import mapwork.swift.system.data.Data;

public class Feature {
	protected int mNative;

	@Override
	protected void finalize(){
		Object.ReleaseNative(mNative);
		mNative = 0;
	}
	
	public void Destory(){
		// Only a nonzero handle is released, and zeroing it makes a repeat call do nothing.
		if(mNative != 0){
			Object.ReleaseNative(mNative);
			mNative = 0;
		}
	}

	public void Delete()
	{
		delete(mNative);
	}

	public void Save()
	{
		save(mNative);
	}

	public Data GetFieldValue(int fieldindex)
	{
		// fieldindex goes to native code as given; nothing on the Java side checks it against the
		// field count.
		return getFieldValue(mNative, fieldindex);	
	}

	public void SetFieldValue(int fieldindex, Data data)
	{
		setFieldValue(mNative, fieldindex, data);		
	}

	public Geometry GetGeometry()
	{
		return getGeometry(mNative);
	}

	public void SetGeometry(Geometry geometry)
	{
		setGeometry(mNative,geometry);		
	}

	public FeatureDataSet GetDataSet()
	{
		return getDataSet(mNative);
	}
	
	private static native void delete(int nPtr);
	
	private static native void save(int nPtr);
	
	private static native Data getFieldValue(int nPtr, int fieldindex);
	
	private static native void setFieldValue(int nPtr, int fieldindex, Data data);
	
	private static native Geometry getGeometry(int nPtr);
	
	private static native void setGeometry(int nPtr, Geometry geometry);
	
	private static native FeatureDataSet getDataSet(int nPtr);
}
