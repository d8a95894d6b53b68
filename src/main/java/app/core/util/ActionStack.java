/*
 * Holds PageView objects on a stack. executeAll calls release on each one in insertion order, from
 * bottom to top, and then empties the stack so no item is released twice.
 */
package app.core.util;

import com.alipay.sdk.m.web.PageView;

import java.util.Stack;

public class ActionStack {
    public Stack<PageView> items = new Stack<>();

    public void executeAll() {
        if (!isEmpty()) {
            for (PageView item : items) {
                item.release();
            }
            items.clear();
        }
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void push(PageView item) {
        items.push(item);
    }

    public PageView pop() {
        return items.pop();
    }
}
