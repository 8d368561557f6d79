/*
 * Listener that MapControl calls from onDraw with its offscreen canvas, after the map bitmap and
 * before the tools. Override onDraw to paint on top of the map.
 */
package mapwork.swift.controls.mapcontrol;

import android.graphics.Canvas;

import java.util.EventListener;

public class OnDrawListener implements EventListener
{
	public void onDraw(Canvas canvas)
	{
	}
}
