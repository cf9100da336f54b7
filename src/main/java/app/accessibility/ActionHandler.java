/*
 * Declares a callback that performs an action on a View with an argument object, plus empty final
 * subclasses of ActionArguments, one per gesture kind, that differ only by type.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.View;

public interface ActionHandler {
    boolean perform(View view, ActionArguments args);

    abstract class ActionArguments {
        /**
         * Package-private and null until setArguments is called; perform implementations read it
         * from the same package.
         */
        Bundle arguments;

        public void setArguments(Bundle args) {
            arguments = args;
        }
    }

    final class KeyAction extends ActionArguments {

    }

    final class HoverAction extends ActionArguments {

    }

    final class LongPressAction extends ActionArguments {

    }

    final class FocusAction extends ActionArguments {

    }

    final class ScrollAction extends ActionArguments {

    }

    final class SwipeAction extends ActionArguments {

    }

    final class TapAction extends ActionArguments {

    }
}
