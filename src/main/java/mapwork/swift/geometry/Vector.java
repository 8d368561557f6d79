/*
 * A plain Java segment from a start point to a stop point, kept as four doubles with no native
 * handle. Each query passes those coordinates, and for Intersect the other vector's as well, to a
 * static native method. Because nothing native is held, an instance needs no release call.
 */
package mapwork.swift.geometry;

public class Vector {
	
	private double mStartX;
	private double mStartY;
	private double mStopX;
	private double mStopY;
	
	public Vector(double startx,double starty,double stopx, double stopy)
	{
	    mStartX=startx;
	    mStartY=starty;
	    mStopX=stopx;
	    mStopY=stopy;
	}
	
	public double GetStartX(){
		return mStartX;
	}
	
	public double GetStartY(){
		return mStartY;
	}

	public double GetStopX(){
		return mStopX;
	}
	
	public double GetStopY(){
		return mStopY;
	}	
	
    public double GetLength()
    {
        return getLength(mStartX, mStartY, mStopX, mStopY);
    }
    public double GetDirection()
    {
        return getDirection(mStartX, mStartY, mStopX, mStopY);
    }
    public Point Intersect(Vector v)
    {
        // Both segments are passed as eight doubles, this one first and then v.
        return intersect(mStartX, mStartY, mStopX, mStopY,
                v.GetStartX(), v.GetStartY(), v.GetStopX(),v.GetStopY());
    }
    public double GetDist(double x, double y)
    {
        // The query point goes first, followed by this vector's start and stop.
        return getDist(x, y, mStartX, mStartY, mStopX, mStopY);
    }
    public Point GetNearestPoint(double x, double y)
    {
        return getNearestPoint(x, y, mStartX, mStartY, mStopX, mStopY);
    }

	private static native double getDirection(double startx, double starty, double stopx, double stopy);
	private static native double getLength(double startx, double starty,
			double stopx, double stopy);
	private static native Point intersect(double startx, double starty, double stopx, double stopy,
			double startx2, double starty2,double stopx2, double stopy2);
	private static native double getDist(double startx, double starty, double startx2, double starty2,
			double stopx2, double stopy2);
	private static native Point getNearestPoint(double startx, double starty, double startx2, double starty2,
			double stopx2, double stopy2);

}
