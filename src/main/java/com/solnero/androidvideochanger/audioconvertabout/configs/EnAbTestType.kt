/*
 * Names the A/B test variants and maps a stored variant string to one of them.
 */
package com.solnero.androidvideochanger.audioconvertabout.configs

enum class EnAbTestType {
    A,
    B,
    C,
    UnKnown;

    companion object {
        /**
         * Matching is case-sensitive against the enum names. Null, empty or unmatched text such as
         * "a" falls back to A, and only the exact text "UnKnown" yields UnKnown.
         */
        fun getFormat(format: String?): EnAbTestType {
            return if (format.isNullOrEmpty()) {
                A
            } else when (format) {
                A.name -> {
                    A
                }
                B.name -> {
                    B
                }
                C.name -> {
                    C
                }
                UnKnown.name -> {
                    UnKnown
                }
                else -> {
                    A
                }
            }
        }
    }
}
