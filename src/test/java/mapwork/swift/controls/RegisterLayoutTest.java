/*
 * Robolectric tests that drive the two registration views on a plain Activity, which setUp builds
 * fresh before each test. children finds the views to type into and click. For the SMS view,
 * deliverPdu encodes a reply as a raw SMS-DELIVER PDU, and receive broadcasts it and drains the
 * main looper so that replies are handled before the assertions run. Each SMS reply in the second
 * test follows a new send, and the sent request is read back from the shadow SmsManager.
 */
package mapwork.swift.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import mapwork.swift.system.Setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterLayoutTest
{
	private Activity activity;

	@Before
	public void setUp()
	{
		// setup() takes the activity through create, start and resume, so views built on it can
		// register receivers and show toasts.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Searches only direct children, in child-index order, so the tests' indexes depend on the
	 * layouts placing their edits and buttons directly inside themselves.
	 */
	private static List<View> children(ViewGroup group, Class<?> type)
	{
		List<View> found = new ArrayList<>();
		for (int i = 0; i < group.getChildCount(); i++)
		{
			if (type.isInstance(group.getChildAt(i)))
			{
				found.add(group.getChildAt(i));
			}
		}
		return found;
	}

	@Test
	public void registerLayoutHandsOnATypedCodeAndTheLicenceSideRefusesIt()
	{
		RegisterLayout layout = new RegisterLayout(activity);
		List<View> edits = children(layout, EditText.class);
		Button ok = (Button) children(layout, Button.class).get(0);
		// The first edit field starts out holding the generated plain code.
		assertEquals(Setting.CreateICPlain(), ((EditText) edits.get(0)).getText().toString());

		// The first click comes with the second field empty and the second with a typed code;
		// neither activates anything nor shows a toast.
		ok.performClick();
		((EditText) edits.get(1)).setText("1234-5678");
		ok.performClick();
		assertFalse(Setting.CheckSnActivation());
		assertNull(ShadowToast.getLatestToast());
	}

	/** A GSM SMS-DELIVER PDU from a national number, text in the 7-bit alphabet (ASCII letters, digits, commas). */
	static byte[] deliverPdu(String from, String text)
	{
		// "00" gives an empty service-centre address, and "04" is the first octet of an
		// SMS-DELIVER.
		StringBuilder pdu = new StringBuilder("0004");
		// The originator length counts digits, not octets, and is followed by the type-of-address
		// octet.
		pdu.append(String.format("%02X81", from.length()));
		// An odd digit count is padded with F, and each pair is written swapped; "15550100000"
		// becomes 51 55 10 00 00 F0.
		String digits = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < digits.length(); i += 2)
		{
			pdu.append(digits.charAt(i + 1)).append(digits.charAt(i));
		}
		// Protocol id 00 and data coding 00 select the default 7-bit alphabet, followed by a fixed
		// seven-octet timestamp.
		pdu.append("0000").append("62211121000000");
		// The user data length counts septets, so it equals the character count rather than the
		// octet count.
		pdu.append(String.format("%02X", text.length()));
		// Packs septets: each character's 7 bits go above the pending bits, and every full low
		// byte is emitted. For "kr", 0x6B then 0x72<<7 give 0x396B, which emits 6B and leaves 0x39
		// pending.
		int bits = 0;
		int shift = 0;
		for (char c : text.toCharArray())
		{
			bits |= (c & 0x7f) << shift;
			shift += 7;
			while (shift >= 8)
			{
				pdu.append(String.format("%02X", bits & 0xff));
				bits >>= 8;
				shift -= 8;
			}
		}
		// Flushes the last partial octet, with its unused high bits left zero.
		if (shift > 0)
		{
			pdu.append(String.format("%02X", bits & 0xff));
		}
		// The hex string always has an even length, because every append adds whole pairs.
		byte[] bytes = new byte[pdu.length() / 2];
		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] = (byte) Integer.parseInt(pdu.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	private void receive(String from, String text)
	{
		// Mimics the platform SMS_RECEIVED broadcast, which carries its PDUs as an array of byte
		// arrays under "pdus".
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		intent.putExtra("pdus", new Object[] { deliverPdu(from, text) });
		activity.sendBroadcast(intent);
		// Runs the queued receivers now, so the fields are updated before the test reads them.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void smsRegisterLayoutSendsTheRequestAndReadsTheReplies()
	{
		SMSRegisterLayout layout = new SMSRegisterLayout(activity);
		List<View> edits = children(layout, EditText.class);
		EditText user = (EditText) edits.get(1);
		EditText password = (EditText) edits.get(2);
		EditText info = (EditText) edits.get(3);
		EditText licence = (EditText) edits.get(4);
		List<View> buttons = children(layout, Button.class);
		Button sms = (Button) buttons.get(0);
		Button ok = (Button) buttons.get(1);

		// Clicking OK before any licence is present shows the "sn is emtpy" toast.
		ok.performClick();
		assertEquals("sn is emtpy", ShadowToast.getTextOfLatestToast());

		user.setText("alice");
		password.setText("secret");
		// The request goes to a fixed number as "kr,user,password,p3,code".
		sms.performClick();
		assertEquals("15550100000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("kr,alice,secret,p3," + Setting.CreateICPlain(),
				shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());

		// A "krs" reply puts its third field into the licence edit and its fourth field into the
		// info edit.
		receive("15550100000", "krs,x,LIC42,granted");
		assertEquals("LIC42", licence.getText().toString());
		assertEquals("granted", info.getText().toString());

		// The received licence does not validate, so OK reports "fail!".
		ok.performClick();
		assertEquals("fail!", ShadowToast.getTextOfLatestToast());

		sms.performClick();
		// A "krf" reply clears the licence and shows its reason in info.
		receive("15550100000", "krf,x,denied");
		assertEquals("", licence.getText().toString());
		assertEquals("denied", info.getText().toString());

		sms.performClick();
		// A "krs" reply with too few fields ends up as an error message in info.
		receive("15550100000", "krs,x");
		assertEquals("sms's context is breaken.", info.getText().toString());
	}
}
