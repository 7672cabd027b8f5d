/*
 * Holds a replaceable list, initially an empty ArrayList, and hands back that same instance cast
 * to List<T>.
 */
package app.crypto.util;

import java.util.ArrayList;
import java.util.List;

public final class ListHolder<T> {
    public List<? extends T> list = new ArrayList();

    public final List<T> getList() {
        return (List<T>) this.list;
    }

    public final void setList(List<? extends T> list) {
        this.list = list;
    }

    public final void setEnabled(boolean enabled) {}
}
