/*
 * Declares an empty class; instances carry only their identity.
 */
package model;

public class Ref2 {
}
