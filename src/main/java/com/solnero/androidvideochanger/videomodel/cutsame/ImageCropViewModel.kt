/*
 * Empty view model that fills ImageCropActivity's base-class type parameter.
 */
package com.solnero.androidvideochanger.videomodel.cutsame

import com.solnero.androidvideochanger.videomodel.viewmodel.BaseViewModel

class ImageCropViewModel : BaseViewModel(){
}
