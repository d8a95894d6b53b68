/*
 * Callback handed a ListIterator over TreeNode items, so it can walk them and change them in
 * place.
 */
package app.core.util;

import java.util.ListIterator;

public interface ReplyStyleVisitor {
    void visit(ListIterator<TreeNode> iterator);
}
