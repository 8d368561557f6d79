/*
 * Base for map commands: holds the MapControl that excute acts on.
 */
package mapwork.swift.tools;

import mapwork.swift.controls.MapControl;

public class BaseCommand
{
	protected MapControl m_mapcontrol = null;

	public void SetMapControl(MapControl mapcontrol)
	{
		m_mapcontrol = mapcontrol;
	}

	public void excute()
	{
	}
}
