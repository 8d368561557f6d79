/*
 * Parses a filter expression in native code and keeps the resulting handle.
 */
package mapwork.swift.system;

public class QueryFilter
{
	final int mNative;
	
	protected QueryFilter( int mNative )
	{
		this.mNative = mNative;
	}
	
	public static QueryFilter CreateQueryFilter( String rExpression )
	{
		final int pCpp = QueryFilter.analyze( rExpression );
		// analyze returns 0 when it yields no native filter, so callers get null and must check
		// for it.
		return ( pCpp == 0 ) ? null : new QueryFilter( pCpp );
	}
	
	private static native int analyze( String rExpression );
}
