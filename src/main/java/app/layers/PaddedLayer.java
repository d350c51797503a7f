/*
 * Reads double values of a padded 4D tensor; coordinates outside the half-open bounds
 * [minRow,maxRow) and [minCol,maxCol) go to borderValue.
 */
package app.layers;

import deepboof.forward.ConfigPadding;

import app.base.BaseLayer;
import math.dense.DoubleTensor;

/**
 * 边界内的元素直接从张量中读取，边界外的元素交由 borderValue 计算。
 */
public abstract class PaddedLayer extends BaseLayer<DoubleTensor>
{
	public PaddedLayer(ConfigPadding padding) {
		super(padding);
	}

	public double valueAt(int batchIndex, int channelIndex, int y, int x) {
		if( y < minRow || y >= maxRow || x < minCol || x >= maxCol ) {
			return borderValue(batchIndex,channelIndex,y,x);
		} else {
			// In-bounds reads subtract minRow and minCol, so with both at 1 point (1, 1) maps to
			// tensor element (0, 0).
			return tensor.data[ tensor.index4d(batchIndex,channelIndex,y-minRow,x-minCol)];
		}
	}

	public abstract double borderValue( int batchIndex , int channelIndex , int y , int x );
}
