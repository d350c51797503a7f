/*
 * LiveData of PersonalInfo.BasicInfo whose getValue never returns null: an empty holder creates,
 * stores and returns a new BasicInfo, and since setValue requires the main thread, that first read
 * must happen there.
 */
package com.solnero.androidvideochanger.data;

import androidx.lifecycle.MutableLiveData;

import com.hd.rectificationlib.model.PersonalInfo;

public class BaseInfoLiveData extends MutableLiveData<PersonalInfo.BasicInfo> {

    @Override
    public PersonalInfo.BasicInfo getValue() {
        PersonalInfo.BasicInfo user = super.getValue();
        if (null == user) {
            user = new PersonalInfo.BasicInfo();
            setValue(user);
        }
        return user;
    }
}
