/*
 * Module whose animation and drawing hooks are both empty, so it draws nothing.
 */
package com.bf.sgs.module;

/**
 * 位图类模块类
 * 
 * 
 */
public class BitmapModule extends BaseModule
{
	@Override
	public void onAnimationRun()
	{

	}

	@Override
	public void drawIt()
	{

	}

}
