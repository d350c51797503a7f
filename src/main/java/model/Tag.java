/*
 * Empty class with no members; instances differ only by identity.
 */
package model;

public class Tag {
}
