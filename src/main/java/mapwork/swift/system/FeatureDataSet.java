/*
 * Extends DataSet with feature access on the inherited mNative handle: creating and counting
 * features, searching with query and spatial filters into a FeatureCursor, describing fields by
 * index, name and type, and reading the coordinate reference system.
 */
package mapwork.swift.system;

import mapwork.swift.coordinatesystem.CoordinateReferenceSystem;
import mapwork.swift.system.data.Data;

public class FeatureDataSet extends DataSet {

	public Feature NewFeature()
	{
		return newFeature(mNative);
	}

	public int GetFeatureCount()
	{
		return getFeatureCount(mNative);
	}

	public FeatureCursor Search(QueryFilter queryfilter, SpatialFilter spatialfilter)
	{
		return search(mNative, queryfilter, spatialfilter);
	}

	public int GetFieldCount()
	{
		return getFieldCount(mNative);
	}

	public int GetFieldIndex(String fieldname)
	{
		// The index comes straight from native code; the Java side does not check for a missing
		// name.
		return getFieldIndex(mNative, fieldname);
	}

	public String GetFieldName(int fieldIndex)
	{
		return getFieldName(mNative, fieldIndex);
	}

	public Data.DataType GetFieldType(int fieldIndex)
	{
		// Starting at DTUnknown means any native code other than 1, 2 or 3 maps to unknown.
		Data.DataType type = Data.DataType.DTUnknown;
		int datatype = getFieldType(mNative, fieldIndex);
		// Native type codes are 1 int, 2 double and 3 string; for example, a code of 2 yields
		// DTDouble.
		switch (datatype) {
		case 1:
			type = Data.DataType.DTInt;
			break;
		case 2:
			type = Data.DataType.DTDouble;
			break;
		case 3:
			type = Data.DataType.DTString;
			break;
		}
		return type;
	}

	public CoordinateReferenceSystem GetCoordinateReferenceSystem()
	{
		return getCoordinateReferenceSystem(mNative);
	}

	private static native Feature newFeature(int nPtr);
	
	private static native int getFeatureCount(int nPtr);
	
	private static native FeatureCursor search(int nPtr, QueryFilter queryfilter, SpatialFilter spatialfilter);
	
	private static native int getFieldCount(int nPtr);
	
	private static native int getFieldIndex(int nPtr, String fieldname);
	
	private static native String getFieldName(int nPtr, int fieldIndex);

	private static native int getFieldType(int nPtr, int fieldIndex);
	
	private static native CoordinateReferenceSystem getCoordinateReferenceSystem(int nPtr);	
}
