/*
 * Turns a home-page response into a flat list of display items. parseBeans walks the response
 * modules in order and first drops decorations outside their time window. By type code it then
 * keeps a module, splits it into one item per decoration or per row of three, merges repeats into
 * the first occurrence, or attaches child categories by sort key. Codes with no case are dropped.
 * setIndexData stores the result, and updateCategoryIndexes copies it into the list the adapter
 * reads and records where CDT00023 and CDT00033 sit.
 */
package app.home;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.wellafen.mall.model.bean.response.IndexResponseNew;
import com.wellafen.mall.widget.Banner;

import java.util.ArrayList;
import java.util.List;

import app.util4.DateUtil;
import app.util4.EventUtils;

public class IndexDataParser {
    private IndexResponseNew.NormalBean removableTail;//与列表末尾为同一对象时，在 CDT00019/CDT00008 展开前移除
    private List<IndexResponseNew.NormalBean> sourceBeans = new ArrayList<>();//原始
    private List<IndexResponseNew.NormalBean> sortedBeans = new ArrayList<>();//排好序
    private int firstCategoryIndex = -1;//CDT00023 的位置
    private boolean dirty = false;
    private int secondCategoryIndex = -1;//CDT00033 的位置

    public int getFirstCategoryIndex() {
        return firstCategoryIndex;
    }

    public List<IndexResponseNew.NormalBean> getSortedBeans() {
        // This is the same list object across reloads, because updateCategoryIndexes refills it in
        // place.
        return sortedBeans;
    }


