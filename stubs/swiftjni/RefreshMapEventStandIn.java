/*
 * Stand-in for the native engine SwiftJni, which can't be had here: the natives of
 * mapwork.swift.controls.mapcontrol. A RefreshMapEvent draws on its map control's bitmap.
 */
package swiftjni;

import mapwork.swift.controls.mapcontrol.RefreshMapEvent;
import mapwork.swift.draw2d.Element;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class RefreshMapEventStandIn
{
	@Implements(value = RefreshMapEvent.class, isInAndroidSdk = false)
	public static class ShadowRefreshMapEvent
	{
		@Implementation
		protected static void drawElement(int nativeHandle, Element el)
		{
			ControlsStandIn.drawElement(nativeHandle, el);
		}

		@Implementation
		protected static void drawText(int nativeHandle, String text, int x, int y, int angle)
		{
			ControlsStandIn.drawText(nativeHandle, text, x, y, angle);
		}
	}
}
