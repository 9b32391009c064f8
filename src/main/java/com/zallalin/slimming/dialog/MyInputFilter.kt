/*
 * Restricts an EditText to a decimal number with at most one decimal digit and an integer part no
 * larger than 9999. Each edit is checked against the text it would produce. A rejected edit
 * returns dc, the span being replaced, so the field keeps its old content; an accepted edit
 * returns source unchanged.
 */
package com.zallalin.slimming.dialog

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.util.Log

class MyInputFilter : InputFilter{

    companion object {
        const val POINT_LENGTH = 1
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence {
        Log.d(
            "MyInputFilter",
            "[source:$source][start:$start][end:$end][dest:$dest][dstart:$dstart][dend:$dend]"
        )
        val pre =  dest.subSequence(0, dstart)
        val bac = dest.subSequence(dend, dest.length)
        // left is the prospective text. For example, dest "12" with source "3" at dstart = dend =
        // 2 gives "123".
        val left = pre.toString() + source + bac
        val dc = dest.subSequence(dstart, dend)
        //第一位是"."，
        if (left.indexOf(".") == 0) return dc
        //第一位是0时，后面必须跟小数点
        if (left.startsWith("0") && !left.startsWith("0.") && "0" != left) { // 以0开头，但不是以0.开头,并且不是单独的0
            return dc
        }
        //限制小数位数
        val index = left.indexOf(".")
        // For example, "1.5" has index 1, so 1 + 1 + 2 = 4 > 3 and it is allowed. "1.55" has
        // length 4 and is rejected, which limits input to one decimal digit.
        if (index >= 0 && (1 + index + 2) <= left.length) { // 已经存在小数点
            return dc
        }
        if (!TextUtils.isEmpty(left) && !left.contains(".")) { //普通整数的限制
            // The integer part is capped at 9999, so "10000" is rejected, as is a number too long
            // for an Int.
            if ((left.toIntOrNull() ?: Int.MAX_VALUE) > 9999) {
                return dc
            }
        }
        //如果是".",只能输入一次
        return if (!TextUtils.isEmpty(dest) && dest.contains(".") && TextUtils.equals(
                source,
                "."
            )
        ) {
            // A second "." is refused whenever the existing text already has one.
            dc
        } else source
    }
}
