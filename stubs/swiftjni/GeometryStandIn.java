/*
 * Stand-in for the native engine SwiftJni, which can't be had here: the natives of
 * mapwork.swift.geometry. Each shape keeps its coordinates in a Shape; measures, relations and
 * overlays go through JTS.
 */
package swiftjni;

import java.util.ArrayList;
import java.util.List;

import mapwork.swift.geometry.Geometry;
import mapwork.swift.geometry.GeometryCollection;
import mapwork.swift.geometry.GeometryDefine;
import mapwork.swift.geometry.MultiPoint;
import mapwork.swift.geometry.Point;
import mapwork.swift.geometry.Polygon;
import mapwork.swift.geometry.Polyline;
import mapwork.swift.geometry.Rectangle;
import mapwork.swift.geometry.Vector;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.operation.distance.DistanceOp;
import org.locationtech.jts.operation.polygonize.Polygonizer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

public class GeometryStandIn
{
	public static final int COLLECTION = 0, POINT = 1, POLYLINE = 2, POLYGON = 3, MULTIPOINT = 4, RECTANGLE = 5;
	static final GeometryFactory GF = new GeometryFactory();

	/** The native object of every geometry: parts of points {x, y, m, z}, a rectangle's values, or a collection's members. */
	public static class Shape
	{
		public final int type;
		public final boolean hasM, hasZ;
		public final List<List<double[]>> parts = new ArrayList<>();
		public final List<Geometry> members = new ArrayList<>();
		/** left, top, right, bottom, min M, max M, min Z, max Z */
		public double[] rect;

		Shape(int type, int hasm, int hasz)
		{
			this.type = type;
			this.hasM = hasm == 1;
			this.hasZ = hasz == 1;
		}

		/** The part named, made with the ones before it when it isn't there yet. */
		public List<double[]> part(int index)
		{
			while (parts.size() <= index)
			{
				parts.add(new ArrayList<>());
			}
			return parts.get(index);
		}
	}

	static int put(int type, int hasm, int hasz)
	{
		return Handles.put(new Shape(type, hasm, hasz));
	}

	public static Shape shape(int handle)
	{
		return Handles.get(handle);
	}

	public static int handle(java.lang.Object object)
	{
		return ReflectionHelpers.getField(object, "mNative");
	}

	public static Shape shape(Geometry geometry)
	{
		return shape(handle(geometry));
	}

	/** A project geometry of the shape's class holding a copy of its values. */
	public static Geometry make(Shape from)
	{
		Geometry geometry;
		switch (from.type)
		{
		case COLLECTION:
			List<Geometry> copies = new ArrayList<>();
			for (Geometry member : from.members)
			{
				copies.add(make(shape(member)));
			}
			return collection(copies);
		case POINT:
			geometry = new Point(from.hasM, from.hasZ);
			break;
		case POLYLINE:
			geometry = new Polyline(from.hasM, from.hasZ);
			break;
		case POLYGON:
			geometry = new Polygon(from.hasM, from.hasZ);
			break;
		case MULTIPOINT:
			geometry = new MultiPoint(from.hasM, from.hasZ);
			break;
		default:
			geometry = new Rectangle(from.hasM, from.hasZ);
		}
		Shape to = shape(geometry);
		to.parts.clear();
		for (List<double[]> part : from.parts)
		{
			List<double[]> copy = new ArrayList<>();
			for (double[] p : part)
			{
				copy.add(p.clone());
			}
			to.parts.add(copy);
		}
		if (from.rect != null)
		{
			to.rect = from.rect.clone();
		}
		return geometry;
	}

	static Coordinate[] coordinates(List<double[]> part, boolean ring)
	{
		List<Coordinate> list = new ArrayList<>();
		for (double[] p : part)
		{
			list.add(new Coordinate(p[0], p[1]));
		}
		if (ring && !list.isEmpty() && !list.get(0).equals2D(list.get(list.size() - 1)))
		{
			list.add(list.get(0).copy());
		}
		return list.toArray(new Coordinate[0]);
	}

