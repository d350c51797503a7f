package math.tensor;

import java.util.List;

/**
 * Shape, children and merge operations shared by tensor types.
 */
public interface TensorOps<T extends Tensor>  {
    /**
     * Sets the shape of this instance.
     *
     * @param shape New shape
     */
    void setShape(int... shape);

    /**
     * Returns the shape
     *
     * @return shape vector
     */
    int[] getShapeArray();

    /**
     * Sets the items children.
     *
     * @param children Items new children.
     */
    void setChildren(List<T> children);

    /**
     * Merges two tensors.
     *
     * @param a Input tensor
     * @param b Input tensor
     */
    void merge(T a, T b);
}
