/*
 * Registry of package viewers, class views and model views. Each register method skips an element
 * the list already contains by equals, and each deregister method removes it. getObjectZuId
 * searches the package viewers and their contents first, then the class views, and getViewId hands
 * out increasing view ids. The list getters return the live lists, so callers change the registry
 * through them.
 */
package view;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewVerwalter 
{
	
	public ArrayList<PackageViewer> getPackageviewer() {
		return packageviewer;
	}


	private ArrayList<PackageViewer> packageviewer = new ArrayList<PackageViewer>();
	private ArrayList<KlassenView> klassenviews = new ArrayList<KlassenView>();
	private ArrayList<ModellView> modellviews = new ArrayList<ModellView>();
	
	public ArrayList<KlassenView> getKlassenviews() {
		return klassenviews;
	}


	public ArrayList<ModellView> getModellviews() {
		return modellviews;
	}


	public ViewVerwalter()
	{
		viewId = 0;
	}
	
	
	private int viewId = 0;
	
	public int getViewId()
	{
		// Returns the current value and then increments it, so a new manager yields 0, 1, 2 and so
		// on; setViewId(n) makes the next call return n.
		return viewId++;
	}
	
	public void setViewId(int viewId) 
	{
		this.viewId = viewId;
	}
	
	public PackageViewer getPackageViewer(String paketname)
	{
		// Returns the first viewer whose package name equals the argument, or null if none
		// matches.
		for(PackageViewer p : packageviewer)
		{
			if(p.getPackageName().equals(paketname))
			{
				return p;
			}
		}
		return null;
	}
	
	public void registriereModellView(ModellView mv)
	{
		if(!modellviews.contains(mv))
		{
			modellviews.add(mv);
		}
	}
	
	public void deregistriereModellView(ModellView mv)
	{
		if(modellviews.contains(mv))
		{
			modellviews.remove(mv);
		}
	}
	
	
	public Object getObjectZuId(int id)
	{
		Object o = null;
		//Auf den Packageviewer prüfen
		for(PackageViewer p : packageviewer)
		{
			// A viewer's own id is checked before its contents, and the viewers come before the
			// class views, so the first match in this order wins when ids repeat.
			if(p.getId() == id)
			{
				return p;
			}
			
			//Den Packageviewer auf Klassenviews und Pfade durchsuchen
			o = p.getObjectZuId(id);
			if(o != null)
			{
				return o;
			}
		}
		

		//Auf die Klassenviews prüfen
		for(KlassenView kv : klassenviews)
		{
			// Only class views that also implement ViewElement are compared by id.
			if((kv instanceof ViewElement)&&(kv.getId() == id))
			{
				return kv;
			}	
		}
		
		return null;
	}
	
	
	public void registriereKlassenView(KlassenView ke)
	{
		if(klassenviews.contains(ke))
		{
			return;
		}
		else
		{
			klassenviews.add(ke);
		}
	}
	
	
	public void deregistriereKlassenView(KlassenView ke)
	{
		if(!klassenviews.contains(ke))
		{
			return;
		}
		else
		{
			klassenviews.remove(ke);
		}
	}
	
	public ArrayList<KlassenView> getKlassenViews()
	{
		return klassenviews;
	}
	
	public void registrierePackageViewer(PackageViewer pneu)
	{
		if(packageviewer.contains(pneu))
		{
			return;
		}
		else
		{
			packageviewer.add(pneu);
		}
	}
	
	
	public void deregistrierePackageViewer(PackageViewer pv)
	{
		if(!packageviewer.contains(pv))
		{
			return;
		}
		else
		{
			packageviewer.remove(pv);
		}
	}
}
