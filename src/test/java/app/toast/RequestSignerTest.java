/*
 * Checks that the signer adds device, product and timestamp fields to the map and signs the whole
 * map.
 */
package app.toast;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The signature every server request carries. */
@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {

    @Test
    public void signsTheSortedParametersWithTheSalt() {
        // The keys are inserted out of order, so a match below shows that the signer sorts them by
        // name.
        Map<String, Object> params = new HashMap<>();
        params.put("zeta", "2");
        params.put("alpha", "1");
        Map<String, Object> signed = RequestSigner.INSTANCE.signWithDeviceId(params);

        String expected = "alpha=1&deviceid=" + signed.get("deviceid") + "&productinfo=" + signed.get("productinfo")
                + "&timestamp=" + signed.get("timestamp") + "&zeta=2";
        // datasign is the MD5 of the key=value pairs joined by &, with the salt appended.
        assertEquals(Md5Kt.Md5(expected + "YOUR_SIGN_SALT"), signed.get("datasign"));
        assertEquals(32, ((String) signed.get("deviceid")).length());
    }
}
