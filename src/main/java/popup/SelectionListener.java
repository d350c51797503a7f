package popup;

/**
 * Told when the user picked an entry of a selector popup.
 */
public interface SelectionListener {
    void onChanged();
}
