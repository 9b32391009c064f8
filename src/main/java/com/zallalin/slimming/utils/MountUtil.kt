/*
 * Extension helpers launch activities through IntentBuilder, load images with Glide, and format
 * prices as styled text or fixed-decimal strings. The JvmName wrappers expose the same helpers as
 * plain functions with distinct JVM names.
 */
package com.zallalin.slimming.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import java.text.DecimalFormat

fun Context.startZmtActivity(cls:Class<*>):IntentBuilder {
    return IntentBuilder(this, cls)
}

fun ImageView.loadUrl(resId: String?) {
    Glide.with(context).load(resId).into(this)
}

// JvmName: the extensions above already take these JVM signatures
@JvmName("startZmtActivityOf")
fun startZmtActivity(context: Context, cls: Class<*>): IntentBuilder = context.startZmtActivity(cls)

@JvmName("loadUrlOf")
fun loadUrl(imageView: ImageView, url: String?) = imageView.loadUrl(url)


fun TextView.toPriceDelete(price: String) {
    val sp = SpannableString("¥$price")
    val strike = StrikethroughSpan()
    // Prefixes the yuan sign and strikes through the whole string, sign included.
    sp.setSpan(strike, 0, sp.length, Spannable.SPAN_MARK_MARK)
    text = sp
}

fun TextView.toPriceDouble(price: String,textSize:Int) {
    val sp = SpannableString(price)
    val index = sp.indexOf(".")
    // Resizes only the digits after the point, in dp, and only when the point is at index 2 or
    // later. For example, "12.50" shrinks "50", while "9.90" is left unchanged.
    if (index > 1) {
        sp.setSpan(
            AbsoluteSizeSpan(textSize, true),
            index + 1, sp.length, Spannable.SPAN_MARK_MARK
        )
    }
    text = sp
}

fun keepOne(b:Double):String{
    val format = DecimalFormat("#0.0")
    return format.format(b)
}

fun keepTwo(b:Double):String{
    val format =  DecimalFormat("#0.00")
    return  format.format(b)
}
