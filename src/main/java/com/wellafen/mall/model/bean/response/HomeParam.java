/*
 * Holds three string parameters and gives them value equality. Two instances are equal and hash
 * alike when each pair of strings matches, with two nulls counting as a match.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class HomeParam extends BaseBean<HomeParam> {

    public String changeFactor;

    public String indexParams;

    public String marketOpen;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain HomeParam, which keeps equals symmetric.
        if (getClass() != obj.getClass())
            return false;
        HomeParam other = (HomeParam) obj;
        if (changeFactor == null) {
            if (other.changeFactor != null)
                return false;
        } else if (!changeFactor.equals(other.changeFactor))
            return false;
        if (indexParams == null) {
            if (other.indexParams != null)
                return false;
        } else if (!indexParams.equals(other.indexParams))
            return false;
        if (marketOpen == null) {
            if (other.marketOpen != null)
                return false;
        } else if (!marketOpen.equals(other.marketOpen))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The 31-multiplier hash covers the same three fields that equals compares, so equal
        // objects get equal hashes; a null field adds 0. For example, all three null gives 31 * 31
        // * 31 = 29791.
        int result = 1;
        result = 31 * result + (changeFactor == null ? 0 : changeFactor.hashCode());
        result = 31 * result + (indexParams == null ? 0 : indexParams.hashCode());
        result = 31 * result + (marketOpen == null ? 0 : marketOpen.hashCode());
        return result;
    }
}