    public List<IndexResponseNew.NormalBean> parseBeans(IndexResponseNew irn) {
        PerfLog.log("首页优化", "开始解析index数据");
        List<IndexResponseNew.NormalBean> list = new ArrayList<>();
        // Null or empty input returns an empty list without posting the default colour event.
        if (irn == null || irn.normal == null || irn.normal.size() == 0) {
            PerfLog.log("首页优化", "结束IndexData解析数据");
            return list;
        }
        try {
            IndexResponseNew.NormalBean topGroup = null;//合并后的 CDT00021 模块
            List<IndexResponseNew.NormalBean.DecorationsBean> pendingNavCategorys =
                    new ArrayList<>();//等待合并到 CDT00043 的 CDT00045 坑位
            IndexResponseNew.NormalBean categoryGroup = null;//合并后的 CDT00043 模块
            // Cleared when any CDT00033 module is seen, and checked once after the loop.
            boolean needDefaultColor = true;
            for (IndexResponseNew.NormalBean bean : irn.normal) {
                //过滤掉时间不符合条件的坑位
                List<IndexResponseNew.NormalBean.DecorationsBean> validList = new ArrayList<>();
                boolean hasTimeDecoration = false;
                // A decoration counts as timed only when both its begin and end times are
                // non-empty. Untimed decorations are always kept.
                if (bean.decorations != null && !bean.decorations.isEmpty()) {
                    for (IndexResponseNew.NormalBean.DecorationsBean dcbean : bean.decorations) {
                        if (!TextUtils.isEmpty(dcbean.beginTime) && !TextUtils.isEmpty(dcbean.endTime)) {
                            hasTimeDecoration = true;
                            if (DateUtil.isNowInRange(dcbean.beginTime, dcbean.endTime)) {
                                validList.add(dcbean);
                            }
                        } else {
                            validList.add(dcbean);
                        }
                    }
                }
                // Modules with no timed decoration keep their decoration list untouched. A module
                // is dropped entirely when all its timed decorations are out of range and it has
                // no untimed ones: for example, two timed decorations that have both expired leave
                // validList empty and skip the module.
                if (hasTimeDecoration) {
                    if (validList.isEmpty()) {
                        continue;
                    } else {
                        // Replaces the list on the response bean itself, so the input object is
                        // modified.
                        bean.decorations = validList;
                    }
                }
                switch (bean.typeValue) {
                    case "CDT00001":
                    case "CDT00005":
                    case "CDT00006":
                    case "CDT00017":
                    case "CDT00018":
                    case "CDT00020":
                    case "CDT00022":
                    case "CDT00023":
                        // These codes pass through as one item each.
                        list.add(bean);
                        break;
                    case "CDT00002": //每个坑位展开为单独一项
                        // Each expanded item holds one decoration in decorationsBean and copies
                        // only the type and model code.
                        for (IndexResponseNew.NormalBean.DecorationsBean dcbean : bean.decorations) {
                            IndexResponseNew.NormalBean item = new IndexResponseNew.NormalBean();
                            item.typeValue = bean.typeValue;
                            item.modelCode = bean.modelCode;
                            item.decorationsBean = dcbean;
                            list.add(item);
                        }
                        break;
                    case "CDT00003": { //每个坑位展开为单独一项，第一项权重为3，其余为1
                        int weight = 3;
                        // Three decorations yield weights 3, 1 and 1, which the adapter turns into
                        // view types 303, 301 and 301.
                        for (IndexResponseNew.NormalBean.DecorationsBean dcbean : bean.decorations) {
                            IndexResponseNew.NormalBean item = new IndexResponseNew.NormalBean();
                            item.typeValue = bean.typeValue;
                            item.modelCode = bean.modelCode;
                            item.decorationsBean = dcbean;
                            item.weight = weight;
                            list.add(item);
                            weight = 1;
                        }
                        break;
                    }
                    case "CDT00004": { //每3个坑位拆成一组，剩余1或2个也单独成组
                        List<IndexResponseNew.NormalBean.DecorationsBean> group = new ArrayList<>();
                        // Seven decorations give rows of 3, 3 and 1. After the loop the leftover
                        // group always holds fewer than three, and an empty leftover adds nothing.
                        // Rows do not copy modelCode.
                        for (int j = 0; j < bean.decorations.size(); j++) {
                            group.add(bean.decorations.get(j));
                            if (group.size() >= 3) {
                                IndexResponseNew.NormalBean row = new IndexResponseNew.NormalBean();
                                row.typeValue = "CDT00004";
                                row.decorations = group;
                                list.add(row);
                                group = new ArrayList<>();
                            }
                        }
                        if (group.size() == 1 || group.size() == 2) {
                            IndexResponseNew.NormalBean row = new IndexResponseNew.NormalBean();
                            row.typeValue = "CDT00004";
                            row.decorations = group;
                            list.add(row);
                        }
                        break;
                    }
                    case "CDT00021": //多个 CDT00021 合并到第一个模块中
                        // The first CDT00021 keeps its list position. Later ones append their
                        // decorations to it and add no item, so the first bean's list grows.
                        if (topGroup == null) {
                            topGroup = bean;
                            list.add(topGroup);
                        } else {
                            topGroup.decorations.addAll(bean.decorations);
                        }
                        break;
                    case "CDT00033":
                        needDefaultColor = false;//此时不发送默认颜色
                        list.add(bean);
                        break;
                    case "CDT00034":
                        list.add(bean);
                        break;
                    case "CDT00035": //本地秒杀组件
                        // The seckill module is skipped when it has no decorations or its first
                        // decoration has no local seckill goods. continue moves on to the next
                        // module.
                        if (bean.decorations == null || bean.decorations.isEmpty()) {
                            continue;
                        }
                        if (bean.decorations.get(0) == null
                                || bean.decorations.get(0).localSeckillGoods == null
                                || bean.decorations.get(0).localSeckillGoods.isEmpty()) {
                            continue;
                        }
                        list.add(bean);
                        break;
                    case "CDT00019":
                    case "CDT00008": {
                        int size = list.size();
                        if (size > 0) {
                            IndexResponseNew.NormalBean last = list.get(size - 1);
                            // Compared by identity: the tail is dropped only if it is the exact
                            // object held in removableTail. The removal happens before this
                            // module's decorations are expanded into one item each.
                            if (removableTail != null && removableTail == last) {
                                list.remove(size - 1);
                            }
                        }
                        for (IndexResponseNew.NormalBean.DecorationsBean dcbean : bean.decorations) {
                            IndexResponseNew.NormalBean item = new IndexResponseNew.NormalBean();
                            item.typeValue = bean.typeValue;
                            item.modelCode = bean.modelCode;
                            item.decorationsBean = dcbean;
                            list.add(item);
                        }
                        break;
                    }
                    case "CDT00046":
                        // Modules with no decorations or fewer than three are skipped.
                        if (bean.decorations == null || bean.decorations.size() < 3) {
                            continue;
                        }
                        list.add(bean);
                        break;
                    case "CDT00043": //合并之前收到的 CDT00045 坑位
                        // Only the first CDT00043 is added. Later ones append their decorations to
                        // it.
                        if (categoryGroup == null) {
                            categoryGroup = bean;
                            // CDT00045 decorations that arrived before any CDT00043 are attached
                            // now. They are matched only against the first CDT00043's own
                            // decorations.
                            if (!pendingNavCategorys.isEmpty()) {
                                for (IndexResponseNew.NormalBean.DecorationsBean nav : pendingNavCategorys) {
                                    for (IndexResponseNew.NormalBean.DecorationsBean cate : categoryGroup.decorations) {
                                        // A child with an empty sort is never attached. One whose
                                        // sort matches several categories is added under each of
                                        // them.
                                        if (!TextUtils.isEmpty(nav.sort) && nav.sort.equals(cate.sort)) {
                                            if (cate.childCategorys == null) {
                                                cate.childCategorys = new ArrayList<>();
                                            }
                                            cate.childCategorys.add(nav);
                                        }
                                    }
                                }
                            }
                            list.add(categoryGroup);
                        } else {
                            categoryGroup.decorations.addAll(bean.decorations);
                        }
                        break;
                    case "CDT00045": //按 sort 挂到 CDT00043 对应坑位下
                        // CDT00045 never becomes a list item itself. It only feeds child
                        // categories, and its decorations are buffered until a CDT00043 exists.
                        if (categoryGroup == null) {
                            pendingNavCategorys.addAll(bean.decorations);
                        } else {
                            for (IndexResponseNew.NormalBean.DecorationsBean nav : bean.decorations) {
                                for (IndexResponseNew.NormalBean.DecorationsBean cate : categoryGroup.decorations) {
                                    if (!TextUtils.isEmpty(nav.sort) && nav.sort.equals(cate.sort)) {
                                        if (cate.childCategorys == null) {
                                            cate.childCategorys = new ArrayList<>();
                                        }
                                        cate.childCategorys.add(nav);
                                    }
                                }
                            }
                        }
                }
            }
            // Posts a ColorEvent with a fixed colour through EventUtils when no CDT00033 module
            // reached the switch.
            if (needDefaultColor){
                EventUtils.post(new Banner.ColorEvent(Color.parseColor("#D09E54")));
            }
        } catch (Exception e) {
            Log.e("MainIndexParser", "首页数据解析出错");
            e.printStackTrace();
        }

        PerfLog.log("首页优化", "结束IndexData解析数据");
        return list;
    }

    public void updateCategoryIndexes() {
        List<IndexResponseNew.NormalBean> tempList = new ArrayList<>();
        tempList.addAll(sourceBeans);
        firstCategoryIndex = -1;
        // No sorting happens here: items are copied in parse order. Both indexes end at the last
        // match. secondCategoryIndex is not reset first, so it keeps its previous value when no
        // CDT00033 is present.
        for (int i = 0; i < tempList.size(); i++) {
            IndexResponseNew.NormalBean bean = tempList.get(i);
            if (bean.typeValue != null && "CDT00023".equals(bean.typeValue))
                firstCategoryIndex = i;
            if ("CDT00033".equals((bean.typeValue))) {
                secondCategoryIndex = i;
            }
        }

        // Refilling in place keeps the list object the adapter holds.
        sortedBeans.clear();
        sortedBeans.addAll(tempList);
    }

    public void setIndexData(IndexResponseNew irn) {
        // Order matters: parse first, then replace the source list, then recompute the indexes and
        // the list the adapter reads.
        List<IndexResponseNew.NormalBean> list = parseBeans(irn);
        sourceBeans.clear();
        sourceBeans.addAll(list);
        updateCategoryIndexes();
    }
}
