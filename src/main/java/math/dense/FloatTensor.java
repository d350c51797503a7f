package math.dense;

import math.tensor.Tensor;

/**
 * Tensor whose values are stored in a float array.
 */
public class FloatTensor extends Tensor<FloatTensor> {
    /** Storage of the tensor's values */
    public float[] data = new float[0];

    public FloatTensor(int... shape) {
        reshape(shape);
    }

    @Override
    protected void ensureDataCapacity(int length) {
        data = new float[length];
    }

    @Override
    protected int getDataLength() {
        return data.length;
    }

    @Override
    public Object getData() {
        return data;
    }
}
