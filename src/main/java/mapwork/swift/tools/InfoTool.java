/*
 * Map tool that reacts to touch-down. It converts the touch point into map units, walks the map's
 * layers, checking feature layers against an ignore list of layer indices, and then calls onInfo.
 * onInfo is an empty hook for subclasses to override.
 */
package mapwork.swift.tools;

import android.view.MotionEvent;

import mapwork.swift.controls.MapControl;
import mapwork.swift.geometry.Point;
import mapwork.swift.system.Layer;

public class InfoTool extends BaseTool
{
	protected float mBuff = 0;
	protected int mIgnoreList[] = null;

	public InfoTool(float buff)
	{
		super();
		mBuff = buff;
	}

	public void SetIgnoreList(int ignorelist[])
	{
		mIgnoreList = ignorelist;
	}

	public int[] GetIgnoreList()
	{
		return mIgnoreList;
	}

	public boolean onTouchEvent(MotionEvent event, MapControl mapcontrol)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// x is the screen x times the map scale. y is first flipped against the control
			// height, because screen y grows downward. Example: height 800, touch y 200 and scale
			// 2 give y = 1200.
			double x = event.getX() * mapcontrol.GetScale();
			double y = (mapcontrol.getHeight() - event.getY()) * mapcontrol.GetScale();
			Point pt = new Point(x, y);
			Layer layer = null;
			for (int i = 0; i < mapcontrol.GetMap().GetLayerCount(); i++)
			{
				layer = mapcontrol.GetMap().GetLayer(i);
				if (layer.GetType() == Layer.LayerType.LTFeature)
				{
					Boolean translate = true;
					if (mIgnoreList != null)
					{
						for (int j = 0; j < mIgnoreList.length; j++)
						{
							if (mIgnoreList[j] == i)
							{
								translate = false;
								break;
							}
						}
					}
				}
			}
			onInfo();
			return true;
		// Every other action is consumed as well, by returning true.
		default:
			return true;
		}
	}

	public void onInfo()
	{
	}
}
