package tensor;

import math.tensor.Tensor;

import math.dense.DoubleTensor;
import math.dense.FloatTensor;

public class TensorFactory<T extends Tensor>
{
    /**
     * A raw Class, so nothing ties it to T at compile time.
     */
    Class elementType;

    /**
     * The element type used to define the TensorFactory
     */
    public TensorFactory(Class elementType) {
        this.elementType = elementType;
    }

    /**
     * Creates a new instance of a Tensor.
     */
    public T create(int... shape) {
        // The type is compared by identity, so a subclass of a supported type falls through to the
        // exception.
        if (elementType == DoubleTensor.class){
            // The cast is unchecked. A mismatched T only fails later, where the caller assigns the
            // result.
            return (T) new DoubleTensor(shape);
        }else if(elementType == FloatTensor.class) {
            return (T) new FloatTensor(shape);
        }else {
            throw new IllegalArgumentException("Unknown/unsupported tensor type " + elementType.getSimpleName());
        }
    }
}
