/*
 * Stand-in for the native engine SwiftJni, which can't be had here: the natives of
 * mapwork.swift.controls: MapControl's view of its map and its plain renderer, and SymbolControl's
 * sample of a paint. The renderer fills the control's bitmap with the back colour and draws the
 * features of each visible feature layer with its render's paint; it draws no labels or rasters.
 */
package swiftjni;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import mapwork.swift.controls.MapControl;

import mapwork.swift.controls.SymbolControl;
import mapwork.swift.draw2d.Element;
import mapwork.swift.draw2d.Paint;
import mapwork.swift.geometry.Point;
import mapwork.swift.geometry.Rectangle;
import mapwork.swift.system.DataSet;
import mapwork.swift.system.DataSourceFactory;
import mapwork.swift.system.FeatureLayer;
import mapwork.swift.system.FeatureRender;
import mapwork.swift.system.FeatureRenderSimple;
import mapwork.swift.system.FeatureRenderUnique;
import mapwork.swift.system.Layer;
import mapwork.swift.system.Parameters;
import mapwork.swift.system.data.Data;
import mapwork.swift.system.data.DataString;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

public class ControlsStandIn
{
	/** The native object of a map control: its map, view and bitmap. */
	public static class View
	{
		mapwork.swift.system.Map map;
		int width = 320, height = 480;
		double centerX, centerY, scale = 1;
		int red = 255, green = 255, blue = 255;
		int dodge;
		Paint paint = new Paint();
		Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
		volatile boolean refreshing, broken;

		double left()
		{
			return centerX - width / 2.0 * scale;
		}

		double top()
		{
			return centerY + height / 2.0 * scale;
		}

		float x(double x)
		{
			return (float) ((x - left()) / scale);
		}

		float y(double y)
		{
			return (float) ((top() - y) / scale);
		}
	}

	static View view(int handle)
	{
		return Handles.get(handle);
	}

	/** The paint that draws a feature: its layer's render's, or null for a plain black pen. */
	static Paint paintOf(FeatureRender render, SystemStandIn.Row row)
	{
		if (render instanceof FeatureRenderSimple)
		{
			return ((FeatureRenderSimple) render).GetPaint();
		}
		if (render instanceof FeatureRenderUnique)
		{
			FeatureRenderUnique unique = (FeatureRenderUnique) render;
			int field = row.table.fieldIndex(unique.GetFieldName());
			Paint paint = field < 0 ? null : unique.GetPaint(DataStandIn.data(row.values[field]));
			return paint != null ? paint : unique.GetPaint();
		}
		return null;
	}

	/** Draws a geometry given in map units on the view's bitmap. */
	static void drawShape(View view, Canvas canvas, GeometryStandIn.Shape shape, android.graphics.Paint stroke,
			android.graphics.Paint fill)
	{
		if (shape.type == GeometryStandIn.RECTANGLE)
		{
			canvas.drawRect(view.x(shape.rect[0]), view.y(shape.rect[1]), view.x(shape.rect[2]), view.y(shape.rect[3]), fill);
			canvas.drawRect(view.x(shape.rect[0]), view.y(shape.rect[1]), view.x(shape.rect[2]), view.y(shape.rect[3]), stroke);
			return;
		}
		Path path = new Path();
		path.setFillType(Path.FillType.EVEN_ODD);
		for (List<double[]> part : shape.parts)
		{
			for (int i = 0; i < part.size(); i++)
			{
				float x = view.x(part.get(i)[0]);
				float y = view.y(part.get(i)[1]);
				if (shape.type == GeometryStandIn.POINT || shape.type == GeometryStandIn.MULTIPOINT)
				{
					canvas.drawCircle(x, y, 3, fill);
					canvas.drawCircle(x, y, 3, stroke);
				}
				else if (i == 0)
				{
					path.moveTo(x, y);
				}
				else
				{
					path.lineTo(x, y);
				}
			}
			if (shape.type == GeometryStandIn.POLYGON)
			{
				path.close();
			}
		}
		if (shape.type == GeometryStandIn.POLYGON)
		{
			canvas.drawPath(path, fill);
		}
		canvas.drawPath(path, stroke);
	}

