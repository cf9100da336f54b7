package com.wellafen.mall.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lljjcoder.style.citypickerview.widget.wheel.WheelView;
import com.lljjcoder.style.citypickerview.widget.wheel.adapters.AbstractWheelTextAdapter;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;
import com.wellafen.mall.model.bean.response.Province;

import java.util.ArrayList;
import java.util.List;

import app.util4.ProvinceLoader;
import app.wheel.OnWheelChangedListener;

/**
 * 选择省市区弹窗: wheels for province, city, area and street, filled from the area tree that
 * ProvinceLoader keeps under "area_json". Turning a wheel resets the wheels to its right to their
 * first item. Confirm passes the names shown; a level that is turned off passes "".
 */
public class ChooseCityDialog extends BaseDialog {

    private static final String AREA_KEY = "area_json";

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView areaWheel;
    private WheelView streetWheel;

    private List<Province> provinces = new ArrayList<>();
    private int provinceIndex;
    private int cityIndex;
    private int areaIndex;
    private int streetIndex;

    private boolean needRegion = true;
    private boolean needStreet = true;

    private OnConfirmListener onConfirmListener;

    public ChooseCityDialog(Activity activity) {
        super(activity, R.layout.dialog_choose_city, R.style.customerDialog, Gravity.BOTTOM, true);
        ProvinceLoader.loadCachedProvinces(activity, AREA_KEY, new ProvinceLoader.ProvinceCallback() {
            @Override
            public void onSuccess(ArrayList<Province> arr) {
                if (arr != null && !arr.isEmpty()) {
                    setProvinces(arr);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    @Override
    protected void initView(View rootView) {
        provinceWheel = rootView.findViewById(R.id.wv_province);
        cityWheel = rootView.findViewById(R.id.wv_city);
        areaWheel = rootView.findViewById(R.id.wv_area);
        streetWheel = rootView.findViewById(R.id.wv_street);
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                provinceIndex = newValue;
                showCities();
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                cityIndex = newValue;
                showAreas();
            }
        });
        areaWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                areaIndex = newValue;
                showStreets();
            }
        });
        streetWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                streetIndex = newValue;
            }
        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void setProvinces(List<Province> provinces) {
        this.provinces = provinces;
        List<String> names = new ArrayList<>();
        for (Province province : provinces) {
            names.add(province.name);
        }
        provinceIndex = 0;
        provinceWheel.setViewAdapter(new TextAdapter(getContext(), names));
        provinceWheel.setCurrentItem(0);
        showCities();
    }

    private void showCities() {
        List<String> names = new ArrayList<>();
        for (Province.ArrayCity city : cities()) {
            names.add(city.name);
        }
        cityIndex = 0;
        cityWheel.setViewAdapter(new TextAdapter(getContext(), names));
        cityWheel.setCurrentItem(0);
        showAreas();
    }

    private void showAreas() {
        List<String> names = new ArrayList<>();
        for (Province.ArrayRegion area : areas()) {
            names.add(area.name);
        }
        areaIndex = 0;
        areaWheel.setViewAdapter(new TextAdapter(getContext(), names));
        areaWheel.setCurrentItem(0);
        showStreets();
    }

    private void showStreets() {
        streetIndex = 0;
        streetWheel.setViewAdapter(new TextAdapter(getContext(), streets()));
        streetWheel.setCurrentItem(0);
    }

    private List<Province.ArrayCity> cities() {
        if (provinceIndex < provinces.size() && provinces.get(provinceIndex).array != null) {
            return provinces.get(provinceIndex).array;
        }
        return new ArrayList<>();
    }

    private List<Province.ArrayRegion> areas() {
        List<Province.ArrayCity> cities = cities();
        if (cityIndex < cities.size() && cities.get(cityIndex).array != null) {
            return cities.get(cityIndex).array;
        }
        return new ArrayList<>();
    }

    private List<String> streets() {
        List<Province.ArrayRegion> areas = areas();
        if (areaIndex < areas.size() && areas.get(areaIndex).array != null) {
            return areas.get(areaIndex).array;
        }
        return new ArrayList<>();
    }

    /**
     * Passes the chosen names to the listener and closes; nothing happens before the data has
     * loaded.
     */
    private void confirm() {
        if (provinceIndex >= provinces.size()) {
            return;
        }
        String province = provinces.get(provinceIndex).name;
        List<Province.ArrayCity> cities = cities();
        String city = cityIndex < cities.size() ? cities.get(cityIndex).name : "";
        String area = "";
        String street = "";
        if (needRegion) {
            List<Province.ArrayRegion> areas = areas();
            area = areaIndex < areas.size() ? areas.get(areaIndex).name : "";
            if (needStreet) {
                List<String> streets = streets();
                street = streetIndex < streets.size() ? streets.get(streetIndex) : "";
            }
        }
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm(province, city, area, street);
        }
        dismiss();
    }

    /**
     * Whether the area wheel (and with it the street wheel) is shown.
     */
    public void setNeedRegion(boolean needRegion) {
        this.needRegion = needRegion;
        areaWheel.setVisibility(needRegion ? View.VISIBLE : View.GONE);
        streetWheel.setVisibility(needRegion && needStreet ? View.VISIBLE : View.GONE);
    }

    public void setNeedStreet(boolean needStreet) {
        this.needStreet = needStreet;
        streetWheel.setVisibility(needRegion && needStreet ? View.VISIBLE : View.GONE);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm(String province, String city, String area, String street);
    }

    /**
     * Wheel items from a list of names.
     */
    private static class TextAdapter extends AbstractWheelTextAdapter {
        private final List<String> items;

        TextAdapter(Context context, List<String> items) {
            super(context);
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index);
        }
    }
}