	public static org.locationtech.jts.geom.Geometry jts(Shape s)
	{
		switch (s.type)
		{
		case POINT:
			return GF.createPoint(coordinates(s.part(0), false)[0]);
		case MULTIPOINT:
			return GF.createMultiPointFromCoords(coordinates(s.part(0), false));
		case POLYLINE:
			LineString[] lines = new LineString[s.parts.size()];
			for (int i = 0; i < lines.length; i++)
			{
				Coordinate[] line = coordinates(s.parts.get(i), false);
				lines[i] = GF.createLineString(line.length == 1 ? new Coordinate[] { line[0], line[0] } : line);
			}
			return lines.length == 1 ? lines[0] : GF.createMultiLineString(lines);
		case POLYGON:
			// A ring inside an earlier outline is that outline's hole; any other ring is an outline of its own.
			List<LinearRing> outlines = new ArrayList<>();
			List<List<LinearRing>> holes = new ArrayList<>();
			for (List<double[]> part : s.parts)
			{
				LinearRing ring = GF.createLinearRing(coordinates(part, true));
				int outline = 0;
				while (outline < outlines.size() && !GF.createPolygon(outlines.get(outline)).covers(ring))
				{
					outline++;
				}
				if (outline == outlines.size())
				{
					outlines.add(ring);
					holes.add(new ArrayList<>());
				}
				else
				{
					holes.get(outline).add(ring);
				}
			}
			org.locationtech.jts.geom.Polygon[] polygons = new org.locationtech.jts.geom.Polygon[outlines.size()];
			for (int i = 0; i < polygons.length; i++)
			{
				polygons[i] = GF.createPolygon(outlines.get(i), holes.get(i).toArray(new LinearRing[0]));
			}
			return polygons.length == 1 ? polygons[0] : GF.createMultiPolygon(polygons);
		case COLLECTION:
			org.locationtech.jts.geom.Geometry[] pieces = new org.locationtech.jts.geom.Geometry[s.members.size()];
			for (int i = 0; i < pieces.length; i++)
			{
				pieces[i] = jts(s.members.get(i));
			}
			return GF.createGeometryCollection(pieces).union();
		default:
			return GF.toGeometry(new Envelope(s.rect[0], s.rect[2], s.rect[3], s.rect[1]));
		}
	}

	public static org.locationtech.jts.geom.Geometry jts(Geometry geometry)
	{
		return jts(shape(geometry));
	}

	static void addRing(Shape to, Coordinate[] ring)
	{
		List<double[]> part = to.part(to.parts.size());
		for (int i = 0; i < ring.length - 1; i++)
		{
			part.add(new double[] { ring[i].x, ring[i].y, 0, 0 });
		}
	}

	static void addRings(Shape to, org.locationtech.jts.geom.Polygon polygon)
	{
		addRing(to, polygon.getExteriorRing().getCoordinates());
		for (int i = 0; i < polygon.getNumInteriorRing(); i++)
		{
			addRing(to, polygon.getInteriorRingN(i).getCoordinates());
		}
	}

	/** The simple parts of a JTS result as project geometries. */
	static void project(org.locationtech.jts.geom.Geometry g, List<Geometry> out)
	{
		if (g.isEmpty())
		{
			return;
		}
		if (g.getNumGeometries() > 1 || g instanceof org.locationtech.jts.geom.GeometryCollection)
		{
			for (int i = 0; i < g.getNumGeometries(); i++)
			{
				project(g.getGeometryN(i), out);
			}
		}
		else if (g instanceof org.locationtech.jts.geom.Point)
		{
			out.add(new Point(g.getCoordinate().x, g.getCoordinate().y));
		}
		else if (g instanceof LineString)
		{
			Polyline line = new Polyline();
			for (Coordinate c : g.getCoordinates())
			{
				line.AddPoint(0, c.x, c.y);
			}
			out.add(line);
		}
		else
		{
			Polygon polygon = new Polygon();
			addRings(shape(polygon), (org.locationtech.jts.geom.Polygon) g);
			out.add(polygon);
		}
	}

