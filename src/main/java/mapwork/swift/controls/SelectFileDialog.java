/*
 * Wraps a FileListControl in an AlertDialog and forwards the file name, directory and extension
 * filter accessors to it. The control is created in the constructor, so these accessors work
 * before the dialog is shown; onCreate only places the control inside a vertical layout.
 */
package mapwork.swift.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

public class SelectFileDialog extends AlertDialog
{
	private Context context = null;
	FileListControl m_filelist = null;
	
	public SelectFileDialog(Context context) 
	{ 
		super(context); 
		this.context = context;
		
		m_filelist = new FileListControl(context);
	}
	
	@Override  
	public void onCreate(Bundle savedInstanceState)
	{
		LinearLayout mainView = new LinearLayout(context);
		LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		mainView.setOrientation(LinearLayout.VERTICAL);
	    mainView.setLayoutParams(p);
        
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		mainView.addView(m_filelist, p1);
        
		// setView runs before super.onCreate so that the custom view is in place when AlertDialog
		// builds its content.
		setView(mainView);
		super.onCreate(savedInstanceState);
	}
	
	public String GetFileName()
	{
		return m_filelist.GetFileName();
	}
	
	public String GetDir()
	{
		return m_filelist.GetDir();
	}
	
	public void SetExtFilter(String[] extfilter)
	{
		m_filelist.SetExtFilter(extfilter);
	}
	
	public String[] GetExtFilter()
	{
		return m_filelist.GetExtFilter();
	}
}
