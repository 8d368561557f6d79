/*
 * Vertical form that shows the string from Setting.CreateICPlain in an editable field and takes a
 * code typed by the user. The button passes any non-empty code to Setting.RegisterByICPlain. Both
 * constructors run init, so creating the view in code or from XML gives the same form.
 */
package mapwork.swift.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import mapwork.swift.system.Setting;

public class RegisterLayout extends LinearLayout {
    public RegisterLayout(Context context) {
        super(context);
        init(context);
    }
    public RegisterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private EditText m_registertxt;
    private EditText m_sntxt;
    public void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // One LayoutParams object is used for every child, so each is added with FILL_PARENT width
        // and height.
        LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        
        // The value is read once, when the form is built, and is not refreshed afterwards.
        String registercode = Setting.CreateICPlain();
        TextView txt = new TextView(context);
        txt.setText("Registeration code:");
        addView(txt,p);
        
        m_registertxt = new EditText(context);
        m_registertxt.setText(registercode);
        addView(m_registertxt,p);
        
        TextView txt1 = new TextView(context);
        txt1.setText("Please input license code:");
        addView(txt1,p);
        
        m_sntxt = new EditText(context);
        addView(m_sntxt,p);
        
        Button btnOk = new Button(context);
        btnOk.setText("generate license file");
        btnOk.setOnClickListener(mOkClickListener);
        addView(btnOk,p);
    }
    private OnClickListener mOkClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Empty input returns without any message. Any other text, including whitespace, is
			// passed on unchanged.
			if ( m_sntxt.getText().length() == 0 )
			{
				return;
			}		
			// Nothing is shown to the user here, and the dialog is not closed.
			Setting.RegisterByICPlain(m_sntxt.getText().toString());
		}
	};
}
