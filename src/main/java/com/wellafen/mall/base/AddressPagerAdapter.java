/*
 * Drives a ViewPager of cascading address lists (province, city, area, street), where each page is
 * a RecyclerView built from one entry of itemLists. Picking an entry on page N overwrites title N
 * with the chosen name, drops all deeper pages if the pick changed, and fills the next level from
 * the province tree. Non-empty results open page N+1. An empty result ends the choice and passes
 * the collected names and codes to the listener. titles, codes and itemLists grow and shrink
 * together, so index N in each describes page N.
 */
package com.wellafen.mall.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.Item;
import com.wellafen.mall.model.bean.response.Province;

import java.util.ArrayList;

/**
 * 地址选择viewpager适配器，根据传入的数据动态加载viewpager
 */
public class AddressPagerAdapter extends PagerAdapter {

    /**
     * Receives the final selection; when null, a finished selection is dropped silently.
     */
    private OnAddressChooseListener listener;
    private Context context;
    private ArrayList<String> titles; //标题
    private ArrayList<String> codes;
    /**
     * One item list per page, kept parallel to titles and codes.
     */
    private ArrayList<ArrayList<Item>> itemLists; // 保存数据列表
    /**
     * Full province tree; the selected* indices below index into it level by level.
     */
    private ArrayList<Province> provinces; //用于保存所有数据
    private ViewPager viewPager;
    // 用于记录当前选中的集合
    private int selectedProvince, selectedCity, selectedArea;

    /**
     * These flags decide whether the next level is loaded after a city, area or street-level pick;
     * when one is off, that pick finishes the selection.
     */
    private boolean showRegions;
    private boolean showCities;
    private boolean showStreets;

    /**
     * All selections start at -1, meaning nothing chosen yet, so any first pick counts as a
     * change. A null viewPager is rejected with IllegalArgumentException.
     */
    public AddressPagerAdapter(Context context, ViewPager viewPager) {
        super();
        this.selectedProvince = -1;
        this.selectedCity = -1;
        this.selectedArea = -1;
        this.showRegions = true;
        this.showStreets = true;
        this.showCities = true;
        this.context = context;
        this.titles = new ArrayList<>();
        this.codes = new ArrayList<>();
        this.itemLists = new ArrayList<>();
        this.viewPager = viewPager;

        if (viewPager == null) {
            throw new IllegalArgumentException("viewPager is null , please check");
        }
    }

    /**
     * 有下一级数据时显示下一页，否则回调选择结果
     */
    private void onItemsLoaded(boolean addItem, final ArrayList<Item> items, int position) {
        // Non-empty items mean a deeper level exists. addItem is false when the same entry was
        // picked again, so the existing next page is reused and the pager only moves to it.
        if (!items.isEmpty()) {
            if (addItem) {
                titles.add("请选择");
                codes.add("0");
                itemLists.add(items);
                notifyDataSetChanged();
            }
            viewPager.setCurrentItem(position);
        } else {
            // The refresh runs before the callback so the pager shows the updated title of the
            // final page.
            notifyDataSetChanged();
            if (listener != null) {
                String province = "", city = "", area = "", street = "";
                String provinceCode = "";
                String cityCode = "";
                String areaCode = "";
                String streetCode = "";
                // Names and codes are taken from the pages by position, and missing levels stay
                // "". For example, with three titles the street and streetCode stay "", and when
                // streets were loaded the streetCode is "-1".
                for (int i = 0; i < titles.size(); i++) {
                    String s = titles.get(i);
                    String c = codes.get(i);

                    switch (i) {
                        case 0:
                            province = s;
                            provinceCode = c;
                            break;
                        case 1:
                            city = s;
                            cityCode = c;
                            break;
                        case 2:
                            area = s;
                            areaCode = c;
                            break;
                        case 3:
                            street = s;
                            streetCode = c;
                            break;
                    }
                }
                listener.onChoose(province, city, area, street,
                        provinceCode, cityCode, areaCode, streetCode);
            }
        }
    }

    /**
     * 更新当前页的标题和编码
     */
    private void updateItem(int position, String item, String code) {
        // Remove-then-add at the same index replaces the entry in place, keeping titles and codes
        // aligned.
        titles.remove(position);
        titles.add(position, item);

        codes.remove(position);
        codes.add(position, code);
    }

