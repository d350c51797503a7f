/*
 * Empty class; nothing besides object identity distinguishes its instances.
 */
package model;

public class Token {
}
