/*
 * Listener that MapControl calls on its paint thread before and after each map refresh. Override
 * either method to draw through the RefreshMapEvent.
 */
package mapwork.swift.controls.mapcontrol;

import java.util.EventListener;

public class OnRefreshMapListener implements EventListener
{
	public void onBeforeRefreshMap(RefreshMapEvent event)
	{
	}

	public void onAfterRefreshMap(RefreshMapEvent event)
	{
	}
}
