/*
 * Plays two short tween-driven effects, each made of a start method and a play method. The start
 * method builds and launches a timeline, and the play method draws the current frame. A start call
 * records the centre point, creates the four AnimParticle objects if needed, queues a Timeline on
 * DealLogicFrame.tweenManager and sets its playing flag. The manager then rewrites each particle's
 * position, scale and alpha over time. The matching play method must run every frame, and it draws
 * images placed and faded from those particles only while the flag is set; the timeline's COMPLETE
 * callback clears the flag. Both effects share p0 to p3, posx and posy.
 */
package com.bf.sgs.anim;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.GraphicsUtil;

// Tween types used on AnimParticle: 0 = position (x, y), 1 = scale, 3 = alpha (0-255)
public class AnimShaShanJiuTao {
	/**
	 * Each flag is set by its start method and cleared only by that timeline's COMPLETE callback;
	 * the play methods draw nothing while it is false.
	 */
	static boolean isPlayingJiuTao = false;
	static boolean isPlayingShaShan = false;
	/**
	 * Centre passed to the most recent start call; it is the position of the unanimated image in
	 * each effect and the origin of every tween target.
	 */
	static int posx, posy;
	static boolean isSha;
	/**
	 * Created on the first start of either effect and reused afterwards; every start resets all
	 * four with Tween.set before animating them.
	 */
	static AnimParticle p0, p1, p2, p3;

	public static void playShaShan() {
		if (isPlayingShaShan && p0 != null) {
			// The static image is drawn at natural size, centred on posx, posy, and only for the
			// isSha variant.
			if (isSha) {
				GraphicsUtil.drawImage(1009, posx - GraphicsUtil.getWidth(1009) / 2, posy - GraphicsUtil.getHeight(1009) / 2);
			}

			int gray = 1008;
			int light = 1007;
			// isSha picks which image pair the particles show: p3 carries the gray image and p0 to
			// p2 carry the light one.
			if (!isSha) {
				gray = 1011;
				light = 1010;
			}
			// Subtracting scale times half the image size centres the scaled image on the
			// particle; for example, a 100-pixel-wide image at scale 2.18 is drawn from 109 pixels
			// left of getX().
			GraphicsUtil.drawImage(gray, p3.getX() - p3.getScale() * GraphicsUtil.getWidth(gray) / 2, p3.getY() - p3.getScale()
					* GraphicsUtil.getHeight(gray) / 2, 0, p3.getScale(), p3.getScale(), 0, p3.getAlpha(), GraphicsUtil.wScale,
					GraphicsUtil.hScale);

			// The light image is drawn three times, from p2, p1 and then p0, each with its own
			// position, scale and alpha.
			GraphicsUtil.drawImage(light, p2.getX() - p2.getScale() * GraphicsUtil.getWidth(light) / 2, p2.getY() - p2.getScale()
					* GraphicsUtil.getHeight(light) / 2, 0, p2.getScale(), p2.getScale(), 0, p2.getAlpha(), GraphicsUtil.wScale,
					GraphicsUtil.hScale);
			GraphicsUtil.drawImage(light, p1.getX() - p1.getScale() * GraphicsUtil.getWidth(light) / 2, p1.getY() - p1.getScale()
					* GraphicsUtil.getHeight(light) / 2, 0, p1.getScale(), p1.getScale(), 0, p1.getAlpha(), GraphicsUtil.wScale,
					GraphicsUtil.hScale);
			GraphicsUtil.drawImage(light, p0.getX() - p0.getScale() * GraphicsUtil.getWidth(light) / 2, p0.getY() - p0.getScale()
					* GraphicsUtil.getHeight(light) / 2, 0, p0.getScale(), p0.getScale(), 0, p0.getAlpha(), GraphicsUtil.wScale,
					GraphicsUtil.hScale);
		}
	}

