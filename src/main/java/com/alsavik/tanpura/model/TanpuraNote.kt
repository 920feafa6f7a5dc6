/*
 * Lists every note the tanpura can be tuned to: 36 MA constants followed by 36 PA constants, each
 * group running from C2 to B4 by semitone name, using sharps only. Gson reads and writes each
 * constant under a string equal to its name. Only part of each group has audio in AudioFilter.
 */
package com.alsavik.tanpura.model

import com.google.gson.annotations.SerializedName

enum class TanpuraNote {
    @SerializedName("MA_C2") MA_C2,
    @SerializedName("MA_C_SHARP2") MA_C_SHARP2,
    @SerializedName("MA_D2") MA_D2,
    @SerializedName("MA_D_SHARP2") MA_D_SHARP2,
    @SerializedName("MA_E2") MA_E2,
    @SerializedName("MA_F2") MA_F2,
    @SerializedName("MA_F_SHARP2") MA_F_SHARP2,
    @SerializedName("MA_G2") MA_G2,
    @SerializedName("MA_G_SHARP2") MA_G_SHARP2,
    @SerializedName("MA_A2") MA_A2,
    @SerializedName("MA_A_SHARP2") MA_A_SHARP2,
    @SerializedName("MA_B2") MA_B2,
    @SerializedName("MA_C3") MA_C3,
    @SerializedName("MA_C_SHARP3") MA_C_SHARP3,
    @SerializedName("MA_D3") MA_D3,
    @SerializedName("MA_D_SHARP3") MA_D_SHARP3,
    @SerializedName("MA_E3") MA_E3,
    @SerializedName("MA_F3") MA_F3,
    @SerializedName("MA_F_SHARP3") MA_F_SHARP3,
    @SerializedName("MA_G3") MA_G3,
    @SerializedName("MA_G_SHARP3") MA_G_SHARP3,
    @SerializedName("MA_A3") MA_A3,
    @SerializedName("MA_A_SHARP3") MA_A_SHARP3,
    @SerializedName("MA_B3") MA_B3,
    @SerializedName("MA_C4") MA_C4,
    @SerializedName("MA_C_SHARP4") MA_C_SHARP4,
    @SerializedName("MA_D4") MA_D4,
    @SerializedName("MA_D_SHARP4") MA_D_SHARP4,
    @SerializedName("MA_E4") MA_E4,
    @SerializedName("MA_F4") MA_F4,
    @SerializedName("MA_F_SHARP4") MA_F_SHARP4,
    @SerializedName("MA_G4") MA_G4,
    @SerializedName("MA_G_SHARP4") MA_G_SHARP4,
    @SerializedName("MA_A4") MA_A4,
    @SerializedName("MA_A_SHARP4") MA_A_SHARP4,
    @SerializedName("MA_B4") MA_B4,

    /**
     * AudioFilter maps only A2 through E4 of each group. PA_C2 through PA_G_SHARP2, PA_F4 through
     * PA_B4 and the matching MA ranges have no audio entry, and getAudio throws for them.
     */
    @SerializedName("PA_C2") PA_C2,
    @SerializedName("PA_C_SHARP2") PA_C_SHARP2,
    @SerializedName("PA_D2") PA_D2,
    @SerializedName("PA_D_SHARP2") PA_D_SHARP2,
    @SerializedName("PA_E2") PA_E2,
    @SerializedName("PA_F2") PA_F2,
    @SerializedName("PA_F_SHARP2") PA_F_SHARP2,
    @SerializedName("PA_G2") PA_G2,
    @SerializedName("PA_G_SHARP2") PA_G_SHARP2,
    @SerializedName("PA_A2") PA_A2,
    @SerializedName("PA_A_SHARP2") PA_A_SHARP2,
    @SerializedName("PA_B2") PA_B2,
    @SerializedName("PA_C3") PA_C3,
    @SerializedName("PA_C_SHARP3") PA_C_SHARP3,
    @SerializedName("PA_D3") PA_D3,
    @SerializedName("PA_D_SHARP3") PA_D_SHARP3,
    @SerializedName("PA_E3") PA_E3,
    @SerializedName("PA_F3") PA_F3,
    @SerializedName("PA_F_SHARP3") PA_F_SHARP3,
    @SerializedName("PA_G3") PA_G3,
    @SerializedName("PA_G_SHARP3") PA_G_SHARP3,
    @SerializedName("PA_A3") PA_A3,
    @SerializedName("PA_A_SHARP3") PA_A_SHARP3,
    @SerializedName("PA_B3") PA_B3,
    @SerializedName("PA_C4") PA_C4,
    @SerializedName("PA_C_SHARP4") PA_C_SHARP4,
    @SerializedName("PA_D4") PA_D4,
    @SerializedName("PA_D_SHARP4") PA_D_SHARP4,
    @SerializedName("PA_E4") PA_E4,
    @SerializedName("PA_F4") PA_F4,
    @SerializedName("PA_F_SHARP4") PA_F_SHARP4,
    @SerializedName("PA_G4") PA_G4,
    @SerializedName("PA_G_SHARP4") PA_G_SHARP4,
    @SerializedName("PA_A4") PA_A4,
    @SerializedName("PA_A_SHARP4") PA_A_SHARP4,
    @SerializedName("PA_B4") PA_B4;


    /**
     * Returns the declared name, the same string Enum's default toString gives and the same one
     * the annotations use, so printed and serialized forms match.
     */
    override fun toString(): String {
        return this.name
    }
}
