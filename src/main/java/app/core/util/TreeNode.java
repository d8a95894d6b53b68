package app.core.util;

import java.util.List;

/**
 * 树型节点接口。
 */
public interface TreeNode {
    /*** 获取节点名。 ***/
    String getName();
    /**
     * 合并子节点。
     */
    void merge(List<TreeNode> append,List<TreeNode> remove);
}
