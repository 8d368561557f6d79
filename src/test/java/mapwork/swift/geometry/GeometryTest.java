/*
 * Tests the geometry package through its public calls: shape editing, measures, spatial relations
 * and overlays. box builds rectangular polygons that most cases use. Multipart shapes are
 * addressed by part index, then point index. The expected areas, lengths and distances are small
 * hand-computed values, so every tolerance is tight.
 */
package mapwork.swift.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import mapwork.swift.geometry.Geometry.GeometrySpatialRelationType;
import mapwork.swift.geometry.GeometryDefine.KGeometryType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeometryTest
{
	/**
	 * The four corners go into part 0 counter-clockwise without repeating the first point, so area
	 * and relation calls must close the ring themselves.
	 */
	static Polygon box(double left, double bottom, double right, double top)
	{
		Polygon polygon = new Polygon();
		polygon.AddPoint(0, left, bottom);
		polygon.AddPoint(0, right, bottom);
		polygon.AddPoint(0, right, top);
		polygon.AddPoint(0, left, top);
		return polygon;
	}

	@Test
	public void shapesKeepWhatTheyAreGiven()
	{
		// The constructor flags are (hasM, hasZ).
		Point point = new Point(1, 2, true, true);
		point.SetM(3);
		point.SetZ(4);
		assertEquals(1, point.GetX(), 0);
		assertEquals(2, point.GetY(), 0);
		assertEquals(3, point.GetM(), 0);
		assertEquals(4, point.GetZ(), 0);
		point.Set(5, 6);
		assertEquals(6, point.GetY(), 0);
		assertEquals(0, new Point().GetX(), 0);

		MultiPoint multi = new MultiPoint(false, false);
		multi.AddPoint(1, 1);
		multi.AddPoint(2, 2);
		// Set(index, x, y) moves the second point to (7,8); deleting index 0 leaves it as the only
		// point.
		multi.Set(1, 7, 8);
		multi.DeletePoint(0);
		assertEquals(1, multi.GetPointCount());
		assertEquals(8, multi.GetY(0), 0);

		Polyline line = new Polyline();
		// Adding to part 1 first leaves part 0 empty.
		line.AddPoint(1, 0, 0);
		line.AddPoint(1, 2, 0);
		// InsertPoint(part, index, x, y) puts (1,5) between the two points of part 1.
		line.InsertPoint(1, 1, 1, 5);
		line.SetZ(1, 1, 9);
		assertEquals(2, line.GetSegmentCount());
		assertEquals(0, line.GetPointCount(0));
		assertEquals(3, line.GetPointCount(1));
		assertEquals(5, line.GetY(1, 1), 0);
		assertEquals(9, line.GetZ(1, 1), 0);
		// After deleting the middle point and the empty part 0, the old part 1 becomes part 0 with
		// (0,0) and (2,0).
		line.DeletePoint(1, 1);
		line.DeleteSegment(0);
		assertEquals(1, line.GetSegmentCount());
		assertEquals(2, line.GetX(0, 1), 0);

		Rectangle empty = new Rectangle();
		// A default rectangle has negative width.
		assertEquals(-1, empty.GetWidth(), 0);
		// The arguments are left, top, right and bottom plus the M and Z flags: width 5−1=4 and
		// height 10−2=8.
		Rectangle rect = new Rectangle(1, 10, 5, 2, true, false);
		assertEquals(4, rect.GetWidth(), 0);
		assertEquals(8, rect.GetHeight(), 0);
		rect.Set(0, 3, 4, 0);
		rect.SetM(1, 2);
		rect.SetMaxZ(7);
		assertEquals(3, rect.GetTop(), 0);
		assertEquals(2, rect.GetMaxM(), 0);
		assertEquals(7, rect.GetMaxZ(), 0);
	}

	@Test
	public void measures()
	{
		Polygon ring = box(0, 0, 4, 3);
		ring.AddPoint(1, 1, 1);
		ring.AddPoint(1, 2, 1);
		ring.AddPoint(1, 2, 2);
		ring.AddPoint(1, 1, 2);
		// The 4×3 outer ring minus the 1×1 inner part gives 12−1=11.
		assertEquals(11, ring.Area(), 1e-9);
		Polygon islands = box(0, 0, 1, 1);
		islands.AddPoint(1, 5, 5);
		islands.AddPoint(1, 6, 5);
		islands.AddPoint(1, 6, 6);
		// The triangle outside the unit box adds 0.5. Both extra parts run in the same direction
		// as their outer ring, so winding alone does not decide whether a part is subtracted.
		assertEquals(1.5, islands.Area(), 1e-9);
		Polygon u = new Polygon();
		double[] xy = { 0, 0, 3, 0, 3, 3, 2, 3, 2, 1, 1, 1, 1, 3, 0, 3 };
		for (int i = 0; i < xy.length; i += 2)
		{
			u.AddPoint(0, xy[i], xy[i + 1]);
		}
		// The strip y 2..2.5 crosses both arms of the U (x 0..1 and 2..3), giving two 1×0.5 pieces
		// with total area 1.
		Polygon arms = u.Intersection(box(-1, 2, 4, 2.5));
		assertEquals(2, arms.GetSegmentCount());
		assertEquals(1, arms.Area(), 1e-9);

		// ClockWise reorders part 0 from the same start (0,0), so (0,3) comes next.
		ring.ClockWise(0);
		assertEquals(0, ring.GetX(0, 0), 0);
		assertEquals(3, ring.GetY(0, 1), 0);

		Polyline line = new Polyline();
		line.AddPoint(0, 0, 0);
		line.AddPoint(0, 3, 4);
		line.AddPoint(1, 0, 0);
		line.AddPoint(1, 0, 2);
		// The length sums over parts: 5 for the 3-4-5 segment plus 2.
		assertEquals(7, line.GetLength(), 1e-9);
		Polyline dot = new Polyline();
		dot.AddPoint(0, 1, 1);
		assertEquals(0, dot.GetLength(), 0);
		// A one-point line has zero length, and distance to it is to that point: √(3²+4²)=5.
		assertEquals(5, new Point(4, 5).GetDist(dot), 1e-9);
		assertTrue(dot.IsIntersect(ring));

		Point outside = new Point(6, 1);
		// (6,1) is nearest the right edge x=4, at (4,1), a distance of 2.
		assertEquals(2, outside.GetDist(ring), 1e-9);
		Point nearest = outside.GetNearestPoint(ring);
		assertEquals(4, nearest.GetX(), 1e-9);
		assertEquals(1, nearest.GetY(), 1e-9);

		Vector v = new Vector(0, 0, 3, 4);
		assertEquals(5, v.GetLength(), 1e-9);
		assertEquals(Math.atan2(4, 3), v.GetDirection(), 1e-9);
		// (1.5,2) is the midpoint of (0,0)–(3,4), and (1,2) lies off that segment.
		assertTrue(new Point(1.5, 2).OnVector(v));
		assertFalse(new Point(1, 2).OnVector(v));
		// y=4x/3 meets y=4−4x/3 at x=1.5, y=2.
		Point cross = v.Intersect(new Vector(0, 4, 3, 0));
		assertEquals(1.5, cross.GetX(), 1e-9);
		assertEquals(2, cross.GetY(), 1e-9);
		// The lines would meet only beyond both segments, so the result is null.
		assertNull(v.Intersect(new Vector(10, 0, 10, 5)));
		Vector axis = new Vector(0, 0, 10, 0);
		// (4,3) projects inside the axis segment, so its distance is perpendicular: 3.
		assertEquals(3, axis.GetDist(4, 3), 1e-9);
		// (13,4) lies past the end, so distance and nearest point use the endpoint (10,0):
		// √(9+16)=5.
		assertEquals(5, axis.GetDist(13, 4), 1e-9);
		assertEquals(10, axis.GetNearestPoint(13, 4).GetX(), 1e-9);
	}

	@Test
	public void relationsAndOverlays()
	{
		Polygon big = box(0, 0, 10, 10);
		Polygon small = box(2, 2, 4, 4);
		Polygon shifted = box(5, 5, 15, 15);
		Polygon far = box(20, 20, 30, 30);
		assertTrue(big.IsContain(small));
		assertFalse(small.IsContain(big));
		assertTrue(big.IsIntersect(shifted));
		assertFalse(big.IsIntersect(far));
		assertEquals(GeometrySpatialRelationType.GSRTContain, big.GetSpatialRelation(small));
		assertEquals(GeometrySpatialRelationType.GSRTBeContained, small.GetSpatialRelation(big));
		assertEquals(GeometrySpatialRelationType.GSRTIntersect, big.GetSpatialRelation(shifted));
		assertEquals(GeometrySpatialRelationType.GSRTUnknown, big.GetSpatialRelation(far));

		// The overlap of the two boxes is 5..10 on each axis, area 25, which does not reach the
		// small box at 2..4.
		GeometryCollection common = Geometry.Intersection(big, shifted);
		assertEquals(5, common.GetGeometryDefine().GetMinX(), 0);
		assertEquals(10, common.GetGeometryDefine().GetMaxY(), 0);
		assertTrue(common.IsContain(box(6, 6, 9, 9)));
		assertFalse(common.IsIntersect(small));
		assertEquals(25, big.Intersection(shifted).Area(), 1e-9);
		// The union keeps both separate boxes, so a box spanning the gap between them is not
		// contained.
		GeometryCollection both = Geometry.Union(big, far);
		assertEquals(GeometrySpatialRelationType.GSRTContain, both.GetSpatialRelation(box(21, 21, 22, 22)));
		assertFalse(both.IsContain(box(9, 9, 21, 21)));
		// The clone keeps its bounds and relations after the original is destroyed.
		Geometry copied = both.Clone();
		both.Destory();
		assertTrue(copied instanceof GeometryCollection);
		assertEquals(30, copied.GetGeometryDefine().GetMaxX(), 0);
		assertTrue(copied.IsContain(small));

		Polyline cut = new Polyline();
		cut.AddPoint(0, 3, -1);
		cut.AddPoint(0, 3, 11);
		// Cutting along x=3 splits the box, yet the pieces together still contain a box that
		// crosses the cut.
		GeometryCollection pieces = big.CutByPolyline(cut);
		assertEquals(10, pieces.GetGeometryDefine().GetMaxX(), 0);
		assertTrue(pieces.IsContain(box(1, 1, 9, 9)));

		Geometry copy = small.Clone();
		assertTrue(copy instanceof Polygon);
		assertNotSame(small, copy);
		((Polygon) copy).Set(0, 0, 0, 0);
		assertEquals(2, small.GetX(0, 0), 0);

		small.Destory();
		// A second Destory on the same polygon is expected to pass without error.
		small.Destory();
	}

	@Test
	public void geometryDefineReportsTypeFlagsAndBounds()
	{
		Point point = new Point(1, 2, true, false);
		point.SetM(5);
		GeometryDefine define = point.GetGeometryDefine();
		assertEquals(KGeometryType.KGTPoint, define.GetGeometryType());
		assertTrue(define.GetHasM());
		assertFalse(define.GetHasZ());
		assertEquals(5, define.GetMaxM(), 0);

		GeometryDefine polygon = box(-1, -2, 3, 4).GetGeometryDefine();
		assertEquals(KGeometryType.KGTPolygon, polygon.GetGeometryType());
		assertEquals(-1, polygon.GetMinX(), 0);
		assertEquals(-2, polygon.GetMinY(), 0);
		assertEquals(3, polygon.GetMaxX(), 0);
		assertEquals(4, polygon.GetMaxY(), 0);

		assertEquals(KGeometryType.KGTPolyline, new Polyline().GetGeometryDefine().GetGeometryType());
		assertEquals(KGeometryType.KGTMultiPoint, new MultiPoint(false, false).GetGeometryDefine().GetGeometryType());
		// A rectangle's define reports its bounds from bottom 2 to top 9.
		GeometryDefine rect = new Rectangle(1, 9, 5, 2).GetGeometryDefine();
		assertEquals(KGeometryType.KGTRectangle, rect.GetGeometryType());
		assertEquals(2, rect.GetMinY(), 0);
		assertEquals(9, rect.GetMaxY(), 0);
	}
}
