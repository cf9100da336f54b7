/*
 * Pairs a display name with a code; Serializable, so it fits Intent extras.
 */
package com.wellafen.mall.model.bean.local

import java.io.Serializable

data class LiveState(val name: String, val code: String = "") : Serializable
