/*
 * Replaces native calls of Geometry and FeatureDataSource with Robolectric shadows that return 2
 * or -1, then checks that each Java wrapper called here reports false. The GeometryDefine check
 * needs no shadow: its fields are set by reflection before its getters are read.
 */
package mapwork.swift.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import mapwork.swift.geometry.Geometry;
import mapwork.swift.geometry.GeometryDefine;
import mapwork.swift.geometry.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/** The Java side reads a native int as true only when it is exactly 1. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { NativeResultRulesTest.TwoForGeometry.class, NativeResultRulesTest.TwoForEditing.class })
public class NativeResultRulesTest
{
	// A static method matching a native's signature replaces that native; isInAndroidSdk = false
	// because Geometry is not an Android SDK class.
	@Implements(value = Geometry.class, isInAndroidSdk = false)
	public static class TwoForGeometry
	{
		@Implementation
		protected static int isContain(Geometry geometry1, Geometry geometry2)
		{
			return 2;
		}

		@Implementation
		protected static int isIntersect(Geometry geometry1, Geometry geometry2)
		{
			return -1;
		}
	}

	// Only these four edit natives are replaced; stopEdit's -1 checks that a negative value also
	// reads as false.
	@Implements(value = FeatureDataSource.class, isInAndroidSdk = false)
	public static class TwoForEditing
	{
		@Implementation
		protected static int beginEdit(int nPtr)
		{
			return 2;
		}

		@Implementation
		protected static int isStartEdit(int nPtr)
		{
			return 2;
		}

		@Implementation
		protected static int stopEdit(int nPtr, int issave)
		{
			return -1;
		}

		@Implementation
		protected static int backEditOperation(int nPtr)
		{
			return 2;
		}
	}

	@Test
	public void onlyOneIsTrue()
	{
		Point point = new Point(1, 1);
		assertFalse(point.IsContain(point));
		assertFalse(point.IsIntersect(point));

		// Built through DataTest.open with the working directory as DIR; no data set is opened,
		// since only the edit calls are tested.
		FeatureDataSource source = (FeatureDataSource) DataTest.open("DXF", new File(".").getAbsolutePath());
		assertFalse(source.StartEdit());
		assertFalse(source.IsStartEdit());
		assertFalse(source.StopEdit(true));
		assertFalse(source.BackEditOperation());

		GeometryDefine define = new GeometryDefine();
		// An mHasM of 2 reads as false, like the native results above.
		ReflectionHelpers.setField(define, "mHasM", 2);
		ReflectionHelpers.setField(define, "mGeometryType", 6);
		assertFalse(define.GetHasM());
		assertEquals(GeometryDefine.KGeometryType.KGTUnknown, define.GetGeometryType());
	}
}
