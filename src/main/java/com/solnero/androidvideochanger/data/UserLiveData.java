/*
 * Process-wide LiveData of User whose getValue never returns null, creating and storing an empty
 * User on the first read of an empty holder.
 */
package com.solnero.androidvideochanger.data;

import androidx.lifecycle.MutableLiveData;

import com.solnero.common.data.setting.User;

public class UserLiveData extends MutableLiveData<User> {

    private static UserLiveData instance;

    /**
     * synchronized so concurrent first calls create only one instance.
     */
    public static synchronized UserLiveData getInstance() {
        if (null == instance) {
            instance = new UserLiveData();
        }
        return instance;
    }

    @Override
    public User getValue() {
        User user = super.getValue();
        if (null == user) {
            user = new User();
            setValue(user);
        }
        return user;
    }
}
