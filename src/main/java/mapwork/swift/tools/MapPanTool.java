/*
 * Map tool that pans the map by dragging. Touch-down records the start point, each move stores the
 * pixel offset from it and invalidates the control, and touch-up turns that offset into a new map
 * centre and refreshes. The offset is exposed through GetMapLeft and GetMapTop and reset to zero
 * after each pan or multi-touch.
 */
package mapwork.swift.tools;

import android.util.Log;
import android.view.MotionEvent;

import mapwork.swift.controls.MapControl;
import mapwork.swift.geometry.Point;
import mapwork.swift.geometry.Rectangle;
import mapwork.swift.system.Setting;

public class MapPanTool extends BaseTool
{
	private int mLeft = 0;
	private int mTop = 0;
	private boolean mDown = false;
	private float mBeginX = 0;
	private float mBeginY = 0;

	/**
	 * A multi-touch gesture cancels any drag in progress, so the next up event does not pan.
	 */
	public void OnMultiTouch(MotionEvent event)
	{
		mDown = false;
		mLeft = 0;
		mTop = 0;
	}

	public boolean onTouchEvent(MotionEvent event, MapControl mapcontrol)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			mBeginX = event.getX();
			mBeginY = event.getY();
			mDown = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDown)
			{
				float x = event.getX();
				float y = event.getY();
				mLeft = (int) (x - mBeginX);
				mTop = (int) (y - mBeginY);

				Log.d("Pan onTouchEvent", event.getPointerCount() + ":" + mLeft + "," + mTop);
				mapcontrol.invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Without a recorded touch-down, for example after OnMultiTouch, the up event changes
			// nothing.
			if (mDown)
			{
				// The pixel offset becomes a fraction of the view. The centre moves against it in
				// x and with it in y, because screen y points down while map y points up. Example:
				// a 100 px drag to the right on a 500 px wide view spanning 1000 map units moves
				// the centre 200 units left.
				double scalex = (double) mLeft / mapcontrol.getWidth();
				double scaley = (double) mTop / mapcontrol.getHeight();
				Rectangle rect = mapcontrol.GetExtent();
				Point center = new Point();
				center.Set(rect.GetLeft() + rect.GetWidth() / 2.0f, rect.GetBottom() + rect.GetHeight() / 2.0f);
				double x = center.GetX() - rect.GetWidth() * scalex;
				double y = center.GetY() + rect.GetHeight() * scaley;
				Point ptx = new Point(x, y);
				mapcontrol.CenterAt(ptx);
				mDown = false;
				mLeft = 0;
				mTop = 0;
				Setting.SetOutputDrawtime("pan center=" + ptx.GetX() + "," + ptx.GetY() + " scale = " + mapcontrol.GetScale());
				mapcontrol.RefreshMap();
			}
			break;
		}

		return true;
	}

	public int GetMapLeft()
	{
		return mLeft;
	}

	public int GetMapTop()
	{
		return mTop;
	}
}
