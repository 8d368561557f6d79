/*
 * Library example: an activity that shows a MapControl with the layer of a shapefile
 * (examples/data/lakes.shp, found from the folder the app runs in), pans it with MapPanTool and
 * fits it with FullViewCommand. Start it with the launcher, as the README shows.
 */
package swift.example;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;

import mapwork.swift.controls.MapControl;
import mapwork.swift.draw2d.Paint;
import mapwork.swift.draw2d.SolidBrush;
import mapwork.swift.geometry.Rectangle;
import mapwork.swift.system.DataSourceFactory;
import mapwork.swift.system.FeatureLayer;
import mapwork.swift.system.FeatureRenderSimple;
import mapwork.swift.system.Layer;
import mapwork.swift.system.Parameters;
import mapwork.swift.system.Setting;
import mapwork.swift.system.data.DataString;
import mapwork.swift.tools.FullViewCommand;
import mapwork.swift.tools.MapPanTool;

public class MapViewActivity extends Activity
{
	MapControl mapcontrol;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Setting.InitActivity(this);
		mapcontrol = new MapControl(this);
		setContentView(mapcontrol);

		Parameters parameters = Parameters.CreateParameters();
		parameters.AddAttribute("DRIVER", new DataString("SHAPE"));
		parameters.AddAttribute("DIR", new DataString(new File("examples/data").getAbsolutePath()));
		Layer layer = new DataSourceFactory().CreateDataSource(parameters).OpenDataSet("lakes").CreateLayer(null);
		Paint paint = new Paint();
		paint.SetBrush(new SolidBrush(Color.rgb(64, 128, 255)));
		FeatureRenderSimple render = new FeatureRenderSimple();
		render.SetPaint(paint);
		((FeatureLayer) layer).SetRender(render);
		mapcontrol.GetMap().AddLayer(layer);

		mapcontrol.SetCurTool(new MapPanTool());
		FullViewCommand fullview = new FullViewCommand();
		fullview.SetMapControl(mapcontrol);
		fullview.excute();
		mapcontrol.RefreshMap();

		Rectangle extent = mapcontrol.GetExtent();
		System.out.println("extent: " + extent.GetLeft() + ", " + extent.GetTop() + ", " + extent.GetRight() + ", "
				+ extent.GetBottom());
	}

	/** The control's paint thread and native object go with the activity. */
	@Override
	public void onDestroy()
	{
		mapcontrol.Destory();
		super.onDestroy();
	}
}
