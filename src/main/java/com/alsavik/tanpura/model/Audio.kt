/*
 * Pairs a tempo key in bpm with an audio file name.
 */
package com.alsavik.tanpura.model

class Audio(val bpm: Int, val uri: String)