	/** A collection whose native object holds the given project geometries as its members. */
	public static GeometryCollection collection(List<Geometry> geometries)
	{
		GeometryCollection collection = new GeometryCollection();
		Shape members = new Shape(COLLECTION, 0, 0);
		members.members.addAll(geometries);
		ReflectionHelpers.setField(collection, "mNative", Handles.put(members));
		return collection;
	}

	/** Every point of the shape, those of a collection's members included. */
	static List<double[]> points(Shape s)
	{
		List<double[]> all = new ArrayList<>();
		for (Geometry member : s.members)
		{
			all.addAll(points(shape(member)));
		}
		for (List<double[]> part : s.parts)
		{
			all.addAll(part);
		}
		return all;
	}

	/** The least and the greatest x, y, m and z of the points; all 0 when there are none. */
	static double[][] bounds(List<double[]> points)
	{
		double[] min = { 0, 0, 0, 0 };
		double[] max = { 0, 0, 0, 0 };
		boolean first = true;
		for (double[] p : points)
		{
			for (int i = 0; i < 4; i++)
			{
				min[i] = first ? p[i] : Math.min(min[i], p[i]);
				max[i] = first ? p[i] : Math.max(max[i], p[i]);
			}
			first = false;
		}
		return new double[][] { min, max };
	}

	static double[] point(Shape s, int part, int index)
	{
		return s.parts.get(part).get(index);
	}

	@Implements(value = Geometry.class, isInAndroidSdk = false)
	public static class ShadowGeometry
	{
		@Implementation
		protected static GeometryCollection intersection(Geometry geometry1, Geometry geometry2)
		{
			List<Geometry> out = new ArrayList<>();
			project(jts(geometry1).intersection(jts(geometry2)), out);
			return collection(out);
		}

		@Implementation
		protected static GeometryCollection union(Geometry geometry1, Geometry geometry2)
		{
			List<Geometry> out = new ArrayList<>();
			project(jts(geometry1).union(jts(geometry2)), out);
			return collection(out);
		}

		@Implementation
		protected static Geometry clone(int handle)
		{
			return make(shape(handle));
		}

		@Implementation
		protected static GeometryDefine getGeometryDefine(int handle)
		{
			Shape s = shape(handle);
			double[] min;
			double[] max;
			if (s.type == RECTANGLE)
			{
				min = new double[] { s.rect[0], s.rect[3], s.rect[4], s.rect[6] };
				max = new double[] { s.rect[2], s.rect[1], s.rect[5], s.rect[7] };
			}
			else
			{
				double[][] bounds = bounds(points(s));
				min = bounds[0];
				max = bounds[1];
			}
			GeometryDefine define = new GeometryDefine();
			ReflectionHelpers.setField(define, "mGeometryType", s.type);
			ReflectionHelpers.setField(define, "mHasM", s.hasM ? 1 : 0);
			ReflectionHelpers.setField(define, "mHasZ", s.hasZ ? 1 : 0);
			String[] names = { "X", "Y", "M", "Z" };
			for (int i = 0; i < 4; i++)
			{
				ReflectionHelpers.setField(define, "mMin" + names[i], min[i]);
				ReflectionHelpers.setField(define, "mMax" + names[i], max[i]);
			}
			return define;
		}

		@Implementation
		protected static int getSpatialRelation(Geometry geometry1, Geometry geometry2)
		{
			org.locationtech.jts.geom.Geometry a = jts(geometry1);
			org.locationtech.jts.geom.Geometry b = jts(geometry2);
			if (a.contains(b))
			{
				return 1;
			}
			if (b.contains(a))
			{
				return 2;
			}
			return a.intersects(b) ? 3 : 0;
		}

