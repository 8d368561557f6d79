/*
 * Stand-in for the native engine SwiftJni, which can't be had here: the natives of
 * mapwork.swift.draw2d. Each style, symbol and element keeps its values by name; colours are kept
 * as the four channels given, and a held object is the Java object itself.
 */
package swiftjni;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mapwork.swift.draw2d.Element;
import mapwork.swift.draw2d.Elliptical;
import mapwork.swift.draw2d.Font;
import mapwork.swift.draw2d.Line;
import mapwork.swift.draw2d.Paint;
import mapwork.swift.draw2d.Pen;
import mapwork.swift.draw2d.Point;
import mapwork.swift.draw2d.PointStyle;
import mapwork.swift.draw2d.PointSymbol;
import mapwork.swift.draw2d.PointSymbolBitmapFile;
import mapwork.swift.draw2d.PointSymbolElement;
import mapwork.swift.draw2d.PointSymbolFont;
import mapwork.swift.draw2d.Polygon;
import mapwork.swift.draw2d.Rect;
import mapwork.swift.draw2d.SolidBrush;
import mapwork.swift.draw2d.Brush;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class Draw2dStandIn
{
	/** The native object of a style, symbol or element: its values by name. */
	public static class Values extends HashMap<String, java.lang.Object>
	{
	}

	static int put(java.lang.Object... namesAndValues)
	{
		Values values = new Values();
		for (int i = 0; i < namesAndValues.length; i += 2)
		{
			values.put((String) namesAndValues[i], namesAndValues[i + 1]);
		}
		return Handles.put(values);
	}

	public static Values values(int handle)
	{
		return Handles.get(handle);
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(int handle, String name)
	{
		return (T) values(handle).get(name);
	}

	/** Keeps value under name and gives it back, as the setters that return what is now held do. */
	static <T> T set(int handle, String name, T value)
	{
		values(handle).put(name, value);
		return value;
	}

	static int[] argb(int alpha, int red, int green, int blue)
	{
		return new int[] { alpha, red, green, blue };
	}

	static int channel(int handle, String name, int index)
	{
		return Draw2dStandIn.<int[]>get(handle, name)[index];
	}

	/** The value that the object of the given Java wrapper keeps under name. */
	public static <T> T of(java.lang.Object owner, String name)
	{
		return get(GeometryStandIn.handle(owner), name);
	}

	/** An Android paint that strokes with the pen of the given paint: none for NotStyle. */
	public static android.graphics.Paint stroke(Paint paint)
	{
		Pen pen = paint.GetPen();
		android.graphics.Paint stroke = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
		stroke.setStyle(android.graphics.Paint.Style.STROKE);
		stroke.setColor(pen.GetStyle() == Pen.Style.NotStyle ? Color.TRANSPARENT : pen.GetColor());
		stroke.setStrokeWidth(pen.GetWidth());
		if (pen.GetStyle() == Pen.Style.DashStyle)
		{
			stroke.setPathEffect(new android.graphics.DashPathEffect(new float[] { 3f * pen.GetWidth(), 2f * pen.GetWidth() }, 0));
		}
		return stroke;
	}

	/** An Android paint that fills with the brush of the given paint: none but for a solid brush. */
	public static android.graphics.Paint fill(Paint paint)
	{
		Brush brush = paint.GetBrush();
		android.graphics.Paint fill = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
		fill.setColor(brush instanceof SolidBrush ? ((SolidBrush) brush).GetColor() : Color.TRANSPARENT);
		return fill;
	}

	@Implements(value = Pen.class, isInAndroidSdk = false)
	public static class ShadowPen
	{
		@Implementation
		protected static int initPen(int style, int width, int alpha, int red, int green, int blue)
		{
			return put("style", style, "width", width, "color", argb(alpha, red, green, blue));
		}

		@Implementation
		protected static int getStyle(int handle)
		{
			return get(handle, "style");
		}

		@Implementation
		protected static void setStyle(int handle, int value)
		{
			set(handle, "style", value);
		}

		@Implementation
		protected static int getWidth(int handle)
		{
			return get(handle, "width");
		}

		@Implementation
		protected static void setWidth(int handle, int value)
		{
			set(handle, "width", value);
		}

		@Implementation
		protected static void setColor(int handle, int alpha, int red, int green, int blue)
		{
			set(handle, "color", argb(alpha, red, green, blue));
		}

		@Implementation
		protected static int getColorA(int handle)
		{
			return channel(handle, "color", 0);
		}

		@Implementation
		protected static int getColorR(int handle)
		{
			return channel(handle, "color", 1);
		}

		@Implementation
		protected static int getColorG(int handle)
		{
			return channel(handle, "color", 2);
		}

		@Implementation
		protected static int getColorB(int handle)
		{
			return channel(handle, "color", 3);
		}
	}

	@Implements(value = SolidBrush.class, isInAndroidSdk = false)
	public static class ShadowSolidBrush
	{
		@Implementation
		protected static int initSolidBrush(int alpha, int red, int green, int blue)
		{
			return put("color", argb(alpha, red, green, blue));
		}

		@Implementation
		protected static void setColor(int handle, int alpha, int red, int green, int blue)
		{
			set(handle, "color", argb(alpha, red, green, blue));
		}

		@Implementation
		protected static int getColorA(int handle)
		{
			return channel(handle, "color", 0);
		}

		@Implementation
		protected static int getColorR(int handle)
		{
			return channel(handle, "color", 1);
		}

		@Implementation
		protected static int getColorG(int handle)
		{
			return channel(handle, "color", 2);
		}

		@Implementation
		protected static int getColorB(int handle)
		{
			return channel(handle, "color", 3);
		}
	}

	/** A new font is black, size 12, not underlined. */
	@Implements(value = Font.class, isInAndroidSdk = false)
	public static class ShadowFont
	{
		@Implementation
		protected static int initFont(String fontname)
		{
			return put("name", fontname, "color", argb(255, 0, 0, 0), "size", 12, "underline", 0);
		}

		@Implementation
		protected static String getName(int handle)
		{
			return get(handle, "name");
		}

		@Implementation
		protected static void setColor(int handle, int alpha, int red, int green, int blue)
		{
			set(handle, "color", argb(alpha, red, green, blue));
		}

		@Implementation
		protected static int getColorA(int handle)
		{
			return channel(handle, "color", 0);
		}

		@Implementation
		protected static int getColorR(int handle)
		{
			return channel(handle, "color", 1);
		}

		@Implementation
		protected static int getColorG(int handle)
		{
			return channel(handle, "color", 2);
		}

		@Implementation
		protected static int getColorB(int handle)
		{
			return channel(handle, "color", 3);
		}

		@Implementation
		protected static int getSize(int handle)
		{
			return get(handle, "size");
		}

		@Implementation
		protected static void setSize(int handle, int value)
		{
			set(handle, "size", value);
		}

		@Implementation
		protected static int getUnderLine(int handle)
		{
			return get(handle, "underline");
		}

		@Implementation
		protected static void setUnderLine(int handle, int value)
		{
			set(handle, "underline", value);
		}
	}

	/** A new paint holds a solid black pen of width 1, a black brush, a font and an empty point style. */
	@Implements(value = Paint.class, isInAndroidSdk = false)
	public static class ShadowPaint
	{
		@Implementation
		protected static int initPaint()
		{
			return put("pen", new Pen(Pen.Style.SolidStyle, 1, Color.BLACK), "brush", new SolidBrush(),
					"font", new Font("sans-serif"), "pointStyle", new PointStyle());
		}

		@Implementation
		protected static Pen setPen(int handle, Pen value)
		{
			return set(handle, "pen", value);
		}

		@Implementation
		protected static Pen getPen(int handle)
		{
			return get(handle, "pen");
		}

		@Implementation
		protected static Brush setBrush(int handle, Brush value)
		{
			return set(handle, "brush", value);
		}

		@Implementation
		protected static Brush getBrush(int handle)
		{
			return get(handle, "brush");
		}

		@Implementation
		protected static Font setFont(int handle, Font value)
		{
			return set(handle, "font", value);
		}

		@Implementation
		protected static Font getFont(int handle)
		{
			return get(handle, "font");
		}

		@Implementation
		protected static PointStyle setPointStyle(int handle, PointStyle value)
		{
			return set(handle, "pointStyle", value);
		}

		@Implementation
		protected static PointStyle getPointStyle(int handle)
		{
			return get(handle, "pointStyle");
		}
	}

	@Implements(value = PointStyle.class, isInAndroidSdk = false)
	public static class ShadowPointStyle
	{
		static List<PointSymbol> symbols(int handle)
		{
			return get(handle, "symbols");
		}

		@Implementation
		protected static int initPointStyle()
		{
			return put("symbols", new ArrayList<PointSymbol>());
		}

		@Implementation
		protected static void addPointSymbol(int handle, PointSymbol symbol)
		{
			symbols(handle).add(symbol);
		}

		@Implementation
		protected static PointSymbol setPointSymbol(int handle, int symbolindex, PointSymbol symbol)
		{
			symbols(handle).set(symbolindex, symbol);
			return symbol;
		}

		@Implementation
		protected static PointSymbol getPointSymbol(int handle, int symbolindex)
		{
			return symbols(handle).get(symbolindex);
		}

		@Implementation
		protected static int getPointSymbolCount(int handle)
		{
			return symbols(handle).size();
		}

		@Implementation
		protected static void clear(int handle)
		{
			symbols(handle).clear();
		}
	}

	/** Every symbol starts at offset 0, 0. */
	@Implements(value = PointSymbol.class, isInAndroidSdk = false)
	public static class ShadowPointSymbol
	{
		@Implementation
		protected static void setOffset(int handle, int offx, int offy)
		{
			set(handle, "offX", offx);
			set(handle, "offY", offy);
		}

		@Implementation
		protected static int getOffX(int handle)
		{
			return get(handle, "offX");
		}

		@Implementation
		protected static void setOffX(int handle, int value)
		{
			set(handle, "offX", value);
		}

		@Implementation
		protected static int getOffY(int handle)
		{
			return get(handle, "offY");
		}

		@Implementation
		protected static void setOffY(int handle, int value)
		{
			set(handle, "offY", value);
		}
	}

	@Implements(value = PointSymbolElement.class, isInAndroidSdk = false)
	public static class ShadowPointSymbolElement
	{
		@Implementation
		protected static int initPointSymbolElement()
		{
			return put("offX", 0, "offY", 0, "element", null, "lineColor", argb(255, 0, 0, 0),
					"fillColor", argb(255, 0, 0, 0), "lineWidth", 1, "colorLock", 0);
		}

		@Implementation
		protected static Element setElement(int handle, Element value)
		{
			return set(handle, "element", value);
		}

		@Implementation
		protected static Element getElement(int handle)
		{
			return get(handle, "element");
		}

		@Implementation
		protected static void setLineColor(int handle, int alpha, int red, int green, int blue)
		{
			set(handle, "lineColor", argb(alpha, red, green, blue));
		}

		@Implementation
		protected static int getLineColorA(int handle)
		{
			return channel(handle, "lineColor", 0);
		}

		@Implementation
		protected static int getLineColorR(int handle)
		{
			return channel(handle, "lineColor", 1);
		}

		@Implementation
		protected static int getLineColorG(int handle)
		{
			return channel(handle, "lineColor", 2);
		}

		@Implementation
		protected static int getLineColorB(int handle)
		{
			return channel(handle, "lineColor", 3);
		}

		@Implementation
		protected static void setFillColor(int handle, int alpha, int red, int green, int blue)
		{
			set(handle, "fillColor", argb(alpha, red, green, blue));
		}

		@Implementation
		protected static int getFillColorA(int handle)
		{
			return channel(handle, "fillColor", 0);
		}

		@Implementation
		protected static int getFillColorR(int handle)
		{
			return channel(handle, "fillColor", 1);
		}

		@Implementation
		protected static int getFillColorG(int handle)
		{
			return channel(handle, "fillColor", 2);
		}

		@Implementation
		protected static int getFillColorB(int handle)
		{
			return channel(handle, "fillColor", 3);
		}

		@Implementation
		protected static int getLineWidth(int handle)
		{
			return get(handle, "lineWidth");
		}

		@Implementation
		protected static void setLineWidth(int handle, int value)
		{
			set(handle, "lineWidth", value);
		}

		@Implementation
		protected static int getColorLock(int handle)
		{
			return get(handle, "colorLock");
		}

		@Implementation
		protected static void setColorLock(int handle, int value)
		{
			set(handle, "colorLock", value);
		}
	}

	@Implements(value = PointSymbolBitmapFile.class, isInAndroidSdk = false)
	public static class ShadowPointSymbolBitmapFile
	{
		@Implementation
		protected static int initPointSymbolBitmapFile(String filename)
		{
			return put("offX", 0, "offY", 0, "file", filename);
		}

		@Implementation
		protected static int initPointSymbolBitmapFileAlpha(String filename, int red, int green, int blue)
		{
			return put("offX", 0, "offY", 0, "file", filename, "alphaColor", argb(255, red, green, blue));
		}
	}

	@Implements(value = PointSymbolFont.class, isInAndroidSdk = false)
	public static class ShadowPointSymbolFont
	{
		@Implementation
		protected static int initPointSymbolFont(Font font, int index)
		{
			return put("offX", 0, "offY", 0, "font", font, "index", index);
		}
	}

	/** The element Point. */
	@Implements(value = Point.class, isInAndroidSdk = false)
	public static class ShadowPoint
	{
		@Implementation
		protected static int initPoint(int x, int y)
		{
			return put("x", x, "y", y);
		}

		@Implementation
		protected static void set(int handle, int x, int y)
		{
			Draw2dStandIn.set(handle, "x", x);
			Draw2dStandIn.set(handle, "y", y);
		}

		@Implementation
		protected static void setx(int handle, int x)
		{
			Draw2dStandIn.set(handle, "x", x);
		}

		@Implementation
		protected static void sety(int handle, int y)
		{
			Draw2dStandIn.set(handle, "y", y);
		}

		@Implementation
		protected static int getx(int handle)
		{
			return get(handle, "x");
		}

		@Implementation
		protected static int gety(int handle)
		{
			return get(handle, "y");
		}
	}

	/** Line, and Polygon through it. */
	@Implements(value = Line.class, isInAndroidSdk = false)
	public static class ShadowLine
	{
		@Implementation
		protected static int initLine()
		{
			return put("points", new ArrayList<int[]>());
		}

		@Implementation
		protected static void addPoint(int handle, int x, int y)
		{
			Draw2dStandIn.<List<int[]>>get(handle, "points").add(new int[] { x, y });
		}

		@Implementation
		protected static int getPointCount(int handle)
		{
			return Draw2dStandIn.<List<int[]>>get(handle, "points").size();
		}
	}

	/** The element Polygon: its points are kept as a Line's. */
	@Implements(value = Polygon.class, isInAndroidSdk = false)
	public static class ShadowPolygon
	{
		@Implementation
		protected static int initPolygon()
		{
			return ShadowLine.initLine();
		}
	}

	@Implements(value = Rect.class, isInAndroidSdk = false)
	public static class ShadowRect
	{
		@Implementation
		protected static int initRect(int left, int top, int right, int bottom)
		{
			return put("left", left, "top", top, "right", right, "bottom", bottom);
		}

		@Implementation
		protected static int getLeft(int handle)
		{
			return get(handle, "left");
		}

		@Implementation
		protected static void setLeft(int handle, int value)
		{
			set(handle, "left", value);
		}

		@Implementation
		protected static int getTop(int handle)
		{
			return get(handle, "top");
		}

		@Implementation
		protected static void setTop(int handle, int value)
		{
			set(handle, "top", value);
		}

		@Implementation
		protected static int getRight(int handle)
		{
			return get(handle, "right");
		}

		@Implementation
		protected static void setRight(int handle, int value)
		{
			set(handle, "right", value);
		}

		@Implementation
		protected static int getBottom(int handle)
		{
			return get(handle, "bottom");
		}

		@Implementation
		protected static void setBottom(int handle, int value)
		{
			set(handle, "bottom", value);
		}
	}

	@Implements(value = Elliptical.class, isInAndroidSdk = false)
	public static class ShadowElliptical
	{
		@Implementation
		protected static int initElliptical(int width, int height)
		{
			return put("width", width, "height", height);
		}

		@Implementation
		protected static int getWidth(int handle)
		{
			return get(handle, "width");
		}

		@Implementation
		protected static void setWidth(int handle, int value)
		{
			set(handle, "width", value);
		}

		@Implementation
		protected static int getHeight(int handle)
		{
			return get(handle, "height");
		}

		@Implementation
		protected static void setHeight(int handle, int value)
		{
			set(handle, "height", value);
		}
	}
}
