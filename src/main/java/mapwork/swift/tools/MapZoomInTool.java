/*
 * Map tool that zooms into a rectangle dragged on the screen. Down and move events track the two
 * corners, and onMapControlDraw shades the box while the drag lasts. Up fits the map view to the
 * box and refreshes.
 */
package mapwork.swift.tools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import mapwork.swift.controls.MapControl;
import mapwork.swift.geometry.Rectangle;
import mapwork.swift.system.Setting;

public class MapZoomInTool extends BaseTool
{
	private boolean mDown = false;
	private float mBeginX = 0;
	private float mBeginY = 0;
	private float mCurX = 0;
	private float mCurY = 0;

	public Boolean ZoomByMultiTouchFirst()
	{
		return false;
	}

	public boolean onTouchEvent(MotionEvent event, MapControl mapcontrol)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			mBeginX = mCurX = event.getX();
			mBeginY = mCurY = event.getY();
			mDown = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDown)
			{
				mCurX = event.getX();
				mCurY = event.getY();
				mapcontrol.invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// The map zooms only when both x and y changed. A tap, or a drag along one axis, just
			// clears the state and redraws.
			if (mCurX != mBeginX && mCurY != mBeginY)
			{
				Rectangle rect = mapcontrol.GetExtent();
				// mapscale is map units per pixel, taking the larger of the two axes.
				double scalex = rect.GetWidth() / mapcontrol.getWidth();
				double scaley = rect.GetHeight() / mapcontrol.getHeight();
				double mapscale = Math.max(scalex, scaley);
				float centerx = (mCurX + mBeginX) / 2.0f;
				float centery = (mCurY + mBeginY) / 2.0f;
				// The box centre is measured from the extent's top-left corner, so screen y is
				// subtracted from the top.
				double mapcenterx = rect.GetLeft() + centerx * mapscale;
				double mapcentery = rect.GetTop() - centery * mapscale;
				// zoomscale is the share of the view that the box covers on its larger side. The
				// new extent keeps the view's pixel size at mapscale times zoomscale. Example: a
				// 400x400 view over 800 units gives mapscale 2, and a 100 by 200 px box gives
				// zoomscale 0.5, so mapscale becomes 1 and the new extent is 400 units wide.
				scalex = Math.abs(mCurX - mBeginX) / mapcontrol.getWidth();
				scaley = Math.abs(mCurY - mBeginY) / mapcontrol.getHeight();
				double zoomscale = Math.max(scalex, scaley);
				mapscale = mapscale * zoomscale;
				// getWidth() / 2 is integer division, so an odd width is rounded down before it is
				// scaled.
				rect.SetLeft(mapcenterx - mapcontrol.getWidth() / 2 * mapscale);
				rect.SetRight(mapcontrol.getWidth() / 2 * mapscale + mapcenterx);
				rect.SetTop(mapcontrol.getHeight() / 2 * mapscale + mapcentery);
				rect.SetBottom(mapcentery - mapcontrol.getHeight() / 2 * mapscale);
				mapcontrol.SetExtent(rect);
				mDown = false;
				mBeginX = mCurX = 0;
				mBeginY = mCurY = 0;
				Setting.SetOutputDrawtime("zoomin center=" + mapcenterx + "," + mapcentery + " scale = " + mapcontrol.GetScale());
				mapcontrol.RefreshMap();
			} else
			{
				mDown = false;
				mBeginX = mCurX = 0;
				mBeginY = mCurY = 0;
				mapcontrol.invalidate();
			}
			break;
		default:
			break;
		}
		return true;
	}

	public void onMapControlDraw(Canvas canvas)
	{
		// The corners are ordered so that the RectF has left below right and top below bottom for
		// any drag direction. The fill is blue with alpha 50 of 255.
		if (mDown && mCurX != mBeginX && mCurY != mBeginY)
		{
			RectF rect = new RectF();
			if (mBeginX < mCurX)
			{
				rect.left = mBeginX;
				rect.right = mCurX;
			} else
			{
				rect.left = mCurX;
				rect.right = mBeginX;
			}
			if (mBeginY < mCurY)
			{
				rect.top = mBeginY;
				rect.bottom = mCurY;
			} else
			{
				rect.top = mCurY;
				rect.bottom = mBeginY;
			}
			Paint paint = new Paint();
			paint.setARGB(50, 0, 0, 150);
			canvas.drawRect(rect, paint);
		}
	}

}
