/*
 * Checks the draw2d styling types and the feature renderers: pens, brushes, fonts, paints, point
 * styles and symbols, and drawing elements. Each setter is checked to keep its value and each type
 * to report its kind. Setters that return a value hand back the object passed in, which the
 * assertSame checks rely on. The renderer test covers a simple single-paint renderer, a
 * unique-value renderer keyed by field values, and the line, point and polygon label renderers.
 */
package mapwork.swift.draw2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import mapwork.swift.draw2d.PointSymbolBitmap.PointSymbolBitmapSourceType;
import mapwork.swift.system.FeatureLabelRender.FeatureLabelRenderType;
import mapwork.swift.system.FeatureLineLabelRender;
import mapwork.swift.system.FeatureLineLabelRender.FeatureLineLabelRenderStyle;
import mapwork.swift.system.FeaturePointLabelRender;
import mapwork.swift.system.FeaturePolygonLabelRender;
import mapwork.swift.system.FeatureRender.FeatureRenderType;
import mapwork.swift.system.FeatureRenderSimple;
import mapwork.swift.system.FeatureRenderUnique;
import mapwork.swift.system.data.DataInt;
import mapwork.swift.system.data.DataString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Draw2dTest
{
	@Test
	public void stylesKeepTheirValues()
	{
		// Colours are kept as packed ARGB ints, alpha byte included.
		Pen pen = new Pen(Pen.Style.DashStyle, 3, 0x7F102030);
		assertEquals(Pen.Style.DashStyle, pen.GetStyle());
		assertEquals(0x7F102030, pen.GetColor());
		pen.SetStyle(Pen.Style.NotStyle);
		pen.SetWidth(5);
		pen.SetColor(0x01020304);
		assertEquals(Pen.Style.NotStyle, pen.GetStyle());
		assertEquals(5, pen.GetWidth());
		assertEquals(0x01020304, pen.GetColor());

		// A brush without a colour is black.
		assertEquals(Color.BLACK, new SolidBrush().GetColor());
		SolidBrush brush = new SolidBrush(0x7F00FF00);
		assertEquals(0x7F00FF00, brush.GetColor());
		assertEquals(Brush.Style.SolidStyle, brush.GetStyle());

		Font font = new Font("serif");
		font.SetColor(0x80FF0000);
		font.SetSize(20);
		font.SetUnderLine(true);
		assertEquals("serif", font.GetName());
		assertEquals(0x80FF0000, font.GetColor());
		assertEquals(20, font.GetSize());
		assertTrue(font.GetUnderLine());

		// A new Paint has a 1-pixel solid black pen, a black solid brush and an empty point style.
		Paint paint = new Paint();
		assertEquals(Pen.Style.SolidStyle, paint.GetPen().GetStyle());
		assertEquals(1, paint.GetPen().GetWidth());
		assertEquals(Color.BLACK, paint.GetPen().GetColor());
		assertEquals(Color.BLACK, ((SolidBrush) paint.GetBrush()).GetColor());
		assertEquals(0, paint.GetPointStyle().GetPointSymbolCount());
		assertSame(pen, paint.SetPen(pen));
		assertSame(pen, paint.GetPen());
		assertSame(brush, paint.SetBrush(brush));
		assertSame(font, paint.SetFont(font));
		assertSame(font, paint.GetFont());
		PointStyle style = new PointStyle();
		assertSame(style, paint.SetPointStyle(style));
		assertSame(style, paint.GetPointStyle());

		// An element symbol carries a shape plus line and fill colours, line width, a colour lock
		// and an x/y offset.
		PointSymbolElement element = new PointSymbolElement();
		Elliptical ellipse = new Elliptical(4, 6);
		assertSame(ellipse, element.SetElement(ellipse));
		assertSame(ellipse, element.GetElement());
		element.SetLineColor(0x11223344);
		element.SetFillColor(0x55667788);
		element.SetLineWidth(2);
		element.SetColorLock(true);
		element.SetOffset(3, -4);
		assertEquals(0x11223344, element.GetLineColor());
		assertEquals(0x55667788, element.GetFillColor());
		assertEquals(2, element.GetLineWidth());
		assertTrue(element.GetColorLock());
		assertEquals(3, element.GetOffX());
		assertEquals(-4, element.GetOffY());
		assertEquals(PointSymbol.PointSymbolType.Element, element.GetType());

		// The bitmap-file symbol takes a file name and optionally a colour, and reports File as
		// its source.
		PointSymbolBitmapFile bitmap = new PointSymbolBitmapFile("a.png", Color.MAGENTA);
		bitmap.SetOffX(7);
		assertEquals(7, bitmap.GetOffX());
		assertEquals(PointSymbol.PointSymbolType.Bitmap, new PointSymbolBitmapFile("b.png").GetType());
		assertEquals(PointSymbolBitmapSourceType.File, bitmap.GetBitmapSourceType());
		PointSymbolFont glyph = new PointSymbolFont(font, 65);
		assertEquals(PointSymbol.PointSymbolType.Font, glyph.GetType());

		// SetPointSymbol replaces the entry at that index, so the count stays 2 until Clear
		// empties the style.
		style.AddPointSymbol(element);
		style.AddPointSymbol(bitmap);
		assertSame(glyph, style.SetPointSymbol(1, glyph));
		assertSame(glyph, style.GetPointSymbol(1));
		assertEquals(2, style.GetPointSymbolCount());
		style.Clear();
		assertEquals(0, style.GetPointSymbolCount());
	}

	@Test
	public void elementsKeepTheirShapes()
	{
		// Element coordinates are ints here, so the assertions compare them exactly.
		Point point = new Point(1, 2);
		point.SetX(5);
		assertEquals(5, point.GetX());
		point.Set(8, 9);
		assertEquals(9, point.GetY());
		assertEquals(Element.ElementType.Point, point.GetType());

		Line line = new Line();
		line.AddPoint(0, 0);
		line.AddPoint(3, 4);
		assertEquals(2, line.GetPointCount());
		assertEquals(Element.ElementType.Line, line.GetType());
		Polygon polygon = new Polygon();
		polygon.AddPoint(1, 1);
		assertEquals(1, polygon.GetPointCount());
		assertEquals(Element.ElementType.Polygon, polygon.GetType());

		// SetBottom changes only the bottom edge; the left edge keeps its constructor value.
		Rect rect = new Rect(10, 0, 0, 10);
		rect.SetBottom(20);
		assertEquals(10, rect.GetLeft());
		assertEquals(20, rect.GetBottom());
		assertEquals(Element.ElementType.Rect, rect.GetType());
		Elliptical ellipse = new Elliptical(4, 6);
		ellipse.SetHeight(8);
		assertEquals(4, ellipse.GetWidth());
		assertEquals(8, ellipse.GetHeight());
		assertEquals(Element.ElementType.Elliptial, ellipse.GetType());
	}

	@Test
	public void rendersAndLabels()
	{
		FeatureRenderSimple simple = new FeatureRenderSimple();
		Paint paint = new Paint();
		assertSame(paint, simple.SetPaint(paint));
		assertSame(paint, simple.GetPaint());
		assertEquals(FeatureRenderType.FRTSimple, simple.GetFeatureRenderType());

		// The unique-value renderer keys its paints by values of the named field, and also keeps a
		// separate paint set without a key.
		FeatureRenderUnique unique = new FeatureRenderUnique("KIND");
		assertEquals("KIND", unique.GetFieldName());
		assertEquals(FeatureRenderType.FRTUnique, unique.GetFeatureRenderType());
		Paint fallback = new Paint();
		assertSame(fallback, unique.SetPaint(fallback));
		assertSame(fallback, unique.GetPaint());
		Paint road = new Paint();
		Paint river = new Paint();
		Paint lake = new Paint();
		unique.SetPaint(new DataString("road"), road);
		unique.SetPaint(new DataInt(7), river);
		// Entries keep insertion order, so 7 sits at index 1. DataString("7") gives -1, so
		// matching depends on the value's type as well as its content.
		assertEquals(1, unique.GetIndex(new DataInt(7)));
		assertEquals(-1, unique.GetIndex(new DataString("7")));
		assertSame(road, unique.GetPaint(new DataString("road")));
		// A value with no entry gives null.
		assertNull(unique.GetPaint(new DataString("rail")));
		// Setting a paint by index replaces the paint and keeps the key.
		assertSame(lake, unique.SetPaint(1, lake));
		assertSame(lake, unique.GetPaint(1));
		assertEquals(7, ((DataInt) unique.GetData(1)).GetValue());
		// Deleting "road" shifts 7 down to index 0, and deleting by index then removes it.
		unique.DeletePaint(new DataString("road"));
		assertEquals(0, unique.GetIndex(new DataInt(7)));
		unique.DeletePaint(0);
		assertEquals(-1, unique.GetIndex(new DataInt(7)));

		// The line label style can be switched freely after construction.
		FeatureLineLabelRender line = new FeatureLineLabelRender(FeatureLineLabelRenderStyle.FLLRSCharAlong);
		assertEquals(FeatureLineLabelRenderStyle.FLLRSCharAlong, line.GetStyle());
		line.SetStyle(FeatureLineLabelRenderStyle.FLLRSAlong);
		assertEquals(FeatureLineLabelRenderStyle.FLLRSAlong, line.GetStyle());
		line.SetStyle(FeatureLineLabelRenderStyle.FLLRSNormal);
		assertEquals(FeatureLineLabelRenderStyle.FLLRSNormal, line.GetStyle());
		// LinkSame is off by default.
		assertFalse(line.GetLinkSame());
		line.SetLinkSame(true);
		assertTrue(line.GetLinkSame());
		assertEquals(FeatureLabelRenderType.FLRTLineLabelRender, line.GetType());
		assertEquals(FeatureLabelRenderType.FLRTPointLabelRender, new FeaturePointLabelRender().GetType());
		assertEquals(FeatureLabelRenderType.FLRTPolygonLabelRender, new FeaturePolygonLabelRender().GetType());
	}
}
