package callback;

/** The two ways out of a promotion popup: its action (with the chosen option) or closing it. */
public interface PopupListener {
    void doNext(int type);

    void close();
}
