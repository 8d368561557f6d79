/*
 * Extends FeatureDataSet with an indexed point list, a description string and a single geometry,
 * all held by the native object behind the inherited mNative. Points are added by coordinates,
 * then read, updated or deleted by an int index, with GetPointCount giving their number.
 * SetGeometry and Clear turn the native int result into a Boolean, where 1 means true.
 */
package mapwork.swift.system;

import mapwork.swift.geometry.Geometry;
import mapwork.swift.geometry.GeometryDefine;
import mapwork.swift.geometry.Point;

public class FeatureDataSetOOG extends FeatureDataSet {

	
	public void AddPoint(double x, double y, double z)
	{
		addPoint(mNative, x, y, z);
	
	}

	public void UpdatePoint(int point, double x, double y, double z)
	{
		updatePoint(mNative, point, x, y, z);
	
	}

	public void DeletePoint(int point)
	{
		deletePoint(mNative, point);	
	}

	public Point GetPoint(int point)
	{
		return getPoint(mNative, point);
	
	}

	public void SetDesc(String desc)
	{
		setDesc(mNative, desc);
	
	}

	public String GetDesc()
	{
		return getDesc(mNative);
	
	}

	public int GetPointCount()
	{
		return getPointCount(mNative);
	
	}

	public Boolean SetGeometry(Geometry geometry)
	{
		// The native setter answers 1 on success; any other value becomes false.
		return 1==setGeometry(mNative, geometry) ? true : false;
	}

	public Geometry GetGeometry()
	{
		return getGeometry(mNative);
	
	}

	public Boolean Clear(GeometryDefine.KGeometryType geotype)
	{
		// Types map to native codes 1 point, 2 polyline, 3 polygon and 4 multipoint; for example,
		// KGTPolygon calls clear with 3. Any other type, such as KGTRectangle or KGTUnknown,
		// returns false without calling native code.
		if(geotype == GeometryDefine.KGeometryType.KGTPoint)
			return 1==clear(mNative,1) ? true : false;
		else if(geotype == GeometryDefine.KGeometryType.KGTPolyline)
			return 1==clear(mNative,2) ? true : false;
		else if(geotype == GeometryDefine.KGeometryType.KGTPolygon)
			return 1==clear(mNative,3) ? true : false;
		else if(geotype == GeometryDefine.KGeometryType.KGTMultiPoint)
			return 1==clear(mNative,4) ? true : false;
		else
			return false;
	
	}
	
	private static native void addPoint(int nPtr, double x, double y, double z);
	
	private static native void updatePoint(int nPtr, int point, double x, double y, double z);
	
	private static native void deletePoint(int nPtr, int point);
	
	private static native Point getPoint(int nPtr, int point);
	
	private static native void setDesc(int nPtr, String desc);
	
	private static native String getDesc(int nPtr);
	
	private static native int getPointCount(int nPtr);
	
	private static native int setGeometry(int nPtr, Geometry geometry);
	
	private static native Geometry getGeometry(int nPtr);
	
	private static native int clear(int nPtr, int geometryType);	
}
