/*
 * Collects CachePrefix items and destroys them in one batch. runAll walks the stack in insertion
 * order, because Stack's iterator runs bottom to top rather than in pop order, calling destroy on
 * each item before emptying the stack.
 */
package app.progress.dialog;

import app.progress.core.client.dialog.CachePrefix;

import java.util.Iterator;
import java.util.Stack;

public class TaskStack {
    public Stack<CachePrefix> stack = new Stack();

    public void runAll() {
        if (this.isEmpty()) {
            return;
        }
        Iterator<CachePrefix> i = this.stack.iterator();
        while (i.hasNext()) {
            CachePrefix item = i.next();
            item.destroy();
        }
        this.stack.clear();
    }

    public void push(CachePrefix item) {
        this.stack.push(item);
    }

    public boolean isEmpty() {
        return this.stack.isEmpty();
    }

    public CachePrefix pop() {
        return this.stack.pop();
    }
}
