/*
 * Abstract base for a cell holding a tab strip, a nested list and an image. It only looks up those
 * three views from the item view and declares no binding of its own.
 */
package app.home.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.wellafen.mall.R;

/**
 * 图文横滚 x
 */
public abstract class TabHolder extends IndexHolder {
    RecyclerView recyclerView;
    TabLayout tabLayout;
    ImageView image;

    public TabHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.holder_recyclerview);
        tabLayout = itemView.findViewById(R.id.holder_tab_layout);
        image = itemView.findViewById(R.id.holder_image);
    }

}
