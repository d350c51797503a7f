package math.tensor;

/**
 * Contains int[] shape for tensors
 *
 */
public abstract class ShapeHolder {

    /** Defined shape for each dimension */
    public int[] shape = new int[0];

    /**
     * Returns the shape of the tensor
     *
     * @return shape vector
     */
    public int[] getShape() {
        // Returns the internal array, not a copy; editing it changes the shape without recomputing
        // strides.
        return shape;
    }

    /**
     * Returns the total number of dimensions in this tensor. This is the number of values in the
     * array return by {@link #getShape}.
     *
     * @return Number of dimensions in the tensor.
     */
    public int getNumDimensions() {
        // An empty shape gives zero dimensions.
        return shape.length;
    }
}
