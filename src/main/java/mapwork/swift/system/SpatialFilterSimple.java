/*
 * Base of the spatial filters built around one geometry: intersect, contain and near.
 */
package mapwork.swift.system;

public class SpatialFilterSimple extends SpatialFilter
{
}
