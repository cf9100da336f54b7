/*
 * Binds traveler entries to editable list rows that show name, English name, passport number and
 * sex, with an edit button and a selection checkbox. A checkbox change is written to both the
 * bound item and the entry at the same position in travelList, and then the whole list is passed
 * to the TravelEditListener. The edit button reports the traveler's id.
 */
package travel;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.wellafen.mall.R;
import com.wellafen.mall.base.lvadapter.CommonAdapter;
import com.wellafen.mall.base.lvadapter.ViewHolder;
import com.wellafen.mall.model.bean.response.TravelListResponse;

import java.util.List;

import app.util4.XLog;

public class TravelEditAdapter extends CommonAdapter<TravelListResponse> {

    /**
     * This is the list given to the constructor. Selection flags are written into it, and it is
     * the list reported to the listener.
     */
    List<TravelListResponse> travelList;

    public TravelEditAdapter(Context context, List<TravelListResponse> datas) {
        super(context, R.layout.lv_travel_edit_item, datas);
        this.travelList = datas;
    }

    @Override
    protected void convert(ViewHolder holder, final TravelListResponse item, final int position) {
        XLog.debug(position + "---->" + item.select);
        holder.setText2(R.id.tv_travel_name, item.chineseName);
        holder.setText2(R.id.tv_travel_en_name, item.englishNameIs + "/" + item.theEnglishName);
        holder.setText2(R.id.tv_travel_passport_info, item.passportNo);
        holder.setText2(R.id.tv_travel_sex, item.sex);
        holder.setOnClickListener2(R.id.iv_travel_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not null-checked, so setListener must be called before any row
                // is clicked.
                listener.onEditClick(item.travelId);
            }
        });
        holder.setOnCheckedChangeListener2(R.id.cb_select, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.select = isChecked;
                // The flag is set both on the captured item and on the list entry at this
                // position, so the reported list carries the change even if that entry is a
                // different object.
                travelList.get(position).select = isChecked;
                listener.onSelectionChanged(travelList);
            }
        });

        // A null entry at this position shows as unchecked. Otherwise the checkbox shows the
        // stored select flag, so a redrawn row keeps its selection.
        holder.setChecked2(R.id.cb_select, travelList.get(position) == null ? false : travelList.get(position).select);
    }


    public TravelEditListener listener;

    public void setListener(TravelEditListener listener) {
        this.listener = listener;

    }

    public interface TravelEditListener {

        void onSelectionChanged(List<TravelListResponse> travelList);

        void onEditClick(int travelId);
    }
}
