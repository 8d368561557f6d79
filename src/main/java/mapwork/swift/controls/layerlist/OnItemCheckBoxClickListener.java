/*
 * Listener that LayerList calls when the check box of a row is clicked, with that row's item.
 */
package mapwork.swift.controls.layerlist;

import java.util.EventListener;

import mapwork.swift.controls.LayerListItem;

public class OnItemCheckBoxClickListener implements EventListener
{
	public void onClick(LayerListItem item)
	{
	}
}
