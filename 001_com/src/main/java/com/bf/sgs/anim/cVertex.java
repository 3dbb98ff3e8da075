/*
 * Holds a 2D point (vx, vy), set at construction or later.
 */
package com.bf.sgs.anim;

class cVertex{
	float vx, vy;

	cVertex(float x, float y){
		vx = x;
		vy = y;
	}
	
	void setVertex(float x, float y){
		vx = x;
		vy = y;
	}
}
