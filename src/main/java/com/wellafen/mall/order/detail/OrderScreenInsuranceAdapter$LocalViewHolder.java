/*
 * Holds one row view for a RecyclerView list; it keeps no fields and only passes the view to its
 * base class.
 */
package com.wellafen.mall.order.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 服务保单 ViewHolder
 */
class OrderScreenInsuranceAdapter$LocalViewHolder extends RecyclerView.ViewHolder {

    protected OrderScreenInsuranceAdapter$LocalViewHolder(View itemView) {
        super(itemView);
    }
}
