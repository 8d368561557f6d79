/*
 * Builds a native proximity filter from rGeometry and rDistance, storing the returned handle in
 * the inherited mNative.
 */
package mapwork.swift.system;

import mapwork.swift.geometry.Geometry;

public class SpatialFilterNear extends SpatialFilterSimple
{
	public SpatialFilterNear( Geometry rGeometry, double rDistance )
	{
		this.mNative = SpatialFilterNear.ini( rGeometry, rDistance );
	}
	
	private static native int ini( Geometry rGeometry, double rDistance );
}
