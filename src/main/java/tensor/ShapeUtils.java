package tensor;

import math.tensor.Tensor;

import java.util.List;

public class ShapeUtils
{
    /**
     * Returns a shape array
     *
     * @param shape array
     * @return the same array
     */
    public static int[] shapeOf(int ...shape) {
        // No copy is made: passing an existing array returns that same array.
        return shape;
    }

    /**
     * Formats shape as text.
     *
     * @param shape Tensor's shape
     * @return Formatted text
     */
    public static String formatShape( final int []shape ) {
        // Example: {2,3} gives "( 2 , 3 , )". The trailing separator is always kept, and an empty
        // shape gives "( )".
        String ret = "( ";
        for( int i = 0; i < shape.length; i++ ) {
            ret += shape[i]+" , ";
        }
        return ret+")";
    }

    /**
     * Returns a formatted shape, except the batch size is replaced with a *. What will be left is
     * the shape of each element in the batch.
     *
     * @param shape Tensor shape, which has a batch size at shape[0].
     * @return Formatted shape
     */
    public static String formatShapeSkipBatch( final int []shape ) {
        // Treats shape[0] as the batch size, so {4,2,3} gives "( * , 2 , 3 , )". An empty or
        // one-element shape gives "( * , )".
        String ret = "( * , ";
        for( int i = 1; i < shape.length; i++ ) {
            ret += shape[i]+" , ";
        }
        return ret+")";
    }

    /**
     * Computes the volume of a tensor.  If no entries an input return 0.
     *
     * @param shape Shape of the tensor
     * @return total number of elements
     */
    public static int volume( final int ...shape ) {
        // An empty shape counts as 0 elements, not as 1.
        if( shape.length == 0 )
            return 0;

        // Example: {2,3,4} gives 24. Any zero dimension gives 0, and large products overflow int
        // without an error.
        int ret = 1;
        for( int i = 0; i < shape.length; i++ )
            ret *= shape[i];
        return ret;
    }

    /**
     * Computes the number of elements in a tensor after a specific element
     *
     * @param shape Shape of the tensor
     * @param start starting element (inclusive)
     * @return total number of elements
     */
    public static int volumeFrom( final int[] shape , int start ) {
        // Example: volumeFrom({5,2,3},1) is 6. start must not be negative, and a start at or past
        // the end gives 0.
        if( start >= shape.length )
            return 0;

        int ret = 1;
        for( int i = start; i < shape.length; i++ )
            ret *= shape[i];
        return ret;
    }

    /**
     * A simple check to make sure list and tensors have a compatible shape.
     *
     * @param title Name of the tensor in the error message
     * @param shapes Expected shapes
     * @param tensors Tensors passed in.
     * @param exactAsBatch if true the tensors are expected to have a leading batch dimension
     */
    public static void checkTensors(String title , List<int[]> shapes, List<Tensor<?>> tensors, boolean exactAsBatch)
    {
        // Counts must match before shapes and tensors are paired by index.
        if( shapes.size() != tensors.size() )
            throw new IllegalArgumentException(title+": Unexpected number of tensors. "+shapes.size()+" vs "+tensors.size());
        // The first mismatching tensor throws, and later ones are not checked.
        for( int i = 0; i < shapes.size(); i++ ) {
            checkShape(title,i,shapes.get(i),tensors.get(i).getShape(),exactAsBatch);
        }
    }

    /**
     * Appends a dimension to the shape
     *
     * @param shape Original shape
     * @param dim appended dimension
     * @return update shape array
     */
    public static int[] append( int []shape , int dim ) {
        // Always returns a new array and leaves the input unchanged. Example: append({2,3},5)
        // gives {2,3,5}.
        int[] ret = new int[shape.length+1];
        System.arraycopy(shape,0,ret,0,shape.length);
        ret[shape.length] = dim;
        return ret;
    }

    public static int[] prepend( int dim, int[] shape ) {
        // Example: prepend(5,{2,3}) gives {5,2,3}.
        int[] ret = new int[shape.length+1];
        ret[0] = dim;
        System.arraycopy(shape,0,ret,1,shape.length);
        return ret;
    }

    /**
     * Sanity checks the shape to make sure it is valid
     *
     * @param index tensor's index.  -1 if it's not known
     * @param constantShape shape this should have, not counting batchSize
     * @param shape shape to test
     * @param withBatchSize is this for a batch or not
     */
    public static void checkShape(String title, int index, int[] constantShape, int[] shape, boolean withBatchSize) {
        // A batched shape is constantShape with one extra leading dimension, whose size is never
        // checked. Example: constant {2,3} accepts {7,2,3}.
        if( withBatchSize ) {
            if( constantShape.length+1 != shape.length ) {
                StringBuilder builder = new StringBuilder();

                // A negative index leaves the "Tensor[i]" label out of the message.
                if( index >= 0 ) {
                    builder.append(title).append(":  Tensor[").append(index).append("] ");
                } else {
                    builder.append(title).append(": ");
                }

                builder.append(" dimension doesn't match, expected = ").append(constantShape.length+1).append(" found = ").append(shape.length);
                throw new IllegalArgumentException(builder.toString());
            }

            for( int i = 0; i < constantShape.length; i++ ) {
                // Offset by one to skip the batch dimension at shape[0].
                if( constantShape[i] != shape[i+1] ) {
                    StringBuilder builder = new StringBuilder();

                    if( index >= 0 ) {
                        builder.append(title).append(":  Tensor[").append(index).append("] ");
                    } else {
                        builder.append(title).append(": ");
                    }
                    builder.append(" shapes don't match, expected = ").append(formatShape(constantShape))
                            .append(", found = ").append(formatShapeSkipBatch(shape));
                    throw new IllegalArgumentException(builder.toString());
                }
            }
        } else {
            // Without a batch dimension, the length and every dimension must match exactly.
            if( constantShape.length != shape.length ) {
                StringBuilder builder = new StringBuilder();

                if( index >= 0 ) {
                    builder.append(title).append(":  Tensor[").append(index).append("] ");
                } else {
                    builder.append(title).append(": ");
                }

                builder.append(" dimension doesn't match, expected = ").append(constantShape.length).append(" found = ").append(shape.length);
                throw new IllegalArgumentException(builder.toString());
            }

            for( int i = 0; i < constantShape.length; i++ ) {
                if( constantShape[i] != shape[i] ) {
                    StringBuilder builder = new StringBuilder();

                    if( index >= 0 ) {
                        builder.append(title).append(":  Tensor[").append(index).append("] ");
                    } else {
                        builder.append(title).append(": ");
                    }

                    builder.append(" shapes don't match, expected = ").append(formatShape(constantShape))
                            .append(", found = ").append(formatShape(shape));
                    throw new IllegalArgumentException(builder.toString());
                }
            }
        }
    }
}
