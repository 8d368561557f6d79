/*
 * Renders controls off-screen and checks single pixels. draw measures a view at an exact size,
 * lays it out, and paints it into a new ARGB bitmap. One test checks that SymbolControl draws a
 * sample of a Paint shaped by the geometry type. The other checks that touching the colour-picker
 * palette changes the colour shown in its lower strip.
 */
package mapwork.swift.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import mapwork.swift.draw2d.Paint;
import mapwork.swift.draw2d.Pen;
import mapwork.swift.draw2d.SolidBrush;
import mapwork.swift.geometry.GeometryDefine.KGeometryType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The native graphics mode makes Canvas really rasterize, which the exact pixel comparisons depend
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SymbolControlTest
{
	/**
	 * Measuring with EXACTLY and laying out at the origin gives the view its final size without a
	 * window.
	 */
	static Bitmap draw(View view, int width, int height)
	{
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void symbolShowsThePaintsSampleForEachGeometryType()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Paint paint = new Paint();
		paint.SetPen(new Pen(Pen.Style.SolidStyle, 4, Color.RED));
		paint.SetBrush(new SolidBrush(Color.BLUE));
		SymbolControl symbol = new SymbolControl(activity);

		// For a point, the corner stays white background and the centre carries the blue brush.
		symbol.Set(paint, KGeometryType.KGTPoint);
		Bitmap point = draw(symbol, 40, 40);
		assertEquals(Color.WHITE, point.getPixel(1, 1));
		assertEquals(Color.BLUE, point.getPixel(20, 20));

		// A polyline is drawn with the red pen through the middle, and the top area stays
		// background.
		symbol.Set(paint, KGeometryType.KGTPolyline);
		Bitmap line = draw(symbol, 40, 40);
		assertEquals(Color.RED, line.getPixel(20, 20));
		assertEquals(Color.WHITE, line.getPixel(20, 5));

		// A polygon is filled blue with a red outline crossing the column at x=10, inside the
		// white margin.
		symbol.Set(paint, KGeometryType.KGTPolygon);
		Bitmap box = draw(symbol, 40, 40);
		assertEquals(Color.BLUE, box.getPixel(20, 20));
		assertEquals(Color.RED, box.getPixel(10, 20));
		assertEquals(Color.WHITE, box.getPixel(2, 2));

		// For an unknown type, nothing is drawn, so the centre pixel stays fully transparent (0).
		symbol.Set(paint, KGeometryType.KGTUnknown);
		assertEquals(0, draw(symbol, 40, 40).getPixel(20, 20));

		FeatureRenderControl render = new FeatureRenderControl(activity);
		// FeatureRenderControl places a SymbolControl at child index 1 of its default layout.
		assertTrue(render.m_defaultlayout.getChildAt(1) instanceof SymbolControl);
	}

	@Test
	public void touchingThePaletteChangesTheShownColour()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ColorPickerDialog dialog = new ColorPickerDialog(activity);
		// The dialog must be shown and the looper drained before the picker is attached to a
		// window.
		dialog.show();
		ShadowLooper.idleMainLooper();
		ColorPickerView picker = dialog.mColorPickerView;
		assertTrue(picker.isAttachedToWindow());

		int before = draw(picker, 100, 40).getPixel(50, 30);
		long now = SystemClock.uptimeMillis();
		// Touches the palette at (50,5). The lower strip, sampled at y=30, is transparent before
		// the touch and afterwards matches the palette colour under the touch point.
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 5, 0));
		int after = draw(picker, 100, 40).getPixel(50, 30);
		assertEquals(0, before);
		assertNotEquals(before, after);
		assertEquals(draw(picker, 100, 40).getPixel(50, 5), after);
	}
}
