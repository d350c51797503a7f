package androidx.lifecycle.reactivestreams.ktx;

/**
 * 响应式流Kotlin扩展资源ID
 */
public final class R {

  private R() {}

  public static final class id {

    public static final int view_tree_lifecycle_owner = 0x7f0911fc;

    private id() {}
  }
}
