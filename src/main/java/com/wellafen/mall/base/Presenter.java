/*
 * Base presenter that holds a view and gets lifecycle calls from BaseActivity through
 * dispatchLifecycle. The view is released in onDestroy, so getView returns null afterwards.
 */
package com.wellafen.mall.base;

import com.wellafen.app.architecture.ActivityProvider;

public abstract class Presenter<T extends ActivityProvider> {

    private T view;

    public Presenter(T view) {
        this.view = view;
    }

    protected void onStart() {

    }

    protected void onResume() {

    }

    protected void onPause() {

    }

    protected void onStop() {

    }

    protected void onDestroy() {
        view = null;
    }

    public T getView() {
        return view;
    }

    /**
     * Matches the lifecycle by name. Null entries and unknown names are skipped, so a misspelled
     * name dispatches nothing.
     */
    public static void dispatchLifecycle(String lifecycle, Presenter[] allPresenters) {
        for (Presenter presenter: allPresenters) {
            if (presenter != null) {
                switch (lifecycle) {
                    case "onStart":
                        presenter.onStart();
                        break;
                    case "onResume":
                        presenter.onResume();
                        break;
                    case "onPause":
                        presenter.onPause();
                        break;
                    case "onStop":
                        presenter.onStop();
                        break;
                    case "onDestroy":
                        presenter.onDestroy();
                        break;
                }
            }
        }
    }

}
