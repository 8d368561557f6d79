/*
 * Stand-in for the native engine SwiftJni, which can't be had here: the natives of
 * mapwork.swift.system: Setting and Object, renders and label renders. Settings are kept in Java;
 * the licence side always refuses.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
}
