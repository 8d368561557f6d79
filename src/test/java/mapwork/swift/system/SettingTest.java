/*
 * Checks the static Setting helpers under Robolectric: config options with a default, the
 * temporary directory, the draw-time log file, debug logging, the IC code file and registration,
 * pixel–dip conversion and alpha bitmaps.
 */
package mapwork.swift.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void settingsAreKeptAndWritten() throws Exception
	{
		// An unset key gives the default passed in; once the key is set, its stored value wins.
		assertEquals("fallback", Setting.GetConfigOption("missing", "fallback"));
		Setting.SetConfigOption("KEY", "value");
		assertEquals("value", Setting.GetConfigOption("KEY", "fallback"));

		Setting.SetTmpDirectory(folder.getRoot().getPath());
		assertEquals(folder.getRoot().getPath(), Setting.GetTmpDirectory());

		File out = new File(folder.getRoot(), "draw.log");
		Setting.SetOutputPath(out.getPath());
		// Each call appends one line to the output file, so both values appear in order.
		Setting.SetOutputDrawtime("first");
		Setting.SetOutputDrawtime("second");
		assertEquals(List.of("first", "second"), Files.readAllLines(out.toPath()));

		Setting.Debug("tag", "message");
		// Debug writes to the Android log under the given tag, which ShadowLog records.
		assertTrue(ShadowLog.getLogsForTag("tag").stream().anyMatch(l -> "message".equals(l.msg)));

		File ic = new File(folder.getRoot(), "device.ic");
		assertTrue(Setting.CreateICFile(ic.getPath()));
		// The file holds exactly the text CreateICPlain returns, so that text must be the same on
		// each call.
		assertEquals(Setting.CreateICPlain(), Files.readString(ic.toPath()));
		// Registering with the plain code itself fails.
		assertEquals(false, Setting.RegisterByICPlain(Setting.CreateICPlain()));

		// The draw test on a 32 × 32 bitmap must give a non-negative result.
		assertTrue(Setting.testJavaDraw(new Canvas(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888))) >= 0);
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void pixelsAndDipsRoundToTheNearest()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// xhdpi has density 2: 45 px / 2 = 22.5 rounds up to 23 dip, and 10 dip × 2 = 20 px.
		assertEquals(23, Setting.PixelToDip(activity, 45));
		assertEquals(20, Setting.DipToPixel(activity, 10));
	}

	@Test
	public void alphaBitmapKeepsTransparentPixelsAndRescalesTheRest()
	{
		// Alpha 50 turns 0xFF into 0x7F (127) and keeps the colour; the transparent pixel stays 0,
		// and alpha 100 leaves the opaque pixel unchanged.
		Bitmap image = Bitmap.createBitmap(new int[] { 0xFF336699, 0 }, 2, 1, Bitmap.Config.ARGB_8888);
		Bitmap half = Setting.CreateAlphaBitmap(image, 50);
		assertEquals(0x7F336699, half.getPixel(0, 0));
		assertEquals(0, half.getPixel(1, 0));
		assertEquals(0xFF336699, Setting.CreateAlphaBitmap(image, 100).getPixel(0, 0));
	}
}
