/*
 * Contract for map tools: receive touch and multi-touch events along with their MapControl, draw
 * on the map canvas, and report map left, top, width and height.
 */
package mapwork.swift.tools;

import android.graphics.Canvas;
import android.view.MotionEvent;

import mapwork.swift.controls.MapControl;

public interface ITool
{

	public boolean onTouchEvent(MotionEvent event, MapControl mapcontrol);

	public void onMapControlDraw(Canvas canvas);

	public int GetMapLeft();

	public int GetMapTop();

	public int GetMapWidth();

	public int GetMapHeight();

	public void OnMultiTouch(MotionEvent event);

	public Boolean ZoomByMultiTouchFirst();
}
