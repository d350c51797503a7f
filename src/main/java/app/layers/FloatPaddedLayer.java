/*
 * Reads float values of a padded 4D tensor; coordinates outside the bounds go to the subclass's
 * borderValue.
 */
package app.layers;

import deepboof.forward.ConfigPadding;

import app.base.BaseLayer;
import math.dense.FloatTensor;

/**
 * 边界内的元素直接从张量中读取，边界外的元素交由 borderValue 计算。
 */
public abstract class FloatPaddedLayer extends BaseLayer<FloatTensor>
{
	public FloatPaddedLayer(ConfigPadding padding) {
		super(padding);
	}

	public float valueAt(int batchIndex, int channelIndex, int y, int x) {
		if( y < minRow || y >= maxRow || x < minCol || x >= maxCol ) {
			return borderValue(batchIndex,channelIndex,y,x);
		} else {
			// Coordinates are shifted into tensor space: with minRow 2 and minCol 1, point (5, 4)
			// reads tensor row 3, column 3.
			return tensor.data[ tensor.index4d(batchIndex,channelIndex,y-minRow,x-minCol)];
		}
	}

	public abstract float borderValue( int batchIndex , int channelIndex , int y , int x );
}
