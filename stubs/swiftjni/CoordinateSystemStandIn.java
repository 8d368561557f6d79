/*
 * Stand-in for the native engine SwiftJni, which can't be had here: the natives of
 * mapwork.swift.coordinatesystem. Each object keeps its name and values (a part is the Java object
 * itself); Gauss-Kruger and UTM project with proj4j's Transverse Mercator on their spheroid, the
 * seven-parameter fit is a least-squares solve through commons-math3, and WKT is written and read
 * in the standard form (UNIT, SPHEROID, DATUM, PRIMEM, GEOGCS, PROJCS with PROJECTION and PARAMETER).
 */
package swiftjni;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mapwork.swift.coordinatesystem.AngularUnit;
import mapwork.swift.coordinatesystem.CoordinateReferenceSystem;
import mapwork.swift.coordinatesystem.CoordinateTransForm4;
import mapwork.swift.coordinatesystem.CoordinateTransForm7;
import mapwork.swift.coordinatesystem.CoordinateTransform7Factory;
import mapwork.swift.coordinatesystem.Datum;
import mapwork.swift.coordinatesystem.GaussKruGerProjection;
import mapwork.swift.coordinatesystem.GeographicCoordinateSystem;
import mapwork.swift.coordinatesystem.LinearUnit;
import mapwork.swift.coordinatesystem.PrimeMeridian;
import mapwork.swift.coordinatesystem.ProjectedCoordinateSystem;
import mapwork.swift.coordinatesystem.ProjectedCoordinateSystemParameter;
import mapwork.swift.coordinatesystem.Spheroid;
import mapwork.swift.coordinatesystem.UTMProjection;
import mapwork.swift.coordinatesystem.WktObject;
import mapwork.swift.geometry.Point;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.QRDecomposition;
import org.apache.commons.math3.linear.RealVector;
import org.locationtech.proj4j.ProjCoordinate;
import org.locationtech.proj4j.datum.Ellipsoid;
import org.locationtech.proj4j.proj.TransverseMercatorProjection;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class CoordinateSystemStandIn
{
	static int put(String kind, String name, java.lang.Object... namesAndValues)
	{
		java.lang.Object[] all = new java.lang.Object[namesAndValues.length + 4];
		all[0] = "kind";
		all[1] = kind;
		all[2] = "name";
		all[3] = name;
		System.arraycopy(namesAndValues, 0, all, 4, namesAndValues.length);
		return Draw2dStandIn.put(all);
	}

	static <T> T get(int handle, String name)
	{
		return Draw2dStandIn.get(handle, name);
	}

	static <T> T of(java.lang.Object owner, String name)
	{
		return Draw2dStandIn.of(owner, name);
	}

	static double radians(AngularUnit unit)
	{
		return unit.GetRadiansPerUnit();
	}

	static Point point(double x, double y, double z)
	{
		Point point = new Point(x, y, false, true);
		point.SetZ(z);
		return point;
	}

	/** Transverse Mercator on the system's spheroid, from its parameters (names compared ignoring case). */
	static TransverseMercatorProjection projection(int handle)
	{
		GeographicCoordinateSystem gcs = get(handle, "gcs");
		Spheroid spheroid = gcs.GetDatum().GetSpheroid();
		double degrees = Math.toDegrees(radians(gcs.GetAngularUnit()));
		double metres = Draw2dStandIn.<LinearUnit>get(handle, "unit").GetMetersPerUnit();
		double centralMeridian = 0, latitudeOfOrigin = 0, falseEasting = 0, falseNorthing = 0;
		double scale = Draw2dStandIn.<Boolean>get(handle, "utm") ? 0.9996 : 1;
		for (ProjectedCoordinateSystemParameter parameter : Draw2dStandIn.<List<ProjectedCoordinateSystemParameter>>get(handle, "parameters"))
		{
			switch (parameter.GetName().toLowerCase(Locale.ROOT))
			{
			case "central_meridian":
				centralMeridian = parameter.GetValue() * degrees;
				break;
			case "latitude_of_origin":
				latitudeOfOrigin = parameter.GetValue() * degrees;
				break;
			case "scale_factor":
				scale = parameter.GetValue();
				break;
			case "false_easting":
				falseEasting = parameter.GetValue() * metres;
				break;
			case "false_northing":
				falseNorthing = parameter.GetValue() * metres;
				break;
			default:
				break;
			}
		}
		TransverseMercatorProjection tm = new TransverseMercatorProjection();
		double rf = spheroid.GetInverseFlattening();
		tm.setEllipsoid(rf == 0 ? new Ellipsoid(spheroid.GetName(), spheroid.GetSemimajorAxis(), spheroid.GetSemimajorAxis(), 0, spheroid.GetName())
				: new Ellipsoid(spheroid.GetName(), spheroid.GetSemimajorAxis(), 0, rf, spheroid.GetName()));
		tm.setProjectionLongitudeDegrees(centralMeridian);
		tm.setProjectionLatitudeDegrees(latitudeOfOrigin);
		tm.setScaleFactor(scale);
		tm.setFalseEasting(falseEasting);
		tm.setFalseNorthing(falseNorthing);
		tm.initialize();
		return tm;
	}

	static String number(double value)
	{
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	static String wkt(WktObject object)
	{
		return object.ToWKT();
	}

	/** The WKT of the object under handle. */
	static String toWkt(int handle)
	{
		String name = "\"" + get(handle, "name") + "\"";
		switch (Draw2dStandIn.<String>get(handle, "kind"))
		{
		case "angular":
			return "UNIT[" + name + "," + number(get(handle, "radians")) + "]";
		case "linear":
			return "UNIT[" + name + "," + number(get(handle, "metres")) + "]";
		case "primem":
			return "PRIMEM[" + name + "," + number(get(handle, "longitude")) + "]";
		case "spheroid":
			return "SPHEROID[" + name + "," + number(get(handle, "a")) + "," + number(get(handle, "rf")) + "]";
		case "datum":
			return "DATUM[" + name + "," + wkt(get(handle, "spheroid")) + "]";
		case "parameter":
			return "PARAMETER[" + name + "," + number(get(handle, "value")) + "]";
		case "gcs":
			return "GEOGCS[" + name + "," + wkt(get(handle, "datum")) + "," + wkt(get(handle, "primem")) + ","
					+ wkt(get(handle, "unit")) + "]";
		default:
			StringBuilder pcs = new StringBuilder("PROJCS[" + name + "," + wkt(get(handle, "gcs")) + ",PROJECTION[\""
					+ get(handle, "projection") + "\"]");
			for (ProjectedCoordinateSystemParameter parameter : Draw2dStandIn.<List<ProjectedCoordinateSystemParameter>>get(handle, "parameters"))
			{
				pcs.append(',').append(parameter.ToWKT());
			}
			return pcs.append(',').append(wkt(get(handle, "unit"))).append(']').toString();
		}
	}

	/** A WKT node: its keyword, then its quoted name, numbers, bare words and child nodes in order. */
	static class Node
	{
		String keyword;
		final List<java.lang.Object> items = new ArrayList<>();

		String text(int index)
		{
			return (String) items.get(index);
		}

		double number(int index)
		{
			return (Double) items.get(index);
		}

		Node child(String keyword)
		{
			for (java.lang.Object item : items)
			{
				if (item instanceof Node && ((Node) item).keyword.equals(keyword))
				{
					return (Node) item;
				}
			}
			return null;
		}
	}

	static Node parse(String wkt, int[] at)
	{
		Node node = new Node();
		int open = wkt.indexOf('[', at[0]);
		node.keyword = wkt.substring(at[0], open).trim().toUpperCase(Locale.ROOT);
		at[0] = open + 1;
		while (true)
		{
			while (Character.isWhitespace(wkt.charAt(at[0])))
			{
				at[0]++;
			}
			char c = wkt.charAt(at[0]);
			if (c == '"')
			{
				int close = wkt.indexOf('"', at[0] + 1);
				node.items.add(wkt.substring(at[0] + 1, close));
				at[0] = close + 1;
			}
			else if (Character.isLetter(c))
			{
				// A word followed by '[' starts a node; a bare word, such as an axis direction, is a value.
				int end = at[0];
				while (",]".indexOf(wkt.charAt(end)) < 0 && wkt.charAt(end) != '[')
				{
					end++;
				}
				if (wkt.charAt(end) == '[')
				{
					node.items.add(parse(wkt, at));
				}
				else
				{
					node.items.add(wkt.substring(at[0], end).trim());
					at[0] = end;
				}
			}
			else
			{
				int end = at[0];
				while (",]".indexOf(wkt.charAt(end)) < 0)
				{
					end++;
				}
				node.items.add(Double.valueOf(wkt.substring(at[0], end).trim()));
				at[0] = end;
			}
			while (Character.isWhitespace(wkt.charAt(at[0])))
			{
				at[0]++;
			}
			if (wkt.charAt(at[0]++) == ']')
			{
				return node;
			}
		}
	}

	static final String ANGULAR = "(?i).*(degree|radian|grad|gon|minute|second).*";

	static WktObject build(Node node, boolean angular)
	{
		switch (node.keyword)
		{
		case "UNIT":
			return angular ? new AngularUnit(node.text(0), node.number(1)) : new LinearUnit(node.text(0), node.number(1));
		case "PRIMEM":
			return new PrimeMeridian(node.text(0), node.number(1));
		case "SPHEROID":
			return new Spheroid(node.text(0), node.number(1), node.number(2));
		case "DATUM":
			return new Datum(node.text(0), (Spheroid) build(node.child("SPHEROID"), false));
		case "PARAMETER":
			return new ProjectedCoordinateSystemParameter(node.text(0), node.number(1));
		case "GEOGCS":
			return new GeographicCoordinateSystem(node.text(0), (Datum) build(node.child("DATUM"), false),
					(PrimeMeridian) build(node.child("PRIMEM"), false), (AngularUnit) build(node.child("UNIT"), true));
		case "PROJCS":
			List<ProjectedCoordinateSystemParameter> parameters = new ArrayList<>();
			for (java.lang.Object item : node.items)
			{
				if (item instanceof Node && ((Node) item).keyword.equals("PARAMETER"))
				{
					parameters.add((ProjectedCoordinateSystemParameter) build((Node) item, false));
				}
			}
			GeographicCoordinateSystem gcs = (GeographicCoordinateSystem) build(node.child("GEOGCS"), true);
			String projection = node.child("PROJECTION").text(0);
			ProjectedCoordinateSystemParameter[] array = parameters.toArray(new ProjectedCoordinateSystemParameter[0]);
			LinearUnit unit = (LinearUnit) build(node.child("UNIT"), false);
			return (node.text(0) + projection).toUpperCase(Locale.ROOT).contains("UTM")
					? new UTMProjection(node.text(0), gcs, projection, array, array.length, unit)
					: new GaussKruGerProjection(node.text(0), gcs, projection, array, array.length, unit);
		default:
			throw new IllegalArgumentException(node.keyword);
		}
	}

	/** The object that WKT text describes, or null for text it can't read. */
	public static WktObject read(String wkt)
	{
		try
		{
			int[] at = { 0 };
			Node node = parse(wkt.trim(), at);
			if (at[0] != wkt.trim().length())
			{
				return null;
			}
			return build(node, node.keyword.equals("UNIT") && node.text(0).matches(ANGULAR));
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	/** The CRS that WKT text describes, or null for text it can't read. */
	public static CoordinateReferenceSystem fromWkt(String wkt)
	{
		WktObject object = read(wkt);
		return object instanceof CoordinateReferenceSystem ? (CoordinateReferenceSystem) object : null;
	}

	@Implements(value = WktObject.class, isInAndroidSdk = false)
	public static class ShadowWktObject
	{
		@Implementation
		protected static String getName(int n)
		{
			return get(n, "name");
		}

		@Implementation
		protected static String toWKT(int n)
		{
			return toWkt(n);
		}

		@Implementation
		protected static WktObject fromWKT(String wkt)
		{
			return read(wkt);
		}
	}

	@Implements(value = AngularUnit.class, isInAndroidSdk = false)
	public static class ShadowAngularUnit
	{
		@Implementation
		protected static int initHandle()
		{
			return initHandle1("degree", Math.PI / 180);
		}

		@Implementation
		protected static int initHandle1(String name, double radians_per_unit)
		{
			return put("angular", name, "radians", radians_per_unit);
		}

		@Implementation
		protected static double getRadiansPerUnit(int n)
		{
			return get(n, "radians");
		}
	}

	@Implements(value = LinearUnit.class, isInAndroidSdk = false)
	public static class ShadowLinearUnit
	{
		@Implementation
		protected static int initHandle()
		{
			return initHandle1("metre", 1);
		}

		@Implementation
		protected static int initHandle1(String name, double meters_per_unit)
		{
			return put("linear", name, "metres", meters_per_unit);
		}

		@Implementation
		protected static double getMetersPerUnit(int n)
		{
			return get(n, "metres");
		}
	}

	@Implements(value = PrimeMeridian.class, isInAndroidSdk = false)
	public static class ShadowPrimeMeridian
	{
		@Implementation
		protected static int initHandle()
		{
			return initHandle1("Greenwich", 0);
		}

		@Implementation
		protected static int initHandle1(String name, double longitude)
		{
			return put("primem", name, "longitude", longitude);
		}

		@Implementation
		protected static double getLongitude(int n)
		{
			return get(n, "longitude");
		}
	}

	@Implements(value = ProjectedCoordinateSystemParameter.class, isInAndroidSdk = false)
	public static class ShadowProjectedCoordinateSystemParameter
	{
		@Implementation
		protected static int initHandle(String name, double v)
		{
			return put("parameter", name, "value", v);
		}

		@Implementation
		protected static double getValue(int n)
		{
			return get(n, "value");
		}
	}

	/** An ellipsoid from its semi-major axis and inverse flattening (0 for a sphere). */
	@Implements(value = Spheroid.class, isInAndroidSdk = false)
	public static class ShadowSpheroid
	{
		@Implementation
		protected static int initHandle()
		{
			return initHandle1("WGS 84", 6378137, 298.257223563);
		}

		@Implementation
		protected static int initHandle1(String name, double semimajor_axis, double inverse_flattening)
		{
			return put("spheroid", name, "a", semimajor_axis, "rf", inverse_flattening);
		}

		@Implementation
		protected static double getSemimajorAxis(int n)
		{
			return get(n, "a");
		}

		@Implementation
		protected static double getSemiminorAxis(int n)
		{
			double rf = get(n, "rf");
			return rf == 0 ? getSemimajorAxis(n) : getSemimajorAxis(n) * (1 - 1 / rf);
		}

		@Implementation
		protected static double getInverseFlattening(int n)
		{
			return get(n, "rf");
		}

		@Implementation
		protected static double getFirstE2(int n)
		{
			double a = getSemimajorAxis(n);
			double b = getSemiminorAxis(n);
			return (a * a - b * b) / (a * a);
		}

		@Implementation
		protected static double getSecondE2(int n)
		{
			double a = getSemimajorAxis(n);
			double b = getSemiminorAxis(n);
			return (a * a - b * b) / (b * b);
		}

		/** Longitude, latitude (degrees) and height to geocentric X, Y, Z. */
		@Implementation
		protected static Point toRightAngle(int n, Point pt)
		{
			double lon = Math.toRadians(pt.GetX());
			double lat = Math.toRadians(pt.GetY());
			double e2 = getFirstE2(n);
			double N = getSemimajorAxis(n) / Math.sqrt(1 - e2 * Math.sin(lat) * Math.sin(lat));
			return point((N + pt.GetZ()) * Math.cos(lat) * Math.cos(lon), (N + pt.GetZ()) * Math.cos(lat) * Math.sin(lon),
					(N * (1 - e2) + pt.GetZ()) * Math.sin(lat));
		}

		/** Geocentric X, Y, Z back to longitude, latitude (degrees) and height, latitude by iteration. */
		@Implementation
		protected static Point toEarth(int n, Point pt)
		{
			double a = getSemimajorAxis(n);
			double e2 = getFirstE2(n);
			double p = Math.hypot(pt.GetX(), pt.GetY());
			double lat = Math.atan2(pt.GetZ(), p * (1 - e2));
			double N = a;
			double height = 0;
			for (int i = 0; i < 20; i++)
			{
				N = a / Math.sqrt(1 - e2 * Math.sin(lat) * Math.sin(lat));
				height = p / Math.cos(lat) - N;
				lat = Math.atan2(pt.GetZ(), p * (1 - e2 * N / (N + height)));
			}
			return point(Math.toDegrees(Math.atan2(pt.GetY(), pt.GetX())), Math.toDegrees(lat), height);
		}
	}

	@Implements(value = Datum.class, isInAndroidSdk = false)
	public static class ShadowDatum
	{
		@Implementation
		protected static int initHandle()
		{
			return initHandle1("WGS_1984", new Spheroid());
		}

		@Implementation
		protected static int initHandle1(String name, Spheroid spheroid)
		{
			return put("datum", name, "spheroid", spheroid);
		}

		@Implementation
		protected static Spheroid getSpheroid(int n)
		{
			return get(n, "spheroid");
		}
	}

	@Implements(value = GeographicCoordinateSystem.class, isInAndroidSdk = false)
	public static class ShadowGeographicCoordinateSystem
	{
		@Implementation
		protected static int initHandle()
		{
			return initHandle1("WGS 84", new Datum(), new PrimeMeridian(), new AngularUnit());
		}

		@Implementation
		protected static int initHandle1(String name, Datum datum, PrimeMeridian prime_meridian, AngularUnit angular_unit)
		{
			return put("gcs", name, "datum", datum, "primem", prime_meridian, "unit", angular_unit);
		}

		@Implementation
		protected static Datum getDatum(int n)
		{
			return get(n, "datum");
		}

		@Implementation
		protected static PrimeMeridian getPrimeMeridian(int n)
		{
			return get(n, "primem");
		}

		@Implementation
		protected static AngularUnit getAngularUnit(int n)
		{
			return get(n, "unit");
		}
	}

	static int projected(boolean utm, String name, GeographicCoordinateSystem gcs, String projname,
			ProjectedCoordinateSystemParameter[] parameters, int parametercount, LinearUnit linear_unit)
	{
		List<ProjectedCoordinateSystemParameter> kept = new ArrayList<>();
		for (int i = 0; i < parametercount; i++)
		{
			kept.add(parameters[i]);
		}
		return put("pcs", name, "utm", utm, "gcs", gcs, "projection", projname, "parameters", kept, "unit", linear_unit);
	}

	@Implements(value = GaussKruGerProjection.class, isInAndroidSdk = false)
	public static class ShadowGaussKruGerProjection
	{
		@Implementation
		protected static int initHandle(String name, GeographicCoordinateSystem gcs, String projname,
				ProjectedCoordinateSystemParameter[] parameters, int parametercount, LinearUnit linear_unit)
		{
			return projected(false, name, gcs, projname, parameters, parametercount, linear_unit);
		}
	}

	@Implements(value = UTMProjection.class, isInAndroidSdk = false)
	public static class ShadowUTMProjection
	{
		@Implementation
		protected static int initHandle(String name, GeographicCoordinateSystem gcs, String projname,
				ProjectedCoordinateSystemParameter[] parameters, int parametercount, LinearUnit linear_unit)
		{
			return projected(true, name, gcs, projname, parameters, parametercount, linear_unit);
		}
	}

	@Implements(value = ProjectedCoordinateSystem.class, isInAndroidSdk = false)
	public static class ShadowProjectedCoordinateSystem
	{
		@Implementation
		protected static LinearUnit getLinearUnit(int n)
		{
			return get(n, "unit");
		}

		@Implementation
		protected static GeographicCoordinateSystem getGeographicCoordinateSystem(int n)
		{
			return get(n, "gcs");
		}

		/** The point in angular_unit to the plane in linear_unit. */
		@Implementation
		protected static Point projCal(int n, Point pt, AngularUnit angular_unit, LinearUnit linear_unit)
		{
			ProjCoordinate out = projection(n).projectRadians(
					new ProjCoordinate(pt.GetX() * radians(angular_unit), pt.GetY() * radians(angular_unit)), new ProjCoordinate());
			return new Point(out.x / linear_unit.GetMetersPerUnit(), out.y / linear_unit.GetMetersPerUnit());
		}

		/** The point in linear_unit back to angular_unit. */
		@Implementation
		protected static Point projInvCal(int n, Point pt, LinearUnit linear_unit, AngularUnit angular_unit)
		{
			ProjCoordinate out = projection(n).inverseProjectRadians(
					new ProjCoordinate(pt.GetX() * linear_unit.GetMetersPerUnit(), pt.GetY() * linear_unit.GetMetersPerUnit()),
					new ProjCoordinate());
			return new Point(out.x / radians(angular_unit), out.y / radians(angular_unit));
		}
	}

	/** x' = x + m (x cos r - y sin r), y' = y + m (x sin r + y cos r), with m = 1 + k. */
	@Implements(value = CoordinateTransForm4.class, isInAndroidSdk = false)
	public static class ShadowCoordinateTransForm4
	{
		@Implementation
		protected static int initHandle(double x, double y, double r, double k)
		{
			return Handles.put(new double[] { x, y, r, k });
		}

		@Implementation
		protected static Point transForm(int n, Point pt)
		{
			double[] p = Handles.get(n);
			double m = 1 + p[3];
			return new Point(p[0] + m * (pt.GetX() * Math.cos(p[2]) - pt.GetY() * Math.sin(p[2])),
					p[1] + m * (pt.GetX() * Math.sin(p[2]) + pt.GetY() * Math.cos(p[2])));
		}
	}

	/** Shifts, small rotations (radians) and scale difference k, applied as (1 + k) R X + T. */
	@Implements(value = CoordinateTransForm7.class, isInAndroidSdk = false)
	public static class ShadowCoordinateTransForm7
	{
		@Implementation
		protected static int initHandle(double x, double y, double z, double rx, double ry, double rz, double k)
		{
			return Handles.put(new double[] { x, y, z, rx, ry, rz, k });
		}

		static double value(int n, int index)
		{
			return Handles.<double[]>get(n)[index];
		}

		@Implementation
		protected static double getX(int n)
		{
			return value(n, 0);
		}

		@Implementation
		protected static double getY(int n)
		{
			return value(n, 1);
		}

		@Implementation
		protected static double getZ(int n)
		{
			return value(n, 2);
		}

		@Implementation
		protected static double getRX(int n)
		{
			return value(n, 3);
		}

		@Implementation
		protected static double getRY(int n)
		{
			return value(n, 4);
		}

		@Implementation
		protected static double getRZ(int n)
		{
			return value(n, 5);
		}

		@Implementation
		protected static double getK(int n)
		{
			return value(n, 6);
		}

		@Implementation
		protected static Point transForm(int n, Point pt)
		{
			double[] p = Handles.get(n);
			double s = 1 + p[6];
			double x = pt.GetX();
			double y = pt.GetY();
			double z = pt.GetZ();
			return point(p[0] + s * (x - p[5] * y + p[4] * z), p[1] + s * (p[5] * x + y - p[3] * z),
					p[2] + s * (-p[4] * x + p[3] * y + z));
		}
	}

	/** Point pairs {x1, y1, z1, x2, y2, z2}; Produce fits the seven parameters by least squares. */
	@Implements(value = CoordinateTransform7Factory.class, isInAndroidSdk = false)
	public static class ShadowCoordinateTransform7Factory
	{
		@Implementation
		protected static int initHandle()
		{
			return Handles.put(new ArrayList<double[]>());
		}

		@Implementation
		protected static void add(int n, double x1, double y1, double z1, double x2, double y2, double z2)
		{
			Handles.<List<double[]>>get(n).add(new double[] { x1, y1, z1, x2, y2, z2 });
		}

		@Implementation
		protected static void reset(int n)
		{
			Handles.<List<double[]>>get(n).clear();
		}

		/**
		 * Solves x2 = T + s x1 + (u, v, w) x x1 for T, s and s times the rotations, which the
		 * transform's own formula makes linear.
		 */
		@Implementation
		protected static CoordinateTransForm7 produce(int n)
		{
			List<double[]> pairs = Handles.get(n);
			if (pairs.size() < 3)
			{
				return null;
			}
			double[][] a = new double[3 * pairs.size()][];
			double[] b = new double[3 * pairs.size()];
			for (int i = 0; i < pairs.size(); i++)
			{
				double[] p = pairs.get(i);
				a[3 * i] = new double[] { 1, 0, 0, p[0], 0, p[2], -p[1] };
				a[3 * i + 1] = new double[] { 0, 1, 0, p[1], -p[2], 0, p[0] };
				a[3 * i + 2] = new double[] { 0, 0, 1, p[2], p[1], -p[0], 0 };
				b[3 * i] = p[3];
				b[3 * i + 1] = p[4];
				b[3 * i + 2] = p[5];
			}
			RealVector x = new QRDecomposition(new Array2DRowRealMatrix(a)).getSolver().solve(new ArrayRealVector(b));
			double s = x.getEntry(3);
			return new CoordinateTransForm7(x.getEntry(0), x.getEntry(1), x.getEntry(2), x.getEntry(4) / s,
					x.getEntry(5) / s, x.getEntry(6) / s, s - 1);
		}
	}
}