	/** Draws an element in pixels: points as small dots, lines, polygons, rectangles and ellipses at 0, 0. */
	public static void drawElement(Canvas canvas, Element element, Paint paint)
	{
		android.graphics.Paint stroke = Draw2dStandIn.stroke(paint);
		android.graphics.Paint fill = Draw2dStandIn.fill(paint);
		switch (element.GetType())
		{
		case Point:
			float x = Draw2dStandIn.<Integer>of(element, "x");
			float y = Draw2dStandIn.<Integer>of(element, "y");
			canvas.drawCircle(x, y, 3, fill);
			canvas.drawCircle(x, y, 3, stroke);
			break;
		case Line:
		case Polygon:
			Path path = new Path();
			List<int[]> points = Draw2dStandIn.of(element, "points");
			for (int i = 0; i < points.size(); i++)
			{
				if (i == 0)
				{
					path.moveTo(points.get(i)[0], points.get(i)[1]);
				}
				else
				{
					path.lineTo(points.get(i)[0], points.get(i)[1]);
				}
			}
			if (element.GetType() == Element.ElementType.Polygon)
			{
				path.close();
				canvas.drawPath(path, fill);
			}
			canvas.drawPath(path, stroke);
			break;
		case Rect:
			android.graphics.RectF rect = new android.graphics.RectF(Draw2dStandIn.<Integer>of(element, "left"),
					Draw2dStandIn.<Integer>of(element, "top"), Draw2dStandIn.<Integer>of(element, "right"),
					Draw2dStandIn.<Integer>of(element, "bottom"));
			canvas.drawRect(rect, fill);
			canvas.drawRect(rect, stroke);
			break;
		case Elliptial:
			android.graphics.RectF oval = new android.graphics.RectF(0, 0, Draw2dStandIn.<Integer>of(element, "width"),
					Draw2dStandIn.<Integer>of(element, "height"));
			canvas.drawOval(oval, fill);
			canvas.drawOval(oval, stroke);
			break;
		default:
			break;
		}
	}

	/** Text in the colour and size of the paint's font, turned by angle degrees about x, y. */
	public static void drawText(int handle, String text, int x, int y, int angle)
	{
		View view = view(handle);
		android.graphics.Paint ink = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
		ink.setColor(view.paint.GetFont().GetColor());
		ink.setTextSize(view.paint.GetFont().GetSize());
		ink.setUnderlineText(view.paint.GetFont().GetUnderLine());
		synchronized (view)
		{
			Canvas canvas = new Canvas(view.bitmap);
			canvas.rotate(angle, x, y);
			canvas.drawText(text, x, y, ink);
		}
	}

	public static void drawElement(int handle, Element element)
	{
		View view = view(handle);
		synchronized (view)
		{
			drawElement(new Canvas(view.bitmap), element, view.paint);
		}
	}

	@Implements(value = MapControl.class, isInAndroidSdk = false)
	public static class ShadowMapControl extends ShadowView
	{
		@Implementation
		protected static int initMapControl()
		{
			return Handles.put(new View());
		}

		@Implementation
		protected static mapwork.swift.system.Map getMap(int handle)
		{
			return view(handle).map;
		}

		@Implementation
		protected static mapwork.swift.system.Map setMap(int handle, mapwork.swift.system.Map map)
		{
			return view(handle).map = map;
		}

		@Implementation
		protected static void setBackGroupColor(int handle, int red, int green, int blue)
		{
			view(handle).red = red;
			view(handle).green = green;
			view(handle).blue = blue;
		}

		@Implementation
		protected static int getBackGroupColorR(int handle)
		{
			return view(handle).red;
		}

		@Implementation
		protected static int getBackGroupColorG(int handle)
		{
			return view(handle).green;
		}

		@Implementation
		protected static int getBackGroupColorB(int handle)
		{
			return view(handle).blue;
		}

		/** The plain renderer: back colour, then each visible feature layer in its scale range, its features through its query filter. */
		@Implementation
		protected static void refreshMapNew(int handle)
		{
			View view = view(handle);
			view.refreshing = true;
			view.broken = false;
			try
			{
				synchronized (view)
				{
					Canvas canvas = new Canvas(view.bitmap);
					canvas.drawColor(Color.rgb(view.red, view.green, view.blue));
					android.graphics.Paint black = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
					black.setStyle(android.graphics.Paint.Style.STROKE);
					android.graphics.Paint none = new android.graphics.Paint();
					none.setColor(Color.TRANSPARENT);
					for (int i = 0; i < view.map.GetLayerCount() && !view.broken; i++)
					{
						Layer layer = view.map.GetLayer(i);
						if (!(layer instanceof FeatureLayer) || !layer.GetVisible())
						{
							continue;
						}
						SystemStandIn.LayerValues values = Handles.get(GeometryStandIn.handle(layer));
						// a scale bound of 0 is no bound
						if (values.scaleMin > 0 && view.scale < values.scaleMin || values.scaleMax > 0 && view.scale > values.scaleMax)
						{
							continue;
						}
						SystemStandIn.Query query = values.queryFilter == null ? null
								: Handles.get(GeometryStandIn.handle(values.queryFilter));
						for (SystemStandIn.Row row : values.table.rows)
						{
							if (view.broken)
							{
								break;
							}
							if (row.geometry == null || query != null && !query.test(row))
							{
								continue;
							}
							Paint paint = paintOf(values.render, row);
							drawShape(view, canvas, GeometryStandIn.shape(row.geometry),
									paint == null ? black : Draw2dStandIn.stroke(paint),
									paint == null ? none : Draw2dStandIn.fill(paint));
						}
					}
				}
			}
			finally
			{
				view.refreshing = false;
			}
		}

