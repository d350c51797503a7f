/*
 * Static entry points that open the app's screens by route path. Each one builds a postcard
 * through RouteBuilder, attaches the screen's arguments as extras and navigates from the given
 * context, so fragment routes open inside the common host activity. Methods using
 * navigateForResult need an Activity, and the result comes back to it under the request code used.
 */
package app.ralletia;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.StringRes;

import app.analytics.SensorsReporter;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.data.ClarityData;
import com.solnero.androidvideochanger.data.QualityData;
import com.solnero.androidvideochanger.data.VideoData;
import com.solnero.common.data.abcde.AbDiversion;

import java.util.ArrayList;

public class RouteNavigator {

    public static void openHome(Context context) {
        RouteBuilder
                .buildRoute("/activity/home")
                .navigate(context);
    }


    /**
     * Opens home at position 1 with isShow true and the given type; openHomeHidden sends the same
     * position with isShow false and no type.
     */
    public static void openHomeWithType(Context context, int type) {
        RouteBuilder
                .buildRoute("/activity/home")
                .withInt("position", 1)
                .withBoolean("isShow", true)
                .withInt("type", type)
                .navigate(context);
    }

    public static void openQiyu(Context context) {
        RouteBuilder
                .buildRoute("/fragment/qiyu")
                .navigate(context);
    }

    /**
     * The list goes as a parcelable ArrayList under "data", so VideoData must be Parcelable.
     */
    public static void openConvertVideo(
            Context context, ArrayList<VideoData> data,
            int changeType
    ) {
        RouteBuilder
                .buildRoute("/fragment/convertVideo")
                .withParcelableArrayList("data", data)
                .withInt("changeType", changeType)
                .navigate(context);
    }


    public static void openPermissionSetting(Context context) {
        RouteBuilder
                .buildRoute("/fragment/permissionSetting")
                .navigate(context);
    }

    public static void openVideoImport(Context context) {
        RouteBuilder
                .buildRoute("/fragment/videoImport")
                .navigate(context);
    }


    /**
     * Wraps the item in a one-element list so the convert screen always receives a list, whether
     * it is opened for one video or many.
     */
    public static void openConvertSingleVideo(
            Context context,
            VideoData data,
            int changeType
    ) {
        ArrayList<VideoData> datas = new ArrayList<>();
        datas.add(data);
        openConvertVideo(
                context,
                datas,
                changeType
        );
    }

    /**
     * Reports the cashier visit to analytics before navigating. It picks the B screen when the A/B
     * task name equals "B" in any letter case, otherwise the default cashier. Both get the same
     * extras.
     */
    public static void openCashier(Context context, String title, String subitem) {
        SensorsReporter.trackCashier(title, "会员收银台", subitem);
        if (AbDiversion.abTaskName.equalsIgnoreCase("B")) {
            RouteBuilder
                    .buildRoute("/activity/cashierb")
                    .withString("sensors_title", title)
                    .withString("subitem", subitem)
                    .navigate(context);
        } else {
            RouteBuilder
                    .buildRoute("/activity/cashier")
                    .withString("sensors_title", title)
                    .withString("subitem", subitem)
                    .navigate(context);
        }
    }

    public static void openSuggestion(Context context) {
        RouteBuilder
                .buildRoute("/fragment/Suggestion")
                .navigate(context);
    }

    /**
     * ClarityData goes as a Serializable extra under "clarityData", with state under "type".
     */
    public static void openClarity(Context context, int state,ClarityData data) {
        RouteBuilder
                .buildRoute("/fragment/clarity")
                .withInt("type", state)
                .withSerializable("clarityData", data)
                .navigate(context);
    }

    public static void openBaiduTip(Context context) {
        RouteBuilder
                .buildRoute("/fragment/baidu_tip")
                .navigate(context);
    }

    public static void openLogoutZhuxiao(Context context) {
        RouteBuilder
                .buildRoute("/fragment/logoutZhuxiao")
                .navigate(context);
    }

    /**
     * Unlike openHomeWithType, sets only position and leaves isShow and type unset.
     */
    public static void openHomeWithPosition(Context context, int position) {
        RouteBuilder
                .buildRoute("/activity/home")
                .withInt("position", position)
                .navigate(context);
    }

    /**
     * _content is sent under the key "format", and the data as a Serializable under "qualityData".
     */
    public static void openQuality(
            Context context, int state,String _content,QualityData data
    ) {
        RouteBuilder
                .buildRoute("/fragment/quality")
                .withInt("type", state)
                .withString("format", _content)
                .withSerializable("qualityData", data)
                .navigate(context);
    }

    public static void openPlayer(Context context, String path) {
        RouteBuilder
                .buildRoute("/activity/player")
                .withString("video_path", path)
                .navigate(context);
    }

    public static void openSetting(Context context) {
        RouteBuilder
                .buildRoute("/fragment/setting")
                .navigate(context);
    }


    /**
     * Starts for a result with request code 10003; a non-Activity context makes the cast throw
     * ClassCastException.
     */
    public static void openVideoM3u8Select(Context context) {
        RouteBuilder
                .buildRoute("/fragment/videoM3u8Select")
                .navigateForResult(
                        (Activity) context,
                        10003
                );
    }

    /**
     * hdName is a string resource id, not text, and goes under "key.hdname".
     */
    public static void openAudioEditor(Context context, String path, @StringRes int hdName) {
        RouteBuilder.buildRoute("/activity/AudioEditor")
                .withString("key.data", path)
                .withInt("key.hdname", hdName)
                .navigate(context);
    }


    public static void openAboutUs(Context context) {
        RouteBuilder.buildRoute("/fragment/aboutUs")
                .navigate(context);
    }

    /**
     * Sends the same extras under the same keys as openAudioEditor, only to a different activity
     * route.
     */
    public static void openAudioChangeVoice(
            Context context, String path, @StringRes int hdName
    ) {
        RouteBuilder.buildRoute("/activity/AudioChangeVoice")
                .withString("key.data", path)
                .withInt("key.hdname", hdName)
                .navigate(context);
    }

    /**
     * Request code 10001 with the selection type; the context must be an Activity for the cast to
     * succeed.
     */
    public static void openVideoSelect(Context context, int type) {
        RouteBuilder.buildRoute("/fragment/videoSelect")
                .withInt("type", type)
                .navigateForResult(
                        (Activity) context,
                        10001
                );
    }

    /**
     * Takes the Activity and request code from the caller, so no cast is needed.
     */
    public static void openAudioSplicing(Activity activity, int requestCode) {
        RouteBuilder.buildRoute("/activity/AudioSplicing")
                .navigateForResult(activity, requestCode);
    }

    public static void openHomeHidden(Context context) {
        RouteBuilder
                .buildRoute("/activity/home")
                .withInt("position", 1)
                .withBoolean("isShow", false)
                .navigate(context);
    }

    /**
     * Sends the path under "Uri" and asks for the main_in/main_out animations on this home route.
     */
    public static void openHomeWithUri(Context context, String path) {
        RouteBuilder
                .buildRoute("/activity/home")
                .withString("Uri", path)
                .withTransition(R.anim.main_in, R.anim.main_out)
                .navigate(context);
    }

}
