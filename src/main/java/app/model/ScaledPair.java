package app.model;

/**
 * One scaled pair of a CacheKey's list.
 */
public class ScaledPair {
}
