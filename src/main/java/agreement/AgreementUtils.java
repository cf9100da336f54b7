/*
 * Derives and checks the selection state of agreement groups, where each group's flags come from
 * the first entry of its chiId list. syncSelection resets each non-null group's localIsSelected to
 * its default flag, and isAllSelected then reports whether every choosable group is currently
 * selected.
 */
package agreement;

import com.wellafen.app.agreement.data.CommonAgreementChildBean;
import com.wellafen.app.agreement.data.CommonAgreementGroupBean;

import java.util.ArrayList;
import java.util.List;

public class AgreementUtils {

    public static final List<CommonAgreementGroupBean> syncSelection(List<CommonAgreementGroupBean> agreements) {
        // A null or empty input yields a new empty list. Otherwise the same list is returned,
        // changed in place.
        if (agreements == null || agreements.size() == 0) return new ArrayList<CommonAgreementGroupBean>();

        for (int i = 0; i < agreements.size(); i++) {
            CommonAgreementGroupBean item = agreements.get(i);
            if (item == null) continue;

            item.localIsSelected = isDefaultSelected(item);
        }

        return agreements;
    }

    public static final boolean isAllSelected(List<CommonAgreementGroupBean> agreements) {
        if (agreements != null && agreements.size() != 0) {
            for (int i = 0; i < agreements.size(); i++) {
                CommonAgreementGroupBean item = agreements.get(i);
                if (item != null && isChoosable(item)) {
                    if (!item.localIsSelected) {
                        return false;
                    }
                }
            }
        }
        // A null or empty list, or a list with no choosable groups, counts as all selected.
        return true;
    }

    public static final boolean isDefaultSelected(CommonAgreementGroupBean item) {
        // Only the first child is consulted, so a group with no children is never
        // default-selected.
        if (item.chiId == null || item.chiId.size() == 0) return false;
        CommonAgreementChildBean child = item.chiId.get(0);
        // isDefault must equal exactly 1. Any other value, or a null first child, means not
        // selected.
        return child != null && child.isDefault == 1;
    }

    public static final boolean isChoosable(CommonAgreementGroupBean item) {
        if (item.chiId == null || item.chiId.size() == 0) return false;
        CommonAgreementChildBean child = item.chiId.get(0);
        return child != null && child.isChoose == 1;
    }
}
