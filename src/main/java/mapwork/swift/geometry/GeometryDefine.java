/*
 * Read-only snapshot of a geometry's type, M and Z flags and bounds, as returned by
 * Geometry.GetGeometryDefine. Nothing in this class writes its fields, so their values come from
 * that native call. The getters only turn the int codes into an enum or a Boolean and hand back
 * the stored bounds.
 */
package mapwork.swift.geometry;

public class GeometryDefine {
		
	public enum KGeometryType
	{
		KGTUnknown,
		KGTPoint,
		KGTPolyline,
		KGTPolygon,
		KGTMultiPoint,
		KGTRectangle
	};
	
	/**
	 * Int code decoded by GetGeometryType, with 1 through 5 naming the known types.
	 */
	private int mGeometryType;
	
	private int mHasM;
	private int mHasZ;
	
	private double mMinX;
	private double mMinY;
	private double mMinM;
	private double mMinZ;
	
	private double mMaxX;
	private double mMaxY;
	private double mMaxM;
	private double mMaxZ;
	
    public KGeometryType GetGeometryType() {
    	KGeometryType type;
        // Codes 1 to 5 match the enum ordinals, but the switch sends 0, negatives or anything
        // above 5 to KGTUnknown instead of throwing as an array lookup would.
        switch (mGeometryType) {
        case 1:
            type = KGeometryType.KGTPoint;
            break;
        case 2:
            type = KGeometryType.KGTPolyline;
            break;
        case 3:
            type = KGeometryType.KGTPolygon;
            break;
        case 4:
            type = KGeometryType.KGTMultiPoint;
            break;
        case 5:
            type = KGeometryType.KGTRectangle;
            break;
        default:
        	type = KGeometryType.KGTUnknown;
        	break;
        }
        return type;
    }
    
    public Boolean GetHasM() {
        // Only the value 1 means true; for example a stored 2 reads as false.
        return mHasM == 1 ? true : false;
    }
    
    public Boolean GetHasZ() {
        return mHasZ == 1 ? true : false;
    }
    
    public double GetMinX() {
        return mMinX;
    }
    
    public double GetMinY() {
        return mMinY;
    }
    
    public double GetMinM() {
        return mMinM;
    }


    public double GetMinZ() {
        return mMinZ;
    }
    
    public double GetMaxX() {
        return mMaxX;
    }
    
    public double GetMaxY() {
        return mMaxY;
    }
    
    public double GetMaxM() {
        return mMaxM;
    }
    
    public double GetMaxZ() {
        return mMaxZ;
    }
	
}