		@Implementation
		protected static void breakPaint(int handle)
		{
			view(handle).broken = true;
		}


		@Implementation
		protected static int refreshing(int handle)
		{
			return view(handle).refreshing ? 1 : 0;
		}

		@Implementation
		protected static void setCenter(int handle, Point pt)
		{
			view(handle).centerX = pt.GetX();
			view(handle).centerY = pt.GetY();
		}

		@Implementation
		protected static Point getCenter(int handle)
		{
			return new Point(view(handle).centerX, view(handle).centerY);
		}

		/** The centre ± half the view times the scale. */
		@Implementation
		protected static Rectangle getBounds(int handle)
		{
			View view = view(handle);
			return new Rectangle(view.left(), view.top(), view.left() + view.width * view.scale,
					view.top() - view.height * view.scale);
		}

		/** The union of the layers' envelopes; the empty Rectangle when there is none. */
		@Implementation
		protected static Rectangle getFullEnvelope(int handle)
		{
			mapwork.swift.system.Map map = view(handle).map;
			org.locationtech.jts.geom.Envelope all = new org.locationtech.jts.geom.Envelope();
			for (int i = 0; i < map.GetLayerCount(); i++)
			{
				Rectangle envelope = map.GetLayer(i).GetEnvelope();
				if (envelope.GetLeft() <= envelope.GetRight() && envelope.GetBottom() <= envelope.GetTop())
				{
					all.expandToInclude(envelope.GetLeft(), envelope.GetBottom());
					all.expandToInclude(envelope.GetRight(), envelope.GetTop());
				}
			}
			return SystemStandIn.rectangle(all);
		}

		@Implementation
		protected static void setScale(int handle, double scale)
		{
			view(handle).scale = scale;
		}

		@Implementation
		protected static double getScale(int handle)
		{
			return view(handle).scale;
		}

		/** Centres the rectangle and takes the scale at which all of it fits the view. */
		@Implementation
		protected static void setBounds(int handle, Rectangle rect)
		{
			View view = view(handle);
			view.centerX = (rect.GetLeft() + rect.GetRight()) / 2;
			view.centerY = (rect.GetTop() + rect.GetBottom()) / 2;
			view.scale = Math.max(rect.GetWidth() / view.width, rect.GetHeight() / view.height);
		}

		@Implementation
		protected static Point fromPixel(int handle, int x, int y)
		{
			View view = view(handle);
			return new Point(view.left() + x * view.scale, view.top() - y * view.scale);
		}

		@Implementation
		protected static android.graphics.Point toPixel(int handle, double x, double y)
		{
			View view = view(handle);
			return new android.graphics.Point(Math.round(view.x(x)), Math.round(view.y(y)));
		}

		@Implementation
		protected static Paint setPaint(int handle, Paint paint)
		{
			return view(handle).paint = paint;
		}

		@Implementation
		protected static Paint getPaint(int handle)
		{
			return view(handle).paint;
		}

		@Implementation
		protected static void setDodgeLabel(int handle, int b)
		{
			view(handle).dodge = b;
		}

		@Implementation
		protected static int getDodgeLabel(int handle)
		{
			return view(handle).dodge;
		}

		/** JPEG (1) or PNG (2) of the bitmap. */
		@Implementation
		protected static int encoderFile(int handle, String filename, int imagetype)
		{
			if (imagetype != 1 && imagetype != 2)
			{
				return 0;
			}
			View view = view(handle);
			try (OutputStream out = new FileOutputStream(filename))
			{
				synchronized (view)
				{
					return view.bitmap.compress(imagetype == 1 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG,
							90, out) ? 1 : 0;
				}
			}
			catch (IOException e)
			{
				return 0;
			}
		}

		@Implementation
		protected static Bitmap getMapControlBitmap(int handle)
		{
			return view(handle).bitmap;
		}

