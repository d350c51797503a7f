/*
 * Package-private single-method contract that combines two strings into one.
 */
package app.config.resolve;

interface PairTransform {
    String apply(String first, String second);
}
