package app.core.util;

public interface Renderable extends ValueBinder, TreeNode {

}