		/** Rebuilds the map from a document that toMWDOC wrote; 0 when a layer can't be opened again. */
		@Implementation
		protected static int fromMWDOC(int handle, String docname)
		{
			Properties doc = new Properties();
			try (InputStream in = new FileInputStream(docname))
			{
				doc.load(in);
				View view = view(handle);
				mapwork.swift.system.Map map = new mapwork.swift.system.Map();
				int count = Integer.parseInt(doc.getProperty("layers"));
				for (int i = 0; i < count; i++)
				{
					String prefix = "layer." + i + ".";
					Parameters parameters = Parameters.CreateParameters();
					for (String key : doc.stringPropertyNames())
					{
						if (key.startsWith(prefix + "param."))
						{
							parameters.AddAttribute(key.substring(prefix.length() + 6), new DataString(doc.getProperty(key)));
						}
					}
					DataSet dataSet = new DataSourceFactory().CreateDataSource(parameters).OpenDataSet(doc.getProperty(prefix + "dataset"));
					Layer layer = dataSet.CreateLayer(null);
					layer.SetName(doc.getProperty(prefix + "name"));
					layer.SetVisible(Boolean.parseBoolean(doc.getProperty(prefix + "visible")));
					map.AddLayer(layer);
				}
				view.map = map;
				view.centerX = Double.parseDouble(doc.getProperty("center.x"));
				view.centerY = Double.parseDouble(doc.getProperty("center.y"));
				view.scale = Double.parseDouble(doc.getProperty("scale"));
				return 1;
			}
			catch (IOException | RuntimeException e)
			{
				Log.e("SwiftJni", "can't open " + docname, e);
				return 0;
			}
		}

		/** A plain text document: each layer's data source parameters, data set, name and visibility, and the view. */
		@Implementation
		protected static int toMWDOC(int handle, String docname, int overwrite)
		{
			if (overwrite == 0 && new File(docname).exists())
			{
				return 0;
			}
			View view = view(handle);
			Properties doc = new Properties();
			doc.setProperty("layers", String.valueOf(view.map.GetLayerCount()));
			for (int i = 0; i < view.map.GetLayerCount(); i++)
			{
				Layer layer = view.map.GetLayer(i);
				String prefix = "layer." + i + ".";
				doc.setProperty(prefix + "name", layer.GetName());
				doc.setProperty(prefix + "visible", String.valueOf(layer.GetVisible()));
				doc.setProperty(prefix + "dataset", layer.GetDataSet().GetName());
				Map<String, Data> parameters = Handles.get(
						GeometryStandIn.handle(layer.GetDataSet().GetDataSource().GetParameters()));
				for (Map.Entry<String, Data> parameter : parameters.entrySet())
				{
					doc.setProperty(prefix + "param." + parameter.getKey(), String.valueOf(DataStandIn.value(parameter.getValue())));
				}
			}
			doc.setProperty("center.x", String.valueOf(view.centerX));
			doc.setProperty("center.y", String.valueOf(view.centerY));
			doc.setProperty("scale", String.valueOf(view.scale));
			try (OutputStream out = new FileOutputStream(docname))
			{
				doc.store(out, "map document");
				return 1;
			}
			catch (IOException e)
			{
				return 0;
			}
		}

		@Implementation
		protected static void resize(int handle, int width, int height)
		{
			View view = view(handle);
			synchronized (view)
			{
				view.width = width;
				view.height = height;
				view.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
		}

		@Implementation
		protected static void drawElement(int handle, Element element)
		{
			ControlsStandIn.drawElement(handle, element);
		}

		@Implementation
		protected static void drawText(int handle, String text, int x, int y, int angle)
		{
			ControlsStandIn.drawText(handle, text, x, y, angle);
		}
	}
	@Implements(value = SymbolControl.class, isInAndroidSdk = false)
	public static class ShadowSymbolControl extends ShadowView
	{
		/** A point (1), a line (2) or a filled box (3) in the middle of the given area. */
		@Implementation
		protected static void paintSymbol(Paint paint, int type, Canvas canvas, int x, int y, int width, int height)
		{
			android.graphics.Paint stroke = Draw2dStandIn.stroke(paint);
			android.graphics.Paint fill = Draw2dStandIn.fill(paint);
			float cx = x + width / 2f;
			float cy = y + height / 2f;
			switch (type)
			{
			case 1:
				float radius = Math.min(width, height) / 4f;
				canvas.drawCircle(cx, cy, radius, fill);
				canvas.drawCircle(cx, cy, radius, stroke);
				break;
			case 2:
				canvas.drawLine(x + width / 8f, cy, x + width * 7 / 8f, cy, stroke);
				break;
			case 3:
				canvas.drawRect(x + width / 4f, y + height / 4f, x + width * 3 / 4f, y + height * 3 / 4f, fill);
				canvas.drawRect(x + width / 4f, y + height / 4f, x + width * 3 / 4f, y + height * 3 / 4f, stroke);
				break;
			}
		}
	}
}
