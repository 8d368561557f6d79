/*
 * Wraps a native layer handle held in mNative and forwards every getter and setter to a static
 * native method that takes that handle. Booleans cross the boundary as ints, with 1 meaning true.
 * The handle is freed through Object.ReleaseNative, either by Destory or by finalize. Destory
 * zeroes mNative, so a second call does nothing. Subclasses report their kind by overriding
 * GetType.
 */
package mapwork.swift.system;

import mapwork.swift.geometry.Rectangle;

public class Layer
{
	/**
	 * Native handle, where 0 means released. Nothing in this class assigns a nonzero value, so it
	 * must be filled in from outside before the forwarding methods are used.
	 */
	protected int mNative;
	
	@Override
	protected void finalize()
	{
		Object.ReleaseNative( this.mNative );
		this.mNative = 0;
	}
	
	public void Destory()
	{
		if ( 0 != this.mNative )
		{
			Object.ReleaseNative( this.mNative );
			this.mNative = 0;
		}
	}
	
	public enum LayerType
	{
		LTUnknown,
		
		LTFeature,
		
		LTRaster,
	}
	
	public LayerType GetType()
	{
		// Base layers report LTUnknown, and RasterLayer overrides this with LTRaster.
		return LayerType.LTUnknown;
	}
	
	public DataSet GetDataSet()
	{
		return Layer.getDataset( this.mNative );
	}
	
	public Rectangle GetEnvelope()
	{
		return Layer.getEnvelope( this.mNative );
	}
	
	public String GetName()
	{
		return Layer.getName( this.mNative );
	}
	
	public void SetName( String rName )
	{
		Layer.setName( this.mNative, rName );
	}
	
	public void SetVisible( Boolean rVisible )
	{
		int ivisible = 0;
		// Unboxing a null rVisible throws NullPointerException.
		if ( rVisible )
		{
			ivisible = 1;
		}
		Layer.setVisible( this.mNative, ivisible );
	}
	
	public Boolean GetVisible()
	{
		// Any native value other than 1 reads as false.
		return ( 1 == Layer.getVisible( this.mNative ) ) ? true : false;
	}
	
	public void SetVisibleScaleMin( double rVisibleScaleMin )
	{
		Layer.setVisibleScaleMin( this.mNative, rVisibleScaleMin );
	}
	
	public double GetVisibleScaleMin()
	{
		return Layer.getVisibleScaleMin( this.mNative );
	}
	
	public void SetVisibleScaleMax( double rVisibleScaleMax )
	{
		Layer.setVisibleScaleMax( this.mNative, rVisibleScaleMax );
	}
	
	public double GetVisibleScaleMax()
	{
		return Layer.getVisibleScaleMax( this.mNative );
	}
	
	private static native DataSet getDataset( int handle );
	private static native Rectangle getEnvelope( int handle );
	private static native String getName( int handle );
	private static native void setName( int handle, String rName );
	private static native void setVisible( int handle, int rVisible );
	private static native int getVisible( int handle );
	private static native void setVisibleScaleMin( int handle, double scale );
	private static native double getVisibleScaleMin( int handle );
	private static native void setVisibleScaleMax( int handle, double scale );
	private static native double getVisibleScaleMax( int handle );
}
