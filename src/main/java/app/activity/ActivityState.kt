/*
 * Empty abstract base that the stage marker classes in this package extend.
 */
package app.activity

abstract class ActivityState