    /**
     * 清除当前选中省市区的更深层的数据项
     */
    private void trimLevels(int pos) {
        // Clears every page from pos onward in all three lists. When pos is already past the end,
        // nothing changes.
        if (titles.size() > pos) {
            titles.subList(pos, titles.size()).clear();
            codes.subList(pos, codes.size()).clear();
            itemLists.subList(pos, itemLists.size()).clear();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The tag is the position the page was created for. Pages after the current item return
        // POSITION_NONE, so after notifyDataSetChanged the pager rebuilds them from the trimmed
        // lists. For example, with current item 1, a page tagged 2 is rebuilt and pages tagged 0
        // or 1 are kept. Page 0 is never rebuilt.
        int tag = (int) ((View) object).getTag();
        if (tag != 0 && tag > viewPager.getCurrentItem()) {
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * 创建每一页的地址列表
     */
    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.vp_item_address, null);
        // Stored so getItemPosition can tell which level this view belongs to.
        view.setTag(position);
        RecyclerView rv = view.findViewById(R.id.rv_address);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);

        //为每个item设置recyclerview的数据
        AddressAdapter adapter = new AddressAdapter(context, itemLists.get(position));
        rv.setAdapter(adapter);
        adapter.setOnCityChooseListener(new AddressAdapter.OnCityChooseListener() {
            @Override
            public void onCityChosen(String cityName, String cityCode, int cityId) {
                // The page title becomes the picked name even when the pick repeats the earlier
                // one.
                updateItem(position, cityName, cityCode); //修改视图
                ArrayList<Item> items = new ArrayList<>(); // 首先先保存数据，在统一处理
                boolean add = false; //标记是否有新的数据添加待显示
                // position is the level. cityId is used as an index into the list of the level
                // below the current selection, so it must match the order of the items shown on
                // this page.
                switch (position) {
                    case 0: //省级别
                        // A changed province invalidates the city and area choices, so they reset
                        // to -1 and deeper pages are cleared.
                        if (cityId != selectedProvince) {
                            trimLevels(position + 1); //清空深层数据
                            selectedCity = selectedArea = -1;
                            add = true;
                        }
                        selectedProvince = cityId;
                        if (showCities) {
                            for (Province.ArrayCity city : provinces.get(selectedProvince).array) {
                                items.add(new Item(city.name, city.code));
                            }
                        }
                        break;
                    case 1: //市级别
                        // Same rule one level down: a new city clears the area and later pages but
                        // keeps the province.
                        if (cityId != selectedCity) {
                            trimLevels(position + 1); //清空深层数据
                            selectedArea = -1;
                            add = true;
                        }
                        selectedCity = cityId;
                        if (showRegions) {
                            for (Province.ArrayRegion area : provinces.get(selectedProvince).array.get(selectedCity).array) {
                                items.add(new Item(area.name, area.code));
                            }
                        }
                        break;
                    case 2: //区级别
                        if (cityId != selectedArea) {
                            trimLevels(position + 1);// 清空深层数据
                            add = true;
                        }
                        selectedArea = cityId;
                        if (showStreets) {
                            // Streets may be absent or empty. In that case items stay empty, and
                            // the pick finishes the selection.
                            if (provinces.get(selectedProvince).array.get(selectedCity).array.get(selectedArea).array != null
                                    && !provinces.get(selectedProvince).array.get(selectedCity).array.get(selectedArea).array.isEmpty()) {
                                for (String street : provinces.get(selectedProvince).array
                                        .get(selectedCity)
                                        .array
                                        .get(selectedArea)
                                        .array) {
                                    // Streets carry only a name, so each gets the code "-1".
                                    items.add(new Item(street, "-1"));
                                }
                            }
                        }
                        break;
                }
                // Hands the next level, if any, to onItemsLoaded, which either opens page position
                // + 1 or reports the final choice.
                onItemsLoaded(add, items, position + 1); //统一处理数据
            }

        });

        container.addView(view); //item视图添加
        return view;

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Builds the first page from the province names and codes in tree order, so a pick on page 0
     * indexes straight into provinces. A null argument leaves the adapter unchanged. Each call
     * appends another page holding "请选择" and code "0".
     */
    public void setProvinces(ArrayList<Province> provinces) {
        if (provinces == null) return;

        this.provinces = provinces;
        ArrayList<Item> list = new ArrayList<>();
        for (Province province : provinces) {
            list.add(new Item(province.name, province.code));
        }
        itemLists.add(list); // 将一级数据添加到itemLists
        titles.add("请选择");
        codes.add("0");
        notifyDataSetChanged();
    }

    public void setShowCities(boolean showCities) {
        this.showCities = showCities;
    }

    public void setShowRegions(boolean showRegions) {
        this.showRegions = showRegions;
    }

    public void setShowStreets(boolean showStreets) {
        this.showStreets = showStreets;
    }

    public void setOnChooseListener(OnAddressChooseListener listener) {
        this.listener = listener;
    }

    public interface OnAddressChooseListener {
        void onChoose(String provinceName, String cityName, String areaName,
                      String streetName, String provinceCode, String cityCode,
                      String areaCode, String streetCode);
    }

}
