package androidx.lifecycle.reactivestreams;

/**
 * 响应式流资源ID
 */
public final class R {

  private R() {}

  public static final class id {

    public static final int view_tree_lifecycle_owner = 0x7f0911fc;

    private id() {}
  }
}
