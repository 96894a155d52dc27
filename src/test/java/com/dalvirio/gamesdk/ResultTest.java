/*
 * Checks that Result splits a reply of the form resultStatus={..};memo={..};result={..} into
 * status and result. When result is empty it gives the memo, when only a status is given it gives
 * an empty result, and null input gives an empty status.
 */
package com.dalvirio.gamesdk;

import static org.junit.Assert.assertEquals;

import com.dalvirio.gamesdk.deposit.zhifubao.Result;

import org.junit.Test;

public class ResultTest {

	@Test
	public void readsEachPartAndFallsBackToTheMemo() {
		Result paid = new Result("resultStatus={9000};memo={};result={partner=\"1\"&success=\"true\"}");
		assertEquals("9000", paid.getResultStatus());
		assertEquals("partner=\"1\"&success=\"true\"", paid.getResult());

		Result cancelled = new Result("resultStatus={6001};memo={用户中途取消};result={}");
		assertEquals("6001", cancelled.getResultStatus());
		assertEquals("用户中途取消", cancelled.getResult());

		Result statusOnly = new Result("resultStatus={4000}");
		assertEquals("4000", statusOnly.getResultStatus());
		assertEquals("", statusOnly.getResult());

		assertEquals("", new Result(null).getResultStatus());
	}
}
