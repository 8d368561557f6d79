/*
 * Shows a RegisterLayout inside an AlertDialog. The layout is built in the constructor, and
 * onCreate places it at full size in a vertical LinearLayout.
 */
package mapwork.swift.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

public class RegisterDialog extends AlertDialog {
	private Context context = null;
	RegisterLayout m_regview = null;	
	public RegisterDialog(Context context) {
		super(context);
        this.context = context;
        m_regview = new RegisterLayout(context); 
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		LinearLayout mainView = new LinearLayout(context); 
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT
		        , LinearLayout.LayoutParams.FILL_PARENT);

        mainView.setOrientation(LinearLayout.VERTICAL);  
        mainView.setLayoutParams(p); 
        
    
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        //Apply the layout parameters on the innerView
        mainView.addView(m_regview,params2);
        // The view is set before super.onCreate so that AlertDialog builds its content with it.
        this.setView( mainView );
        super.onCreate(savedInstanceState);
	}
}
