/*
 * The Android host's part of the start: Robolectric builds the activity named on the command line
 * (default swift.com.SwiftRegActivity), the main looper and the others (a map control's paint
 * thread) idle, a PNG of the screen (the activity and any dialog over it) goes to
 * target/screen.png, and the texts on the screen are printed.
 */
package swiftjni;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher
{
	public static void main(String[] args)
	{
		if (args.length > 0 && !args[0].isEmpty())
		{
			System.setProperty("launcher.activity", args[0]);
		}
		Result result = new JUnitCore().run(Launcher.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception
	{
		String name = System.getProperty("launcher.activity", "swift.com.SwiftRegActivity");
		Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name)).setup().get();
		for (int round = 0; round < 5; round++)
		{
			for (Looper looper : ShadowLooper.getAllLoopers())
			{
				shadowOf(looper).idleFor(Duration.ofMillis(250));
			}
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		int width = Math.max(root.getWidth(), 320);
		int height = Math.max(root.getHeight(), 480);
		Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		root.draw(canvas);
		System.out.println("Screen of " + name + ":");
		print(root);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
		{
			View top = dialog.getWindow().getDecorView();
			top.draw(canvas);
			System.out.println("Dialog:");
			print(top);
		}
		try (FileOutputStream out = new FileOutputStream("target/screen.png"))
		{
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/screen.png");
	}

	private static void print(View view)
	{
		if (view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
		{
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
