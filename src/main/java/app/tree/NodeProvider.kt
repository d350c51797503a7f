/*
 * Lets an object expose a TreeNode, or null when it has none.
 */
package app.tree

interface NodeProvider {
    fun getNode(): TreeNode?
}
