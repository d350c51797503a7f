package app.base;

import deepboof.forward.ConfigPadding;

import math.tensor.Tensor;

/**
 * Layer that pads an input tensor: rows minRow to maxRow and columns minCol to maxCol (half-open)
 * hold the tensor's own values, the rest lies in the padding.
 */
public abstract class BaseLayer<T extends Tensor<T>> {
    protected ConfigPadding padding;
    protected T tensor;
    protected int minRow;
    protected int maxRow;
    protected int minCol;
    protected int maxCol;

    public BaseLayer(ConfigPadding padding) {
        this.padding = padding;
    }

    /**
     * Sets the input tensor, shaped (batch, channel, row, column).
     */
    public void setInput(T tensor) {
        this.tensor = tensor;
        minRow = padding.y0;
        minCol = padding.x0;
        maxRow = minRow + tensor.getDimension(2);
        maxCol = minCol + tensor.getDimension(3);
    }
}
