package app.home.holder;

import android.view.View;
import android.widget.ImageView;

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

    /**
     * Empties an image slot and drops its click, so a recycled row shows nothing of an earlier bean.
     */
    protected static void clearSlot(ImageView image) {
        image.setImageDrawable(null);
        image.setOnClickListener(null);
    }
}
