/*
 * Checks that BaseModule and AnimParticle start at scale 1 and full opacity, and that registered
 * tween accessors move their position, opacity and alpha. It also checks BaseModule's centring
 * arithmetic and the clamping of opacity to 0–255. The accessors must be registered before
 * Tween.to targets those classes.
 */
package com.bf.sgs.module;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.bf.sgs.anim.AnimAccessor;
import com.bf.sgs.anim.AnimParticle;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

@RunWith(RobolectricTestRunner.class)
public class TweenTargetsTest {
	/**
	 * A minimal concrete BaseModule with empty drawIt and onAnimationRun, so the module can be
	 * created in a test.
	 */
	static class Box extends BaseModule {
		public void drawIt() {
		}

		public void onAnimationRun() {
		}
	}

	@Test
	public void modulesAndParticlesStartVisibleAndFollowTweens() {
		Tween.registerAccessor(BaseModule.class, new ModuleAccessor());
		Tween.registerAccessor(AnimParticle.class, new AnimAccessor());
		Box m = new Box();
		AnimParticle p = new AnimParticle();
		assertEquals(1f, m.getScale(), 0f);
		assertEquals(255, m.getOpacity());
		assertEquals(true, m.getVisible());
		assertEquals(1f, p.getScale(), 0f);
		assertEquals(255, p.getAlpha());

		TweenManager tm = new TweenManager();
		Tween.to(m, ModuleAccessor.ACCESSOR_XY, 100f).target(200, 40).start(tm);
		Tween.to(m, ModuleAccessor.ACCESSOR_OPACITY, 100f).target(0).start(tm);
		Tween.to(p, AnimAccessor.TYPE_ALPHA, 100f).target(55).start(tm);
		// After 50 of 100 time units the default easing sits halfway, so x (0→200) reads 100 and y
		// (0→40) reads 20.
		tm.update(20f);
		tm.update(20f);
		tm.update(10f);
		assertEquals(100, m.getX());
		assertEquals(20, m.getY());
		// The total of 110 passes the duration of 100, so every tween ends exactly on its target.
		tm.update(60f);
		assertEquals(200, m.getX());
		assertEquals(40, m.getY());
		assertEquals(0, m.getOpacity());
		assertEquals(55, p.getAlpha());
	}

	@Test
	public void centringAndOpacityRange() {
		Box frame = new Box(), label = new Box();
		frame.setPos(100, 50);
		frame.setBounds(200, 80);
		label.setBounds(60, 20);
		label.setCenterInModule(frame);
		// Centring in frame: x = 100 + (200 − 60) / 2 = 170, y = 50 + (80 − 20) / 2 = 80.
		assertEquals(170, label.getX());
		assertEquals(80, label.getY());
		label.setCenterX(800, 7);
		// setCenterX(800, 7): x = (800 − 60) / 2 = 370, and y is set to 7 as given.
		assertEquals(370, label.getX());
		assertEquals(7, label.getY());
		label.setOpacity(300);
		// Opacity is clamped to 0–255: 300 becomes 255 and −5 becomes 0.
		assertEquals(255, label.getOpacity());
		label.setOpacity(-5);
		assertEquals(0, label.getOpacity());
	}
}
