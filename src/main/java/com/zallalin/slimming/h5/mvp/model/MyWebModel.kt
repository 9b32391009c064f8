/*
 * Web page model typed to ApiService through BaseModel; adds no requests.
 */
package com.zallalin.slimming.h5.mvp.model

import com.miteria.common.baseUI.BaseModel
import com.zallalin.slimming.net.ApiService

class MyWebModel : BaseModel<ApiService>()
