/*
 * Exposes the current user's info as LiveData backed by LoginPrefs. Reads go straight to storage,
 * and writes persist first and then notify observers.
 */
package com.bravotra.loginandpaylib.entity;

import androidx.lifecycle.LiveData;

import com.bravotra.loginandpaylib.config.VipType;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.utils.LoginPrefs;

import org.jetbrains.annotations.NotNull;

public class UserLiveData extends LiveData<UserInfo> {

    /**
     * Integer division drops the milliseconds before the stored offset is added. For example,
     * 10999 ms gives 10 s, and an offset of 3 gives 13.
     */
    public long getUtime() {
        return System.currentTimeMillis() / 1000 + LoginPrefs.getDifferentTime();
    }
    /**
     * Only the first point entry is checked. An unbound user with VipType.NONE and all point
     * counts at 0 gives false. The same user with gift_points 3 gives true, and any bound user
     * gives false.
     */
    public boolean needBind(){
        UserInfo userInfo = getValue();
        boolean hasCyclePoint = false;
        if (userInfo.getPoint()!=null&&!userInfo.getPoint().isEmpty()){
            UserInfo.PointDTO pointDTO = userInfo.getPoint().get(0);
            hasCyclePoint = pointDTO.getCycle_points() > 0 || pointDTO.getGift_points() > 0||pointDTO.getExtra_points()>0;
        }
        boolean needBind = !userInfo.isBind() && !(userInfo.getVipType() == VipType.NONE && !hasCyclePoint);
        return needBind;
    }

    /**
     * Ignores the value that LiveData holds and reloads from LoginPrefs on every call.
     */
    @NotNull
    @Override
    public UserInfo getValue() {
        return LoginPrefs.getUserInfo();
    }


    /**
     * Saving comes before super.setValue, so an observer that calls getValue reads the new data.
     */
    @Override
    public void setValue(UserInfo value) {
        LoginPrefs.saveUserInfo(value);
        super.setValue(value);
    }
}
