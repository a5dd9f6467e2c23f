/*
 * Checks the record store behind AppUtil and DBUtil. Missing keys read as "", a second save
 * overwrites the first, and a delete makes the key read as "" again. DBUtil also keeps records
 * under a key plus an "expand" value; an instance must be open()ed before use and closed with
 * closeDB() afterwards. The user-agent string is built from the stored token and defaultUa
 * records.
 */
package com.tool.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.m7788.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBUtilTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void recordsAreKeptOverwrittenReadAndDeleted() {
		assertEquals("", AppUtil.getRecord(app, "token"));
		AppUtil.saveRecord(app, "token", "t1");
		AppUtil.saveRecord(app, "token", "t2");
		assertEquals("t2", AppUtil.getRecord(app, "token"));
		AppUtil.deleRecord(app, "token");
		assertEquals("", AppUtil.getRecord(app, "token"));
	}

	@Test
	public void userAgentCarriesVersionTokenAndDefaultUa() {
		AppUtil.saveRecord(app, "token", "tk");
		AppUtil.saveRecord(app, "defaultUa", "Mozilla");
		// The format is "pt=2&ver=1&token=<token>&ua=<defaultUa>", and the two-argument form
		// appends "&url=<url>".
		assertEquals("pt=2&ver=1&token=tk&ua=Mozilla", AppUtil.getUserAgent(app));
		assertEquals("pt=2&ver=1&token=tk&ua=Mozilla&url=http://www.shop.example/a",
				AppUtil.getUserAgent(app, "http://www.shop.example/a"));
	}

	@Test
	public void expandedRecordsAreFoundAndUpdatedByKeyAndExpand() {
		DBUtil db = new DBUtil(app).open();
		db.addRecord("k", "v1", "e1");
		assertEquals("v1", db.getRecord("k", "e1"));
		assertEquals("", db.getRecord("k", "e2"));

		// updateOrAddRecord changes only a row whose key and expand both match and adds one
		// otherwise: k/e2 is added as v2 and k/e1 keeps v1; the next call then updates k/e1 to v3,
		// and n/e1 is new.
		db.updateOrAddRecord("k", "v2", "e2");
		assertEquals("v2", db.getRecord("k", "e2"));
		assertEquals("v1", db.getRecord("k", "e1"));
		db.updateOrAddRecord("k", "v3", "e1");
		assertEquals("v3", db.getRecord("k", "e1"));
		db.updateOrAddRecord("n", "x", "e1");
		assertEquals("x", db.getRecord("n", "e1"));

		// A record added without an expand value is found only by the one-argument getRecord, not
		// by a lookup with an expand.
		db.addRecord("plain", "p");
		assertEquals("", db.getRecord("plain", "e1"));
		assertEquals("p", db.getRecord("plain"));
		db.closeDB();
	}
}
