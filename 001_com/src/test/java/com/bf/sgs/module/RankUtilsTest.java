/*
 * Checks that RankUtils.dealHttpGet moves on to the next board even when a board comes back empty.
 * An anonymous subclass records each getRankData type instead of fetching, and the static
 * rankTypeArray is filled with five entries before the calls.
 */
package com.bf.sgs.module;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bf.sgs.info.RankType;

@RunWith(RobolectricTestRunner.class)
public class RankUtilsTest {
	@Test
	public void anEmptyBoardStillFetchesTheNextOne() {
		final List<Integer> asked = new ArrayList<Integer>();
		// Overriding getRankData turns each follow-up fetch into a recorded type, so no network
		// request is made.
		RankUtils r = new RankUtils(RuntimeEnvironment.getApplication()) {
			@Override
			public void getRankData(int type, int rankid) {
				asked.add(type);
			}
		};
		// Five RankType entries with rankid 1 to 5 give the next-board lookups something to read.
		RankUtils.rankTypeArray = new RankType[5];
		for (int i = 0; i < 5; i++) {
			RankUtils.rankTypeArray[i] = new RankType();
			RankUtils.rankTypeArray[i].rankid = i + 1;
		}
		// A success reply with total_count 0 and no data exercises the empty-board case.
		String empty = "{\"code\":1,\"msg\":\"\",\"total_count\":0}";
		r.dealHttpGet(empty, RankUtils.RANK_DATA_ZHANGONG);
		r.dealHttpGet(empty, RankUtils.RANK_DATA_DENGJI);
		r.dealHttpGet(empty, RankUtils.RANK_DATA_WENGONG);
		r.dealHttpGet(empty, RankUtils.RANK_DATA_WUXUAN);
		// Each board dealt asks for the next one: ZHANGONG→DENGJI, DENGJI→WENGONG, WENGONG→WUXUAN,
		// WUXUAN→YONGWU.
		assertEquals(Arrays.asList(RankUtils.RANK_DATA_DENGJI, RankUtils.RANK_DATA_WENGONG,
				RankUtils.RANK_DATA_WUXUAN, RankUtils.RANK_DATA_YONGWU), asked);
	}
}