		@Implementation
		protected static int isContain(Geometry geometry1, Geometry geometry2)
		{
			return jts(geometry1).contains(jts(geometry2)) ? 1 : 0;
		}

		@Implementation
		protected static int isIntersect(Geometry geometry1, Geometry geometry2)
		{
			return jts(geometry1).intersects(jts(geometry2)) ? 1 : 0;
		}
	}

	@Implements(value = Point.class, isInAndroidSdk = false)
	public static class ShadowPoint
	{
		@Implementation
		protected static int ini(double x, double y, int hasm, int hasz)
		{
			int handle = put(POINT, hasm, hasz);
			shape(handle).part(0).add(new double[] { x, y, 0, 0 });
			return handle;
		}

		@Implementation
		protected static void set(int handle, double x, double y)
		{
			point(shape(handle), 0, 0)[0] = x;
			point(shape(handle), 0, 0)[1] = y;
		}

		@Implementation
		protected static void setM(int handle, double m)
		{
			point(shape(handle), 0, 0)[2] = m;
		}

		@Implementation
		protected static void setZ(int handle, double z)
		{
			point(shape(handle), 0, 0)[3] = z;
		}

		@Implementation
		protected static double getX(int handle)
		{
			return point(shape(handle), 0, 0)[0];
		}

		@Implementation
		protected static double getY(int handle)
		{
			return point(shape(handle), 0, 0)[1];
		}

		@Implementation
		protected static double getM(int handle)
		{
			return point(shape(handle), 0, 0)[2];
		}

		@Implementation
		protected static double getZ(int handle)
		{
			return point(shape(handle), 0, 0)[3];
		}

		@Implementation
		protected static double getPointMinDist(int handle, Geometry geo)
		{
			return jts(shape(handle)).distance(jts(geo));
		}

		@Implementation
		protected static Point getPointMinDistPoint(int handle, Geometry geo)
		{
			Coordinate nearest = DistanceOp.nearestPoints(jts(geo), jts(shape(handle)))[0];
			return new Point(nearest.x, nearest.y);
		}

		@Implementation
		protected static int onVector(int handle, double startx, double starty, double stopx, double stopy)
		{
			double[] p = point(shape(handle), 0, 0);
			return ShadowVector.getDist(p[0], p[1], startx, starty, stopx, stopy) < 1e-9 ? 1 : 0;
		}
	}

	@Implements(value = MultiPoint.class, isInAndroidSdk = false)
	public static class ShadowMultiPoint
	{
		@Implementation
		protected static int ini(int hasm, int hasz)
		{
			return put(MULTIPOINT, hasm, hasz);
		}

		@Implementation
		protected static void addPoint(int handle, double x, double y)
		{
			shape(handle).part(0).add(new double[] { x, y, 0, 0 });
		}

		@Implementation
		protected static void deletePoint(int handle, int point)
		{
			shape(handle).part(0).remove(point);
		}

		@Implementation
		protected static void set(int handle, int point, double x, double y)
		{
			ShadowPolyline.set(handle, 0, point, x, y);
		}

		@Implementation
		protected static void setM(int handle, int point, double m)
		{
			ShadowPolyline.setM(handle, 0, point, m);
		}

		@Implementation
		protected static void setZ(int handle, int point, double z)
		{
			ShadowPolyline.setZ(handle, 0, point, z);
		}

		@Implementation
		protected static double getX(int handle, int point)
		{
			return point(shape(handle), 0, point)[0];
		}

		@Implementation
		protected static double getY(int handle, int point)
		{
			return point(shape(handle), 0, point)[1];
		}

		@Implementation
		protected static double getM(int handle, int point)
		{
			return point(shape(handle), 0, point)[2];
		}

		@Implementation
		protected static double getZ(int handle, int point)
		{
			return point(shape(handle), 0, point)[3];
		}

