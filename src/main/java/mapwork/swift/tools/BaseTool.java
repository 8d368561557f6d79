/*
 * Default map tool: draws nothing, reports zero offsets and sizes, ignores multi-touch and lets
 * MapControl zoom by pinch first. Tools override what they need.
 */
package mapwork.swift.tools;

import android.graphics.Canvas;
import android.view.MotionEvent;

import mapwork.swift.controls.MapControl;

public class BaseTool implements ITool
{
	public boolean onTouchEvent(MotionEvent event, MapControl mapcontrol)
	{
		return false;
	}

	public void onMapControlDraw(Canvas canvas)
	{
	}

	public int GetMapLeft()
	{
		return 0;
	}

	public int GetMapTop()
	{
		return 0;
	}

	public int GetMapWidth()
	{
		return 0;
	}

	public int GetMapHeight()
	{
		return 0;
	}

	public void OnMultiTouch(MotionEvent event)
	{
	}

	public Boolean ZoomByMultiTouchFirst()
	{
		return true;
	}
}
