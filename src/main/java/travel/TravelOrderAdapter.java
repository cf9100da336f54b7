/*
 * Binds traveler entries to read-only order rows, showing only the Chinese name, the combined
 * English name and the phone number. The list passed in is also kept in travelList.
 */
package travel;

import android.content.Context;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.TravelListResponse;

import java.util.List;

import ui.adapter.CommonViewHolder;
import ui.adapter.CommonAdapter;

public class TravelOrderAdapter extends CommonAdapter<TravelListResponse> {

    List<TravelListResponse> travelList;

    public TravelOrderAdapter(Context context, List<TravelListResponse> datas) {
        super(context, R.layout.item_travel_order, datas);
        this.travelList = datas;
    }

    @Override
    protected void convert(CommonViewHolder holder, final TravelListResponse item, final int position) {

        holder.setText(R.id.tv_travel_name, item.chineseName);
        // The two English name parts are joined with a slash, and a null part prints as "null"
        // through string concatenation.
        holder.setText(R.id.tv_travel_en_name, item.englishNameIs + "/" + item.theEnglishName);
        holder.setText(R.id.tv_travel_phone, item.phone);

    }
}
