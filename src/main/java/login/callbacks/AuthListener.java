/*
 * Callbacks for a login result and for a payment's creation and outcome, each given a string
 * payload.
 */
package login.callbacks;

import androidx.annotation.NonNull;

import com.bravotra.loginandpaylib.config.PayWay;

import org.jetbrains.annotations.NotNull;

public interface AuthListener {
    public void onLoginResult(@NotNull String content,boolean s);

    public void onPayCreated(@NotNull PayWay type, @NonNull String payloadJsonString);

    public void onPayResult(@NotNull PayWay type, @NonNull String payloadJsonString,boolean success);
}
