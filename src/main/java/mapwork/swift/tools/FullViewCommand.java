/*
 * Zooms the map to its full extent with a tenth of the width and height added as margin on each
 * side. When the extent is a single point, it centres on that point at scale 1.0 instead. It then
 * redraws.
 */
package mapwork.swift.tools;

import mapwork.swift.geometry.Point;
import mapwork.swift.geometry.Rectangle;
import mapwork.swift.system.Setting;

public class FullViewCommand extends BaseCommand
{
	public FullViewCommand()
	{
	}

	public void excute()
	{
		Rectangle rect = m_mapcontrol.GetFullExtent();
		double dleft = rect.GetLeft();
		double dright = rect.GetRight();
		double dtop = rect.GetTop();
		double dbottom = rect.GetBottom();
		// An inverted extent, with left past right or bottom above top, leaves the view unchanged
		// and skips the redraw.
		if (dleft > dright || dbottom > dtop)
		{
		} else
		{
			if (rect.GetLeft() == rect.GetRight() && rect.GetTop() == rect.GetBottom())
			{

				Point point = new Point(rect.GetLeft(), rect.GetTop());

				m_mapcontrol.CenterAt(point);
				m_mapcontrol.SetScale(1.0);
			} else
			{

				// Example: an extent of 0..100 by 0..50 gives w 10 and h 5, so the view becomes
				// -10..110 by -5..55.
				double w = (rect.GetRight() - rect.GetLeft()) / 10;
				double h = (rect.GetTop() - rect.GetBottom()) / 10;
				rect.SetLeft(rect.GetLeft() - w);
				rect.SetRight(rect.GetRight() + w);
				rect.SetTop(rect.GetTop() + h);
				rect.SetBottom(rect.GetBottom() - h);
				m_mapcontrol.SetExtent(rect);

			}

			Setting.SetOutputDrawtime("fullview scale = " + m_mapcontrol.GetScale());
			m_mapcontrol.RefreshMap();
		}
	}
}
