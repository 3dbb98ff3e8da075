/*
 * Holds a source, destination and current position and evaluates cubic Bézier curves over four
 * control points. Setting a source also moves the current position there. PointOnCubicBezier turns
 * the control points into polynomial coefficients and returns the point at t truncated to ints;
 * ComputeBezier samples it at evenly spaced t from 0 to 1.
 */
package com.bf.sgs.ui;

import android.graphics.Point;

public class Move {
	public Move() {

	}

	public void setSrcX(int x) {
		this.srcX = x;
		this.curX = this.srcX;
	}

	public void setSrcY(int y) {
		this.srcY = y;
		this.curY = this.srcY;
	}

	public void setDecX(int x) {
		this.decX = x;
	}

	public void setDecY(int y) {
		this.decY = y;
	}

	public int srcX;

	public int srcY;

	public int decX;
	
	public int decY;
	
	public float curX;

	public float curY;
	
	public int aph;

	Point sPoint = new Point(400, 150);

	Point bPoint = new Point(400, 150);

	Point cPoint = new Point(800, 400);

	Point dPoint = new Point(800, 400);

	int x = this.sPoint.x;

	int y = this.sPoint.y;

	public float t = 0.0f;

	public Point[] pt = { sPoint, bPoint, cPoint, dPoint };

	public boolean m_isVis;
	
	/**
	 * t 0 gives cp[0] and t 1 gives cp[3]; with the default pt, from (400,150) to (800,400), t 0.5
	 * gives (600,275).
	 */
	public Point PointOnCubicBezier(Point[] cp, float t) {
		float ax, bx, cx;
		float ay, by, cy;
		float tSquared, tCubed;
		Point result = new Point(0, 0);

		/* 计算多项式系数 */
		cx = (float) (3.0 * (cp[1].x - cp[0].x));
		bx = (float) (3.0 * (cp[2].x - cp[1].x) - cx);
		ax = cp[3].x - cp[0].x - cx - bx;

		cy = (float) (3.0 * (cp[1].y - cp[0].y));
		by = (float) (3.0 * (cp[2].y - cp[1].y) - cy);
		ay = cp[3].y - cp[0].y - cy - by;

		/* 计算位于参数值t的曲线点 */
		tSquared = t * t;
		tCubed = tSquared * t;
		result.x = (int) (ax * tCubed + bx * tSquared + cx * t + cp[0].x);
		result.y = (int) (ay * tCubed + by * tSquared + cy * t + cp[0].y);

		return result;
	}

	void ComputeBezier(Point[] cp, int numberOfPoints, Point[] curve) {
		float dt;

		// Needs at least two points and a curve array of numberOfPoints entries; with 5, dt is
		// 0.25 and t runs 0, 0.25, 0.5, 0.75, 1.
		dt = (float) (1.0 / (numberOfPoints - 1));
		for (int i = 0; i < numberOfPoints; i++)
			curve[i] = PointOnCubicBezier(cp, i * dt);
	}
}
