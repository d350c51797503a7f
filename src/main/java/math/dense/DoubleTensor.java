package math.dense;

import math.tensor.Tensor;

/**
 * Tensor whose values are stored in a double array.
 */
public class DoubleTensor extends Tensor<DoubleTensor> {
    /** Storage of the tensor's values */
    public double[] data = new double[0];

    public DoubleTensor(int... shape) {
        reshape(shape);
    }

    @Override
    protected void ensureDataCapacity(int length) {
        data = new double[length];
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
