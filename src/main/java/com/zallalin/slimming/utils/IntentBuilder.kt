/*
 * Builds and launches an Intent for an Activity class through chained calls. addParam writes
 * extras directly onto the intent, while addBundleParam and addParcelableArrayList collect values
 * in a separate Bundle. start and startForResult merge that Bundle into the intent just before
 * launching, so a bundle key replaces an intent extra with the same name.
 */
package com.zallalin.slimming.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList

class IntentBuilder {

    var context:Context
    var bundle:Bundle?
    var intent:Intent?

    constructor(context:Context, cls : Class<*>) {
        this.context = context
        this.intent = Intent(context, cls)
        this.bundle = Bundle()
    }


    /**
     * Null is ignored, and types that match no branch are dropped. Parcelable is checked before
     * Serializable, so a value implementing both is stored as Parcelable.
     */
    fun addBundleParam(key:String, params:Any?):IntentBuilder {
        if (params == null)
            return this
        if (params is String) {
            bundle?.putString(key, params)
        } else if (params is Boolean) {
            bundle?.putBoolean(key, params)
        } else if (params is Float) {
            bundle?.putFloat(key, params)
        } else if (params is Parcelable) {
            bundle?.putParcelable(key, params)
        } else if (params is Serializable) {
            bundle?.putSerializable(key, params)
        } else if (params is IntArray) {
            bundle?.putIntArray(key, params)
        }
        return this
    }

    fun addParcelableArrayList(key:String, value:ArrayList<out Parcelable?>?):IntentBuilder {
        bundle?.putParcelableArrayList(key, value)
        return this
    }


    fun addParam(key: String, params: Any?): IntentBuilder {
        if (params == null)
            return this
        if (params is String) {
            intent?.putExtra(key, params)
        } else if (params is Boolean) {
            intent?.putExtra(key, params)
        } else if (params is Float) {
            intent?.putExtra(key, params)
        } else if (params is Int) {
            intent?.putExtra(key, params)
        } else if (params is Double) {
            intent?.putExtra(key, params)
        } else if (params is IntArray) {
            // Serializable is tested last, so the typed putExtra overloads above take String,
            // Boolean, Float, Int and Double first.
            intent?.putExtra(key, params)
        } else if (params is Serializable) {
            intent?.putExtra(key, params)
        }
        return this
    }

    fun addFlag(flag: Int): IntentBuilder {
        intent?.addFlags(flag)
        return this
    }

    /**
     * Requires context to be an Activity; otherwise the cast throws ClassCastException.
     */
    fun startForResult(code: Int) {
        intent?.putExtras(bundle!!)
        (context as Activity).startActivityForResult(intent, code)
    }

    fun start() {
        intent?.putExtras(bundle!!)
        context.startActivity(intent)
    }


}
