/*
 * Base of the spatial filters that FeatureDataSet.Search takes; each subclass creates its native
 * filter and stores the handle in mNative.
 */
package mapwork.swift.system;

public class SpatialFilter
{
	int mNative;
}
