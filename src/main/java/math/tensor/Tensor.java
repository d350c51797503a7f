package math.tensor;

import tensor.ShapeUtils;

/**
 * Base class for tensors whose values are stored in a flat data array.
 *
 */
public abstract class Tensor<T extends Tensor> extends ShapeHolder {
    /** Indexing offset */
    public int offset = 0;

    /**
     * Defined stride for each dimension. Multiply by index to get index in data array. Last element is
     * 1.
     */
    public int[] stride = new int[0];

    /** If this tensor is a sub-tensor or not */
    public boolean subTensor = false;

    /**
     * Returns an index in the data array given the provided index. <br>
     * index = offset + index0*stride0 + index1*stride1 + ...
     */
    public int linearIndex(int... indexes) {
        // Dimensions beyond indexes.length count as index 0.
        int index = 0;
        for (int i = 0; i < indexes.length; i++)
            index += indexes[i] * stride[i];
        return index + offset;
    }


    protected abstract void ensureDataCapacity(int length);

    protected abstract int getDataLength();

    /**
     * Sets the shape of the variable to the provided shape and adjusts its data array accordingly. The
     * change will be zero copy as long as it's smaller than the declared capacity.
     *
     *
     * @param newShape
     */
    public void reshape(int... newShape) {
        // The existing shape array is reused when the rank is unchanged.
        if( shape.length != newShape.length ) {
            shape = new int[newShape.length];
        }
        System.arraycopy(newShape,0,shape,0,newShape.length);
        ensureSize();
    }

    /**
     * Declares an array with the new shape and specified length. If the length is too short then a new
     * array needs to be declared. If this is a sub-tensor then it is an error. Unless the size wants
     * to be reduced.
     */
    public void ensureSize() {
        int length = ShapeUtils.volume(shape);

        // Strides are recomputed on every call, even when no growth is needed.
        computeStrides();

        // Data array is too short so grow it
        if (getDataLength() < offset + length) {
            // A sub-tensor shares its parent's data, so it may shrink but never grow.
            if (subTensor)
                throw new IllegalArgumentException(
                        "Can't reshape sub-tensors if it requires the data array to grow");

            // Let the child class decide on the growth rate
            if (offset != 0) {
                // startIndex != 0 but offset also needs to be zero if it isn't a sub-tensor
                throw new RuntimeException("BUG: Not a sub-tensor and startIndex isn't zero!");
            }
            // Offset is zero here, so length alone is the required capacity; a smaller shape never
            // reallocates.
            ensureDataCapacity(length);
        }
    }

    /**
     * Returns the index in the data array for a 4-dimensional index, accounting for offset.
     */
    public int index4d(int i0, int i1, int i2, int i3) {
        // stride[3] is left out because computeStrides always sets the last stride to 1.
        return offset + i0 * stride[0] + i1 * stride[1] + i2 * stride[2] + i3;
    }

    /**
     * Returns a 1-dimensional index accounting for offset. Short cut that also avoids creating an
     * array to store all the indexes.
     */
    public int index1d(int i0) {
        return offset + i0;
    }

    /**
     * Returns the array in which is stores the data. Warning. Is unaware of startIndex.
     */
    public abstract Object getData();

    /**
     * Declares the new shape, declares a new copy, and copies the old data into the new array
     */
    public void copyFrom(T original) {
        reshape(original.getShape());
        // Copies span() elements from the original's offset, which assumes its strides are
        // contiguous.
        System.arraycopy(original.getData(), original.offset, getData(), offset, span());
    }

    /**
     * Returns the size of the given dimension. Negative values count from the last dimension.
     */
    public int getDimension(int dimension) {
        // -1 selects the last dimension.
        if (dimension < 0)
            return shape[shape.length + dimension];
        else
            return shape[dimension];
    }

    /**
     * Returns how much the array data is used
     *
     * @return Number of elements from the original array that is in use.
     */
    public int span() {
        // For contiguous strides this equals the volume, for example 2 * 12 = 24 for shape
        // [2,3,4].
        return shape.length == 0 ? 0 : shape[0] * stride[0];
    }

    /**
     * Computes the stride of each element
     */
    public void computeStrides() {
        if (stride.length != shape.length)
            stride = new int[shape.length];

        // Row-major, with the last stride 1; shape [2,3,4] gives stride [12,4,1].
        for (int i = shape.length - 1, volume = 1; i >= 0; i--) {
            stride[i] = volume;
            volume *= shape[i];
        }
    }
}
