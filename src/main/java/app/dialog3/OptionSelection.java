package app.dialog3;

/**
 * The choice made in an option popup (bit rate, sampling rate ...).
 */
public class OptionSelection {

    /** Reports the chosen value, its index, and the index the popup opened with. */
    public interface ItemBindListener<T> {
        void onItemSelected(T value, int index, int current);
    }
}
