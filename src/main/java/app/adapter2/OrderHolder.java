/*
 * Abstract RecyclerView view holder base that only passes its item view to the superclass.
 */
package app.adapter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OrderHolder extends RecyclerView.ViewHolder {

    protected OrderHolder(View itemView) {
        super(itemView);
    }
}
