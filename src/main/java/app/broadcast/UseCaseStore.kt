package app.broadcast

import com.solnero.androidvideochanger.record.bean.RecordBean
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

/**
 * 这是一个基于 RxJava 的响应式 UseCase 管理器，它提供了一种线程安全、响应式的方式来观察、注册、移除和管理不同类型的 UseCase 实例。
 */
class UseCaseStore {

    /** 缓存 */
    private val useCases: ConcurrentMap<Class<*>, RecordBean> = ConcurrentHashMap()
    /**
     * PublishSubject replays nothing, so observe sees only registrations made after subscribing,
     * never an instance registered earlier.
     */
    private val changes: PublishSubject<Class<*>> = PublishSubject.create()

    /**
     * 返回与 [useCaseClass] 指定的类型匹配的 useCase 实例的可观察对象。
     * 如果该类型中没有 useCase 实例，则将来注册该类型的实例时 Observable 将接收该 useCase 实例的通知。
     *
     * @param useCaseClass useCase的类
     * @return Observable<T> */
    fun <T : RecordBean> observe(useCaseClass: Class<T>): Observable<T> {
        // 筛选出符合UseCase的class类型
        // 获取与注册类型对应的最新注册实例
        // 选择与注册类型相匹配的实例
        return changes.filter { clazz -> matchesUseCaseClass(useCaseClass, clazz) }
            .map { clazz -> getUseCaseFor(this, useCaseClass, clazz) }
            .cast(useCaseClass)
    }

    /**
     * 注册一对 （[useCaseClass]，[useCase]）。
     * 如果用相同的注册另一个 UseCase，它将被替换。
     *
     * @param useCase UseCase
     */
    fun register(useCase: RecordBean) {
        // Keyed by the exact runtime class, so a subclass instance is not found under its parent
        // class.
        val clazz = useCase.javaClass
        useCases[clazz] = useCase
        changes.onNext(clazz)
    }

    /**
     * 从存储中删除与 [useCaseClass] 指定的类型匹配的 UseCase。
     *
     * @param useCaseClass UseCase Class
     * @return 与此[类]类型匹配的 UseCase 实例
     */
    fun <T : RecordBean?> remove(useCaseClass: Class<T>): T? {
        // Removal emits nothing on changes, so observers are not told.
        return useCases.remove(useCaseClass) as T?
    }

    /**
     *
     * 检查指定的注册类是否存在。
     *
     * @param useCaseClass UseCase Class
     * @return true 注册存在
     */
    fun <T : RecordBean> isRegistered(useCaseClass: Class<T>): Boolean {
        return useCases.containsKey(useCaseClass)
    }

    companion object {

        val instance = UseCaseStore()

        /**
         * 与注册类型对应的最新注册实例
         *
         * @param useCaseClass 用例类
         * @return 已注册的实例
         */
        private fun getUseCaseFor(
            store: UseCaseStore,
            useCaseClass: Class<*>,
            clazz: Class<*>
        ): RecordBean? {
            // After the filter in observe, clazz always equals useCaseClass, so looking up either
            // gives the same entry.
            return store.useCases[useCaseClass]
        }

        private fun matchesUseCaseClass(
            useCaseClass: Class<*>,
            clazz: Class<*>
        ): Boolean {
            return clazz == useCaseClass
        }
    }
}
