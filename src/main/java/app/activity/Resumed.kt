/*
 * Stateless ActivityState subclass, told apart from the others only by its type.
 */
package app.activity

class Resumed : ActivityState()
