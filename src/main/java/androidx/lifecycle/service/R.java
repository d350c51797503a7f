package androidx.lifecycle.service;

/**
 * Lifecycle服务资源ID
 *
 * 定义生命周期服务相关的资源标识
 */
public final class R {

  private R() {}

  public static final class id {

    public static final int view_tree_lifecycle_owner = 0x7f0911fc;

    private id() {}
  }
}
