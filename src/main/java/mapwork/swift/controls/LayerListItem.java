/*
 * Per-row state for one layer: the layer itself, the owning LayerList used to route clicks, the
 * check value, and visibility flags for the check box and info button. LayerListItemView reads all
 * of these on every Refresh.
 */
package mapwork.swift.controls;

import mapwork.swift.system.Layer;

public class LayerListItem {
	private boolean m_isSelectable = true;
	private Boolean m_checkboxvisible = true;
	/**
	 * By default the check box is shown, the info button is hidden, and the item is unchecked.
	 */
	private Boolean m_morevisible = false;
	private Boolean m_check = false;
	private Layer m_layer;
	private LayerList m_layerlist;

	public LayerListItem(Layer layer,LayerList list) {
		m_layer = layer;
		m_layerlist = list;
	}
	
	public LayerList GetLayerList()
	{
		return m_layerlist;
	}
	
	/**
	 * Only stores the value; the layer is untouched, and the view updates on its next Refresh.
	 */
	public void SetCheckValue(Boolean check)
	{
		m_check = check;
	}
	
	public Boolean GetCheckValue()
	{
		return m_check;
	}
	
	public void SetCheckBoxVisible(Boolean visible)
	{
		m_checkboxvisible = visible;
	}
	
	public Boolean GetCheckBoxVisible()
	{
		return m_checkboxvisible;
	}
	
	public void SetMoreButtonVisible(Boolean visible)
	{
		m_morevisible = visible;
	}
	
	public Boolean GetMoreButtonVisible()
	{
		return m_morevisible;
	}
	
    public Layer getLayer() { return m_layer; }

}
