package callbacks;

/**
 * A presenter with no work of its own: it holds a place where a screen keeps a presenter object
 * but has nothing for it to do.
 */
public class PlaceholderPresenter {
}
