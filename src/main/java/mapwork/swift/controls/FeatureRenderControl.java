/*
 * Vertical panel with a fixed "Default: " row on top and a RelativeLayout area below it. The
 * FeatureRender passed to SetRender is only stored, and the constructor builds the layout without
 * it.
 */
package mapwork.swift.controls;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mapwork.swift.system.FeatureRender;

public class FeatureRenderControl extends LinearLayout {	
	FeatureRender m_render;
	LinearLayout m_defaultlayout;
	RelativeLayout m_uniquelayout;
	SymbolControl m_defaultsymbolctrl;
    public FeatureRenderControl(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        m_defaultlayout = new LinearLayout(context);
        LayoutParams lp1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // The default row spans the full width but only its content height, so the area added next
        // takes the remaining height.
        addView(m_defaultlayout,lp1);
        
        m_uniquelayout = new RelativeLayout(context);
        LayoutParams lp11 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(m_uniquelayout,lp11);
        
        //Default symbol row
        m_defaultlayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView txt1 = new TextView(context);
        LayoutParams lp12 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        txt1.setText("Default: ");
        m_defaultlayout.addView(txt1,lp12);
        m_defaultsymbolctrl = new  SymbolControl(context);
        m_defaultlayout.addView(m_defaultsymbolctrl,lp12);
        
    }
    
    /**
     * Keeps the reference only; the layout built in the constructor is not rebuilt when the render
     * changes.
     */
    public void SetRender(FeatureRender render)
    {
    	m_render = render;
    }
}
