/*
 * Fixes the response wrapper to Data<T>; showState just delegates upward.
 */
package app.net.subscriber;

import com.solnero.common.data.Data;

public abstract class DataSubscriber<T> extends BaseSubscriber<T, Data<T>> {
    @Override
    public void showState(int code,String msg){
        super.showState(code,msg);
    }
}
