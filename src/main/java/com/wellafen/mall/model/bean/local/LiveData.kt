package com.wellafen.mall.model.bean.local

//录播直播专区
val LIVE_STATE_PLAYBACK = LiveState("录播直播专区", "playback")

//等待中
val LIVE_STATE_WAITING = LiveState("等待中", "waiting")

//已结束
val LIVE_STATE_END= LiveState("已结束", "end")

//正在直播
val LIVE_STATE_LIVE = LiveState("直播中", "live")
//直播预告
val LIVE_STATE_UNSTART = LiveState("直播预告", "unStart")