		@Implementation
		protected static int getPointCount(int handle)
		{
			return shape(handle).part(0).size();
		}
	}

	/** The natives that Polyline and Polygon share: parts (segments or rings) of points. */
	@Implements(value = Polyline.class, isInAndroidSdk = false)
	public static class ShadowPolyline
	{
		@Implementation
		protected static int ini(int hasm, int hasz)
		{
			return put(POLYLINE, hasm, hasz);
		}

		@Implementation
		protected static void addPoint(int handle, int segment, double x, double y)
		{
			shape(handle).part(segment).add(new double[] { x, y, 0, 0 });
		}

		@Implementation
		protected static void insertPoint(int handle, int segment, int point, double x, double y)
		{
			shape(handle).part(segment).add(point, new double[] { x, y, 0, 0 });
		}

		@Implementation
		protected static void set(int handle, int segment, int point, double x, double y)
		{
			point(shape(handle), segment, point)[0] = x;
			point(shape(handle), segment, point)[1] = y;
		}

		@Implementation
		protected static void setM(int handle, int segment, int point, double m)
		{
			point(shape(handle), segment, point)[2] = m;
		}

		@Implementation
		protected static double setZ(int handle, int segment, int point, double z)
		{
			return point(shape(handle), segment, point)[3] = z;
		}

		@Implementation
		protected static double getX(int handle, int segment, int point)
		{
			return point(shape(handle), segment, point)[0];
		}

		@Implementation
		protected static double getY(int handle, int segment, int point)
		{
			return point(shape(handle), segment, point)[1];
		}

		@Implementation
		protected static double getM(int handle, int segment, int point)
		{
			return point(shape(handle), segment, point)[2];
		}

		@Implementation
		protected static double getZ(int handle, int segment, int point)
		{
			return point(shape(handle), segment, point)[3];
		}

		@Implementation
		protected static void deletePoint(int handle, int segment, int point)
		{
			shape(handle).parts.get(segment).remove(point);
		}

		@Implementation
		protected static void deleteSegment(int handle, int segment)
		{
			shape(handle).parts.remove(segment);
		}

		@Implementation
		protected static int getSegmentCount(int handle)
		{
			return shape(handle).parts.size();
		}

		@Implementation
		protected static int getPointCount(int handle, int segment)
		{
			return shape(handle).parts.get(segment).size();
		}

		@Implementation
		protected static double getLength(int handle)
		{
			return jts(shape(handle)).getLength();
		}
	}

	/** Robolectric looks only in the shadow class itself, so the shared natives are passed on here. */
	@Implements(value = Polygon.class, isInAndroidSdk = false)
	public static class ShadowPolygon
	{
		@Implementation
		protected static int ini(int hasm, int hasz)
		{
			return put(POLYGON, hasm, hasz);
		}

		@Implementation
		protected static void addPoint(int handle, int segment, double x, double y)
		{
			ShadowPolyline.addPoint(handle, segment, x, y);
		}

		@Implementation
		protected static void insertPoint(int handle, int segment, int point, double x, double y)
		{
			ShadowPolyline.insertPoint(handle, segment, point, x, y);
		}

		@Implementation
		protected static void set(int handle, int segment, int point, double x, double y)
		{
			ShadowPolyline.set(handle, segment, point, x, y);
		}

		@Implementation
		protected static void setM(int handle, int segment, int point, double m)
		{
			ShadowPolyline.setM(handle, segment, point, m);
		}

		@Implementation
		protected static double setZ(int handle, int segment, int point, double z)
		{
			return ShadowPolyline.setZ(handle, segment, point, z);
		}

		@Implementation
		protected static double getX(int handle, int segment, int point)
		{
			return ShadowPolyline.getX(handle, segment, point);
		}

		@Implementation
		protected static double getY(int handle, int segment, int point)
		{
			return ShadowPolyline.getY(handle, segment, point);
		}

