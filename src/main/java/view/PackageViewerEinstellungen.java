/*
 * Holds the grid settings in static fields, so they are shared by all callers. It snaps
 * coordinates down to the coarse grid, which defaults to 10, or to a finer grid.
 */
package view;

public class PackageViewerEinstellungen {
	private static int rasterx = 10;
	private static int rastery = 10;
	/**
	 * -1 marks the fine grid as unset, and the getters then derive half the coarse grid. That
	 * value is cached on first use, so a later setRaster does not change it.
	 */
	private static int feinrasterx = -1;
	private static int feinrastery = -1;
	public static int getRasterX() {
		return rasterx;
	}

	public static int getRasterY() {
		return rastery;
	}

	public static void setRaster(int rasterx, int rastery) {
		PackageViewerEinstellungen.rasterx = rasterx;
		PackageViewerEinstellungen.rastery = rastery;
	}	
	public static void setFeinRaster(int rasterx, int rastery){
		feinrasterx = rasterx;
		feinrastery = rastery;
	}
	public static int getRasterPosX(int pos){
		final int rasterx = getRasterX();
		// Snaps down to the grid: with a grid of 10, pos 27 gives 20. Negative positions round
		// toward zero, so -27 gives -20. A grid of 0 returns pos unchanged.
		return rasterx == 0 ? pos : pos - pos%rasterx;
	}
	public static int getRasterPosY(int pos){
		final int rastery = getRasterY();
		return rastery == 0 ? pos : pos - pos%rastery;
	}	
	public static int getFeinRasterX(){
		// With the default coarse grid of 10, this yields 5. A coarse grid of 1 yields 0, which
		// makes the fine snapping a no-op.
		if(feinrasterx == -1)
			feinrasterx = rasterx/2;
		return feinrasterx;
	}
	public static int getFeinRasterY(){
		if(feinrastery == -1)
			feinrastery = rastery/2;
		return feinrastery;
	}
	public static int getFeinRasterPosX(int pos){
		final int rasterx = getFeinRasterX();
		return rasterx == 0 ? pos : pos - pos%rasterx;
	}
	public static int getFeinRasterPosY(int pos){
		final int rastery = getFeinRasterY();
		return rastery == 0 ? pos : pos - pos%rastery;
	}	
}
