/*
 * Declares layout queries, copying from another T and conversion of positions to indices for
 * tensor types.
 */
package app.layers;

import math.tensor.Tensor;

/**
 * 张量布局与索引相关的操作。
 */
public interface Indexable<T extends Tensor<T>> {

	public int stride( int dimension );

	public int offset( int dimension );

	public void copyFrom(T mat);

	public int count();

	public int length();

	public int[] indicesOf(int... pos);

}
