package app.progress.dialog;

import java.util.Iterator;
import java.util.Stack;

public class TaskStack {
    public Stack<WebLayout> stack = new Stack();

    public void runAll() {
        if (this.isEmpty()) {
            return;
        }
        Iterator<WebLayout> i = this.stack.iterator();
        while (i.hasNext()) {
            WebLayout item = i.next();
            item.run();
        }
        this.stack.clear();
    }

    public void push(WebLayout item) {
        this.stack.push(item);
    }

    public boolean isEmpty() {
        return this.stack.isEmpty();
    }

    public WebLayout pop() {
        return this.stack.pop();
    }
}