		@Implementation
		protected static double getM(int handle, int segment, int point)
		{
			return ShadowPolyline.getM(handle, segment, point);
		}

		@Implementation
		protected static double getZ(int handle, int segment, int point)
		{
			return ShadowPolyline.getZ(handle, segment, point);
		}

		@Implementation
		protected static void deletePoint(int handle, int segment, int point)
		{
			ShadowPolyline.deletePoint(handle, segment, point);
		}

		@Implementation
		protected static void deleteSegment(int handle, int segment)
		{
			ShadowPolyline.deleteSegment(handle, segment);
		}

		@Implementation
		protected static int getSegmentCount(int handle)
		{
			return ShadowPolyline.getSegmentCount(handle);
		}

		@Implementation
		protected static int getPointCount(int handle, int segment)
		{
			return ShadowPolyline.getPointCount(handle, segment);
		}

		@Implementation
		protected static double area(int handle)
		{
			return jts(shape(handle)).getArea();
		}

		/** Reverses the ring when its signed (shoelace) area shows it runs anticlockwise. */
		@Implementation
		protected static void clockwise(int handle, int segment)
		{
			List<double[]> ring = shape(handle).parts.get(segment);
			double twice = 0;
			for (int i = 0; i < ring.size(); i++)
			{
				double[] a = ring.get(i);
				double[] b = ring.get((i + 1) % ring.size());
				twice += a[0] * b[1] - b[0] * a[1];
			}
			if (twice > 0)
			{
				java.util.Collections.reverse(ring);
			}
		}

		@Implementation
		protected static Polygon intersection(int handle, Polygon polygon)
		{
			org.locationtech.jts.geom.Geometry result = jts(shape(handle)).intersection(jts(polygon));
			Polygon out = new Polygon();
			for (int i = 0; i < result.getNumGeometries(); i++)
			{
				if (result.getGeometryN(i) instanceof org.locationtech.jts.geom.Polygon && !result.getGeometryN(i).isEmpty())
				{
					addRings(shape(out), (org.locationtech.jts.geom.Polygon) result.getGeometryN(i));
				}
			}
			return out;
		}

		/** The faces of the polygon's boundary noded with the line that lie inside the polygon. */
		@Implementation
		protected static GeometryCollection cutByPolyline(int handle, Polyline polyline)
		{
			org.locationtech.jts.geom.Geometry polygon = jts(shape(handle));
			Polygonizer polygonizer = new Polygonizer();
			polygonizer.add(polygon.getBoundary().union(jts(polyline)));
			List<Geometry> out = new ArrayList<>();
			for (java.lang.Object face : polygonizer.getPolygons())
			{
				org.locationtech.jts.geom.Polygon piece = (org.locationtech.jts.geom.Polygon) face;
				if (polygon.contains(piece.getInteriorPoint()))
				{
					project(piece, out);
				}
			}
			return collection(out);
		}
	}

	@Implements(value = Rectangle.class, isInAndroidSdk = false)
	public static class ShadowRectangle
	{
		static double[] rect(int handle)
		{
			return shape(handle).rect;
		}

		@Implementation
		protected static int ini(double left, double top, double right, double bottom, int hasm, int hasz)
		{
			int handle = put(RECTANGLE, hasm, hasz);
			shape(handle).rect = new double[] { left, top, right, bottom, 0, 0, 0, 0 };
			return handle;
		}

		@Implementation
		protected static void set(int handle, double left, double top, double right, double bottom)
		{
			System.arraycopy(new double[] { left, top, right, bottom }, 0, rect(handle), 0, 4);
		}

		@Implementation
		protected static void setM(int handle, double min, double max)
		{
			rect(handle)[4] = min;
			rect(handle)[5] = max;
		}

		@Implementation
		protected static void setZ(int handle, double min, double max)
		{
			rect(handle)[6] = min;
			rect(handle)[7] = max;
		}

