package cn.jiguang.config4;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Keeps the items of one sorted list that also occur in another (both sorted by the comparator). */
public class ListFilter<T> {
    private final Comparator<T> comparator;

    public ListFilter(Comparator<T> comparator) {
        this.comparator = comparator;
    }

    public List<T> filter(List<T> current, List<T> known) {
        List<T> common = new ArrayList<>();
        if (current == null || known == null) {
            return common;
        }
        int i = 0;
        int j = 0;
        while (i < current.size() && j < known.size()) {
            int c = comparator.compare(current.get(i), known.get(j));
            if (c == 0) {
                common.add(current.get(i));
                i++;
                j++;
            } else if (c < 0) {
                i++;
            } else {
                j++;
            }
        }
        return common;
    }
}
