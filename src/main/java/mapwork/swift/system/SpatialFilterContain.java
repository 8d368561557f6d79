/*
 * Builds a native containment filter around rGeometry, sending rWith as 1 or 0 and storing the
 * returned handle in the inherited mNative.
 */
package mapwork.swift.system;

import mapwork.swift.geometry.Geometry;

public class SpatialFilterContain extends SpatialFilterSimple
{
	public SpatialFilterContain( Geometry rGeometry, Boolean rWith )
	{
		int iwith = 0;
		if ( rWith )
		{
			iwith = 1;
		}
		this.mNative = SpatialFilterContain.ini( rGeometry, iwith );
	}
	
	private static native int ini( Geometry rGeometry, int rWith );
}
