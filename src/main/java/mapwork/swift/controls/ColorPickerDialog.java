/*
 * Wraps a ColorPickerView in an AlertDialog. The picker is built once in the constructor, and
 * onCreate places it at full size in a vertical LinearLayout.
 */
package mapwork.swift.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

public class ColorPickerDialog extends AlertDialog {
	private Context context = null;
	ColorPickerView mColorPickerView = null;
	public ColorPickerDialog(Context context) {
		super(context);
        this.context = context;
        // The picker exists before onCreate runs, so the dialog can hold a reference to it from
        // construction onward.
        this.mColorPickerView = new ColorPickerView(this.context,0);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		LinearLayout mainView = new LinearLayout(context); 
		mainView.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		mainView.setOrientation(LinearLayout.VERTICAL); 
        mainView.setLayoutParams(p);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        mainView.addView(mColorPickerView,params2);
        
        // setView must come before super.onCreate, because AlertDialog builds its content there
        // and would not pick up a view set later.
        this.setView( mainView );
        super.onCreate(savedInstanceState);
	}
}
