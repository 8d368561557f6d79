/*
 * Stand-in for the native engine SwiftJni, which can't be had here: the natives of
 * mapwork.swift.system: Setting and Object, renders and label renders, data sources, data sets,
 * features, cursors and filters. Settings are kept in Java; the licence side always refuses.
 * SHAPE (.shp, .dbf, .prj) and DXF (POINT, LINE, LWPOLYLINE) files are read for real, DXF data sets
 * written back; GDAL reads the size of what javax.imageio reads; OOG data sets live in memory.
 * KVR and KSP data sets are not rebuilt: they don't open.
 */
package swiftjni;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import mapwork.swift.coordinatesystem.CoordinateReferenceSystem;
import mapwork.swift.geometry.Geometry;
import mapwork.swift.geometry.Point;
import mapwork.swift.geometry.Polygon;
import mapwork.swift.geometry.Polyline;
import mapwork.swift.geometry.Rectangle;
import mapwork.swift.system.DataSet;
import mapwork.swift.system.DataSource;
import mapwork.swift.system.DataSourceFactory;
import mapwork.swift.system.Feature;
import mapwork.swift.system.FeatureLabelRender;
import mapwork.swift.system.FeatureLayer;
import mapwork.swift.system.FeatureRender;
import mapwork.swift.system.FeatureCursor;
import mapwork.swift.system.FeatureDataSet;
import mapwork.swift.system.FeatureDataSetOOG;
import mapwork.swift.system.FeatureDataSource;
import mapwork.swift.system.Layer;
import mapwork.swift.system.Parameters;
import mapwork.swift.system.QueryFilter;
import mapwork.swift.system.RasterLayer;
import mapwork.swift.system.SpatialFilter;
import mapwork.swift.system.SpatialFilterComplex;
import mapwork.swift.system.SpatialFilterContain;
import mapwork.swift.system.SpatialFilterIntersect;
import mapwork.swift.system.SpatialFilterNear;
import mapwork.swift.draw2d.Paint;
import mapwork.swift.system.FeatureLineLabelRender;
import mapwork.swift.system.FeaturePointLabelRender;
import mapwork.swift.system.FeaturePolygonLabelRender;
import mapwork.swift.system.FeatureRenderSimple;
import mapwork.swift.system.FeatureRenderUnique;
import mapwork.swift.system.Object;
import mapwork.swift.system.Setting;
import mapwork.swift.system.data.Data;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

public class SystemStandIn
{
	@Implements(value = Setting.class, isInAndroidSdk = false)
	public static class ShadowSetting
	{
		private static final Map<String, String> options = new HashMap<>();
		private static String tmpDirectory = "";
		private static String outputPath = null;
		private static String snFilePath = null;
		private static Charset charSet = StandardCharsets.UTF_8;

		/** The charset that the data drivers decode file text with. */
		public static Charset charSet()
		{
			return charSet;
		}

		@Implementation
		protected static int initActivity(Activity rActivity)
		{
			tmpDirectory = rActivity.getCacheDir().getAbsolutePath();
			return 1;
		}

		@Implementation
		protected static void setConfigOption(String rKey, String rValue)
		{
			options.put(rKey, rValue);
		}

		@Implementation
		protected static String getConfigOption(String rKey, String rDefaultValue)
		{
			return options.getOrDefault(rKey, rDefaultValue);
		}

		@Implementation
		protected static String getTmpDirectory()
		{
			return tmpDirectory;
		}

		@Implementation
		protected static void setTmpDirectory(String rValue)
		{
			tmpDirectory = rValue;
		}

		@Implementation
		protected static void debug(String rTag, String rMsg)
		{
			Log.d(rTag, rMsg);
		}

		/** A registration code derived from the device: the same on every call. */
		@Implementation
		protected static String createICPlain()
		{
			try
			{
				byte[] digest = MessageDigest.getInstance("SHA-1").digest(
						(Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8));
				StringBuilder code = new StringBuilder();
				for (int i = 0; i < 8; i++)
				{
					code.append(String.format("%02X", digest[i]));
				}
				return code.toString();
			}
			catch (NoSuchAlgorithmException e)
			{
				throw new IllegalStateException(e);
			}
		}

		/** The licence server is not here: every code is refused. */
		@Implementation
		protected static int registerByICPlain(String rSn)
		{
			return 0;
		}

		@Implementation
		protected static int createICFile(String rFilePath)
		{
			try (FileWriter out = new FileWriter(rFilePath))
			{
				out.write(createICPlain());
				return 1;
			}
			catch (IOException e)
			{
				return 0;
			}
		}

		@Implementation
		protected static void setSnFilePath(String rFilePath)
		{
			snFilePath = rFilePath;
		}

		/** No serial number is ever valid here. */
		@Implementation
		protected static int checkSnActivation()
		{
			return 0;
		}

		@Implementation
		protected static void setPlatformCharSet(String rCharSet)
		{
			charSet = Charset.forName(rCharSet);
		}

		@Implementation
		protected static void setOutputPath(String path)
		{
			outputPath = path;
		}

		@Implementation
		protected static void setOutputDrawtime(String text)
		{
			if (outputPath == null || outputPath.isEmpty())
			{
				Log.d("SwiftJni", text);
				return;
			}
			try (FileWriter out = new FileWriter(new File(outputPath), true))
			{
				out.write(text + "\n");
			}
			catch (IOException e)
			{
				Log.e("SwiftJni", "can't write " + outputPath, e);
			}
		}

		@Implementation
		protected static int getTimeSpec()
		{
			return Handles.put(System.nanoTime());
		}

		@Implementation
		protected static double getTimeSpan(int timeSpec_ptr)
		{
			long start = Handles.<Long>get(timeSpec_ptr);
			Handles.remove(timeSpec_ptr);
			return (System.nanoTime() - start) / 1e6;
		}

		@Implementation
		protected static String test()
		{
			return "SwiftJni stand-in";
		}
	}

	@Implements(value = Object.class, isInAndroidSdk = false)
	public static class ShadowObject
	{
		@Implementation
		protected static void releaseNative(int mNative)
		{
			Handles.remove(mNative);
		}
	}

	/** A new simple render holds a new Paint. */
	@Implements(value = FeatureRenderSimple.class, isInAndroidSdk = false)
	public static class ShadowFeatureRenderSimple
	{
		@Implementation
		protected static int initFeatureRenderSimple()
		{
			return Draw2dStandIn.put("paint", new Paint());
		}

		@Implementation
		protected static Paint setPaint(int nPtr, Paint paint)
		{
			return Draw2dStandIn.set(nPtr, "paint", paint);
		}

		@Implementation
		protected static Paint getPaint(int nPtr)
		{
			return Draw2dStandIn.get(nPtr, "paint");
		}
	}

	/** A field name, a default paint, and an ordered list of values, each with its paint. */
	@Implements(value = FeatureRenderUnique.class, isInAndroidSdk = false)
	public static class ShadowFeatureRenderUnique
	{
		static List<Data> values(int nPtr)
		{
			return Draw2dStandIn.get(nPtr, "values");
		}

		static List<Paint> paints(int nPtr)
		{
			return Draw2dStandIn.get(nPtr, "paints");
		}

		@Implementation
		protected static int initFeatureRenderUnique(String fieldName)
		{
			return Draw2dStandIn.put("field", fieldName, "paint", new Paint(), "values", new ArrayList<Data>(),
					"paints", new ArrayList<Paint>());
		}

		@Implementation
		protected static String getFieldName(int nPtr)
		{
			return Draw2dStandIn.get(nPtr, "field");
		}

		@Implementation
		protected static Paint setPaint(int nPtr, Paint paint)
		{
			return Draw2dStandIn.set(nPtr, "paint", paint);
		}

