package app.marker;

/**
 * 標記介面，不含任何成員。
 */
public interface Marker {
}
