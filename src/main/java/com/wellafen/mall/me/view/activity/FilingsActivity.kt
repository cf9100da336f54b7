/*
 * Shows a static license-information screen whose only action is a tap on one text view, which
 * opens the filing website inside CustomWebViewActivity.
 */
package com.wellafen.mall.me.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.binding.FilingsBinding
import com.wellafen.mall.base.BaseActivity

/**
 * 证照信息
 */
class FilingsActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            // Uses the caller's Activity as the context, so the new screen joins that activity's
            // task and back stack.
            activity.startActivity(Intent(activity, FilingsActivity::class.java))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val bind: FilingsBinding = FilingsBinding.inflate(LayoutInflater.from(this))
        setContentView(bind.root)
        baseLayout.setTitle("证照信息")
        bind.tvFilings.setOnClickListener { view: View? -> openBeianSite() }
    }

    /**
     * Nothing is loaded here; initView already builds the whole screen.
     */
    override fun setData() {}

    /**
     * 跳转备案网页
     */
    private fun openBeianSite() {
        CustomWebViewActivity.start(mBaseContext, "https://beian.miit.gov.cn", null)
    }
}
