package ad.cache;

import java.util.Comparator;

public final class AdTimeComparator<T> implements Comparator {
    @Override
    public final int compare(Object object, Object object2) {
        return b2.d_2.g(((Ad) object2).adUnit.priority, ((Ad) object).adUnit.priority);
    }
}
