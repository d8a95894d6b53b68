/*
 * Receiver for size, padding and state settings in which every method is empty, so calls have no
 * effect; a subclass can override just the setters it needs.
 */
package app.core.util;

public class StateListener2 {
    public void setMinWidth(int source) {
    }
    public void setMaxWidth(int source) {
    }
    public void setPaddingTop(int source) {
    }
    public void setPaddingBottom(int source) {
    }
    public void setCheckable(boolean checkable) {
    }
    public void setClickable(boolean clickable) {
    }
    public void setFocusable(boolean focusable) {
    }
    public void setMinHeight(int mHeight) {
    }
    public void setEnabled(boolean enabled) {
    }
    public void setVisible(boolean visible) {
    }
}
