/*
 * Routes RxJava responses wrapped in IData to overridable hooks. onNext checks the server success
 * flag, rejects a null payload, then runs the abstract handleData before onSuccess. Each onNext
 * branch and onError end in showState with a code and message. onStart, onError and onComplete are
 * final, so subclasses customise only the hooks.
 */
package app.net.subscriber;

import com.solnero.common.data.IData;
import com.telrolin.frame.exception.AppException;
import com.telrolin.frame.exception.EmptyException;
import com.telrolin.frame.exception.ServerException;

import app.toast.TagLogger;
import io.reactivex.subscribers.DisposableSubscriber;

public abstract class BaseSubscriber<T, M extends IData<T>> extends DisposableSubscriber<M> {
    TagLogger logger = TagLogger.create("OnResponse");

    public void showLoading(){
        logger.logLocation();
    }

    public void showState(int code,String msg){
        logger.logWithLocation("state:"+code+"message:"+msg);
    }

    public void onSuccess(M data) throws AppException {

    }

    public void onFailure(AppException e) {
    }

    @Override
    public final void onError(Throwable e) {
        // Stream errors are converted by AppException.create, passed to onFailure first, then
        // shown through showState.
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
    public void onNext(M result) {
        logger.logLocation();
        // 1、服务器响应other failure
        if (!result.isSuccess()) {
            onFailure(new ServerException(result.getMessage(),result.getCode()));
            showState(result.getCode(),result.getMessage());
            return;
        }else {
            // 2、服务器响应 success data为null
            T data;
            // A null payload counts as a failure even though isSuccess is true; it is reported as
            // an EmptyException with the fixed code 1002.
            if ((data = result.getData()) == null) {
                onFailure(new EmptyException());
                showState(1002,result.getMessage());
                return;
            }
            // handleData runs before onSuccess; if it throws, onSuccess is skipped and the
            // exception reaches onFailure, then showState.
            try {
                handleData(data);
                onSuccess(result);
                // The server's own code is shown only if both handleData and onSuccess return
                // normally; an AppException from either skips this line.
                showState(result.getCode(),result.getMessage());
            }
            catch (AppException e){
                onFailure(e);
                showState(e.getErrorCode(),e.getMessage());
            }
            catch (Exception e){
                // Any other exception is wrapped by AppException.create and reported with code
                // 1000 and an empty message.
                onFailure(AppException.create(e));
                showState(1000,"");
            }
        }
    }

    public abstract void handleData(T data) throws AppException;

    /**
     * Final and empty, so stream completion reaches no hook; only onNext and onError drive the
     * callbacks.
     */
    @Override
    public final void onComplete() {

    }
}
