/*
 * Starts SwiftRegActivity, then checks that it shows a RegisterDialog whose edit field carries the
 * device's IC code. It also checks that the temporary directory is the activity's cache directory
 * and that header.dxf and trailer.dxf there are non-empty.
 */
package swift.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import java.io.File;

import mapwork.swift.controls.RegisterDialog;
import mapwork.swift.system.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SwiftRegActivityTest
{
	@Test
	public void startShowsRegistrationDialogAndCopiesDxfFiles()
	{
		SwiftRegActivity activity = Robolectric.buildActivity(SwiftRegActivity.class).setup().get();
		// Runs the work posted to the main looper during setup, so the dialog exists before it is
		// looked up.
		ShadowLooper.idleMainLooper();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof RegisterDialog);
		assertTrue(dialog.isShowing());
		String code = Setting.CreateICPlain();
		assertFalse(code.isEmpty());
		assertTrue(findText(dialog.getWindow().getDecorView(), code));

		File tmp = new File(Setting.GetTmpDirectory());
		// The activity must set the temporary directory to its own cache directory.
		assertEquals(activity.getCacheDir(), tmp);
		assertTrue(new File(tmp, "header.dxf").length() > 0);
		assertTrue(new File(tmp, "trailer.dxf").length() > 0);
	}

	/**
	 * Searches the view tree depth first and stops at the first EditText whose text equals the
	 * given text exactly.
	 */
	static boolean findText(android.view.View view, String text)
	{
		if (view instanceof EditText && text.equals(((EditText) view).getText().toString()))
		{
			return true;
		}
		if (view instanceof android.view.ViewGroup)
		{
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				if (findText(group.getChildAt(i), text))
				{
					return true;
				}
			}
		}
		return false;
	}
}
