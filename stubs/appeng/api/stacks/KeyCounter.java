// Stand-in for AE2's KeyCounter: amounts by key.
package appeng.api.stacks;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class KeyCounter implements Iterable<Map.Entry<AEKey, Long>> {
    private final Map<AEKey, Long> amounts = new LinkedHashMap<>();

    public void add(AEKey key, long amount) { amounts.merge(key, amount, Long::sum); }

    @Override public Iterator<Map.Entry<AEKey, Long>> iterator() { return amounts.entrySet().iterator(); }
}
