/*
 * Callback receiving a selected face filter with its group name, position and a notify flag.
 */
package app.surface;

public interface SelectionCallback {
    void onSelected(app.filter.FaceFilter adjuster, String groupName, int position, boolean shouldNotify);
}
