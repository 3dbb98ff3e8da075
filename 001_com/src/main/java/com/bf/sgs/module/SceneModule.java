/*
 * Keeps an ordered list of child modules, sends touch events to the button children and draws the
 * visible children in list order. onAnimationRun shifts each child by the scene's own position
 * once, and the placedChildren set records which children have already been shifted.
 */
package com.bf.sgs.module;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public class SceneModule extends BaseModule {

	/**
	 * List order is both draw order and touch-test order. Only BaseModule and ButtonModule entries
	 * are acted on.
	 */
	Vector<Object> vTextureList;

	/**
	 * Entries are never taken out, not even by removeChild or removeAll, so a child that is
	 * removed and added again is not shifted a second time.
	 */
	private final Set<Object> placedChildren = new HashSet<Object>();

	public SceneModule() {
		vTextureList = new Vector<Object>();
	}

	/**
	 * Adding a child that is already present moves it to the end, so it is drawn last and tested
	 * last.
	 */
	public void addChild(BaseModule child) {
		if (child != null) {
			if (vTextureList.contains(child)) {
				vTextureList.remove(child);
			}
			vTextureList.add(child);
		}
	}

	/**
	 * Inserts with no duplicate check. The order must lie between 0 and size, or Vector throws.
	 */
	public void addChild(BaseModule child, int order) {
		vTextureList.add(order, child);
	}

	public void removeChild(BaseModule child) {
		vTextureList.removeElement(child);
	}

	/**
	 * Type 0 is down, 1 is move and 2 is up. The first button that returns true ends the loop, so
	 * later buttons never see that event.
	 */
	protected void dealAllAction(int evenX, int evenY, int type) {
		int size = vTextureList.size();
		for (int i = 0; i < size; i++) {
			Class<?> buttonmodule = ButtonModule.class;
			Object obj = vTextureList.elementAt(i);
			if (buttonmodule.isInstance(obj)) {
				switch (type) {
				case 0:
					if (((ButtonModule) obj).doActionDown(evenX, evenY)) {
						return;
					}
					break;
				case 1:
					if (((ButtonModule) obj).doActionMove(evenX, evenY)) {
						return;
					}
					break;
				case 2:
					if (((ButtonModule) obj).doActionUp(evenX, evenY)) {
						return;
					}
					break;

				default:
					break;
				}
			}
		}
	}

	public void dealAllActionDown(int evenX, int evenY) {
		dealAllAction(evenX, evenY, 0);
	}

	public void dealAllActionMove(int evenX, int evenY) {
		dealAllAction(evenX, evenY, 1);
	}

	public void dealAllActionUp(int evenX, int evenY) {
		dealAllAction(evenX, evenY, 2);
	}

	// 把每个子模块的位置加上本场景的位置偏移
	@Override
	public void onAnimationRun() {
		// setPos adds the scene offset to each child's current position once; children already
		// placed are skipped on later calls.
		synchronized (vTextureList) {
			int size = vTextureList.size();
			for (int i = 0; i < size; i++) {
				Class<?> c = BaseModule.class;
				Object obj = vTextureList.elementAt(i);
				if (c.isInstance(obj) && placedChildren.add(obj)) {
					BaseModule basemodule = (BaseModule) obj;
					// For example, a scene at (100, 50) and a child at (10, 20) put the child at
					// (110, 70).
					basemodule.setPos(getX() + basemodule.getX(), getY()
							+ basemodule.getY());
				}
			}
		}
	}

	@Override
	public void drawIt() {
		int size = vTextureList.size();
		for (int i = 0; i < size; i++) {
			Class<?> c = BaseModule.class;
			Object obj = vTextureList.elementAt(i);
			// Children that report not visible are skipped.
			if (c.isInstance(obj)) {
				BaseModule basemodule = (BaseModule) obj;
				if (basemodule.getVisible()) {
					basemodule.drawIt();
				}
			}
		}
	}

	public void removeAll() {
		vTextureList.removeAllElements();
	}
}
