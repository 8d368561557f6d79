/*
 * Stand-in for the native engine SwiftJni, which can't be had here: the handle table. Each native
 * object of the stand-in is a Java object under an int handle, counted from 1 and never reused;
 * 0 is none.
 */
package swiftjni;

import java.util.HashMap;
import java.util.Map;

public final class Handles
{
	private static final Map<Integer, Object> TABLE = new HashMap<>();
	private static int next = 1;

	private Handles()
	{
	}

	public static synchronized int put(Object object)
	{
		TABLE.put(next, object);
		return next++;
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> T get(int handle)
	{
		return (T) TABLE.get(handle);
	}

	public static synchronized void remove(int handle)
	{
		TABLE.remove(handle);
	}
}
