/*
 * Handles RxJava NetData responses without extracting a payload. onNext checks isSuccess, then
 * hands the whole result to onSuccess. Each onNext branch and onError report through showState,
 * which also triggers TimeSync.syncTime when the code is 11120. onStart, onError and onComplete
 * are final.
 */
package app.net.subscriber;

import com.solnero.common.data.NetData;
import com.solnero.common.retrofit.TimeSync;
import com.telrolin.frame.exception.AppException;
import com.telrolin.frame.exception.ServerException;

import app.toast.TagLogger;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 重写onSuccess、onFailure
 * 使用final修饰onStart()、onError()、onComplete()
 */

public class NetSubscriber<T extends NetData> extends DisposableSubscriber<T> {
    TagLogger logger = TagLogger.create("OnResponse");

    public void showLoading(){
        logger.logLocation();
    }

    public void showState(int code,String msg){
        logger.logWithLocation("state:"+code+"message:"+msg);
        if (code==11120){// 状态码 11120 时进行时间同步
            TimeSync.syncTime();
        }
    }

    /**
     * onSuccess may throw any Exception; onNext catches it and turns it into an onFailure call
     * instead of letting it propagate.
     */
    public void onSuccess(T data) throws Exception {

    }

    public void onFailure(AppException e) {

    }

    @Override
    public final void onError(Throwable e) {
        // Errors from the stream go to onFailure before showState, so a code 11120 here also
        // triggers time sync.
        AppException ex=AppException.create(e);
        onFailure(ex);
        showState(ex.getErrorCode(),ex.getMessage());
        e.printStackTrace();
    }

    @Override
    protected final void onStart() {
        super.onStart();
        showLoading();
    }

    @Override
    public void onNext(T result) {
        logger.logLocation();
        // 服务器响应失败 success==false
        if (!result.isSuccess()) {
            onFailure(new ServerException(result.getMessage(),result.getCode()));
            showState(result.getCode(),result.getMessage());
            return;
        }

        try {
            onSuccess(result);
            showState(result.getCode(),result.getMessage());
        }
        catch (AppException e){
            onFailure(e);
            showState(e.getErrorCode(),e.getMessage());
        }
        catch (Exception e){
            // Here a non-AppException is wrapped by the AppException constructor rather than
            // AppException.create, then reported with code 1000 and an empty message.
            onFailure(new AppException(e));
            showState(1000,"");
        }
    }

    @Override
    public final void onComplete() {

    }
}
