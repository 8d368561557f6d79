/*
 * Combines two existing spatial filters into one native filter, passing rIsUnion as 1 for true and
 * 0 otherwise. A null rIsUnion throws NullPointerException on unboxing.
 */
package mapwork.swift.system;

public class SpatialFilterComplex extends SpatialFilter
{
	public SpatialFilterComplex( SpatialFilter rTheFirstFilter, SpatialFilter rTheSecondFilter, Boolean rIsUnion )
	{
		int ijoin = 0;
		if ( rIsUnion )
		{
			ijoin = 1;
		}
		this.mNative = SpatialFilterComplex.ini( rTheFirstFilter, rTheSecondFilter, ijoin );
	}
	
	private static native int ini( SpatialFilter rTheFirstFilter, SpatialFilter rTheSecondFilter, int rIsUnion );
}
