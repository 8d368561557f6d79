/*
 * Builds a vertical form that shows a code from Setting.CreateICPlain, collects a user id and
 * password, and sends them with that code as one comma-separated text message to a fixed number.
 * The send button first registers an inner SMS receiver; that receiver parses replies from the
 * number, fills the sn and information fields, and unregisters itself. The generate button passes
 * the sn field's text to Setting.RegisterByICPlain and shows the boolean result in a toast.
 * m_receiver is the shared state: it is null whenever no receiver is registered from this layout.
 */
package mapwork.swift.controls;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import mapwork.swift.system.Setting;

public class SMSRegisterLayout extends LinearLayout 
{
	private Context m_context;
	private EditText m_registertxt;
	private EditText m_sntxt;
	private EditText m_infotxt;
	private EditText m_usertxt;
	private EditText m_pwdtxt;
	/**
	 * System broadcast action for incoming text messages, used both to build the intent filter and
	 * to check the action in onReceive.
	 */
	final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	/**
	 * Number that messages are sent to, and that incoming sender addresses are matched against by
	 * suffix.
	 */
	final String SMS_PHONE = "15550100000";
	/**
	 * The send button creates and registers a receiver only while this is null, and the receiver
	 * sets it back to null after unregistering, so at most one registration is live at a time.
	 */
	private SMSReceiver m_receiver = null;
	/**
	 * Cleared before each send and set once a matching reply has been handled.
	 */
	private Boolean m_gotSMS = false;
	
