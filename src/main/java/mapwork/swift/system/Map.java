/*
 * Owns one native map, created when the object is built, and exposes its coordinate reference
 * system and ordered layer list through static native calls keyed by that handle. The static block
 * loads SwiftJni before any instance exists, so initMap is already bound when the field
 * initializer runs. release frees the native map. Layers are addressed by index, and native code
 * reports success for remove and move as 1.
 */
package mapwork.swift.system;

import mapwork.swift.coordinatesystem.CoordinateReferenceSystem;

public class Map
{
	/**
	 * Assigned by initMap before the empty constructor body runs and, being final, never changed,
	 * even after release.
	 */
	final int mNative = Map.initMap();
	
	public Map()
	{
		
	}
	
	static
	{
		System.loadLibrary( "SwiftJni" );
	}
	
	public void release()
	{
		Map.releaseMap( this.mNative );
	}
	
	public CoordinateReferenceSystem GetCoordinateReferenceSystem()
	{
		return Map.getCoordinateReferenceSystem( this.mNative );
	}
	
	public CoordinateReferenceSystem SetCoordinateReferenceSystem( CoordinateReferenceSystem rMapCRS )
	{
		return Map.setCoordinateReferenceSystem( this.mNative, rMapCRS );
	}
	
	public void AddLayer( Layer rLayer )
	{
		Map.addLayer( this.mNative, rLayer );
	}
	
	public int GetLayerCount()
	{
		return Map.getLayerCount( this.mNative );
	}
	
	public Layer GetLayer( int rLayerIndex )
	{
		return Map.getLayer( this.mNative, rLayerIndex );
	}
	
	public int GetLayerIndex( String rLayerName )
	{
		return Map.getLayerIndex( this.mNative, rLayerName );
	}
	
	public Boolean RemoveLayer( int rLayerIndex )
	{
		return ( 1 == Map.removeLayer( this.mNative, rLayerIndex ) ) ? true : false;
	}
	
	public Boolean MoveLayer( int fromindex, int toindex )
	{
		return ( 1 == Map.moveLayer( this.mNative, fromindex, toindex ) ) ? true : false;
	}
	
	private static native int initMap();
	
	private static native void releaseMap( int pMap );
	
	private static native CoordinateReferenceSystem getCoordinateReferenceSystem( int pMap );
	
	private static native CoordinateReferenceSystem setCoordinateReferenceSystem( int pMap, CoordinateReferenceSystem rMapCRS );
	
	private static native void addLayer( int pMap, Layer rFeatureLayer );
	
	private static native int getLayerCount( int pMap );
	
	private static native Layer getLayer( int pMap, int rLayerIndex );
	
	private static native int getLayerIndex( int pMap, String rLayerName );
	
	private static native int removeLayer( int pMap, int rLayerIndex );
	
	private static native int moveLayer( int pMap, int fromindex, int toindex );
}
