/*
 * A TreeNode with a mutable enable flag, true by default.
 */
package app.tree

abstract class ToggleNode : TreeNode(){

    var enable : Boolean = true
}
