package app.adapter2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract base shared by order view holders; declares no members itself.
 */
public abstract class OrderHolder extends RecyclerView.ViewHolder {

    protected OrderHolder() {
        super(null);
    }
}
