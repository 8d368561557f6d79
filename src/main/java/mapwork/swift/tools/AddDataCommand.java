/*
 * Lets the user pick a map data file in a dialog, opens it through a driver chosen by its
 * extension, adds it to the map as a new layer and tells registered listeners. excute builds the
 * dialog around a FileListControl, and its positive button passes the chosen directory and name to
 * AddData. AddData builds Parameters with DRIVER and DIR, plus EXT or KSPEXT for some formats,
 * asks DataSourceFactory for a DataSource and opens the dataset by base name. Each attempt that
 * gets past the empty-name and empty-directory checks ends in notifyAfterAddDataEvent, with the
 * layer or with null.
 */
package mapwork.swift.tools;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Enumeration;
import java.util.EventListener;
import java.util.Vector;

import mapwork.swift.controls.FileListControl;
import mapwork.swift.controls.SelectFileDialog;
import mapwork.swift.system.DataSet;
import mapwork.swift.system.DataSource;
import mapwork.swift.system.DataSourceFactory;
import mapwork.swift.system.Layer;
import mapwork.swift.system.Parameters;
import mapwork.swift.system.data.Data;
import mapwork.swift.system.data.DataString;

public class AddDataCommand extends BaseCommand
{
	/**
	 * Stored and returned by SetLabels and GetLabels; no other method here reads them.
	 */
	String m_labels[] = null;
	/**
	 * Dialog captions are read when excute builds the dialog, so the setters must be called before
	 * excute for a change to show.
	 */
	String m_AddBtnCaption = "Ok";
	String m_CancelBtnCaption = "Cancel";
	String m_TitleCaption = "Select Data";
	SelectFileDialog m_dialog;
	/**
	 * Repeats AddData's extension dispatch and layer adding, but takes the directory and file name
	 * from m_dialog instead of from arguments. See AddData for how each format's parameters are
	 * built.
	 */
	public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
	{
		public void onCancel(DialogInterface dialog)
		{
			String dir = m_dialog.GetDir();
			String filename = m_dialog.GetFileName();
			if (filename.equalsIgnoreCase("")) return;
			int extindex = filename.lastIndexOf(".");
			String extname = filename.substring(extindex + 1);
			if (extindex >= 0) filename = filename.substring(0, extindex);
			if (dir.compareTo("") == 0) return;

			DataSet dataset = null;
			if (extname.equalsIgnoreCase("shp"))
			{
				Parameters parameters = Parameters.CreateParameters();
				Data data = new DataString("SHAPE");
				parameters.AddAttribute("DRIVER", data);
				Data data1 = new DataString(dir);
				parameters.AddAttribute("DIR", data1);
				DataSourceFactory dsfactory = new DataSourceFactory();
				DataSource datasource = dsfactory.CreateDataSource(parameters);
				dataset = datasource.OpenDataSet(filename);
			} else if (extname.equalsIgnoreCase("kvr"))
			{
				Parameters parameters = Parameters.CreateParameters();
				Data data = new DataString("KVR");
				parameters.AddAttribute("DRIVER", data);
				Data data1 = new DataString(dir);
				parameters.AddAttribute("DIR", data1);
				DataSourceFactory dsfactory = new DataSourceFactory();
				DataSource datasource = dsfactory.CreateDataSource(parameters);
				dataset = datasource.OpenDataSet(filename);
			} else if (extname.equalsIgnoreCase("tif"))
			{
				Parameters parameters = Parameters.CreateParameters();
				Data data = new DataString("GDAL");
				parameters.AddAttribute("DRIVER", data);
				Data data1 = new DataString(dir);
				parameters.AddAttribute("DIR", data1);

				Data data2 = new DataString("tif");
				parameters.AddAttribute("EXT", data2);

				DataSourceFactory dsfactory = new DataSourceFactory();
				DataSource datasource = dsfactory.CreateDataSource(parameters);
				dataset = datasource.OpenDataSet(filename);
			} else if (extname.equalsIgnoreCase("img"))
			{
				Parameters parameters = Parameters.CreateParameters();
				Data data = new DataString("GDAL");
				parameters.AddAttribute("DRIVER", data);
				Data data1 = new DataString(dir);
				parameters.AddAttribute("DIR", data1);

				Data data2 = new DataString("img");
				parameters.AddAttribute("EXT", data2);

				DataSourceFactory dsfactory = new DataSourceFactory();
				DataSource datasource = dsfactory.CreateDataSource(parameters);
				dataset = datasource.OpenDataSet(filename);
			} else if (extname.equalsIgnoreCase("gsf") || extname.equalsIgnoreCase("ksp"))
			{
				Parameters parameters = Parameters.CreateParameters();
				Data data = new DataString("KSP");
				parameters.AddAttribute("DRIVER", data);
				Data data1 = new DataString(dir);
				parameters.AddAttribute("DIR", data1);

				Data data2 = new DataString(extname.toLowerCase());
				parameters.AddAttribute("KSPEXT", data2);

				DataSourceFactory dsfactory = new DataSourceFactory();
				DataSource datasource = dsfactory.CreateDataSource(parameters);
				dataset = datasource.OpenDataSet(filename);
			} else if (extname.equalsIgnoreCase("dxf"))
			{
				Parameters parameters = Parameters.CreateParameters();
				Data data = new DataString("DXF");
				parameters.AddAttribute("DRIVER", data);
				Data data1 = new DataString(dir);
				parameters.AddAttribute("DIR", data1);
				DataSourceFactory dsfactory = new DataSourceFactory();
				DataSource datasource = dsfactory.CreateDataSource(parameters);
				dataset = datasource.OpenDataSet(filename);
			}
			if (dataset != null)
			{
				Layer layer = dataset.CreateLayer(null);
				m_mapcontrol.GetMap().AddLayer(layer);
				notifyAfterAddDataEvent(layer);
			} else
			{
				notifyAfterAddDataEvent(null);
			}
		}
	};

