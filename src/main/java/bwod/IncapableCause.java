package bwod;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.internal.ui.widget.IncapableDialog;

/**
 * Value Object for incapable cause.
 *
 */
public class IncapableCause {
    /**
     * Display type, 0 by default:
     * 1. shows an alert dialog
     * 2. shows nothing
     * any other value shows a toast
     */
    private int type = 0;


    /**
     * The title text to be displayed in the alert box.
     */
    private String title;
    private String message;

    /**
     * Title stays null. The message becomes the toast text or the dialog body.
     */
    public IncapableCause(String message) {
        this.message = message;
    }

    /**
     * A null cause shows nothing.
     */
    public static void show2(Context context, IncapableCause incapabilityCause) {
        if (incapabilityCause == null) {
            return;
        }

        switch (incapabilityCause.type) {

            case 1: {
                IncapableDialog incapableDialog = IncapableDialog.newInstance(
                        incapabilityCause.title, incapabilityCause.message);


                // Needs a FragmentActivity context; any other Context fails this cast.
                incapableDialog.show(((FragmentActivity) context).getSupportFragmentManager(),
                        IncapableDialog.class.getName());


                break;
            }
            case 2: {

                break;
            }
            default: {
                Toast.makeText(context, incapabilityCause.message, Toast.LENGTH_SHORT).show();
                break;
            }
        }


    }

}