		@Implementation
		protected static void setLeft(int handle, double left)
		{
			rect(handle)[0] = left;
		}

		@Implementation
		protected static void setTop(int handle, double top)
		{
			rect(handle)[1] = top;
		}

		@Implementation
		protected static void setRight(int handle, double right)
		{
			rect(handle)[2] = right;
		}

		@Implementation
		protected static void setBottom(int handle, double bottom)
		{
			rect(handle)[3] = bottom;
		}

		@Implementation
		protected static void setMinM(int handle, double m)
		{
			rect(handle)[4] = m;
		}

		@Implementation
		protected static void setMaxM(int handle, double m)
		{
			rect(handle)[5] = m;
		}

		@Implementation
		protected static void setMinZ(int handle, double z)
		{
			rect(handle)[6] = z;
		}

		@Implementation
		protected static void setMaxZ(int handle, double z)
		{
			rect(handle)[7] = z;
		}

		@Implementation
		protected static double getLeft(int handle)
		{
			return rect(handle)[0];
		}

		@Implementation
		protected static double getTop(int handle)
		{
			return rect(handle)[1];
		}

		@Implementation
		protected static double getRight(int handle)
		{
			return rect(handle)[2];
		}

		@Implementation
		protected static double getBottom(int handle)
		{
			return rect(handle)[3];
		}

		@Implementation
		protected static double getMinM(int handle)
		{
			return rect(handle)[4];
		}

		@Implementation
		protected static double getMaxM(int handle)
		{
			return rect(handle)[5];
		}

		@Implementation
		protected static double getMinZ(int handle)
		{
			return rect(handle)[6];
		}

		@Implementation
		protected static double getMaxZ(int handle)
		{
			return rect(handle)[7];
		}

		@Implementation
		protected static double getWidth(int handle)
		{
			return rect(handle)[2] - rect(handle)[0];
		}

		@Implementation
		protected static double getHeight(int handle)
		{
			return rect(handle)[1] - rect(handle)[3];
		}
	}

	@Implements(value = Vector.class, isInAndroidSdk = false)
	public static class ShadowVector
	{
		@Implementation
		protected static double getLength(double startx, double starty, double stopx, double stopy)
		{
			return Math.hypot(stopx - startx, stopy - starty);
		}

		@Implementation
		protected static double getDirection(double startx, double starty, double stopx, double stopy)
		{
			return Math.atan2(stopy - starty, stopx - startx);
		}

		@Implementation
		protected static Point intersect(double startx, double starty, double stopx, double stopy,
				double startx2, double starty2, double stopx2, double stopy2)
		{
			Coordinate[] a = { new Coordinate(startx, starty), new Coordinate(stopx, stopy) };
			Coordinate[] b = { new Coordinate(startx2, starty2), new Coordinate(stopx2, stopy2) };
			org.locationtech.jts.geom.Geometry meet = GF.createLineString(a).intersection(GF.createLineString(b));
			return meet.isEmpty() ? null : new Point(meet.getCoordinate().x, meet.getCoordinate().y);
		}

		/** The point of the segment nearest to (x, y). */
		static double[] nearest(double x, double y, double startx, double starty, double stopx, double stopy)
		{
			double dx = stopx - startx;
			double dy = stopy - starty;
			double length2 = dx * dx + dy * dy;
			double t = length2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - startx) * dx + (y - starty) * dy) / length2));
			return new double[] { startx + t * dx, starty + t * dy };
		}

		@Implementation
		protected static double getDist(double x, double y, double startx, double starty, double stopx, double stopy)
		{
			double[] p = nearest(x, y, startx, starty, stopx, stopy);
			return Math.hypot(x - p[0], y - p[1]);
		}

		@Implementation
		protected static Point getNearestPoint(double x, double y, double startx, double starty, double stopx, double stopy)
		{
			double[] p = nearest(x, y, startx, starty, stopx, stopy);
			return new Point(p[0], p[1]);
		}
	}
}
