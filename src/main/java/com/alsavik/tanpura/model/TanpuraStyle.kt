/*
 * Two tanpura styles, serialized by Gson under their own names.
 */
package com.alsavik.tanpura.model

import com.google.gson.annotations.SerializedName

enum class TanpuraStyle {
    @SerializedName("MIRAJ")
    MIRAJ,

    @SerializedName("TANJORE")
    TANJORE
}
