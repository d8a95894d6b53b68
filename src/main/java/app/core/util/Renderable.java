/*
 * Joins PathContent and TreeNode into one type, adding no members.
 */
package app.core.util;

public interface Renderable extends PathContent, TreeNode {

}
