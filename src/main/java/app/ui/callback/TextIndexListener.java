/*
 * Callbacks for reporting a changed text value and a chosen index.
 */
package app.ui.callback;

public interface TextIndexListener {
    void onTextChanged(String text);

    void onIndexSelected(int index);
}
