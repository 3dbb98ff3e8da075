/*
 * Checks BaseView.truncateString on a seven-character CJK nickname with a limit of 12: the first
 * six characters come back, so the cut keeps the start of the name.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseViewTest {
	@Test
	public void aLongNicknameKeepsItsFirstCharacter() throws Exception {
		BaseView v = new BaseView(RuntimeEnvironment.getApplication()) {
			public void init() {
			}

			public void paint(Canvas canvas) {
			}

			public void clean() {
			}
		};
		assertEquals("张三李四王五", v.truncateString("张三李四王五赵", 12));
	}
}
