/*
 * Checks the coordinate-system model end to end. Units, prime meridian, spheroid and datum values
 * are checked first, then combined into geographic and projected systems. Forward and inverse
 * projections are checked with unit conversion, geodetic and Cartesian conversion on the spheroid,
 * and four- and seven-parameter transforms. The seven-parameter factory is fitted from point
 * pairs, and WKT is written and parsed back. tm supplies the projection parameters shared by most
 * cases, and a shapefile directory under src/test/data provides a stored CRS.
 */
package mapwork.swift.coordinatesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import mapwork.swift.coordinatesystem.CoordinateReferenceSystem.CoordinateReferenceSystemType;
import mapwork.swift.coordinatesystem.ProjectedCoordinateSystem.ProjectedCoordinateSystemType;
import mapwork.swift.coordinatesystem.WktObject.WktObjectType;
import mapwork.swift.geometry.Point;
import mapwork.swift.system.DataSourceFactory;
import mapwork.swift.system.FeatureDataSet;
import mapwork.swift.system.Map;
import mapwork.swift.system.Parameters;
import mapwork.swift.system.data.DataString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoordinateSystemTest
{
	/**
	 * Builds the parameter list in this order, which is also the order the PARAMETER nodes appear
	 * in the WKT. No scale factor is included, so any scaling comes from the projection class
	 * itself.
	 */
	static ProjectedCoordinateSystemParameter[] tm(double centralMeridian, double falseEasting)
	{
		return new ProjectedCoordinateSystemParameter[] {
				new ProjectedCoordinateSystemParameter("Central_Meridian", centralMeridian),
				new ProjectedCoordinateSystemParameter("latitude_of_origin", 0),
				new ProjectedCoordinateSystemParameter("false_easting", falseEasting),
				new ProjectedCoordinateSystemParameter("false_northing", 0) };
	}

	@Test
	public void describeACrs()
	{
		AngularUnit degree = new AngularUnit();
		assertEquals("degree", degree.GetName());
		// One degree is π/180 radians.
		assertEquals(Math.PI / 180, degree.GetRadiansPerUnit(), 1e-15);
		assertEquals(1, new LinearUnit().GetMetersPerUnit(), 0);
		assertEquals(0.3048, new LinearUnit("foot", 0.3048).GetMetersPerUnit(), 0);
		assertEquals("Greenwich", new PrimeMeridian().GetName());
		assertEquals(2.33722917, new PrimeMeridian("Paris", 2.33722917).GetLongitude(), 0);

		Spheroid wgs84 = new Spheroid();
		assertEquals(6378137, wgs84.GetSemimajorAxis(), 0);
		assertEquals(298.257223563, wgs84.GetInverseFlattening(), 0);
		// The semiminor axis is a(1−1/f) = 6378137·(1−1/298.257223563) ≈ 6356752.314.
		assertEquals(6356752.314245, wgs84.GetSemiminorAxis(), 1e-6);
		// The first eccentricity squared is 2f−f², and the second is e²/(1−e²).
		assertEquals(0.00669437999014, wgs84.GetFirstE2(), 1e-14);
		assertEquals(0.00673949674228, wgs84.GetSecondE2(), 1e-14);
		Spheroid krassowsky = new Spheroid("Krassowsky_1940", 6378245, 298.3);
		Datum beijing = new Datum("Beijing_1954", krassowsky);
		assertSame(krassowsky, beijing.GetSpheroid());
		assertEquals(6378137, new Datum().GetSpheroid().GetSemimajorAxis(), 0);

		GeographicCoordinateSystem gcs = new GeographicCoordinateSystem();
		assertEquals("WGS 84", gcs.GetName());
		assertEquals("Greenwich", gcs.GetPrimeMeridian().GetName());
		assertEquals("degree", gcs.GetAngularUnit().GetName());
		assertEquals(CoordinateReferenceSystemType.CRSTGCS, gcs.GetType());
		assertEquals(WktObjectType.WOTCoordinateReferenceSystem, gcs.GetWktObjectType());
		assertEquals(WktObjectType.WOTAngularUnit, degree.GetWktObjectType());
		assertEquals(WktObjectType.WOTLinearUnit, new LinearUnit().GetWktObjectType());
		assertEquals(WktObjectType.WOTPrimeMeridian, new PrimeMeridian().GetWktObjectType());
		assertEquals(WktObjectType.WOTSpheroid, wgs84.GetWktObjectType());
		assertEquals(WktObjectType.WOTDatum, beijing.GetWktObjectType());
		ProjectedCoordinateSystemParameter parameter = new ProjectedCoordinateSystemParameter("scale_factor", 0.9996);
		assertEquals(0.9996, parameter.GetValue(), 0);
		assertEquals(WktObjectType.WOTProjectedParameter, parameter.GetWktObjectType());

		Map map = new Map();
		// SetCoordinateReferenceSystem returns the system it was given.
		assertSame(gcs, map.SetCoordinateReferenceSystem(gcs));
		assertSame(gcs, map.GetCoordinateReferenceSystem());
		Parameters parameters = Parameters.CreateParameters();
		parameters.AddAttribute("DRIVER", new DataString("SHAPE"));
		// The directory is resolved against the working directory. The cities data set carries a
		// stored WGS 84 system, while parcels has none and yields null.
		parameters.AddAttribute("DIR", new DataString(new File("src/test/data").getAbsolutePath()));
		FeatureDataSet cities = (FeatureDataSet) new DataSourceFactory().CreateDataSource(parameters).OpenDataSet("cities");
		GeographicCoordinateSystem read = (GeographicCoordinateSystem) cities.GetCoordinateReferenceSystem();
		assertEquals("WGS 84", read.GetName());
		assertEquals(298.257223563, read.GetDatum().GetSpheroid().GetInverseFlattening(), 0);
		assertNull(((FeatureDataSet) new DataSourceFactory().CreateDataSource(parameters).OpenDataSet("parcels"))
				.GetCoordinateReferenceSystem());
	}

	@Test
	public void projectAndConvert()
	{
		GeographicCoordinateSystem gcs = new GeographicCoordinateSystem();
		AngularUnit degree = new AngularUnit();
		LinearUnit metre = new LinearUnit();
		GaussKruGerProjection gk = new GaussKruGerProjection("GK zone 20", gcs, "Gauss_Kruger", tm(117, 500000), 4, metre);
		UTMProjection utm = new UTMProjection("UTM zone 50N", gcs, "Transverse_Mercator", tm(117, 500000), 4, metre);
		assertEquals(ProjectedCoordinateSystemType.PCSTGUASS, gk.GetProjectedType());
		assertEquals(ProjectedCoordinateSystemType.PCSTUTM, utm.GetProjectedType());
		assertEquals(CoordinateReferenceSystemType.CRSTPCS, utm.GetType());
		assertSame(metre, gk.GetLinearUnit());
		assertSame(gcs, gk.GetGeographicCoordinateSystem());

		// A point on the central meridian at the equator maps to (false easting, 0).
		Point origin = gk.ProjCal(new Point(117, 0), degree, metre);
		assertEquals(500000, origin.GetX(), 1e-6);
		assertEquals(0, origin.GetY(), 1e-6);
		Point plane = gk.ProjCal(new Point(118.5, 39.5), degree, metre);
		// Projecting forward and then back recovers the degrees within 1e-8.
		Point back = gk.ProjInvCal(plane, metre, degree);
		assertEquals(118.5, back.GetX(), 1e-8);
		assertEquals(39.5, back.GetY(), 1e-8);
		Point scaled = utm.ProjCal(new Point(118.5, 39.5), degree, metre);
		// UTM equals Gauss-Krüger scaled by 0.9996 about the false easting. This holds although tm
		// passes no scale factor, so UTMProjection applies it itself.
		assertEquals(0.9996 * (plane.GetX() - 500000), scaled.GetX() - 500000, 1e-3);
		assertEquals(0.9996 * plane.GetY(), scaled.GetY(), 1e-3);

		// A grad is π/200 radians, so dividing degrees by 0.9 gives grads, and 130 grads is the
		// same 117° meridian.
		AngularUnit grad = new AngularUnit("grad", Math.PI / 200);
		GeographicCoordinateSystem grads = new GeographicCoordinateSystem("grads", new Datum(), new PrimeMeridian(), grad);
		LinearUnit foot = new LinearUnit("foot", 0.3048);
		// The false easting is given in feet, 500000/0.3048, so this system is the metre one
		// expressed in feet.
		GaussKruGerProjection feet = new GaussKruGerProjection("feet", grads, "Gauss_Kruger", tm(130, 500000 / 0.3048), 4, foot);
		// Input in grads gives output in feet, equal to the metre result divided by 0.3048.
		Point inFeet = feet.ProjCal(new Point(118.5 / 0.9, 39.5 / 0.9), grad, foot);
		assertEquals(plane.GetX() / 0.3048, inFeet.GetX(), 1e-3);
		assertEquals(plane.GetY() / 0.3048, inFeet.GetY(), 1e-3);
		// ProjCal converts from the units it is given, so passing degrees and metres yields the
		// metre result from the same system.
		Point inMetres = feet.ProjCal(new Point(118.5, 39.5), degree, metre);
		assertEquals(plane.GetX(), inMetres.GetX(), 1e-3);
		assertEquals(118.5, feet.ProjInvCal(inMetres, metre, degree).GetX(), 1e-8);

		Spheroid wgs84 = new Spheroid();
		// The Point constructor flags are (hasM, hasZ). ToRightAngle turns longitude and latitude
		// into Cartesian XYZ: longitude 90° on the equator gives y=a, and the pole gives z=b.
		Point equator = wgs84.ToRightAngle(new Point(90, 0, false, true));
		assertEquals(0, equator.GetX(), 1e-6);
		assertEquals(6378137, equator.GetY(), 1e-6);
		Point pole = wgs84.ToRightAngle(new Point(0, 90, false, true));
		assertEquals(6356752.314245, pole.GetZ(), 1e-6);
		Point high = new Point(118.5, 39.5, false, true);
		high.SetZ(1200);
		// The round trip through Cartesian coordinates keeps a 1200 m height within 1e-4.
		Point earth = wgs84.ToEarth(wgs84.ToRightAngle(high));
		assertEquals(118.5, earth.GetX(), 1e-9);
		assertEquals(39.5, earth.GetY(), 1e-9);
		assertEquals(1200, earth.GetZ(), 1e-4);
	}

	@Test
	public void transforms()
	{
		Point moved = new CoordinateTransForm4(10, 20, Math.PI / 2, 1).TransForm(new Point(1, 0));
		assertEquals(10, moved.GetX(), 1e-9);
		assertEquals(22, moved.GetY(), 1e-9);

		CoordinateTransForm7 known = new CoordinateTransForm7(-15, 120, 80, 2e-5, -1e-5, 3e-5, 4e-6);
		assertEquals(-15, known.GetX(), 0);
		assertEquals(120, known.GetY(), 0);
		assertEquals(80, known.GetZ(), 0);
		assertEquals(2e-5, known.GetRX(), 0);
		assertEquals(-1e-5, known.GetRY(), 0);
		assertEquals(3e-5, known.GetRZ(), 0);
		assertEquals(4e-6, known.GetK(), 0);
		Point source = new Point(1000, 0, false, true);
		Point target = known.TransForm(source);
		// With only x=1000 non-zero, every term is scaled by (1+K); RZ carries x into Y, and RY
		// carries x into Z with the opposite sign.
		assertEquals(-15 + 1000 * (1 + 4e-6), target.GetX(), 1e-9);
		assertEquals(120 + 1000 * (1 + 4e-6) * 3e-5, target.GetY(), 1e-9);
		assertEquals(80 + 1000 * (1 + 4e-6) * 1e-5, target.GetZ(), 1e-9);

		CoordinateTransform7Factory factory = new CoordinateTransform7Factory();
		double[][] points = { { -2148744, 4426641, 4044656 }, { -2160000, 4400000, 4070000 }, { -2100000, 4450000, 4030000 },
				{ -2130000, 4420000, 4060000 } };
		// The pairs come from the known transform, so a correct fit must recover its parameters.
		for (int i = 0; i < 2; i++)
		{
			Point p = new Point(points[i][0], points[i][1], false, true);
			p.SetZ(points[i][2]);
			Point q = known.TransForm(p);
			factory.Add(p.GetX(), p.GetY(), p.GetZ(), q.GetX(), q.GetY(), q.GetZ());
		}
		// Two pairs give six coordinate equations for seven unknowns, and Produce returns null.
		assertNull(factory.Produce());
		for (int i = 2; i < points.length; i++)
		{
			Point p = new Point(points[i][0], points[i][1], false, true);
			p.SetZ(points[i][2]);
			Point q = known.TransForm(p);
			factory.Add(p.GetX(), p.GetY(), p.GetZ(), q.GetX(), q.GetY(), q.GetZ());
		}
		CoordinateTransForm7 fitted = factory.Produce();
		assertEquals(-15, fitted.GetX(), 1e-3);
		assertEquals(80, fitted.GetZ(), 1e-3);
		assertEquals(3e-5, fitted.GetRZ(), 1e-10);
		assertEquals(4e-6, fitted.GetK(), 1e-10);
		// Reset drops the collected pairs, so Produce is null again.
		factory.Reset();
		assertNull(factory.Produce());
	}

	@Test
	public void wktRoundTrips()
	{
		Spheroid krassowsky = new Spheroid("Krassowsky_1940", 6378245, 298.3);
		// Whole numbers are written without a decimal point.
		assertEquals("SPHEROID[\"Krassowsky_1940\",6378245,298.3]", krassowsky.ToWKT());
		GeographicCoordinateSystem gcs = new GeographicCoordinateSystem("Beijing 1954", new Datum("D_Beijing_1954", krassowsky),
				new PrimeMeridian(), new AngularUnit("grad", Math.PI / 200));
		UTMProjection utm = new UTMProjection("UTM 50N", gcs, "Transverse_Mercator", tm(117, 500000), 4, new LinearUnit("foot", 0.3048));
		String wkt = utm.ToWKT();
		// A projected system nests its GEOGCS with DATUM and SPHEROID, then adds PROJECTION, the
		// parameters in list order, and its linear unit.
		assertTrue(wkt, wkt.startsWith("PROJCS[\"UTM 50N\",GEOGCS[\"Beijing 1954\",DATUM[\"D_Beijing_1954\",SPHEROID["));
		assertTrue(wkt, wkt.endsWith(",PROJECTION[\"Transverse_Mercator\"],PARAMETER[\"Central_Meridian\",117],"
				+ "PARAMETER[\"latitude_of_origin\",0],PARAMETER[\"false_easting\",500000],PARAMETER[\"false_northing\",0],"
				+ "UNIT[\"foot\",0.3048]]"));
		// FromWKT picks the class from the text; a Transverse_Mercator projection comes back as
		// UTMProjection.
		WktObject read = WktObject.FromWKT(wkt);
		assertTrue(read instanceof UTMProjection);
		assertEquals(wkt, read.ToWKT());
		assertEquals(Math.PI / 200, ((UTMProjection) read).GetGeographicCoordinateSystem().GetAngularUnit().GetRadiansPerUnit(), 0);

		GaussKruGerProjection gk = new GaussKruGerProjection("GK", gcs, "Gauss_Kruger", tm(117, 500000), 4, new LinearUnit());
		assertTrue(WktObject.FromWKT(gk.ToWKT()) instanceof GaussKruGerProjection);
		// Each kind of object must parse back to the same class and write the same text.
		for (WktObject object : new WktObject[] { gcs, krassowsky, new Datum(), new PrimeMeridian("Paris", 2.5),
				new AngularUnit(), new LinearUnit("foot", 0.3048), new ProjectedCoordinateSystemParameter("scale_factor", 1) })
		{
			WktObject again = WktObject.FromWKT(object.ToWKT());
			assertEquals(object.getClass(), again.getClass());
			assertEquals(object.ToWKT(), again.ToWKT());
		}
		// Truncated text, non-WKT text and trailing characters each give null.
		assertNull(WktObject.FromWKT("GEOGCS[\"broken\""));
		assertNull(WktObject.FromWKT("not wkt"));
		assertNull(WktObject.FromWKT("SPHEROID[\"a\",1,2] trailing"));

		// This external WKT adds AUTHORITY and AXIS nodes, a lower-case central_meridian and an
		// explicit scale_factor, and it still parses as UTM.
		WktObject zone50 = CoordinateReferenceSystem.FromWKT("PROJCS[\"WGS 84 / UTM zone 50N\",GEOGCS[\"WGS 84\","
				+ "DATUM[\"WGS_1984\",SPHEROID[\"WGS 84\",6378137,298.257223563,AUTHORITY[\"EPSG\",\"7030\"]]],"
				+ "PRIMEM[\"Greenwich\",0],UNIT[\"degree\",0.0174532925199433]],PROJECTION[\"Transverse_Mercator\"],"
				+ "PARAMETER[\"central_meridian\",117],PARAMETER[\"scale_factor\",0.9996],PARAMETER[\"false_easting\",500000],"
				+ "UNIT[\"metre\",1],AXIS[\"Easting\",EAST],AXIS[\"Northing\",NORTH]]");
		Point projected = ((UTMProjection) zone50).ProjCal(new Point(117, 39), new AngularUnit(), new LinearUnit());
		// On the central meridian, x is the false easting and y is the scaled meridian distance to
		// 39°.
		assertEquals(500000, projected.GetX(), 1e-6);
		assertEquals(4316776.58, projected.GetY(), 0.01);
	}
}