	/**
	 * Base listener with an empty onAfterAdd. Subclasses override it to receive the new layer, or
	 * null when no dataset was opened.
	 */
	public static class OnAddDataListener implements EventListener
	{
		public void onAfterAdd(Layer newlayer)

		{
		}
	}

	/**
	 * Registered OnAddDataListener objects in the order they were added. Duplicates are kept, so a
	 * listener added twice is called twice.
	 */
	private Vector mAddDataRepository = new Vector();

	public void SetLabels(String[] labels)
	{
		m_labels = labels;
	}

	public AddDataCommand()
	{
	}

	public String[] GetLabels()
	{
		return m_labels;
	}

	public void SetAddBtnCaption(String caption)
	{
		m_AddBtnCaption = caption;
	}

	public void SetCancelBtnCaption(String caption)
	{
		m_CancelBtnCaption = caption;
	}

	public void SetTitleCaption(String caption)
	{
		m_TitleCaption = caption;
	}

	public void excute()
	{
		// The list is built on the map control's context and becomes the dialog's content view;
		// the extension array is handed to it as a filter.
		final FileListControl filelist = new FileListControl(m_mapcontrol.getContext());
		String[] exts = new String[]{".shp", ".kvr", "ksp", "gsf", "dxf", "tif", "img"};
		filelist.SetExtFilter(exts);
		AlertDialog.Builder aDialog = new AlertDialog.Builder(m_mapcontrol.getContext());
		aDialog.setTitle(m_TitleCaption);
		aDialog.setView(filelist);
		aDialog.setPositiveButton(m_AddBtnCaption, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// AddData is only called once a file name has been chosen; with an empty name this
				// handler does nothing.
				if (!filelist.GetFileName().equalsIgnoreCase(""))
				{
					AddData(filelist.GetDir(), filelist.GetFileName());
					dialog.cancel();
				}
			}
		});
		aDialog.setNegativeButton(m_CancelBtnCaption, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});
		AlertDialog ad = aDialog.create();
		ad.show();

	}

	/**
	 * Splits off the text after the last dot as the extension and opens the base name in dir.
	 * Example: "roads.shp" gives extindex 5, extname "shp" and filename "roads". A name without a
	 * dot gives extindex -1, so extname becomes the whole name and filename is left unchanged.
	 */
	private void AddData(String dir, String filename)
	{
		// An empty name returns before any listener is told, unlike an unrecognised extension,
		// which notifies with null.
		if (filename.equalsIgnoreCase("")) return;
		int extindex = filename.lastIndexOf(".");
		String extname = filename.substring(extindex + 1);
		if (extindex >= 0) filename = filename.substring(0, extindex);
		// The directory check comes after the extension is split; an empty dir also returns
		// without notifying anyone.
		if (dir.compareTo("") == 0) return;

		DataSet dataset = null;
		// Each branch sets DRIVER and DIR as DataString attributes, builds a DataSource from them
		// and opens the base name. Matching ignores case, so "SHP" and "shp" pick the same driver.
		if (extname.equalsIgnoreCase("shp"))
		{
			Parameters parameters = Parameters.CreateParameters();
			Data data = new DataString("SHAPE");
			parameters.AddAttribute("DRIVER", data);
			Data data1 = new DataString(dir);
			parameters.AddAttribute("DIR", data1);
			DataSourceFactory dsfactory = new DataSourceFactory();
			DataSource datasource = dsfactory.CreateDataSource(parameters);
			dataset = datasource.OpenDataSet(filename);
		} else if (extname.equalsIgnoreCase("kvr"))
		{
			Parameters parameters = Parameters.CreateParameters();
			Data data = new DataString("KVR");
			parameters.AddAttribute("DRIVER", data);
			Data data1 = new DataString(dir);
			parameters.AddAttribute("DIR", data1);
			DataSourceFactory dsfactory = new DataSourceFactory();
			DataSource datasource = dsfactory.CreateDataSource(parameters);
			dataset = datasource.OpenDataSet(filename);
		} else if (extname.equalsIgnoreCase("tif"))
		{
			Parameters parameters = Parameters.CreateParameters();
			Data data = new DataString("GDAL");
			parameters.AddAttribute("DRIVER", data);
			Data data1 = new DataString(dir);
			parameters.AddAttribute("DIR", data1);

			Data data2 = new DataString("tif");
			parameters.AddAttribute("EXT", data2);

			DataSourceFactory dsfactory = new DataSourceFactory();
			DataSource datasource = dsfactory.CreateDataSource(parameters);
			dataset = datasource.OpenDataSet(filename);
		} else if (extname.equalsIgnoreCase("img"))
		{
			Parameters parameters = Parameters.CreateParameters();
			Data data = new DataString("GDAL");
			parameters.AddAttribute("DRIVER", data);
			Data data1 = new DataString(dir);
			parameters.AddAttribute("DIR", data1);

			Data data2 = new DataString("img");
			parameters.AddAttribute("EXT", data2);

			DataSourceFactory dsfactory = new DataSourceFactory();
			DataSource datasource = dsfactory.CreateDataSource(parameters);
			dataset = datasource.OpenDataSet(filename);
		} else if (extname.equalsIgnoreCase("gsf") || extname.equalsIgnoreCase("ksp"))
		{
			Parameters parameters = Parameters.CreateParameters();
			Data data = new DataString("KSP");
			parameters.AddAttribute("DRIVER", data);
			Data data1 = new DataString(dir);
			parameters.AddAttribute("DIR", data1);

			Data data2 = new DataString(extname.toLowerCase());
			parameters.AddAttribute("KSPEXT", data2);

			DataSourceFactory dsfactory = new DataSourceFactory();
			DataSource datasource = dsfactory.CreateDataSource(parameters);
			dataset = datasource.OpenDataSet(filename);
		} else if (extname.equalsIgnoreCase("dxf"))
		{
			Parameters parameters = Parameters.CreateParameters();
			Data data = new DataString("DXF");
			parameters.AddAttribute("DRIVER", data);
			Data data1 = new DataString(dir);
			parameters.AddAttribute("DIR", data1);
			DataSourceFactory dsfactory = new DataSourceFactory();
			DataSource datasource = dsfactory.CreateDataSource(parameters);
			dataset = datasource.OpenDataSet(filename);
		}
		// An extension that matches no branch leaves dataset null, so listeners receive null and
		// the map is unchanged.
		if (dataset != null)
		{
			// The layer is added to the map before listeners run, so a listener already finds it
			// in the map.
			Layer layer = dataset.CreateLayer(null);
			m_mapcontrol.GetMap().AddLayer(layer);
			notifyAfterAddDataEvent(layer);
		} else
		{
			notifyAfterAddDataEvent(null);
		}

	}

	public void AddOnAddDataListener(OnAddDataListener arml)
	{
		mAddDataRepository.addElement(arml);
	}

	private void notifyAfterAddDataEvent(Layer layer)
	{
		// Walks the Vector in registration order and calls each listener on the calling thread.
		// The caller returns only after every listener has finished.
		Enumeration enu = mAddDataRepository.elements();
		while (enu.hasMoreElements())
		{
			OnAddDataListener arml = (OnAddDataListener) enu.nextElement();
			arml.onAfterAdd(layer);
		}
	}

}
