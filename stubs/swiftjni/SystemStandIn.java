/*
 * Stand-in for the native engine SwiftJni, which can't be had here: the natives of
 * mapwork.swift.system's Setting and Object. Settings are kept in Java; the licence side always
 * refuses.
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
import java.util.HashMap;
import java.util.Map;

import mapwork.swift.system.Object;
import mapwork.swift.system.Setting;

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
}
