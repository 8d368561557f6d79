/*
 * The geometries that an overlay gives back, such as Geometry.Intersection, Geometry.Union and
 * Polygon.CutByPolyline, held by the native collection behind the inherited handle.
 */
package mapwork.swift.geometry;

public class GeometryCollection extends Geometry {
}
