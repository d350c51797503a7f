/*
 * Empty class with no members; SelectionConfig stores one in extraMarker.
 */
package bwod;

public class SpecMarker {
}
