package app.core.util;

import com.alipay.sdk.m.web.e;

import java.util.Stack;

public class ActionStack {
    public Stack<com.alipay.sdk.m.b0.e> items = new Stack<>();

    public void executeAll() {
        if (!isEmpty()) {
            for (e item : items) {
                item.〇〇();
            }
            items.clear();
        }
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void push(com.alipay.sdk.m.b0.e item) {
        items.push(item);
    }

    public com.alipay.sdk.m.b0.e pop() {
        return items.pop();
    }
}
