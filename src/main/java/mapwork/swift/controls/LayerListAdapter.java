/*
 * Backs a ListView with an ordered list of LayerListItem. A row's position is its list index and
 * also serves as its id.
 */
package mapwork.swift.controls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class LayerListAdapter extends BaseAdapter {
    private List<LayerListItem> _items = new ArrayList<LayerListItem>();
    private Context _context;
    public LayerListAdapter(Context context) {
        _context = context;
    }
    @Override
    public int getCount() {
        return _items.size();
    }
    @Override
    public View getView(int location, View convertView, ViewGroup parent) {
                // Ignores convertView and builds a fresh row every time. All row state lives in
                // the LayerListItem, so a new view shows the same thing.
                return new LayerListItemView(_context,
                        _items.get(location));
    }
    @Override
    public long getItemId(int location) {
        return location;
    }

    @Override
    public Object getItem(int location) {
        return _items.get(location);
    }
    /**
     * Does not call notifyDataSetChanged, so items must be added before the adapter is set on a
     * list, as LayerList does.
     */
    public void addItem(final LayerListItem item) {
        _items.add(item);
    }
}
