/*
 * Loads the main layout and platform settings, then shows a registration dialog when the
 * serial-number activation check fails.
 */
package swift.com;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import mapwork.swift.controls.RegisterDialog;
import mapwork.swift.system.Setting;

public class SwiftRegActivity extends Activity {
	private Context tmp;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        Setting.InitActivity(this);
        Setting.SetPlatformCharSet("GB2312");
        
        tmp=this;
        
        // The serial file path is set before the activation check that follows.
        String SnFileName="/sdcard/mw_swift.sn";
        Setting.SetSnFilePath(SnFileName);
        
        if(!Setting.CheckSnActivation())
        {
            RegisterDialog mdial = new RegisterDialog(tmp);
            mdial.show();
        }
    }
}
