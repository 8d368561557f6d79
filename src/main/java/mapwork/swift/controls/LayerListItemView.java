/*
 * One row of the layer list: the layer name on the left, a 40dp check-box button aligned right,
 * and an info button placed by id. Both buttons send their click through the item's LayerList so
 * that listeners see it, then call Refresh. Refresh re-reads all display state from the
 * LayerListItem, which is the only place that state is kept.
 */
package mapwork.swift.controls;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mapwork.swift.system.Setting;

public class LayerListItemView extends RelativeLayout {
	private TextView m_layername;
	private Button m_btnvisible;
	private Button m_btnmore;
	private OnClickListener mVisibleClick = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// The value is flipped before notifying, so listeners such as LayerControl read the
			// new value from GetCheckValue.
			if ( m_layeritem.GetCheckValue())
			{
				m_layeritem.SetCheckValue(false);				
			}
			else
			{
				m_layeritem.SetCheckValue(true);
			}
			m_layeritem.GetLayerList().NotifyItemCheckBoxClickEvent(m_layeritem);
			// Refresh runs after the listeners, so any change they made to the item is also
			// displayed.
			Refresh();
		}
	};
	
	private OnClickListener mMoreClick = new OnClickListener() {
		@Override
		public void onClick(View arg0) {		
			m_layeritem.GetLayerList().NotifyItemMoreClickEvent(m_layeritem);
			Refresh();
		}
	};
	
	private LayerListItem m_layeritem;

    public LayerListItemView(
            final Context context,
            final LayerListItem item) {
        super(context);	
        m_layeritem = item;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        m_layername = new TextView(context);
        m_layername.setPadding(Setting.DipToPixel(context,5), 0, 0, 0);
        addView(m_layername,lp);
        
        LayoutParams lp1 = new LayoutParams(Setting.DipToPixel(context,40),Setting.DipToPixel(context,40));
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        m_btnvisible = new Button(context);
        m_btnvisible.setPadding(Setting.DipToPixel(context,3),Setting.DipToPixel(context,3),Setting.DipToPixel(context,3),Setting.DipToPixel(context,3));
        // This id lets the info button be positioned with LEFT_OF; it only needs to be unique
        // within this row.
        m_btnvisible.setId(1001);
        addView(m_btnvisible,lp1);
        m_btnvisible.setOnClickListener(mVisibleClick);
        
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.LEFT_OF, 1001);
        m_btnmore = new Button(context);
        m_btnmore.setId(1002);
        m_btnmore.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.ic_dialog_info));
        addView(m_btnmore,lp2);
        m_btnmore.setOnClickListener(mMoreClick);
        
        this.setPadding(0, 5, 0, 5);
        Refresh();
    }
    
    public void Refresh()
    {   	
    	// INVISIBLE, unlike GONE, keeps the button's space, so the other views in the row do not
    	// shift.
    	if (m_layeritem.GetCheckBoxVisible())
    		m_btnvisible.setVisibility(Button.VISIBLE);
    	else
    		m_btnvisible.setVisibility(Button.INVISIBLE);    	
    	 // The check value alone chooses between the system's checked and unchecked check-box
    	 // drawables.
    	 if (m_layeritem.GetCheckValue())
    	 {
    		 m_btnvisible.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.checkbox_on_background));
    	 }
    	 else
    	 {
    		 m_btnvisible.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.checkbox_off_background));
    	 }
    	
    	if (m_layeritem.GetMoreButtonVisible())
    		m_btnmore.setVisibility(Button.VISIBLE);
    	else
    		m_btnmore.setVisibility(Button.INVISIBLE);
    	
    	// The name is read again on every Refresh, so a renamed layer shows its new name after the
    	// next refresh.
    	m_layername.setText(m_layeritem.getLayer().GetName());
    }
}