		@Implementation
		protected static Paint getPaint(int nPtr)
		{
			return Draw2dStandIn.get(nPtr, "paint");
		}

		@Implementation
		protected static Paint setPaintByIndex(int nPtr, int index, Paint paint)
		{
			paints(nPtr).set(index, paint);
			return paint;
		}

		/** Replaces the paint of an equal value, or adds the value at the end. */
		@Implementation
		protected static Paint setPaintByData(int nPtr, Data data, Paint paint)
		{
			int index = getIndex(nPtr, data);
			if (index < 0)
			{
				values(nPtr).add(data);
				paints(nPtr).add(paint);
				return paint;
			}
			return setPaintByIndex(nPtr, index, paint);
		}

		/** The two-argument form is the look-up that GetPaint(Data) calls: null for a value it doesn't hold. */
		@Implementation
		protected static Paint setPaintByData(int nPtr, Data data)
		{
			int index = getIndex(nPtr, data);
			return index < 0 ? null : paints(nPtr).get(index);
		}

		@Implementation
		protected static Paint getPaintByIndex(int nPtr, int index)
		{
			return paints(nPtr).get(index);
		}

		@Implementation
		protected static Data getData(int nPtr, int index)
		{
			return values(nPtr).get(index);
		}

		@Implementation
		protected static void deletePaintByIndex(int nPtr, int index)
		{
			values(nPtr).remove(index);
			paints(nPtr).remove(index);
		}

		@Implementation
		protected static void deletePaintByData(int nPtr, Data data)
		{
			int index = getIndex(nPtr, data);
			if (index >= 0)
			{
				deletePaintByIndex(nPtr, index);
			}
		}

		@Implementation
		protected static int getIndex(int nPtr, Data data)
		{
			List<Data> values = values(nPtr);
			for (int i = 0; i < values.size(); i++)
			{
				if (DataStandIn.same(values.get(i), data))
				{
					return i;
				}
			}
			return -1;
		}
	}

	@Implements(value = FeatureLineLabelRender.class, isInAndroidSdk = false)
	public static class ShadowFeatureLineLabelRender
	{
		@Implementation
		protected static int initLineLabelRender(int style)
		{
			return Draw2dStandIn.put("style", style, "linkSame", 0);
		}

		@Implementation
		protected static int getLineLabelRenderStyle(int nPtr)
		{
			return Draw2dStandIn.get(nPtr, "style");
		}

		@Implementation
		protected static void setLineLabelRenderStyle(int nPtr, int style)
		{
			Draw2dStandIn.set(nPtr, "style", style);
		}

		@Implementation
		protected static int getLinkSame(int nPtr)
		{
			return Draw2dStandIn.get(nPtr, "linkSame");
		}

		@Implementation
		protected static void setLinkSame(int nPtr, int linksame)
		{
			Draw2dStandIn.set(nPtr, "linkSame", linksame);
		}
	}

	@Implements(value = FeaturePointLabelRender.class, isInAndroidSdk = false)
	public static class ShadowFeaturePointLabelRender
	{
		@Implementation
		protected static int initPointLabelRender()
		{
			return Draw2dStandIn.put();
		}
	}

	@Implements(value = FeaturePolygonLabelRender.class, isInAndroidSdk = false)
	public static class ShadowFeaturePolygonLabelRender
	{
		@Implementation
		protected static int initPolygonLabelRender()
		{
			return Draw2dStandIn.put();
		}
	}

	/** A project wrapper of the given class whose handle is a new one for the native object. */
	public static <T> T wrap(Class<T> type, java.lang.Object nativeObject)
	{
		T wrapper = ReflectionHelpers.callConstructor(type);
		ReflectionHelpers.setField(wrapper, "mNative", Handles.put(nativeObject));
		return wrapper;
	}

	static String text(Parameters parameters, String key)
	{
		java.lang.Object value = DataStandIn.value(parameters.GetAttribute(key));
		return value == null ? null : value.toString();
	}

	/** The native object of a data source: its parameters and the data sets opened or made from it. */
	public static class Source
	{
		final Parameters parameters;
		final String driver;
		final String dir;
		final Map<String, Table> tables = new HashMap<>();
		boolean editing;
		Map<Table, List<java.lang.Object[]>> base;
		Map<Table, List<java.lang.Object[]>> before;
		final Deque<Map<Table, List<java.lang.Object[]>>[]> undo = new ArrayDeque<>();
		final Deque<Map<Table, List<java.lang.Object[]>>[]> redo = new ArrayDeque<>();

		Source(Parameters parameters, String driver, String dir)
		{
			this.parameters = parameters;
			this.driver = driver;
			this.dir = dir;
		}

		/** Each data set's rows with their values and geometries, and a point collection's values, as they are now. */
		Map<Table, List<java.lang.Object[]>> snapshot()
		{
			Map<Table, List<java.lang.Object[]>> state = new HashMap<>();
			for (Table table : tables.values())
			{
				List<java.lang.Object[]> rows = new ArrayList<>();
				rows.add(new java.lang.Object[] { table, new ArrayList<>(table.points), table.type, table.desc });
				for (Row row : table.rows)
				{
					rows.add(new java.lang.Object[] { row, row.values.clone(), row.geometry });
				}
				state.put(table, rows);
			}
			return state;
		}

		@SuppressWarnings("unchecked")
		void restore(Map<Table, List<java.lang.Object[]>> state)
		{
			for (Map.Entry<Table, List<java.lang.Object[]>> entry : state.entrySet())
			{
				entry.getKey().rows.clear();
				for (java.lang.Object[] saved : entry.getValue())
				{
					if (saved[0] instanceof Table)
					{
						entry.getKey().points.clear();
						entry.getKey().points.addAll((List<double[]>) saved[1]);
						entry.getKey().type = (Integer) saved[2];
						entry.getKey().desc = (String) saved[3];
						continue;
					}
					Row row = (Row) saved[0];
					row.values = ((java.lang.Object[]) saved[1]).clone();
					row.geometry = (Geometry) saved[2];
					entry.getKey().rows.add(row);
				}
			}
		}
	}

	/** The native object of a data set: fields, rows, geometry type, and the raster or OOG values. */
	public static class Table
	{
		public final Source source;
		public final String name;
		/** 1 point, 2 polyline, 3 polygon, 4 multipoint, 0 unknown or mixed */
		public int type;
		public final List<String> fields = new ArrayList<>();
		/** 1 int, 2 double, 3 string */
		public final List<Integer> fieldTypes = new ArrayList<>();
		public final List<Row> rows = new ArrayList<>();
		public String wkt;
		public int width = -1, height;
		final List<double[]> points = new ArrayList<>();
		String desc = "";

		Table(Source source, String name)
		{
			this.source = source;
			this.name = name;
		}

		void field(String name, int type)
		{
			fields.add(name);
			fieldTypes.add(type);
		}

		public Row add(Geometry geometry)
		{
			Row row = new Row(this);
			row.geometry = geometry;
			rows.add(row);
			return row;
		}

		int fieldIndex(String name)
		{
			for (int i = 0; i < fields.size(); i++)
			{
				if (fields.get(i).equalsIgnoreCase(name))
				{
					return i;
				}
			}
			return -1;
		}
	}

	/** The native object of a feature: its data set, field values and geometry. */
	public static class Row
	{
		public final Table table;
		public java.lang.Object[] values;
		public Geometry geometry;

		Row(Table table)
		{
			this.table = table;
			values = new java.lang.Object[table.fields.size()];
			for (int i = 0; i < values.length; i++)
			{
				int type = table.fieldTypes.get(i);
				values[i] = type == 1 ? (java.lang.Object) 0 : type == 2 ? (java.lang.Object) 0.0 : "";
			}
		}
	}

