package com.belrozo.memberapp.management.view;

import android.graphics.Path;
import android.graphics.Region;

/**
 * A chart point: x index, its label, y value, and the drawn path and touch region.
 */
public class LinePoint {

	private int x;
	private float y;
	private String xdesc;
	private Path path;
	private Region region;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public String getXdesc() {
		return xdesc;
	}

	public void setXdesc(String xdesc) {
		this.xdesc = xdesc;
	}

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public Region getRegion() {
		return region;
	}

	public void setRegion(Region region) {
		this.region = region;
	}
}
