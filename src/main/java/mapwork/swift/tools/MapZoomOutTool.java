/*
 * Lets the user drag a box on the map control and, on release, zooms the map out around the box's
 * center. onTouchEvent stores the start and current screen points in fields shared with
 * onMapControlDraw, which paints the box during the drag. The box's size relative to the view sets
 * how much wider the new extent becomes.
 */
package mapwork.swift.tools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import mapwork.swift.controls.MapControl;
import mapwork.swift.geometry.Rectangle;
import mapwork.swift.system.Setting;

/**
 * 地图缩小工具
 */
public class MapZoomOutTool extends BaseTool 
{
	/**
	 * 构造函数
	 */
	public MapZoomOutTool()
	{

	}
	
	/**
	 * 获取工具是否支持双指缩放
	 */
	public Boolean ZoomByMultiTouchFirst()
	{
		// Always false, so only single-pointer drags drive this tool.
		return false;
	}
	
	/**
	 * 用户定义操作重载方法
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event, MapControl mapcontrol) 
	{
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// The start and current points begin equal, so nothing is drawn until the finger
			// moves.
			mCurX = mBeginX = event.getX();
			mCurY = mBeginY = event.getY();
			mDown = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if(mDown)
			{
				mCurX = event.getX();
				mCurY = event.getY();

				mapcontrol.invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// A release where either axis is unchanged, such as a tap, only clears the box. This
			// also keeps zoomscale from being zero.
			if(mCurX!=mBeginX&&mCurY!=mBeginY)
			{
				Rectangle rect = mapcontrol.GetExtent();

				// Map units per screen pixel, taking the larger axis so the whole extent fits the
				// view.
				double mapscale = Math.max(rect.GetWidth() / mapcontrol.getWidth(), rect.GetHeight() / mapcontrol.getHeight());
				float centerx = (mCurX + mBeginX) / 2;
				float centery = (mCurY + mBeginY) / 2;

				// Map Y grows upward from the extent's top, so the screen Y offset is subtracted.
				double mapcenterx = rect.GetLeft() + centerx*mapscale;
				double mapcentery = rect.GetTop() - centery*mapscale;
				// The box's share of the view on its larger side. For example, 0.5 of the width
				// and 0.25 of the height gives 0.5.
				double zoomscale = Math.max(Math.abs(mCurX - mBeginX) / mapcontrol.getWidth(), Math.abs(mCurY - mBeginY) / mapcontrol.getHeight());

				// A share below one enlarges units per pixel: 0.5 makes the new extent twice as
				// wide and tall around the box center.
				mapscale=mapscale/zoomscale;
				rect.SetLeft(mapcenterx - mapcontrol.getWidth() / 2 * mapscale);
				rect.SetRight(mapcenterx + mapcontrol.getWidth() / 2 * mapscale);
				rect.SetTop(mapcentery + mapcontrol.getHeight() / 2 * mapscale);
				rect.SetBottom(mapcentery - mapcontrol.getHeight() / 2 * mapscale);
				mapcontrol.SetExtent(rect);

				mDown = false;
				mCurX = mBeginX = 0.0f;
				mCurY = mBeginY = 0.0f;
				Setting.SetOutputDrawtime("zoomout center=" + mapcenterx + "," + mapcentery + " scale = " + mapcontrol.GetScale());
				mapcontrol.RefreshMap();
			}
			else
			{
				mDown = false;
				mCurX = mBeginX = 0.0f;
				mCurY = mBeginY = 0.0f;
				mapcontrol.invalidate();
			}

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
		default:
				break;
		}
		
		return true;
	}

	/**
	 * 拖动时绘制选择框
	 */
	@Override
	public void onMapControlDraw(Canvas canvas) 
	{
		if(mDown&&mCurX!=mBeginX&&mCurY!=mBeginY)
		{
			RectF rect=new RectF();

			if(mBeginX < mCurX){
				rect.left=mBeginX;
				rect.right=mCurX;
			}
			else{
				rect.left=mCurX;
				rect.right=mBeginX;
			}

			if(mBeginY < mCurY){
				rect.top=mBeginY;
				rect.bottom=mCurY;
			}
			else{
				rect.top=mCurY;
				rect.bottom=mBeginY;
			}

			Paint paint = new Paint();
			paint.setARGB(50, 0, 0, 150);
			canvas.drawRect(rect, paint);
		}		
	}
	
	/**
	 * Drag state written by onTouchEvent and read by onMapControlDraw, zeroed after each release.
	 */
	private boolean mDown = false;
	private float mBeginX = 0, mBeginY = 0;
	private float mCurX = 0, mCurY = 0;
}
