/*
 * Stand-in for the native engine SwiftJni, which can't be had here: the natives of
 * mapwork.swift.coordinatesystem.
 */
package swiftjni;

import mapwork.swift.coordinatesystem.CoordinateReferenceSystem;

public class CoordinateSystemStandIn
{
	/** The CRS that WKT text describes, or null for text it can't read. */
	public static CoordinateReferenceSystem fromWkt(String wkt)
	{
		return null;
	}
}
