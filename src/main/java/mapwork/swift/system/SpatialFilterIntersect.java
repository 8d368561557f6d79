/*
 * Builds a native intersection filter for rGeometry and stores the returned handle in the
 * inherited mNative.
 */
package mapwork.swift.system;

import mapwork.swift.geometry.Geometry;

public class SpatialFilterIntersect extends SpatialFilterSimple
{
	public SpatialFilterIntersect( Geometry rGeometry )
	{
		this.mNative = SpatialFilterIntersect.ini( rGeometry );
	}
	
	private static native int ini( Geometry rGeometry );
}
