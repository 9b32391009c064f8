/*
 * Callbacks for errors and network progress, each with an empty default body.
 */
package com.miteria.common.baseUI

public interface BaseView{
    fun onError(error: String){
    }

    /**
     * 开始进度条显示
     */
    fun onStartNet(){

    }

    /**
     * 完成进度条显示
     */
    fun onComplete(){
    }

}
