/*
 * Callback that receives one Result2 carrying a value of type T.
 */
package callbacks;

public abstract interface Callback2<T>
{
	public abstract void onResult(
		  final Result2<T> cbValue);
}