	public class SMSReceiver extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
	        if (SMS_RECEIVED.equals(intent.getAction())) 
	        {
	            StringBuilder sb = new StringBuilder();  
                Bundle bundle = intent.getExtras();
	            if (bundle != null) 
	            {	                
                    // The "pdus" extra holds one raw byte array per message part; each one is
                    // decoded into an SmsMessage below.
                    Object[] objArray = (Object[]) bundle.get("pdus");   
                    @SuppressWarnings("deprecation")
					SmsMessage[] messages = new SmsMessage[objArray.length];   
                    for (int i = 0; i < objArray.length; i++) 
                    {   
                        messages[i] = SmsMessage.createFromPdu((byte[]) objArray[i]);
                    }   
                    for (SmsMessage currentMessage : messages) 
                    {   
                        sb.append("短信来源:");   
                        sb.append(currentMessage.getDisplayOriginatingAddress());
                        sb.append("\n------短信内容------\n");   
                        sb.append(currentMessage.getDisplayMessageBody());
                        
                        String address = currentMessage.getDisplayOriginatingAddress();
                        String body = currentMessage.getDisplayMessageBody();
                        // endsWith lets an address that has extra leading digits, such as a
                        // country prefix, still match the number.
                        if(address.endsWith(SMS_PHONE))
                        {
                        	// The reply body is split on commas, and the first field picks the
                        	// branch. For "krs,a,b,c", field 1 is ignored, the sn box gets "b" and
                        	// the information box gets "c".
                        	String[] strlist = body.split(",");
                        	if(strlist[0].equals("krs"))
                        	{
                        		// With fewer than four fields, field 3 is absent. The info box
                        		// then shows an error text, and sn is cleared so that the generate
                        		// button refuses.
                        		if(strlist.length < 4)
                        		{
                        			m_infotxt.setText("sms's context is breaken.");
                        			m_sntxt.setText("");
                        		}
                        		else
                        		{
                        			m_sntxt.setText(strlist[2]);
                        			m_infotxt.setText(strlist[3]);
                        		}
                        		
                    			// Handling one matching reply ends listening: the receiver
                    			// unregisters and clears m_receiver so the next send registers a
                    			// fresh one. The return skips any remaining parts.
                    			m_gotSMS = true;
                    			context.unregisterReceiver(m_receiver);
                    			m_receiver = null;
                    			return;
                        	}
                        	else if(strlist[0].equals("krf"))
                        	{
                        		m_gotSMS = true;
                        		
                        		// A "krf" reply never fills sn; only field 2 is shown, so
                        		// "krf,x,msg" shows "msg".
                        		if(strlist.length < 3)
                        		{
                        			m_infotxt.setText("sms's context is breaken.");
                        			m_sntxt.setText("");
                        		}
                        		else
                        		{
                        			m_sntxt.setText("");
                        			m_infotxt.setText(strlist[2]);
                        		}
                        		
                    			m_gotSMS = true;
                    			context.unregisterReceiver(m_receiver);
                    			m_receiver = null;   
                    			return;
                        	}
                        }
                    }   
	            }
	        }
		}
		
		//发送短信
	    public void sendSmsdMessage(Context context, String strNo, String strContent)
	    {
	        // Sends strContent to strNo. Every part shares one PendingIntent built over an empty
	        // Intent as its sent callback, and the toast appears once the send calls return, not
	        // when delivery is confirmed.
	        SmsManager smsManager = SmsManager.getDefault();
	        PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, new Intent(), 0); 
	        // Bodies longer than 70 characters are cut by divideMessage into parts, and each part
	        // is sent as a separate message in list order.
	        if (strContent.length() > 70) 
	        {
	            List<String> msgs = smsManager.divideMessage(strContent); 
	            for (String msg : msgs) 
	            {					
	                smsManager.sendTextMessage(strNo, null, msg, sentIntent, null);
	            }
	        } 
	        else 
	        {
	            smsManager.sendTextMessage(strNo, null, strContent, sentIntent, null);
	        }
	    
	        Toast.makeText(context, "短信发送完成", Toast.LENGTH_LONG).show();
	    }
	}
	
	private OnClickListener mSMSClickListener = new OnClickListener(){

		@Override
		public void onClick(View v) 
		{
			// Nothing is sent while the registration code field is empty; the user id and password
			// may be empty.
			if(0 != m_registertxt.getText().length())
			{
				// The receiver is registered before sending so that an early reply is not missed.
				if(null == m_receiver)
				{
					m_receiver=new SMSReceiver();
					IntentFilter filter = new IntentFilter(SMS_RECEIVED);
					m_context.registerReceiver(m_receiver, filter);
				}
				
				m_gotSMS = false;
				// Builds "kr,<user>,<password>,p3,<code>"; for example, user "u", password "p" and
				// code "123" give "kr,u,p,p3,123". A comma typed inside a field adds an extra
				// field.
				String sbody = "kr";
				sbody += (","+m_usertxt.getText().toString());
				sbody += (","+m_pwdtxt.getText().toString());
				sbody += ",p3";
				sbody += (","+m_registertxt.getText().toString());
				m_receiver.sendSmsdMessage(m_context, SMS_PHONE, sbody);
			}
		}};
		
	private OnClickListener mOkClickListener = new OnClickListener(){

		@Override
		public void onClick(View v) 
		{
			// The sn field is filled by a "krs" reply or typed in by hand.
			if(0 == m_sntxt.getText().length())
			{
				Toast.makeText(m_context, "sn is emtpy", Toast.LENGTH_LONG).show();
			}
			else
			{
				if(Setting.RegisterByICPlain(m_sntxt.getText().toString()))
					Toast.makeText(m_context, "success!", Toast.LENGTH_LONG).show();
				else
					Toast.makeText(m_context, "fail!", Toast.LENGTH_LONG).show();
			}
		}};
		
	public SMSRegisterLayout(Context context) {
		super(context);
		
		init(context);
	}

	public SMSRegisterLayout(Context context, AttributeSet attrs) {
		super(context, attrs); 
		init(context);
	}
	
	/**
	 * Adds the child views in display order. The code field is prefilled from CreateICPlain once
	 * per construction and stays editable. The unlabeled sn field sits between the two buttons.
	 */
	public void init(Context context)
	{
		this.m_context = context;
		this.setOrientation(VERTICAL);
		// One params object is shared by every child, and each child is asked to fill its parent
		// in both directions.
		LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		String registercode = Setting.CreateICPlain();
		
		//register code
		TextView txt = new TextView(context);
		txt.setText("Registeration code:");
		this.addView(txt, p);
		
		m_registertxt = new EditText(context);
		m_registertxt.setText(registercode);
		this.addView(m_registertxt, p);
		
		TextView txt1 = new TextView(context);
		txt1.setText("Please input license code:");
		this.addView(txt1, p);
		
		TextView txt2 = new TextView(context);
		txt2.setText("userid:");
		this.addView(txt2, p);
		
		m_usertxt = new EditText(context);
		this.addView(m_usertxt, p);
		
		TextView txt3 = new TextView(context);
		txt3.setText("password:");
		this.addView(txt3, p);
		
		m_pwdtxt = new EditText(context);
		this.addView(m_pwdtxt, p);
		
		TextView txt4 = new TextView(context);
		txt4.setText("information:");
		this.addView(txt4, p);
		
		m_infotxt = new EditText(context);
		this.addView(m_infotxt, p);

		Button btnSMS = new Button(context);
		btnSMS.setText("send sms");
		btnSMS.setOnClickListener(mSMSClickListener);
		this.addView(btnSMS, p);
		
		m_sntxt = new EditText(context);
		this.addView(m_sntxt, p);
		
		Button btnOk = new Button(context);
		btnOk.setText("generate license file");
		btnOk.setOnClickListener(mOkClickListener);
		this.addView(btnOk, p);
	}
}
