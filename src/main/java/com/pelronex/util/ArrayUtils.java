package com.pelronex.util;

import java.util.ArrayList;
import java.util.Arrays;

public final class ArrayUtils
{
   
	public static final void computeSortedIntersection (
	        ArrayList<MediaItem> a, ArrayList<MediaItem> b, int max,
	        ArrayList<MediaItem> result, MediaItem[] hash)
	{
		// The mask only addresses every slot when hash.length is a power of two; e.g. 64 gives
		// mask 63.
		int mask = hash.length - 1;
		
		// At most twice the table size of b's items are hashed, so later items of b are found only
		// through the linear contains() scan.
		int s = Math.min (b.size(), hash.length * 2);
	
		for (int i = 0; i < s; i++) {
			MediaItem x = b.get(i);
			if (x == null)
				continue;
			hash[x.hashCode() & mask] = x;
		}
		
		int alen = a.size();
		
		for (int i = 0; i < alen; i++) {
		    MediaItem x = a.get(i);
			if (x == null)
				continue;
			// Slots may hold a different item with the same low hash bits, so a hit is confirmed
			// by id or by scanning b; an empty slot is scanned too when b was not hashed whole.
			MediaItem y = (hash != null) ? hash[x.hashCode() & mask] : null;
			if (y != null || s < b.size()) {
				if ((y != null && y.mId != -1 && y.mId == x.mId)
						|| contains(b, x)) {
					result.add(x);
					// A max of zero or below never reaches zero here, so the loop runs over all of
					// a.
					if (--max == 0)
						break;
				}
			}
		}
		
		// The table is cleared so the caller can pass the same array again without stale matches.
		Arrays.fill(hash, null);
	}
   
	public static final boolean contains (Object[] list, Object x)
	{
		if (x != null) {
			for (Object y : list) {
				if (x.equals(y))
					return true;				
			}
		}
		
		return false;
	}
	
	public static void clear (Object[] list) {
		for (int i = list.length - 1; i >= 0; i--) {
			list[i] = null;
		}
	}
	
	public static final boolean contains (ArrayList<MediaItem> list, MediaItem item) {
	    int numItems = list.size ();
	    
	    // Items with id -1 never match, even against themselves.
	    if (item.mId != -1) {
	        for (int i = 0; i < numItems; i++) {
	            MediaItem listItem = list.get (i);
	            if (listItem != null && item.mId == listItem.mId) {
	                return true;
	            }
	        }
	    }
	    
	    return false;
	}
}