	/**
	 * Sets the flag and variant, then resets and animates the shared particles; nothing appears
	 * until playShaShan is called on later frames.
	 */
	public static void startShaShan(int x, int y, boolean isSha) {
		isPlayingShaShan = true;
		AnimShaShanJiuTao.isSha = isSha;
		posx = x;
		posy = y;
		if (p0 == null)
			p0 = new AnimParticle();
		if (p1 == null)
			p1 = new AnimParticle();
		if (p2 == null)
			p2 = new AnimParticle();
		if (p3 == null)
			p3 = new AnimParticle();
		// The accessor is registered before the tweens below are built, so the engine can read and
		// write AnimParticle values by tween type.
		Tween.registerAccessor(AnimParticle.class, new AnimAccessor());

		// The Tween.set steps take no time and give each particle its first state: p0 is opaque at
		// scale 2.18, up and to the left of the centre, and the others are transparent. After
		// that, each parallel group runs 20 units and is followed by a 20-unit pause, or two
		// pauses where two are pushed. The ten groups and twelve pauses therefore last 440 units
		// of the manager's time. Alpha targets such as 255 * 0.4f give 102.
		Timeline tl = Timeline.createSequence()
				.push(Tween.set(p0, 0).target(x - 11, y - 55))
				.push(Tween.set(p0, 3).target(255))
				.push(Tween.set(p0, 1).target(2.18f))
				.push(Tween.set(p1, 0).target(x + 40, y + 20))
				.push(Tween.set(p1, 3).target(0))
				.push(Tween.set(p1, 1).target(1f))
				.push(Tween.set(p2, 0).target(x + 29, y + 7))
				.push(Tween.set(p2, 3).target(0))
				.push(Tween.set(p2, 1).target(1.2f))
				.push(Tween.set(p3, 0).target(x + 40, y + 20))
				.push(Tween.set(p3, 3).target(0))
				.push(Tween.set(p3, 1).target(1f))

				// ------------0------------//
				.beginParallel()
				.push(Tween.to(p0, 0, 20.0f).target(x + 34, y + 10))
				.push(Tween.to(p0, 3, 20.0f).target(255 * 0.4f))
				.push(Tween.to(p0, 1, 20.0f).target(1.14f))
				.push(Tween.to(p1, 3, 20.0f).target(255))
				.end()
				// ------------1------------//
				.pushPause(20.0f)
				.beginParallel()
				.push(Tween.to(p0, 0, 20.0f).target(x + 24, y + 2))
				.push(Tween.to(p0, 1, 20.0f).target(1.24f))
				.push(Tween.to(p1, 3, 20.0f).target(255))
				.push(Tween.to(p3, 3, 20.0f).target(255))
				.end()
				// ------------2------------//
				.pushPause(20.0f).beginParallel()
				.push(Tween.to(p2, 3, 20.0f).target(255 * 0.5f)).end()
				// ------------3------------//
				.pushPause(20.0f).pushPause(20.0f).beginParallel()
				.push(Tween.to(p2, 3, 20.0f).target(0)).end()
				// ------------4------------//
				.pushPause(20.0f).beginParallel()
				.push(Tween.to(p0, 3, 20.0f).target(255 * 0.2f))
				.push(Tween.to(p3, 3, 20.0f).target(255 * 0.9f))
				.end()
				// ------------5------------//
				.pushPause(20.0f).beginParallel()
				.push(Tween.to(p0, 3, 20.0f).target(0))
				.push(Tween.to(p3, 3, 20.0f).target(204))
				.end()
				// ------------6------------//
				.pushPause(20.0f).beginParallel()
				.push(Tween.to(p3, 3, 20.0f).target(255 * 0.5f))
				.end()
				// ------------7------------//
				.pushPause(20.0f).beginParallel()
				.push(Tween.to(p3, 3, 20.0f).target(255 * 0.1f))
				.end()
				// ------------8------------//
				.pushPause(20.0f).beginParallel()
				.push(Tween.to(p3, 3, 20.0f).target(0))
				.end()
				// ------------9------------//
				.pushPause(20.0f).pushPause(20.0f).beginParallel()
				.push(Tween.to(p1, 3, 20.0f).target(255 * 0.5f)).end()

				.pushPause(20.0f).start(DealLogicFrame.tweenManager);
		// Attached right after start, before the manager's next update. The trailing 20-unit pause
		// holds the final state, with only p1 visible at alpha 127.5, before COMPLETE stops
		// playShaShan drawing.
		tl.setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> arg1) {
				if (type == TweenCallback.COMPLETE) {
					isPlayingShaShan = false;
				}
			}
		});
		// Widens the events delivered to onEvent; the listener acts only on COMPLETE, so the other
		// triggers just produce calls that change nothing.
		tl.setCallbackTriggers(TweenCallback.BEGIN | TweenCallback.COMPLETE | TweenCallback.START | TweenCallback.ANY_BACKWARD
				| TweenCallback.ANY_FORWARD | TweenCallback.BACK_BEGIN | TweenCallback.BACK_COMPLETE);
	}

	/**
	 * Chooses image ids 1421 to 1425 instead of 606 to 610 in playJiuTao.
	 */
	static boolean isTao;

	public static void startJiuTao(int x, int y, boolean isTao) {
		// As in startShaShan, posx, posy and the four shared particles are overwritten, so the
		// latest start call of either effect decides where both draw.
		isPlayingJiuTao = true;
		AnimShaShanJiuTao.isTao = isTao;
		posx = x;
		posy = y;
		if (p0 == null)
			p0 = new AnimParticle();
		if (p1 == null)
			p1 = new AnimParticle();
		if (p2 == null)
			p2 = new AnimParticle();
		if (p3 == null)
			p3 = new AnimParticle();
		Tween.registerAccessor(AnimParticle.class, new AnimAccessor());

		// All four particles start at the centre with scale 1, p0 at alpha 76.5 and the rest
		// transparent. The twelve groups and twelve 20-unit pauses total 480 units. Over that
		// time, p0 brightens to 255 and then dims to 127, 51 and 0. p1 slides to (x+35, y+41),
		// growing to 1.63 at first and shrinking back to 1 as it becomes opaque. p2 and p3 drift
		// up and to the left, pulsing in scale and alpha.
		Timeline tl = Timeline.createSequence().push(Tween.set(p0, 0).target(x, y))
				.push(Tween.set(p0, 3).target(255 * 0.3f)).push(Tween.set(p0, 1).target(1))
				.push(Tween.set(p1, 0).target(x, y)).push(Tween.set(p1, 3).target(0))
				.push(Tween.set(p1, 1).target(1)).push(Tween.set(p2, 0).target(x, y))
				.push(Tween.set(p2, 3).target(0)).push(Tween.set(p2, 1).target(1))
				.push(Tween.set(p3, 0).target(x, y)).push(Tween.set(p3, 3).target(0))
				.push(Tween.set(p3, 1).target(1))

				// ------------0------------//
				.beginParallel().push(Tween.to(p0, 3, 20.0f).target(255)).end()
				// ------------1------------//
				.pushPause(20.0f).beginParallel()
				.push(Tween.to(p1, 0, 20.0f).target(x + 8, y + 4))
				.push(Tween.to(p1, 1, 20.0f).target(1 * 1.63f))
				.push(Tween.to(p1, 3, 20.0f).target(255 * 0.3f)).end()
				// ------------2------------//
				.pushPause(20.0f).beginParallel()
				.push(Tween.to(p1, 0, 20.0f).target(x + 19, y + 13))
				.push(Tween.to(p1, 1, 20.0f).target(1 * 1.38f))
				.push(Tween.to(p1, 3, 20.0f).target(255 * 0.6f)).end()
				// ------------3------------//
				.pushPause(20.0f).beginParallel()
				.push(Tween.to(p1, 0, 20.0f).target(x + 31, y + 32))
				.push(Tween.to(p1, 1, 20.0f).target(1 * 1.12f))
				.push(Tween.to(p1, 3, 20.0f).target(255 * 0.9f))
				.push(Tween.to(p2, 0, 20.0f).target(x + 9, y + 0))
				.push(Tween.to(p2, 1, 20.0f).target(1 * 0.9f))
				.push(Tween.to(p2, 3, 20.0f).target(255 * 0.3f)).end()
				// ------------4------------//
				.pushPause(20.0f).beginParallel()
				.push(Tween.to(p1, 0, 20.0f).target(x + 35, y + 41))
				.push(Tween.to(p1, 1, 20.0f).target(1 * 1f))
				.push(Tween.to(p1, 3, 20.0f).target(255))
				.push(Tween.to(p2, 0, 20.0f).target(x + 0, y - 20))
				.push(Tween.to(p2, 1, 20.0f).target(1 * 1.24f))
				.push(Tween.to(p2, 3, 20.0f).target(255 * 0.5f)).end()
				// ------------5------------//
				.pushPause(20.0f).beginParallel()
				.push(Tween.to(p2, 0, 20.0f).target(x - 6, y - 29))
				.push(Tween.to(p2, 1, 20.0f).target(1 * 1.34f))
				.push(Tween.to(p2, 3, 20.0f).target(255 * 0.8f)).end()

				// ------------6------------//
				.pushPause(20.0f).beginParallel()
				.push(Tween.to(p2, 0, 20.0f).target(x - 23, y - 49))
				.push(Tween.to(p2, 1, 20.0f).target(1 * 1.24f))
				.push(Tween.to(p2, 3, 20.0f).target(255 * 0.2f))
				.push(Tween.to(p3, 0, 20.0f).target(x - 23, y - 21))
				.push(Tween.to(p3, 1, 20.0f).target(1 * 1.06f))
				.push(Tween.to(p3, 3, 20.0f).target(255 * 0.3f))
				.end()
				// ------------7------------//
				.pushPause(20.0f).beginParallel()
				.push(Tween.to(p2, 3, 20.0f).target(0))
				.push(Tween.to(p3, 0, 20.0f).target(x - 26, y - 33))
				.push(Tween.to(p3, 1, 20.0f).target(1 * 1.12f))
				.push(Tween.to(p3, 3, 20.0f).target(255 * 0.5f))
				.end()
				// ------------8------------//
				.pushPause(20.0f).beginParallel()
				.push(Tween.to(p0, 3, 20.0f).target(127))
				.push(Tween.to(p2, 0, 20.0f).target(x + 0, y - 20))
				.push(Tween.to(p2, 1, 20.0f).target(1 * 1f))
				.push(Tween.to(p2, 3, 20.0f).target(255 * 0.2f))
				.push(Tween.to(p3, 0, 20.0f).target(x - 35, y - 40))
				.push(Tween.to(p3, 1, 20.0f).target(1 * 1.39f))
				.push(Tween.to(p3, 3, 20.0f).target(255 * 0.3f)).end()
				// ------------9------------//
				.pushPause(20.0f).beginParallel()
				.push(Tween.to(p0, 3, 20.0f).target(255 * 0.2f))
				.push(Tween.to(p2, 0, 20.0f).target(x - 6, y - 29))
				.push(Tween.to(p2, 1, 20.0f).target(1 * 1.34f))
				.push(Tween.to(p2, 3, 20.0f).target(255 * 0.3f))
				.push(Tween.to(p3, 3, 20.0f).target(0.0f)).end()
				// ------------10------------//
				.pushPause(20.0f).beginParallel()
				.push(Tween.to(p0, 3, 20.0f).target(0))
				.push(Tween.to(p2, 0, 20.0f).target(x - 23, y - 49))
				.push(Tween.to(p2, 1, 20.0f).target(1 * 1.56f))
				.push(Tween.to(p2, 3, 20.0f).target(255 * 0.3f)).end()

				// ------------11------------//
				.pushPause(20.0f).beginParallel()
				.push(Tween.to(p2, 3, 20.0f).target(0))
				.push(Tween.to(p3, 0, 20.0f).target(x - 35, y - 40))
				.push(Tween.to(p3, 1, 20.0f).target(1 * 1.39f))
				.push(Tween.to(p3, 3, 20.0f).target(255 * 0.2f)).end()

				.pushPause(20.0f).start(DealLogicFrame.tweenManager);
		// Clears isPlayingJiuTao on COMPLETE, which comes after the final 20-unit pause; the other
		// triggers set below reach onEvent but do nothing.
		tl.setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> arg1) {
				if (type == TweenCallback.COMPLETE) {
					isPlayingJiuTao = false;
				}
			}
		});
		tl.setCallbackTriggers(TweenCallback.BEGIN | TweenCallback.COMPLETE | TweenCallback.START | TweenCallback.ANY_BACKWARD
				| TweenCallback.ANY_FORWARD | TweenCallback.BACK_BEGIN | TweenCallback.BACK_COMPLETE);
	}

	public static void playJiuTao() {
		// Testing p0 alone is enough because each start method creates all four particles in the
		// same call that sets the flag.
		if (isPlayingJiuTao && p0 != null) {
			int img0 = 606;
			int img1 = 607;
			int img2 = 608;
			int img3 = 609;
			int img4 = 610;
			// isTao swaps the whole five-image set at once; the particle-to-image pairing stays
			// the same.
			if (isTao) {
				img0 = 1421;
				img1 = 1422;
				img2 = 1423;
				img3 = 1424;
				img4 = 1425;
			}
			// p0 is drawn first, centred on its particle by subtracting its scaled half size, with
			// alpha taken from the tween (0 to 255).
			GraphicsUtil.drawImage(img0, p0.getX() - p0.getScale() * GraphicsUtil.getWidth(img0) / 2, p0.getY() - p0.getScale()
					* GraphicsUtil.getHeight(img0) / 2, 0, p0.getScale(), p0.getScale(), 0, p0.getAlpha(), GraphicsUtil.wScale,
					GraphicsUtil.hScale);

			// img4 is not animated: it stays at natural size, centred on posx, posy, and is drawn
			// after p0 but before p3, p2 and p1.
			GraphicsUtil.drawImage(img4, posx - GraphicsUtil.getWidth(img4) / 2, posy - GraphicsUtil.getHeight(img4) / 2);

			// p3 and p2 follow the same centring rule, so their images move with the particle
			// positions set in startJiuTao.
			GraphicsUtil.drawImage(img3, p3.getX() - p3.getScale() * GraphicsUtil.getWidth(img3) / 2, p3.getY() - p3.getScale()
					* GraphicsUtil.getHeight(img3) / 2, 0, p3.getScale(), p3.getScale(), 0, p3.getAlpha(), GraphicsUtil.wScale,
					GraphicsUtil.hScale);

			GraphicsUtil.drawImage(img2, p2.getX() - p2.getScale() * GraphicsUtil.getWidth(img2) / 2, p2.getY() - p2.getScale()
					* GraphicsUtil.getHeight(img2) / 2, 0, p2.getScale(), p2.getScale(), 0, p2.getAlpha(), GraphicsUtil.wScale,
					GraphicsUtil.hScale);

			GraphicsUtil.drawImage(img1, p1.getX() - p1.getScale() * GraphicsUtil.getWidth(img2) / 2, p1.getY() - p1.getScale()
					* GraphicsUtil.getHeight(img2) / 2, 0, p1.getScale(), p1.getScale(), 0, p1.getAlpha(), GraphicsUtil.wScale,
					GraphicsUtil.hScale);

		}
	}

}
