package iterator;

/** Walks int values without boxing them. */
public interface IntIterator {
    boolean hasNext();

    int next();
}
