/*
 * Robolectric tests, with native graphics, for MapControl, its map and layers, its tools and its
 * commands. setUp gives each test a 400×300 control whose extent maps one map unit onto one pixel,
 * plus counters of refresh events. settle then drains the control's paint thread and the main
 * looper so drawn pixels and listener counts can be read. Helpers build touches, pinches and
 * drags, load the parcels shapefile from src/test/data, and find rows and controls inside dialogs.
 */
package mapwork.swift.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import mapwork.swift.controls.mapcontrol.OnDrawListener;
import mapwork.swift.controls.mapcontrol.OnRefreshMapListener;
import mapwork.swift.controls.mapcontrol.RefreshMapEvent;
import mapwork.swift.draw2d.Paint;
import mapwork.swift.draw2d.Pen;
import mapwork.swift.draw2d.Rect;
import mapwork.swift.draw2d.SolidBrush;
import mapwork.swift.geometry.Point;
import mapwork.swift.geometry.Rectangle;
import mapwork.swift.system.DataSourceFactory;
import mapwork.swift.system.FeatureDataSet;
import mapwork.swift.system.FeatureLayer;
import mapwork.swift.system.FeatureLineLabelRender;
import mapwork.swift.system.FeatureRenderSimple;
import mapwork.swift.system.FeatureRenderUnique;
import mapwork.swift.system.Layer;
import mapwork.swift.system.Map;
import mapwork.swift.system.Parameters;
import mapwork.swift.system.QueryFilter;
import mapwork.swift.system.Setting;
import mapwork.swift.system.data.DataString;
import mapwork.swift.tools.AddDataCommand;
import mapwork.swift.tools.FullViewCommand;
import mapwork.swift.tools.InfoTool;
import mapwork.swift.tools.MapPanTool;
import mapwork.swift.tools.MapZoomInTool;
import mapwork.swift.tools.MapZoomOutTool;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapControlTest
{
	/**
	 * Resolved against the directory the tests run from and passed to the shapefile driver as DIR.
	 */
	static final String DATA = new File("src/test/data").getAbsolutePath();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Activity activity;
	MapControl control;
	/**
	 * Bumped by the refresh listener that setUp adds; tests read how many refreshes actually ran.
	 */
	final AtomicInteger before = new AtomicInteger();
	final AtomicInteger after = new AtomicInteger();

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Setting.InitActivity(activity);
		control = new MapControl(activity);
		// A fixed 400×300 layout gives the control a real size; idling the main looper lets that
		// layout happen before the extent is set.
		activity.setContentView(control, new ViewGroup.LayoutParams(400, 300));
		ShadowLooper.idleMainLooper();
		control.addRefreshMapListener(new OnRefreshMapListener()
		{
			@Override
			public void onBeforeRefreshMap(RefreshMapEvent event)
			{
				before.incrementAndGet();
			}

			@Override
			public void onAfterRefreshMap(RefreshMapEvent event)
			{
				after.incrementAndGet();
			}
		});
		// Left 0, top 300, right 400, bottom 0 on a 400×300 view makes one map unit one pixel with
		// y growing upwards, so the scale is 1 and the center (200, 150).
		control.SetExtent(new Rectangle(0, 300, 400, 0));
		settle();
		// Reset after setUp's own refresh so each test counts only the refreshes it causes.
		before.set(0);
		after.set(0);
	}

	/** Runs the refresh chain on the paint thread to its end, then the UI handler's invalidate. */
	void settle()
	{
		ShadowLooper paint = shadowOf(control.paintHandler.getLooper());
		// Each round idles the paint looper, sleeps 100 ms of real time so threads outside
		// Robolectric's control can post, then advances the paint clock 200 ms to run delayed
		// messages; five rounds allow a chain of several such hops.
		for (int i = 0; i < 5; i++)
		{
			paint.idle();
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
			paint.idleFor(Duration.ofMillis(200));
		}
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Each call opens the parcels dataset anew and gives a separate layer, so a test can add the
	 * same data twice under different names.
	 */
	static Layer parcels()
	{
		Parameters parameters = Parameters.CreateParameters();
		parameters.AddAttribute("DRIVER", new DataString("SHAPE"));
		parameters.AddAttribute("DIR", new DataString(DATA));
		return new DataSourceFactory().CreateDataSource(parameters).OpenDataSet("parcels").CreateLayer(null);
	}

	Bitmap screen()
	{
		// Same size as the layout, so pixels are read at view coordinates.
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		control.draw(new Canvas(bitmap));
		return bitmap;
	}

	static MotionEvent touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}

	static MotionEvent pinch(int action, float x1, float x2, float y)
	{
		// Pointer ids 0 and 1 at x1 and x2 on the same height y; pointer count 2, precision 1 in x
		// and y, no buttons.
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		ids[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[0].x = x1;
		at[0].y = y;
		at[1].x = x2;
		at[1].y = y;
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Down, one move straight to the end point, up, then settle so the refresh the tool starts has
	 * drawn.
	 */
	void drag(float x1, float y1, float x2, float y2)
	{
		control.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x1, y1));
		control.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x2, y2));
		control.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x2, y2));
		settle();
	}

	static void assertExtent(Rectangle extent, double left, double top, double right, double bottom)
	{
		// Extents come from double arithmetic, so each side is compared within 1e-6.
		assertEquals(left, extent.GetLeft(), 1e-6);
		assertEquals(top, extent.GetTop(), 1e-6);
		assertEquals(right, extent.GetRight(), 1e-6);
		assertEquals(bottom, extent.GetBottom(), 1e-6);
	}

	@Test
	public void mapAndLayers()
	{
		Map map = control.GetMap();
		Layer parcels = parcels();
		Layer other = parcels();
		other.SetName("other");
		map.AddLayer(parcels);
		map.AddLayer(other);
		assertEquals(2, map.GetLayerCount());
		assertSame(other, map.GetLayer(1));
		assertEquals(1, map.GetLayerIndex("other"));
		assertEquals(-1, map.GetLayerIndex("none"));
		// MoveLayer(1, 0) brings other to the front; with two layers, index 2 is out of range, so
		// both the move to it and the removal of it give false.
		assertTrue(map.MoveLayer(1, 0));
		assertEquals(0, map.GetLayerIndex("other"));
		assertFalse(map.MoveLayer(0, 2));
		assertFalse(map.RemoveLayer(2));
		assertTrue(map.RemoveLayer(0));
		assertEquals(1, map.GetLayerCount());
		assertNull(map.GetCoordinateReferenceSystem());

		parcels.SetVisible(false);
		assertFalse(parcels.GetVisible());
		parcels.SetVisibleScaleMin(0.5);
		parcels.SetVisibleScaleMax(8);
		assertEquals(8, parcels.GetVisibleScaleMax(), 0);
		assertEquals("parcels", parcels.GetDataSet().GetName());
		// The parcels data spans x 0 to 30 and y 0 to 10, given as left, top, right, bottom.
		assertExtent(parcels.GetEnvelope(), 0, 10, 30, 0);

		FeatureLayer layer = (FeatureLayer) parcels;
		assertEquals(mapwork.swift.geometry.GeometryDefine.KGeometryType.KGTPolygon, layer.GetGeometryType());
		FeatureRenderSimple render = new FeatureRenderSimple();
		layer.SetRender(render);
		assertSame(render, layer.GetRender());
		QueryFilter filter = QueryFilter.CreateQueryFilter("ID = 1");
		// SetQueryFilter returns the filter it was given.
		assertSame(filter, layer.SetQueryFilter(filter));
		assertSame(filter, layer.GetQueryFilter());
		layer.SetLabelExpression("[OWNER]");
		layer.SetLabelWeight(3);
		layer.SetLabelVisibleScaleMin(1);
		layer.SetLabelVisibleScaleMax(2);
		assertEquals("[OWNER]", layer.GetLabelExpression());
		assertEquals(3, layer.GetLabelWeight());
		assertEquals(1, layer.GetLabelVisibleScaleMin(), 0);
		assertEquals(2, layer.GetLabelVisibleScaleMax(), 0);
		FeatureLineLabelRender line = new FeatureLineLabelRender(FeatureLineLabelRender.FeatureLineLabelRenderStyle.FLLRSAlong);
		layer.SetFeatureLineLabelRender(line);
		assertSame(line, layer.GetFeatureLineLabelRender());
		// Only a line label render was set, so the point label render stays null.
		assertNull(layer.GetFeaturePointLabelRender());
	}

	@Test
	public void layersDrawInTheirScaleRangeWithTheirUniqueFieldsPaints()
	{
		Layer parcels = parcels();
		control.GetMap().AddLayer(parcels);
		Paint red = new Paint();
		red.SetBrush(new SolidBrush(Color.RED));
		// Features whose owner is "ann" are painted red. At scale 0.1 around (15, 5), pixel (100,
		// 150) maps to x = 15 + (100 - 200) × 0.1 = 5 and y = 5, a point the test expects inside
		// an ann parcel.
		FeatureRenderUnique render = new FeatureRenderUnique("owner");
		render.SetPaint(new DataString("ann"), red);
		((FeatureLayer) parcels).SetRender(render);
		control.SetMapBackColor(Color.YELLOW);
		control.SetScale(0.1);
		control.CenterAt(new Point(15, 5));
		control.RefreshMap();
		settle();
		assertEquals(Color.RED, screen().getPixel(100, 150));
		// The range 0.01 to 0.05 leaves out the current scale 0.1, so the layer is not drawn and
		// the yellow background shows.
		parcels.SetVisibleScaleMin(0.01);
		parcels.SetVisibleScaleMax(0.05);
		control.RefreshMap();
		settle();
		assertEquals(Color.YELLOW, screen().getPixel(100, 150));
		// A minimum of 0.2 above the current 0.1 again keeps the layer from being drawn.
		parcels.SetVisibleScaleMin(0.2);
		parcels.SetVisibleScaleMax(0);
		control.RefreshMap();
		settle();
		assertEquals(Color.YELLOW, screen().getPixel(100, 150));
	}

	@Test
	public void mapControlRefreshesDrawsAndSaves() throws Exception
	{
		assertExtent(control.GetExtent(), 0, 300, 400, 0);
		assertEquals(200, control.GetCenter().GetX(), 0);
		assertEquals(1, control.GetScale(), 0);
		// With no layers, the full extent is reported as left 0, top -1, right -1, bottom 0.
		assertExtent(control.GetFullExtent(), 0, -1, -1, 0);
		Point origin = control.FromPixel(0, 300);
		assertEquals(0, origin.GetX(), 1e-9);
		assertEquals(0, origin.GetY(), 1e-9);
		// The y axis is flipped: map (10, 10) lands at pixel (10, 300 - 10).
		assertEquals(new android.graphics.Point(10, 290), control.ToPixel(10, 10));

		control.SetMapBackColor(Color.YELLOW);
		assertEquals(Color.YELLOW, control.GetMapBackColor());
		control.SetDodgeLabel(true);
		assertTrue(control.GetDodgeLabel());
		Layer parcels = parcels();
		control.GetMap().AddLayer(parcels);
		Paint paint = new Paint();
		paint.SetBrush(new SolidBrush(Color.BLUE));
		FeatureRenderSimple render = new FeatureRenderSimple();
		render.SetPaint(paint);
		((FeatureLayer) parcels).SetRender(render);
		control.SetScale(0.1);
		control.CenterAt(new Point(15, 5));
		// At 0.1 units per pixel the view spans x -5 to 35 and y -10 to 20, so the whole 30×10
		// data is on screen.
		assertExtent(control.GetFullExtent(), 0, 10, 30, 0);

		List<String> drawn = new ArrayList<>();
		control.addDrawListener(new OnDrawListener()
		{
			@Override
			public void onDraw(Canvas canvas)
			{
				drawn.add("draw");
			}
		});
		control.addRefreshMapListener(new OnRefreshMapListener()
		{
			@Override
			public void onAfterRefreshMap(RefreshMapEvent event)
			{
				Paint red = new Paint();
				red.SetBrush(new SolidBrush(Color.RED));
				red.SetPen(new Pen(Pen.Style.SolidStyle, 1, Color.RED));
				control.SetPaint(red);
				event.DrawElement(new Rect(390, 290, 399, 299));
			}
		});
		ShadowLooper paintLooper = shadowOf(control.paintHandler.getLooper());
		// Three RefreshMap calls made while the paint looper is paused end up as a single refresh:
		// both counters read 1 and the draw listener runs once.
		paintLooper.pause();
		control.RefreshMap();
		control.RefreshMap();
		control.RefreshMap();
		settle();
		paintLooper.unPause();
		assertEquals(1, before.get());
		assertEquals(1, after.get());
		Bitmap screen = screen();
		// With y = 5 - (py - 150) × 0.1, pixel (100, 150) is map (5, 5), inside a parcel; (200,
		// 150) is (15, 5), a gap; (300, 120) is (25, 8), a parcel; and (280, 170) is (23, 3), a
		// gap.
		assertEquals(Color.YELLOW, screen.getPixel(5, 5));
		assertEquals(Color.BLUE, screen.getPixel(100, 150));
		assertEquals(Color.YELLOW, screen.getPixel(200, 150));
		assertEquals(Color.BLUE, screen.getPixel(300, 120));
		assertEquals(Color.YELLOW, screen.getPixel(280, 170));
		// The red square is the pixel rectangle 390..399 by 290..299 that the after-refresh
		// listener draws through the event.
		assertEquals(Color.RED, screen.getPixel(395, 295));
		assertEquals(List.of("draw"), drawn);

		// Outside a refresh the element is drawn with the red paint set last, and shows once the
		// main looper runs the invalidate.
		control.DrawElement(new Rect(0, 0, 9, 9));
		control.DrawText("label", 20, 20, 0);
		ShadowLooper.idleMainLooper();
		assertEquals(Color.RED, screen().getPixel(5, 5));

		File png = new File(folder.getRoot(), "map.png");
		// PNG and JPEG encoding succeed while EIT_Unknown gives false; the PNG decodes to the same
		// blue parcel at (100, 150).
		assertTrue(control.EncoderImage(png.getPath(), MapControl.EncoderImageType.EIT_Png));
		assertEquals(Color.BLUE, decode(png).getPixel(100, 150));
		assertTrue(control.EncoderImage(new File(folder.getRoot(), "map.jpg").getPath(), MapControl.EncoderImageType.EIT_Jpeg));
		assertFalse(control.EncoderImage(new File(folder.getRoot(), "map.x").getPath(), MapControl.EncoderImageType.EIT_Unknown));

		parcels.SetVisible(false);
		File doc = new File(folder.getRoot(), "map.mwdoc");
		// Writing over an existing file gives false unless the second argument is true.
		assertTrue(control.ToMWDOC(doc.getPath(), false));
		assertFalse(control.ToMWDOC(doc.getPath(), false));
		assertTrue(control.ToMWDOC(doc.getPath(), true));
		MapControl other = new MapControl(activity);
		// A second control reads back the layer's name and hidden state, the scale and the center;
		// a missing file gives false.
		assertTrue(other.FromMWDOC(doc.getPath()));
		assertEquals("parcels", other.GetMap().GetLayer(0).GetName());
		assertFalse(other.GetMap().GetLayer(0).GetVisible());
		assertEquals(0.1, other.GetScale(), 1e-12);
		assertEquals(15, other.GetCenter().GetX(), 1e-12);
		assertFalse(other.FromMWDOC(new File(folder.getRoot(), "missing").getPath()));
	}

	@Test
	public void zeroSizeAndDestroyDuringARefresh()
	{
		// A zero-width layout must not break the control; with no back colour set, the corner is
		// expected white once it is laid out at full size again.
		control.layout(0, 0, 0, 300);
		control.layout(0, 0, 400, 300);
		settle();
		assertEquals(Color.WHITE, screen().getPixel(399, 299));

		control.RefreshMap();
		Thread paint = control.paintHandler.getLooper().getThread();
		// Destory called right after a RefreshMap has stopped both the paint looper's thread and
		// the render thread by the time it returns.
		control.Destory();
		assertFalse(paint.isAlive());
		assertFalse(control.mRenderThread.isAlive());
	}

	@Test
	public void toolsDrivenByTouches()
	{
		control.SetCurTool(new MapPanTool());
		// The content moves 50 px right and 20 px up; at one unit per pixel the center goes from
		// (200, 150) to (150, 130), after one refresh.
		drag(100, 100, 150, 80);
		assertEquals(150, control.GetCenter().GetX(), 1e-6);
		assertEquals(130, control.GetCenter().GetY(), 1e-6);
		assertEquals(1, after.get());

		control.SetExtent(new Rectangle(0, 300, 400, 0));
		// The fingers start 100 px apart around x 200 and end 200 px apart, so the scale halves to
		// 0.5 and the center stays; the lone ACTION_UP afterwards must not pan.
		control.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 250, 150));
		control.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 100, 300, 150));
		control.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 150));
		assertEquals(0.5, control.GetScale(), 1e-6);
		assertEquals(200, control.GetCenter().GetX(), 1e-6);
		assertEquals(150, control.GetCenter().GetY(), 1e-6);
		control.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 300, 150));
		assertEquals(200, control.GetCenter().GetX(), 1e-6);

		control.SetExtent(new Rectangle(0, 300, 400, 0));
		control.SetCurTool(new MapZoomInTool());
		// The pixel box (100, 50)-(300, 200) maps to x 100 to 300 and y 300 - 50 = 250 down to 300
		// - 200 = 100; a zero-size box leaves the extent alone.
		drag(100, 50, 300, 200);
		assertExtent(control.GetExtent(), 100, 250, 300, 100);
		drag(120, 120, 120, 120);
		assertExtent(control.GetExtent(), 100, 250, 300, 100);

		control.SetExtent(new Rectangle(0, 300, 400, 0));
		AtomicInteger seen = new AtomicInteger();
		control.SetCurTool(new MapZoomOutTool()
		{
			@Override
			public boolean onTouchEvent(MotionEvent event, MapControl mapcontrol)
			{
				seen.incrementAndGet();
				return super.onTouchEvent(event, mapcontrol);
			}
		});
		// A two-pointer move with no pointer-down before it still reaches the tool once and leaves
		// the scale at 1.
		control.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 100, 300, 150));
		assertEquals(1, seen.get());
		assertEquals(1, control.GetScale(), 0);
		// The 200×150 px box is half of the view each way, so the extent doubles around the box
		// center, map (200, 175): x -200 to 600 and y 175 ± 300.
		drag(100, 50, 300, 200);
		assertExtent(control.GetExtent(), -200, 475, 600, -125);

		AtomicInteger infos = new AtomicInteger();
		control.SetCurTool(new InfoTool(2)
		{
			@Override
			public void onInfo()
			{
				infos.incrementAndGet();
			}
		});
		// A down and up at the same point gives one onInfo call.
		control.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		control.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
		assertEquals(1, infos.get());
	}

	@Test
	public void fullViewFitsTheDataWithATenthsMargin() throws Exception
	{
		FullViewCommand full = new FullViewCommand();
		full.SetMapControl(control);
		// With no layers, full view leaves scale and center as they are.
		full.excute();
		assertEquals(1, control.GetScale(), 0);
		assertEquals(200, control.GetCenter().GetX(), 0);

		control.GetMap().AddLayer(parcels());
		full.excute();
		assertEquals(15, control.GetCenter().GetX(), 1e-9);
		assertEquals(5, control.GetCenter().GetY(), 1e-9);
		// Width 30 plus a tenth on each side is 36, and 36 / 400 = 0.09; height gives 12 / 300 =
		// 0.04, and the larger wins.
		assertEquals(0.09, control.GetScale(), 1e-9);

		// A DXF file holding one POINT whose envelope has no size; full view centers on it at (7,
		// 8) and keeps scale 1.
		Files.writeString(folder.getRoot().toPath().resolve("well.dxf"), "  0\nSECTION\n  2\nENTITIES\n"
				+ "  0\nPOINT\n 10\n7\n 20\n8\n  0\nENDSEC\n  0\nEOF\n");
		Parameters parameters = Parameters.CreateParameters();
		parameters.AddAttribute("DRIVER", new DataString("DXF"));
		parameters.AddAttribute("DIR", new DataString(folder.getRoot().getPath()));
		FeatureDataSet well = (FeatureDataSet) new DataSourceFactory().CreateDataSource(parameters).OpenDataSet("well");
		control.GetMap().RemoveLayer(0);
		control.GetMap().AddLayer(well.CreateLayer(null));
		full.excute();
		assertEquals(7, control.GetCenter().GetX(), 0);
		assertEquals(8, control.GetCenter().GetY(), 0);
		assertEquals(1, control.GetScale(), 0);
	}

	@Test
	public void addDataAddsTheChosenFilesLayer() throws Exception
	{
		for (String name : new String[] { "parcels.shp", "parcels.dbf" })
		{
			Files.copy(new File(DATA, name).toPath(), folder.getRoot().toPath().resolve(name));
		}
		// Only the .shp and .dbf parts are copied; scan.ksp is an empty file.
		folder.newFile("scan.ksp");
		AddDataCommand add = new AddDataCommand();
		add.SetMapControl(control);
		List<Layer> added = new ArrayList<>();
		add.AddOnAddDataListener(new AddDataCommand.OnAddDataListener()
		{
			@Override
			public void onAfterAdd(Layer newlayer)
			{
				added.add(newlayer);
			}
		});
		add.excute();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		FileListControl files = find(dialog.getWindow().getDecorView());
		files.SetDir(folder.getRoot().getPath());
		files.SetExtFilter(files.GetExtFilter());

		// OK with nothing picked adds no layer and calls no listener.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(added.isEmpty());

		// Picking parcels.shp adds one layer named parcels at index 0 and passes that same layer
		// to the listener.
		files.performItemClick(null, row(files, "parcels.shp"), 0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, added.size());
		assertSame(added.get(0), control.GetMap().GetLayer(0));
		assertEquals("parcels", added.get(0).GetName());

		add.excute();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		files = find(dialog.getWindow().getDecorView());
		files.SetDir(folder.getRoot().getPath());
		files.SetExtFilter(files.GetExtFilter());
		// For scan.ksp the listener receives null and the map keeps its single layer.
		files.performItemClick(null, row(files, "scan.ksp"), 0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, added.size());
		assertNull(added.get(1));
		assertEquals(1, control.GetMap().GetLayerCount());
	}

	static Bitmap decode(File file) throws java.io.IOException
	{
		byte[] bytes = Files.readAllBytes(file.toPath());
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	static int row(FileListControl files, String name)
	{
		// Gives the index of the first row whose "name" matches, for performItemClick.
		for (int i = 0; i < files.getAdapter().getCount(); i++)
		{
			if (name.equals(((java.util.Map<?, ?>) files.getAdapter().getItem(i)).get("name")))
			{
				return i;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	static FileListControl find(View view)
	{
		// Depth-first through the view tree, giving the first FileListControl found or null; the
		// instanceof test in the loop stops at views that are not groups.
		if (view instanceof FileListControl)
		{
			return (FileListControl) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			FileListControl found = find(((ViewGroup) view).getChildAt(i));
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}
}
