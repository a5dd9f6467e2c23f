/*
 * Checks ArrayUtils on lists of MediaItem, where items match by mId rather than by object
 * identity; item() builds an item with only mId set. The intersection cases cover result order,
 * the max limit, reuse of the hash table, and null entries.
 */
package com.pelronex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class ArrayUtilsTest {

	private static MediaItem item(long id) {
		MediaItem item = new MediaItem();
		item.mId = id;
		return item;
	}

	@Test
	public void intersectsInTheFirstListsOrderUpToMax() {
		MediaItem one = item(1), two = item(2), three = item(3), none = item(-1);
		ArrayList<MediaItem> a = new ArrayList<MediaItem>(Arrays.asList(one, two, null, three, none));
		ArrayList<MediaItem> b = new ArrayList<MediaItem>(Arrays.asList(three, none, one));
		MediaItem[] hash = new MediaItem[64];

		ArrayList<MediaItem> result = new ArrayList<MediaItem>();
		ArrayUtils.computeSortedIntersection(a, b, 0, result, hash);
		assertEquals(Arrays.asList(one, three), result);
		// The hash table comes back all null after the call, so one table can be reused across
		// calls.
		assertArrayEquals(new MediaItem[64], hash);

		result.clear();
		ArrayUtils.computeSortedIntersection(a, b, 1, result, hash);
		assertEquals(Arrays.asList(one), result);

		// Other objects with the same ids match too.
		a.clear();
		b.clear();
		// Forty fresh items with ids 0 to 39 in each list, b in reverse order; every id matches,
		// and the result follows a's ascending order.
		for (int id = 0; id < 40; id++) {
			a.add(item(id));
			b.add(item(39 - id));
		}
		result.clear();
		ArrayUtils.computeSortedIntersection(a, b, 0, result, hash);
		assertEquals(a, result);

		// Items of b past twice the table are still found when their slot is empty.
		b.clear();
		// For a table of 4 (twice that is 8), b holds ids 0, 2, 4, …, 14 at indexes 0 to 7 and
		// then ids 8 to 19 at indexes 8 to 19, so id 9 sits at index 9, past twice the table.
		for (int id = 0; id < 20; id++) {
			b.add(item(id < 8 ? 2 * id : id));
		}
		a = new ArrayList<MediaItem>(Arrays.asList(item(9)));
		result.clear();
		ArrayUtils.computeSortedIntersection(a, b, 0, result, new MediaItem[4]);
		assertEquals(a, result);

		// A null in b is passed over when b is scanned.
		b = new ArrayList<MediaItem>(Arrays.asList(null, item(3)));
		a = new ArrayList<MediaItem>(Arrays.asList(item(67)));
		result.clear();
		ArrayUtils.computeSortedIntersection(a, b, 0, result, hash);
		assertTrue(result.isEmpty());
	}

	@Test
	public void containsMatchesByIdAndClearEmpties() {
		// contains() matches by id, so a new item with id 5 is found. The id -1 item is not found
		// even as the same object, and the String version gives false for null.
		ArrayList<MediaItem> list = new ArrayList<MediaItem>(Arrays.asList(item(5), item(-1)));
		assertTrue(ArrayUtils.contains(list, item(5)));
		assertFalse(ArrayUtils.contains(list, list.get(1)));
		assertFalse(ArrayUtils.contains(list, item(6)));

		String[] names = { "a", "b" };
		assertTrue(ArrayUtils.contains(names, "b"));
		assertFalse(ArrayUtils.contains(names, null));
		// clear() sets every slot to null and keeps the array's length.
		ArrayUtils.clear(names);
		assertArrayEquals(new String[2], names);
	}
}
