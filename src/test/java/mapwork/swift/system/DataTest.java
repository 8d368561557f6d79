/*
 * Exercises the data layer end to end under Robolectric: values and parameters, opening data sets
 * by driver, attribute and spatial filters, editing with undo, redo, save and discard, and the
 * bytes of shapefiles. Each test builds a data source with open(), which packs a driver name, a
 * directory and extra key–value pairs into Parameters for DataSourceFactory. It reads features
 * with all() and compares names() strings, which join field 0 with semicolons. Sample shapefiles
 * come from src/test/data. Files that a test writes or edits go in a per-test temporary folder, so
 * the samples stay unchanged.
 */
package mapwork.swift.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import mapwork.swift.geometry.GeometryDefine.KGeometryType;
import mapwork.swift.geometry.Point;
import mapwork.swift.geometry.Polygon;
import mapwork.swift.geometry.Polyline;
import mapwork.swift.geometry.Rectangle;
import mapwork.swift.system.data.Data;
import mapwork.swift.system.data.DataDouble;
import mapwork.swift.system.data.DataInt;
import mapwork.swift.system.data.DataString;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataTest
{
	/**
	 * Resolved against the working directory, so the sample files are found only when the tests
	 * run from the folder that holds src/test/data.
	 */
	static final String DATA = new File("src/test/data").getAbsolutePath();

	/**
	 * A fresh directory for each test, deleted afterwards; every test that writes or edits files
	 * works there.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Runs before each test, so every data source is opened after Setting has been given an
	 * activity and the platform charset GB2312.
	 */
	@Before
	public void setUp()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		Setting.InitActivity(activity);
		Setting.SetPlatformCharSet("GB2312");
	}

	/**
	 * Extra arguments are read as key, value pairs: open("GDAL", dir, "EXT", "tif") adds EXT=tif,
	 * and an odd count makes more[i + 1] throw ArrayIndexOutOfBoundsException. DIR is left out
	 * when dir is null. The factory's result is returned as is; the tests show it is null for an
	 * unknown driver or for a missing or null directory.
	 */
	static DataSource open(String driver, String dir, String... more)
	{
		Parameters parameters = Parameters.CreateParameters();
		parameters.AddAttribute("DRIVER", new DataString(driver));
		if (dir != null)
		{
			parameters.AddAttribute("DIR", new DataString(dir));
		}
		for (int i = 0; i < more.length; i += 2)
		{
			parameters.AddAttribute(more[i], new DataString(more[i + 1]));
		}
		return new DataSourceFactory().CreateDataSource(parameters);
	}

	/**
	 * Calls MoveFirst, then collects MoveNext results until the first null, so get(0) in the tests
	 * is the first feature this loop yields and an empty cursor gives an empty list.
	 */
	static List<Feature> all(FeatureCursor cursor)
	{
		List<Feature> features = new ArrayList<>();
		cursor.MoveFirst();
		for (Feature feature = cursor.MoveNext(); feature != null; feature = cursor.MoveNext())
		{
			features.add(feature);
		}
		return features;
	}

	/**
	 * Field 0 of each feature must be a DataString, or the cast throws; each name gets a trailing
	 * ';', so three features give "a;b;c;".
	 */
	static String names(FeatureCursor cursor)
	{
		StringBuilder names = new StringBuilder();
		for (Feature feature : all(cursor))
		{
			names.append(((DataString) feature.GetFieldValue(0)).GetValue()).append(';');
		}
		return names.toString();
	}

	@Test
	public void valuesAndParameters()
	{
		DataInt i = new DataInt(3);
		// SetValue replaces the value given to the constructor, so 4 is read back, not 3.
		i.SetValue(4);
		DataDouble d = new DataDouble(1.5);
		DataString s = new DataString("a");
		s.SetValue("b");
		assertEquals(4, i.GetValue());
		assertEquals(1.5, d.GetValue(), 0);
		assertEquals("b", s.GetValue());
		assertEquals(Data.DataType.DTInt, i.GetType());
		assertEquals(Data.DataType.DTDouble, d.GetType());
		assertEquals(Data.DataType.DTString, s.GetType());

		Parameters parameters = Parameters.CreateParameters();
		parameters.AddAttribute("KEY", s);
		// The parameters hand back the very DataString they were given, and an unknown key yields
		// null rather than throwing.
		assertSame(s, parameters.GetAttribute("KEY"));
		assertNull(parameters.GetAttribute("OTHER"));
		Parameters.DestoryParameters(parameters);
	}

	@Test
	public void openDataByDriver() throws Exception
	{
		DataSource shape = open("SHAPE", DATA);
		// OpenDataSet takes the data set's name without a file extension.
		FeatureDataSet cities = (FeatureDataSet) shape.OpenDataSet("cities");
		assertEquals("cities", cities.GetName());
		assertEquals(3, cities.GetFeatureCount());
		assertEquals("SHAPE", ((DataString) cities.GetDataSource().GetParameters().GetAttribute("DRIVER")).GetValue());
		// With no query and no spatial filter, Search returns every feature.
		assertEquals("北京;Shanghai;Guangzhou;", names(cities.Search(null, null)));
		assertNull(shape.OpenDataSet("missing"));

		// CreateLayer(null) names the layer after its data set and starts it visible.
		Layer layer = cities.CreateLayer(null);
		assertTrue(layer instanceof FeatureLayer);
		assertEquals("cities", layer.GetName());
		assertTrue(layer.GetVisible());
		assertEquals(KGeometryType.KGTPoint, ((FeatureLayer) layer).GetGeometryType());
		// Rectangle is left, top, right, bottom, with y growing upward: top 39.9 is the largest y
		// of the three points and bottom 23.1 the smallest.
		Rectangle envelope = layer.GetEnvelope();
		assertEquals(113.3, envelope.GetLeft(), 1e-9);
		assertEquals(39.9, envelope.GetTop(), 1e-9);
		assertEquals(121.5, envelope.GetRight(), 1e-9);
		assertEquals(23.1, envelope.GetBottom(), 1e-9);

		FeatureDataSet parcels = (FeatureDataSet) shape.OpenDataSet("parcels");
		Polygon holed = (Polygon) all(parcels.Search(null, null)).get(1).GetGeometry();
		assertEquals(96, holed.Area(), 1e-9);

		// Each DXF entity is a run of group-code and value line pairs: 0 starts an entity, 8 gives
		// its layer, 10/20 a point, 11/21 a line's far end, 90 an LWPOLYLINE's vertex count and 70
		// its flags, where 1 means closed.
		Files.writeString(folder.getRoot().toPath().resolve("plan.dxf"), "  0\nSECTION\n  2\nENTITIES\n"
				+ "  0\nPOINT\n  8\nwells\n 10\n1.5\n 20\n2.5\n"
				+ "  0\nLINE\n  8\nroads\n 10\n0\n 20\n0\n 11\n3\n 21\n4\n"
				+ "  0\nLWPOLYLINE\n  8\nlots\n 90\n3\n 70\n1\n 10\n0\n 20\n0\n 10\n4\n 20\n0\n 10\n4\n 20\n3\n"
				+ "  0\nENDSEC\n  0\nEOF\n");
		FeatureDataSet plan = (FeatureDataSet) open("DXF", folder.getRoot().getPath()).OpenDataSet("plan");
		// Entities come back in file order. The LINE runs from 0,0 to 3,4, so its length is 5. The
		// closed LWPOLYLINE 0,0, 4,0, 4,3 is a right triangle of area 4 × 3 / 2 = 6, and its layer
		// name becomes field 0.
		List<Feature> entities = all(plan.Search(null, null));
		assertEquals(2.5, ((Point) entities.get(0).GetGeometry()).GetY(), 0);
		assertEquals(5, ((Polyline) entities.get(1).GetGeometry()).GetLength(), 1e-9);
		assertEquals(6, ((Polygon) entities.get(2).GetGeometry()).Area(), 1e-9);
		assertEquals("lots", ((DataString) entities.get(2).GetFieldValue(0)).GetValue());

		// ImageIO writes a 7 × 5 TIFF. The GDAL source opens it only when EXT is tif; the same
		// name with EXT img gives null.
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "tif", folder.newFile("scan.tif"));
		DataSet scan = open("GDAL", folder.getRoot().getPath(), "EXT", "tif").OpenDataSet("scan");
		RasterLayer raster = (RasterLayer) scan.CreateLayer(null);
		// X size is the image width, 7; Y size is its height, 5.
		assertEquals(7, raster.GetRasterXSize());
		assertEquals(5, raster.GetRasterYSize());
		assertNull(open("GDAL", folder.getRoot().getPath(), "EXT", "img").OpenDataSet("scan"));

		// Neither KVR nor KSP opens the cities shapefile. An unknown driver gives no data source
		// at all, and SHAPE needs an existing DIR.
		assertNull(open("KVR", DATA).OpenDataSet("cities"));
		assertNull(open("KSP", DATA, "KSPEXT", "gsf").OpenDataSet("cities"));
		assertNull(open("NOSUCH", DATA));
		assertNull(open("SHAPE", DATA + "/missing"));
		assertNull(open("SHAPE", null));
	}

	@Test
	public void readFeaturesThroughFilters()
	{
		FeatureDataSet cities = (FeatureDataSet) open("SHAPE", DATA).OpenDataSet("cities");
		assertEquals(3, cities.GetFieldCount());
		// The lookup here is given lowercase pop while the filters below write POP; both reach
		// field 1. A name that is not a field gives -1.
		assertEquals(1, cities.GetFieldIndex("pop"));
		assertEquals(-1, cities.GetFieldIndex("missing"));
		assertEquals("AREA", cities.GetFieldName(2));
		assertEquals(Data.DataType.DTString, cities.GetFieldType(0));
		assertEquals(Data.DataType.DTInt, cities.GetFieldType(1));
		assertEquals(Data.DataType.DTDouble, cities.GetFieldType(2));

		Feature first = all(cities.Search(null, null)).get(0);
		// Values come typed by their field: field 1 as DataInt, field 2 as DataDouble.
		assertEquals(2154, ((DataInt) first.GetFieldValue(1)).GetValue());
		assertEquals(16410.54, ((DataDouble) first.GetFieldValue(2)).GetValue(), 1e-9);
		assertEquals("cities", first.GetDataSet().GetName());

		// The first feature's 2154 passes POP > 2000, and so does Shanghai; Guangzhou has POP of
		// at most 2000. The conjunctions are accepted written as and and as OR.
		assertEquals("北京;Shanghai;", names(cities.Search(QueryFilter.CreateQueryFilter("POP > 2000"), null)));
		assertEquals("Guangzhou;", names(cities.Search(QueryFilter.CreateQueryFilter("POP <= 2000 and AREA >= 7000"), null)));
		assertEquals("Shanghai;Guangzhou;",
				names(cities.Search(QueryFilter.CreateQueryFilter("NAME = 'Shanghai' OR POP < 2000"), null)));
		assertEquals("北京;Guangzhou;", names(cities.Search(QueryFilter.CreateQueryFilter("NAME <> 'Shanghai'"), null)));
		// An incomplete comparison, an unknown operator such as ~ or an unknown conjunction such
		// as XOR makes CreateQueryFilter return null rather than throw.
		assertNull(QueryFilter.CreateQueryFilter("POP >"));
		assertNull(QueryFilter.CreateQueryFilter("POP ~ 3"));
		assertNull(QueryFilter.CreateQueryFilter("POP = 3 XOR AREA = 1"));

		// North spans y 30 to 45 and south y 20 to 31.2, both over x 110 to 125. Shanghai lies in
		// both, so its y is between 30 and 31.2.
		Rectangle north = new Rectangle(110, 45, 125, 30);
		Rectangle south = new Rectangle(110, 31.2, 125, 20);
		SpatialFilter inNorth = new SpatialFilterIntersect(north);
		assertEquals("北京;Shanghai;", names(cities.Search(null, inNorth)));
		// With the flag true, Shanghai counts as contained; with false it does not. Guangzhou is
		// contained either way.
		assertEquals("Shanghai;Guangzhou;", names(cities.Search(null, new SpatialFilterContain(south, true))));
		assertEquals("Guangzhou;", names(cities.Search(null, new SpatialFilterContain(south, false))));
		// Only Guangzhou lies within distance 1 of 113, 23.
		assertEquals("Guangzhou;", names(cities.Search(null, new SpatialFilterNear(new Point(113, 23), 1))));
		SpatialFilter inSouth = new SpatialFilterIntersect(south);
		// With true, the complex filter joins its two filters' results, giving all three cities;
		// with false, it keeps only those in both, giving Shanghai.
		assertEquals("北京;Shanghai;Guangzhou;", names(cities.Search(null, new SpatialFilterComplex(inNorth, inSouth, true))));
		assertEquals("Shanghai;", names(cities.Search(null, new SpatialFilterComplex(inNorth, inSouth, false))));
		// The query and the spatial filter apply together: of north's Beijing (2154) and Shanghai,
		// only Beijing has POP < 2400.
		assertEquals("北京;", names(cities.Search(QueryFilter.CreateQueryFilter("POP < 2400"), inNorth)));
	}

	@Test
	public void editDxfWithUndoRedoAndSave()
	{
		String dir = folder.getRoot().getPath();
		FeatureDataSource source = (FeatureDataSource) open("DXF", dir);
		Parameters name = Parameters.CreateParameters();
		name.AddAttribute("NAME", new DataString("sketch"));
		// CreateDataSet takes the new name from the NAME attribute and refuses a name that already
		// exists, so the second call returns false.
		assertTrue(source.CreateDataSet(name));
		assertFalse(source.CreateDataSet(name));
		FeatureDataSet sketch = (FeatureDataSet) source.OpenDataSet("sketch");
		assertEquals(0, sketch.GetFeatureCount());

		// Before StartEdit there is no session and so nothing to undo.
		assertFalse(source.IsStartEdit());
		assertFalse(source.BackEditOperation());
		assertTrue(source.StartEdit());
		assertTrue(source.IsStartEdit());
		// Each StartEditOperation–StopEditOperation pair is one undo step; the well and the plot
		// make two.
		source.StartEditOperation();
		Feature well = sketch.NewFeature();
		well.SetGeometry(new Point(3, 4));
		well.SetFieldValue(0, new DataString("wells"));
		well.Save();
		source.StopEditOperation();
		source.StartEditOperation();
		// AddPoint's first argument is the part. The ring 0,0, 2,0, 2,2 is a triangle of area 2,
		// which is checked after reopening.
		Polygon lot = new Polygon();
		lot.AddPoint(0, 0, 0);
		lot.AddPoint(0, 2, 0);
		lot.AddPoint(0, 2, 2);
		Feature plot = sketch.NewFeature();
		plot.SetGeometry(lot);
		plot.Save();
		source.StopEditOperation();
		assertEquals(2, source.GetEditOperationCount());

		// Back undoes only the plot. Repeat restores it, and a second Repeat has nothing left to
		// redo.
		assertTrue(source.BackEditOperation());
		assertEquals(1, sketch.GetFeatureCount());
		assertTrue(source.RepeatEditOperation());
		assertFalse(source.RepeatEditOperation());
		assertEquals(2, sketch.GetFeatureCount());
		// StopEdit(true) writes the data and ends the session; a second StopEdit finds no session
		// and returns false.
		assertTrue(source.StopEdit(true));
		assertFalse(source.StopEdit(true));

		// A fresh data source reads what was saved, so these checks see the file, not the edited
		// objects.
		FeatureDataSet reopened = (FeatureDataSet) open("DXF", dir).OpenDataSet("sketch");
		List<Feature> saved = all(reopened.Search(null, null));
		assertEquals(2, saved.size());
		assertEquals(4, ((Point) saved.get(0).GetGeometry()).GetY(), 0);
		assertEquals("wells", ((DataString) saved.get(0).GetFieldValue(0)).GetValue());
		assertEquals(2, ((Polygon) saved.get(1).GetGeometry()).Area(), 1e-9);

		// StopEdit(false) discards the deletion made since StartEdit, so the count goes back from
		// 1 to 2.
		assertTrue(source.StartEdit());
		all(sketch.Search(null, null)).get(0).Delete();
		assertEquals(1, sketch.GetFeatureCount());
		assertTrue(source.StopEdit(false));
		assertEquals(2, sketch.GetFeatureCount());

		// DeleteDataSet removes sketch.dxf itself, and the name can no longer be opened.
		assertTrue(source.DeleteDataSet("sketch"));
		assertFalse(new File(dir, "sketch.dxf").exists());
		assertNull(source.OpenDataSet("sketch"));
	}

	@Test
	public void pointCollection()
	{
		// The OOG driver needs no directory. Its data sets exist once created, and an unknown name
		// gives null.
		DataSource source = open("OOG", null);
		Parameters name = Parameters.CreateParameters();
		name.AddAttribute("NAME", new DataString("track"));
		assertTrue(source.CreateDataSet(name));
		FeatureDataSetOOG track = (FeatureDataSetOOG) source.OpenDataSet("track");
		track.SetDesc("walk");
		assertEquals("walk", track.GetDesc());
		// AddPoint here takes x, y, z. After UpdatePoint sets point 2 to 3, 0, 3 and point 0 is
		// deleted, the points are 3, 4, 2 and 3, 0, 3, so point 1 has z 3.
		track.AddPoint(0, 0, 1);
		track.AddPoint(3, 4, 2);
		track.AddPoint(9, 9, 9);
		track.UpdatePoint(2, 3, 0, 3);
		track.DeletePoint(0);
		assertEquals(2, track.GetPointCount());
		assertEquals(3, track.GetPoint(1).GetZ(), 0);

		// Clear empties the points and sets the geometry type, so 0,0 to 3,4 then reads back as a
		// polyline of length 5. Point, polygon and multipoint are accepted; rectangle and unknown
		// are refused.
		assertTrue(track.Clear(KGeometryType.KGTPolyline));
		assertEquals(0, track.GetPointCount());
		track.AddPoint(0, 0, 0);
		track.AddPoint(3, 4, 0);
		assertEquals(5, ((Polyline) track.GetGeometry()).GetLength(), 1e-9);
		assertTrue(track.Clear(KGeometryType.KGTPoint));
		assertTrue(track.Clear(KGeometryType.KGTPolygon));
		assertTrue(track.Clear(KGeometryType.KGTMultiPoint));
		assertFalse(track.Clear(KGeometryType.KGTRectangle));
		assertFalse(track.Clear(KGeometryType.KGTUnknown));

		// The square 0,0, 2,0, 2,2, 0,2 has area 4. SetGeometry refuses the Rectangle and leaves
		// this polygon in place.
		Polygon square = new Polygon();
		square.AddPoint(0, 0, 0);
		square.AddPoint(0, 2, 0);
		square.AddPoint(0, 2, 2);
		square.AddPoint(0, 0, 2);
		assertTrue(track.SetGeometry(square));
		assertEquals(4, ((Polygon) track.GetGeometry()).Area(), 1e-9);
		assertFalse(track.SetGeometry(new Rectangle(0, 1, 1, 0)));
		assertNull(source.OpenDataSet("other"));

		// Edits on the OOG data set go through its data source's session, like the DXF edits
		// above.
		FeatureDataSource session = (FeatureDataSource) source;
		assertTrue(session.StartEdit());
		session.StartEditOperation();
		track.AddPoint(5, 5, 5);
		session.StopEditOperation();
		// Undo drops the point added in the operation, taking the count from 5 back to 4; redo
		// adds it again.
		assertTrue(session.BackEditOperation());
		assertEquals(4, track.GetPointCount());
		assertTrue(session.RepeatEditOperation());
		assertEquals(5, track.GetPointCount());
		// These changes are made outside any operation. StopEdit(false) discards them and the
		// redone point too, returning to the state at StartEdit: 4 points, desc walk and a
		// polygon.
		track.DeletePoint(0);
		track.SetDesc("run");
		track.Clear(KGeometryType.KGTPoint);
		assertTrue(session.StopEdit(false));
		assertEquals(4, track.GetPointCount());
		assertEquals("walk", track.GetDesc());
		assertEquals(KGeometryType.KGTPolygon, track.GetGeometry().GetGeometryDefine().GetGeometryType());
	}

	/** The header holds the features' bounds and the .shx one entry a feature. */
	static void assertValidShape(String dir, String name) throws Exception
	{
		FeatureDataSet set = (FeatureDataSet) open("SHAPE", dir).OpenDataSet(name);
		Rectangle envelope = set.CreateLayer(null).GetEnvelope();
		// Offsets 36, 44, 52 and 60 of the .shp header hold the little-endian doubles Xmin, Ymin,
		// Xmax and Ymax, which must equal the envelope's left, bottom, right and top.
		ByteBuffer header = ByteBuffer.wrap(Files.readAllBytes(new File(dir, name + ".shp").toPath())).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(envelope.GetLeft(), header.getDouble(36), 0);
		assertEquals(envelope.GetBottom(), header.getDouble(44), 0);
		assertEquals(envelope.GetRight(), header.getDouble(52), 0);
		assertEquals(envelope.GetTop(), header.getDouble(60), 0);
		// The .shx is a 100-byte header plus an 8-byte entry for each feature, so two features
		// give 116 bytes.
		assertEquals(100 + 8 * set.GetFeatureCount(), new File(dir, name + ".shx").length());
	}

	@Test
	public void sampleShapefilesAreValid() throws Exception
	{
		assertValidShape(DATA, "cities");
		assertValidShape(DATA, "parcels");
		// lakes is read from examples/data, which, like DATA, is relative to the working
		// directory.
		assertValidShape(new File("examples/data").getAbsolutePath(), "lakes");
	}

	@Test
	public void editShapefilesSaveDiscardAndDelete() throws Exception
	{
		String dir = folder.getRoot().getPath();
		// The parcels sample files are copied, so the edits and the deletion touch only the
		// temporary copies.
		for (String extension : new String[] { ".shp", ".shx", ".dbf" })
		{
			Files.copy(new File(DATA, "parcels" + extension).toPath(), new File(dir, "parcels" + extension).toPath());
		}
		FeatureDataSource source = (FeatureDataSource) open("SHAPE", dir);
		FeatureDataSet parcels = (FeatureDataSet) source.OpenDataSet("parcels");
		assertTrue(source.StartEdit());
		List<Feature> features = all(parcels.Search(null, null));
		// In one session, field 1 of the first parcel changes, the second parcel is deleted and a
		// new one is added.
		features.get(0).SetFieldValue(1, new DataString("cy"));
		features.get(1).Delete();
		// The triangle 40,0, 50,0, 50,5 has area 10 × 5 / 2 = 25, and SetZ gives vertex 2 of part
		// 0 a z of 9; both must survive the save.
		Polygon lot = new Polygon(false, true);
		lot.AddPoint(0, 40, 0);
		lot.AddPoint(0, 50, 0);
		lot.AddPoint(0, 50, 5);
		lot.SetZ(0, 2, 9);
		Feature added = parcels.NewFeature();
		added.SetGeometry(lot);
		added.SetFieldValue(0, new DataInt(3));
		added.Save();
		assertTrue(source.StopEdit(true));

		List<Feature> saved = all(((FeatureDataSet) open("SHAPE", dir).OpenDataSet("parcels")).Search(null, null));
		// Two parcels, less one deleted and plus one added, give two: the edited one first and the
		// new one last.
		assertEquals(2, saved.size());
		assertEquals("cy", ((DataString) saved.get(0).GetFieldValue(1)).GetValue());
		assertEquals(3, ((DataInt) saved.get(1).GetFieldValue(0)).GetValue());
		Polygon read = (Polygon) saved.get(1).GetGeometry();
		assertEquals(25, read.Area(), 1e-9);
		assertEquals(9, read.GetZ(0, 2), 0);
		assertValidShape(dir, "parcels");

		// A snapshot of the .dbf; discarding a session must leave the file the same byte for byte.
		byte[] dbf = Files.readAllBytes(new File(dir, "parcels.dbf").toPath());
		assertTrue(source.StartEdit());
		all(parcels.Search(null, null)).get(0).SetFieldValue(1, new DataString("dan"));
		assertTrue(source.StopEdit(false));
		assertArrayEquals(dbf, Files.readAllBytes(new File(dir, "parcels.dbf").toPath()));

		assertTrue(source.DeleteDataSet("parcels"));
		assertFalse(new File(dir, "parcels.shx").exists());
		assertNull(source.OpenDataSet("parcels"));
		// A second delete finds nothing and returns false.
		assertFalse(source.DeleteDataSet("parcels"));
	}

	@Test
	public void readZAndMOfShapefiles() throws Exception
	{
		// A hand-built .shp with no .shx or .dbf: a 100-byte header and two 44-byte PointZ records
		// make 188 bytes. File code 9994 and the length in 16-bit words, 188 / 2 = 94, are
		// big-endian; version 1000 and shape type 11 are little-endian.
		ByteBuffer shp = ByteBuffer.allocate(100 + 2 * 44);
		shp.putInt(0, 9994).putInt(24, shp.capacity() / 2);
		shp.order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, 11);
		for (int i = 0; i < 2; i++)
		{
			// Each record has a big-endian header holding the record number and the content
			// length, 18 words = 36 bytes. That content is a little-endian shape type followed by
			// x, y, z and m: 4 + 4 × 8 = 36. Record 1 has z 100 and record 2 has z 100 / 2 = 50,
			// both with m 7.
			int at = 100 + 44 * i;
			// The order is set back to big-endian each time because the previous record's puts
			// left it little-endian.
			shp.order(ByteOrder.BIG_ENDIAN).putInt(at, i + 1).putInt(at + 4, 18);
			shp.order(ByteOrder.LITTLE_ENDIAN).putInt(at + 8, 11).putDouble(at + 12, i).putDouble(at + 20, i)
					.putDouble(at + 28, 100 / (i + 1)).putDouble(at + 36, 7);
		}
		Files.write(folder.getRoot().toPath().resolve("wells.shp"), shp.array());
		FeatureDataSet wells = (FeatureDataSet) open("SHAPE", folder.getRoot().getPath()).OpenDataSet("wells");
		// get(1) is the second record, with z 50.
		Point deep = (Point) all(wells.Search(null, null)).get(1).GetGeometry();
		assertEquals(50, deep.GetZ(), 0);
		assertEquals(7, deep.GetM(), 0);
		assertTrue(deep.GetGeometryDefine().GetHasZ());
	}
}
