/*
 * Layer list whose check boxes start from each layer's visibility. Toggling a box applies the new
 * value straight to the layer and sets the flag that IsChanged reports. The info button shows the
 * layer name as a toast.
 */
package mapwork.swift.controls;

import android.content.Context;
import android.widget.Toast;

import mapwork.swift.controls.layerlist.OnItemCheckBoxClickListener;
import mapwork.swift.controls.layerlist.OnItemMoreClickListener;
import mapwork.swift.system.Map;

public class LayerControl extends LayerList {
	
	private Boolean mChanges = false;
	private OnItemMoreClickListener mItemMoreClick =
	    	new OnItemMoreClickListener(){		
			@Override
			public void onClick(LayerListItem item) {
				Toast.makeText(_context, item.getLayer().GetName(),  Toast.LENGTH_LONG).show();
			}
	};
	
	private OnItemCheckBoxClickListener mItemCheckBoxClick =
	    	new OnItemCheckBoxClickListener(){	
			@Override
			public void onClick(LayerListItem item) {
				item.getLayer().SetVisible(item.GetCheckValue());
				// Nothing resets this flag, so IsChanged stays true after any toggle, even if the
				// box is toggled back.
				mChanges = true;
			}
	};
	
	public LayerControl(Context context,Map map) {
		super(context,map);
		// Runs after super has built the items, so every row's check value matches its layer
		// before any row view is drawn.
		for (int i = 0; i< _itlAdapter.getCount(); i++)
		{
			LayerListItem llitem = (LayerListItem) _itlAdapter.getItem(i);
			llitem.SetCheckValue(llitem.getLayer().GetVisible());
		}
        AddItemMoreClickListener(mItemMoreClick);
        AddItemCheckBoxClickListener(mItemCheckBoxClick);
	}
	
	public Boolean IsChanged()
	{
		return mChanges;
	}
}
