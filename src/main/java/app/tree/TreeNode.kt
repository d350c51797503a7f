package app.tree

/**
 * Both the child list and each entry in it may be null.
 */
abstract class TreeNode {
    /**
     * 该节点的所有子节点
     *
     * @return 子节点列表
     */
    abstract fun getChildren(): MutableList<TreeNode?>?
}
