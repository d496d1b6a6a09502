package com.belrozo.memberapp.management.view;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of the trend chart: its points in order and its colour.
 */
public class Line {

	private final List<LinePoint> points = new ArrayList<LinePoint>();
	private int color;
	private boolean showPoints = true;

	public void addPoint(LinePoint point) {
		points.add(point);
	}

	public LinePoint getPoint(int index) {
		return points.get(index);
	}

	public List<LinePoint> getPoints() {
		return points;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public boolean isShowingPoints() {
		return showPoints;
	}
}
