package com.alsavik.tanpura.model

import c.e.c.c0.SerializedName

/**
 * Each constant is read and written in JSON under its own name.
 */
enum class TanpuraStyle {
    @SerializedName("MIRAJ")
    MIRAJ,

    @SerializedName("TANJORE")
    TANJORE
}
