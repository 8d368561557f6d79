/*
 * A view that previews a Paint style for one geometry kind by handing both to a native drawing
 * routine. Set stores the pair but does not request a redraw. onDraw draws nothing until both
 * values are set, then fills the view white and maps the geometry type to a numeric code.
 */
package mapwork.swift.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import mapwork.swift.draw2d.Paint;
import mapwork.swift.geometry.GeometryDefine.KGeometryType;

public class SymbolControl extends View {
	private Paint m_paint = null;
	private KGeometryType m_geometrytype = KGeometryType.KGTUnknown;
	
	public SymbolControl(Context context) {
		super(context);
	}

	/**
	 * Implemented in native code, it draws into the box at x, y with the given width and height.
	 */
	private static native void paintSymbol(Paint paint, int type, Canvas canvas, int x, int y, int width, int height);
	
	public void Set(Paint paint, KGeometryType geometrytype)
    {
    	m_paint = paint;
    	m_geometrytype = geometrytype;
    }
	
	@Override  
    public void onDraw(Canvas canvas)   
    {   
		super.onDraw(canvas);
		
		if(null == m_paint || KGeometryType.KGTUnknown == m_geometrytype)
		{
			return;
		}
		
		canvas.drawARGB(255, 255, 255, 255);
		
		// Points and multipoints map to code 1, polylines to 2, and polygons and rectangles to 3.
		// Any other type leaves only the white fill. The box always starts at 0,0 and has the
		// view's own width and height.
		switch(m_geometrytype)
		{
		case KGTPoint:
		case KGTMultiPoint:
			paintSymbol(m_paint, 1, canvas, 0, 0, getRight() - getLeft(), getBottom() - getTop()); 
			break;
		case KGTPolyline:
			paintSymbol(m_paint, 2, canvas, 0, 0, getRight() - getLeft(), getBottom() - getTop()); 
			break;
		case KGTPolygon:
		case KGTRectangle:
			paintSymbol(m_paint, 3, canvas, 0, 0, getRight() - getLeft(), getBottom() - getTop()); 
			break;
		}
    }   
}
