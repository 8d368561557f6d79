/*
 * Stand-in for the native engine SwiftJni, which can't be had here: the natives of
 * mapwork.swift.controls: SymbolControl's sample of a paint.
 */
package swiftjni;

import android.graphics.Canvas;

import mapwork.swift.controls.SymbolControl;
import mapwork.swift.draw2d.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

public class ControlsStandIn
{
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
