/*
 * Stand-in for the native engine SwiftJni, which can't be had here: the natives of
 * mapwork.swift.system.data. Each value is kept in a one-element array under its handle.
 */
package swiftjni;

import java.util.Objects;

import mapwork.swift.system.data.Data;
import mapwork.swift.system.data.DataDouble;
import mapwork.swift.system.data.DataInt;
import mapwork.swift.system.data.DataString;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class DataStandIn
{
	static int put(java.lang.Object value)
	{
		return Handles.put(new java.lang.Object[] { value });
	}

	@SuppressWarnings("unchecked")
	static <T> T value(int handle)
	{
		return (T) Handles.<java.lang.Object[]>get(handle)[0];
	}

	static void set(int handle, java.lang.Object value)
	{
		Handles.<java.lang.Object[]>get(handle)[0] = value;
	}

	/** The Java value that a Data holds: an Integer, Double or String. */
	public static java.lang.Object value(Data data)
	{
		return data == null ? null : value(GeometryStandIn.handle(data));
	}

	public static boolean same(Data a, Data b)
	{
		return Objects.equals(value(a), value(b));
	}

	/** A project Data for a Java value. */
	public static Data data(java.lang.Object value)
	{
		if (value instanceof Integer)
		{
			return new DataInt((Integer) value);
		}
		if (value instanceof Double)
		{
			return new DataDouble((Double) value);
		}
		return new DataString(value == null ? "" : value.toString());
	}

	@Implements(value = DataInt.class, isInAndroidSdk = false)
	public static class ShadowDataInt
	{
		@Implementation
		protected static int initDataInt(int v)
		{
			return put(v);
		}

		@Implementation
		protected static void setValue(int d, int v)
		{
			set(d, v);
		}

		@Implementation
		protected static int getValue(int d)
		{
			return value(d);
		}
	}

	@Implements(value = DataDouble.class, isInAndroidSdk = false)
	public static class ShadowDataDouble
	{
		@Implementation
		protected static int initDataDouble(double v)
		{
			return put(v);
		}

		@Implementation
		protected static void setValue(int d, double v)
		{
			set(d, v);
		}

		@Implementation
		protected static double getValue(int d)
		{
			return value(d);
		}
	}

	@Implements(value = DataString.class, isInAndroidSdk = false)
	public static class ShadowDataString
	{
		@Implementation
		protected static int initDataString(String v)
		{
			return put(v);
		}

		@Implementation
		protected static void setValue(int d, String v)
		{
			set(d, v);
		}

		@Implementation
		protected static String getValue(int d)
		{
			return value(d);
		}
	}
}
