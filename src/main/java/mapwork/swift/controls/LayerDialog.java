/*
 * Shows a LayerControl for a Map inside an AlertDialog, filling a vertical LinearLayout. The
 * control is created in the constructor, so layer visibility is read when the dialog object is
 * built, not when it is shown.
 */
package mapwork.swift.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import mapwork.swift.system.Map;

public class LayerDialog extends AlertDialog {
	private Context context = null;
	private LayerControl m_layercontrol = null;	
	public LayerDialog(Context context,Map map) {
		super(context);
        this.context = context;
        // Check-box changes in the control are applied to the Map's layers directly as they
        // happen.
        m_layercontrol = new LayerControl(context,map);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		LinearLayout mainView = new LinearLayout(context); 
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		mainView.setOrientation(LinearLayout.VERTICAL); 
        mainView.setLayoutParams(p);
        
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        mainView.addView(m_layercontrol,params2);
        
        // setView comes before super.onCreate so that AlertDialog builds its content with this
        // view.
        this.setView( mainView );
        super.onCreate(savedInstanceState);
	}
}