	static Class<? extends DataSet> dataSetClass(Table table)
	{
		switch (table.source.driver)
		{
		case "OOG":
			return FeatureDataSetOOG.class;
		case "GDAL":
			return DataSet.class;
		default:
			return FeatureDataSet.class;
		}
	}

	static Table table(int handle)
	{
		return Handles.get(handle);
	}

	static Row row(int handle)
	{
		return Handles.get(handle);
	}

	static Source source(int handle)
	{
		return Handles.get(handle);
	}

	static Geometry copy(Geometry geometry)
	{
		return geometry == null ? null : GeometryStandIn.make(GeometryStandIn.shape(geometry));
	}

	/** Reads DIR/name.shp with the fields and values of name.dbf and the WKT of name.prj. */
	static Table readShape(Source source, String name) throws IOException
	{
		File shp = new File(source.dir, name + ".shp");
		if (!shp.isFile())
		{
			return null;
		}
		Table table = new Table(source, name);
		ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(shp.toPath()));
		int[] types = { 0, 1, 0, 2, 0, 3, 0, 0, 4 };
		int headerKind = b.order(ByteOrder.LITTLE_ENDIAN).getInt(32) % 10;
		table.type = headerKind < types.length ? types[headerKind] : 0;
		for (int pos = 100; pos + 12 <= b.limit(); )
		{
			int length = b.order(ByteOrder.BIG_ENDIAN).getInt(pos + 4) * 2;
			int shapeType = b.order(ByteOrder.LITTLE_ENDIAN).getInt(pos + 8);
			int kind = shapeType % 10;
			int at = pos + 12;
			Geometry geometry = null;
			if (kind < types.length && types[kind] != 0)
			{
				// x, y pairs, then for Z types a z range and values, then (optional in Z types) an m range and values
				int parts = kind == 3 || kind == 5 ? b.getInt(at + 32) : 1;
				int count = kind == 1 ? 1 : b.getInt(at + (kind == 8 ? 32 : 36));
				int xy = kind == 1 ? at : kind == 8 ? at + 36 : at + 40 + 4 * parts;
				int range = kind == 1 ? 0 : 16;
				boolean hasZ = shapeType / 10 == 1;
				int zAt = xy + 16 * count + range;
				int mAt = (hasZ ? zAt + 8 * count : xy + 16 * count) + range;
				boolean hasM = shapeType / 10 == 2 || hasZ && mAt + 8 * count <= pos + 8 + length;
				geometry = GeometryStandIn.make(new GeometryStandIn.Shape(types[kind], hasM ? 1 : 0, hasZ ? 1 : 0));
				GeometryStandIn.Shape shape = GeometryStandIn.shape(geometry);
				for (int part = 0; part < parts; part++)
				{
					int first = kind == 3 || kind == 5 ? b.getInt(at + 40 + 4 * part) : 0;
					int end = part + 1 < parts ? b.getInt(at + 44 + 4 * part) : count;
					for (int i = first; i < end; i++)
					{
						shape.part(part).add(new double[] { b.getDouble(xy + 16 * i), b.getDouble(xy + 16 * i + 8),
								hasM ? b.getDouble(mAt + 8 * i) : 0, hasZ ? b.getDouble(zAt + 8 * i) : 0 });
					}
				}
				table.type = types[kind];
			}
			table.rows.add(new Row(table));
			table.rows.get(table.rows.size() - 1).geometry = geometry;
			pos += 8 + length;
		}
		readDbf(table, new File(source.dir, name + ".dbf"));
		File prj = new File(source.dir, name + ".prj");
		if (prj.isFile())
		{
			table.wkt = new String(Files.readAllBytes(prj.toPath()), ShadowSetting.charSet()).trim();
		}
		return table;
	}

	/** dBASE fields: C text, N and F numbers (int without decimals), others as text. */
	static void readDbf(Table table, File dbf) throws IOException
	{
		if (!dbf.isFile())
		{
			return;
		}
		ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(dbf.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		int count = b.getInt(4);
		int header = b.getShort(8);
		int length = b.getShort(10);
		List<int[]> sizes = new ArrayList<>();
		for (int at = 32; b.get(at) != 0x0D; at += 32)
		{
			int end = at;
			while (end < at + 11 && b.get(end) != 0)
			{
				end++;
			}
			char kind = (char) b.get(at + 11);
			int decimals = b.get(at + 17) & 0xff;
			table.field(new String(b.array(), at, end - at, StandardCharsets.US_ASCII),
					kind == 'N' || kind == 'F' ? (decimals == 0 ? 1 : 2) : 3);
			sizes.add(new int[] { b.get(at + 16) & 0xff });
		}
		for (int r = 0; r < count && r < table.rows.size(); r++)
		{
			Row row = table.rows.get(r);
			row.values = new Row(table).values;
			int at = header + r * length + 1;
			for (int f = 0; f < sizes.size(); f++)
			{
				String value = new String(b.array(), at, sizes.get(f)[0], ShadowSetting.charSet()).trim();
				at += sizes.get(f)[0];
				int type = table.fieldTypes.get(f);
				if (type == 3)
				{
					row.values[f] = value;
				}
				else if (!value.isEmpty())
				{
					row.values[f] = type == 1 ? (java.lang.Object) (int) Double.parseDouble(value) : Double.parseDouble(value);
				}
			}
		}
	}

	/** Writes a SHAPE data set as name.shp and name.shx, with its features' bounds in their headers, and name.dbf. */
	static void writeShape(Table table) throws IOException
	{
		int kind = new int[] { 0, 1, 3, 5, 8 }[table.type];
		boolean hasZ = false;
		boolean hasM = false;
		List<double[]> all = new ArrayList<>();
		for (Row row : table.rows)
		{
			if (row.geometry != null)
			{
				GeometryStandIn.Shape shape = GeometryStandIn.shape(row.geometry);
				hasZ |= shape.hasZ;
				hasM |= shape.hasM;
				all.addAll(GeometryStandIn.points(shape));
			}
		}
		int shapeType = kind == 0 ? 0 : kind + (hasZ ? 10 : hasM ? 20 : 0);
		ByteArrayOutputStream records = new ByteArrayOutputStream();
		ByteBuffer index = ByteBuffer.allocate(100 + 8 * table.rows.size());
		for (int n = 0; n < table.rows.size(); n++)
		{
			Geometry geometry = table.rows.get(n).geometry;
			GeometryStandIn.Shape shape = geometry == null || kind == 0 ? null : GeometryStandIn.shape(geometry);
			List<List<double[]>> rings = new ArrayList<>();
			List<double[]> points = new ArrayList<>();
			for (List<double[]> part : shape == null ? new ArrayList<List<double[]>>() : shape.parts)
			{
				List<double[]> ring = new ArrayList<>(part);
				double[] last = part.isEmpty() ? null : part.get(part.size() - 1);
				if (kind == 5 && last != null && (part.get(0)[0] != last[0] || part.get(0)[1] != last[1]))
				{
					// a polygon's rings are closed in the file
					ring.add(part.get(0));
				}
				rings.add(ring);
				points.addAll(ring);
			}
			int parts = rings.size();
			ByteBuffer r = ByteBuffer.allocate(88 + 4 * parts + 32 * points.size()).order(ByteOrder.LITTLE_ENDIAN);
			r.position(8);
			r.putInt(shape == null ? 0 : shapeType);
			if (shape != null)
			{
				// the layout that readShape reads: box, part and point counts, part starts, x y, z then m
				double[][] bounds = GeometryStandIn.bounds(points);
				List<double[]> written = kind == 1 ? points.subList(0, 1) : points;
				if (kind != 1)
				{
					r.putDouble(bounds[0][0]).putDouble(bounds[0][1]).putDouble(bounds[1][0]).putDouble(bounds[1][1]);
				}
				if (kind == 3 || kind == 5)
				{
					r.putInt(parts);
				}
				if (kind != 1)
				{
					r.putInt(points.size());
				}
				for (int part = 0, first = 0; (kind == 3 || kind == 5) && part < parts; first += rings.get(part++).size())
				{
					r.putInt(first);
				}
				for (double[] p : written)
				{
					r.putDouble(p[0]).putDouble(p[1]);
				}
				for (int i : hasZ ? new int[] { 3, 2 } : hasM ? new int[] { 2 } : new int[0])
				{
					if (kind != 1)
					{
						r.putDouble(bounds[0][i]).putDouble(bounds[1][i]);
					}
					for (double[] p : written)
					{
						r.putDouble(p[i]);
					}
				}
			}
			int words = (r.position() - 8) / 2;
			r.order(ByteOrder.BIG_ENDIAN).putInt(0, n + 1).putInt(4, words);
			index.putInt(100 + 8 * n, 50 + records.size() / 2).putInt(104 + 8 * n, words);
			records.write(r.array(), 0, r.position());
		}
		double[][] bounds = GeometryStandIn.bounds(all);
		ByteBuffer header = ByteBuffer.allocate(100);
		header.putInt(0, 9994).putInt(24, 50 + records.size() / 2);
		header.order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, shapeType);
		double[] box = { bounds[0][0], bounds[0][1], bounds[1][0], bounds[1][1], bounds[0][3], bounds[1][3], bounds[0][2], bounds[1][2] };
		for (int i = 0; i < box.length; i++)
		{
			header.putDouble(36 + 8 * i, box[i]);
		}
		ByteArrayOutputStream shp = new ByteArrayOutputStream();
		shp.write(header.array());
		records.writeTo(shp);
		Files.write(new File(table.source.dir, table.name + ".shp").toPath(), shp.toByteArray());
		System.arraycopy(header.putInt(24, index.capacity() / 2).array(), 0, index.array(), 0, 100);
		Files.write(new File(table.source.dir, table.name + ".shx").toPath(), index.array());
		writeDbf(table, new File(table.source.dir, table.name + ".dbf"));
	}

	/** dBASE III: text as C and numbers as N (8 decimals for doubles), each as wide as its widest value. */
	static void writeDbf(Table table, File dbf) throws IOException
	{
		int fields = table.fields.size();
		byte[][][] cells = new byte[table.rows.size()][fields][];
		int[] widths = new int[fields];
		Arrays.fill(widths, 1);
		for (int r = 0; r < cells.length; r++)
		{
			for (int f = 0; f < fields; f++)
			{
				java.lang.Object value = table.rows.get(r).values[f];
				String text = table.fieldTypes.get(f) == 2 && value instanceof Number
						? String.format(Locale.ROOT, "%.8f", ((Number) value).doubleValue()) : String.valueOf(value);
				cells[r][f] = text.getBytes(ShadowSetting.charSet());
				widths[f] = Math.min(254, Math.max(widths[f], cells[r][f].length));
			}
		}
		int length = 1 + Arrays.stream(widths).sum();
		ByteBuffer b = ByteBuffer.allocate(34 + 32 * fields + length * cells.length).order(ByteOrder.LITTLE_ENDIAN);
		b.put(0, (byte) 3).putInt(4, cells.length).putShort(8, (short) (33 + 32 * fields)).putShort(10, (short) length);
		for (int f = 0; f < fields; f++)
		{
			byte[] name = table.fields.get(f).getBytes(StandardCharsets.US_ASCII);
			b.put(32 + 32 * f, name, 0, Math.min(10, name.length));
			b.put(43 + 32 * f, (byte) (table.fieldTypes.get(f) == 3 ? 'C' : 'N'));
			b.put(48 + 32 * f, (byte) widths[f]);
			b.put(49 + 32 * f, (byte) (table.fieldTypes.get(f) == 2 ? 8 : 0));
		}
		b.put(32 + 32 * fields, (byte) 0x0D);
		b.position(33 + 32 * fields);
		for (byte[][] row : cells)
		{
			b.put((byte) ' ');
			for (int f = 0; f < fields; f++)
			{
				int size = Math.min(widths[f], row[f].length);
				byte[] cell = new byte[widths[f]];
				Arrays.fill(cell, (byte) ' ');
				// text to the left, numbers to the right
				System.arraycopy(row[f], 0, cell, table.fieldTypes.get(f) == 3 ? 0 : widths[f] - size, size);
				b.put(cell);
			}
		}
		b.put((byte) 0x1A);
		Files.write(dbf.toPath(), b.array());
	}

	/** POINT, LINE and LWPOLYLINE entities of DIR/name.dxf, with the field LAYER. */
	static Table readDxf(Source source, String name) throws IOException
	{
		File dxf = new File(source.dir, name + ".dxf");
		if (!dxf.isFile())
		{
			return null;
		}
		Table table = new Table(source, name);
		table.field("LAYER", 3);
		List<String> lines = Files.readAllLines(dxf.toPath(), ShadowSetting.charSet());
		String entity = null;
		String layer = "0";
		int flags = 0;
		List<double[]> points = new ArrayList<>();
		for (int i = 0; i + 1 < lines.size(); i += 2)
		{
			int code = Integer.parseInt(lines.get(i).trim());
			String value = lines.get(i + 1).trim();
			if (code == 0)
			{
				addEntity(table, entity, layer, flags, points);
				entity = value;
				layer = "0";
				flags = 0;
				points = new ArrayList<>();
			}
			else if (code == 8)
			{
				layer = value;
			}
			else if (code == 70)
			{
				flags = Integer.parseInt(value);
			}
			else if (code == 10 || code == 11)
			{
				points.add(new double[] { Double.parseDouble(value), 0 });
			}
			else if ((code == 20 || code == 21) && !points.isEmpty())
			{
				points.get(points.size() - 1)[1] = Double.parseDouble(value);
			}
		}
		addEntity(table, entity, layer, flags, points);
		return table;
	}

	static void addEntity(Table table, String entity, String layer, int flags, List<double[]> points)
	{
		Geometry geometry;
		if ("POINT".equals(entity) && points.size() == 1)
		{
			geometry = new Point(points.get(0)[0], points.get(0)[1]);
		}
		else if (("LINE".equals(entity) || "LWPOLYLINE".equals(entity)) && points.size() > 1)
		{
			Polyline line = (flags & 1) == 1 ? null : new Polyline();
			Polygon polygon = line == null ? new Polygon() : null;
			for (double[] p : points)
			{
				if (line != null)
				{
					line.AddPoint(0, p[0], p[1]);
				}
				else
				{
					polygon.AddPoint(0, p[0], p[1]);
				}
			}
			geometry = line != null ? line : polygon;
		}
		else
		{
			return;
		}
		int type = GeometryStandIn.shape(geometry).type;
		table.type = table.rows.isEmpty() || table.type == type ? type : 0;
		table.add(geometry).values[0] = layer;
	}

	/** Writes each DXF or SHAPE data set of the source. */
	static void write(Source source) throws IOException
	{
		for (Table table : source.tables.values())
		{
			if ("DXF".equals(source.driver))
			{
				writeDxf(table);
			}
			else if ("SHAPE".equals(source.driver))
			{
				writeShape(table);
			}
		}
	}

	/** Writes a DXF data set as the temp directory's header.dxf, its entities, then trailer.dxf. */
	static void writeDxf(Table table) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(Files.readAllBytes(new File(ShadowSetting.tmpDirectory, "header.dxf").toPath()));
		StringBuilder entities = new StringBuilder();
		for (Row row : table.rows)
		{
			GeometryStandIn.Shape shape = row.geometry == null ? null : GeometryStandIn.shape(row.geometry);
			for (int part = 0; shape != null && part < shape.parts.size(); part++)
			{
				List<double[]> points = shape.parts.get(part);
				boolean single = shape.type == GeometryStandIn.POINT || shape.type == GeometryStandIn.MULTIPOINT;
				for (int i = 0; i < (single ? points.size() : 1); i++)
				{
					entities.append(single ? "  0\nPOINT\n" : "  0\nLWPOLYLINE\n");
					entities.append("  8\n").append(row.values[0]).append('\n');
					if (!single)
					{
						entities.append(" 90\n").append(points.size()).append("\n 70\n")
								.append(shape.type == GeometryStandIn.POLYGON ? 1 : 0).append('\n');
					}
					for (double[] p : single ? points.subList(i, i + 1) : points)
					{
						entities.append(" 10\n").append(p[0]).append("\n 20\n").append(p[1]).append('\n');
					}
				}
			}
		}
		out.write(entities.toString().getBytes(ShadowSetting.charSet()));
		out.write(Files.readAllBytes(new File(ShadowSetting.tmpDirectory, "trailer.dxf").toPath()));
		Files.write(new File(table.source.dir, table.name + ".dxf").toPath(), out.toByteArray());
	}

	@Implements(value = DataSourceFactory.class, isInAndroidSdk = false)
	public static class ShadowDataSourceFactory
	{
		@Implementation
		protected static DataSource createDataSource(Parameters parameters)
		{
			String driver = text(parameters, "DRIVER");
			String dir = text(parameters, "DIR");
			if (driver == null || !"OOG".equals(driver) && (dir == null || !new File(dir).isDirectory()))
			{
				return null;
			}
			switch (driver)
			{
			case "SHAPE":
			case "DXF":
			case "OOG":
			case "KVR":
			case "KSP":
				return wrap(FeatureDataSource.class, new Source(parameters, driver, dir));
			case "GDAL":
				return wrap(DataSource.class, new Source(parameters, driver, dir));
			default:
				return null;
			}
		}
	}

	@Implements(value = DataSource.class, isInAndroidSdk = false)
	public static class ShadowDataSource
	{
		@Implementation
		protected static DataSet openDataSet(int nPtr, String datasetname)
		{
			Source source = source(nPtr);
			Table table = source.tables.get(datasetname);
			try
			{
				if (table == null && "SHAPE".equals(source.driver))
				{
					table = readShape(source, datasetname);
				}
				else if (table == null && "DXF".equals(source.driver))
				{
					table = readDxf(source, datasetname);
				}
				else if (table == null && "GDAL".equals(source.driver))
				{
					table = readRaster(source, datasetname);
				}
			}
			catch (IOException | RuntimeException e)
			{
				Log.e("SwiftJni", "can't read " + datasetname, e);
				table = null;
			}
			if (table == null)
			{
				return null;
			}
			source.tables.put(datasetname, table);
			return wrap(dataSetClass(table), table);
		}

		/** A raster's size as javax.imageio reads it; null where it can't. */
		static Table readRaster(Source source, String name) throws IOException
		{
			File file = new File(source.dir, name + "." + text(source.parameters, "EXT"));
			try (ImageInputStream in = ImageIO.createImageInputStream(file))
			{
				Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
				if (readers == null || !readers.hasNext())
				{
					return null;
				}
				ImageReader reader = readers.next();
				reader.setInput(in);
				Table table = new Table(source, name);
				table.width = reader.getWidth(0);
				table.height = reader.getHeight(0);
				return table;
			}
		}

		/** DXF: an empty file DIR/NAME.dxf; OOG: an empty point collection. 0 when it is there already. */
		@Implementation
		protected static int createDataSet(int nPtr, Parameters parameters)
		{
			Source source = source(nPtr);
			String name = text(parameters, "NAME");
			if (name == null || source.tables.containsKey(name))
			{
				return 0;
			}
			if ("DXF".equals(source.driver))
			{
				if (new File(source.dir, name + ".dxf").exists())
				{
					return 0;
				}
				Table table = new Table(source, name);
				table.field("LAYER", 3);
				try
				{
					writeDxf(table);
				}
				catch (IOException e)
				{
					return 0;
				}
				source.tables.put(name, table);
				return 1;
			}
			if ("OOG".equals(source.driver))
			{
				Table table = new Table(source, name);
				table.type = 1;
				source.tables.put(name, table);
				return 1;
			}
			return 0;
		}

		@Implementation
		protected static int deleteDataSet(int nPtr, String dsname)
		{
			Source source = source(nPtr);
			boolean had = source.tables.remove(dsname) != null;
			if ("DXF".equals(source.driver))
			{
				return new File(source.dir, dsname + ".dxf").delete() ? 1 : 0;
			}
			if ("SHAPE".equals(source.driver))
			{
				boolean deleted = new File(source.dir, dsname + ".shp").delete();
				for (String extension : new String[] { ".shx", ".dbf", ".prj" })
				{
					new File(source.dir, dsname + extension).delete();
				}
				return deleted ? 1 : 0;
			}
			return had ? 1 : 0;
		}

		@Implementation
		protected static Parameters getParameters(int nPtr)
		{
			return source(nPtr).parameters;
		}
	}

	/**
	 * Edit sessions: StartEdit keeps the data as it is, each operation keeps its before and after
	 * for undo and redo, StopEdit(false) goes back to the start, saving writes DXF and SHAPE data sets back.
	 */
	@Implements(value = FeatureDataSource.class, isInAndroidSdk = false)
	public static class ShadowFeatureDataSource
	{
		@Implementation
		protected static int beginEdit(int nPtr)
		{
			Source source = source(nPtr);
			if (source.editing)
			{
				return 0;
			}
			source.editing = true;
			source.base = source.snapshot();
			source.undo.clear();
			source.redo.clear();
			return 1;
		}

		@Implementation
		protected static void saveEdit(int nPtr)
		{
			Source source = source(nPtr);
			try
			{
				write(source);
				source.base = source.snapshot();
			}
			catch (IOException e)
			{
				Log.e("SwiftJni", "can't save " + source.dir, e);
			}
		}

		@Implementation
		protected static int stopEdit(int nPtr, int issave)
		{
			Source source = source(nPtr);
			if (!source.editing)
			{
				return 0;
			}
			if (issave == 1)
			{
				saveEdit(nPtr);
			}
			else
			{
				source.restore(source.base);
			}
			source.editing = false;
			return 1;
		}

		@Implementation
		protected static int isStartEdit(int nPtr)
		{
			return source(nPtr).editing ? 1 : 0;
		}

		@Implementation
		protected static void beginEditOperation(int nPtr)
		{
			source(nPtr).before = source(nPtr).snapshot();
		}

		@SuppressWarnings("unchecked")
		@Implementation
		protected static void stopEditOperation(int nPtr)
		{
			Source source = source(nPtr);
			if (source.before != null)
			{
				source.undo.push(new Map[] { source.before, source.snapshot() });
				source.redo.clear();
				source.before = null;
			}
		}

		@Implementation
		protected static int backEditOperation(int nPtr)
		{
			Source source = source(nPtr);
			if (source.undo.isEmpty())
			{
				return 0;
			}
			Map<Table, List<java.lang.Object[]>>[] operation = source.undo.pop();
			source.restore(operation[0]);
			source.redo.push(operation);
			return 1;
		}

		@Implementation
		protected static int repeatEditOperation(int nPtr)
		{
			Source source = source(nPtr);
			if (source.redo.isEmpty())
			{
				return 0;
			}
			Map<Table, List<java.lang.Object[]>>[] operation = source.redo.pop();
			source.restore(operation[1]);
			source.undo.push(operation);
			return 1;
		}

		@Implementation
		protected static int getEditOperationCount(int nPtr)
		{
			return source(nPtr).undo.size();
		}
	}

	@Implements(value = DataSet.class, isInAndroidSdk = false)
	public static class ShadowDataSet
	{
		@Implementation
		protected static Layer createLayer(int nPtr, Parameters parameters)
		{
			return layer(table(nPtr));
		}

		@Implementation
		protected static DataSource getDataSource(int nPtr)
		{
			Source source = table(nPtr).source;
			Class<? extends DataSource> type = "GDAL".equals(source.driver) ? DataSource.class : FeatureDataSource.class;
			return wrap(type, source);
		}

		@Implementation
		protected static String getName(int nPtr)
		{
			return table(nPtr).name;
		}
	}

	@Implements(value = FeatureDataSet.class, isInAndroidSdk = false)
	public static class ShadowFeatureDataSet
	{
		/** A new feature of the data set, in it once it is saved. */
		@Implementation
		protected static Feature newFeature(int nPtr)
		{
			return wrap(Feature.class, new Row(table(nPtr)));
		}

		@Implementation
		protected static int getFeatureCount(int nPtr)
		{
			return table(nPtr).rows.size();
		}

		@Implementation
		protected static FeatureCursor search(int nPtr, QueryFilter queryfilter, SpatialFilter spatialfilter)
		{
			Query query = queryfilter == null ? null : Handles.get(GeometryStandIn.handle(queryfilter));
			Predicate<org.locationtech.jts.geom.Geometry> spatial =
					spatialfilter == null ? null : Handles.get(GeometryStandIn.handle(spatialfilter));
			List<Row> found = new ArrayList<>();
			for (Row row : table(nPtr).rows)
			{
				if ((query == null || query.test(row))
						&& (spatial == null || row.geometry != null && spatial.test(GeometryStandIn.jts(row.geometry))))
				{
					found.add(row);
				}
			}
			return wrap(FeatureCursor.class, new Cursor(found));
		}

		@Implementation
		protected static int getFieldCount(int nPtr)
		{
			return table(nPtr).fields.size();
		}

		@Implementation
		protected static int getFieldIndex(int nPtr, String fieldname)
		{
			return table(nPtr).fieldIndex(fieldname);
		}

		@Implementation
		protected static String getFieldName(int nPtr, int fieldIndex)
		{
			return table(nPtr).fields.get(fieldIndex);
		}

		@Implementation
		protected static int getFieldType(int nPtr, int fieldIndex)
		{
			return table(nPtr).fieldTypes.get(fieldIndex);
		}

		@Implementation
		protected static CoordinateReferenceSystem getCoordinateReferenceSystem(int nPtr)
		{
			return table(nPtr).wkt == null ? null : CoordinateSystemStandIn.fromWkt(table(nPtr).wkt);
		}
	}

	/** An in-memory collection of points {x, y, z}, read as a geometry of its type. */
	@Implements(value = FeatureDataSetOOG.class, isInAndroidSdk = false)
	public static class ShadowFeatureDataSetOOG
	{
		@Implementation
		protected static void addPoint(int nPtr, double x, double y, double z)
		{
			table(nPtr).points.add(new double[] { x, y, z });
		}

		@Implementation
		protected static void updatePoint(int nPtr, int point, double x, double y, double z)
		{
			table(nPtr).points.set(point, new double[] { x, y, z });
		}

		@Implementation
		protected static void deletePoint(int nPtr, int point)
		{
			table(nPtr).points.remove(point);
		}

		@Implementation
		protected static Point getPoint(int nPtr, int point)
		{
			double[] p = table(nPtr).points.get(point);
			Point result = new Point(p[0], p[1], false, true);
			result.SetZ(p[2]);
			return result;
		}

		@Implementation
		protected static void setDesc(int nPtr, String desc)
		{
			table(nPtr).desc = desc;
		}

		@Implementation
		protected static String getDesc(int nPtr)
		{
			return table(nPtr).desc;
		}

		@Implementation
		protected static int getPointCount(int nPtr)
		{
			return table(nPtr).points.size();
		}

		/** Takes the type and the first part's points of a point, polyline, polygon or multipoint. */
		@Implementation
		protected static int setGeometry(int nPtr, Geometry geometry)
		{
			GeometryStandIn.Shape shape = GeometryStandIn.shape(geometry);
			if (shape.type < 1 || shape.type > 4)
			{
				return 0;
			}
			Table table = table(nPtr);
			table.type = shape.type;
			table.points.clear();
			for (double[] p : shape.part(0))
			{
				table.points.add(new double[] { p[0], p[1], p[3] });
			}
			return 1;
		}

		@Implementation
		protected static Geometry getGeometry(int nPtr)
		{
			Table table = table(nPtr);
			Geometry geometry = GeometryStandIn.make(new GeometryStandIn.Shape(table.type, 0, 1));
			GeometryStandIn.Shape shape = GeometryStandIn.shape(geometry);
			for (double[] p : table.points)
			{
				shape.part(0).add(new double[] { p[0], p[1], 0, p[2] });
			}
			return geometry;
		}

		@Implementation
		protected static int clear(int nPtr, int geometryType)
		{
			table(nPtr).points.clear();
			table(nPtr).type = geometryType;
			return 1;
		}
	}

	@Implements(value = Feature.class, isInAndroidSdk = false)
	public static class ShadowFeature
	{
		@Implementation
		protected static void delete(int nPtr)
		{
			row(nPtr).table.rows.remove(row(nPtr));
		}

		@Implementation
		protected static void save(int nPtr)
		{
			if (!row(nPtr).table.rows.contains(row(nPtr)))
			{
				row(nPtr).table.rows.add(row(nPtr));
			}
		}

		@Implementation
		protected static Data getFieldValue(int nPtr, int fieldindex)
		{
			return DataStandIn.data(row(nPtr).values[fieldindex]);
		}

		@Implementation
		protected static void setFieldValue(int nPtr, int fieldindex, Data data)
		{
			row(nPtr).values[fieldindex] = DataStandIn.value(data);
		}

		@Implementation
		protected static Geometry getGeometry(int nPtr)
		{
			return copy(row(nPtr).geometry);
		}

		@Implementation
		protected static void setGeometry(int nPtr, Geometry geometry)
		{
			row(nPtr).geometry = copy(geometry);
		}

		@Implementation
		protected static FeatureDataSet getDataSet(int nPtr)
		{
			return (FeatureDataSet) wrap(dataSetClass(row(nPtr).table), row(nPtr).table);
		}
	}

	/** The features that a search found, and the next one to give. */
	static class Cursor
	{
		final List<Row> rows;
		int next;

		Cursor(List<Row> rows)
		{
			this.rows = rows;
		}
	}

	@Implements(value = FeatureCursor.class, isInAndroidSdk = false)
	public static class ShadowFeatureCursor
	{
		@Implementation
		protected static void moveFirst(int nPtr)
		{
			Handles.<Cursor>get(nPtr).next = 0;
		}

		@Implementation
		protected static Feature moveNext(int nPtr)
		{
			Cursor cursor = Handles.get(nPtr);
			return cursor.next < cursor.rows.size() ? wrap(Feature.class, cursor.rows.get(cursor.next++)) : null;
		}
	}

	/**
	 * A parsed query: FIELD op VALUE conditions (= <> != < > <= >=; a number or 'text') joined by AND,
	 * those groups joined by OR.
	 */
	static class Query implements Predicate<Row>
	{
		static final Pattern TOKEN = Pattern.compile("\\s*('(?:[^']|'')*'|<>|!=|<=|>=|=|<|>|[^\\s=<>!']+)");
		final List<List<String[]>> groups = new ArrayList<>();

		static Query parse(String text)
		{
			List<String> tokens = new ArrayList<>();
			Matcher m = TOKEN.matcher(text == null ? "" : text);
			int end = 0;
			while (m.find() && m.start() == end)
			{
				tokens.add(m.group(1));
				end = m.end();
			}
			if (!text.substring(end).trim().isEmpty() || tokens.isEmpty())
			{
				return null;
			}
			Query query = new Query();
			List<String[]> group = new ArrayList<>();
			for (int i = 0; ; i += 4)
			{
				if (i + 3 > tokens.size() || !tokens.get(i + 1).matches("<>|!=|<=|>=|=|<|>")
						|| tokens.get(i).startsWith("'") || !isValue(tokens.get(i + 2)))
				{
					return null;
				}
				group.add(new String[] { tokens.get(i), tokens.get(i + 1), tokens.get(i + 2) });
				if (i + 3 == tokens.size())
				{
					query.groups.add(group);
					return query;
				}
				String join = tokens.get(i + 3).toUpperCase(Locale.ROOT);
				if (join.equals("OR"))
				{
					query.groups.add(group);
					group = new ArrayList<>();
				}
				else if (!join.equals("AND"))
				{
					return null;
				}
			}
		}

		static boolean isValue(String token)
		{
			return token.startsWith("'") && token.endsWith("'") && token.length() > 1 || number(token) != null;
		}

		static Double number(String token)
		{
			try
			{
				return Double.valueOf(token);
			}
			catch (NumberFormatException e)
			{
				return null;
			}
		}

		@Override
		public boolean test(Row row)
		{
			for (List<String[]> group : groups)
			{
				boolean all = true;
				for (String[] condition : group)
				{
					all &= holds(row, condition);
				}
				if (all)
				{
					return true;
				}
			}
			return false;
		}

		static boolean holds(Row row, String[] condition)
		{
			int index = row.table.fieldIndex(condition[0]);
			if (index < 0)
			{
				return false;
			}
			java.lang.Object value = row.values[index];
			String literal = condition[2];
			int order;
			if (literal.startsWith("'"))
			{
				order = String.valueOf(value).compareTo(literal.substring(1, literal.length() - 1).replace("''", "'"));
			}
			else if (value instanceof Number)
			{
				order = Double.compare(((Number) value).doubleValue(), number(literal));
			}
			else
			{
				return false;
			}
			switch (condition[1])
			{
			case "=":
				return order == 0;
			case "<>":
			case "!=":
				return order != 0;
			case "<":
				return order < 0;
			case ">":
				return order > 0;
			case "<=":
				return order <= 0;
			default:
				return order >= 0;
			}
		}
	}

	@Implements(value = QueryFilter.class, isInAndroidSdk = false)
	public static class ShadowQueryFilter
	{
		@Implementation
		protected static int analyze(String rExpression)
		{
			Query query = Query.parse(rExpression);
			return query == null ? 0 : Handles.put(query);
		}
	}

	static int filter(Predicate<org.locationtech.jts.geom.Geometry> test)
	{
		return Handles.put(test);
	}

	static Predicate<org.locationtech.jts.geom.Geometry> filter(SpatialFilter filter)
	{
		return Handles.get(GeometryStandIn.handle(filter));
	}

	@Implements(value = SpatialFilterIntersect.class, isInAndroidSdk = false)
	public static class ShadowSpatialFilterIntersect
	{
		@Implementation
		protected static int ini(Geometry rGeometry)
		{
			org.locationtech.jts.geom.Geometry area = GeometryStandIn.jts(rGeometry);
			return filter(feature -> feature.intersects(area));
		}
	}

	/** With: features that the geometry covers, boundary included; without: those inside its interior. */
	@Implements(value = SpatialFilterContain.class, isInAndroidSdk = false)
	public static class ShadowSpatialFilterContain
	{
		@Implementation
		protected static int ini(Geometry rGeometry, int rWith)
		{
			org.locationtech.jts.geom.prep.PreparedGeometry area =
					org.locationtech.jts.geom.prep.PreparedGeometryFactory.prepare(GeometryStandIn.jts(rGeometry));
			return filter(feature -> rWith == 1 ? area.covers(feature) : area.containsProperly(feature));
		}
	}

	@Implements(value = SpatialFilterNear.class, isInAndroidSdk = false)
	public static class ShadowSpatialFilterNear
	{
		@Implementation
		protected static int ini(Geometry rGeometry, double rDistance)
		{
			org.locationtech.jts.geom.Geometry area = GeometryStandIn.jts(rGeometry);
			return filter(feature -> feature.isWithinDistance(area, rDistance));
		}
	}

	@Implements(value = SpatialFilterComplex.class, isInAndroidSdk = false)
	public static class ShadowSpatialFilterComplex
	{
		@Implementation
		protected static int ini(SpatialFilter rTheFirstFilter, SpatialFilter rTheSecondFilter, int rIsUnion)
		{
			Predicate<org.locationtech.jts.geom.Geometry> first = filter(rTheFirstFilter);
			Predicate<org.locationtech.jts.geom.Geometry> second = filter(rTheSecondFilter);
			return filter(rIsUnion == 1 ? first.or(second) : first.and(second));
		}
	}

	@Implements(value = Parameters.class, isInAndroidSdk = false)
	public static class ShadowParameters
	{
		@Implementation
		protected static int initParameters()
		{
			return Handles.put(new HashMap<String, Data>());
		}

		@Implementation
		protected static void releaseParameters(int pParameters)
		{
			Handles.remove(pParameters);
		}

		@Implementation
		protected static void addAttribute(int pParameters, String rKey, Data data)
		{
			Handles.<Map<String, Data>>get(pParameters).put(rKey, data);
		}

		@Implementation
		protected static Data getAttribute(int pParameters, String rKey)
		{
			return Handles.<Map<String, Data>>get(pParameters).get(rKey);
		}
	}

	/** The native object of a layer: its data set and settings. */
	public static class LayerValues
	{
		public final Table table;
		final DataSet dataSet;
		String name;
		int visible = 1;
		double scaleMin, scaleMax;
		public FeatureRender render;
		public QueryFilter queryFilter;
		String labelExpression = "";
		int labelWeight;
		double labelScaleMin, labelScaleMax;
		final Map<String, FeatureLabelRender> labelRenders = new HashMap<>();

		LayerValues(Table table)
		{
			this.table = table;
			this.name = table.name;
			this.dataSet = wrap(dataSetClass(table), table);
		}
	}

	/** A visible layer named after the data set: a RasterLayer for a raster, else a FeatureLayer. */
	static Layer layer(Table table)
	{
		Class<? extends Layer> type = table.width >= 0 ? RasterLayer.class : FeatureLayer.class;
		return wrap(type, new LayerValues(table));
	}

	static LayerValues layerValues(int handle)
	{
		return Handles.get(handle);
	}

	/** The bounds of the layer's features, or of the raster in pixels; the empty Rectangle when none. */
	public static Rectangle envelope(Table table)
	{
		if (table.width >= 0)
		{
			return new Rectangle(0, table.height, table.width, 0);
		}
		org.locationtech.jts.geom.Envelope bounds = new org.locationtech.jts.geom.Envelope();
		for (Row row : table.rows)
		{
			if (row.geometry != null)
			{
				bounds.expandToInclude(GeometryStandIn.jts(row.geometry).getEnvelopeInternal());
			}
		}
		return rectangle(bounds);
	}

	/** The Rectangle of an envelope: the empty one for a null envelope. */
	public static Rectangle rectangle(org.locationtech.jts.geom.Envelope bounds)
	{
		return bounds.isNull() ? new Rectangle()
				: new Rectangle(bounds.getMinX(), bounds.getMaxY(), bounds.getMaxX(), bounds.getMinY());
	}

	@Implements(value = Layer.class, isInAndroidSdk = false)
	public static class ShadowLayer
	{
		@Implementation
		protected static DataSet getDataset(int handle)
		{
			return layerValues(handle).dataSet;
		}

		@Implementation
		protected static Rectangle getEnvelope(int handle)
		{
			return envelope(layerValues(handle).table);
		}

		@Implementation
		protected static String getName(int handle)
		{
			return layerValues(handle).name;
		}

		@Implementation
		protected static void setName(int handle, String rName)
		{
			layerValues(handle).name = rName;
		}

		@Implementation
		protected static void setVisible(int handle, int rVisible)
		{
			layerValues(handle).visible = rVisible;
		}

		@Implementation
		protected static int getVisible(int handle)
		{
			return layerValues(handle).visible;
		}

		@Implementation
		protected static void setVisibleScaleMin(int handle, double scale)
		{
			layerValues(handle).scaleMin = scale;
		}

		@Implementation
		protected static double getVisibleScaleMin(int handle)
		{
			return layerValues(handle).scaleMin;
		}

		@Implementation
		protected static void setVisibleScaleMax(int handle, double scale)
		{
			layerValues(handle).scaleMax = scale;
		}

		@Implementation
		protected static double getVisibleScaleMax(int handle)
		{
			return layerValues(handle).scaleMax;
		}
	}

	@Implements(value = FeatureLayer.class, isInAndroidSdk = false)
	public static class ShadowFeatureLayer
	{
		@Implementation
		protected static FeatureRender setRender(int nPtr, FeatureRender render)
		{
			return layerValues(nPtr).render = render;
		}

		@Implementation
		protected static FeatureRender getRender(int nPtr)
		{
			return layerValues(nPtr).render;
		}

		@Implementation
		protected static QueryFilter setQueryFilter(int nPtr, QueryFilter queryfilter)
		{
			return layerValues(nPtr).queryFilter = queryfilter;
		}

		@Implementation
		protected static QueryFilter getQueryFilter(int nPtr)
		{
			return layerValues(nPtr).queryFilter;
		}

		@Implementation
		protected static int getGeometryType(int nPtr)
		{
			return layerValues(nPtr).table.type;
		}

		@Implementation
		protected static void setLabelExpression(int nPtr, String expression)
		{
			layerValues(nPtr).labelExpression = expression;
		}

		@Implementation
		protected static String getLabelExpression(int nPtr)
		{
			return layerValues(nPtr).labelExpression;
		}

		@Implementation
		protected static void setLabelWeight(int nPtr, int weight)
		{
			layerValues(nPtr).labelWeight = weight;
		}

		@Implementation
		protected static int getLabelWeight(int nPtr)
		{
			return layerValues(nPtr).labelWeight;
		}

		@Implementation
		protected static void setLabelVisibleScaleMin(int nPtr, double scale)
		{
			layerValues(nPtr).labelScaleMin = scale;
		}

		@Implementation
		protected static double getLabelVisibleScaleMin(int nPtr)
		{
			return layerValues(nPtr).labelScaleMin;
		}

		@Implementation
		protected static void setLabelVisibleScaleMax(int nPtr, double scale)
		{
			layerValues(nPtr).labelScaleMax = scale;
		}

		@Implementation
		protected static double getLabelVisibleScaleMax(int nPtr)
		{
			return layerValues(nPtr).labelScaleMax;
		}

		@Implementation
		protected static FeaturePointLabelRender setPointLabelRender(int nPtr, FeaturePointLabelRender render)
		{
			layerValues(nPtr).labelRenders.put("point", render);
			return render;
		}

		@Implementation
		protected static FeatureLineLabelRender setLineLabelRender(int nPtr, FeatureLineLabelRender render)
		{
			layerValues(nPtr).labelRenders.put("line", render);
			return render;
		}

		@Implementation
		protected static FeaturePolygonLabelRender setPolygonLabelRender(int nPtr, FeaturePolygonLabelRender render)
		{
			layerValues(nPtr).labelRenders.put("polygon", render);
			return render;
		}

		@Implementation
		protected static FeaturePointLabelRender getPointLabelRender(int nPtr)
		{
			return (FeaturePointLabelRender) layerValues(nPtr).labelRenders.get("point");
		}

		@Implementation
		protected static FeatureLineLabelRender getLineLabelRender(int nPtr)
		{
			return (FeatureLineLabelRender) layerValues(nPtr).labelRenders.get("line");
		}

		@Implementation
		protected static FeaturePolygonLabelRender getPolygonLabelRender(int nPtr)
		{
			return (FeaturePolygonLabelRender) layerValues(nPtr).labelRenders.get("polygon");
		}
	}

	@Implements(value = RasterLayer.class, isInAndroidSdk = false)
	public static class ShadowRasterLayer
	{
		@Implementation
		protected static int getRasterXSize(int handle)
		{
			return layerValues(handle).table.width;
		}

		@Implementation
		protected static int getRasterYSize(int handle)
		{
			return layerValues(handle).table.height;
		}
	}

	/** The native object of a map: its ordered layers (the Java objects) and its CRS. */
	public static class MapValues
	{
		public final List<Layer> layers = new ArrayList<>();
		CoordinateReferenceSystem crs;
	}

	static MapValues map(int handle)
	{
		return Handles.get(handle);
	}

	@Implements(value = mapwork.swift.system.Map.class, isInAndroidSdk = false)
	public static class ShadowMap
	{
		@Implementation
		protected static int initMap()
		{
			return Handles.put(new MapValues());
		}

		@Implementation
		protected static void releaseMap(int pMap)
		{
			Handles.remove(pMap);
		}

		@Implementation
		protected static CoordinateReferenceSystem getCoordinateReferenceSystem(int pMap)
		{
			return map(pMap).crs;
		}

		@Implementation
		protected static CoordinateReferenceSystem setCoordinateReferenceSystem(int pMap, CoordinateReferenceSystem rMapCRS)
		{
			return map(pMap).crs = rMapCRS;
		}

		@Implementation
		protected static void addLayer(int pMap, Layer rFeatureLayer)
		{
			map(pMap).layers.add(rFeatureLayer);
		}

		@Implementation
		protected static int getLayerCount(int pMap)
		{
			return map(pMap).layers.size();
		}

		@Implementation
		protected static Layer getLayer(int pMap, int rLayerIndex)
		{
			return map(pMap).layers.get(rLayerIndex);
		}

		@Implementation
		protected static int getLayerIndex(int pMap, String rLayerName)
		{
			List<Layer> layers = map(pMap).layers;
			for (int i = 0; i < layers.size(); i++)
			{
				if (layers.get(i).GetName().equals(rLayerName))
				{
					return i;
				}
			}
			return -1;
		}

		@Implementation
		protected static int removeLayer(int pMap, int rLayerIndex)
		{
			List<Layer> layers = map(pMap).layers;
			if (rLayerIndex < 0 || rLayerIndex >= layers.size())
			{
				return 0;
			}
			layers.remove(rLayerIndex);
			return 1;
		}

		@Implementation
		protected static int moveLayer(int pMap, int fromindex, int toindex)
		{
			List<Layer> layers = map(pMap).layers;
			if (fromindex < 0 || fromindex >= layers.size() || toindex < 0 || toindex >= layers.size())
			{
				return 0;
			}
			layers.add(toindex, layers.remove(fromindex));
			return 1;
		}
	}
}
