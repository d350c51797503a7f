/*
 * Routes view events from emitters to observers through one PublishSubject per event type: finish,
 * start activity, toast, dialog show, dialog dismiss and permission. Producers call the send
 * overload for the event type. Observers subscribe through that type's method, passing a class,
 * and get only events whose emitter's class name equals that class's name. PublishSubject does not
 * replay, so an event sent before anyone subscribes is lost.
 */
package com.solnero.androidvideochanger.audioconvertabout.configs

import com.solnero.androidvideochanger.audioconvertabout.dialog.DialogEvent
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.BaseViewEvent
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.DialogDismissEvent
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.FinishActivityEvent
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.PermissionEvent
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.StartActivityEvent
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.ToastEvent

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ViewEventBusProvider {

    private val finishActivitySubject: PublishSubject<FinishActivityEvent> = PublishSubject.create()
    private val startActivitySubject: PublishSubject<StartActivityEvent> = PublishSubject.create()
    private val toastSubject: PublishSubject<ToastEvent> = PublishSubject.create()
    private val dialogSubject: PublishSubject<DialogEvent> = PublishSubject.create()
    private val dialogDismissSubject: PublishSubject<DialogDismissEvent> = PublishSubject.create()
    private val permissionSubject: PublishSubject<PermissionEvent> = PublishSubject.create()

    /**
     * Compares runtime class names exactly, so an emitter whose class is a subclass of
     * viewModelClass does not match it.
     */
    fun fromEmitter(event: BaseViewEvent, viewModelClass: Class<*>): Boolean {
        return viewModelClass.name == event.emitter.javaClass.name
    }

    /**
     * The same name check, typed for DialogEvent.
     */
    private fun fromEmitterd(event: DialogEvent, viewModelClass: Class<*>): Boolean {
        return viewModelClass.name == event.emitter.javaClass.name
    }

    /**
     * Each call returns a new filtered Observable over the shared subject. Several subscribers
     * passing the same class all receive each matching event.
     */
    fun finishActivity(viewModelClass: Class<*>): Observable<FinishActivityEvent> {
        return finishActivitySubject.filter {
            fromEmitter(it, viewModelClass)
        }
    }

    /**
     * send needs no class, because each subscriber's filter does the emitter matching.
     */
    fun send(finishActivityEvent: FinishActivityEvent) {
        finishActivitySubject.onNext(finishActivityEvent)
    }

    fun startActivity(viewModelClass: Class<*>): Observable<StartActivityEvent> {
        return startActivitySubject.filter {
            fromEmitter(it, viewModelClass)
        }
    }

    fun send(startActivityEvent: StartActivityEvent) {
        startActivitySubject.onNext(startActivityEvent)
    }

    fun showToast(viewModelClass: Class<*>): Observable<ToastEvent> {
        return toastSubject.filter {
            fromEmitter(it, viewModelClass)
        }
    }

    fun send(toastEvent: ToastEvent) {
        toastSubject.onNext(toastEvent)
    }

    /**
     * Uses fromEmitterd because this stream carries DialogEvent, which fromEmitter does not take.
     */
    fun showDialog(viewModelClass: Class<*>): Observable<DialogEvent> {
        return dialogSubject.filter {
            fromEmitterd(it, viewModelClass)
        }
    }

    fun dismissDialog(viewModelClass: Class<*>): Observable<DialogDismissEvent> {
        return dialogDismissSubject.filter {
            fromEmitter(it, viewModelClass)
        }
    }

    /**
     * Kotlin chooses the send overload by the argument's static type. An event typed only as
     * BaseViewEvent matches no overload.
     */
    fun send(dialogEvent: DialogEvent) {
        dialogSubject.onNext(dialogEvent)
    }

    fun send(dialogDismissEvent: DialogDismissEvent) {
        dialogDismissSubject.onNext(dialogDismissEvent)
    }

    fun permissionCheck(viewModelClass: Class<*>): Observable<PermissionEvent> {
        return permissionSubject.filter {
            fromEmitter(it, viewModelClass)
        }
    }

    fun send(permissionEvent: PermissionEvent) {
        permissionSubject.onNext(permissionEvent)
    }

}
