package ai.garvinex.deepscan.mobile.common;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Responsible for handling rate-limiting of barcode detections.  A string that is seen 2 times
 * within its window of 10 aging steps becomes blocked; strings that are not seen often enough
 * within that window are dropped from the counters again.
 */

public final class ScanRateLimiter
{
    // Number of times an object gets to show up before being blocked
    private final int blockThreshold = 2;
    // Number of aging steps an entry is kept in the counters
    private final int maxWindow = 10;

    // List of "blocked keys" that have shown up too many times.
    List blockedKeys = new ArrayList<>();
    // HashMap (key->Pair(counterCount, windowCount)) of string, currentCount, and window
    HashMap counters = new HashMap<String, Pair<Integer, Integer>>();

    /**
     * The key is taken only to fit the BiFunction that counters.compute expects. The window age is
     * kept and one sighting is added.
     */
    private static Pair<Integer,Integer> incrementCount(String key, Pair<Integer,Integer> value)
    {
        return Pair.create(value.first+1, value.second);
    }
    private Object lock = new Object();

    // Clears all blocked keys and counters
    private void reset()
    {
        blockedKeys.clear();
        counters.clear();
    }

    // Ages the entries in counters by one step; entries at the block threshold move to
    // blockedKeys, entries past the window are removed
    public void ageEntries()
    {
        // Counters are changed only while holding lock, both here and in isBlocked.
        synchronized (lock)
        {
            Iterator iter = counters.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry entry = (Map.Entry)iter.next();
                // Blocking happens on the aging step, not on the sighting. A string seen twice
                // between two ageEntries calls is moved to blockedKeys on the next call.
                if (((Pair<Integer,Integer>)entry.getValue()).first >= blockThreshold)
                {
                    blockedKeys.add(entry.getKey());
                    iter.remove();
                }
                else if (maxWindow < ((Pair<Integer,Integer>)entry.getValue()).second + 1)
                {
                    // An entry starts at window 1 and gains 1 per step, so it is removed on the
                    // tenth ageEntries call after its first sighting unless it reached the
                    // threshold first.
                    iter.remove();
                }
                else
                {
                    entry.setValue(Pair.create(((Pair<Integer,Integer>)entry.getValue()).first,
                            ((Pair<Integer,Integer>)entry.getValue()).second + 1));
                }
            }
        }
    }

    // True if the barcode is blocked, false if it isn't blocked.
    public boolean isBlocked(String barcode)
    {
        // Reads and changes both hold lock, as ageEntries does.
        synchronized (lock)
        {
            if (blockedKeys.contains(barcode))
            {
                return true;
            }
            else
            {
                if (counters.containsKey(barcode))
                {
                    // A count at the threshold reports blocked before ageEntries moves the key to
                    // blockedKeys.
                    if (((Pair<Integer,Integer>)counters.get(barcode)).first >= blockThreshold)
                    {
                        return true;
                    }
                    else
                    {
                        // The second sighting raises the count from 1 to 2 but still returns
                        // false. A string is reported blocked only from its third sighting.
                        counters.compute(barcode,
                                (BiFunction<String, Pair<Integer,Integer>, Pair<Integer,Integer>>) (k, v) -> incrementCount(k, v));
                    }
                }
                else
                {
                    // The first sighting starts the count and the window at 1.
                    counters.put(barcode, Pair.create(1, 1));
                }
                return false;
            }
        }
    }
}
