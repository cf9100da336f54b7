/*
 * Runnable that passes LoopView's current selected item to its onItemSelectedListener, which must
 * be set before this runs.
 */
package com.wellafen.app.weight.loopview;

final class SelectionNotifier implements Runnable{

    final LoopView loopView;

    SelectionNotifier(LoopView loopview) {
        loopView = loopview;
    }
    
    @Override
    public final void run() {
        
        loopView.onItemSelectedListener.onItemSelected(loopView.getSelectedItem());
    }
}
