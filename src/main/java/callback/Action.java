package callback;

/**
 * A piece of work to run later, for example once the user has logged in.
 */
public interface Action {
    void run();
}
