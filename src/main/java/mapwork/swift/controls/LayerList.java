/*
 * ListView holding one LayerListItem per layer of a Map, in GetLayer index order, stored in a
 * LayerListAdapter. It also routes row events: each row view calls the Notify methods through its
 * item's back reference, and each event is forwarded to every registered listener in the order
 * they were added.
 */
package mapwork.swift.controls;

import android.content.Context;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Enumeration;
import java.util.Vector;

import mapwork.swift.controls.layerlist.OnItemCheckBoxClickListener;
import mapwork.swift.controls.layerlist.OnItemMoreClickListener;
import mapwork.swift.system.Layer;
import mapwork.swift.system.Map;

public class LayerList extends ListView  {
    /**
     * These fields are package-visible, so LayerControl can read the context and walk the
     * adapter's items.
     */
    Context _context;
    LayerListAdapter _itlAdapter;    

    private OnItemMoreClickListener mItemMoreClick =
    	new OnItemMoreClickListener(){
		
		@Override
		public void onClick(LayerListItem item) {
			Toast.makeText(_context, item.getLayer().GetName(),  Toast.LENGTH_LONG).show();
			
		}
	};
	
    public LayerList(Context context,Map map) {
        super(context);
        _context = context;
        _itlAdapter = new LayerListAdapter(context);
        // Items are built once here, so layers added to the map later appear only in a newly
        // created list.
        for(int i =0; i< map.GetLayerCount() ; i++)
        {
        	Layer layer = map.GetLayer(i);
        	// Each item keeps this list so that its row view can send clicks back here.
        	_itlAdapter.addItem(new LayerListItem(layer,this));
        }
        setAdapter(_itlAdapter);
    }
    
    public int getItemCount()
    {
    	return _itlAdapter.getCount();
    }
    
    /**
     * Casts the adapter's item; an index out of range throws from the backing list.
     */
    public LayerListItem getItem(int location)
    {
    	return (LayerListItem) _itlAdapter.getItem(location);
    }
    
    private Vector mItemMoreClickRepository = new Vector();
    
    /**
     * Duplicates are allowed, so a listener added twice is called twice. Remove drops only the
     * first matching entry.
     */
    public void AddItemMoreClickListener(OnItemMoreClickListener arml)
    {
    	mItemMoreClickRepository.addElement(arml);
    }
    
    public void RemoveItemMoreClickListener(OnItemMoreClickListener arml)
    {
    	mItemMoreClickRepository.remove(arml);
    }
    
    public void ClearItemMoreClickListener()
    {
    	mItemMoreClickRepository.clear();
    }
    
    public void NotifyItemMoreClickEvent(LayerListItem item)
    {
    	for (Enumeration enu = mItemMoreClickRepository.elements();enu.hasMoreElements();)
        {
    		OnItemMoreClickListener arml = (OnItemMoreClickListener)enu.nextElement();
            arml.onClick(item);
        }
    }    
    
    private Vector mItemCheckBoxClickRepository = new Vector();
    
    public void AddItemCheckBoxClickListener(OnItemCheckBoxClickListener arml)
    {
    	mItemCheckBoxClickRepository.addElement(arml);
    }
    
    public void RemoveItemCheckBoxClickListener(OnItemCheckBoxClickListener arml)
    {
    	mItemCheckBoxClickRepository.remove(arml);
    }
    
    public void ClearItemCheckBoxClickListener()
    {
    	mItemCheckBoxClickRepository.clear();
    }
    
    /**
     * Row views call this after the check value has already been flipped, so listeners read the
     * new state.
     */
    public void NotifyItemCheckBoxClickEvent(LayerListItem item)
    {
    	for (Enumeration enu = mItemCheckBoxClickRepository.elements();enu.hasMoreElements();)
        {
    		OnItemCheckBoxClickListener arml = (OnItemCheckBoxClickListener)enu.nextElement();
            arml.onClick(item);
        }
    }    
}
