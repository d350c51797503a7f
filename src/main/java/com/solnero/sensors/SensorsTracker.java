/*
 * Turns app events into Sensors Analytics track calls. The bean-based methods flatten a bean with
 * beanToJson, and the others build their JSON by hand. Every public method ends in track, which
 * adds the context properties registered for that event and sends the event under its enum
 * constant's name. trackLogin also binds the analytics user and profile before sending its event.
 * Each method passes on JSONException from building the properties.
 */
package com.solnero.sensors;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.solnero.sensors.bean.HdCashier;
import com.solnero.sensors.bean.HdClick;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdEvent;
import com.solnero.sensors.bean.HdFile;
import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;
import com.solnero.sensors.bean.HdOrder;
import com.solnero.sensors.bean.HdPayment;
import com.solnero.sensors.bean.HdTaskResult;
import com.solnero.sensors.bean.HdView;
import com.solnero.sensors.bean.SensorsUserProfile;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Sends the app's events to Sensors Analytics: each bean's fields become the event's properties.
 */
public class SensorsTracker {

    /**
     * Sends the click bean's non-null fields under HdEventClick. A click with only hd_title set
     * yields one bean property, plus any context properties.
     */
    public void trackHdEventClick(HdClick click, HdContextProperties properties) throws JSONException {
        track(HdEvent.HdEventClick, beanToJson(click), properties);
    }

    public void trackHdEventView(HdView view, HdContextProperties properties) throws JSONException {
        track(HdEvent.HdEventView, beanToJson(view), properties);
    }

    public void trackHdEventFile(HdFile file, HdContextProperties properties) throws JSONException {
        track(HdEvent.HdEventFile, beanToJson(file), properties);
    }

    public void trackHdEventCashier(HdCashier cashier, HdContextProperties properties) throws JSONException {
        track(HdEvent.HdEventCashier, beanToJson(cashier), properties);
    }

    public void trackOrder(HdOrder order, HdContextProperties properties) throws JSONException {
        track(HdEvent.Order, beanToJson(order), properties);
    }

    public void trackPayment(HdPayment payment, HdContextProperties properties) throws JSONException {
        track(HdEvent.Payment, beanToJson(payment), properties);
    }

    /**
     * The duration is put in as given, with no unit conversion. hd_result is added only when a
     * result is given, so a task without an outcome has three hand-built properties.
     */
    public void trackTask(String aName, String name, float duration, HdTaskResult result, HdContextProperties properties) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("hd_aname", aName);
        json.put("hd_name", name);
        json.put("hd_duration", duration);
        if (result != null) {
            json.put("hd_result", result.name());
        }
        track(HdEvent.HdEventTask, json, properties);
    }

    /**
     * The channel string is sent as hd_channel; ChannelUtil.getChannel can supply it from the APK.
     */
    public void trackActivity(String channel, HdContextProperties properties) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("hd_channel", channel);
        track(HdEvent.HdEventActivity, json, properties);
    }

    /**
     * Carries a uid, API name and free-text message as one HdEventApiParam event.
     */
    public void trackHdApiParam(String uid, String apiName, String message, HdContextProperties properties) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("hd_uid", uid);
        json.put("hd_api", apiName);
        json.put("hd_param", message);
        track(HdEvent.HdEventApiParam, json, properties);
    }

    public void trackLogin(SensorsUserProfile profile, HdLoginType loginType, String uid, String message,
                           HdLoginResult result, HdContextProperties properties) throws JSONException {
        // The Sensors user is switched to uid, and its profile set, only on a successful login
        // with a non-empty uid. A failed login still records the login event below.
        if (result == HdLoginResult.Success && uid != null && !uid.isEmpty()) {
            SensorsDataAPI.sharedInstance().login(uid);
            SensorsDataAPI.sharedInstance().profileSet(beanToJson(profile));
        }
        JSONObject json = new JSONObject();
        // loginType and result are dereferenced without checks, so both must be non-null.
        json.put("hd_login_type", loginType.name());
        json.put("hd_uid", uid);
        json.put("hd_message", message);
        json.put("hd_result", result.name());
        track(HdEvent.HdEventLogin, json, properties);
    }

    /**
     * Context properties are put after the event's own, so a context key equal to an event key
     * replaces the event's value.
     */
    private void track(HdEvent event, JSONObject json, HdContextProperties properties) throws JSONException {
        if (properties != null) {
            // An event with nothing registered gets an empty map, so the loop adds nothing.
            for (Map.Entry<String, Object> entry : properties.getProperties(event).entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        }
        SensorsDataAPI.sharedInstance().track(event.name(), json);
    }

    /**
     * Reads only the fields declared by the bean's own class, not inherited ones, and skips static
     * fields. Property names are the Java field names. Enums become their constant name, so
     * hd_click_type=Button, and null fields are left out.
     */
    static JSONObject beanToJson(Object bean) throws JSONException {
        JSONObject json = new JSONObject();
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // The beans' fields are private, so access must be opened before get can read them.
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(bean);
            } catch (IllegalAccessException e) {
                // A field that still cannot be read is skipped, and the rest of the event is still
                // sent.
                continue;
            }
            // Primitive fields arrive boxed and never null, so an unset int or float is still sent
            // as 0.
            if (value instanceof Enum) {
                value = ((Enum<?>) value).name();
            }
            if (value != null) {
                json.put(field.getName(), value);
            }
        }
        return json;
    }
}
