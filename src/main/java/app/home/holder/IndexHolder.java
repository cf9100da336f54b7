package app.home.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.model.bean.response.IndexResponseNew;

/**
 * Base for home list rows. Each subclass renders one NormalBean in bind.
 */
public abstract class IndexHolder extends RecyclerView.ViewHolder {

    public IndexHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(IndexResponseNew.NormalBean bean);
}
